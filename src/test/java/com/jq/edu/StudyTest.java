/*
 * Drives the app's study screens end to end under Robolectric, with real calls through Api to the
 * backend whose address comes from Host.backend(). Each test logs in a seeded user (login, layout
 * and find come from the static import of Host), opens StudyActivity through hub(), taps a row
 * with study(), and follows every captured Intent by building the next activity itself, because
 * Robolectric only records startActivity. click() and idle() move taps and the main looper clock
 * forward and then call Host.settle(), while await() and ticking() poll a condition with bounded
 * retries. The dialog helpers read the visible TextView tree of each shown dialog. Before every
 * tap, pauseTaps() resets the static ActivityUtils.lastClickTime, which all tests share.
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
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.hardware.Camera;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jq.edu.api.Api;
import com.jq.edu.data.entity.CourseInfo;
import com.jq.edu.data.entity.Response;
import com.jq.edu.data.entity.StudyTime;
import com.jq.edu.data.entity.SynchronizInfo;
import com.jq.edu.data.entity.UserInfo;
import com.jq.edu.data.event.RefreshELEvent;
import com.jq.edu.data.model.DurationItem;
import com.jq.edu.data.model.PublishCourse;
import com.jq.edu.db.help.DBHelp;
import com.jq.edu.ui.App;
import com.jq.edu.ui.banban.JSMethods;
import com.jq.edu.ui.banban.WebViewActivity;
import com.jq.edu.ui.course.DetailsActivity;
import com.jq.edu.ui.course.LearnActivity;
import com.jq.edu.ui.course.LearnPublishActivity;
import com.jq.edu.ui.course.StudyActivity;
import com.jq.edu.ui.evaluate.EvaluateActivity;
import com.jq.edu.ui.main.MainActivity;
import com.jq.edu.ui.notify.MyCameraActivity;
import com.jq.edu.ui.pay.PayActivity;
import com.jq.edu.ui.photo.PhotoConfirmActivity;
import com.jq.edu.utils.ActivityUtils;
import com.jq.edu.utils.DataFileUtil;
import com.jq.edu.utils.SpUtil;
import com.jq.edu.view.video.LandLayoutVideo;
import com.tencent.liteav.demo.play.SuperPlayerView;
import com.tortanix.learn.camera.CameraActivity;
import com.tortanix.learn.camera.TaCameraResultActivity;
import com.youth.banner.Banner;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Scanner;
import java.util.TreeMap;

import javax.imageio.ImageIO;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/** T1-T10: theory study hub, buying, face-photo sign in/off, the study players, the providers' pages, photo review. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = StudyTest.PhotoCamera.class)
public class StudyTest {

    /** The device camera: the picture it takes is a real JPEG (Robolectric's own camera hands over no bytes). */
    @Implements(Camera.class)
    public static class PhotoCamera extends ShadowCamera {
        @RealObject private Camera camera;

        /**
         * Calls only the jpeg callback, synchronously inside takePicture, and ignores the shutter
         * and raw callbacks. Each picture is a freshly encoded jpeg() image.
         */
        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            jpeg.onPictureTaken(jpeg(), camera);
        }
    }

    /**
     * EventBus subscriber that keeps every RefreshELEvent posted while it is registered. t5
     * registers it only around the evaluation submit and then counts the entries.
     */
    public static class Events {
        final List<Object> got = new ArrayList<>();

        @Subscribe
        public void on(RefreshELEvent e) {
            got.add(e);
        }
    }

    /**
     * Runs before each test. It grants camera, phone-state and storage permissions to the
     * application, so the screens' permission checks find them granted.
     */
    @Before
    public void grant() {
        shadowOf(App.getInstance()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Uses a seeded user with one subject partly studied and one full. It checks the hub's header,
     * banner visibility, description and per-subject rows, then checks that the full subject
     * starts nothing.
     */
    @Test
    public void t1_hubShowsSettingBannerAndHours() throws Exception {
        login("13900000002", "123456");
        StudyActivity hub = hub();
        assertEquals("刷新", ((TextView) hub.findViewById(R.id.tvRight)).getText().toString());
        assertEquals(View.GONE, hub.findViewById(R.id.theory_remoteRL).getVisibility()); // provider/setting turnon 1
        assertEquals(View.VISIBLE, hub.findViewById(R.id.theroty_purchasedLL).getVisibility());
        assertEquals(1, ((Banner) hub.findViewById(R.id.teac_banner)).getRealCount()); // the seed's banner of imgType 22
        assertEquals(hub.getString(R.string.theory_prepare_desc), text(hub, R.id.theroty_descTV));
        RecyclerView rows = hub.findViewById(R.id.recyclerView);
        // RecyclerView.getChildAt returns only attached children, which exist after measure and
        // layout. row() reads them, so layout(hub) comes first.
        layout(hub);
        assertEquals("科目一 继续学习 已学学时：1小时40分钟 考核要求：12小时 审核有效：1小时35分钟", row(rows, 0));
        assertEquals("科目三（理论） 继续学习 已学学时：10小时 考核要求：10小时 审核有效：10小时", row(rows, 1));
        // Row 1 shows 10 of 10 hours, so its button raises a notice. assertNullStart then confirms
        // that no Intent was queued by the tap.
        study(hub, 1); // the full subject is refused
        assertEquals("该科目学时已满", notice("该科目学时已满"));
        assertNullStart(hub);
        assertFalse(hasDialog("正在刷新数据")); // the first load's dialog too is closed, though a second load replaced it
    }

    /**
     * Uses a seeded user with nothing bought. The hub lists courses for sale in two lists. The
     * trial in DetailsActivity ends on its own, and both buy buttons pass a terms dialog on the
     * way to PayActivity with different activityType extras.
     */
    @Test
    public void t2_buysCourseAfterTrialAndTerms() throws Exception {
        login("13900000001", "123456");
        StudyActivity hub = hub();
        layout(hub);
        // recyclerView2 is the second list, shown inside newLinear. Its rows use the same btnBuy
        // id as the first list.
        RecyclerView list = hub.findViewById(R.id.recyclerView), more = hub.findViewById(R.id.recyclerView2);
        assertEquals(View.GONE, hub.findViewById(R.id.teac_banner).getVisibility());
        assertEquals("科目一、科目四理论全套课程 安驾在线 ￥198 立即购买", row(list, 0));
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, hub.findViewById(R.id.newLinear).getVisibility());
        assertEquals("科目一理论学时包 安驾在线 ￥98 零散购买", row(more, 0));

        // the trial, from the row's picture
        click(list.getChildAt(0).findViewById(R.id.ivIcon));
        Intent trial = started(hub);
        assertEquals(DetailsActivity.class.getName(), trial.getComponent().getClassName());
        assertEquals(1, ((CourseInfo) trial.getSerializableExtra("course_info")).getId());
        // Robolectric does not launch the target of startActivity, so the test builds
        // DetailsActivity itself from the captured Intent.
        DetailsActivity details = Robolectric.buildActivity(DetailsActivity.class, trial).setup().get();
        await(() -> !text(details, R.id.tvIntroduce).isEmpty());
        assertEquals("1260人已购买 评分4.8", text(details, R.id.tvCountAndScore));
        assertTrue(text(details, R.id.tvIntroduce).startsWith("覆盖科目一、科目四全部理论学时"));
        ViewGroup player = details.findViewById(R.id.detail_player);
        player.getChildAt(3).performClick(); // the player's start button
        // idle(299) followed by idle(2) brackets the trial's end. After 299 s of looper time no
        // one-button notice shows, so dialogText() returns an empty string. After 301 s the
        // trial-ended notice is up.
        idle(299);
        assertEquals(View.GONE, details.findViewById(R.id.tvTry).getVisibility());
        assertEquals("", dialogText());
        idle(2);
        assertEquals("试看结束", notice("试看结束"));

        // terms, then the pay page for either list
        click(list.getChildAt(0).findViewById(R.id.btnBuy));
        // The terms dialog is polled with await rather than read right after the click. That gives
        // it up to 100 rounds of 50 ms, about 5 s.
        await(() -> hasDialog("理论课程购买后不支持退款"));
        clickText(dialogWith("理论课程购买后不支持退款").getWindow().getDecorView(), "同意");
        Intent pay = started(hub);
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(1, ((CourseInfo) pay.getSerializableExtra("course_info")).getId());
        assertEquals(1, pay.getIntExtra("id", 0));
        assertEquals(1, pay.getIntExtra("activityType", -1));
        // Dismissed so that the first terms dialog cannot be the newest showing one when the
        // second list's terms dialog is searched for.
        ShadowDialog.getLatestDialog().dismiss();
        click(more.getChildAt(0).findViewById(R.id.btnBuy));
        await(() -> hasDialog("购买须知"));
        clickText(dialogWith("购买须知").getWindow().getDecorView(), "同意");
        pay = started(hub);
        // The per-subject package, id 11, goes to the pay page with activityType 0. The full
        // course went with 1.
        assertEquals(11, ((CourseInfo) pay.getSerializableExtra("course_info")).getId());
        assertEquals(0, pay.getIntExtra("activityType", -1));
    }

    /**
     * Signs in with a face photo, watches the first course on LearnPublishActivity, checks that
     * the course progress reached the backend, and signs off with a second photo that leads back
     * to MainActivity.
     */
    @Test
    public void t3_signsInStudiesAndSignsOffWithFacePhotos() throws Exception {
        UserInfo user = login("13900000003", "123456");
        StudyActivity hub = hub();
        study(hub, 0);
        takePhoto(hub); // POST learningRecord/signin with the photo
        Intent next = started(hub);
        assertEquals(LearnPublishActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("learn_subject", 0));
        // publish() returns only once the player reports playing. The try/finally below destroys
        // the page even when an assertion fails, so its checking thread stops before the next
        // test.
        ActivityController<LearnPublishActivity> c = publish(next);
        try {
            LearnPublishActivity study = c.get();
            assertEquals("正在学习第一部分", text(study, R.id.toolbarTitle));
            RecyclerView courses = study.findViewById(R.id.recyclerView);
            layout(study);
            assertEquals("道路交通安全法律法规 10:00（正在播放）", row(courses, 0));
            assertEquals("道路交通信号 08:00（未开始）", row(courses, 1));
            Thread.sleep(2600); // watched for real, so the time counts as study time
            // 600 s of looper time equals the first course's 10:00 length, which is why
            // endTimePoint is later expected to be 600.
            idle(600);
            study.onBackPressed(); // the player pauses: the finished course's progress is posted
            Host.settle();
            idle(2);
            // Reads publishList from the backend directly until studyCount reaches 1. await gives
            // the upload about 5 s, and the next line reads the list once more for the asserts.
            await(() -> Api.getInstance().movieService.publishList(3, "", 1).toBlocking().first().getData()[0].getStudyCount() == 1);
            PublishCourse first = Api.getInstance().movieService.publishList(3, "", 1).toBlocking().first().getData()[0];
            assertEquals(1, first.getStudyCount());
            assertEquals(600, first.getEndTimePoint());
            // The summary dialog's tvExit starts the sign-off, which opens MyCameraActivity for a
            // second photo.
            dialogWith("该条日志总有效学时").findViewById(R.id.tvExit).performClick();
            takePhoto(study); // POST learningRecord/signoff with the photo
            Intent main = started(study);
            assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
            assertEquals(199, main.getIntExtra("bundle_to_main_teaching", 0));
            assertEquals("签退成功", main.getStringExtra("bundle_to_main_teaching_msg"));
            assertEquals(2, sync(user).getNum());
        } finally {
            c.pause().stop().destroy();
        }
    }

    /**
     * Uses a user who has an earlier record still open. The hub first asks to sign it off, using a
     * photo. Then, after a new sign-in made straight through the API, it offers to continue
     * today's record and passes that record in the synchronizinfo extra.
     */
    @Test
    public void t4_earlierRecordSignedOffThenTodaysContinued() throws Exception {
        UserInfo user = login("13900000004", "123456");
        StudyActivity hub = hub();
        study(hub, 0);
        clickText(dialogWith("您有未签退的学习记录，是否签退？").getWindow().getDecorView(), "确定");
        takePhoto(hub); // POST learningRecord/signoffHis
        assertEquals("签退成功，该条记录有效学时30分钟", notice("签退成功，该条记录有效学时30分钟"));
        assertEquals(2, sync(user).getNum());

        // today's record, left open: the hub offers to continue it
        String recordId = signIn(user, 1, true).getData();
        // The old adapter is kept so that await can tell when the refresh tap has reloaded the
        // rows with a new adapter.
        RecyclerView.Adapter<?> before = ((RecyclerView) hub.findViewById(R.id.recyclerView)).getAdapter();
        click(hub.findViewById(R.id.tvRight)); // 刷新
        await(() -> ((RecyclerView) hub.findViewById(R.id.recyclerView)).getAdapter() != before);
        study(hub, 0);
        clickText(dialogWith("您今天有未完成的学习，是否继续学习？").getWindow().getDecorView(), "确定");
        takePhoto(hub); // POST learningRecord/continueVerify
        Intent next = started(hub);
        // The face-check notice is still showing while the next page is already queued, so both
        // are checked after started().
        assertEquals("人脸核验通过", dialogText());
        assertEquals(LearnPublishActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, ((SynchronizInfo) next.getSerializableExtra("synchronizinfo")).getNum());
        assertEquals(Integer.parseInt(recordId), ((SynchronizInfo) next.getSerializableExtra("synchronizinfo")).getData().getId());
        ActivityController<LearnPublishActivity> c = publish(next);
        try {
            layout(c.get());
            assertEquals("道路交通安全法律法规 10:00（正在播放）", row(c.get().findViewById(R.id.recyclerView), 0));
        } finally {
            c.pause().stop().destroy();
        }
    }

    /**
     * Covers the video path through LearnActivity: a number check after 200 s, the place saved at
     * 300 s, a local StudyTime row at the video's end, a sign-off without a photo, and an
     * evaluation. Last, a check left unanswered ends a second session.
     */
    @Test
    public void t5_videoStudyWithNumberCheckThenEvaluate() throws Exception {
        UserInfo user = login("13900000005", "123456");
        int recordId = Integer.parseInt(signIn(user, 1, false).getData());
        // The video URL is given a duration of 360000 ms in Robolectric's media metadata. That is
        // 360 s, or 6 minutes, matching the 360 s current time and the 6 minutes in the summary
        // below.
        String video = Host.backend().url() + "video/301.mp4";
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(video, new HashMap<>()),
                android.media.MediaMetadataRetriever.METADATA_KEY_DURATION, "360000");
        // Empties the local StudyTime table, so the later queryAll calls count only rows written
        // in this session.
        DBHelp.deleteAllData(App.getInstance());
        Intent start = new Intent(App.getInstance(), LearnActivity.class).putExtra("synchronizinfo", sync(user));
        ActivityController<LearnActivity> c = Robolectric.buildActivity(LearnActivity.class, start).setup();
        try {
            LearnActivity learn = c.get();
            // Polls the player's isInPlayingState through a method reference until playback has
            // begun. Only then does looper time count as watching.
            await(((LandLayoutVideo) learn.findViewById(R.id.detail_player))::isInPlayingState);
            idle(201); // the number check comes after 200 s of study (远航驾校's interval)
            Dialog check = dialogWith("请输入验证码：");
            // The expected number is the label text with the prompt stripped off. Typing it with a
            // leading 0 makes the entry differ from the label, so the first submit gets a refusal
            // notice.
            String number = ((TextView) check.findViewById(R.id.tvValidate)).getText().toString().replace("请输入验证码：", "");
            ((EditText) check.findViewById(R.id.etNum)).setText("0" + number);
            click(check.findViewById(R.id.btnOk));
            assertEquals("数字不正确", dialogText());
            ((EditText) check.findViewById(R.id.etNum)).setText(number);
            check.findViewById(R.id.btnOk).performClick();
            assertFalse(check.isShowing());
            idle(100); // 5 minutes of study: GET course/update keeps the place
            // Looper time since play began is 201 + 100 = 301 s. The place saved through
            // courseList is 300 s, the 5-minute mark.
            await(() -> courseList(user).getCourseStudyList().get(0).getEndTimePoint() == 300);
            assertEquals(300, courseList(user).getCourseStudyList().get(0).getEndTimePoint());
            assertTrue(DBHelp.queryAll(learn).isEmpty());
            idle(61); // the video ends: its StudyTime row is kept for the next sync
            List<StudyTime> rows = DBHelp.queryAll(learn);
            assertEquals(1, rows.size());
            // The row holds 301, the same number as in the video file name, and the full 360 s of
            // the 6-minute video.
            assertEquals(301, rows.get(0).getLastStudyId());
            assertEquals(360, rows.get(0).getCurrentTime());

            learn.findViewById(R.id.tvExit).performClick();
            Dialog summary = dialogWith("您本次学习");
            // 360 s of study gives 0 hours and 6 minutes. The label joins prompt and value with
            // two carriage returns.
            assertEquals("您本次学习:\r\r0学时6分钟", ((TextView) summary.findViewById(R.id.tvCurrentTime)).getText().toString());
            summary.findViewById(R.id.tvExit).performClick(); // 远航驾校 signs off without a photo
            Intent next = started(learn);
            // The row written at the video's end is gone once the sign-off has run, while
            // validtime for subject 1 now shows the 6 minutes.
            assertTrue(DBHelp.queryAll(learn).isEmpty());
            assertEquals(2, sync(user).getNum());
            assertEquals(6, hours(user, 1).validtime);
            assertEquals(EvaluateActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(recordId, next.getIntExtra("recordId", 0));

            // Registered before EvaluateActivity is built, so the RefreshELEvent posted during the
            // submit is captured. It is unregistered right after the page finishes.
            Events events = new Events();
            EventBus.getDefault().register(events);
            EvaluateActivity evaluate = Robolectric.buildActivity(EvaluateActivity.class, next).setup().get();
            // A submit with no message gives the prompt notice. Choosing a rating and typing a
            // message then lets the page finish.
            evaluate.findViewById(R.id.btnSubmit).performClick();
            assertEquals("请输入您的宝贵意见", notice("请输入您的宝贵意见"));
            ((ViewGroup) evaluate.findViewById(R.id.methodBar)).getChildAt(3).performClick();
            ((EditText) evaluate.findViewById(R.id.etMessage)).setText("讲解清楚");
            evaluate.findViewById(R.id.btnSubmit).performClick();
            await(evaluate::isFinishing);
            EventBus.getDefault().unregister(events);
            assertEquals(1, events.got.size());
            assertTrue(evaluate.isFinishing());
            // A second evaluation of the same record, sent straight to courseEvaluate, comes back
            // with the already-evaluated message.
            TreeMap<String, Object> again = new TreeMap<>();
            again.put("recordId", recordId);
            again.put("remark", "再评一次");
            assertEquals("该记录已评价", Api.getInstance().movieService.courseEvaluate(again).toBlocking().first().getMsg());

            // a number check left unanswered signs off with the time studied until then: 200 s, 3 minutes
            signIn(user, 1, false);
            // The finished LearnActivity is destroyed before the new one is built. start.putExtra
            // changes the same Intent, replacing the sync info with the one for the record just
            // signed in.
            c.pause().stop().destroy();
            c = Robolectric.buildActivity(LearnActivity.class, start.putExtra("synchronizinfo", sync(user))).setup();
            LearnActivity unanswered = c.get();
            await(((LandLayoutVideo) unanswered.findViewById(R.id.detail_player))::isInPlayingState);
            idle(201);
            dialogWith("请输入验证码：");
            idle(61); // 远航驾校 gives 60 s
            assertEquals(EvaluateActivity.class.getName(), started(unanswered).getComponent().getClassName());
            // 6 minutes from the first session plus 3 from the unanswered one give 9.
            assertEquals(9, hours(user, 1).validtime);
        } finally {
            c.pause().stop().destroy();
        }
    }

    /**
     * The tortanix course screen loads a WebView page. The test fetches that page's HTML, pulls
     * out its info object, and calls the TaStudy bridge the way the page's button would. It then
     * goes through TaCameraResultActivity and CameraActivity, and checks that result 717 becomes a
     * JavaScript callback on the page.
     */
    @Test
    public void t6_tonganCourseFaceCheckReturns717() throws Exception {
        login("13900000006", "123456");
        StudyActivity hub = hub();
        study(hub, 0);
        Intent next = started(hub);
        assertEquals(com.tortanix.learn.StudyActivity.class.getName(), next.getComponent().getClassName());
        com.tortanix.learn.StudyActivity course = Robolectric.buildActivity(com.tortanix.learn.StudyActivity.class, next).setup().get();
        WebView page = find(course.getWindow().getDecorView(), WebView.class);
        String url = shadowOf(page).getLastLoadedUrl();
        assertTrue(url.startsWith(Host.backend().url() + "tongan/lms?token="));

        // the page's button, as its script runs it
        String html = fetch(url);
        assertTrue(html.contains("吴芳 科目1理论课程"));
        // (?s) lets . match line breaks. The lazy .*? stops at the first "};", so the group holds
        // the object literal assigned to var info.
        String info = html.replaceFirst("(?s).*var info = (\\{.*?\\});.*", "$1");
        ((com.tortanix.learn.StudyActivity.StudyBridge) shadowOf(page).getJavascriptInterface("TaStudy")).startFaceCheck(info);
        Host.settle();
        // The bridge call queues the start of TaCameraResultActivity on the course screen. The
        // test builds it from that Intent.
        Intent check = shadowOf(course).getNextStartedActivity();
        ActivityController<TaCameraResultActivity> tc = Robolectric.buildActivity(TaCameraResultActivity.class, check).setup();
        TaCameraResultActivity result = tc.get();
        await(() -> ((android.widget.ImageView) result.findViewById(R.id.tong_an_origin_photo)).getDrawable() != null);
        assertNotNull(((android.widget.ImageView) result.findViewById(R.id.tong_an_origin_photo)).getDrawable()); // the ID photo
        result.findViewById(R.id.tong_an_take_photo).performClick();
        Intent shoot = shadowOf(result).getNextStartedActivity();
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, shoot).setup().get();
        // Fires surfaceCreated on the preview's holder, so the camera screen can start its preview
        // before 拍照 is tapped.
        surface(find(camera.getWindow().getDecorView(), SurfaceView.class));
        clickText(camera.getWindow().getDecorView(), "拍照");
        // Delivers the Intent that the camera screen started to the existing result activity
        // through onNewIntent, which shows the result layout.
        tc.newIntent(shadowOf(camera).getNextStartedActivity());
        assertEquals(View.VISIBLE, result.findViewById(R.id.tong_an_learn_layout_result).getVisibility());
        result.findViewById(R.id.tong_an_camera_commit).performClick();
        await(result::isFinishing);
        assertTrue(result.isFinishing());
        assertEquals(717, shadowOf(result).getResultCode());
        assertTrue(shadowOf(result).getResultIntent().getBooleanExtra("faceIsSuccess", false));
        // Passes the result back to the course screen as the answer to the request that started
        // check. The screen then loads the callback URL into the WebView.
        shadowOf(course).receiveResult(check, 717, shadowOf(result).getResultIntent());
        assertEquals("javascript:onFaceCheckResult(true)", shadowOf(page).getLastLoadedUrl());
    }

    /**
     * WebViewActivity loads the H5 page and exposes JSMethods. getParam returns JSON with subject,
     * province code and a 32-character token. With disableBack(true), the back key loads onBack()
     * in the page instead of closing. closeWindows finishes the activity.
     */
    @Test
    public void t7_banbanCourseGetsTokenThroughJsMethods() throws Exception {
        login("13900000007", "123456");
        StudyActivity hub = hub();
        study(hub, 0);
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, started(hub)).setup().get();
        WebView page = web.findViewById(R.id.ques_webview);
        assertEquals(Host.backend().url() + "ui/driving-h5", shadowOf(page).getLastLoadedUrl());
        assertTrue(fetch(shadowOf(page).getLastLoadedUrl()).contains("JSMethods.getParam()"));
        JSMethods js = (JSMethods) shadowOf(page).getJavascriptInterface("JSMethods");
        JSONObject param = new JSONObject(js.getParam());
        assertEquals("1", param.getString("subject"));
        assertEquals("620000", param.getString("provinceCode"));
        assertEquals(32, param.getString("token").length());
        js.disableBack(true);
        web.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("javascript:onBack()", shadowOf(page).getLastLoadedUrl());
        js.closeWindows();
        assertTrue(web.isFinishing());
    }

    /**
     * The registration photo page first offers a change, since no change request exists yet. After
     * a captured photo is uploaded, a fresh page shows the confirm label in place of the change
     * button.
     */
    @Test
    public void t8_registrationPhotoChangedForReview() throws Exception {
        login("13900000001", "123456");
        PhotoConfirmActivity photo = Robolectric.buildActivity(PhotoConfirmActivity.class).setup().get();
        Host.settle();
        assertEquals("姓名：刘洋", text(photo, R.id.photo_nameTV));
        assertEquals("报名驾校：兰州安达机动车驾驶员培训学校", text(photo, R.id.photo_insnameTV));
        idle(1); // POST student/alterhistory: no change yet
        await(() -> photo.findViewById(R.id.photo_confirmTV).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, photo.findViewById(R.id.photo_changeTV).getVisibility());
        assertEquals(View.GONE, photo.findViewById(R.id.photo_confirmTV).getVisibility());

        // Registers a handler for ACTION_IMAGE_CAPTURE in the shadow package manager, so a lookup
        // for the capture Intent finds a camera app.
        ResolveInfo cameraApp = new ResolveInfo();
        cameraApp.activityInfo = new ActivityInfo();
        cameraApp.activityInfo.packageName = "com.android.camera";
        cameraApp.activityInfo.name = "com.android.camera.Camera";
        shadowOf(photo.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), cameraApp);
        click(photo.findViewById(R.id.photo_changeTV));
        clickText(dialogWith("确定要更换报名照片吗？").getWindow().getDecorView(), "确定");
        Intent capture = shadowOf(photo).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Files.write(DataFileUtil.getPhotoFile().toPath(), jpeg()); // the camera app writes to EXTRA_OUTPUT
        // The result carries null data, since the picture is already in the file written just
        // before.
        shadowOf(photo).receiveResult(capture, Activity.RESULT_OK, null);
        Host.settle();
        assertEquals("已申请更换备案照片，审核通过后生效", notice("已申请更换备案照片，审核通过后生效"));

        // alterhistory now answers with code 200. A newly built page reads it and swaps which of
        // the two labels is visible.
        assertEquals(200, Api.getInstance().mJXService.alterhistory().toBlocking().first().getCode());
        PhotoConfirmActivity again = Robolectric.buildActivity(PhotoConfirmActivity.class).setup().get();
        idle(1);
        await(() -> again.findViewById(R.id.photo_confirmTV).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, again.findViewById(R.id.photo_confirmTV).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.photo_changeTV).getVisibility());
    }

    /**
     * Runs MyCameraActivity on its own. A tap before the preview surface exists gives a toast.
     * After surface() the tap returns RESULT_OK with the saved file's path in the result extra. An
     * untouched screen finishes once 10 s have passed.
     */
    @Test
    public void t9_cameraReturnsPhotoPathAndClosesAfter10s() throws Exception {
        login("13900000001", "123456");
        MyCameraActivity camera = Robolectric.buildActivity(MyCameraActivity.class).setup().get();
        Host.settle();
        assertEquals("请在10秒内验证，将在9秒后退出", text(camera, R.id.mText));
        click(camera.findViewById(R.id.buttonView)); // no preview yet: no camera
        assertEquals("拍照异常，请重试", ShadowToast.getTextOfLatestToast());
        surface(camera.findViewById(R.id.cameraViews));
        click(camera.findViewById(R.id.buttonView));
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        File shot = new File(shadowOf(camera).getResultIntent().getStringExtra("result"));
        // ImageIO.read returns non-null only for a file it can decode, so this proves a real image
        // was written at the path.
        assertNotNull(ImageIO.read(shot));
        assertTrue(camera.isFinishing());

        // Brackets the timeout: the screen is still open after 9 s of looper time and finishing
        // after 10 s.
        MyCameraActivity idleCamera = Robolectric.buildActivity(MyCameraActivity.class).setup().get();
        idle(9);
        assertFalse(idleCamera.isFinishing());
        idle(1);
        assertTrue(idleCamera.isFinishing());
    }

    /**
     * A study record saved in SpUtil is uploaded when the hub opens. On success it is cleared and
     * the record's validTime becomes 3, the value in pending(). When the backend refuses it, the
     * saved record stays for the next try.
     */
    @Test
    public void t10_pendingRecordResentOnResume() throws Exception {
        UserInfo user = login("13900000010", "123456");
        String recordId = signIn(user, 1, false).getData();
        SpUtil.setLearnRecord(pending(recordId));
        hub();
        assertEquals("上传成功", notice("上传成功"));
        assertTrue(SpUtil.getLearnRecord() == null);
        assertEquals(3, sync(user).getData().getValidTime());

        // a record that was signed off meanwhile is refused and kept for the next try
        TreeMap<String, Object> off = new TreeMap<>();
        off.put("recordId", recordId);
        // Signs the record off straight through the API, so the second upload is refused.
        Api.getInstance().movieService.learningRecord("signoff", off).toBlocking().first();
        SpUtil.setLearnRecord(pending(recordId));
        hub();
        assertEquals("上传失败", notice("上传失败"));
        assertEquals(recordId, SpUtil.getLearnRecord().get("recordId"));
    }

    /**
     * Covers two providers. With the first, the study page asks for a face photo during play, and
     * a later capture that is cancelled sends the user to MainActivity with a failure message.
     * With the second, the page keeps playing below the daily limit and shows the limit dialog
     * once 3 hours are reached.
     */
    @Test
    public void studyPageChecksFaceAgainAndKeepsTheDailyLimit() throws Exception {
        // 顺通驾校 checks the face within the first minute of play
        login("13900000008", "123456");
        StudyActivity hub = hub();
        study(hub, 0);
        takePhoto(hub);
        ActivityController<LearnPublishActivity> c = publish(started(hub));
        try {
            LearnPublishActivity study = c.get();
            // Runs the clock until the study page queues MyCameraActivity. The toast then shows
            // the face-check prompt.
            ticking(() -> shadowOf(study).peekNextStartedActivity() != null);
            assertEquals("请进行人脸核验", ShadowToast.getTextOfLatestToast());
            takePhoto(study); // POST learningRecord/continueVerify
            await(() -> "人脸核验成功".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals("人脸核验成功", ShadowToast.getTextOfLatestToast());
            Intent again = awaitStart(study, MyCameraActivity.class);
            shadowOf(study).receiveResult(again, Activity.RESULT_CANCELED, null); // the check is refused
            Intent main = started(study);
            assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
            assertEquals("抓拍验证失败,已退出学习", main.getStringExtra("bundle_to_main_teaching_msg"));
        } finally {
            c.pause().stop().destroy();
        }

        // 远航驾校 allows 3 hours a day; 马超 has studied 10 minutes today, so he studies on
        UserInfo user = login("13900000009", "123456");
        // 10 minutes are put on a record made through the API and signed off, so today's total
        // starts at 10 minutes.
        studied(signIn(user, 1, false).getData(), 10);
        hub = hub();
        study(hub, 0);
        c = publish(started(hub));
        try {
            SuperPlayerView player = c.get().findViewById(R.id.detail_player);
            ticking(() -> player.getVodPlayer().getCurrentPlaybackTime() >= 60); // the page checks the limit meanwhile
            assertFalse(hasDialog("今日学时已达上限"));
            assertTrue(player.getVodPlayer().isPlaying());
        } finally {
            c.pause().stop().destroy();
        }

        // with the record that page signed in he has studied the 3 hours
        studied(String.valueOf(sync(user).getData().getId()), 170);
        hub = hub();
        study(hub, 0);
        c = publish(started(hub));
        try {
            ticking(() -> dialogText().equals("今日学时已达上限"));
            assertEquals("今日学时已达上限", dialogText());
        } finally {
            c.pause().stop().destroy();
        }
    }

    // ---- helpers ----

    /** A sign-in made elsewhere (another phone, an earlier run of the app): POST learningRecord/signin. */
    private static Response<String> signIn(UserInfo user, int subject, boolean photo) throws Exception {
        TreeMap<String, Object> m = new TreeMap<>();
        m.put("pid", user.getProviderId());
        m.put("subject", subject);
        // Without a photo, the plain learningRecord call is used. With one, a JPEG is written to a
        // temp file and sent as the multipart part named file, together with the same map.
        if (!photo) return Api.getInstance().movieService.learningRecord("signin", m).toBlocking().first();
        File f = File.createTempFile("face", ".jpg");
        Files.write(f.toPath(), jpeg());
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", f.getName(), RequestBody.create(MediaType.parse("image/jpg"), f));
        return Api.getInstance().movieService.learnRecordPhone("signin", part, m).toBlocking().first();
    }

    /** Minutes studied today on the record elsewhere: POST course/updatep, then learningRecord/signoff. */
    private static void studied(String recordId, int minutes) {
        TreeMap<String, Object> m = new TreeMap<>();
        m.put("recordId", recordId);
        // Course id 201 is the same course that pending() names. The same map, which carries
        // recordId, is then the body of the sign-off.
        m.put("id", 201);
        m.put("validTime", minutes);
        assertEquals(200, Api.getInstance().movieService.postPublishStudy(m).toBlocking().first().getCode());
        Api.getInstance().movieService.learningRecord("signoff", m).toBlocking().first();
    }

    private static SynchronizInfo sync(UserInfo user) {
        // Reads the sync info through the no-token service by student number. toBlocking().first()
        // blocks until the first emission.
        return Api.getInstance().movieServiceNoToken.getSynchroniz(user.getStunum()).toBlocking().first();
    }

    private static DurationItem hours(UserInfo user, int subject) {
        // Linear scan of traintime for the subject. It returns null when no entry matches, so a
        // caller reading validtime would then throw NullPointerException.
        for (DurationItem d : Api.getInstance().mJXService.queryDuration().toBlocking().first().getData().traintime) if (d.subject == subject) return d;
        return null;
    }

    private static com.jq.edu.data.entity.CourseListInfo courseList(UserInfo user) {
        return Api.getInstance().movieService.courseList("1", user.getStunum(), 1).toBlocking().first().getData();
    }

    /** What the study page stores when its progress upload fails. */
    private static TreeMap<String, Object> pending(String recordId) {
        // Uses the same keys a study page stores. endTimePoint 240 lies inside the 600 s course,
        // and validTime 3 is what t10 later expects the record to hold.
        TreeMap<String, Object> m = new TreeMap<>();
        m.put("id", 201);
        m.put("subject", 1);
        m.put("fileid", "5285890781246021");
        m.put("courseName", "道路交通安全法律法规");
        m.put("courseTime", 600);
        m.put("endTimePoint", 240);
        m.put("validTime", 3);
        m.put("invalidTime", 0);
        m.put("studyCount", 0);
        m.put("recordId", recordId);
        return m;
    }

    /** The study hub, once its rows (hours, or courses to buy) are shown. */
    private static StudyActivity hub() throws Exception {
        StudyActivity hub = Robolectric.buildActivity(StudyActivity.class).setup().get();
        // One second of looper time lets the hub's start-up timers run. await then waits until the
        // first list has at least one row.
        idle(1);
        RecyclerView rows = hub.findViewById(R.id.recyclerView);
        await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
        return hub;
    }

    /** The study page, once its course plays; the test destroys it (its checking thread runs until then). */
    private static ActivityController<LearnPublishActivity> publish(Intent intent) throws Exception {
        ActivityController<LearnPublishActivity> c = Robolectric.buildActivity(LearnPublishActivity.class, intent).setup();
        SuperPlayerView player = c.get().findViewById(R.id.detail_player);
        // Returns once the player reports playing. The caller must destroy the controller, because
        // the page's own thread keeps running until then.
        await(() -> player.getVodPlayer().isPlaying());
        return c;
    }

    /** Lets the given seconds pass on the main looper's clock, then waits for the calls they started. */
    private static void idle(int seconds) {
        // idleFor runs every main-looper task due within the span, timers included, so idle(299)
        // fires all delays up to 299 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        Host.settle();
    }

    /** The user waits between taps: the app ignores taps less than two seconds apart. */
    private static void pauseTaps() throws Exception {
        // Resetting the static lastClickTime to 0 makes the next tap look long after the previous
        // one. Without it, a tap made in the same test a few milliseconds after another would be
        // dropped.
        Field f = ActivityUtils.class.getDeclaredField("lastClickTime");
        f.setAccessible(true);
        f.setLong(null, 0L);
    }

    /** Taps 开始学习 / 继续学习 on a subject row of the hub. */
    private static void study(StudyActivity hub, int row) throws Exception {
        // The row's btnStudy exists only once the RecyclerView has been laid out, so layout runs
        // before getChildAt.
        layout(hub);
        click(((RecyclerView) hub.findViewById(R.id.recyclerView)).getChildAt(row).findViewById(R.id.btnStudy));
    }

    private static void click(View v) throws Exception {
        // Resets the tap guard first, then clicks, then settles, so work started by the click is
        // done when click returns.
        pauseTaps();
        v.performClick();
        Host.settle();
    }

    /** Waits while the clock runs: the study page checks on its own thread every 5 s, then acts 2 s later. */
    private static void ticking(java.util.function.BooleanSupplier done) throws Exception {
        // At most 40 rounds, each sleeping 500 ms of real time and advancing 3 s of looper time.
        // That is up to 20 s real and 120 s on the clock. The real sleep lets the page's own
        // thread run between steps.
        for (int i = 0; i < 40 && !done.getAsBoolean(); i++) {
            Thread.sleep(500);
            idle(3);
        }
    }

    private static Intent awaitStart(Activity a, Class<?> cls) throws Exception {
        // Uses ticking rather than await, because the start depends on the page's thread and the
        // looper clock both moving on. The captured Intent must name the expected class.
        ticking(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Plays MyCameraActivity for the screen that started it for a result: the preview comes up, the user takes the photo. */
    private static void takePhoto(Activity caller) throws Exception {
        // Expects the caller to have queued MyCameraActivity. It builds that screen, creates its
        // preview surface, taps the shutter, returns the result code and Intent to the caller as
        // the answer to that request, and destroys the camera screen before settling.
        Intent req = started(caller);
        assertEquals(MyCameraActivity.class.getName(), req.getComponent().getClassName());
        ActivityController<MyCameraActivity> c = Robolectric.buildActivity(MyCameraActivity.class, req).setup();
        Host.settle();
        surface(c.get().findViewById(R.id.cameraViews));
        click(c.get().findViewById(R.id.buttonView));
        shadowOf(caller).receiveResult(req, shadowOf(c.get()).getResultCode(), shadowOf(c.get()).getResultIntent());
        c.pause().stop().destroy();
        Host.settle();
    }

    /** The system creates the preview surface. */
    private static void surface(SurfaceView view) {
        // Calls surfaceCreated on every registered callback, iterating a copy of the list so that
        // a callback which adds or removes callbacks does not disturb the loop.
        ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) Shadow.extract(view)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback cb : new ArrayList<>(holder.getCallbacks())) cb.surfaceCreated(holder);
    }

    /**
     * Builds a 480×640 RGB image with a filled oval on a plain background and encodes it as JPEG
     * on each call. Any encoding failure is rethrown as IllegalStateException.
     */
    static byte[] jpeg() {
        try {
            BufferedImage img = new BufferedImage(480, 640, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            g.setColor(new Color(0x6080A0));
            g.fillRect(0, 0, 480, 640);
            g.setColor(new Color(0xE0B090));
            g.fillOval(120, 160, 240, 320);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "jpg", out);
            return out.toByteArray();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String fetch(String url) throws Exception {
        // The \A delimiter reads the whole stream as one token. An empty body would make next()
        // throw NoSuchElementException.
        try (InputStream in = new URL(url).openStream()) {
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    private static void assertNullStart(Activity a) {
        // Takes the next queued start, so it also consumes a start that another assertion would
        // have needed.
        assertEquals(null, shadowOf(a).getNextStartedActivity());
    }

    /** The texts of a list row, in order. */
    private static String row(RecyclerView rv, int i) {
        // texts() ends each visible TextView with a line break. trim drops the last one and the
        // rest become single spaces, giving e.g. "name price button".
        return texts(rv.getChildAt(i)).trim().replace("\n", " ");
    }

    /** Waits (the replacement answers on its own threads) until the screen has started another, and takes it. */
    private static Intent started(Activity a) throws Exception {
        // Polls with await, then takes the start out of the queue, so a second call waits for a
        // later start.
        await(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    /** Waits until the newest notice shows the text; returns what it shows. */
    private static String notice(String expected) throws Exception {
        // Returns the current text after waiting, so the caller's assertEquals shows what is
        // actually showing when the wait ran out.
        await(() -> dialogText().equals(expected));
        return dialogText();
    }

    private static void await(java.util.function.BooleanSupplier done) throws Exception {
        // At most 100 rounds of 50 ms, about 5 s. When time runs out it returns quietly and the
        // caller's assertion fails instead.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            Host.settle();
        }
    }

    /** The message of the newest one-button notice (BaseActivity.showToast) still showing. */
    private static String dialogText() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Walks the shown dialogs from newest to oldest. A notice counts only while showing and
        // with exactly two visible texts, the second being 确定. Otherwise the result is an empty
        // string.
        for (int i = shown.size() - 1; i >= 0; i--) {
            String[] lines = texts(shown.get(i).getWindow().getDecorView()).split("\n");
            if (shown.get(i).isShowing() && lines.length == 2 && lines[1].equals("确定")) return lines[0];
        }
        return "";
    }

    private static boolean hasDialog(String text) {
        // Matches any showing dialog, of any age, whose visible texts contain the text as a
        // substring.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing() && texts(d.getWindow().getDecorView()).contains(text)) return true;
        return false;
    }

    /** The newest dialog still showing that holds the text. */
    private static Dialog dialogWith(String text) {
        // Newest first, like dialogText(). When nothing showing matches, it throws AssertionError
        // with the text searched for.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && texts(shown.get(i).getWindow().getDecorView()).contains(text)) return shown.get(i);
        }
        throw new AssertionError("no dialog shows " + text);
    }

    private static String texts(View v) {
        // Depth-first, parent before children. Only the visibility of the TextView itself is
        // checked, so a visible TextView inside a hidden container is still collected.
        StringBuilder b = new StringBuilder(v instanceof TextView && v.getVisibility() == View.VISIBLE ? ((TextView) v).getText() + "\n" : "");
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(texts(((ViewGroup) v).getChildAt(i)));
        return b.toString();
    }

    private static boolean clickText(View v, String text) {
        // contentEquals compares the whole text, as a CharSequence, with the one sought. When
        // performClick returns false because there is no listener, the search goes on to later
        // children, and the first match that handles the click wins.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            boolean clicked = v.performClick();
            Host.settle();
            return clicked;
        }
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (clickText(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }
}
