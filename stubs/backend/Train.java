// Part of the stand-in for the app's own server: training plans and bookings with their balances, the shuttle bus, training hours
// and stage evaluations, the week booking, and simulator reservations with face sign-in and sign-out.
package backend;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public final class Train {
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd"), TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final int PAGE = 6;
    static final String[] KINDS = {"课堂课时", "模拟课时", "实操课时"}, STAGES = {"", "科目一", "科目二", "科目三实操", "科目三理论"};

    // Seed rows; days are offsets from the day the server starts.
    static class PlanSeed { int part, price; List<Integer> days; List<List<Object>> slots; }
    static class BalanceSeed { String phone; int kt, mn, sc; List<List<Object>> billing; }
    static class BusSeed { int id, seats; String startTime, endTime, from, to, licnum, phone; List<Integer> days; List<List<Object>> stops; }
    static class RideSeed { String phone; int bus, day, pick, drop, state; }
    static class HoursSeed { String phone, status, coach, from, start; int sub, credit, count, minutes, pending; List<Integer> rejected; }
    static class MileageSeed { String phone; double total, valid; }
    static class ReservationSeed { String phone, simunum, plannum, start, end, coach, price; int part, isSimulate, status, day; }
    static class SessionSeed { String phone; int minutesAgo; }
    static class Seed {
        List<PlanSeed> plans; List<BalanceSeed> balances; List<BusSeed> buses; List<RideSeed> rides; List<HoursSeed> hours;
        List<MileageSeed> mileage; List<List<Object>> labels; List<ReservationSeed> reservations; List<SessionSeed> sessions;
    }

    /** One bookable slot: a part's time frame on a day, its seats, who took them, and the coach each booked it with in the week booking. */
    static class Plan { int id, part, seats, residue, price; LocalDate date; String frame; final Set<String> takers = new HashSet<>(); final Map<String, String> coaches = new HashMap<>(); }
    /** Minutes left of class, simulator and driving hours, and the billing log (newest first). */
    static class Balance { int[] left = new int[3]; final List<Map<String, Object>> billing = new ArrayList<>(); }
    /** A bus on one day; its id is the detailId the app sends. */
    static class Run { int id, residue; BusSeed bus; LocalDate date; }
    static class Ride { int id, pick, drop, state; Run run; String phone; }
    static class Evaluation { String phone, coachnum, remarks, labels; int type, subjcode; int[] ratings; }
    static class Session { String phone, studentLoginNum, coachLoginNum; LocalDateTime start; boolean closed; }

    private static Train train;
    private final Backend b;
    private final Seed seed;
    private final LocalDate today = LocalDate.now();
    private final List<Plan> plans = new ArrayList<>();
    private final Map<String, Balance> balances = new HashMap<>();
    private final List<Run> runs = new ArrayList<>();
    private final List<Ride> rides = new ArrayList<>();
    private final List<Evaluation> evaluations = new ArrayList<>();
    private final List<Session> sessions = new ArrayList<>();
    private int seq = 1000;

    private Train(Backend b) {
        this.b = b;
        seed = b.seed("seed-train.json", Seed.class);
        for (PlanSeed s : seed.plans) {
            for (int day : s.days) {
                for (List<Object> slot : s.slots) {
                    Plan p = new Plan();
                    p.id = ++seq;
                    p.part = s.part;
                    p.price = s.price;
                    p.date = today.plusDays(day);
                    p.frame = (String) slot.get(0);
                    p.seats = p.residue = num(slot.get(1));
                    plans.add(p);
                }
            }
        }
        for (BalanceSeed s : seed.balances) {
            Balance bal = new Balance();
            bal.left = new int[] {s.kt, s.mn, s.sc};
            for (List<Object> row : s.billing) bal.billing.add(billingRow((String) row.get(0), num(row.get(1)), num(row.get(2)), (String) row.get(3)));
            balances.put(s.phone, bal);
        }
        for (RideSeed s : seed.rides) {
            Ride r = addRide(s.phone, run(s.bus, today.plusDays(s.day)), s.pick, s.drop);
            if ((r.state = s.state) != 0) r.run.residue++;
        }
        for (SessionSeed s : seed.sessions) openSessionFor(s.phone).start = LocalDateTime.now().minusMinutes(s.minutesAgo);
    }

    static void register(Backend b) {
        Train t = train = new Train(b);
        // plans by day and booking of the training parts; the simulator's stay with Sim
        Backend.Handler simTable = b.handler("api/simulatePlan/table"), simSubscribe = b.handler("api/simulatePlan/subscribe");
        b.tokenRoute("api/simulatePlan/table", q -> t.hasPart(q.i("isSimulate")) ? t.table(q) : simTable.handle(q));
        b.tokenRoute("api/simulatePlan/subscribe", q -> t.hasPlans(q.s("planIds")) ? t.subscribe(q) : simSubscribe.handle(q));
        // balance and billing log
        b.tokenRoute("api/virtual/billing", t::billing);
        // shuttle bus
        b.tokenRoute("api/jsyy/getJsClasses", t::busRuns);
        b.tokenRoute("api/jsyy/getDetailVia", t::busStops);
        b.tokenRoute("api/jsyy/saveDetailViaLog", t::busBook);
        b.tokenRoute("api/jsyy/getDetailViaLog", t::busRides);
        b.tokenRoute("api/jsyy/cancelDetailViaLog", t::busCancel);
        // training hours, punch records, stage evaluation
        // the theory rows of a student with no training hours stay with Study
        Backend.Handler theory = b.handler("student/query/duration");
        b.tokenRoute("student/query/duration", q -> t.hoursOf(q.user.phone).isEmpty() ? theory.handle(q) : t.duration(q));
        b.tokenRoute("student/query/mileage", t::mileage);
        b.tokenRoute("student/query/period", t::period);
        b.tokenRoute("module/stageEvaluation/judge", t::judge);
        b.tokenRoute("module/stageEvaluationLabel/list", t::labels);
        b.tokenRoute("module/stageEvaluation/getCoach", t::stageCoach);
        b.tokenRoute("module/stageEvaluation/add", t::evaluate);
        // week booking
        b.tokenRoute("student/simulate/getWeekCourses", t::weekCourses);
        b.tokenRoute("student/simulate/getDayCourse", t::dayCourses);
        b.tokenRoute("student/simulate/getCoachList", t::coachList);
        b.tokenRoute("student/simulate/appoint", t::appoint);
        // reservations, face sign-in and sign-out
        b.tokenRoute("studentAPI/simuclass/getReservedList", t::reservations);
        b.tokenRoute("studentAPI/simuclass/getReserved", t::reservation);
        b.tokenRoute("studentAPI/simuclass/cancelReserved", t::cancelReservation);
        b.tokenRoute("jishi/simustudent/student_login", t::signIn);
        b.tokenRoute("jishi/simustudent/student_login_init", t::signOutInit);
        b.tokenRoute("jishi/simustudent/student_login_out", t::signOut);
    }

    // ---- state for tests ----

    /** Seats left of a part's slot on today+day, and whether the student holds it. */
    public static synchronized int seatsLeft(int part, int day, String frame) { return train.plan(part, day, frame).residue; }

    public static synchronized boolean holds(String phone, int part, int day, String frame) { return train.plan(part, day, frame).takers.contains(phone); }

    /** The coach number the student booked the slot with in the week booking, or null. */
    public static synchronized String coachOf(String phone, int part, int day, String frame) { return train.plan(part, day, frame).coaches.get(phone); }

    /** Minutes left as "课堂/模拟/实操", e.g. "240/600/900". */
    public static synchronized String balance(String phone) {
        int[] left = train.balances.get(phone).left;
        return left[0] + "/" + left[1] + "/" + left[2];
    }

    /** The student's bus rides as "pick-drop:state" (state 1 = cancelled), newest first. */
    public static synchronized List<String> rides(String phone) {
        List<String> list = new ArrayList<>();
        for (Ride r : train.ridesOf(phone)) list.add(stopName(r.run, r.pick) + "-" + stopName(r.run, r.drop) + ":" + r.state);
        return list;
    }

    /** "type subjcode coachnum [ratings] remarks labels" of each evaluation the student made. */
    public static synchronized List<String> evaluations(String phone) {
        List<String> list = new ArrayList<>();
        for (Evaluation e : train.evaluations)
            if (e.phone.equals(phone)) list.add(e.type + " " + e.subjcode + " " + e.coachnum + " " + Arrays.toString(e.ratings) + " " + e.remarks + " " + e.labels);
        return list;
    }

    public static synchronized int reservationStatus(String simunum) { return train.reservationBy(simunum).status; }

    /** Whether the student has signed in with the face photo and not yet out. */
    public static synchronized boolean inSession(String phone) { return train.openSession(phone) != null; }

    // ---- plans and bookings ----

    /** A day's slots of a part (sent as isSimulate), the days that have any, and the minutes the student booked that day. */
    private Object table(Backend.Req q) {
        LocalDate day = date(q.s("startDate"));
        int part = q.i("isSimulate"), minutes = 0;
        List<Map<String, Object>> all = new ArrayList<>(), am = new ArrayList<>(), pm = new ArrayList<>();
        for (Plan p : plansOn(part, day)) {
            boolean mine = p.takers.contains(q.user.phone);
            Map<String, Object> m = map("planId", p.id, "timeFrame", p.frame, "residueNumber", p.residue, "isMake", mine ? 1 : p.residue == 0 ? 2 : 0);
            all.add(m);
            (p.frame.compareTo("12:00") < 0 ? am : pm).add(m);
            if (mine) minutes += minutes(p.frame);
        }
        Set<String> exist = new TreeSet<>();
        for (Plan p : plans) if (p.part == part && !p.date.isBefore(today)) exist.add(p.date.format(DAY));
        return ok(map("isSimulate", String.valueOf(part), "currentDate", day.getMonthValue() + "月" + day.getDayOfMonth() + "日",
                "week", "星期" + "一二三四五六日".charAt(day.getDayOfWeek().getValue() - 1), "theDay", String.valueOf(minutes),
                "existDate", new ArrayList<>(exist), "planList", all, "amPlanList", am, "pmPlanList", pm));
    }

    private boolean hasPart(int part) {
        for (Plan p : plans) if (p.part == part) return true;
        return false;
    }

    private boolean hasPlans(String ids) {
        for (Plan p : plans) if (ids.split(",")[0].trim().equals(String.valueOf(p.id))) return true;
        return false;
    }

    /** Books all the given slots or none; each takes a seat and its minutes from the matching balance. */
    private Object subscribe(Backend.Req q) {
        List<Plan> picked = new ArrayList<>();
        String refused = pick(q.s("planIds"), q.user.phone, picked);
        if (refused != null) return fail(refused);
        int[] need = new int[3];
        for (Plan p : picked) need[kind(p.part)] += minutes(p.frame);
        Balance bal = balanceOf(q.user.phone);
        for (int k = 0; k < 3; k++) if (need[k] > bal.left[k]) return fail(KINDS[k] + "余额不足");
        for (Plan p : picked) {
            p.residue--;
            p.takers.add(q.user.phone);
            bal.left[kind(p.part)] -= minutes(p.frame);
            bal.billing.add(0, billingRow(LocalDateTime.now().format(TIME), 2, minutes(p.frame), "预约" + p.date.format(DAY) + " " + p.frame));
        }
        return Backend.reply(Backend.OK, "预约成功", "预约成功");
    }

    /** Puts the plans of comma-joined ids into picked, or says why one of them can't be booked by the student. */
    private String pick(String ids, String phone, List<Plan> picked) {
        for (String id : ids.split(",")) {
            Plan p = null;
            for (Plan x : plans) if (String.valueOf(x.id).equals(id.trim())) p = x;
            if (p == null) return "预约时段不存在";
            if (p.date.isBefore(today)) return p.frame + "已过预约时间";
            if (p.takers.contains(phone)) return p.frame + "已预约，请勿重复预约";
            if (p.residue <= 0) return p.frame + "时间段已约满";
            picked.add(p);
        }
        return null;
    }

    // ---- balance and billing log ----

    private Object billing(Backend.Req q) {
        Balance bal = balanceOf(q.user.phone);
        return ok(map("ktDuration", String.valueOf(bal.left[0]), "mnDuration", String.valueOf(bal.left[1]), "scDuration", String.valueOf(bal.left[2]),
                "billing", bal.billing));
    }

    // ---- shuttle bus ----

    private Object busRuns(Backend.Req q) {
        LocalDate day = date(q.s("placeDate"));
        List<Map<String, Object>> list = new ArrayList<>();
        for (BusSeed bus : seed.buses) {
            if (!bus.days.contains((int) ChronoUnit.DAYS.between(today, day))) continue;
            Run r = run(bus.id, day);
            list.add(map("id", r.id, "startTime", bus.startTime, "endTime", bus.endTime, "residueNumber", r.residue, "placeLocation", bus.from,
                    "reachLocation", bus.to, "isWhether", false));
        }
        return ok(map("placeDate", day.format(DAY), "classesList", list));
    }

    private Object busStops(Backend.Req q) {
        Run r = runBy(q.i("detailId"));
        if (r == null) return fail("班次不存在");
        List<Map<String, Object>> list = new ArrayList<>();
        for (List<Object> s : r.bus.stops) list.add(map("viaId", num(s.get(0)), "viaName", s.get(1), "intervalTime", s.get(2), "viaLatLong", s.get(3)));
        return ok(list);
    }

    private Object busBook(Backend.Req q) {
        Run r = runBy(q.i("detailId"));
        if (r == null) return fail("班次不存在");
        int pick = stopIndex(r, q.i("pickViaId")), drop = stopIndex(r, q.i("dropViaId"));
        if (pick < 0 || drop < 0) return fail("站点不在该班次线路上");
        if (pick >= drop) return fail("下车站点须在上车站点之后");
        for (Ride x : ridesOf(q.user.phone)) if (x.run == r && x.state == 0) return fail("您已预约该班次");
        if (r.residue <= 0) return fail("该班次座位已满");
        addRide(q.user.phone, r, q.i("pickViaId"), q.i("dropViaId"));
        return Backend.reply(Backend.OK, "预约成功", null);
    }

    private Object busRides(Backend.Req q) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Ride r : ridesOf(q.user.phone)) {
            BusSeed bus = r.run.bus;
            list.add(map("id", r.id, "detailId", r.run.id, "placeDate", r.run.date.format(DAY), "startTime", bus.startTime, "endTime", bus.endTime,
                    "placeLocation", bus.from, "reachLocation", bus.to, "pickViaName", stopName(r.run, r.pick), "dropViaName", stopName(r.run, r.drop),
                    "licnum", bus.licnum, "coachPhone", bus.phone, "state", r.state));
        }
        return ok(list);
    }

    private Object busCancel(Backend.Req q) {
        for (Ride r : ridesOf(q.user.phone)) {
            if (!String.valueOf(r.id).equals(q.s("jsyyLogId"))) continue;
            if (r.state != 0) return fail("该预约已取消");
            r.state = 1;
            r.run.residue++;
            return Backend.reply(Backend.OK, "取消成功", null);
        }
        return fail("预约记录不存在");
    }

    // ---- training hours, mileage, punch records, stage evaluation ----

    /** Per stage: required minutes, all punched minutes and the approved ones; stage 4 is subject 3 theory (classType 2). */
    private Object duration(Backend.Req q) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (HoursSeed h : hoursOf(q.user.phone)) {
            int valid = 0;
            for (Map<String, Object> r : records(h)) if ((int) r.get("auditStatus") == 1) valid += h.minutes;
            list.add(map("subject", Math.min(h.sub, 3), "classType", h.sub == 4 ? 2 : 1, "duration", h.count * h.minutes, "validtime", valid,
                    "credit", h.credit, "count", h.count, "status", h.status));
        }
        return ok(map("apply", new ArrayList<>(), "traintime", list, "advertisementStatus", "0"));
    }

    private Object mileage(Backend.Req q) {
        for (MileageSeed s : seed.mileage) if (s.phone.equals(q.user.phone)) return ok(map("totalMileage", s.total, "validMileage", s.valid));
        return ok(map("totalMileage", 0.0, "validMileage", 0.0));
    }

    /** One page (from 1) of a stage's punch records, newest first; totalCount is the number of pages, as the app reads it. */
    private Object period(Backend.Req q) {
        List<Map<String, Object>> all = new ArrayList<>();
        for (HoursSeed h : hoursOf(q.user.phone)) if (h.sub == q.i("subject")) all.addAll(records(h));
        all.sort(Comparator.comparing((Map<String, Object> r) -> (String) r.get("starttime")).reversed());
        int size = Math.max(1, q.i("pageSize")), from = Math.min(all.size(), (Math.max(1, q.i("page")) - 1) * size);
        return ok(map("stunumTime", all.subList(from, Math.min(all.size(), from + size)), "totalCount", (all.size() + size - 1) / size));
    }

    /** Whether the school and the coach have been rated, for the four stages in the order of the hours grid. */
    private Object judge(Backend.Req q) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int sub = 1; sub <= 4; sub++)
            list.add(map("subject", sub, "schoolStatus", evaluation(q.user.phone, 1, sub) != null, "coachStatus", evaluation(q.user.phone, 2, sub) != null));
        return ok(list);
    }

    private Object labels(Backend.Req q) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (List<Object> l : seed.labels) if (num(l.get(1)) == q.i("labelType")) list.add(map("id", num(l.get(0)), "content", l.get(2)));
        return ok(list);
    }

    /** The coach who trained the student in subject 2 or 3. */
    private Object stageCoach(Backend.Req q) {
        List<Map<String, Object>> list = new ArrayList<>();
        Backend.Coach c = coachOfStage(q.user.phone, q.i("subject"));
        if (c != null) list.add(map("coachname", c.name, "coachnum", c.coachnum, "inscode", c.inscode, "stunum", q.user.stunum, "stuname", q.user.name));
        return ok(map("totalCount", list.size(), "stunumTime", list));
    }

    /** Rates the school (type 1) or the stage's coach (type 2), once a stage; the app checks code 0. */
    private Object evaluate(Backend.Req q) {
        int type = q.i("evaluationType"), sub = q.i("subjcode");
        if (type < 1 || type > 2 || sub < 1 || sub > 4) return fail("评价阶段不正确");
        String[] keys = {"wholeServer", "teachingTeaching", "teachingAbility", "teachingEnvironment", "carCondition"};
        int[] ratings = new int[keys.length];
        for (int i = 0; i < keys.length; i++) if ((ratings[i] = q.i(keys[i])) < 1 || ratings[i] > 5) return fail("请为每一项打分");
        Backend.Coach c = coachOfStage(q.user.phone, sub);
        if (type == 2 && (c == null || !c.coachnum.equals(q.s("coachnum")))) return fail("教练信息不正确");
        if (evaluation(q.user.phone, type, sub) != null) return fail("该阶段已评价");
        List<String> labels = new ArrayList<>();
        for (String id : q.s("labelList").split(",")) {
            if (id.isEmpty()) continue;
            boolean known = false;
            for (List<Object> l : seed.labels) known |= String.valueOf(num(l.get(0))).equals(id) && num(l.get(1)) == type;
            if (!known) return fail("评价标签不存在");
            labels.add(id);
        }
        Evaluation e = new Evaluation();
        e.phone = q.user.phone;
        e.type = type;
        e.subjcode = sub;
        e.coachnum = q.s("coachnum");
        e.ratings = ratings;
        e.remarks = q.s("remarks");
        e.labels = String.join(",", labels);
        evaluations.add(e);
        return Backend.reply(Backend.OK0, "评价成功", null);
    }

    // ---- week booking (the same plans as the booking by day) ----

    private Object weekCourses(Backend.Req q) {
        LocalDate from = date(q.s("date"));
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < 7; i++) list.add(map("startdDate", from.plusDays(i).format(DAY), "isExist", plansOn(q.i("part"), from.plusDays(i)).isEmpty() ? 0 : 1));
        return ok(list);
    }

    private Object dayCourses(Backend.Req q) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Plan p : plansOn(q.i("part"), date(q.s("date"))))
            list.add(map("planNum", String.valueOf(p.id), "inscode", q.user.inscode, "part", p.part, "startDate", p.date.format(DAY),
                    "startTime", p.frame.substring(0, 5), "endTime", p.frame.substring(6), "canApplyNumber", p.seats, "haveApplyNumber", p.seats - p.residue,
                    "price", p.price, "isSimulate", q.i("isSimulate"), "isReserved", p.takers.contains(q.user.phone) ? 1 : 0));
        return ok(list);
    }

    private Object coachList(Backend.Req q) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Backend.Coach c : b.db.coaches)
            if (c.inscode.equals(q.user.inscode))
                list.add(map("coachnum", c.coachnum, "name", c.name, "sex", 1, "averageScore", c.evaluateScore, "teachpermitted", c.teachpermitted, "mobile", "", "photo", b.url() + c.photo));
        return ok(list);
    }

    /** Books all the given plans (plannum) or none with a coach of the student's school (coachNum); each takes a seat. */
    private Object appoint(Backend.Req q) {
        Backend.Coach coach = null;
        for (Backend.Coach c : b.db.coaches) if (c.coachnum.equals(q.s("coachNum")) && c.inscode.equals(q.user.inscode)) coach = c;
        if (coach == null) return fail("请选择教练");
        List<Plan> picked = new ArrayList<>();
        String refused = pick(q.s("plannum"), q.user.phone, picked);
        if (refused != null) return fail(refused);
        for (Plan p : picked) {
            p.residue--;
            p.takers.add(q.user.phone);
            p.coaches.put(q.user.phone, coach.coachnum);
        }
        return Backend.reply(Backend.OK, "预约成功", map("coachnum", coach.coachnum, "IsPay", 0, "IsComment", 0));
    }

    // ---- reservations, face sign-in and sign-out ----

    private Object reservations(Backend.Req q) {
        List<ReservationSeed> mine = new ArrayList<>();
        for (ReservationSeed r : seed.reservations) if (r.phone.equals(q.user.phone)) mine.add(r);
        mine.sort(Comparator.comparingInt((ReservationSeed r) -> r.day).reversed());
        int from = Math.min(mine.size(), (Math.max(1, q.i("page")) - 1) * PAGE);
        List<Map<String, Object>> list = new ArrayList<>();
        for (ReservationSeed r : mine.subList(from, Math.min(mine.size(), from + PAGE))) {
            Map<String, Object> m = reservationMap(r);
            m.putAll(map("status", r.status, "isapply", 0, "ispractice", openSession(r.phone) != null ? 1 : 0, "coachNum", r.coach));
            list.add(m);
        }
        return ok(list);
    }

    private Object reservation(Backend.Req q) {
        ReservationSeed r = reservationOf(q);
        if (r == null) return fail("预约不存在");
        Map<String, Object> m = reservationMap(r);
        m.put("price", r.price);
        return ok(m);
    }

    private Object cancelReservation(Backend.Req q) {
        ReservationSeed r = reservationOf(q);
        if (r == null) return fail("预约不存在");
        if (r.status != 0 && r.status != 1) return fail("预约已关闭，不能取消");
        if (q.s("reason").isEmpty()) return fail("请填写取消原因");
        r.status = -1;
        return Backend.reply(Backend.OK, "取消预约成功", null);
    }

    private Object signIn(Backend.Req q) {
        String refused = refuseSigned(q);
        if (refused != null) return fail(refused);
        ReservationSeed r = reservationBy(q.s("apply_num"));
        if (r == null || !r.phone.equals(q.user.phone)) return fail("预约不存在");
        if (r.status != 1) return fail("预约未成功，不能签到");
        if (openSession(q.user.phone) != null) return fail("已签到，请勿重复签到");
        return Backend.reply(Backend.OK, "签到成功", sessionMap(openSessionFor(q.user.phone)));
    }

    private Object signOutInit(Backend.Req q) {
        Session s = openSession(q.user.phone);
        if (s == null) return fail("当前没有进行中的培训");
        Map<String, Object> m = sessionMap(s);
        m.put("isPractice", 1);
        return ok(m);
    }

    private Object signOut(Backend.Req q) {
        String refused = refuseSigned(q);
        if (refused != null) return fail(refused);
        Session s = openSession(q.user.phone);
        if (s == null || !s.studentLoginNum.equals(q.s("student_login_num"))) return fail("签到记录不存在");
        s.closed = true;
        double minutes = ChronoUnit.MINUTES.between(s.start, LocalDateTime.now());
        Map<String, Object> m = sessionMap(s);
        m.put("jishiInfo", map("duration", minutes / 60, "minute", minutes, "loseMinute", 0.0, "money", 0.0, "remainDuration", 0.0));
        return Backend.reply(Backend.OK, "签退成功", m);
    }

    /** A sign-in or sign-out carries the face photo (a JPEG) and a signature (dt and an upper-case MD5 key). */
    private static String refuseSigned(Backend.Req q) {
        byte[] photo = q.files.get("studentPhoto");
        if (photo == null || photo.length < 4 || (photo[0] & 0xff) != 0xff || (photo[1] & 0xff) != 0xd8) return "未获取到人脸照片";
        if (q.s("dt").isEmpty() || !q.s("key").matches("[0-9A-F]{32}")) return "签名错误";
        return null;
    }

    // ---- helpers ----

    static Map<String, Object> ok(Object data) { return Backend.reply(Backend.OK, "成功", data); }

    static Map<String, Object> fail(String msg) { return Backend.reply(Backend.FAIL, msg, null); }

    /** A JSON object from name, value pairs, in order. */
    static Map<String, Object> map(Object... pairs) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) m.put((String) pairs[i], pairs[i + 1]);
        return m;
    }

    private static int num(Object o) { return ((Number) o).intValue(); }

    /** "2026-3-5" or "2026-03-05". */
    private static LocalDate date(String s) {
        String[] p = s.trim().split("-");
        return LocalDate.of(Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2]));
    }

    private static int minutes(String frame) {
        return (int) ChronoUnit.MINUTES.between(LocalTime.parse(frame.substring(0, 5)), LocalTime.parse(frame.substring(6)));
    }

    /** 科一/科四课堂 parts (x2) use class hours, 模拟 parts (x3) simulator hours, the rest driving hours. */
    private static int kind(int part) { return part % 10 == 2 ? 0 : part % 10 == 3 ? 1 : 2; }

    private static Map<String, Object> billingRow(String time, int type, int minutes, String remark) {
        return map("remrks", remark, "createTime", time, "operateType", type, "duration", String.valueOf(minutes));
    }

    private Balance balanceOf(String phone) { return balances.computeIfAbsent(phone, k -> new Balance()); }

    private Plan plan(int part, int day, String frame) {
        for (Plan p : plansOn(part, today.plusDays(day))) if (p.frame.equals(frame)) return p;
        throw new IllegalArgumentException("no plan " + part + " " + day + " " + frame);
    }

    private List<Plan> plansOn(int part, LocalDate day) {
        List<Plan> list = new ArrayList<>();
        for (Plan p : plans) if (p.part == part && p.date.equals(day)) list.add(p);
        list.sort(Comparator.comparing(p -> p.frame));
        return list;
    }

    private Run run(int busId, LocalDate day) {
        for (Run r : runs) if (r.bus.id == busId && r.date.equals(day)) return r;
        Run r = new Run();
        r.id = ++seq;
        for (BusSeed bus : seed.buses) if (bus.id == busId) r.bus = bus;
        r.date = day;
        r.residue = r.bus.seats;
        runs.add(r);
        return r;
    }

    private Run runBy(int id) {
        for (Run r : runs) if (r.id == id) return r;
        return null;
    }

    private Ride addRide(String phone, Run run, int pick, int drop) {
        Ride r = new Ride();
        r.id = ++seq;
        r.phone = phone;
        r.run = run;
        r.pick = pick;
        r.drop = drop;
        rides.add(r);
        run.residue--;
        return r;
    }

    private static int stopIndex(Run r, int viaId) {
        for (int i = 0; i < r.bus.stops.size(); i++) if (num(r.bus.stops.get(i).get(0)) == viaId) return i;
        return -1;
    }

    private static String stopName(Run r, int viaId) { return (String) r.bus.stops.get(stopIndex(r, viaId)).get(1); }

    private List<Ride> ridesOf(String phone) {
        List<Ride> list = new ArrayList<>();
        for (Ride r : rides) if (r.phone.equals(phone)) list.add(0, r);
        return list;
    }

    private List<HoursSeed> hoursOf(String phone) {
        List<HoursSeed> list = new ArrayList<>();
        for (HoursSeed h : seed.hours) if (h.phone.equals(phone)) list.add(h);
        return list;
    }

    /** A stage's punch records: one a day from its first day; the listed ones rejected, the last ones not yet audited. */
    private static List<Map<String, Object>> records(HoursSeed h) {
        List<Map<String, Object>> list = new ArrayList<>();
        LocalDateTime start = LocalDateTime.parse(h.from + "T" + h.start);
        for (int i = 0; i < h.count; i++) {
            int status = h.rejected.contains(i) ? 2 : i >= h.count - h.pending ? 0 : 1;
            list.add(map("subjcode", STAGES[h.sub], "starttime", start.plusDays(i).format(TIME), "endtime", start.plusDays(i).plusMinutes(h.minutes).format(TIME),
                    "duration", String.valueOf(h.minutes), "auditStatus", status, "auditReason", status == 2 ? "轨迹异常" : ""));
        }
        return list;
    }

    private Backend.Coach coachOfStage(String phone, int sub) {
        for (HoursSeed h : hoursOf(phone))
            if (h.sub == sub) for (Backend.Coach c : b.db.coaches) if (c.coachnum.equals(h.coach)) return c;
        return null;
    }

    private Evaluation evaluation(String phone, int type, int sub) {
        for (Evaluation e : evaluations) if (e.phone.equals(phone) && e.type == type && e.subjcode == sub) return e;
        return null;
    }

    private ReservationSeed reservationBy(String simunum) {
        for (ReservationSeed r : seed.reservations) if (r.simunum.equals(simunum)) return r;
        return null;
    }

    private ReservationSeed reservationOf(Backend.Req q) {
        ReservationSeed r = reservationBy(q.s("simunum"));
        return r != null && r.phone.equals(q.user.phone) && r.plannum.equals(q.s("plannum")) ? r : null;
    }

    private Map<String, Object> reservationMap(ReservationSeed r) {
        String coachName = "", day = today.plusDays(r.day).format(DAY);
        for (Backend.Coach c : b.db.coaches) if (c.coachnum.equals(r.coach)) coachName = c.name;
        return map("part", r.part, "isSimulate", r.isSimulate, "startDate", day + " " + r.start + ":00", "endDate", day + " " + r.end + ":00",
                "coachName", coachName, "simunum", r.simunum, "plannum", r.plannum);
    }

    private Session openSession(String phone) {
        for (Session s : sessions) if (s.phone.equals(phone) && !s.closed) return s;
        return null;
    }

    private Session openSessionFor(String phone) {
        Session s = new Session();
        s.phone = phone;
        s.studentLoginNum = "SL" + (++seq);
        s.coachLoginNum = "CL" + seq;
        s.start = LocalDateTime.now();
        sessions.add(s);
        return s;
    }

    private static Map<String, Object> sessionMap(Session s) {
        return map("student_login_num", s.studentLoginNum, "coach_login_num", s.coachLoginNum, "student_record_start_date", s.start.format(TIME));
    }
}
