// Part of the stand-in for the app's own server: the paths of one area of the app (theory study), seeded from seed-study.json.
package backend;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

import static backend.Backend.FAIL;
import static backend.Backend.OK;
import static backend.Backend.OK0;
import static backend.Backend.reply;

/** Theory study: school settings, courses, learning records with face photos, progress, evaluations, photo review, Tongan and Banban pages. */
final class Study {
    static class Setting { String inscode; int turnon, phonePhoto, betweenValidate, validateMinInterval, validateMaxInterval, validateValidHours, everydayHoursLimit, credit1, credit4; }
    static class Record { int id, subject, pid, valid, invalid, checks, firstStudyId; String stunum, start, remark; boolean open; }
    static class Course { int id, providerId, yqId, buyCount; String name, courseName, price, socre, area, introduce; }
    static class Guide { int id, type; String smallTitle, content, createTime; }
    static class Lesson { int id, subject, courseTime; String name, courseNum; }
    static class Seed { List<Backend.Student> students; List<Setting> settings; List<Record> records; List<Course> courses; List<Guide> guides; List<Lesson> lessons, videos; }

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm[:ss]");
    private final Backend b;
    private final Seed s;
    /** Per student: course id -> {endTimePoint, studyCount}; "stunum/subject" -> last course id. */
    private final Map<String, Map<Integer, int[]>> progress = new HashMap<>();
    private final Map<String, Integer> lastCourse = new HashMap<>();
    /** Registration photos sent for review, and the Tongan course-page sessions (token -> student). */
    private final Map<String, byte[]> pendingPhotos = new HashMap<>();
    private final Map<String, Backend.Student> tongan = new HashMap<>();
    private Backend.Student lastTongan;

    private Study(Backend b) {
        this.b = b;
        s = b.seed("seed-study.json", Seed.class);
        b.db.students.addAll(s.students);
    }

    static void register(Backend b) {
        Study t = new Study(b);
        b.tokenRoute("provider/setting", t::setting);
        b.route("course/synchroniz", t::synchroniz);
        b.tokenRoute("student/query/duration", t::duration);
        b.tokenRoute("provider/list", q -> t.courses(q, false));
        b.tokenRoute("provider/yqList", q -> t.courses(q, true));
        b.tokenRoute("course/free", t::free);
        b.route("guide/detail", t::guide);
        b.tokenRoute("learningRecord/*", t::record);
        b.tokenRoute("publish/student/courselist", t::lessons);
        b.tokenRoute("publish/student/playtoken", t::playToken);
        b.tokenRoute("publish/jqPlayByKey", t::playKey);
        b.tokenRoute("course/updatep", t::updatep);
        b.tokenRoute("course/list", t::videos);
        b.tokenRoute("course/update", t::update);
        b.tokenRoute("courseEvaluate/add", t::evaluate);
        b.tokenRoute("student/alterhistory", q -> t.pendingPhotos.containsKey(q.user.stunum) ? reply(OK, "照片更换审核中", null) : reply(OK0, "未更换照片", null));
        b.tokenRoute("student/alterphoto", t::alterPhoto);
        b.tokenRoute("tongan/student/onlylogin", t::tonganLogin);
        b.route("tongan/lms", t::tonganPage);
        b.route("tongan/face", t::tonganFace);
        b.route("m/home/my/a/idphoto.png", q -> new Backend.Raw(t.lastTongan == null ? new byte[0] : picture(t.lastTongan.stunum), "image/png"));
        b.tokenRoute("banBan//student/onlylogin", t::banbanLogin);
        b.route("ui/driving-h5", q -> html("办办驾到", "<div id=\"course\">正在加载课程…</div><script>var p = JSON.parse(JSMethods.getParam());"
                + "document.getElementById('course').innerText = '科目' + p.subject + ' 理论课程';</script>"));
    }

    // ---- hub ----

    private Setting settingOf(Backend.Student st) {
        for (Setting x : s.settings) if (x.inscode.equals(st.inscode)) return x;
        return null;
    }

    private Object setting(Backend.Req q) {
        Setting x = settingOf(q.user);
        return reply(OK, "成功", x == null ? null : map("turnon", x.turnon));
    }

    private Backend.Student byStunum(String stunum) {
        for (Backend.Student st : b.db.students) if (!stunum.isEmpty() && stunum.equals(st.stunum)) return st;
        return null;
    }

    private Object synchroniz(Backend.Req q) {
        Backend.Student st = byStunum(q.s("stunum"));
        Setting x = st == null ? null : settingOf(st);
        if (x == null) return map("code", FAIL, "msg", "未查询到学员的学习设置");
        Record open = openRecord(st);
        Map<String, Object> d = map("phonePhoto", x.phonePhoto, "pcPhoto", x.phonePhoto, "betweenValidate", x.betweenValidate,
                "validateMinInterval", x.validateMinInterval, "validateMaxInterval", x.validateMaxInterval, "validateValidHours", x.validateValidHours,
                "everydayHoursLimit", x.everydayHoursLimit, "lastCourseId", last(st, 1), "lastCourseIdFour", last(st, 4));
        int today = 0;
        for (Record r : s.records) if (r.stunum.equals(st.stunum) && day(r).equals(LocalDate.now())) today += r.valid;
        d.put("todayValidTime", today);
        if (open != null) {
            int[] p = progressOf(st, last(st, open.subject));
            d.putAll(map("id", open.id, "subject", open.subject, "validTime", open.valid, "invalidTime", open.invalid,
                    "startTime", LocalDateTime.parse(open.start, TIME).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli(),
                    "endTimePoint", p[0], "studyCount", p[1]));
        }
        // num: 0 an open record of an earlier day, 1 one of today, 2 none
        return map("code", OK, "msg", "成功", "num", open == null ? 2 : day(open).equals(LocalDate.now()) ? 1 : 0, "data", d);
    }

    private Object duration(Backend.Req q) {
        Setting x = settingOf(q.user);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int subject : new int[]{1, 4}) {
            int count = 0, all = 0, valid = 0;
            for (Record r : s.records) {
                if (!r.stunum.equals(q.user.stunum) || r.subject != subject) continue;
                count++;
                all += r.valid + r.invalid;
                if (!r.open) valid += r.valid;
            }
            int credit = x == null ? 0 : subject == 1 ? x.credit1 : x.credit4;
            rows.add(map("subject", subject == 1 ? 1 : 3, "classType", 2, "count", count, "duration", all, "validtime", valid, "credit", credit,
                    "status", valid >= credit && credit > 0 ? "已满" : "学习中"));
        }
        return reply(OK, "成功", map("traintime", rows, "apply", new ArrayList<>(), "advertisementStatus", "0"));
    }

    // ---- courses to buy ----

    private Object courses(Backend.Req q, boolean yq) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Course c : s.courses) {
            if ((c.yqId != 0) != yq || !q.user.areaCode.startsWith(c.area)) continue;
            list.add(map("id", c.id, "providerId", c.providerId, "yqId", c.yqId, "name", c.name, "courseName", c.courseName, "price", c.price,
                    "buyCount", c.buyCount, "socre", c.socre));
        }
        return reply(OK, "成功", list);
    }

    private Object free(Backend.Req q) {
        for (Course c : s.courses) {
            if (c.providerId == q.i("providerId") && c.yqId == 0) return reply(OK, "成功", map("course_introduce", c.introduce, "img_path", b.url() + "img/course-" + c.id + ".png"));
        }
        return reply(FAIL, "暂无试看课程", null);
    }

    private Object guide(Backend.Req q) {
        for (Guide g : s.guides) if (g.id == q.i("id")) return reply(OK, "成功", g);
        return reply(FAIL, "内容不存在", null);
    }

    // ---- learning records ----

    private Record openRecord(Backend.Student st) {
        for (Record r : s.records) if (r.open && r.stunum.equals(st.stunum)) return r;
        return null;
    }

    /** The caller's own record by id; open only when asked. */
    private Record own(Backend.Req q, String key, boolean mustBeOpen) {
        for (Record r : s.records) if (r.id == q.i(key) && r.stunum.equals(q.user.stunum) && (r.open || !mustBeOpen)) return r;
        return null;
    }

    /** With phonePhoto 0 the school wants a face photo (part "file") with every step; it must be a picture. */
    private boolean photoMissing(Backend.Req q) {
        Setting x = settingOf(q.user);
        return x != null && x.phonePhoto == 0 && image(q.files.get("file")) == null;
    }

    private Object record(Backend.Req q) {
        if (q.rest.equals("signin")) {
            if (q.user.studyStatus == 0) return reply(FAIL, "请先购买理论课程", null);
            if (q.i("pid") != q.user.providerId || (q.i("subject") != 1 && q.i("subject") != 4)) return reply(FAIL, "课程信息不符", null);
            if (openRecord(q.user) != null) return reply(FAIL, "您有未签退的学习记录，请先签退", null);
            if (photoMissing(q)) return reply(FAIL, "请上传人脸照片", null);
            Record r = new Record();
            r.id = s.records.stream().mapToInt(x -> x.id).max().orElse(0) + 1;
            r.stunum = q.user.stunum;
            r.subject = q.i("subject");
            r.pid = q.i("pid");
            r.start = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
            r.open = true;
            s.records.add(r);
            return reply(OK, "签到成功", String.valueOf(r.id));
        }
        Record r = own(q, "recordId", !q.rest.equals("update"));
        if (r == null) return reply(FAIL, "学习记录不存在或已签退", null);
        if (q.rest.equals("update")) {
            r.firstStudyId = q.i("fristStudyId");
            return reply(OK, "修改成功", null);
        }
        if (photoMissing(q)) return reply(FAIL, "请上传人脸照片", null);
        switch (q.rest) {
            case "continueVerify":
                r.checks++;
                return reply(OK, "人脸核验通过", String.valueOf(r.id));
            case "signoff":
                // the study page sends the minutes not yet uploaded, the video page the record's total
                r.valid = Math.max(r.valid, q.i("validTime"));
                if (q.i("id") != 0) keep(q.user, q.i("id"), q.i("endTimePoint"), q.i("studyCount"));
                r.open = false;
                return reply(OK, "签退成功", null);
            case "signoffHis":
                r.open = false;
                return reply(OK, "签退成功，该条记录有效学时" + r.valid + "分钟", null);
            default:
                return reply(FAIL, "不支持的操作", null);
        }
    }

    private int[] progressOf(Backend.Student st, int courseId) {
        return progress.computeIfAbsent(st.stunum, k -> new HashMap<>()).getOrDefault(courseId, new int[2]);
    }

    private int last(Backend.Student st, int subject) {
        return lastCourse.getOrDefault(st.stunum + "/" + subject, 0);
    }

    private void keep(Backend.Student st, int courseId, int endTimePoint, int studyCount) {
        for (List<Lesson> list : java.util.Arrays.asList(s.lessons, s.videos)) {
            for (Lesson l : list) {
                if (l.id != courseId) continue;
                int[] old = progressOf(st, courseId);
                progress.get(st.stunum).put(courseId, new int[]{endTimePoint, Math.max(old[1], studyCount)});
                lastCourse.put(st.stunum + "/" + l.subject, courseId);
            }
        }
    }

    private Lesson lesson(String courseNum) {
        for (Lesson l : s.lessons) if (l.courseNum.equals(courseNum)) return l;
        return null;
    }

    private Object lessons(Backend.Req q) {
        if (q.user.studyStatus == 0) return reply(FAIL, "请先购买理论课程", null);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Lesson l : s.lessons) {
            if (l.subject != q.i("subject")) continue;
            int[] p = progressOf(q.user, l.id);
            list.add(map("id", l.id, "name", l.name, "courseNum", l.courseNum, "courseTime", l.courseTime, "endTimePoint", p[0], "studyCount", p[1]));
        }
        return reply(OK, "成功", list);
    }

    private Object playToken(Backend.Req q) {
        Lesson l = lesson(q.s("fileid"));
        if (l == null || q.user.studyStatus == 0) return reply(FAIL, "课程不存在或未购买", null);
        String t = Long.toHexString(System.currentTimeMillis() / 1000 + 3600), us = Integer.toHexString(q.user.id);
        return reply(OK, "成功", map("id", String.valueOf(1400000 + q.user.providerId), "token", Backend.md5(q.user.stunum + l.courseNum + t),
                "sign", Backend.md5(l.courseNum + t + us), "us", us, "t", t, "playdefinition", "10"));
    }

    private Object playKey(Backend.Req q) {
        Lesson l = lesson(q.s("fileid"));
        if (l == null || q.user.studyStatus == 0) return reply(FAIL, "课程不存在或未购买", null);
        return reply(OK, "成功", b.url() + "video/" + l.courseNum + ".mp4?key=" + Backend.md5(l.courseNum + q.user.stunum).substring(0, 16));
    }

    private Object updatep(Backend.Req q) {
        Record r = own(q, "recordId", true);
        if (r == null) return reply(FAIL, "学习记录不存在或已签退", null);
        r.valid += q.i("validTime");
        r.invalid += q.i("invalidTime");
        keep(q.user, q.i("id"), q.i("endTimePoint"), q.i("studyCount"));
        return reply(OK, "上传成功", null);
    }

    private Object videos(Backend.Req q) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Lesson l : s.videos) {
            if (l.subject != q.i("subject")) continue;
            int[] p = progressOf(q.user, l.id);
            list.add(map("id", l.id, "name", l.name, "imgPath", b.url() + "img/video-" + l.id + ".png", "videoPath", b.url() + "video/" + l.id + ".mp4",
                    "courseTime", l.courseTime, "endTimePoint", p[0], "studyCount", p[1]));
        }
        return reply(OK, "成功", map("lastStudyId", last(q.user, q.i("subject")), "courseStudyList", list));
    }

    private Object update(Backend.Req q) {
        if (own(q, "LearningRecordId", true) == null) return reply(FAIL, "学习记录不存在或已签退", null);
        keep(q.user, q.i("id"), q.i("endTimePoint"), q.i("studyCount"));
        return reply(OK, "同步成功", null);
    }

    private Object evaluate(Backend.Req q) {
        Record r = own(q, "recordId", false);
        if (r == null || r.open) return reply(FAIL, "请签退后再评价", null);
        if (r.remark != null) return reply(FAIL, "该记录已评价", null);
        for (String k : new String[]{"scoreContent", "scoreMethod", "scoreEffect"}) if (q.i(k) < 1 || q.i(k) > 5) return reply(FAIL, "请为课程评分", null);
        if (q.s("remark").isEmpty()) return reply(FAIL, "请输入您的宝贵意见", null);
        r.remark = q.s("remark");
        return reply(OK, "评价成功", null);
    }

    // ---- registration photo ----

    private Object alterPhoto(Backend.Req q) {
        if (pendingPhotos.containsKey(q.user.stunum)) return reply(FAIL, "照片审核中，请勿重复提交", null);
        if (image(q.files.get("photo")) == null) return reply(FAIL, "照片无法识别，请重新拍摄", null);
        pendingPhotos.put(q.user.stunum, q.files.get("photo"));
        return reply(OK, "提交成功", "审核中");
    }

    // ---- the providers' own course pages ----

    private Object tonganLogin(Backend.Req q) {
        if ((q.user.providerId != 5 && q.user.providerId != 99) || !q.user.stunum.equals(q.s("stunum"))) return reply(FAIL, "未开通同安网络课程", null);
        String token = UUID.randomUUID().toString().replace("-", "");
        tongan.put(token, q.user);
        try {
            return reply(OK, "成功", URLEncoder.encode(b.url() + "tongan/lms?token=" + token + "&subject=" + q.i("subject"), "UTF-8"));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private Object tonganPage(Backend.Req q) {
        Backend.Student st = tongan.get(q.s("token"));
        if (st == null) return html("同安在线", "<p>登录已失效，请重新进入课程</p>");
        lastTongan = st;
        String info = "{\"upload_face_url\":\"/tongan/face?token=" + q.s("token") + "\",\"is_force\":\"TRUE\"}";
        return html("同安在线", "<h3>" + st.name + " 科目" + q.i("subject") + "理论课程</h3><button onclick=\"study()\">开始学习</button>"
                + "<script>var info = " + info + ";\nfunction study() { TaStudy.startFaceCheck(JSON.stringify(info)); }\n"
                + "function onFaceCheckResult(ok) { document.body.insertAdjacentHTML('beforeend', ok ? '<p>核验通过</p>' : '<p>核验未通过</p>'); }</script>");
    }

    private Object tonganFace(Backend.Req q) {
        Backend.Student st = tongan.get(q.s("token"));
        String json;
        if (st == null) json = "{\"status\":\"err\",\"message\":\"登录已失效，请重新进入课程\"}";
        else if (q.files.values().stream().anyMatch(f -> image(f) != null)) json = "{\"status\":\"ok\"}";
        else json = "{\"status\":\"err\",\"compare_fail\":true,\"message\":\"人脸比对未通过，请重新拍照\"}";
        return new Backend.Raw(json.getBytes(StandardCharsets.UTF_8), "application/json;charset=UTF-8");
    }

    private Object banbanLogin(Backend.Req q) {
        if (q.user.providerId < 9 || q.user.providerId > 11) return reply(FAIL, "未开通办办驾到课程", null);
        return reply(OK, "成功", map("ctlToken", UUID.randomUUID().toString().replace("-", ""), "provinceCode", q.user.areaCode.substring(0, 2) + "0000"));
    }

    // ---- helpers ----

    private static LocalDate day(Record r) {
        return LocalDateTime.parse(r.start, TIME).toLocalDate();
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static Backend.Raw html(String title, String body) {
        String page = "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body>" + body + "</body></html>";
        return new Backend.Raw(page.getBytes(StandardCharsets.UTF_8), "text/html;charset=UTF-8");
    }

    private static BufferedImage image(byte[] data) {
        try {
            return data == null ? null : ImageIO.read(new ByteArrayInputStream(data));
        } catch (IOException e) {
            return null;
        }
    }

    /** An ID photo for a student: a plain colour taken from the student number. */
    private static byte[] picture(String stunum) {
        BufferedImage img = new BufferedImage(90, 120, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(stunum.hashCode() | 0x404040));
        g.fillRect(0, 0, 90, 120);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
