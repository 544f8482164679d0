/*
 * Tests the question-bank screens end to end under Robolectric: they log in through Host, open
 * screens, tap views and compare the visible texts with the data the backend serves. Navigation
 * goes through follow. It waits until an activity asks to start another, checks the target class,
 * and opens it with open, which builds the activity while holding the monitor of the object
 * Host.backend() returns and then lays out a full frame. until alternates Host.settle() with 500
 * ms of main-looper time until a condition holds, and fails after 60 rounds. Before each test,
 * device resets the FileUtils singleton's connection and points external storage at the bank
 * file's folder. answer also reads that file directly to choose a right or wrong option.
 */
package com.jq.edu;

import static com.jq.edu.Host.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.jq.edu.ui.App;
import com.jq.edu.ui.course.SimulationActivity;
import com.jq.edu.ui.exam.BookExamActivity;
import com.jq.edu.ui.fragment.FragmentSubject4;
import com.jq.edu.ui.main.MainActivity;
import com.jq.edu.ui.query.AnswerActivity;
import com.jq.edu.ui.query.FunctionActivity;
import com.jq.edu.ui.query.LastActivity;
import com.jq.edu.ui.query.QuesBaseActivity;
import com.jq.edu.ui.query.QueryDurationActivity;
import com.jq.edu.ui.query.QuestionActivity;
import com.jq.edu.ui.query.RankingActivity;
import com.jq.edu.ui.query.RecordActivity;
import com.jq.edu.ui.query.ResultActivity;
import com.jq.edu.ui.query.SpecialActivity;
import com.jq.edu.ui.query.TextMnActivity;
import com.jq.edu.ui.query.TopicBankActivity;
import com.jq.edu.ui.query.TrafficActivity;
import com.jq.edu.utils.FileUtils;
import com.jq.edu.utils.SpUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.Bank;

/** Q1-Q8: the question bank (downloaded exam.db), practice, topics, signs, mock exam, records, ranking, FAQ pages. */
@RunWith(RobolectricTestRunner.class)
public class BankTest {
    /** The bank file where FileUtils (a singleton holding its path from the app's first use) opens it. */
    private static String examDb;

    /**
     * The device: storage mounted, at the place FileUtils took its path from, and a fresh start of the app, which closes the
     * bank connection the singleton kept from an earlier test.
     */
    @Before
    public void device() throws Exception {
        // Both fields are private and read by reflection: dbPath is static (read with null) and
        // mDB belongs to the instance. Renaming either makes every test here fail in setup.
        Field path = FileUtils.class.getDeclaredField("dbPath"), db = FileUtils.class.getDeclaredField("mDB");
        path.setAccessible(true);
        db.setAccessible(true);
        examDb = (String) path.get(null);
        SQLiteDatabase open = (SQLiteDatabase) db.get(FileUtils.getInstance());
        // A null field means no connection has been opened yet, as in the first test of a run.
        if (open != null) open.close();
        // The storage root is everything before "/mvp/down/"; for example, /a/b/mvp/down/exam.db
        // gives /a/b. A path without that segment makes indexOf return -1 and substring throw.
        ShadowEnvironment.setExternalStorageDirectory(Paths.get(examDb.substring(0, examDb.indexOf("/mvp/down/"))));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Grants the permissions through the application's shadow, so permission checks pass
        // without any prompt.
        shadowOf(App.getInstance()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE);
    }

    /** Lets background calls finish and the app's delayed messages come due, until done. */
    private static void until(BooleanSupplier done) {
        // The condition is checked before each round, so one that already holds costs nothing.
        // Otherwise there are at most 60 rounds of 500 ms, which is 30 seconds of looper time and
        // no real sleep.
        for (int i = 0; i < 60 && !done.getAsBoolean(); i++) {
            Host.settle();
            idle(500);
        }
        // Checked once more after the loop, so a condition still false after the last round fails
        // the test instead of returning silently.
        assertTrue(done.getAsBoolean());
    }

    private static void idle(int ms) {
        // idleFor advances the paused main looper's clock and runs the messages that come due
        // within that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Starts what the activity asked for (once a server reply has let it ask), draws its first frame and lets it settle. */
    private static <T extends Activity> T follow(Activity from, Class<T> expected) {
        // peek leaves the intent queued, and the get below removes it, so a second follow on the
        // same activity waits for a new start.
        until(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent next = shadowOf(from).getNextStartedActivity();
        // Comparing class names makes a failure report which activity the app actually started.
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return open(expected, next);
    }

    /** The replacement holds its answers until the first frame is drawn, as a real network is slower than a frame. */
    private static <T extends Activity> T open(Class<T> cls, Intent intent) {
        T a;
        // The order matters: setup and the first layout run inside the monitor, and settle runs
        // only after the monitor is released.
        synchronized (Host.backend()) {
            a = Robolectric.buildActivity(cls, intent).setup().get();
            layout(a.getWindow().getDecorView());
        }
        Host.settle();
        return a;
    }

    /** A frame as the device draws it: pagers create their pages, lists their rows. */
    private static void layout(View root) {
        // EXACTLY forces the full 1080x1920 size, so pagers and lists have room to create their
        // pages and rows.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /** A row of a list as laid out on the screen. */
    private static View row(RecyclerView list, int position) {
        layout(list.getRootView());
        // The layout is redone first because rows exist only after a layout pass. A position that
        // is not laid out, such as one below the 1920-pixel frame, has no view holder, and this
        // line then throws.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A finger drawn down (dy > 0) or up the view. */
    private static void swipe(View v, float dy) {
        long t = SystemClock.uptimeMillis();
        // The finger goes down at x=300, half way down the view, and moves in ten steps of dy/10
        // at 10 ms apart. For dy=800 that is 80 px a step, with the finger lifted at 110 ms.
        float y = v.getHeight() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, y, 0));
        for (int i = 1; i <= 10; i++) v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 300, y + dy * i / 10, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, 300, y + dy, 0));
    }

    /** The bank screen as UserFragment opens it (no extras), with the bank downloaded and both tabs counted. */
    private static TopicBankActivity bank() {
        TopicBankActivity bank = open(TopicBankActivity.class, new Intent(App.getInstance(), TopicBankActivity.class));
        // The bank counts as ready only when the progress area is gone and the topic count shows
        // some text.
        until(() -> bank.findViewById(R.id.prolinear).getVisibility() == View.GONE && text(bank, R.id.topic).length() > 0);
        return bank;
    }

    /** A tab's page: 科目一 (1) or 科目四 (4). */
    private static View tab(TopicBankActivity bank, int subject) {
        // Only fragments whose view holds a topic count are taken. A FragmentSubject4 answers
        // subject 4, and any other such fragment answers every subject other than 4.
        for (Fragment f : bank.getSupportFragmentManager().getFragments())
            if (f.getView() != null && f.getView().findViewById(R.id.topic) != null && (f instanceof FragmentSubject4) == (subject == 4)) return f.getView();
        throw new AssertionError("no tab " + subject);
    }

    /** The question page on screen. */
    private static View page(AnswerActivity a) {
        ViewPager vp = a.findViewById(R.id.vp);
        // Gives the current item's fragment view, which is null until that fragment has created
        // its view.
        return ((Fragment) vp.getAdapter().instantiateItem(vp, vp.getCurrentItem())).getView();
    }

    /** Answers the question on screen the way a user would tap it, rightly or not (the answer is looked up in the device's bank file). */
    private static void answer(AnswerActivity a, boolean right) {
        View p = page(a);
        String sttx, stda;
        // Finds the question by its displayed text in column stnr of exam_tk_cn1, read-only. If no
        // row matches, moveToFirst is false and getString throws.
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(examDb, null, SQLiteDatabase.OPEN_READONLY);
             Cursor c = db.rawQuery("select sttx, stda from exam_tk_cn1 where stnr = ?", new String[]{text(p, R.id.tv_description)})) {
            c.moveToFirst();
            sttx = c.getString(0);
            stda = c.getString(1);
        }
        // For type "1" the stored answer "Y" means A: a right pick is the matching letter and a
        // wrong pick is the other. For other types, a right pick is the stored letters; a wrong
        // pick is the letter other than the answer for type "2", and "CD" otherwise. For example,
        // type "1" with "N" gives "B" when right and "A" when wrong, and type "3" with "ABD" taps
        // A, B and D.
        String pick = sttx.equals("1") ? (stda.equals("Y") == right ? "A" : "B") : right ? stda : sttx.equals("2") ? (stda.equals("A") ? "B" : "A") : "CD";
        ListView options = p.findViewById(R.id.lv_options);
        // Letters map to list positions, 'A' to 0 and 'C' to 2. With a null view, performItemClick
        // just calls the item-click listener.
        for (char c : pick.toCharArray()) options.performItemClick(null, c - 'A', c - 'A');
        // In the multiple-choice test, picks only count after submit, so only type "3" presses the
        // button.
        if (sttx.equals("3")) p.findViewById(R.id.btn_submit).performClick();
        // Lets the app's delayed reaction to the pick come due before the next step, such as
        // moving on after a right answer.
        idle(900);
    }

    private static <T extends Activity> T openFromTab(TopicBankActivity bank, int subject, int entry, Class<T> expected) {
        tab(bank, subject).findViewById(entry).performClick();
        return follow(bank, expected);
    }

    /** The user centre's "题库练习", tapped by the given user. */
    private static MainActivity tapQuestionBank(String phone, String password) {
        login(phone, password);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.settle();
        ((ViewGroup) main.findViewById(R.id.tabStrip)).getChildAt(1).performClick();
        Host.settle();
        main.findViewById(R.id.user_questionTV).performClick();
        // The main activity is returned so that follow can wait on it. Tests expecting the start
        // elsewhere watch the application instead.
        return main;
    }

    @Test
    public void q1_opensTheBankAndDownloadsIt() {
        TopicBankActivity bank = follow(tapQuestionBank("13800000001", "123456"), TopicBankActivity.class);
        // Waiting for the progress area to appear and then vanish means the test observes the
        // loading phase, not only its end.
        until(() -> bank.findViewById(R.id.prolinear).getVisibility() == View.VISIBLE);
        until(() -> bank.findViewById(R.id.prolinear).getVisibility() == View.GONE && text(bank, R.id.topic).length() > 0);
        assertEquals("正在加载题库请稍后100%", text(bank, R.id.protext));
        assertEquals("共105题", text(tab(bank, 1), R.id.topic));
        assertEquals("共54题", text(tab(bank, 4), R.id.topic));
        assertTrue(new File(examDb).isFile());

        // The file's time is taken before the refresh, to compare after the re-check.
        long downloaded = new File(examDb).lastModified();
        ((TextView) tab(bank, 1).findViewById(R.id.topic)).setText(""); // to see the re-check count again
        // A downward pull on the first tab's refresh layout triggers the version re-check.
        swipe(tab(bank, 1).findViewById(R.id.srl), 800);
        until(() -> text(tab(bank, 1), R.id.topic).equals("共105题"));
        assertEquals(downloaded, new File(examDb).lastModified()); // the same version is not fetched again
    }

    @Test
    public void d7_unitTwoBuyerOpensItsBankPage() throws Exception {
        tapQuestionBank("13700000701", "123456");
        // This start is looked for on the application's shadow, not on MainActivity's.
        until(() -> shadowOf(App.getInstance()).peekNextStartedActivity() != null);
        Intent next = shadowOf(App.getInstance()).getNextStartedActivity();
        assertEquals(BookExamActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getExtras().getInt("course"));
        // The base URL comes from the backend, plus the path and the student number. Both the
        // extra and the web view's last load must equal it exactly.
        String url = Host.backend().url() + "tk/unit2?stunum=6201000000000701";
        assertEquals(url, next.getExtras().getString("url"));
        BookExamActivity exam = open(BookExamActivity.class, next);
        WebView web = exam.findViewById(R.id.ques_webview);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertNotNull(shadowOf(web).getJavascriptInterface("TonganBridge"));
        assertEquals(View.GONE, exam.findViewById(R.id.toolbar).getVisibility());
        // Fetched over real HTTP from the test itself, so the backend must be listening on a
        // socket for this line to pass.
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            assertTrue(new String(in.readAllBytes(), "UTF-8").contains("韩雪 题库练习"));
        }
    }

    @Test
    public void q1_withoutThePurchaseTheSimulatorOpens() {
        tapQuestionBank("13800000003", "111111");
        until(() -> shadowOf(App.getInstance()).peekNextStartedActivity() != null);
        Intent next = shadowOf(App.getInstance()).getNextStartedActivity();
        assertEquals(SimulationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getExtras().getInt("course"));
    }

    @Test
    public void q2_practisesInOrderAndResumes() {
        TopicBankActivity bank = bank();
        AnswerActivity a = openFromTab(bank, 1, R.id.order, AnswerActivity.class);
        assertEquals("1/105", text(a, R.id.tvCurPage));
        assertEquals("驾驶机动车在道路上超过规定时速50%的，处多少罚款？", text(page(a), R.id.tv_description));
        // The first child of the flow view is a tag group whose first child holds the label text.
        ViewGroup tag = (ViewGroup) ((ViewGroup) page(a).findViewById(R.id.flow)).getChildAt(0); // 考点
        assertEquals("超速", ((TextView) tag.getChildAt(0)).getText().toString());
        answer(a, true);
        assertEquals("1", text(a, R.id.duide));
        assertEquals("2/105", text(a, R.id.tvCurPage)); // a right answer moves on
        answer(a, false);
        assertEquals("1", text(a, R.id.wrong));
        assertEquals(View.VISIBLE, page(a).findViewById(R.id.detailed).getVisibility());
        assertEquals("错误率12%", text(page(a), R.id.dcl));
        assertEquals("2/105", text(a, R.id.tvCurPage)); // a wrong one stays to be read
        page(a).findViewById(R.id.tupian).performClick(); // the question's picture, enlarged
        assertNotNull(((android.widget.ImageView) ShadowDialog.getLatestDialog().findViewById(R.id.photoView)).getDrawable());

        // Opens the answer card dialog. Row 4 is the fifth question, hence 5/105.
        a.findViewById(R.id.relative).performClick();
        Dialog card = ShadowDialog.getLatestDialog();
        assertTrue(card.isShowing());
        row(card.findViewById(R.id.gridviews), 4).findViewById(R.id.ctv_name).performClick();
        assertEquals("5/105", text(a, R.id.tvCurPage));
        a.onBackPressed();
        // The stored value is the zero-based index of 5/105, which reopening the practice
        // restores.
        assertEquals(4, SpUtil.getContinue_one());

        a = openFromTab(bank, 1, R.id.order, AnswerActivity.class);
        assertEquals("继续上次答题练习", ShadowToast.getTextOfLatestToast());
        assertEquals("5/105", text(a, R.id.tvCurPage));
    }

    @Test
    public void q2_questionPageStaysWhenTheScreenIsMadeAgain() {
        TopicBankActivity bank = bank();
        tab(bank, 1).findViewById(R.id.order).performClick();
        until(() -> shadowOf(bank).peekNextStartedActivity() != null);
        // Built with a controller instead of open so that recreate can be called on it.
        ActivityController<AnswerActivity> c = Robolectric.buildActivity(AnswerActivity.class, shadowOf(bank).getNextStartedActivity()).setup();
        Host.settle();
        c.recreate(); // e.g. after a turn of the phone: the pages come back from the saved state
        Host.settle();
        assertEquals("驾驶机动车在道路上超过规定时速50%的，处多少罚款？", text(page(c.get()), R.id.tv_description));
    }

    @Test
    public void q2_mistakesAndFavourites() {
        TopicBankActivity bank = bank();
        // Before any wrong answer, this tap only shows a toast and starts nothing.
        tab(bank, 1).findViewById(R.id.mistakes).performClick();
        assertEquals("暂无错题列表", ShadowToast.getTextOfLatestToast());
        AnswerActivity a = openFromTab(bank, 1, R.id.rand, AnswerActivity.class);
        assertEquals("1/105", text(a, R.id.tvCurPage));
        String question = text(page(a), R.id.tv_description);
        a.findViewById(R.id.collect).performClick();
        assertEquals("取消收藏", text(a, R.id.collect));
        answer(a, false);

        // The single wrong answer above is the whole mistake list, hence 1/1 and the same
        // question.
        a = openFromTab(bank, 1, R.id.mistakes, AnswerActivity.class);
        assertEquals("1/1", text(a, R.id.tvCurPage));
        assertEquals(question, text(page(a), R.id.tv_description));
        a = openFromTab(bank, 1, R.id.collect, AnswerActivity.class);
        assertEquals("1/1", text(a, R.id.tvCurPage));
        assertEquals("取消收藏", text(a, R.id.collect));
        a.findViewById(R.id.collect).performClick();
        assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());
        tab(bank, 1).findViewById(R.id.collect).performClick();
        assertEquals("暂无收藏列表", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void q2_multipleChoiceNeedsTwoPicks() {
        TopicBankActivity bank = bank();
        AnswerActivity a = openFromTab(bank, 4, R.id.order, AnswerActivity.class);
        a.findViewById(R.id.relative).performClick();
        // Row 2 of the card leads to the third question of subject 4, which the next assertion
        // checks is multiple choice.
        row(ShadowDialog.getLatestDialog().findViewById(R.id.gridviews), 2).findViewById(R.id.ctv_name).performClick();
        View p = page(a);
        assertEquals("多选题", text(p, R.id.danxuantype));
        ((ListView) p.findViewById(R.id.lv_options)).performItemClick(null, 0, 0);
        p.findViewById(R.id.btn_submit).performClick();
        assertEquals("至少选择两个答案", ShadowToast.getTextOfLatestToast());
        // The rejected submit left the right-answer count at 0.
        assertEquals("0", text(a, R.id.duide));
        ((ListView) p.findViewById(R.id.lv_options)).performItemClick(null, 1, 1);
        ((ListView) p.findViewById(R.id.lv_options)).performItemClick(null, 3, 3);
        // Positions 1 and 3 are B and D, added to the A picked before.
        p.findViewById(R.id.btn_submit).performClick(); // 雾灯、危险报警闪光灯、示廓灯
        assertEquals("1", text(a, R.id.duide));
    }

    @Test
    public void q3_topicsAndChapters() {
        TopicBankActivity bank = bank();
        SpecialActivity topics = openFromTab(bank, 1, R.id.special, SpecialActivity.class);
        assertEquals("专项练习", text(topics, R.id.toolbarTitle));
        RecyclerView grid = topics.findViewById(R.id.recyclerView);
        View distance = row(grid, 1);
        assertEquals("距离题", text(distance, R.id.title));
        assertEquals("34", text(distance, R.id.number));
        distance.findViewById(R.id.relative).performClick();
        AnswerActivity a = follow(topics, AnswerActivity.class);
        assertEquals("1/34", text(a, R.id.tvCurPage));
        // Row 3 of the topic grid holds a single question of subject 1, hence 1/1.
        row(grid, 3).findViewById(R.id.relative).performClick(); // 记分题 of 科目一: 103 only
        assertEquals("1/1", text(follow(topics, AnswerActivity.class), R.id.tvCurPage));

        SpecialActivity chapters = openFromTab(bank, 4, R.id.chapter, SpecialActivity.class);
        View first = row(chapters.findViewById(R.id.recyclerView), 0);
        assertEquals("违法行为综合判断与案例分析", text(first, R.id.title));
        assertEquals("13题", text(first, R.id.number));
        first.findViewById(R.id.relative).performClick();
        a = follow(chapters, AnswerActivity.class);
        assertEquals("1/13", text(a, R.id.tvCurPage));
    }

    @Test
    public void q4_trafficSigns() {
        SpecialActivity topics = openFromTab(bank(), 1, R.id.special, SpecialActivity.class);
        RecyclerView signs = topics.findViewById(R.id.footrecy);
        assertEquals("交通标志", text(row(signs, 0), R.id.title));
        row(signs, 0).findViewById(R.id.linear).performClick();
        TrafficActivity groups = follow(topics, TrafficActivity.class);
        View warning = row(groups.findViewById(R.id.recyclerViewfun), 0);
        assertEquals("警告标志", text(warning, R.id.title));
        assertEquals("4张图片", text(warning, R.id.numberzp));
        warning.findViewById(R.id.linear).performClick();
        FunctionActivity function = follow(groups, FunctionActivity.class);
        View sign = row(function.findViewById(R.id.recyclerViewfun), 2);
        assertEquals("注意行人", text(sign, R.id.name));
        assertNotNull(sign.findViewById(R.id.tupian).getBackground());
        sign.findViewById(R.id.linear).performClick();
        LastActivity last = follow(function, LastActivity.class);
        assertEquals("警告标志3/4", text(last, R.id.toolbarTitle));
        ViewPager pages = last.findViewById(R.id.lastviewpager);
        // Jumps without animation to the fourth of four pages; the title follows the page.
        pages.setCurrentItem(3, false);
        assertEquals("警告标志4/4", text(last, R.id.toolbarTitle));
        layout(pages.getRootView());
        View shown = null;
        // The pager keeps neighbouring pages as children, so the visible one is the child whose
        // left edge equals the scroll offset. For example, 1080-px pages with no margin put item 3
        // at 3240.
        for (int c = 0; c < pages.getChildCount(); c++) if (pages.getChildAt(c).getLeft() == pages.getScrollX()) shown = pages.getChildAt(c);
        assertEquals("注意儿童", text(shown, R.id.title));
        assertTrue(text(shown, R.id.tbsy).startsWith("提醒驾驶人前方是学校"));
        assertNotNull(shown.findViewById(R.id.tupian).getBackground());
    }

    @Test
    public void q5_mockExamPassesAndIsRecorded() {
        login("13800000003", "111111");
        // The count is taken first, so the new record is found at index logs whatever earlier
        // tests have logged.
        int logs = Bank.logs().size();
        TopicBankActivity bank = bank();
        TextMnActivity mn = openFromTab(bank, 4, R.id.simulation_test, TextMnActivity.class);
        until(() -> text(mn, R.id.student).equals("王强"));
        assertEquals("C2", text(mn, R.id.models));
        assertEquals("30分钟", text(mn, R.id.time));
        mn.findViewById(R.id.test).performClick();
        AnswerActivity a = follow(mn, AnswerActivity.class);
        assertEquals("1/50", text(a, R.id.tvCurPage));
        until(() -> text(a, R.id.countdown).startsWith("倒计时29:"));
        // 45 right answers out of 50 score 90, at 2 points each, and leave 5 unanswered, as the
        // confirm dialog reports.
        for (int q = 0; q < 45; q++) answer(a, true);
        a.findViewById(R.id.paper).performClick();
        View confirm = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("5题", text(confirm, R.id.subject));
        assertEquals("当前考试得分90分", text(confirm, R.id.dangqian));
        confirm.findViewById(R.id.tvExit).performClick();
        ResultActivity result = follow(a, ResultActivity.class);
        assertEquals("及格  90分", text(result, R.id.score));
        until(() -> Bank.logs().size() == logs + 1);
        Bank.Log log = Bank.logs().get(logs);
        // The record's fields are joined into one string so that a mismatch shows all of them at
        // once.
        assertEquals("13800000003 4 90 45 C2", log.phone + " " + log.tklx + " " + log.score + " " + log.answerCount + " " + log.sycx);

        result.findViewById(R.id.relativeerror).performClick();
        assertEquals("暂无错题", ShadowToast.getTextOfLatestToast());
        // Taking the test again starts a fresh paper at 1/50; asking for the wrong answers gave
        // only a toast, since none were wrong.
        result.findViewById(R.id.relativetest).performClick();
        assertEquals("1/50", text(follow(result, AnswerActivity.class), R.id.tvCurPage));
        result.findViewById(R.id.relativeagain).performClick();
        assertEquals("30分钟", text(follow(result, TextMnActivity.class), R.id.time));
    }

    @Test
    public void q5_elevenWrongEndTheExamAndBackOnlyAsksToSubmit() {
        login("13800000003", "111111");
        TopicBankActivity bank = bank();
        TextMnActivity mn = openFromTab(bank, 1, R.id.simulation_test, TextMnActivity.class);
        assertEquals("45分钟", text(mn, R.id.time));
        mn.findViewById(R.id.test).performClick();
        AnswerActivity a = follow(mn, AnswerActivity.class);
        assertEquals("1/100", text(a, R.id.tvCurPage));
        // Back during an exam opens the submit dialog; cancelling it keeps the exam open and
        // running.
        a.onBackPressed();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        confirm.findViewById(R.id.tvCancel).performClick();
        assertFalse(confirm.isShowing() || a.isFinishing());
        for (int q = 0; q < 10; q++) answer(a, false);
        assertFalse(confirm.isShowing());
        answer(a, false); // the 11th wrong answer of 科目一
        assertTrue(confirm.isShowing());
        assertEquals("当前考试得分0分", text(confirm.getWindow().getDecorView(), R.id.dangqian));
        confirm.findViewById(R.id.tvExit).performClick();
        ResultActivity result = follow(a, ResultActivity.class);
        assertEquals("不及格  0分", text(result, R.id.score));
        result.findViewById(R.id.relativeerror).performClick();
        // The wrong-answer list holds exactly the eleven questions answered wrongly.
        assertEquals("1/11", text(follow(result, AnswerActivity.class), R.id.tvCurPage));
    }

    @Test
    public void q6_examRecords() {
        login("13800000001", "123456");
        TopicBankActivity bank = bank();
        RecordActivity records = openFromTab(bank, 1, R.id.ks, RecordActivity.class);
        // The counts only fill in once the reply has been handled, so the test waits for them.
        until(() -> text(records, R.id.examCount).equals("3"));
        assertEquals("1", text(records, R.id.passCount));
        assertEquals("295", text(records, R.id.answers));
        assertEquals("85", text(records, R.id.forecastScore));
        assertEquals("92分", text(row(records.findViewById(R.id.recordrecycl), 0), R.id.score));
        assertEquals("29分10秒", text(row(records.findViewById(R.id.recordrecycl), 0), R.id.scoreTime));

        // A second bank screen is used here; its subject 4 has no records, so the empty view
        // shows.
        RecordActivity none = openFromTab(bank(), 4, R.id.ks, RecordActivity.class);
        until(() -> none.findViewById(R.id.notest).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, none.findViewById(R.id.yestest).getVisibility());

        tab(bank, 1).findViewById(R.id.ks).performClick(); // left before the log has come: its reply no longer lands
        until(() -> shadowOf(bank).peekNextStartedActivity() != null);
        RecyclerView list;
        synchronized (Host.backend()) {
            // The activity is built and destroyed inside the monitor, and settle runs after it, so
            // the reply is handled only after the screen is gone.
            ActivityController<RecordActivity> c = Robolectric.buildActivity(RecordActivity.class, shadowOf(bank).getNextStartedActivity()).setup();
            list = c.get().findViewById(R.id.recordrecycl);
            c.pause().stop().destroy();
        }
        Host.settle();
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void q7_rankingPagesAndRefreshes() {
        login("13800000001", "123456");
        TopicBankActivity bank = bank();
        RankingActivity ranking = openFromTab(bank, 1, R.id.phb, RankingActivity.class);
        RecyclerView list = ranking.findViewById(R.id.recyler);
        // The first page of the ranking has 10 rows.
        until(() -> list.getAdapter().getItemCount() == 10);
        assertEquals("我当前的排名 4", text(ranking, R.id.ranking));
        assertEquals("李娜", text(row(list, 0), R.id.ctv_name));
        assertEquals("98", text(row(list, 0), R.id.score));
        // An upward drag (negative dy) loads more rows, giving 12. The downward pull below
        // refreshes back to the first 10.
        swipe(ranking.findViewById(R.id.swipe_refresh), -800);
        until(() -> list.getAdapter().getItemCount() == 12);
        swipe(ranking.findViewById(R.id.swipe_refresh), 800);
        until(() -> list.getAdapter().getItemCount() == 10);
    }

    @Test
    public void q8_faqPages() {
        login("13800000001", "123456");
        QueryDurationActivity duration = open(QueryDurationActivity.class,
                new Intent(App.getInstance(), QueryDurationActivity.class).putExtra("form_coach_list", 1));
        assertEquals("疑问", text(duration, R.id.tvRight));
        duration.findViewById(R.id.tvRight).performClick();
        QuestionActivity faq = follow(duration, QuestionActivity.class);
        // Only the URL each web view last loaded is checked here, not the page content.
        assertEquals("https://www.training.example/question-h5.html", shadowOf((WebView) faq.findViewById(R.id.ques_webview)).getLastLoadedUrl());
        QuesBaseActivity study = open(QuesBaseActivity.class, new Intent(App.getInstance(), QuesBaseActivity.class));
        assertEquals("https://www.training.example/tk/study.html", shadowOf((WebView) study.findViewById(R.id.ques_webview)).getLastLoadedUrl());
    }
}
