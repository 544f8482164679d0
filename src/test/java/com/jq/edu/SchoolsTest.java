/*
 * Drives the app's school, coach, enrolment, guide, exam-booking, consult, feedback and
 * notification screens under Robolectric against the test backend that Host provides. Tests check
 * shown texts, started intents and what the server recorded, read through a Schools view of that
 * backend. Screens are started with start, follow or Robolectric controllers, and settle is called
 * after each step so background Rx replies reach the views before anything is read. The helpers
 * walk the window's view tree: column and texts read shown text, click and pick tap by text, and
 * collect skips hidden views and pager pages that are off screen. newStudent registers and logs in
 * a fresh account, so most tests do not depend on seed users.
 */
package com.jq.edu;

import static com.jq.edu.Host.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jq.edu.api.Api;
import com.jq.edu.data.model.SchoolDetailItem;
import com.jq.edu.ui.App;
import com.jq.edu.ui.advice.AdviceActivity;
import com.jq.edu.ui.choose.ChooseActivity;
import com.jq.edu.ui.coachdtl.CoachDetailActivity;
import com.jq.edu.ui.consult.ConsultActivity;
import com.jq.edu.ui.consult.ConsultSubmitActivity;
import com.jq.edu.ui.contentdtl.ContentDetailActivity;
import com.jq.edu.ui.contentdtl.DynamicDetailActivity;
import com.jq.edu.ui.dynamic.DynamicActivity;
import com.jq.edu.ui.exam.BookExamActivity;
import com.jq.edu.ui.flow.FlowActivity;
import com.jq.edu.ui.guide.GuideActivity;
import com.jq.edu.ui.joinin.JoininActivity;
import com.jq.edu.ui.learncar.LearnCarActivity;
import com.jq.edu.ui.login.LoginActivity;
import com.jq.edu.ui.login.SplashMainActivity;
import com.jq.edu.ui.main.ExplainActivity;
import com.jq.edu.ui.main.MainActivity;
import com.jq.edu.ui.map.MapActivity;
import com.jq.edu.ui.banban.WebViewsTopicActivity;
import com.jq.edu.ui.notice.NoticeActivity;
import com.jq.edu.ui.notify.NotifyActivity;
import com.jq.edu.ui.schooldtl.SchoolDetailActivity;
import com.jq.edu.utils.SpUtil;
import com.jq.edu.view.RatingBarView;
import com.jq.edu.view.TextEditView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import backend.Schools;

/** D1-D11: school and coach details, choosing, the learn-to-drive hub, enrolment, guide, exam booking, consult, feedback, messages. */
@RunWith(RobolectricTestRunner.class)
public class SchoolsTest {
    /**
     * Used only by newStudent, to build random phone and ID-card digits for each fresh account.
     */
    private static final Random RANDOM = new Random();
    /**
     * Schools view over the shared backend, rebuilt before each test; the tests read its
     * applications, consults, advices and messages to check what the server stored.
     */
    private Schools state;

    @Before
    public void lanzhou() {
        // Rebuilt per test so every assertion on server records reads the backend as it is now.
        state = Schools.of(Host.backend());
        // Location name and code are stored before any screen starts, so area pickers and school
        // lists read this city; school codes in these tests start with the same digits.
        SpUtil.setLoc("兰州市");
        SpUtil.setLocCode("6201");
    }

    @Test
    public void d1_schoolDetailShowsTabsMapAndNeedsLogin() {
        // The inscode goes in as a long extra; start settles, so the detail reply is already shown
        // when the texts are read below.
        SchoolDetailActivity a = start(SchoolDetailActivity.class, new Intent().putExtra("bundle_to_school_detail_inscode", 6201000001L));
        assertEquals("安达驾校", text(a, R.id.school_detail_name));
        assertEquals("教练 2 人", text(a, R.id.school_detail_coach));
        assertEquals("报名价格：￥3800", text(a, R.id.school_detail_money));
        assertTrue(texts(a).contains("安达驾校成立于2005年"));
        ((ViewPager) a.findViewById(R.id.school_detail_vp)).setCurrentItem(1, false);
        // The coach tab loads its list only after the pager moves to it, so the wait must come
        // before column reads the names.
        settle();
        assertEquals(Arrays.asList("刘建国", "陈晓明"), column(a, R.id.coach_recommend_name));

        // The location row starts the map screen, passing latitude and address as extras; the
        // latitude is compared within 1e-6.
        a.findViewById(R.id.school_detail_loc).performClick();
        Intent map = shadowOf(a).getNextStartedActivity();
        assertEquals(MapActivity.class.getName(), map.getComponent().getClassName());
        assertEquals(36.0581, map.getDoubleExtra("bundle_to_map_lat", 0), 1e-6);
        assertEquals("兰州市城关区东岗西路100号", map.getStringExtra("bundle_to_map_addr"));

        // With no one logged in, the sign-up button leads to the login screen with course 2
        // instead of the join screen.
        click(a, "我要报名");
        assertEquals(2, next(a, LoginActivity.class).getIntExtra("course", 0));
        // Once a fresh student is logged in, the same two buttons open the consult and join
        // screens, and the join tap also stores this school in SpUtil.
        newStudent();
        click(a, "在线咨询");
        next(a, ConsultActivity.class);
        click(a, "我要报名");
        next(a, JoininActivity.class);
        assertEquals("6201000001", SpUtil.getSelectedSchool().inscode);
        // The early screen is built and tapped while this thread holds the backend's monitor, and
        // no settle runs inside the block, so the tap comes before the second school's details
        // have been handled.
        synchronized (Host.backend()) { // a tap before the school's details have come does nothing
            SchoolDetailActivity early = Robolectric.buildActivity(SchoolDetailActivity.class,
                    new Intent(App.getInstance(), SchoolDetailActivity.class).putExtra("bundle_to_school_detail_inscode", 6201000002L)).setup().get();
            click(early, "我要报名");
            assertNull(shadowOf(early).getNextStartedActivity());
        }
        // The stored school is still the one from the earlier tap, so the ignored early tap did
        // not overwrite it.
        assertEquals("6201000001", SpUtil.getSelectedSchool().inscode);
    }

    @Test
    public void d1_schoolDetailPagesStayWhenTheScreenIsMadeAgain() {
        // The controller is kept because recreate can only be called through it.
        ActivityController<SchoolDetailActivity> c = Robolectric.buildActivity(SchoolDetailActivity.class,
                new Intent(App.getInstance(), SchoolDetailActivity.class).putExtra("bundle_to_school_detail_inscode", 6201000001L)).setup();
        settle();
        c.recreate(); // e.g. after a turn of the phone: the pager's pages come back from the saved state
        settle();
        // The first page's text is checked after recreation, then the coach page is checked the
        // same way.
        assertTrue(texts(c.get()).contains("安达驾校成立于2005年"));
        ((ViewPager) c.get().findViewById(R.id.school_detail_vp)).setCurrentItem(1, false);
        settle();
        assertEquals(Arrays.asList("刘建国", "陈晓明"), column(c.get(), R.id.coach_recommend_name));
    }

    @Test
    public void d2_coachDetailShowsRatingAndJoins() {
        // Coaches are keyed by a string coach number, whereas schools take a long inscode.
        CoachDetailActivity a = start(CoachDetailActivity.class, new Intent().putExtra("bundle_to_coach_detail_coachnum", "6201000001001"));
        assertEquals("刘建国", text(a, R.id.coach_detail_coachname));
        assertEquals("年龄：41岁", text(a, R.id.coach_detail_age));
        assertEquals("准教车型：C1", text(a, R.id.coach_detail_type));
        assertEquals("所属驾校：兰州安达机动车驾驶员培训学校", text(a, R.id.coach_detail_ins));
        // The rating is read from the custom star bar as a whole star count.
        assertEquals(4, ((RatingBarView) a.findViewById(R.id.coach_detail_evaluateBar)).getStarCount());
        // Consulting also needs a login, so this tap goes to the login screen first.
        click(a, "在线咨询");
        next(a, LoginActivity.class);
        newStudent();
        // Signing up from a coach stores both that coach and the coach's school as the current
        // choices.
        click(a, "我要报名");
        next(a, JoininActivity.class);
        assertEquals("6201000001001", SpUtil.getSelectedCoach().coachnum);
        assertEquals("6201000001", SpUtil.getSelectedSchool().inscode);
        // Same early-tap check as for schools: the reply for the second coach is held back while
        // the button is tapped.
        synchronized (Host.backend()) { // a tap before the coach's details have come does nothing
            CoachDetailActivity early = Robolectric.buildActivity(CoachDetailActivity.class,
                    new Intent(App.getInstance(), CoachDetailActivity.class).putExtra("bundle_to_coach_detail_coachnum", "6201000001002")).setup().get();
            click(early, "我要报名");
            assertNull(shadowOf(early).getNextStartedActivity());
        }

        // An unknown coach number shows a not-found dialog and closes the screen.
        CoachDetailActivity unknown = start(CoachDetailActivity.class, new Intent().putExtra("bundle_to_coach_detail_coachnum", "999"));
        assertTrue(dialogText().contains("未找到该教练"));
        assertTrue(unknown.isFinishing());
    }

    @Test
    public void d3_chooseFiltersByAreaAndCarTypeAndOpensDetail() {
        // Type 1 lists schools; the title extra becomes the toolbar title.
        ChooseActivity a = start(ChooseActivity.class, choose(1, "附近驾校"));
        assertEquals("附近驾校", text(a, R.id.toolbarTitle));
        assertEquals(Arrays.asList("兰州安达机动车驾驶员培训学校", "兰州七里河顺通驾驶员培训学校", "兰州西固通达驾驶员培训学校"), column(a, R.id.school_detail_name));
        // The area button opens a picker whose first row is the whole city, followed by its
        // districts.
        a.findViewById(R.id.choose_type).performClick();
        settle();
        assertEquals(Arrays.asList("全城", "城关区", "七里河区", "西固区", "安宁区"), column(a, R.id.item_choose_name));
        pick(a, R.id.item_choose_name, "七里河区");
        assertEquals(Collections.singletonList("兰州七里河顺通驾驶员培训学校"), column(a, R.id.school_detail_name));
        // A district with no schools leaves the list empty rather than keeping the earlier result.
        pick(a, R.id.item_choose_name, "安宁区", R.id.choose_type);
        assertEquals(Collections.emptyList(), column(a, R.id.school_detail_name));
        // The area is reset to the whole city first, so only the car-type filter applies; C2
        // removes the third school.
        pick(a, R.id.item_choose_name, "全城", R.id.choose_type);
        pick(a, R.id.item_choose_name, "C2", R.id.choose_cartype);
        assertEquals(Arrays.asList("兰州安达机动车驾驶员培训学校", "兰州七里河顺通驾驶员培训学校"), column(a, R.id.school_detail_name));
        // When the screen was not opened from sign-up, tapping a school opens its detail screen
        // with the school's long inscode.
        pick(a, R.id.school_detail_name, "兰州七里河顺通驾驶员培训学校");
        assertEquals(6201000002L, next(a, SchoolDetailActivity.class).getLongExtra("bundle_to_school_detail_inscode", 0));
    }

    @Test
    public void d3_fromJoinRowsArePickedAndTheListCloses() {
        // With the from-join flag set, tapping a row stores the coach and that coach's school and
        // closes the list instead of opening a detail screen.
        SpUtil.setFromJoin(true);
        ChooseActivity coaches = start(ChooseActivity.class, choose(2, "附近教练"));
        pick(coaches, R.id.item_choose_name, "C2", R.id.choose_cartype);
        assertEquals(Collections.singletonList("陈晓明"), column(coaches, R.id.coach_detail_name));
        pick(coaches, R.id.coach_detail_name, "陈晓明");
        assertEquals("6201000001002", SpUtil.getSelectedCoach().coachnum);
        assertEquals("6201000001", SpUtil.getSelectedSchool().inscode);
        assertTrue(coaches.isFinishing());

        SpUtil.setFromJoin(false);
        // Type 3 hides the top filter bar and lists only two schools; picking one stores it, sets
        // RESULT_OK and finishes.
        ChooseActivity contracted = start(ChooseActivity.class, choose(3, "选择驾校"));
        assertEquals(View.GONE, contracted.findViewById(R.id.choose_top).getVisibility());
        assertEquals(Arrays.asList("兰州安达机动车驾驶员培训学校", "兰州七里河顺通驾驶员培训学校"), column(contracted, R.id.school_detail_name));
        pick(contracted, R.id.school_detail_name, "兰州七里河顺通驾驶员培训学校");
        assertEquals("6201000002", SpUtil.getSelectedSchool().inscode);
        assertEquals(Activity.RESULT_OK, shadowOf(contracted).getResultCode());
        assertTrue(contracted.isFinishing());
    }

    @Test
    public void d4_learnCarRanksSchoolsAndLeadsOn() {
        // The hub's first pager page ranks schools by one score; the second page ranks them by
        // another, which changes the order.
        LearnCarActivity a = start(LearnCarActivity.class, new Intent());
        assertEquals(Arrays.asList("兰州安达机动车驾驶员培训学校", "兰州七里河顺通驾驶员培训学校", "兰州西固通达驾驶员培训学校"), column(a, R.id.school_title));
        assertEquals("质量信誉考核值92", column(a, R.id.school_rank).get(0));
        ((ViewPager) a.findViewById(R.id.learncar_vp)).setCurrentItem(1, false);
        settle();
        assertEquals(Arrays.asList("兰州七里河顺通驾驶员培训学校", "兰州安达机动车驾驶员培训学校", "兰州西固通达驾驶员培训学校"), column(a, R.id.school_title));
        assertEquals("考核总分97分", column(a, R.id.school_rank).get(0));

        // Choosing a coach from the hub opens the chooser with type 2 and leaves the from-join
        // flag false, so rows there open detail screens.
        click(a, "选教练");
        Intent choose = next(a, ChooseActivity.class);
        assertEquals(2, choose.getIntExtra("bundle_choose_type", 0));
        assertFalse(SpUtil.getFromJoin());
        // Without a login, sign-up goes to login with course 2; after newStudent it goes to the
        // join screen.
        click(a, "我要报名");
        assertEquals(2, next(a, LoginActivity.class).getIntExtra("course", 0));
        newStudent();
        click(a, "我要报名");
        next(a, JoininActivity.class);
    }

    @Test
    public void d5_enrolSendsTheFormAndTheServerRecordsIt() {
        // The returned id is matched against the studentId of the stored application.
        int id = newStudent();
        // A controller is used because the pause and resume calls below are what make the join
        // form redraw the picks stored in SpUtil, as happens on coming back from the chooser.
        ActivityController<JoininActivity> c = Robolectric.buildActivity(JoininActivity.class).setup();
        settle();
        JoininActivity a = c.get();
        a.findViewById(R.id.joinin_schoolTE).performClick();
        // follow takes the chooser that the join screen started; picking a school there stores it
        // as the selected school.
        pick(follow(a, ChooseActivity.class), R.id.school_detail_name, "兰州七里河顺通驾驶员培训学校");
        c.pause().resume();
        settle();
        assertEquals("兰州七里河顺通驾驶员培训学校", content(a, R.id.joinin_schoolTE));
        // The area field is filled from the chosen school's district.
        assertEquals("七里河区", content(a, R.id.joinin_areaTE));
        a.findViewById(R.id.joinin_coachTE).performClick();
        pick(follow(a, ChooseActivity.class), R.id.coach_detail_name, "马俊");
        c.pause().resume();
        settle();
        assertEquals("马俊", content(a, R.id.joinin_coachTE));
        // Picking a different district overrides the school's own, which is why the stored area
        // code below differs from the school's district.
        pick(a, R.id.item_choose_name, "城关区", R.id.joinin_areaTE);
        fill(a, "C1", "C1快速班");
        assertTrue(dialogText().contains("报名成功，顺通驾校将尽快与您联系"));
        // The newest application is the last in the list; its fields are compared in the order
        // inscode, car type, area code, class id, coach number, phone.
        int count = state.applications.size();
        Schools.Application e = state.applications.get(count - 1);
        assertEquals(id, e.studentId);
        assertEquals(Arrays.asList("6201000002", "C1", "620102", "201", "6201000002001", "13800000002"),
                Arrays.asList(e.inscode, e.traintype, e.areaCode, e.insClassId, e.coachnum, e.phone));
        // A second submit by the same student is refused with a dialog, and the count stays the
        // same.
        click(a, "提交报名");
        assertTrue(dialogText().contains("您已提交过报名，请等待驾校联系"));
        assertEquals(count, state.applications.size());
    }

    @Test
    public void d5_enrolRules() {
        newStudent();
        JoininActivity a = start(JoininActivity.class, new Intent());
        // Submitting with nothing chosen is refused, and the dialog asks for a school first.
        click(a, "提交报名");
        assertTrue(dialogText().contains("请选择驾校"));
        SchoolDetailItem school = new SchoolDetailItem();
        school.inscode = "6201000002";
        school.shortName = "顺通驾校";
        SpUtil.setSelectedSchool(school); // a school picked and no coach, as sign-up from LearnCarActivity leaves it
        a = start(JoininActivity.class, new Intent());
        // A class that does not fit the chosen school and car type is refused.
        fill(a, "C2", "C1快速班");
        assertTrue(dialogText().contains("所选班型与驾校、车型不符"));
        login("13800000003", "111111"); // bound to 远航驾校
        a = start(JoininActivity.class, new Intent());
        fill(a, "C1", "C1快速班");
        // A student already bound to a school is refused, and the dialog names that school.
        assertTrue(dialogText().contains("您已是远航驾校学员，无需重复报名"));
    }

    @Test
    public void d6_guideOpensNoticesFlowAndPolicies() {
        // The guide lists three entries; each one opens a different screen, which follow picks up.
        GuideActivity g = start(GuideActivity.class, new Intent());
        assertEquals(Arrays.asList("学车须知", "学车流程", "政策法规"), column(g, R.id.item_titleTV));
        pick(g, R.id.item_titleTV, "学车须知");
        NoticeActivity n = follow(g, NoticeActivity.class);
        // The notice screen shows group headers and child titles as separate views with separate
        // ids.
        assertEquals(Arrays.asList("报名须知", "考试须知"), column(n, R.id.rv_groupTV));
        assertEquals(Arrays.asList("报名条件", "报名材料", "预约考试"), column(n, R.id.rv_child_title));
        pick(n, R.id.rv_child_title, "报名材料");
        DynamicDetailActivity d = follow(n, DynamicDetailActivity.class);
        assertEquals("报名材料", text(d, R.id.toolbarTitle));
        // Trimmed because only the body text is compared, not any whitespace the content view adds
        // around it.
        assertEquals("身份证原件、体检表、一寸白底照片。", text(d, R.id.dynamic_contentTV).trim());

        pick(g, R.id.item_titleTV, "学车流程");
        assertEquals("学车流程", text(follow(g, FlowActivity.class), R.id.toolbarTitle));
        pick(g, R.id.item_titleTV, "政策法规");
        DynamicActivity p = follow(g, DynamicActivity.class);
        assertEquals("政策法规", text(p, R.id.toolbarTitle));
        // The policy list opens a detail screen from the row tapped, showing that item's body.
        assertEquals(Arrays.asList("兰州市驾培计时培训办法", "机动车驾驶员培训管理规定"), column(p, R.id.item_dynamic_title));
        pick(p, R.id.item_dynamic_title, "兰州市驾培计时培训办法");
        assertEquals("学员培训学时通过计时终端记录。", text(follow(p, DynamicDetailActivity.class), R.id.dynamic_contentTV).trim());
    }

    @Test
    public void d7_bookExamLoadsThePageOfEachCourse() {
        // course 2, unit 2's question bank, opens from the user tab: BankTest.d7_unitTwoBuyerOpensItsBankPage
        String[] urls = {"https://gab.122.gov.cn/m/login", "https://www.portal.example/preschool-required.html"};
        // The array is indexed by course, so course 0 and course 1 each must load their own page.
        for (int course = 0; course < 2; course++) {
            // Navigation goes through the router with no activity, so the started intent is read
            // from the application's shadow and then used to build the screen.
            ARouter.getInstance().build("/ui/exam/bookexam").withInt("course", course).navigation();
            Intent i = shadowOf(App.getInstance()).getNextStartedActivity();
            assertEquals(BookExamActivity.class.getName(), i.getComponent().getClassName());
            BookExamActivity a = Robolectric.buildActivity(BookExamActivity.class, i).setup().get();
            WebView web = a.findViewById(R.id.ques_webview);
            assertEquals(urls[course], shadowOf(web).getLastLoadedUrl());
            // No JavaScript bridge under this name may be registered on the exam page.
            assertNull(shadowOf(web).getJavascriptInterface("TonganBridge"));
            assertEquals(View.VISIBLE, a.findViewById(R.id.toolbar).getVisibility());
        }
    }

    @Test
    public void d8_consultListsAnswersAndTakesANewQuestion() {
        int id = newStudent();
        // The first pager page lists one answered question, and its answer text is shown in the
        // row.
        ConsultActivity a = start(ConsultActivity.class, new Intent());
        assertEquals(Collections.singletonList("C1和C2有什么区别？"), column(a, R.id.consult_title));
        assertEquals("客服回复：C1可驾驶手动挡和自动挡小型汽车，C2只能驾驶自动挡。", column(a, R.id.consult_content).get(0));
        pick(a, R.id.consult_title, "C1和C2有什么区别？");
        ContentDetailActivity d = follow(a, ContentDetailActivity.class);
        assertEquals("咨询内容：\n\u3000\u3000C1和C2有什么区别？", text(d, R.id.content_descTV));

        a.findViewById(R.id.comm_float).performClick();
        ConsultSubmitActivity s = follow(a, ConsultSubmitActivity.class);
        // Choosing this category is what makes the stored consult type 3.
        s.findViewById(R.id.consult_sumbit_teach).performClick();
        ((EditText) s.findViewById(R.id.consult_submit_input)).setText("周末可以练车吗？");
        // The counter shows the typed length out of 200: the eight characters typed give 8/200.
        assertEquals("8/200", text(s, R.id.consult_submit_count));
        s.findViewById(R.id.tvRight).performClick();
        settle();
        assertTrue(dialogText().contains("提交成功"));
        // The field name is used as declared on Schools.Consult.
        Schools.Consult asked = state.consults().get(state.consults().size() - 1);
        assertEquals(Arrays.asList("周末可以练车吗？", 3, id), Arrays.asList(asked.content, asked.type, asked.studetnId));

        ConsultActivity again = start(ConsultActivity.class, new Intent());
        ((ViewPager) again.findViewById(R.id.comm_vp)).setCurrentItem(2, false);
        settle();
        assertEquals(Arrays.asList("周末可以练车吗？", "可以指定教练吗？"), column(again, R.id.consult_title));
        assertEquals("暂无解答", column(again, R.id.consult_content).get(0));
        ((ViewPager) again.findViewById(R.id.comm_vp)).setCurrentItem(4, false);
        settle();
        assertEquals(Collections.singletonList("周末可以练车吗？"), column(again, R.id.consult_title));
    }

    @Test
    public void d8_consultListsStayWhenTheScreenIsMadeAgain() {
        newStudent();
        ActivityController<ConsultActivity> c = Robolectric.buildActivity(ConsultActivity.class).setup();
        // The pages are rebuilt from saved state, so the first page must still show its list after
        // the wait.
        c.recreate(); // e.g. after a turn of the phone: the pager's pages come back from the saved state
        settle();
        assertEquals(Collections.singletonList("C1和C2有什么区别？"), column(c.get(), R.id.consult_title));
    }

    @Test
    public void d8_consultTextMustBe1To200() {
        newStudent();
        int before = state.consults().size();
        // The extra is named phone but carries the category text.
        ConsultSubmitActivity s = start(ConsultSubmitActivity.class, new Intent().putExtra("phone", "学车咨询"));
        s.findViewById(R.id.tvRight).performClick();
        assertTrue(dialogText().contains("请输入内容"));
        ((EditText) s.findViewById(R.id.consult_submit_input)).setText(String.join("", Collections.nCopies(201, "学")));
        s.findViewById(R.id.tvRight).performClick();
        assertTrue(dialogText().contains("内容不能超过200字"));
        settle();
        // The wait before the count makes sure no late request added a consult.
        assertEquals(before, state.consults().size());
    }

    @Test
    public void d9_feedbackIsSavedAndEmptyIsRefused() {
        int id = newStudent();
        AdviceActivity a = start(AdviceActivity.class, new Intent());
        // An empty submit is refused with a dialog, and the screen stays open.
        click(a, "提交");
        assertTrue(dialogText().contains("请输入反馈内容"));
        ((EditText) a.findViewById(R.id.advice_contentET)).setText("希望增加夜间练车时段");
        click(a, "提交");
        settle();
        assertTrue(dialogText().contains("提交成功，感谢您的反馈"));
        // After a successful submit the screen closes, and the last stored advice holds this
        // student's id and text.
        assertTrue(a.isFinishing());
        Schools.Advice saved = state.advices.get(state.advices.size() - 1);
        assertEquals(id, saved.studentId);
        assertEquals("希望增加夜间练车时段", saved.content);
    }

    @Test
    public void d10_notificationsListAndTappingMarksRead() {
        // A seed student is used because the seed messages belong to that account.
        login("13800000001", "123456");
        NotifyActivity a = start(NotifyActivity.class, new Intent());
        assertEquals(Arrays.asList("您的科目一考试已预约成功，请按时参加。", "您本月的培训学时已审核通过。"), column(a, R.id.item_notify_content));
        RecyclerView rv = a.findViewById(R.id.comm_rv);
        // The unread dot shows on the first row before it is tapped.
        assertEquals(View.VISIBLE, rv.getChildAt(0).findViewById(R.id.item_notify_dot).getVisibility());
        rv.getChildAt(0).performClick();
        settle();
        // A fresh layout is needed so the recycled row shows the read state before its dot is
        // checked.
        layout(a);
        // Tapping sets the message's ispush to 1 on the server, and the dot hides.
        assertEquals(1, state.messages().get(0).ispush);
        assertEquals(View.GONE, rv.getChildAt(0).findViewById(R.id.item_notify_dot).getVisibility());
    }

    @Test
    public void d11_hostStartedScreensShow() {
        assertTrue(texts(start(ExplainActivity.class, new Intent())).contains("使用说明"));
        // The page address is built from the backend's own base url, and the web view must load
        // exactly that address.
        String page = Host.backend().url() + "banner/1";
        WebViewsTopicActivity t = start(WebViewsTopicActivity.class, new Intent().putExtra("course", page));
        assertEquals(page, shadowOf((WebView) t.findViewById(R.id.ques_webview)).getLastLoadedUrl());
        ActivityController<SplashMainActivity> c = Robolectric.buildActivity(SplashMainActivity.class).setup();
        assertNotNull(c.get().findViewById(R.id.splash_container));
        // After a full stop and restart the splash screen starts the main screen with extra 11 and
        // finishes itself.
        c.pause().stop().restart().start().resume();
        assertEquals(11, next(c.get(), MainActivity.class).getIntExtra("bundle_to_main_teaching", 0));
        assertTrue(c.get().isFinishing());
    }

    // ---- helpers ----

    private static void fill(JoininActivity a, String car, String classType) {
        // The car and class pickers are opened by their own fields, then the address and phone are
        // typed, and the form is submitted.
        pick(a, R.id.item_choose_name, car, R.id.joinin_carTE);
        pick(a, R.id.item_choose_name, classType, R.id.joinin_classTE);
        type(a, R.id.joinin_addrTE, "兰州市七里河区西津西路8号");
        type(a, R.id.joinin_phoneTE, "13800000002");
        click(a, "提交报名");
    }

    /** Host.settle, again while an Rx io thread is still on a call: on a loaded machine a reply can outlast its quiet spell. */
    private static void settle() {
        // Bounded at 200 rounds, so a thread that never goes quiet makes settle return without
        // failing; the next assertion then fails instead.
        for (int i = 0; i < 200; i++) {
            Host.settle();
            // Stops once no thread whose name starts with RxIoScheduler is runnable, which means
            // no background call is still working.
            if (Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getName().startsWith("RxIoScheduler") && t.getState() == Thread.State.RUNNABLE)) return;
        }
    }

    private static <T extends Activity> T follow(Activity from, Class<T> cls) {
        // Host.follow gives the screen that from started, and the wait lets that screen's first
        // replies arrive.
        T a = Host.follow(from, cls);
        settle();
        return a;
    }

    /** A student of the test's own (student/register as RegisterActivity sends it), logged in: other areas' tests may bind or re-password the seed ones. */
    private static int newStudent() {
        // The phone is 137 plus eight random digits, and the ID card is ten fixed digits plus
        // eight random ones, 18 in all.
        String phone = "137" + (10000000 + RANDOM.nextInt(90000000)), idcard = "6201021995" + (10000000 + RANDOM.nextInt(90000000));
        // A code is requested first so that the backend has a last SMS code to check against when
        // registering.
        Api.getInstance().mJXServiceNoToken.getValideCode(phone).toBlocking().first();
        Api.getInstance().mJXServiceNoToken.register(phone, Host.backend().lastSmsCode(), "测试学员", idcard, "620102").toBlocking().first();
        // The password is the last six ID digits: for an ID ending in 12345678, substring(12)
        // gives 345678.
        login(phone, idcard.substring(12));
        // The id is read back from the stored user, so callers can match server records.
        return SpUtil.getUser().getId();
    }

    private static Intent choose(int type, String title) {
        // The type picks which list the chooser shows (1 schools, 2 coaches, 3 the short school
        // list), and the title goes to the toolbar.
        return new Intent().putExtra("bundle_choose_type", type).putExtra("bundle_choose_title", title);
    }

    private static <T extends Activity> T start(Class<T> cls, Intent i) {
        // setClass binds the intent to the screen, so callers can pass bare intents that carry
        // only extras.
        T a = Robolectric.buildActivity(cls, i.setClass(App.getInstance(), cls)).setup().get();
        settle();
        return a;
    }

    private static Intent next(Activity from, Class<?> expected) {
        // This takes the next started intent off the queue; if none was started it is null, and
        // the following line throws.
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), i.getComponent().getClassName());
        return i;
    }

    private static String content(Activity a, int id) {
        // Form fields are TextEditView, whose value is read through getContent rather than as
        // TextView text.
        return ((TextEditView) a.findViewById(id)).getContent();
    }

    private static void type(Activity a, int id, String s) {
        ((TextEditView) a.findViewById(id)).setText(s);
    }

    /** The shown texts of the views with this id, in screen order (list rows included). */
    private static List<String> column(Activity a, int id) {
        // A layout is done first so that list rows exist and pager pages have their positions
        // before the tree is walked.
        layout(a);
        List<View> found = new ArrayList<>();
        collect(a.getWindow().getDecorView(), id, found);
        List<String> out = new ArrayList<>();
        // Every view found must be a TextView; any other view with this id throws a
        // ClassCastException.
        for (View v : found) out.add(((TextView) v).getText().toString());
        return out;
    }

    private static void collect(View v, int id, List<View> into) {
        // A hidden view is skipped together with its whole subtree.
        if (!v.isShown()) return;
        if (v.getId() == id) into.add(v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View child = ((ViewGroup) v).getChildAt(i);
                // Pager pages lie side by side, so only the child whose left edge equals the
                // pager's scroll offset is the page on screen.
                if (!(v instanceof ViewPager) || child.getLeft() == v.getScrollX()) collect(child, id, into); // a pager shows its current page only
            }
    }

    /** Opens a picker with the given view (if any), then taps the list row showing the text. */
    private static void pick(Activity a, int id, String text, int... opener) {
        // The opener is optional: when it is given, its click opens the picker and the wait lets
        // the list fill.
        if (opener.length > 0) {
            a.findViewById(opener[0]).performClick();
            settle();
        }
        layout(a);
        List<View> found = new ArrayList<>();
        collect(a.getWindow().getDecorView(), id, found);
        for (View v : found) {
            if (((TextView) v).getText().toString().equals(text)) {
                View row = v;
                while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
                row.performClick();
                settle();
                return;
            }
        }
        // Reaching this point means no shown row had exactly this text.
        throw new AssertionError(text + " not shown");
    }

    /** Taps the shown text, as the user does (XML onClick handlers included). */
    private static void click(Activity a, String text) {
        layout(a);
        // The search is depth first and the first shown match wins, so when two views share a text
        // the earlier one in the tree is tapped.
        if (!click(a.getWindow().getDecorView(), text)) throw new AssertionError(text + " not shown");
    }

    private static boolean click(View v, String text) {
        if (!v.isShown()) return false;
        // contentEquals compares the displayed characters, so styled text still matches; the
        // result is whether a click handler ran.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v.performClick();
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (click(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }

    private static String texts(Activity a) {
        layout(a);
        return texts(a.getWindow().getDecorView());
    }

    private static String texts(View v) {
        // Each shown TextView adds its text and a newline, in tree order; children of a hidden
        // group are not shown either, so they add nothing.
        StringBuilder b = new StringBuilder(v instanceof TextView && v.isShown() ? ((TextView) v).getText() + "\n" : "");
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(texts(((ViewGroup) v).getChildAt(i)));
        return b.toString();
    }

    private static String dialogText() {
        // The wait comes first so that a dialog raised by a late reply is already open; with no
        // dialog the result is empty, and contains checks then fail.
        settle();
        Dialog d = ShadowDialog.getLatestDialog();
        return d == null ? "" : texts(d.getWindow().getDecorView());
    }
}
