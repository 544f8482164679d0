// Part of the stand-in for the app's own server: training plans and bookings with their balances, the shuttle bus, training hours
// and stage evaluations, the week booking, and simulator reservations with face sign-in and sign-out.
package backend;

import java.time.LocalDate;
import java.time.LocalDateTime;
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

public final class Train {
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd"), TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final int PAGE = 6;

    static class PlanSeed { int part, price; List<Integer> days; List<List<Object>> slots; }
    static class BalanceSeed { String phone; int kt, mn, sc; List<List<Object>> billing; }
    static class BusSeed { int id, seats; String startTime, endTime, from, to, licnum, phone; List<Integer> days; List<List<Object>> stops; }
    static class RideSeed { String phone; int bus, day, pick, drop, state; }
    static class HoursSeed { String phone, status, coach, from, start; int sub, credit, count, minutes, pending; List<Integer> rejected; }
    static class MileageSeed { String phone; double total, valid; }
    static class ReservationSeed { String phone, simunum, plannum, start, end, coach, price; int part, isSimulate, status, day; }
    static class SessionSeed { String phone, coach; int minutesAgo; }
    static class Seed {
        List<PlanSeed> plans; List<BalanceSeed> balances; List<BusSeed> buses; List<RideSeed> rides; List<HoursSeed> hours;
        List<MileageSeed> mileage; List<List<Object>> labels; List<ReservationSeed> reservations; List<SessionSeed> sessions;
    }

    /** One bookable slot: a part's time frame on a day, with its seats and who took them. */
    static class Plan { int id, part, seats, residue, price; LocalDate date; String frame; final Set<String> takers = new HashSet<>(); }
    static class Balance { int kt, mn, sc; final List<Map<String, Object>> billing = new ArrayList<>(); }
    /** A bus running on one day: its id is the detailId the app sends. */
    static class Run { int id, residue; BusSeed bus; LocalDate date; }
    static class Ride { int id, pick, drop, state; Run run; String phone; }
    static class Evaluation { String phone, coachnum, remarks, labels; int type, subjcode; int[] ratings; }
    static class Session { String phone, coach, studentLoginNum, coachLoginNum; LocalDateTime start; boolean closed; }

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
        for (PlanSeed p : seed.plans) {
            for (int day : p.days) {
                for (List<Object> slot : p.slots) {
                    Plan plan = new Plan();
                    plan.id = ++seq;
                    plan.part = p.part;
                    plan.price = p.price;
                    plan.date = today.plusDays(day);
                    plan.frame = (String) slot.get(0);
                    plan.seats = plan.residue = ((Number) slot.get(1)).intValue();
                    plans.add(plan);
                }
            }
        }
        for (BalanceSeed s : seed.balances) {
            Balance bal = new Balance();
            bal.kt = s.kt;
            bal.mn = s.mn;
            bal.sc = s.sc;
            for (List<Object> row : s.billing) bal.billing.add(billingRow((String) row.get(0), ((Number) row.get(1)).intValue(), ((Number) row.get(2)).intValue(), (String) row.get(3)));
            balances.put(s.phone, bal);
        }
        for (RideSeed s : seed.rides) {
            Ride r = new Ride();
            r.id = ++seq;
            r.run = run(s.bus, today.plusDays(s.day));
            r.phone = s.phone;
            r.pick = s.pick;
            r.drop = s.drop;
            r.state = s.state;
            if (r.state == 0) r.run.residue--;
            rides.add(r);
        }
        for (SessionSeed s : seed.sessions) {
            Session x = new Session();
            x.phone = s.phone;
            x.coach = s.coach;
            x.studentLoginNum = "SL" + (++seq);
            x.coachLoginNum = "CL" + seq;
            x.start = LocalDateTime.now().minusMinutes(s.minutesAgo);
            sessions.add(x);
        }
    }

    static void register(Backend b) {
        Train t = train = new Train(b);
        // M7 (and M1's calendar): plans by day and booking
        b.tokenRoute("api/simulatePlan/table", t::table);
        b.tokenRoute("api/simulatePlan/subscribe", t::subscribe);
        // M8
        b.tokenRoute("api/virtual/billing", t::billing);
        // M9, M10: shuttle bus
        b.tokenRoute("api/jsyy/getJsClasses", t::busRuns);
        b.tokenRoute("api/jsyy/getDetailVia", t::busStops);
        b.tokenRoute("api/jsyy/saveDetailViaLog", t::busBook);
        b.tokenRoute("api/jsyy/getDetailViaLog", t::busRides);
        b.tokenRoute("api/jsyy/cancelDetailViaLog", t::busCancel);
        // M11: training hours and stage evaluation
        b.tokenRoute("student/query/duration", t::duration);
        b.tokenRoute("student/query/mileage", t::mileage);
        b.tokenRoute("student/query/period", t::period);
        b.tokenRoute("module/stageEvaluation/judge", t::judge);
        b.tokenRoute("module/stageEvaluationLabel/list", t::labels);
        b.tokenRoute("module/stageEvaluation/getCoach", t::stageCoach);
        b.tokenRoute("module/stageEvaluation/add", t::evaluate);
        // M12: week booking
        b.tokenRoute("student/simulate/getWeekCourses", t::weekCourses);
        b.tokenRoute("student/simulate/getDayCourse", t::dayCourses);
        b.tokenRoute("student/simulate/getCoachList", t::coachList);
        // M13: reservations and face sign-in/out
        b.tokenRoute("studentAPI/simuclass/getReservedList", t::reservations);
        b.tokenRoute("studentAPI/simuclass/getReserved", t::reservation);
        b.tokenRoute("studentAPI/simuclass/cancelReserved", t::cancelReservation);
        b.tokenRoute("jishi/simustudent/student_login", t::signIn);
        b.tokenRoute("jishi/simustudent/student_login_init", t::signOutInit);
        b.tokenRoute("jishi/simustudent/student_login_out", t::signOut);
    }

    // ---- state for tests ----

    /** Seats left and whether the student holds the slot of a part on today+day. */
    public static synchronized int seatsLeft(int part, int day, String frame) { return train.plan(part, day, frame).residue; }

    public static synchronized boolean holds(String phone, int part, int day, String frame) { return train.plan(part, day, frame).takers.contains(phone); }

    /** "课堂/模拟/实操" minutes left, e.g. "240/600/900". */
    public static synchronized String balance(String phone) {
        Balance bal = train.balances.get(phone);
        return bal.kt + "/" + bal.mn + "/" + bal.sc;
    }

    /** The student's bus rides as "stop-stop:state", newest first. */
    public static synchronized List<String> rides(String phone) {
        List<String> list = new ArrayList<>();
        for (Ride r : train.ridesOf(phone)) list.add(train.stopName(r.run, r.pick) + "-" + train.stopName(r.run, r.drop) + ":" + r.state);
        return list;
    }

    /** "type subjcode coachnum ratings remarks labels" of each evaluation the student made. */
    public static synchronized List<String> evaluations(String phone) {
        List<String> list = new ArrayList<>();
        for (Evaluation e : train.evaluations)
            if (e.phone.equals(phone)) list.add(e.type + " " + e.subjcode + " " + e.coachnum + " " + Arrays.toString(e.ratings) + " " + e.remarks + " " + e.labels);
        return list;
    }

    public static synchronized int reservationStatus(String simunum) { return train.reservationBy(simunum).status; }

    /** Whether the student has an open face sign-in session. */
    public static synchronized boolean inSession(String phone) { return train.openSession(phone) != null; }

    // ---- M7: plans and bookings ----

    private Map<String, Object> table(Backend.Req q) {
        LocalDate day = date(q.s("startDate"));
        int part = q.i("isSimulate");
        String phone = q.user.phone;
        List<Map<String, Object>> all = new ArrayList<>(), am = new ArrayList<>(), pm = new ArrayList<>();
        int minutes = 0;
        for (Plan p : plansOn(part, day)) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("planId", p.id);
            m.put("timeFrame", p.frame);
            m.put("residueNumber", p.residue);
            m.put("isMake", p.takers.contains(phone) ? 1 : p.residue == 0 ? 2 : 0);
            all.add(m);
            (Integer.parseInt(p.frame.substring(0, 2)) < 12 ? am : pm).add(m);
            if (p.takers.contains(phone)) minutes += minutes(p.frame);
        }
        Set<String> exist = new java.util.TreeSet<>();
        for (Plan p : plans) if (p.part == part && !p.date.isBefore(today)) exist.add(p.date.format(DAY));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("isSimulate", String.valueOf(part));
        m.put("currentDate", day.getMonthValue() + "月" + day.getDayOfMonth() + "日");
        m.put("week", "星期" + "一二三四五六日".charAt(day.getDayOfWeek().getValue() - 1));
        m.put("theDay", String.valueOf(minutes));
        m.put("existDate", new ArrayList<>(exist));
        m.put("planList", all);
        m.put("amPlanList", am);
        m.put("pmPlanList", pm);
        return Backend.reply(Backend.OK, "成功", m);
    }

    private Map<String, Object> subscribe(Backend.Req q) {
        String phone = q.user.phone;
        List<Plan> picked = new ArrayList<>();
        for (String id : q.s("planIds").split(",")) {
            Plan p = null;
            for (Plan x : plans) if (String.valueOf(x.id).equals(id.trim())) p = x;
            if (p == null) return Backend.reply(Backend.FAIL, "预约时段不存在", null);
            if (p.date.isBefore(today)) return Backend.reply(Backend.FAIL, p.frame + "已过预约时间", null);
            if (p.takers.contains(phone)) return Backend.reply(Backend.FAIL, p.frame + "已预约，请勿重复预约", null);
            if (p.residue <= 0) return Backend.reply(Backend.FAIL, p.frame + "时间段已约满", null);
            picked.add(p);
        }
        Balance bal = balances.computeIfAbsent(phone, k -> new Balance());
        int[] need = new int[3];
        for (Plan p : picked) need[kind(p.part)] += minutes(p.frame);
        int[] have = {bal.kt, bal.mn, bal.sc};
        for (int k = 0; k < 3; k++) if (need[k] > have[k]) return Backend.reply(Backend.FAIL, KINDS[k] + "余额不足", null);
        for (Plan p : picked) {
            p.residue--;
            p.takers.add(phone);
            int min = minutes(p.frame);
            if (kind(p.part) == 0) bal.kt -= min; else if (kind(p.part) == 1) bal.mn -= min; else bal.sc -= min;
            bal.billing.add(0, billingRow(LocalDateTime.now().format(TIME), 2, min, "预约" + p.date.format(DAY) + " " + p.frame));
        }
        return Backend.reply(Backend.OK, "预约成功", "预约成功");
    }

    // ---- M8 ----

    private Map<String, Object> billing(Backend.Req q) {
        Balance bal = balances.computeIfAbsent(q.user.phone, k -> new Balance());
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("ktDuration", String.valueOf(bal.kt));
        m.put("mnDuration", String.valueOf(bal.mn));
        m.put("scDuration", String.valueOf(bal.sc));
        m.put("billing", bal.billing);
        return Backend.reply(Backend.OK, "成功", m);
    }

    // ---- M9, M10: shuttle bus ----

    private Map<String, Object> busRuns(Backend.Req q) {
        LocalDate day = date(q.s("placeDate"));
        List<Map<String, Object>> list = new ArrayList<>();
        for (BusSeed bus : seed.buses) {
            if (!bus.days.contains((int) ChronoUnit.DAYS.between(today, day))) continue;
            Run r = run(bus.id, day);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", r.id);
            m.put("startTime", bus.startTime);
            m.put("endTime", bus.endTime);
            m.put("residueNumber", r.residue);
            m.put("placeLocation", bus.from);
            m.put("reachLocation", bus.to);
            m.put("isWhether", false);
            list.add(m);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("placeDate", day.format(DAY));
        m.put("classesList", list);
        return Backend.reply(Backend.OK, "成功", m);
    }

    private Map<String, Object> busStops(Backend.Req q) {
        Run r = runBy(q.i("detailId"));
        if (r == null) return Backend.reply(Backend.FAIL, "班次不存在", null);
        List<Map<String, Object>> list = new ArrayList<>();
        for (List<Object> s : r.bus.stops) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("viaId", ((Number) s.get(0)).intValue());
            m.put("viaName", s.get(1));
            m.put("intervalTime", s.get(2));
            m.put("viaLatLong", s.get(3));
            list.add(m);
        }
        return Backend.reply(Backend.OK, "成功", list);
    }

    private Map<String, Object> busBook(Backend.Req q) {
        Run r = runBy(q.i("detailId"));
        if (r == null) return Backend.reply(Backend.FAIL, "班次不存在", null);
        int pick = stopIndex(r, q.i("pickViaId")), drop = stopIndex(r, q.i("dropViaId"));
        if (pick < 0 || drop < 0) return Backend.reply(Backend.FAIL, "站点不在该班次线路上", null);
        if (pick >= drop) return Backend.reply(Backend.FAIL, "下车站点须在上车站点之后", null);
        for (Ride x : rides) if (x.run == r && x.phone.equals(q.user.phone) && x.state == 0) return Backend.reply(Backend.FAIL, "您已预约该班次", null);
        if (r.residue <= 0) return Backend.reply(Backend.FAIL, "该班次座位已满", null);
        Ride ride = new Ride();
        ride.id = ++seq;
        ride.run = r;
        ride.phone = q.user.phone;
        ride.pick = q.i("pickViaId");
        ride.drop = q.i("dropViaId");
        rides.add(ride);
        r.residue--;
        return Backend.reply(Backend.OK, "预约成功", null);
    }

    private Map<String, Object> busRides(Backend.Req q) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Ride r : ridesOf(q.user.phone)) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", r.id);
            m.put("detailId", r.run.id);
            m.put("placeDate", r.run.date.format(DAY));
            m.put("startTime", r.run.bus.startTime);
            m.put("endTime", r.run.bus.endTime);
            m.put("placeLocation", r.run.bus.from);
            m.put("reachLocation", r.run.bus.to);
            m.put("pickViaName", stopName(r.run, r.pick));
            m.put("dropViaName", stopName(r.run, r.drop));
            m.put("licnum", r.run.bus.licnum);
            m.put("coachPhone", r.run.bus.phone);
            m.put("state", r.state);
            list.add(m);
        }
        return Backend.reply(Backend.OK, "成功", list);
    }

    private Map<String, Object> busCancel(Backend.Req q) {
        for (Ride r : ridesOf(q.user.phone)) {
            if (!String.valueOf(r.id).equals(q.s("jsyyLogId"))) continue;
            if (r.state != 0) return Backend.reply(Backend.FAIL, "该预约已取消", null);
            r.state = 1;
            r.run.residue++;
            return Backend.reply(Backend.OK, "取消成功", null);
        }
        return Backend.reply(Backend.FAIL, "预约记录不存在", null);
    }

    // ---- M11: training hours, mileage, punch records, stage evaluation ----

    private Map<String, Object> duration(Backend.Req q) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (HoursSeed h : hoursOf(q.user.phone)) {
            int total = 0, valid = 0;
            for (Map<String, Object> r : records(h)) {
                total += h.minutes;
                if ((int) r.get("auditStatus") == 1) valid += h.minutes;
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("subject", h.sub < 3 ? h.sub : 3);
            m.put("classType", h.sub == 4 ? 2 : 1);
            m.put("duration", total);
            m.put("validtime", valid);
            m.put("credit", h.credit);
            m.put("count", h.count);
            m.put("status", h.status);
            list.add(m);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("apply", new ArrayList<>());
        m.put("traintime", list);
        m.put("advertisementStatus", "0");
        return Backend.reply(Backend.OK, "成功", m);
    }

    private Map<String, Object> mileage(Backend.Req q) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("totalMileage", 0.0);
        m.put("validMileage", 0.0);
        for (MileageSeed s : seed.mileage) {
            if (!s.phone.equals(q.user.phone)) continue;
            m.put("totalMileage", s.total);
            m.put("validMileage", s.valid);
        }
        return Backend.reply(Backend.OK, "成功", m);
    }

    /** One page (from 1) of a stage's punch records, newest first; totalCount is the number of pages, as the app reads it. */
    private Map<String, Object> period(Backend.Req q) {
        List<Map<String, Object>> all = new ArrayList<>();
        for (HoursSeed h : hoursOf(q.user.phone)) if (h.sub == q.i("subject")) all.addAll(records(h));
        all.sort(Comparator.comparing((Map<String, Object> r) -> (String) r.get("starttime")).reversed());
        int size = Math.max(1, q.i("pageSize")), from = Math.min(all.size(), (Math.max(1, q.i("page")) - 1) * size);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("stunumTime", all.subList(from, Math.min(all.size(), from + size)));
        m.put("totalCount", (all.size() + size - 1) / size);
        return Backend.reply(Backend.OK, "成功", m);
    }

    /** Whether the school and the coach have been rated, for each of the four stages in the order of the hours grid. */
    private Map<String, Object> judge(Backend.Req q) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int sub = 1; sub <= 4; sub++) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("subject", sub);
            m.put("schoolStatus", evaluation(q.user.phone, 1, sub) != null);
            m.put("coachStatus", evaluation(q.user.phone, 2, sub) != null);
            list.add(m);
        }
        return Backend.reply(Backend.OK, "成功", list);
    }

    private Map<String, Object> labels(Backend.Req q) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (List<Object> l : seed.labels) {
            if (((Number) l.get(1)).intValue() != q.i("labelType")) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", ((Number) l.get(0)).intValue());
            m.put("content", l.get(2));
            list.add(m);
        }
        return Backend.reply(Backend.OK, "成功", list);
    }

    /** The coach who trained the student in subject 2 or 3. */
    private Map<String, Object> stageCoach(Backend.Req q) {
        List<Map<String, Object>> list = new ArrayList<>();
        Backend.Coach c = coachOfStage(q.user.phone, q.i("subject"));
        if (c != null) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("coachname", c.name);
            m.put("coachnum", c.coachnum);
            m.put("inscode", c.inscode);
            m.put("stunum", q.user.stunum);
            m.put("stuname", q.user.name);
            list.add(m);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("totalCount", list.size());
        m.put("stunumTime", list);
        return Backend.reply(Backend.OK, "成功", m);
    }

    /** Rates the school (type 1) or the stage's coach (type 2) once per stage; the app checks code 0. */
    private Map<String, Object> evaluate(Backend.Req q) {
        int type = q.i("evaluationType"), sub = q.i("subjcode");
        if ((type != 1 && type != 2) || sub < 1 || sub > 4) return Backend.reply(Backend.FAIL, "评价阶段不正确", null);
        String[] keys = {"wholeServer", "teachingTeaching", "teachingAbility", "teachingEnvironment", "carCondition"};
        int[] ratings = new int[keys.length];
        for (int i = 0; i < keys.length; i++) {
            ratings[i] = q.i(keys[i]);
            if (ratings[i] < 1 || ratings[i] > 5) return Backend.reply(Backend.FAIL, "请为每一项打分", null);
        }
        if (type == 2) {
            Backend.Coach c = coachOfStage(q.user.phone, sub);
            if (c == null || !c.coachnum.equals(q.s("coachnum"))) return Backend.reply(Backend.FAIL, "教练信息不正确", null);
        }
        if (evaluation(q.user.phone, type, sub) != null) return Backend.reply(Backend.FAIL, "该阶段已评价", null);
        List<String> labels = new ArrayList<>();
        for (String id : q.s("labelList").split(",")) {
            if (id.isEmpty()) continue;
            boolean known = false;
            for (List<Object> l : seed.labels) known |= String.valueOf(((Number) l.get(0)).intValue()).equals(id) && ((Number) l.get(1)).intValue() == type;
            if (!known) return Backend.reply(Backend.FAIL, "评价标签不存在", null);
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

    // ---- M12: week booking ----

    private Map<String, Object> weekCourses(Backend.Req q) {
        LocalDate from = date(q.s("date"));
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("startdDate", from.plusDays(i).format(DAY));
            m.put("isExist", plansOn(q.i("part"), from.plusDays(i)).isEmpty() ? 0 : 1);
            list.add(m);
        }
        return Backend.reply(Backend.OK, "成功", list);
    }

    private Map<String, Object> dayCourses(Backend.Req q) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Plan p : plansOn(q.i("part"), date(q.s("date")))) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("planNum", String.valueOf(p.id));
            m.put("inscode", q.user.inscode);
            m.put("part", p.part);
            m.put("startDate", p.date.format(DAY));
            m.put("startTime", p.frame.substring(0, 5));
            m.put("endTime", p.frame.substring(6));
            m.put("canApplyNumber", p.seats);
            m.put("haveApplyNumber", p.seats - p.residue);
            m.put("price", p.price);
            m.put("isSimulate", q.i("isSimulate"));
            m.put("isReserved", p.takers.contains(q.user.phone) ? 1 : 0);
            list.add(m);
        }
        return Backend.reply(Backend.OK, "成功", list);
    }

    private Map<String, Object> coachList(Backend.Req q) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Backend.Coach c : b.db.coaches) {
            if (!c.inscode.equals(q.user.inscode)) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("name", c.name);
            m.put("sex", 1);
            m.put("averageScore", c.evaluateScore);
            m.put("teachpermitted", c.teachpermitted);
            m.put("mobile", "");
            m.put("photo", b.url() + c.photo);
            list.add(m);
        }
        return Backend.reply(Backend.OK, "成功", list);
    }

    // ---- M13: reservations, face sign-in and sign-out ----

    private Map<String, Object> reservations(Backend.Req q) {
        List<ReservationSeed> mine = new ArrayList<>();
        for (ReservationSeed r : seed.reservations) if (r.phone.equals(q.user.phone)) mine.add(r);
        mine.sort(Comparator.comparingInt((ReservationSeed r) -> r.day).reversed());
        int from = Math.min(mine.size(), (Math.max(1, q.i("page")) - 1) * PAGE);
        List<Map<String, Object>> list = new ArrayList<>();
        for (ReservationSeed r : mine.subList(from, Math.min(mine.size(), from + PAGE))) {
            Map<String, Object> m = reservationMap(r);
            m.put("status", r.status);
            m.put("isapply", 0);
            m.put("ispractice", openSession(r.phone) != null ? 1 : 0);
            m.put("coachNum", r.coach);
            list.add(m);
        }
        return Backend.reply(Backend.OK, "成功", list);
    }

    private Map<String, Object> reservation(Backend.Req q) {
        ReservationSeed r = reservationOf(q);
        if (r == null) return Backend.reply(Backend.FAIL, "预约不存在", null);
        Map<String, Object> m = reservationMap(r);
        m.put("price", r.price);
        return Backend.reply(Backend.OK, "成功", m);
    }

    private Map<String, Object> cancelReservation(Backend.Req q) {
        ReservationSeed r = reservationOf(q);
        if (r == null) return Backend.reply(Backend.FAIL, "预约不存在", null);
        if (r.status != 0 && r.status != 1) return Backend.reply(Backend.FAIL, "预约已关闭，不能取消", null);
        if (q.s("reason").isEmpty()) return Backend.reply(Backend.FAIL, "请填写取消原因", null);
        r.status = -1;
        return Backend.reply(Backend.OK, "取消预约成功", null);
    }

    private Map<String, Object> signIn(Backend.Req q) {
        String refused = refuseSigned(q);
        if (refused != null) return Backend.reply(Backend.FAIL, refused, null);
        ReservationSeed r = reservationBy(q.s("apply_num"));
        if (r == null || !r.phone.equals(q.user.phone)) return Backend.reply(Backend.FAIL, "预约不存在", null);
        if (r.status != 1) return Backend.reply(Backend.FAIL, "预约未成功，不能签到", null);
        if (openSession(q.user.phone) != null) return Backend.reply(Backend.FAIL, "已签到，请勿重复签到", null);
        Session s = new Session();
        s.phone = q.user.phone;
        s.coach = q.s("coach_num");
        s.studentLoginNum = "SL" + (++seq);
        s.coachLoginNum = "CL" + seq;
        s.start = LocalDateTime.now();
        sessions.add(s);
        return Backend.reply(Backend.OK, "签到成功", sessionMap(s));
    }

    private Map<String, Object> signOutInit(Backend.Req q) {
        Session s = openSession(q.user.phone);
        if (s == null) return Backend.reply(Backend.FAIL, "当前没有进行中的培训", null);
        Map<String, Object> m = sessionMap(s);
        m.put("isPractice", 1);
        return Backend.reply(Backend.OK, "成功", m);
    }

    private Map<String, Object> signOut(Backend.Req q) {
        String refused = refuseSigned(q);
        if (refused != null) return Backend.reply(Backend.FAIL, refused, null);
        Session s = openSession(q.user.phone);
        if (s == null || !s.studentLoginNum.equals(q.s("student_login_num"))) return Backend.reply(Backend.FAIL, "签到记录不存在", null);
        s.closed = true;
        long minutes = ChronoUnit.MINUTES.between(s.start, LocalDateTime.now());
        Map<String, Object> jishi = new LinkedHashMap<>();
        jishi.put("duration", minutes / 60.0);
        jishi.put("minute", (double) minutes);
        jishi.put("loseMinute", 0.0);
        jishi.put("money", 0.0);
        jishi.put("remainDuration", 0.0);
        Map<String, Object> m = sessionMap(s);
        m.put("jishiInfo", jishi);
        return Backend.reply(Backend.OK, "签退成功", m);
    }

    /** A sign-in or sign-out needs the face photo (a JPEG) and the request's signature fields. */
    private static String refuseSigned(Backend.Req q) {
        byte[] photo = q.files.get("studentPhoto");
        if (photo == null || photo.length < 4 || (photo[0] & 0xff) != 0xff || (photo[1] & 0xff) != 0xd8) return "未获取到人脸照片";
        if (q.s("dt").isEmpty() || !q.s("key").matches("[0-9A-F]{32}")) return "签名错误";
        return null;
    }

    // ---- lookups ----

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

    private static final String[] KINDS = {"课堂课时", "模拟课时", "实操课时"};

    /** 科一/科四课堂 are class hours, 模拟 parts simulator hours, the rest driving hours. */
    private static int kind(int part) {
        return part % 10 == 2 ? 0 : part % 10 == 3 ? 1 : 2;
    }

    private static int minutes(String frame) {
        String[] t = frame.split("-");
        return (int) ChronoUnit.MINUTES.between(java.time.LocalTime.parse(t[0]), java.time.LocalTime.parse(t[1]));
    }

    private static Map<String, Object> billingRow(String time, int type, int minutes, String remark) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("remrks", remark);
        m.put("createTime", time);
        m.put("operateType", type);
        m.put("duration", String.valueOf(minutes));
        return m;
    }

    /** "2026-3-5" or "2026-03-05". */
    private static LocalDate date(String s) {
        String[] p = s.trim().split("-");
        return LocalDate.of(Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2].substring(0, Math.min(2, p[2].length())).trim()));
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

    private static int stopIndex(Run r, int viaId) {
        for (int i = 0; i < r.bus.stops.size(); i++) if (((Number) r.bus.stops.get(i).get(0)).intValue() == viaId) return i;
        return -1;
    }

    private String stopName(Run r, int viaId) {
        return (String) r.bus.stops.get(stopIndex(r, viaId)).get(1);
    }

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

    private static final String[] STAGES = {"", "科目一", "科目二", "科目三实操", "科目三理论"};

    /** A stage's punch records: one a day from its first day, the listed ones rejected and the last ones not yet audited. */
    private static List<Map<String, Object>> records(HoursSeed h) {
        List<Map<String, Object>> list = new ArrayList<>();
        LocalDateTime start = LocalDateTime.parse(h.from + "T" + h.start);
        for (int i = 0; i < h.count; i++) {
            int status = h.rejected.contains(i) ? 2 : i >= h.count - h.pending ? 0 : 1;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("subjcode", STAGES[h.sub]);
            m.put("starttime", start.plusDays(i).format(TIME));
            m.put("endtime", start.plusDays(i).plusMinutes(h.minutes).format(TIME));
            m.put("duration", String.valueOf(h.minutes));
            m.put("auditStatus", status);
            m.put("auditReason", status == 2 ? "轨迹异常" : "");
            list.add(m);
        }
        return list;
    }

    private Backend.Coach coachOfStage(String phone, int sub) {
        for (HoursSeed h : hoursOf(phone)) {
            if (h.sub != sub) continue;
            for (Backend.Coach c : b.db.coaches) if (c.coachnum.equals(h.coach)) return c;
        }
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
        String coachName = "";
        for (Backend.Coach c : b.db.coaches) if (c.coachnum.equals(r.coach)) coachName = c.name;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("part", r.part);
        m.put("isSimulate", r.isSimulate);
        m.put("startDate", today.plusDays(r.day).format(DAY) + " " + r.start + ":00");
        m.put("endDate", today.plusDays(r.day).format(DAY) + " " + r.end + ":00");
        m.put("coachName", coachName);
        m.put("simunum", r.simunum);
        m.put("plannum", r.plannum);
        return m;
    }

    private Session openSession(String phone) {
        for (Session s : sessions) if (s.phone.equals(phone) && !s.closed) return s;
        return null;
    }

    private static Map<String, Object> sessionMap(Session s) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("student_login_num", s.studentLoginNum);
        m.put("coach_login_num", s.coachLoginNum);
        m.put("student_record_start_date", s.start.format(TIME));
        return m;
    }
}
