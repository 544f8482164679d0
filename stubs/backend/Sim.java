// Part of the stand-in for the app's own server: simulator and training plans, bookings, simulator classes, packages, hours.
package backend;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/** Dates in the seed are days from today; a plan's part is subject * 10 + kind (1 real car, 2 classroom, 3 simulator). */
public final class Sim {
    static class Plan { int id, part, day, seats; String inscode, timeFrame, address; }
    static class Booking { int id, planId, status; String phone; }
    static class Device { String devnum, prescription, inscode; }
    /** A simulator class: open until signed out; minutes counted at sign-out. */
    static class Lesson { String phone, devnum, subject; long start; int minutes, verified; boolean open; }
    static class SimHours { String phone; int subject, required; }
    static class Report { String phone, lessonName; int subject, hgCount, lxCount; long expSecond; }
    /** A package; defate is the quantity a purchase starts at. */
    static class Course { String kind, name, courseName, coursename, price, socre; int id, providerId, hours, defate = 1; boolean vip; }
    static class Seed { List<Plan> plans; List<Booking> bookings; List<Device> devices; List<Lesson> lessons; List<SimHours> simHours;
        List<Report> reports; List<Course> courses; }

    private static final Map<Backend, Sim> MODULES = new IdentityHashMap<>();
    private final Backend b;
    private Seed s;

    private Sim(Backend b) {
        this.b = b;
        reset();
    }

    /** This module's state in a running replacement, for tests. */
    public static synchronized Sim of(Backend b) { return MODULES.get(b); }

    static void register(Backend b) {
        Sim m = new Sim(b);
        synchronized (Sim.class) { MODULES.put(b, m); }
        // plans and bookings
        b.tokenRoute("api/simulatePlan/table", m::table);
        b.tokenRoute("api/simulatePlan/subscribe", m::subscribe);
        b.tokenRoute("api/simulatePlan/studentRecord", m::records);
        b.tokenRoute("api/simulatePlan/cancel", m::cancel);
        b.tokenRoute("api/order/check", q -> Backend.reply(Backend.OK, "成功", !m.hoursOf(q).isEmpty()));
        // simulator classes
        b.tokenRoute("api/detail/student", m::inClass);
        b.tokenRoute("api/detail/table", m::curriculum);
        b.tokenRoute("api/detail/class/hours", m::classHours);
        b.tokenRoute("api/detail/check", m::check);
        b.tokenRoute("api/detail/signin", m::signIn);
        b.tokenRoute("api/detail/continueVerify", m::verify);
        b.tokenRoute("api/detail/signOut", m::signOut);
        // packages
        b.tokenRoute("provider/tkList", q -> m.courses("tk", q.s("isVIP")));
        b.tokenRoute("api/provider/table", q -> m.courses("sim", null));
        b.tokenRoute("api/provider/valueAddedTable", q -> m.courses("hours", null));
        // training report
        b.tokenRoute("api/tuoBaBa/classRecord", m::reports);
    }

    // ---- state for tests (handlers run under the Backend's lock) ----

    /** Back to the seed. */
    public void reset() {
        synchronized (b) { s = b.seed("seed-sim.json", Seed.class); }
    }

    public int seatsLeft(int planId) {
        synchronized (b) { return plan(planId).seats; }
    }

    /** The plan ids of a student's live bookings. */
    public List<Integer> booked(String phone) {
        List<Integer> ids = new ArrayList<>();
        synchronized (b) { for (Booking k : s.bookings) if (k.phone.equals(phone)) ids.add(k.planId); }
        return ids;
    }

    /** The simulator a student is in class on, or null. */
    public String inClassOn(String phone) {
        synchronized (b) { return open(phone) == null ? null : open(phone).devnum; }
    }

    /** Closed classes of a student: "devnum/subject/verified" each. */
    public List<String> classes(String phone) {
        List<String> list = new ArrayList<>();
        synchronized (b) { for (Lesson l : s.lessons) if (l.phone.equals(phone) && !l.open) list.add(l.devnum + "/" + l.subject + "/" + l.verified); }
        return list;
    }

    // ---- plans and bookings ----

    private static boolean kindMatches(int part, int asked) { return asked < 10 ? part % 10 == asked : part == asked; }

    /** The app's isSimulate: 1 real car, 2 classroom, 0 simulator. */
    private static int isSimulate(int part) { return part % 10 == 3 ? 0 : part % 10; }

    private static String date(int day) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, day);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    private Map<String, Object> table(Backend.Req q) {
        Date day;
        try {
            day = new SimpleDateFormat("yyyy-M-d").parse(q.s("startDate"));
        } catch (ParseException e) {
            return Backend.reply(Backend.FAIL, "日期格式错误", null);
        }
        String asked = new SimpleDateFormat("yyyy-MM-dd").format(day);
        int kind = q.i("isSimulate");
        List<String> exist = new ArrayList<>();
        List<Map<String, Object>> all = new ArrayList<>(), am = new ArrayList<>(), pm = new ArrayList<>();
        String address = "";
        int minutes = 0;
        for (Plan p : s.plans) {
            if (!p.inscode.equals(q.user.inscode) || !kindMatches(p.part, kind)) continue;
            if (p.day >= 0 && !exist.contains(date(p.day))) exist.add(date(p.day));
            if (!date(p.day).equals(asked)) continue;
            boolean mine = booking(q.user.phone, p.id) != null;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("planId", p.id);
            m.put("timeFrame", p.timeFrame);
            m.put("residueNumber", p.seats);
            m.put("isMake", mine ? 1 : p.seats <= 0 ? 2 : 0);
            all.add(m);
            (p.timeFrame.compareTo("12:00") < 0 ? am : pm).add(m);
            address = p.address;
            if (mine) minutes += minutes(p.timeFrame);
        }
        exist.sort(null);
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("isSimulate", String.valueOf(isSimulate(kind)));
        bean.put("currentDate", new SimpleDateFormat("M月d日").format(day));
        bean.put("address", address);
        bean.put("theDay", String.valueOf(minutes));
        bean.put("week", new SimpleDateFormat("EEEE", java.util.Locale.CHINA).format(day));
        bean.put("existDate", exist);
        bean.put("planList", all);
        bean.put("amPlanList", am);
        bean.put("pmPlanList", pm);
        return Backend.reply(Backend.OK, "成功", bean);
    }

    private static int minutes(String timeFrame) {
        String[] t = timeFrame.split("[-:]");
        return (Integer.parseInt(t[2]) - Integer.parseInt(t[0])) * 60 + Integer.parseInt(t[3]) - Integer.parseInt(t[1]);
    }

    private Map<String, Object> subscribe(Backend.Req q) {
        List<Plan> picked = new ArrayList<>();
        for (String id : q.s("planIds").split(",")) {
            Plan p = id.trim().isEmpty() ? null : plan(Integer.parseInt(id.trim()));
            if (p == null || !p.inscode.equals(q.user.inscode)) return Backend.reply(Backend.FAIL, "预约的时段不存在", null);
            if (booking(q.user.phone, p.id) != null) return Backend.reply(Backend.FAIL, p.timeFrame + "已预约，请勿重复预约", null);
            if (p.seats <= 0) return Backend.reply(Backend.FAIL, p.timeFrame + "已约满", null);
            picked.add(p);
        }
        for (Plan p : picked) {
            Booking k = new Booking();
            k.id = s.bookings.stream().mapToInt(x -> x.id).max().orElse(0) + 1;
            k.planId = p.id;
            k.phone = q.user.phone;
            k.status = 1;
            s.bookings.add(k);
            p.seats--;
        }
        return Backend.reply(Backend.OK, "预约成功", null);
    }

    private Map<String, Object> records(Backend.Req q) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Booking k : s.bookings) {
            Plan p = plan(k.planId);
            if (!k.phone.equals(q.user.phone) || !q.s("isSimulate").isEmpty() && isSimulate(p.part) != q.i("isSimulate")) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", String.valueOf(k.id));
            m.put("address", p.address);
            m.put("startDate", date(p.day));
            m.put("timeFrame", p.timeFrame);
            m.put("status", k.status);
            m.put("isSimulate", isSimulate(p.part));
            m.put("subjcode", java.util.Collections.singletonList(String.valueOf(p.part / 10)));
            list.add(m);
        }
        return Backend.reply(Backend.OK, "成功", list);
    }

    private Map<String, Object> cancel(Backend.Req q) {
        Booking k = null;
        for (Booking x : s.bookings) if (String.valueOf(x.id).equals(q.s("id")) && x.phone.equals(q.user.phone)) k = x;
        if (k == null) return Backend.reply(Backend.FAIL, "预约记录不存在", null);
        if (k.status == 2) return Backend.reply(Backend.FAIL, "培训已完成，不能取消", null);
        s.bookings.remove(k);
        plan(k.planId).seats++;
        return Backend.reply(Backend.OK, "取消成功", null);
    }

    private Plan plan(int id) {
        for (Plan p : s.plans) if (p.id == id) return p;
        return null;
    }

    private Booking booking(String phone, int planId) {
        for (Booking k : s.bookings) if (k.phone.equals(phone) && k.planId == planId) return k;
        return null;
    }

    // ---- simulator classes ----

    /** The simulator hours a student bought, by subject. */
    private List<SimHours> hoursOf(Backend.Req q) {
        List<SimHours> list = new ArrayList<>();
        for (SimHours h : s.simHours) if (h.phone.equals(q.user.phone)) list.add(h);
        return list;
    }

    private Lesson open(String phone) {
        for (Lesson l : s.lessons) if (l.open && l.phone.equals(phone)) return l;
        return null;
    }

    private int done(String phone, int subject) {
        int sum = 0;
        for (Lesson l : s.lessons) if (!l.open && l.phone.equals(phone) && l.subject.equals(String.valueOf(subject))) sum += l.minutes;
        return sum;
    }

    private Map<String, Object> inClass(Backend.Req q) {
        Lesson l = open(q.user.phone);
        if (l == null) return Backend.reply(Backend.OK, "没有进行中的培训", null);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("stuname", q.user.name);
        m.put("simunum", l.devnum);
        m.put("subjcode", l.subject);
        m.put("starttime", String.valueOf(l.start));
        m.put("auditStatus", 1);
        m.put("flag", l.verified > 0);
        return Backend.reply(Backend.OK, "成功", m);
    }

    private Map<String, Object> curriculum(Backend.Req q) {
        Map<String, Object> data = new LinkedHashMap<>();
        for (SimHours h : hoursOf(q)) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("studyCount", String.valueOf(h.required));
            m.put("durationCount", String.valueOf(done(h.phone, h.subject)));
            data.put("curriculum" + h.subject, m);
        }
        return Backend.reply(Backend.OK, "成功", data);
    }

    private Map<String, Object> classHours(Backend.Req q) {
        String name = q.i("subject") == 2 ? "科目二" : "科目三";
        SimHours h = null;
        for (SimHours x : hoursOf(q)) if (x.subject == q.i("subject")) h = x;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("flag", h == null || done(h.phone, h.subject) >= h.required);
        m.put("sentence", h == null ? "您未购买" + name + "模拟课时" : name + "模拟学时已达标，无需继续培训");
        return Backend.reply(Backend.OK, "成功", m);
    }

    /** The simulator a scanned code names, or the reason it can't be used. */
    private Object device(Backend.Req q) {
        Device d = null;
        for (Device x : s.devices) if (x.devnum.equals(q.s("devnum")) && x.inscode.equals(q.user.inscode)) d = x;
        if (d == null) return "未找到该模拟器";
        for (Lesson l : s.lessons) if (l.open && l.devnum.equals(d.devnum)) return "该模拟器正在使用中";
        return d;
    }

    private Map<String, Object> check(Backend.Req q) {
        Object d = device(q);
        if (d instanceof String) return Backend.reply(Backend.FAIL, (String) d, null);
        if (!((Device) d).prescription.equals(q.s("prescription"))) return Backend.reply(Backend.FAIL, "二维码已失效，请重新扫描", null);
        return Backend.reply(Backend.OK, "成功", true);
    }

    private static boolean photo(Backend.Req q) {
        byte[] f = q.files.get("file");
        try {
            return f != null && ImageIO.read(new ByteArrayInputStream(f)) != null;
        } catch (IOException e) {
            return false;
        }
    }

    private Map<String, Object> signIn(Backend.Req q) {
        if (!photo(q)) return Backend.reply(Backend.FAIL, "人脸照片无效，请重新拍照", null);
        if (open(q.user.phone) != null) return Backend.reply(Backend.FAIL, "您有未签退的培训", null);
        Object d = device(q);
        if (d instanceof String) return Backend.reply(Backend.FAIL, (String) d, null);
        Lesson l = new Lesson();
        l.phone = q.user.phone;
        l.devnum = q.s("devnum");
        l.subject = q.s("subject");
        l.start = System.currentTimeMillis();
        l.open = true;
        s.lessons.add(l);
        return Backend.reply(Backend.OK, "签到成功", true);
    }

    private Map<String, Object> verify(Backend.Req q) {
        Lesson l = open(q.user.phone);
        if (l == null) return Backend.reply(Backend.FAIL, "没有进行中的培训", null);
        if (!photo(q)) return Backend.reply(Backend.FAIL, "人脸照片无效，请重新拍照", null);
        l.verified++;
        return Backend.reply(Backend.OK, "抓拍成功", "第" + l.verified + "次验证通过");
    }

    private Map<String, Object> signOut(Backend.Req q) {
        Lesson l = open(q.user.phone);
        if (l == null) return Backend.reply(Backend.FAIL, "没有进行中的培训", null);
        if (!l.devnum.equals(q.s("devnum"))) return Backend.reply(Backend.FAIL, "请扫描签到时使用的模拟器", null);
        if (!photo(q)) return Backend.reply(Backend.FAIL, "人脸照片无效，请重新拍照", null);
        l.open = false;
        l.minutes = (int) ((System.currentTimeMillis() - l.start) / 60000);
        return Backend.reply(Backend.OK, "签退成功", "本次培训" + l.minutes + "分钟");
    }

    // ---- packages, report, hours ----

    private Map<String, Object> courses(String kind, String vip) {
        List<Course> list = new ArrayList<>();
        for (Course c : s.courses) if (c.kind.equals(kind) && (vip == null || String.valueOf(c.vip).equals(vip))) list.add(c);
        return Backend.reply(Backend.OK, "成功", list);
    }


    private Map<String, Object> reports(Backend.Req q) {
        List<Report> list = new ArrayList<>();
        for (Report r : s.reports) if (r.phone.equals(q.user.phone) && r.subject == q.i("subject")) list.add(r);
        return Backend.reply(Backend.OK, "成功", list);
    }

}
