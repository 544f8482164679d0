// Part of the stand-in for the app's own server: schools, coaches, enrolment, guide, notices, consult, feedback and messages.
package backend;

import static backend.Backend.FAIL;
import static backend.Backend.OK;
import static backend.Backend.OK0;
import static backend.Backend.page;
import static backend.Backend.reply;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Schools {
    /** What a school shows beyond Backend.School: its introduction, whether it takes online sign-ups, its ranking figures. */
    static class Info { String inscode, introduction, grade, serviceQuality, stuEvaluate, evaluateCount, trainngcarCount, examCount; boolean turnedOn; double complaintRate, percentOfPass; }
    static class CoachInfo { String coachnum; int age, graduationStudentCount; }
    static class ClassType { String id, inscode, traintype, name, graduationDays, price; }
    static class NoticeItem { int id, parentId; String title, content; }
    static class Notice { int id; String title; List<NoticeItem> studyNoticeList; }
    static class Guide { int id, type; String areaCode, smallTitle, createTime, content; }
    public static class Consult { public int id, studetnId, type; public String stuname, content, createTime, answer, answerPeople; }
    public static class Message { public long id; public int studentId, ispush; public String content, crdateTime; }
    /** An online sign-up (student/enroll), waiting for the school to take the student on. */
    public static class Application { public int studentId; public String inscode, traintype, areaCode, coachnum, address, phone, insClassId; }
    public static class Advice { public int studentId; public String content; }
    static class Seed { List<Info> schools; List<CoachInfo> coaches; List<ClassType> classes; List<Notice> notices; List<Guide> guides; List<Consult> consults; List<Message> messages; }

    private static final Map<Backend, Schools> BY_BACKEND = new HashMap<>();

    private final Backend b;
    private final Seed seed;
    public final List<Application> applications = new ArrayList<>();
    public final List<Advice> advices = new ArrayList<>();

    private Schools(Backend b) {
        this.b = b;
        this.seed = b.seed("seed-schools.json", Seed.class);
    }

    /** This area's state in a running replacement, for tests. */
    public static Schools of(Backend b) { return BY_BACKEND.get(b); }

    public List<Consult> consults() { return seed.consults; }

    public List<Message> messages() { return seed.messages; }

    static void register(Backend b) {
        Schools s = new Schools(b);
        BY_BACKEND.put(b, s);
        // schools, coaches, rankings, sign-up
        b.route("institution/detail", s::schoolDetail);
        b.route("coach/recommended", s::recommended);
        b.route("coach/detail", s::coachDetail);
        b.route("area/list", s::areas);
        b.route("institution/list", s::schoolList);
        b.route("institution/ranking", s::ranking);
        b.route("institution/class", s::classes);
        b.tokenRoute("student/enroll", s::enroll);
        // guide
        b.route("studyNotice/list", q -> reply(OK, "成功", s.seed.notices));
        b.route("guide/list", s::guides);
        // consult, feedback, messages
        b.tokenRoute("consult/list", s::consultList);
        b.tokenRoute("consult/save", s::saveConsult);
        b.tokenRoute("advise/save", s::saveAdvice);
        b.tokenRoute("student/query/sendmsgDetail", s::messages);
        b.tokenRoute("student/query/sendmsgIspush", s::markRead);
    }

    // ---- schools, coaches, rankings, sign-up ----

    private Map<String, Object> schoolDetail(Backend.Req q) {
        Backend.School s = school(q.s("inscode"));
        if (s == null) return reply(FAIL, "未找到该驾校", null);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("inscode", s.inscode);
        m.put("name", s.name);
        m.put("shortName", s.shortName);
        m.put("areaCode", s.areaCode);
        m.put("address", s.address);
        m.put("lat", s.lat);
        m.put("lng", s.lng);
        m.put("photo", b.url() + s.path);
        m.put("enrollPrice", s.enrollPrice);
        m.put("busiscope", s.busiscope);
        m.put("credit", s.credit);
        m.put("coachCount", coaches(s.inscode).size());
        m.put("introduction", info(s.inscode).introduction);
        return reply(OK, "成功", m);
    }

    private Map<String, Object> recommended(Backend.Req q) {
        List<Backend.Coach> list = coaches(q.s("inscode"));
        list.sort(Comparator.comparingDouble((Backend.Coach c) -> c.evaluateScore).reversed());
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Backend.Coach c : list) {
            Map<String, Object> m = coach(c);
            m.put("photo", c.photo); // the app puts its media server in front of it
            rows.add(m);
        }
        return reply(OK, "成功", page(rows, q.i("curPageNO"), q.i("pageSize")));
    }

    private Map<String, Object> coachDetail(Backend.Req q) {
        Backend.Coach c = null;
        for (Backend.Coach x : b.db.coaches) if (x.coachnum.equals(q.s("coachnum"))) c = x;
        if (c == null) return reply(FAIL, "未找到该教练", null);
        Backend.School s = school(c.inscode);
        Map<String, Object> m = coach(c);
        m.put("insName", s.name);
        m.put("insAddress", s.address);
        m.put("coachAddress", c.address);
        m.put("teachpermitted", c.teachpermitted);
        m.put("studentEvaluateCount", c.evaluateCount);
        m.put("studentFollowCount", c.followCount);
        m.put("evaluateScore", c.evaluateScore);
        m.put("enrollPrice", s.enrollPrice);
        m.put("img", b.url() + s.path);
        return reply(OK, "成功", m);
    }

    private Map<String, Object> coach(Backend.Coach c) {
        CoachInfo i = null;
        for (CoachInfo x : seed.coaches) if (x.coachnum.equals(c.coachnum)) i = x;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("coachnum", c.coachnum);
        m.put("inscode", c.inscode);
        m.put("name", c.name);
        m.put("teachingAge", String.valueOf(c.teachingAge));
        m.put("photo", b.url() + c.photo);
        m.put("age", i.age);
        m.put("graduationStudentCount", i.graduationStudentCount);
        return m;
    }

    private Map<String, Object> areas(Backend.Req q) {
        List<Backend.Area> list = new ArrayList<>();
        for (Backend.Area a : b.db.areas) if (a.parentCode.equals(q.s("areaCode"))) list.add(a);
        return reply(OK, "成功", list);
    }

    private Map<String, Object> schoolList(Backend.Req q) {
        String area = q.s("areaCode"), type = q.s("trainType");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Backend.School s : b.db.schools) {
            if (!s.areaCode.startsWith(area) || !type.isEmpty() && !Arrays.asList(s.busiscope.split(",")).contains(type)) continue;
            if (q.i("isTurnOn") == 1 && !info(s.inscode).turnedOn) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("name", s.name);
            m.put("inscode", Long.parseLong(s.inscode));
            m.put("coachCount", coaches(s.inscode).size());
            m.put("address", s.address);
            m.put("path", b.url() + s.path);
            m.put("enrollPrice", s.enrollPrice);
            m.put("evaluateToatlScore", s.evaluateScore);
            m.put("busiscope", s.busiscope);
            m.put("credit", s.credit);
            m.put("areaCode", s.areaCode);
            rows.add(m);
        }
        return reply(OK, "成功", page(rows, q.i("curPageNO"), q.i("pageSize")));
    }

    /** Rankings: 1 service quality, 2 students' rating, 3 complaints per hundred cars (fewest first), 4 pass rate. */
    private Map<String, Object> ranking(Backend.Req q) {
        int type = q.i("rankingType");
        List<Info> list = new ArrayList<>();
        for (Info i : seed.schools) if (school(i.inscode).areaCode.startsWith(q.s("areaCode"))) list.add(i);
        Comparator<Info> by = type == 2 ? Comparator.comparingDouble(i -> -Double.parseDouble(i.stuEvaluate))
                : type == 3 ? Comparator.comparingDouble(i -> i.complaintRate)
                : type == 4 ? Comparator.comparingDouble(i -> -i.percentOfPass)
                : Comparator.comparingDouble(i -> -Double.parseDouble(i.serviceQuality));
        list.sort(by);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Info i : list) {
            Backend.School s = school(i.inscode);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("insname", s.name);
            m.put("areaname", areaName(s.areaCode));
            m.put("rankingType", type);
            m.put("grade", i.grade);
            m.put("serviceQuality", i.serviceQuality);
            m.put("stuEvaluate", i.stuEvaluate);
            m.put("evaluateCount", i.evaluateCount);
            m.put("trainngcarCount", i.trainngcarCount);
            m.put("complaintRate", i.complaintRate);
            m.put("examCount", i.examCount);
            m.put("percentOfPass", i.percentOfPass);
            rows.add(m);
        }
        return reply(OK, "成功", page(rows, q.i("curPageNO"), q.i("pageSize")));
    }

    private Map<String, Object> classes(Backend.Req q) {
        List<ClassType> list = new ArrayList<>();
        for (ClassType c : seed.classes) if (c.inscode.equals(q.s("inscode"))) list.add(c);
        return reply(OK, "成功", list);
    }

    private Map<String, Object> enroll(Backend.Req q) {
        Backend.School s = school(q.s("inscode"));
        if (s == null) return reply(FAIL, "请选择驾校", null);
        ClassType c = null;
        for (ClassType x : seed.classes) if (x.id.equals(q.s("insClassId")) && x.inscode.equals(s.inscode)) c = x;
        if (c == null || !c.traintype.equals(q.s("traintype"))) return reply(FAIL, "所选班型与驾校、车型不符", null);
        String coachnum = q.s("coachnum");
        for (Backend.Coach x : b.db.coaches) if (x.coachnum.equals(coachnum) && !x.inscode.equals(s.inscode)) return reply(FAIL, "所选教练不属于该驾校", null);
        Backend.School own = school(q.user.inscode);
        if (own != null) return reply(FAIL, "您已是" + own.shortName + "学员，无需重复报名", null);
        for (Application a : applications) if (a.studentId == q.user.id) return reply(FAIL, "您已提交过报名，请等待驾校联系", null);
        Application a = new Application();
        a.studentId = q.user.id;
        a.inscode = s.inscode;
        a.traintype = c.traintype;
        a.areaCode = q.s("areaCode");
        a.coachnum = coachnum;
        a.address = q.s("address");
        a.phone = q.s("phone");
        a.insClassId = c.id;
        applications.add(a);
        return reply(OK, "报名成功，" + s.shortName + "将尽快与您联系", null);
    }

    // ---- guide ----

    private Map<String, Object> guides(Backend.Req q) {
        List<Guide> list = new ArrayList<>();
        for (Guide g : seed.guides) if (g.type == q.i("type") && q.s("areaCode").startsWith(g.areaCode)) list.add(g);
        list.sort(Comparator.comparing((Guide g) -> g.createTime).reversed());
        return reply(OK, "成功", page(list, q.i("curPageNO"), q.i("pageSize")));
    }

    // ---- consult, feedback, messages ----

    /** A type's questions, newest first, and under "object" the asker's own questions of every type. */
    private Map<String, Object> consultList(Backend.Req q) {
        List<Map<String, Object>> ofType = new ArrayList<>(), own = new ArrayList<>();
        for (int n = seed.consults.size() - 1; n >= 0; n--) {
            Consult c = seed.consults.get(n);
            if (c.type == q.i("type")) ofType.add(consultItem(c));
            if (c.studetnId == q.user.id) own.add(consultItem(c));
        }
        Map<String, Object> m = page(ofType, q.i("curPageNO"), q.i("pageSize"));
        m.put("object", own);
        return reply(OK, "成功", m);
    }

    private static Map<String, Object> consultItem(Consult c) {
        Map<String, Object> detail = new LinkedHashMap<>(), answer = null, m = new LinkedHashMap<>();
        detail.put("id", c.id);
        detail.put("studetnId", c.studetnId);
        detail.put("stuname", c.stuname);
        detail.put("type", c.type);
        detail.put("content", c.content);
        detail.put("createTime", c.createTime);
        if (c.answer != null) {
            answer = new LinkedHashMap<>();
            answer.put("consultId", c.id);
            answer.put("answerContent", c.answer);
            answer.put("answerPeople", c.answerPeople);
        }
        m.put("consult", detail);
        m.put("consultAnswer", answer);
        return m;
    }

    private Map<String, Object> saveConsult(Backend.Req q) {
        String content = q.s("content");
        if (content.isEmpty() || content.length() > 200) return reply(FAIL, "咨询内容应为1-200字", null);
        if (q.i("type") < 1 || q.i("type") > 4) return reply(FAIL, "咨询类型错误", null);
        Consult c = new Consult();
        c.id = seed.consults.stream().mapToInt(x -> x.id).max().orElse(0) + 1;
        c.studetnId = q.user.id;
        c.stuname = q.user.name;
        c.type = q.i("type");
        c.content = content;
        c.createTime = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date());
        seed.consults.add(c);
        return reply(OK0, "提交成功", null);
    }

    private Map<String, Object> saveAdvice(Backend.Req q) {
        if (q.s("content").isEmpty()) return reply(FAIL, "请输入反馈内容", null);
        Advice a = new Advice();
        a.studentId = q.user.id;
        a.content = q.s("content");
        advices.add(a);
        return reply(OK0, "提交成功", null);
    }

    private Map<String, Object> messages(Backend.Req q) {
        List<Message> list = new ArrayList<>();
        for (Message m : seed.messages) if (m.studentId == q.user.id) list.add(m);
        list.sort(Comparator.comparing((Message m) -> m.crdateTime).reversed());
        return reply(OK, "成功", list);
    }

    private Map<String, Object> markRead(Backend.Req q) {
        for (Message m : seed.messages) {
            if (m.id == q.i("id") && m.studentId == q.user.id) {
                m.ispush = 1;
                return reply(OK, "成功", "已读");
            }
        }
        return reply(FAIL, "消息不存在", null);
    }

    // ---- lookups ----

    private Backend.School school(String inscode) {
        for (Backend.School s : b.db.schools) if (s.inscode.equals(inscode)) return s;
        return null;
    }

    private Info info(String inscode) {
        for (Info i : seed.schools) if (i.inscode.equals(inscode)) return i;
        return null;
    }

    private List<Backend.Coach> coaches(String inscode) {
        List<Backend.Coach> list = new ArrayList<>();
        for (Backend.Coach c : b.db.coaches) if (c.inscode.equals(inscode)) list.add(c);
        return list;
    }

    private String areaName(String code) {
        for (Backend.Area a : b.db.areas) if (a.areaCode.equals(code)) return a.areaName;
        return "";
    }
}
