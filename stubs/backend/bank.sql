-- The question bank that the app downloads as exam.db and reads with utils.FileUtils: Bank.java runs this script into a fresh
-- SQLite file at start. tklx 1 = 科目一, 4 = 科目四; sttx 1 判断 (stda Y/N), 2 单选, 3 多选 (stda letters in option order);
-- stbq lists the 专项 (exam_zxlx) as ",n,"; stfl is the 章节 (exam_code); kdbq lists the 考点 (exam_tk_kdb) as "n,";
-- ddts = 1 marks a mistake, dcts = 1 a favourite (the app writes both).
CREATE TABLE exam_tk_cn1 (stxh TEXT PRIMARY KEY, bh TEXT, stlx TEXT, stsx TEXT, sttx TEXT, stnr TEXT, xzdaa TEXT, xzdab TEXT,
  xzdac TEXT, xzdad TEXT, txlj TEXT, stda TEXT, stbj INTEGER DEFAULT 1, sycx TEXT, stfl TEXT, tklx INTEGER, ksyy TEXT,
  stexplain TEXT, stbq TEXT, kdbq TEXT, dcl TEXT, nddj TEXT, bdxh TEXT, bhzd TEXT, ddts TEXT DEFAULT '0', dcts TEXT DEFAULT '0');
CREATE TABLE exam_zxlx (zxlxxh TEXT, zxlxmc TEXT, kskm TEXT);
CREATE TABLE exam_code (stfl TEXT, fl_name TEXT, tklx TEXT);
CREATE TABLE exam_tk_kdb (kdxh TEXT, kd TEXT);

INSERT INTO exam_zxlx VALUES ('1', '罚款题', '1,4'), ('2', '距离题', '1,4'), ('3', '速度题', '1,4'), ('4', '记分题', '1'),
  ('5', '标志题', '1,4'), ('6', '灯光题', '1,4');
INSERT INTO exam_code VALUES ('1', '道路交通安全法律、法规和规章', '1'), ('2', '道路通行条件及通行规定', '1'),
  ('3', '道路交通信号及其含义', '1'), ('4', '安全行车、文明驾驶知识', '1'), ('5', '违法行为综合判断与案例分析', '4'),
  ('6', '安全行车常识', '4'), ('7', '常见交通标志、标线和交警手势', '4'), ('8', '驾驶职业道德和文明驾驶常识', '4');
INSERT INTO exam_tk_kdb VALUES ('1', '超速'), ('2', '记分'), ('3', '警告标志'), ('4', '会车灯光'), ('5', '安全距离'), ('6', '减速慢行');

-- written out: a few for each subject, chapter and topic (102 has a picture, drawable zx102; 106 is for trucks only)
INSERT INTO exam_tk_cn1 (stxh, sttx, stnr, xzdaa, xzdab, xzdac, xzdad, txlj, stda, sycx, stfl, tklx, stexplain, stbq, kdbq, dcl, nddj, bhzd) VALUES
  ('101', '2', '驾驶机动车在道路上超过规定时速50%的，处多少罚款？', '200元以上2000元以下', '50元', '100元', '5000元', NULL, 'A',
   'A1,A2,A3,B1,B2,C1,C2,C3', '1', 1, '超过规定时速50%的，处200元以上2000元以下罚款，可以吊销驾驶证。', ',1,3,', '1,', '21', '3', '超过规定时速50%'),
  ('102', '1', '如图所示，这个标志提示前方是十字交叉路口。', NULL, NULL, NULL, NULL, '102.jpg', 'Y',
   'A1,A2,A3,B1,B2,C1,C2,C3', '3', 1, '这是十字交叉路口警告标志，提醒减速慢行，注意横向来车。', ',5,', '3,', '12', '2', NULL),
  ('103', '1', '驾驶人在一个记分周期内累积记分达到12分的，公安机关交通管理部门应当扣留其机动车驾驶证。', NULL, NULL, NULL, NULL, NULL, 'Y',
   'A1,A2,A3,B1,B2,C1,C2,C3', '1', 1, '一个记分周期内累积记分达到12分的，扣留驾驶证，参加学习和考试。', ',4,', '2,', '18', '2', '12分'),
  ('104', '2', '夜间会车时，应当在距离对向来车多少米以外改用近光灯？', '50米', '100米', '150米', '200米', NULL, 'C',
   'A1,A2,A3,B1,B2,C1,C2,C3', '4', 1, '夜间会车应当在距相对方向来车150米以外改用近光灯。', ',2,6,', '4,', '35', '3', '150米'),
  ('105', '3', '驾驶机动车遇到下列哪些情形应当停车让行？', '人行横道上有行人通过', '前方路口红灯亮起', '交通警察示意停车', '前方车辆缓慢行驶', NULL, 'ABC',
   'A1,A2,A3,B1,B2,C1,C2,C3', '2', 1, '行人通过人行横道、红灯亮起、交警示意停车时都应停车让行；前车缓慢行驶时应减速跟行。', ',1,', '6,', '40', '4', NULL),
  ('106', '1', '驾驶载货汽车载物，不得超过机动车行驶证上核定的载质量。', NULL, NULL, NULL, NULL, NULL, 'Y',
   'A2,B2', '2', 1, '载物不得超过核定的载质量。', ',4,', NULL, '8', '1', NULL),
  ('401', '2', '驾驶机动车在高速公路上遇到能见度低于50米的气象条件时，车速不得超过多少？', '每小时20公里', '每小时30公里', '每小时40公里', '每小时50公里', NULL, 'A',
   'A1,A2,A3,B1,B2,C1,C2,C3', '6', 4, '能见度小于50米时，车速不得超过每小时20公里，并从最近的出口尽快驶离高速公路。', ',2,3,', '1,5,', '30', '3', '低于50米'),
  ('402', '1', '驾驶机动车发生交通事故后，当事人应当立即停车，保护现场。', NULL, NULL, NULL, NULL, NULL, 'Y',
   'A1,A2,A3,B1,B2,C1,C2,C3', '5', 4, '发生交通事故应立即停车，保护现场；造成人身伤亡的，应当立即抢救受伤人员并报警。', ',1,', NULL, '5', '1', NULL),
  ('403', '3', '雾天驾驶机动车应当开启哪些灯光？', '雾灯', '危险报警闪光灯', '远光灯', '示廓灯', NULL, 'ABD',
   'A1,A2,A3,B1,B2,C1,C2,C3', '7', 4, '雾天应开启雾灯、危险报警闪光灯和示廓灯，不得使用远光灯。', ',6,', '4,', '45', '4', NULL),
  ('404', '1', '驾驶机动车行经人行横道，遇行人正在通过时，应当停车让行。', NULL, NULL, NULL, NULL, NULL, 'Y',
   'A1,A2,A3,B1,B2,C1,C2,C3', '8', 4, '行经人行横道遇行人通过应当停车让行。', ',5,', '6,', '6', '1', NULL);

-- generated: three templates a subject, enough for a mock exam (100 questions of 科目一, 50 of 科目四)
CREATE TEMP TABLE n (i INTEGER);
INSERT INTO n WITH RECURSIVE c(i) AS (SELECT 1 UNION ALL SELECT i + 1 FROM c WHERE i < 100) SELECT i FROM c;

INSERT INTO exam_tk_cn1 (stxh, sttx, stnr, stda, sycx, stfl, tklx, stexplain, stbq, kdbq, dcl, nddj)
  SELECT 1000 + i, '1', '在限速' || (i + 20) || '公里/小时的路段，驾驶机动车可以按' || (i + 30) || '公里/小时的速度行驶。', 'N',
    'A1,A2,A3,B1,B2,C1,C2,C3', 1 + i % 4, 1, '车速不得超过限速标志标明的最高时速。', ',3,', '1,', 10 + i % 30, 1 + i % 5
  FROM n WHERE i % 3 = 0;
INSERT INTO exam_tk_cn1 (stxh, sttx, stnr, xzdaa, xzdab, xzdac, xzdad, stda, sycx, stfl, tklx, stexplain, stbq, kdbq, dcl, nddj)
  SELECT 1000 + i, '2', '驾驶机动车在限速' || (i + 20) || '公里/小时的路段行驶，最高车速不得超过多少？',
    (i + 20) || '公里/小时', (i + 30) || '公里/小时', (i + 40) || '公里/小时', (i + 50) || '公里/小时', 'A',
    'A1,A2,A3,B1,B2,C1,C2,C3', 1 + i % 4, 1, '最高车速就是限速标志标明的速度。', ',3,', '1,', 10 + i % 30, 1 + i % 5
  FROM n WHERE i % 3 = 1;
INSERT INTO exam_tk_cn1 (stxh, sttx, stnr, xzdaa, xzdab, xzdac, xzdad, stda, sycx, stfl, tklx, stexplain, stbq, kdbq, dcl, nddj)
  SELECT 1000 + i, '3', '夜间在能见度约' || (i + 30) || '米的无照明路段驾驶机动车，下列做法正确的是？',
    '降低车速', '开启前照灯', '加大跟车距离', '紧跟前车行驶', 'ABC',
    'A1,A2,A3,B1,B2,C1,C2,C3', 1 + i % 4, 1, '能见度低时应降低车速、开启前照灯并加大跟车距离，不得紧跟前车。', ',2,6,', '4,5,', 10 + i % 30, 1 + i % 5
  FROM n WHERE i % 3 = 2;

INSERT INTO exam_tk_cn1 (stxh, sttx, stnr, stda, sycx, stfl, tklx, stexplain, stbq, kdbq, dcl, nddj)
  SELECT 4000 + i, '1', '驾驶机动车跟车行驶，车速为' || (i + 40) || '公里/小时时，可以不与前车保持安全距离。', 'N',
    'A1,A2,A3,B1,B2,C1,C2,C3', 5 + i % 4, 4, '任何车速下都应与前车保持足以采取紧急制动措施的安全距离。', ',2,', '5,', 10 + i % 30, 1 + i % 5
  FROM n WHERE i <= 50 AND i % 3 = 0;
INSERT INTO exam_tk_cn1 (stxh, sttx, stnr, xzdaa, xzdab, xzdac, xzdad, stda, sycx, stfl, tklx, stexplain, stbq, kdbq, dcl, nddj)
  SELECT 4000 + i, '2', '雨天驾驶机动车，发现前方' || (i + 50) || '米处有积水路段，应当怎样做？',
    '提前减速慢行通过', '加速冲过积水', '紧急制动停车', '随意变道绕行', 'A',
    'A1,A2,A3,B1,B2,C1,C2,C3', 5 + i % 4, 4, '遇积水路段应提前减速，低速平稳通过。', ',3,', '6,', 10 + i % 30, 1 + i % 5
  FROM n WHERE i <= 50 AND i % 3 = 1;
INSERT INTO exam_tk_cn1 (stxh, sttx, stnr, xzdaa, xzdab, xzdac, xzdad, stda, sycx, stfl, tklx, stexplain, stbq, kdbq, dcl, nddj)
  SELECT 4000 + i, '3', '驾驶机动车行经距离学校约' || (i + 100) || '米的路段时，应当注意什么？',
    '减速慢行', '注意避让学生', '不得鸣喇叭催促', '加速通过', 'ABC',
    'A1,A2,A3,B1,B2,C1,C2,C3', 5 + i % 4, 4, '学校附近应减速慢行、避让学生，不得鸣喇叭催促。', ',2,', '6,', 10 + i % 30, 1 + i % 5
  FROM n WHERE i <= 50 AND i % 3 = 2;
