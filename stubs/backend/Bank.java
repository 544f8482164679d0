// Part of the stand-in for the app's own server: the question bank (exam.db built from bank.sql), bank purchases (with unit 2's own
// question-bank page), exam logs, ranking.
package backend;

import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Bank {
    static final String DB_PATH = "tk/exam.db";

    /** A finished mock exam as tk/examLog records it; scoreTime is the time used in milliseconds, as the app sends it. */
    public static class Log { public String phone, scoreTime, sycx, crdateTime; public int tklx, score, answerCount; }
    /** url: the buyer's own question-bank page, a path on this server (unit 2's; none for unit 1, whose bank is exam.db). */
    static class Buyer { String phone, affiliatedUnit, url; }
    static class Seed { List<Backend.Student> students; List<Buyer> buyers; List<Log> logs; }

    private static Bank bank;
    private final Backend b;
    private final Seed seed;
    private final String sql, version;
    private byte[] examDb;

    private Bank(Backend b) {
        this.b = b;
        seed = b.seed("seed-bank.json", Seed.class);
        try {
            sql = new String(Files.readAllBytes(Paths.get(Backend.SEED).resolveSibling("bank.sql")), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        version = Backend.md5(sql).substring(0, 8);
    }

    static void register(Backend b) {
        bank = new Bank(b);
        b.db.students.addAll(bank.seed.students); // 701: the unit-2 buyer, so that the other areas' students stay as they are
        b.route("config/appversion", bank::version);
        b.route(DB_PATH, bank::examDb);
        b.tokenRoute("tk/checkIsTkBuy", bank::checkBuy);
        b.route("tk/unit2", bank::unitPage);
        b.tokenRoute("tk/examLog", bank::addLog);
        b.tokenRoute("tk/examLog/list", bank::logList);
        b.tokenRoute("tk/examLog/ranking", bank::ranking);
    }

    /** The exam logs recorded so far, for tests. */
    public static List<Log> logs() {
        synchronized (bank.b) {
            return new ArrayList<>(bank.seed.logs);
        }
    }

    /** exam.db: bank.sql run into a new SQLite file (with the host's android.database.sqlite) on the first download. */
    private Backend.Raw examDb(Backend.Req q) {
        if (examDb == null) {
            try {
                File f = File.createTempFile("exam", ".db");
                f.delete();
                SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(f, null);
                for (String statement : sql.replaceAll("(?m)^--.*$", "").split(";\\s*\n")) {
                    if (!statement.trim().isEmpty()) db.execSQL(statement);
                }
                db.close();
                examDb = Files.readAllBytes(f.toPath());
                f.delete();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return new Backend.Raw(examDb, "application/octet-stream");
    }

    /** type 3 is the question bank; the app's own version (type 1) is not published here. */
    private Map<String, Object> version(Backend.Req q) {
        if (q.i("type") != 3) return Backend.reply(Backend.OK, "暂无版本信息", null);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("version", version);
        m.put("download", b.url() + DB_PATH);
        return Backend.reply(Backend.OK, "成功", m);
    }

    private Map<String, Object> checkBuy(Backend.Req q) {
        Buyer buyer = null;
        for (Buyer x : seed.buyers) if (x.phone.equals(q.user.phone)) buyer = x;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("isBuy", buyer != null);
        m.put("affiliatedUnit", buyer == null ? "" : buyer.affiliatedUnit);
        m.put("url", buyer == null || buyer.url == null ? "" : b.url() + buyer.url);
        return Backend.reply(Backend.OK, "成功", m);
    }

    /** Unit 2's question-bank page for the student of stunum, if they bought it there; its buttons call the app's TonganBridge. */
    private Backend.Raw unitPage(Backend.Req q) {
        String body = "<p>未开通题库</p>";
        for (Buyer x : seed.buyers) {
            Backend.Student s = b.student(x.phone);
            if ("2".equals(x.affiliatedUnit) && s.stunum.equals(q.s("stunum")))
                body = "<h3>" + s.name + " 题库练习</h3><button onclick=\"TonganBridge.openVip('')\">开通VIP</button>";
        }
        String page = "<html><head><meta charset=\"utf-8\"><title>题库练习</title></head><body>" + body
                + "<button onclick=\"TonganBridge.exitPage()\">返回</button></body></html>";
        return new Backend.Raw(page.getBytes(StandardCharsets.UTF_8), "text/html;charset=UTF-8");
    }

    private Map<String, Object> addLog(Backend.Req q) {
        Log l = new Log();
        l.phone = q.user.phone;
        l.tklx = q.i("tklx");
        l.score = q.i("score");
        l.scoreTime = q.s("scoreTime");
        l.answerCount = q.i("answerCount");
        l.sycx = q.s("sycx");
        l.crdateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
        seed.logs.add(l);
        return Backend.reply(Backend.OK, "提交成功", null);
    }

    /** The user's logs of one subject and car type, newest first; logVOS stays null when there are none. */
    private Map<String, Object> logList(Backend.Req q) {
        List<Map<String, Object>> mine = new ArrayList<>();
        int pass = 0, answers = 0, sum = 0;
        List<Log> logs = sorted(q, Comparator.comparing((Log l) -> l.crdateTime).reversed());
        for (Log l : logs) {
            if (!l.phone.equals(q.user.phone)) continue;
            mine.add(entry(l, 0));
            pass += l.score >= 90 ? 1 : 0;
            answers += l.answerCount;
            sum += l.score;
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("forecastScore", mine.isEmpty() ? 0 : Math.round((float) sum / mine.size()));
        m.put("answers", answers);
        m.put("examCount", mine.size());
        m.put("passCount", pass);
        m.put("logVOS", mine.isEmpty() ? null : mine);
        return Backend.reply(Backend.OK, "成功", m);
    }

    /** Every log of one subject and car type, best score first (then the shorter time); rank is the user's best place, 0 if none. */
    private Map<String, Object> ranking(Backend.Req q) {
        List<Log> all = sorted(q, Comparator.comparingInt((Log l) -> -l.score).thenComparingLong(l -> Long.parseLong(l.scoreTime)));
        int rank = 0;
        for (int i = 0; i < all.size() && rank == 0; i++) if (all.get(i).phone.equals(q.user.phone)) rank = i + 1;
        int size = q.i("size"), from = Math.min(all.size(), (q.i("page") - 1) * size), to = Math.min(all.size(), from + size);
        List<Map<String, Object>> page = new ArrayList<>();
        for (int i = from; i < to; i++) page.add(entry(all.get(i), i + 1));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("rank", rank);
        m.put("voList", page);
        return Backend.reply(Backend.OK, "成功", m);
    }

    private List<Log> sorted(Backend.Req q, Comparator<Log> order) {
        List<Log> list = new ArrayList<>();
        for (Log l : seed.logs) if (l.tklx == q.i("tklx") && l.sycx.equals(q.s("sycx"))) list.add(l);
        list.sort(order);
        return list;
    }

    private Map<String, Object> entry(Log l, int ranking) {
        Backend.Student s = b.student(l.phone);
        String school = "";
        for (Backend.School x : b.db.schools) if (x.inscode.equals(s.inscode)) school = x.name;
        long seconds = Long.parseLong(l.scoreTime) / 1000;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("stunum", s.stunum);
        m.put("score", l.score);
        m.put("scoreTime", seconds / 60 + "分" + seconds % 60 + "秒");
        m.put("crdateTime", l.crdateTime);
        m.put("ranking", ranking);
        m.put("stuname", s.name);
        m.put("schoolName", school);
        m.put("answerCount", l.answerCount);
        return m;
    }
}
