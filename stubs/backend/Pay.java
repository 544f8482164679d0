// Part of the stand-in for the app's own server: orders and coupons, lucky draws, share pictures, principal's mailbox, worker rating.
package backend;

import static backend.Backend.FAIL;
import static backend.Backend.OK;
import static backend.Backend.OK0;
import static backend.Backend.reply;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * A payment is handed to the payer's side (Alipay, WeChat) and stays unpaid here: this billing stand-in never marks an order paid.
 * Only a free coupon (order/freeActivate) opens a course without payment.
 */
public final class Pay {
    public static class Coupon { public int couponId, couponType, validDays; public double amount; public String name, description; }
    /** A lucky-draw activity: type 1 courses, 2 question bank; each student draws lotteryCount times, plus once per day shared. */
    public static class Activity { public int activityId, activityType, lotteryCount; public boolean share; public String name, description; public List<Coupon> coupons; }
    /** A coupon won in a draw; used once an order is paid or a free coupon is activated. */
    public static class Record { public String id, time, expiration; public int studentId, activityType, couponId; public boolean used; }
    public static class Order { public String id, path, money, payNum, lotteryRecordId, state; public int studentId, providerId, payStyle; public double amount; }
    public static class Picture { public int id; public String classification, content, crdateTime, color; public List<Integer> sharedBy = new ArrayList<>(); }
    public static class Mail { public int studentId, status, type; public String content, time; }
    public static class Staff { public String id, name; }
    public static class Score { public int studentId, score; public String staffId, content; }
    public static class Share { public int studentId, activityType; public String day; }
    static class Seed { List<Backend.Student> students; List<Activity> activities; List<Record> records; List<Picture> pictures; List<Staff> staff; List<Backend.Banner> banners; String popupPhoto; }

    private static final Map<Backend, Pay> BY_BACKEND = new HashMap<>();
    /** The merchant's ids at WeChat (app id, partner id) and at Alipay. */
    private static final String MERCHANT = "YOUR_WECHAT_APP_ID", PARTNER = "1900000109", ALIPAY_APP = "2021000000000000";

    private final Backend b;
    private final Seed seed;
    private final SecureRandom random = new SecureRandom();
    public final List<Order> orders = new ArrayList<>();
    public final List<Mail> mails = new ArrayList<>();
    public final List<Score> scores = new ArrayList<>();
    public final List<Share> shares = new ArrayList<>();

    private Pay(Backend b) {
        this.b = b;
        this.seed = b.seed("seed-pay.json", Seed.class);
    }

    /** This area's state in a running replacement, for tests. */
    public static Pay of(Backend b) { return BY_BACKEND.get(b); }

    public List<Record> records() { return seed.records; }

    public List<Picture> pictures() { return seed.pictures; }

    public Activity activity(int type) {
        for (Activity a : seed.activities) if (a.activityType == type) return a;
        return null;
    }

    public Coupon coupon(int couponId) {
        for (Activity a : seed.activities) for (Coupon c : a.coupons) if (c.couponId == couponId) return c;
        return null;
    }

    /** Draws the student has left in an activity. */
    public synchronized int drawsLeft(Backend.Student s, Activity a) {
        int left = a.lotteryCount;
        for (Share x : shares) if (x.studentId == s.id && x.activityType == a.activityType) left++;
        for (Record r : seed.records) if (r.studentId == s.id && r.activityType == a.activityType) left--;
        return Math.max(0, left);
    }

    static void register(Backend b) {
        Pay p = new Pay(b);
        BY_BACKEND.put(b, p);
        b.db.students.addAll(p.seed.students); // 801-803: students of these jobs, so that their writes touch no other area's students
        b.db.banners.addAll(p.seed.banners); // 24 the mailbox, 52 the draw's share picture
        // coupons and orders
        b.tokenRoute("institutionActivity/studentCoupon", p::studentCoupons);
        b.tokenRoute("order/freeActivate", p::freeActivate);
        for (String path : new String[]{"api/order/pay", "order/pay", "tk/order/pay", "api/order/valueAddedPay"}) b.tokenRoute(path, q -> p.order(q, path));
        // lucky draw and the after-login popup
        b.tokenRoute("institutionActivity/enabledCoupons", p::enabledCoupons);
        b.tokenRoute("institutionActivity/lottery", p::lottery);
        b.tokenRoute("institutionActivity/addSharingRecords", p::addShare);
        b.tokenRoute("institutionActivity/checkActivitiesAll", p::popup);
        // share pictures, mailbox, worker rating
        b.tokenRoute("api/share/pictures/list", p::pictureList);
        b.tokenRoute("api/share/pictures/record/*", p::pictureShared);
        b.tokenRoute("admission/principal/mailbox/add", p::mail);
        b.tokenRoute("student/staffScore", p::staffScore);
    }

    // ---- coupons and orders ----

    private Object studentCoupons(Backend.Req q) {
        List<Map<String, Object>> list = new ArrayList<>();
        String today = LocalDate.now().toString();
        for (Record r : seed.records) {
            if (r.studentId != q.user.id || r.activityType != q.i("activityType") || r.used || r.expiration.compareTo(today) < 0) continue;
            Coupon c = coupon(r.couponId);
            Map<String, Object> m = couponMap(c);
            m.put("lotteryRecordId", r.id);
            m.put("expirationTime", r.expiration);
            list.add(m);
        }
        return reply(OK, "成功", list);
    }

    private Record usable(Backend.Req q) {
        for (Record r : seed.records) {
            if (r.id.equals(q.s("lotteryRecordId")) && r.studentId == q.user.id && !r.used && r.expiration.compareTo(LocalDate.now().toString()) >= 0) return r;
        }
        return null;
    }

    private Object freeActivate(Backend.Req q) {
        Record r = usable(q);
        if (r == null || r.activityType != q.i("activityType") || coupon(r.couponId).couponType != 2) return reply(FAIL, "优惠券不可用", null);
        if (q.i("providerId") <= 0) return reply(FAIL, "课程不存在", null);
        r.used = true;
        Order o = newOrder(q, "order/freeActivate", 0, "0", r.id);
        o.state = "free";
        q.user.providerId = o.providerId;
        q.user.studyStatus = 1;
        return reply(OK, "成功", "免单激活成功");
    }

    /** Creates an unpaid order and hands back what the payer's side needs: Alipay's order string or WeChat's pay request. */
    private Object order(Backend.Req q, String path) {
        double money;
        try {
            money = Double.parseDouble(q.s("money"));
        } catch (NumberFormatException e) {
            return reply(FAIL, "支付金额错误", null);
        }
        if (money <= 0 || q.i("providerId") <= 0) return reply(FAIL, "订单信息错误", null);
        double amount = money;
        if (!q.s("lotteryRecordId").isEmpty()) {
            Record r = usable(q);
            if (r == null || coupon(r.couponId).couponType == 2) return reply(FAIL, "优惠券不可用", null);
            amount = Math.max(0, Math.round((money - coupon(r.couponId).amount) * 100) / 100.0);
        }
        Order o = newOrder(q, path, amount, q.s("money"), q.s("lotteryRecordId"));
        Map<String, Object> info = new LinkedHashMap<>();
        if (o.payStyle == 1) {
            String biz = "{\"out_trade_no\":\"" + o.id + "\",\"total_amount\":\"" + String.format("%.2f", amount) + "\",\"subject\":\"课程购买\",\"product_code\":\"QUICK_MSECURITY_PAY\"}";
            String unsigned = "app_id=" + ALIPAY_APP + "&biz_content=" + enc(biz) + "&charset=utf-8&method=alipay.trade.app.pay&sign_type=RSA2&timestamp="
                    + enc(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())) + "&version=1.0";
            // With sign_type=RSA2, Alipay expects sign to be a base64 SHA256withRSA signature made
            // with the merchant's private key over the sorted parameters. This stub appends
            // Backend.md5 of the already-encoded unsigned string instead.
            info.put("orderStr", unsigned + "&sign=" + Backend.md5(unsigned));
        } else {
            info.put("appid", MERCHANT);
            info.put("partnerid", PARTNER);
            // In WeChat Pay's app flow, prepayid is the prepay_id returned by WeChat's
            // unified-order call. Here it is only made up from the local order id.
            info.put("prepayid", "wx" + o.id);
            info.put("noncestr", Long.toHexString(random.nextLong()));
            info.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            info.put("package", "Sign=WXPay");
            // WeChat Pay's MD5 sign hashes the key=value pairs sorted by key and joined with &,
            // followed by &key= and the merchant's API key. This stub uppercases Backend.md5 of
            // the bare values run together, with no keys and no API key.
            info.put("sign", Backend.md5(MERCHANT + PARTNER + "wx" + o.id + info.get("noncestr") + info.get("timestamp")).toUpperCase());
        }
        return reply(OK, "下单成功", info);
    }

    private Order newOrder(Backend.Req q, String path, double amount, String money, String recordId) {
        Order o = new Order();
        o.id = String.format("JQ%s%04d", new SimpleDateFormat("yyyyMMdd").format(new Date()), orders.size() + 1);
        o.path = path;
        o.studentId = q.user.id;
        o.providerId = q.i("providerId");
        o.payStyle = q.i("payStyle");
        o.money = money;
        o.amount = amount;
        o.payNum = q.s("payNum");
        o.lotteryRecordId = recordId;
        o.state = "unpaid";
        orders.add(o);
        return o;
    }

    // ---- lucky draw and the after-login popup ----

    private Object enabledCoupons(Backend.Req q) {
        Activity a = activity(q.i("activityType"));
        if (a == null) return reply(FAIL, "暂无活动", null);
        List<Map<String, Object>> coupons = new ArrayList<>();
        for (Coupon c : a.coupons) coupons.add(couponMap(c));
        List<String> broadcast = new ArrayList<>();
        for (Record r : seed.records) {
            if (r.activityType != a.activityType) continue;
            for (Backend.Student s : b.db.students) {
                if (s.id == r.studentId) broadcast.add(0, s.phone.substring(0, 3) + "****" + s.phone.substring(7) + " 抽中了 " + coupon(r.couponId).name);
            }
        }
        Map<String, Object> activity = new LinkedHashMap<>();
        activity.put("name", a.name);
        activity.put("description", a.description);
        activity.put("activityId", a.activityId);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("coupons", coupons);
        m.put("lotteryCount", drawsLeft(q.user, a));
        m.put("activity", activity);
        m.put("share", a.share);
        m.put("broadcast", broadcast.subList(0, Math.min(10, broadcast.size())));
        return reply(OK, "成功", m);
    }

    private Object lottery(Backend.Req q) {
        Activity a = null;
        for (Activity x : seed.activities) if (x.activityId == q.i("activityId")) a = x;
        if (a == null) return reply(FAIL, "活动不存在", null);
        if (drawsLeft(q.user, a) == 0) return reply(FAIL, "暂无抽奖次数", null);
        Coupon c = a.coupons.get(random.nextInt(a.coupons.size()));
        Record r = new Record();
        r.id = "LR" + (100000 + seed.records.size() + 1);
        r.studentId = q.user.id;
        r.activityType = a.activityType;
        r.couponId = c.couponId;
        r.time = LocalDate.now().toString();
        r.expiration = LocalDate.now().plusDays(c.validDays).toString();
        seed.records.add(r);
        Map<String, Object> m = couponMap(c);
        m.put("lotteryRecordId", r.id);
        m.put("expirationTime", r.expiration);
        return reply(OK, "成功", m);
    }

    /** A share earns one more draw a day. */
    private Object addShare(Backend.Req q) {
        Activity a = activity(q.i("activityType"));
        if (a == null || !a.share) return reply(FAIL, "该活动不支持分享", null);
        String today = LocalDate.now().toString();
        for (Share x : shares) if (x.studentId == q.user.id && x.activityType == a.activityType && x.day.equals(today)) return reply(OK, "今日已分享", null);
        Share s = new Share();
        s.studentId = q.user.id;
        s.activityType = a.activityType;
        s.day = today;
        shares.add(s);
        return reply(OK, "分享成功,抽奖次数加一", null);
    }

    /** The popup shows while the student has draws left: tkActivity for the question-bank activity, kcActivity for the course one. */
    private Object popup(Backend.Req q) {
        boolean tk = activity(2) != null && drawsLeft(q.user, activity(2)) > 0, kc = activity(1) != null && drawsLeft(q.user, activity(1)) > 0;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("popup", tk || kc);
        m.put("tkActivity", tk);
        m.put("kcActivity", kc);
        m.put("popupUrl", b.url() + seed.popupPhoto);
        return reply(OK, "成功", m);
    }

    private static Map<String, Object> couponMap(Coupon c) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("couponId", c.couponId);
        m.put("name", c.name);
        m.put("amount", c.amount);
        m.put("couponType", c.couponType);
        m.put("description", c.description);
        return m;
    }

    // ---- share pictures ----

    private Object pictureList(Backend.Req q) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Picture p : seed.pictures) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("imageString", Base64.getEncoder().encodeToString(png(Color.decode(p.color), 300, 450)));
            m.put("content", p.content);
            m.put("classification", p.classification);
            m.put("crdateTime", p.crdateTime);
            m.put("tbbRecordId", p.id);
            list.add(m);
        }
        return reply(OK, "成功", list);
    }

    private Object pictureShared(Backend.Req q) {
        for (Picture p : seed.pictures) {
            if (String.valueOf(p.id).equals(q.rest)) {
                p.sharedBy.add(q.user.id);
                return reply(OK, "成功", null);
            }
        }
        return reply(FAIL, "分享内容不存在", null);
    }

    private static byte[] png(Color color, int w, int h) {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(color);
        g.fillRect(0, 0, w, h);
        g.setColor(Color.WHITE);
        g.fillRect(w / 6, h / 3, w * 2 / 3, h / 6);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    // ---- principal's mailbox, worker rating ----

    /** status 1 anonymous, type 0 complaint, 1 suggestion. */
    private Object mail(Backend.Req q) {
        String content = q.s("content");
        if (content.isEmpty() || content.length() > 200) return reply(FAIL, "留言内容为1-200字", null);
        if (q.i("type") != 0 && q.i("type") != 1) return reply(FAIL, "请选择反馈类型", null);
        Mail m = new Mail();
        m.studentId = q.user.id;
        m.status = q.i("status");
        m.type = q.i("type");
        m.content = content;
        m.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        mails.add(m);
        return reply(OK0, "提交成功", null);
    }

    private Object staffScore(Backend.Req q) {
        Staff staff = null;
        for (Staff s : seed.staff) if (s.id.equals(q.s("staffId"))) staff = s;
        if (staff == null) return reply(FAIL, "未找到该服务人员", null);
        if (q.i("score") < 1 || q.i("score") > 5) return reply(FAIL, "评分为1-5星", null);
        Score s = new Score();
        s.studentId = q.user.id;
        s.staffId = staff.id;
        s.score = q.i("score");
        s.content = q.s("content");
        scores.add(s);
        return reply(OK, "评价成功", "感谢您对" + staff.name + "的评价");
    }

    private static String enc(String s) {
        try {
            return URLEncoder.encode(s, StandardCharsets.UTF_8.name());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
