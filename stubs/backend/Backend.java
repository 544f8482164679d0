// Stands in for the app's own server, which can't be had: a small working replacement on loopback, state seeded from seed.json.
package backend;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.imageio.ImageIO;

public class Backend {

    /**
     * Success is 200 for RxSchedulers.sTransformer and for the raw callers that test 200, 0 for those that test 0.
     * A token failure is 410 (sTransformer turns it into TokenException; raw callers look for "token错误").
     */
    static final int OK = 200, OK0 = 0, FAIL = 500, TOKEN_FAIL = 410;
    static final String SEED = "stubs/backend/seed.json";
    static final double NEARBY_KM = 50;

    public static class Area { public String areaCode, areaName, parentCode; }
    public static class School { public String inscode, name, shortName, areaCode, address, path, enrollPrice, busiscope, credit; public double lat, lng, evaluateScore; }
    public static class Coach { public String coachnum, inscode, name, teachpermitted, photo, address; public int teachingAge, evaluateCount, followCount; public double evaluateScore; }
    public static class Student { public int id, studyStatus, providerId; public String stunum, name, phone, idcard, sex, password, inscode, traintype, areaCode, path, time, simulation; public boolean banProvider, letter; }
    /** A school's own record of an enrolled student; student/bind links an account to it. */
    public static class Enrolment { public String name, idcard, inscode, stunum, traintype; }
    public static class Banner { public int id, imgType, status, urlType; public String title, photoId, content, url; }
    static class Seed { List<Area> areas; List<School> schools; List<Coach> coaches; List<Student> students; List<Enrolment> enrolments; List<Banner> banners; }

    /** One request: query and form parameters together, and the token sent with it. */
    static class Req {
        final Map<String, String> p; final String token; Student user;
        /** Multipart file parts by field name, the raw body (a JSON @Body), and the path past a "/*" route's prefix. */
        final Map<String, byte[]> files = new HashMap<>();
        String body = "", rest = "";
        Req(Map<String, String> p, String token) { this.p = p; this.token = token; }
        String s(String k) { String v = p.get(k); return v == null ? "" : v.trim(); }
        int i(String k) { return s(k).isEmpty() ? 0 : Integer.parseInt(s(k)); }
        double d(String k) { return Double.parseDouble(s(k)); }
    }

    /** A handler answers a Map (sent as the JSON envelope) or a Raw body. */
    interface Handler { Object handle(Req q); }

    static class Raw {
        final byte[] body; final String type;
        Raw(byte[] body, String type) { this.body = body; this.type = type; }
    }

    private final Gson gson = new Gson();
    final Seed db;
    private final Map<String, Handler> routes = new HashMap<>();
    private final Set<String> tokenPaths = new HashSet<>();
    private final Map<String, Student> tokens = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Set<String> verifiedPhones = new HashSet<>();
    /** Files students uploaded (student/registernew), by the path they are served at. */
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private String lastSmsCode;
    private HttpServer server;

    private Backend() throws IOException {
        try (Reader r = Files.newBufferedReader(Paths.get(SEED), StandardCharsets.UTF_8)) {
            db = gson.fromJson(r, Seed.class);
        }
        // home tab
        route("AdvertisementPhoto/get", this::banners);
        route("institution/getNearbyInstitution", this::nearbySchools);
        route("coach/list", this::coachList);
        // account
        route("login/student", this::login);
        route("login/getcode", this::sendCode);
        route("student/check", this::checkCode);
        route("student/register", this::register);
        route("student/registernew", this::registerNew);
        route("upload/photo/*", q -> new Raw(upload("upload/photo/" + q.rest), "image/jpeg"));
        route("student/reset", this::resetPassword);
        // user centre
        tokenRoute("student/getStudent", this::studentInfo);
        tokenRoute("student/alter", this::alterPassword);
        tokenRoute("student/bind", this::bind);
        // the other areas' paths
        Schools.register(this);
        Bank.register(this);
        Study.register(this);
        Sim.register(this);
        Train.register(this);
        Pay.register(this);
        Sdk.register(this);
    }

    /** An area's own seed file beside seed.json. */
    <T> T seed(String file, Class<T> type) {
        try (Reader r = Files.newBufferedReader(Paths.get(SEED).resolveSibling(file), StandardCharsets.UTF_8)) {
            return gson.fromJson(r, type);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The student a token was issued to, for tests and areas. */
    Student userOf(String token) { return tokens.get(token); }

    /** Paths match exactly; "a/b/*" also serves "a/b/<rest>" with q.rest set. */
    void route(String path, Handler h) { routes.put(path, h); }

    void tokenRoute(String path, Handler h) { routes.put(path, h); tokenPaths.add(path); }

    /** The handler an earlier module registered, for a module that serves only part of a path. */
    Handler handler(String path) { return routes.get(path); }

    public static Backend start(int port) {
        try {
            Backend b = new Backend();
            b.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            b.server.createContext("/", b::serve);
            b.server.start();
            return b;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public String url() { return "http://127.0.0.1:" + server.getAddress().getPort() + "/"; }

    public void stop() { server.stop(0); }

    public static void main(String[] args) {
        Backend b = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("[backend] serving " + b.url());
    }

    // ---- state for tests ----

    public synchronized List<Student> students() { return new ArrayList<>(db.students); }

    public synchronized Student student(String phone) {
        for (Student s : db.students) if (s.phone.equals(phone)) return s;
        return null;
    }

    public synchronized String lastSmsCode() { return lastSmsCode; }

    /** An uploaded file, or for a seed student's photo path a picture made from the path. */
    public synchronized byte[] upload(String path) {
        try {
            return uploads.containsKey(path) ? uploads.get(path) : picture(path);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- HTTP ----

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
        byte[] body;
        String type = "application/json;charset=UTF-8";
        int status = 200;
        if (path.startsWith("img/")) {
            body = picture(path);
            type = "image/png";
        } else if (path.startsWith("banner/")) {
            body = bannerPage(path.substring(7)).getBytes(StandardCharsets.UTF_8);
            type = "text/html;charset=UTF-8";
        } else {
            String route = path, rest = "";
            for (int cut = path.lastIndexOf('/'); !routes.containsKey(route) && cut > 0; cut = path.lastIndexOf('/', cut - 1)) {
                route = path.substring(0, cut) + "/*";
                rest = path.substring(cut + 1);
            }
            Handler h = routes.get(route);
            Map<String, String> params = new HashMap<>();
            Map<String, byte[]> files = new HashMap<>();
            parse(ex.getRequestURI().getRawQuery(), params);
            String form = ex.getRequestHeaders().getFirst("Content-Type");
            byte[] raw = readAll(ex.getRequestBody());
            if (form != null && form.startsWith("application/x-www-form-urlencoded")) {
                parse(new String(raw, StandardCharsets.UTF_8), params);
            } else if (form != null && form.startsWith("multipart/form-data")) {
                Multipart.parse(raw, form, params, files);
            }
            String token = ex.getRequestHeaders().getFirst("token"); // Api's token services send it as this header
            Req q = new Req(params, token != null ? token : params.get("token"));
            q.files.putAll(files);
            q.body = new String(raw, StandardCharsets.UTF_8);
            q.rest = rest;
            Object reply;
            if (h == null) {
                status = 404;
                reply = reply(404, "接口不存在: " + path, null);
            } else {
                try {
                    reply = call(route, h, q);
                } catch (RuntimeException e) {
                    reply = reply(FAIL, "请求参数错误: " + e, null);
                }
            }
            if (reply instanceof Raw) {
                body = ((Raw) reply).body;
                type = ((Raw) reply).type;
                System.out.println("[backend] " + ex.getRequestMethod() + " " + path + " " + params + " -> " + type);
            } else {
                System.out.println("[backend] " + ex.getRequestMethod() + " " + path + " " + params + " -> " + ((Map<?, ?>) reply).get("code"));
                body = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
            }
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    private synchronized Object call(String path, Handler h, Req q) {
        if (tokenPaths.contains(path)) {
            q.user = q.token == null ? null : tokens.get(q.token);
            if (q.user == null) return reply(TOKEN_FAIL, "token错误,账号信息已过期", null);
        }
        return h.handle(q);
    }

    private static void parse(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int eq = kv.indexOf('=');
            if (eq <= 0) continue;
            try {
                into.merge(URLDecoder.decode(kv.substring(0, eq), "UTF-8"), URLDecoder.decode(kv.substring(eq + 1), "UTF-8"), (a, b) -> a + "," + b); // a repeated name (labelList=1&labelList=2) keeps every value
            } catch (IOException e) {
                throw new IllegalArgumentException(e);
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    static Map<String, Object> reply(int code, String msg, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("msg", msg);
        m.put("message", msg);
        m.put("data", data);
        return m;
    }

    /** A picture for a stored image path: a plain colour taken from the path. */
    private static byte[] picture(String path) throws IOException {
        BufferedImage img = new BufferedImage(120, 90, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(path.hashCode() | 0x404040));
        g.fillRect(0, 0, 120, 90);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private synchronized String bannerPage(String id) {
        for (Banner b : db.banners) {
            if (String.valueOf(b.id).equals(id)) return "<html><head><title>" + b.title + "</title></head><body>" + b.content + "</body></html>";
        }
        return "<html><body>页面不存在</body></html>";
    }

    // ---- home tab ----

    private Map<String, Object> banners(Req q) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Banner b : db.banners) {
            if (b.imgType != q.i("imgType") || b.status != 1) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", b.id);
            m.put("position", String.valueOf(b.imgType));
            m.put("photoId", url() + b.photoId);
            m.put("content", b.content);
            m.put("status", b.status);
            m.put("urlType", b.urlType);
            m.put("url", b.url.isEmpty() ? "" : url() + b.url);
            m.put("title", b.title);
            list.add(m);
        }
        return reply(OK, "成功", list);
    }

    private Map<String, Object> nearbySchools(Req q) {
        double lat = q.d("lat"), lng = q.d("lng");
        List<Map<String, Object>> list = new ArrayList<>();
        for (School s : db.schools) {
            double km = distanceKm(lat, lng, s.lat, s.lng);
            if (km > NEARBY_KM) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("name", s.name);
            m.put("inscode", Long.parseLong(s.inscode));
            m.put("coachCount", String.valueOf(coachesOf(s.inscode).size()));
            m.put("address", s.address);
            m.put("path", url() + s.path);
            m.put("enrollPrice", s.enrollPrice);
            m.put("evaluateToatlScore", String.valueOf(s.evaluateScore));
            m.put("busiscope", s.busiscope);
            m.put("credit", s.credit);
            m.put("distance", Math.round(km * 100) / 100.0);
            m.put("areaCode", s.areaCode);
            list.add(m);
        }
        list.sort(Comparator.comparingDouble(m -> (Double) m.get("distance")));
        return reply(OK, "成功", list);
    }

    private Map<String, Object> coachList(Req q) {
        String area = q.s("areaCode"), permitted = q.s("teachpermitted");
        List<Map<String, Object>> all = new ArrayList<>();
        for (Coach c : db.coaches) {
            School s = school(c.inscode);
            if (!s.areaCode.startsWith(area) || !c.teachpermitted.contains(permitted)) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("coachnum", c.coachnum);
            m.put("inscode", c.inscode);
            m.put("name", c.name);
            m.put("insName", s.name);
            m.put("teachingAge", c.teachingAge);
            m.put("teachpermitted", c.teachpermitted);
            m.put("studentEvaluateCount", String.valueOf(c.evaluateCount));
            m.put("studentFollowCount", String.valueOf(c.followCount));
            m.put("evaluateScore", c.evaluateScore);
            m.put("photo", url() + c.photo);
            m.put("insAddress", s.address);
            m.put("coachAddress", c.address);
            all.add(m);
        }
        return reply(OK, "成功", page(all, q.i("curPageNO"), q.i("pageSize")));
    }

    /** One page (numbered from 0) in the shape of ChooseCoach/ChooseSchool. */
    static Map<String, Object> page(List<?> all, int index, int size) {
        int from = Math.min(all.size(), index * size), to = Math.min(all.size(), from + size);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("pageIndex", index);
        m.put("pageSize", size);
        m.put("total", all.size());
        m.put("pageData", all.subList(from, to));
        return m;
    }

    // ---- account ----

    private Map<String, Object> login(Req q) {
        Student s = q.p.containsKey("phone") ? student(q.s("phone")) : byIdcard(q.s("idcard"));
        if (s == null || !s.password.equalsIgnoreCase(q.s("password"))) return reply(FAIL, "账号或密码错误", null);
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, s);
        Map<String, Object> user = userInfo(s);
        user.put("token", token);
        return reply(OK, "登录成功", user);
    }

    private Map<String, Object> sendCode(Req q) {
        String phone = q.s("phone");
        if (!phone.matches("1\\d{10}")) return reply(FAIL, "手机号格式不正确", null);
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        lastSmsCode = code;
        System.out.println("[backend] SMS to " + phone + ": 验证码 " + code);
        return reply(OK0, "验证码已发送", null);
    }

    private boolean codeMatches(Req q) {
        String code = smsCodes.get(q.s("phone"));
        return code != null && code.equals(q.s("code"));
    }

    private Map<String, Object> checkCode(Req q) {
        if (!codeMatches(q)) return reply(FAIL, "验证码错误", null);
        smsCodes.remove(q.s("phone"));
        verifiedPhones.add(q.s("phone"));
        return reply(OK, "验证成功", null);
    }

    private Map<String, Object> register(Req q) {
        String phone = q.s("phone"), idcard = q.s("idcard").toUpperCase();
        if (!codeMatches(q)) return reply(FAIL, "验证码错误", null);
        if (student(phone) != null) return reply(FAIL, "该手机号已注册", null);
        if (byIdcard(idcard) != null) return reply(FAIL, "该身份证号已注册", null);
        smsCodes.remove(phone);
        Student s = new Student();
        s.id = db.students.stream().mapToInt(x -> x.id).max().orElse(0) + 1;
        s.phone = phone;
        s.name = q.s("name");
        s.idcard = idcard;
        s.sex = (idcard.charAt(16) - '0') % 2 == 1 ? "男" : "女";
        s.areaCode = q.s("areaCode");
        s.password = md5(idcard.substring(idcard.length() - 6));
        s.stunum = s.inscode = s.traintype = s.path = "";
        s.simulation = "0";
        s.time = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        db.students.add(s);
        return reply(OK0, "注册成功,初始密码为身份证号后六位", userInfo(s));
    }

    /** Registration with the ID-card photo and a selfie; the student is registered with the chosen school. */
    private Map<String, Object> registerNew(Req q) {
        byte[] idfile = q.files.get("idfile"), photo = q.files.get("photo");
        if (idfile == null || photo == null) return reply(FAIL, "请上传身份证照片和个人照", null);
        if (school(q.s("inscode")) == null) return reply(FAIL, "驾校不存在", null);
        Map<String, Object> r = register(q);
        if (!r.get("code").equals(OK0)) return r;
        Student s = student(q.s("phone"));
        s.inscode = q.s("inscode");
        s.path = "upload/photo/" + s.phone + ".jpg";
        uploads.put(s.path, photo);
        uploads.put("upload/idcard/" + s.phone + ".jpg", idfile);
        return r;
    }

    private Map<String, Object> resetPassword(Req q) {
        Student s = student(q.s("phone"));
        if (s == null) return reply(FAIL, "该手机号未注册", null);
        if (!verifiedPhones.remove(s.phone)) return reply(FAIL, "请先验证手机号", null);
        s.password = q.s("password");
        return reply(OK, "密码重置成功", null);
    }

    // ---- user centre ----

    private Map<String, Object> studentInfo(Req q) {
        Student s = q.user;
        School school = school(s.inscode);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("stunum", s.stunum);
        m.put("name", s.name);
        m.put("sex", s.sex);
        m.put("phone", s.phone);
        m.put("idcard", s.idcard);
        m.put("areaName", areaName(s.areaCode));
        m.put("insname", school == null ? "" : school.name);
        m.put("shortName", school == null ? "" : school.shortName);
        m.put("traintype", s.traintype);
        m.put("time", s.time);
        m.put("path", s.path);
        m.put("simulation", s.simulation);
        m.put("banProvider", s.banProvider);
        m.put("letter", s.letter);
        m.put("studyStatus", s.studyStatus);
        m.put("providerId", s.providerId);
        return reply(OK, "成功", m);
    }

    private Map<String, Object> alterPassword(Req q) {
        if (!q.user.password.equalsIgnoreCase(q.s("psw"))) return reply(FAIL, "原密码错误", null);
        q.user.password = q.s("pswnew");
        return reply(OK, "密码修改成功", null);
    }

    private Map<String, Object> bind(Req q) {
        String name = q.s("name"), idcard = q.s("idcard").toUpperCase();
        Enrolment e = null;
        for (Enrolment x : db.enrolments) if (x.name.equals(name) && x.idcard.equals(idcard)) e = x;
        if (e == null) return reply(FAIL, "未查询到您的报名信息", null);
        Student other = byIdcard(idcard);
        if (other != null && other != q.user) return reply(FAIL, "该身份证号已绑定其他账号", null);
        q.user.name = name;
        q.user.idcard = idcard;
        q.user.areaCode = q.s("areacode");
        q.user.inscode = e.inscode;
        q.user.stunum = e.stunum;
        q.user.traintype = e.traintype;
        return reply(OK, "绑定成功", null);
    }

    // ---- lookups ----

    private Map<String, Object> userInfo(Student s) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", s.id);
        m.put("stunum", s.stunum);
        m.put("stuname", s.name);
        m.put("phone", s.phone);
        m.put("inscode", s.inscode);
        m.put("studyStatus", s.studyStatus);
        m.put("providerId", s.providerId);
        return m;
    }

    private Student byIdcard(String idcard) {
        for (Student s : db.students) if (s.idcard.equalsIgnoreCase(idcard)) return s;
        return null;
    }

    private School school(String inscode) {
        for (School s : db.schools) if (s.inscode.equals(inscode)) return s;
        return null;
    }

    private List<Coach> coachesOf(String inscode) {
        List<Coach> list = new ArrayList<>();
        for (Coach c : db.coaches) if (c.inscode.equals(inscode)) list.add(c);
        return list;
    }

    /** "兰州市城关区" for a district code, "兰州市" for a city code. */
    private String areaName(String code) {
        for (Area a : db.areas) {
            if (a.areaCode.equals(code)) return areaName(a.parentCode) + a.areaName;
        }
        return "";
    }

    static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(a));
    }

    static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
