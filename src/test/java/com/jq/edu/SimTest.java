/*
 * Drives the simulator screens end to end under Robolectric against a backend that each test first
 * resets, then checks both what the screens show and what the backend recorded through sim(). Each
 * test logs in, opens the hub with hub(course), taps through click, and waits on replies with
 * await, eventually, says and list. It follows started screens with next or Host.follow. Face
 * photos go through photo(), which runs the camera screen whose Camera is replaced by FaceCamera,
 * and QR codes reach the scanner as image files passed to MNScanManager.setFrame. The helpers
 * share only the cache files and the reflected click guard.
 */
package com.jq.edu;

import static com.jq.edu.Host.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.client.android.MNScanManager;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.haibin.calendarview.CalendarView;
import com.jq.edu.api.Api;
import com.jq.edu.data.entity.CourseInfo;
import com.jq.edu.ui.App;
import com.jq.edu.ui.appoint.AppointmentCarKtActivity;
import com.jq.edu.ui.appoint.TrainActivity;
import com.jq.edu.ui.course.BuyActivity;
import com.jq.edu.ui.course.SimulationActivity;
import com.jq.edu.ui.notify.MyCameraActivity;
import com.jq.edu.ui.pay.PayActivity;
import com.jq.edu.ui.query.QuerySimulatorActivity;
import com.jq.edu.ui.user.TeachActivity;
import com.jq.edu.ui.user.TrainNote;
import com.jq.edu.utils.ActivityUtils;
import com.jq.edu.utils.SpUtil;
import com.jq.edu.view.customview.CameraView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeMap;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import javax.imageio.ImageIO;

import backend.Sim;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/** M1-M6: simulator booking, sign-in and class, packages, bookings and reports, training progress. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = SimTest.FaceCamera.class)
public class SimTest {
    /**
     * Two logins: ZW signs in with "123456" and WQ with "111111". Only ZW gets the calendar; WQ,
     * with no simulator package, gets the package list instead.
     */
    private static final String ZW = "13800000001", WQ = "13800000003";

    /** The phone's front camera with a face in front of it: a shot hands the app JPEG bytes, as a camera does. */
    @Implements(Camera.class)
    public static class FaceCamera extends ShadowCamera {
        /**
         * Replaces Camera.takePicture so the JPEG callback gets the synthetic face at once, with a
         * null Camera; the shutter and raw callbacks are not called.
         */
        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            jpeg.onPictureTaken(face(), null);
        }
    }

    @Before
    public void start() {
        // Resetting first keeps one test's bookings, such as m1's slots 1 and 2, out of the next
        // test's counts and seat numbers.
        Sim.of(Host.backend()).reset();
        // Granted up front so the screens under test go straight on without asking for
        // permissions.
        shadowOf(App.getInstance()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Clears a frame left by an earlier test, so a scan sees only what the current test sets.
        MNScanManager.setFrame(null);
    }

    @Test
    public void m1_booksSimulatorSlotsOnTheCalendar() throws Exception {
        login(ZW, "123456");
        SimulationActivity a = hub(0);
        assertEquals("培训预约", text(a.getWindow().getDecorView(), R.id.toolbarTitle));
        // Calendar day cells carry their date as a tag in the form key() builds, so tomorrow's
        // cell is found by key(1).
        TextView tomorrow = ((CalendarView) a.findViewById(R.id.calendarView)).findViewWithTag(key(1));
        assertEquals(LocalDate.now().plusDays(1).getDayOfMonth() + "\n开课", tomorrow.getText().toString());
        tomorrow.performClick();
        RecyclerView slots = a.findViewById(R.id.recyclerView_time);
        // Seats left per slot before booking; the full 14:00 slot shows 0 and is the one the next
        // test refuses.
        eventually(Arrays.asList("08:00-09:00|剩余3人", "09:00-10:00|剩余2人", "14:00-15:00|剩余0人", "15:00-16:00|剩余4人"),
                () -> rows(list(a, R.id.recyclerView_time, 1), 0, R.id.tvTime, R.id.tvContent));
        // Selecting the first two slots and pressing btnAway books both in one request.
        slots.getChildAt(0).findViewById(R.id.llContent).performClick();
        slots.getChildAt(1).findViewById(R.id.llContent).performClick();
        click(a.findViewById(R.id.btnAway));
        assertTrue(says("预约成功"));
        // Each booked slot loses one seat (3 to 2, 2 to 1), and the other slots are unchanged.
        eventually(Arrays.asList("08:00-09:00|剩余2人", "09:00-10:00|剩余1人", "14:00-15:00|剩余0人", "15:00-16:00|剩余4人"),
                () -> rows(list(a, R.id.recyclerView_time, 1), 0, R.id.tvTime, R.id.tvContent));
        // The three earlier bookings 7, 6, 5 stay first, and the new slots follow in booking
        // order; seatsLeft(1) matches the 08:00 row's 2.
        assertEquals(Arrays.asList(7, 6, 5, 1, 2), sim().booked(ZW));
        assertEquals(2, sim().seatsLeft(1));
        slots.getChildAt(0).findViewById(R.id.llContent).performClick(); // booked now
        assertTrue(says("08:00-09:00时间段不可以预约"));
    }

    @Test
    public void m1_fullOrTakenSlotsAndExpiredLoginAreRefused() throws Exception {
        login(ZW, "123456");
        SimulationActivity a = hub(0);
        // The full slot is refused on tap, before any request is sent.
        list(a, R.id.recyclerView_time, 4).getChildAt(2).findViewById(R.id.llContent).performClick();
        assertTrue(says("14:00-15:00时间段不可以预约"));
        click(a.findViewById(R.id.btnAway));
        assertTrue(says("请选择预约的时间段"));
        // The service is called directly, past the screen, so the server's own checks are tested:
        // slot 3 is full.
        assertEquals("14:00-15:00已约满", Api.getInstance().moviedianjinService.Postsubscribe("3").toBlocking().first().getMsg());
        assertEquals(200, Api.getInstance().moviedianjinService.Postsubscribe("1").toBlocking().first().getCode());
        // "4,1" is refused as a whole because slot 1 was just booked; the next line shows that
        // slot 4 was not kept either.
        assertEquals("08:00-09:00已预约，请勿重复预约", Api.getInstance().moviedianjinService.Postsubscribe("4,1").toBlocking().first().getMsg());
        assertEquals(Arrays.asList(7, 6, 5, 1), sim().booked(ZW)); // nothing of a refused request is kept

        Api.getInstance().initService("expired"); // the login has run out: back to logging in
        SimulationActivity b = hub(0);
        // Opening the hub on an expired login finishes it and clears the stored login flag.
        assertTrue(b.isFinishing());
        assertFalse(SpUtil.getLogin());
    }

    @Test
    public void m2_signsInOnASimulatorByQrCodeAndFace() throws Exception {
        login(ZW, "123456");
        SimulationActivity a = hub(0);
        View row = ((RecyclerView) a.findViewById(R.id.recyclerView)).getChildAt(0);
        // The first hours row is subject two, the second subject three; the next test relies on
        // this order.
        assertEquals("科目二模拟", text(row, R.id.tvSumTime));
        assertEquals("学时标准:4学时0分", text(row, R.id.tvSumstandard));
        assertEquals("检测有效:1学时30分", text(row, R.id.duration_totalTVone));
        // The code's text is the device number, a comma, then a second part. This pair is
        // accepted; 1111, an empty second part or "x" is refused in the other tests.
        MNScanManager.setFrame(qr("MNQ-620101-01,6201"));
        // Tapping the row scans the frame set above, then asks for a face photo before signing in.
        click(row.findViewById(R.id.linear));
        photo(a);
        // A successful sign-in opens TeachActivity with sing "1", subject "2" and the scanned
        // device number, and the hub finishes.
        Intent teach = next(a);
        assertEquals(TeachActivity.class.getName(), teach.getComponent().getClassName());
        assertEquals("1", teach.getStringExtra("sing"));
        assertEquals("2", teach.getStringExtra("subject"));
        assertEquals("MNQ-620101-01", teach.getStringExtra("devnum"));
        assertTrue(a.isFinishing());
        assertEquals("MNQ-620101-01", sim().inClassOn(ZW));
    }

    @Test
    public void m2_doneHoursBadCodesAndBusySimulatorsStopTheSignIn() throws Exception {
        login(ZW, "123456");
        SimulationActivity a = hub(0);
        RecyclerView rows = a.findViewById(R.id.recyclerView);
        click(rows.getChildAt(1).findViewById(R.id.linear)); // subject three: hours already done
        assertTrue(says("科目三模拟学时已达标，无需继续培训"));
        MNScanManager.setFrame(qr("MNQ-620101-01,1111"));
        click(rows.getChildAt(0).findViewById(R.id.linear));
        assertTrue(says("二维码已失效，请重新扫描"));
        // A face JPEG with no code in it, to reach the nothing-found message.
        MNScanManager.setFrame(jpeg(face()));
        click(rows.getChildAt(0).findViewById(R.id.linear));
        assertTrue(says("未识别到二维码"));
        MNScanManager.setFrame(qr("MNQ-620101-01,")); // nothing after the comma
        click(rows.getChildAt(0).findViewById(R.id.linear));
        assertTrue(says("二维码已失效，请重新扫描"));
        // ZW is put in class on -02 directly, so checking -02 afterwards is refused as in use.
        signIn("MNQ-620101-02");
        assertEquals("该模拟器正在使用中", Api.getInstance().moviedianjinService.getdetaiCheck("MNQ-620101-02", 6202L).toBlocking().first().getMsg());
        login(WQ, "111111");
        // For WQ the same device that ZW could use is not found.
        assertEquals("未找到该模拟器", Api.getInstance().moviedianjinService.getdetaiCheck("MNQ-620101-01", 6201L).toBlocking().first().getMsg());
        // None of the refused attempts started a screen.
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void m3_inClassFaceRecheckThenSignOutByQrCode() throws Exception {
        login(ZW, "123456");
        signIn("MNQ-620101-02");
        SimulationActivity a = hub(0); // a class in progress goes straight to it
        // The hub hands off to the class screen right away, so the teaching view is followed
        // rather than built.
        TeachActivity t = Host.follow(a, TeachActivity.class);
        assertTrue(a.isFinishing());
        View v = t.getWindow().getDecorView();
        eventually("张伟", () -> text(v, R.id.user));
        assertEquals("C1", text(v, R.id.type));
        assertEquals("MNQ-620101-02", text(v, R.id.number));
        assertEquals("科目二培训中", text(v, R.id.signsubject));
        // Moving the main looper's clock 15 minutes ahead brings up the face-check dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(15)); // the check window opens
        Dialog check = ShadowDialog.getLatestDialog();
        assertTrue(check.isShowing());
        // OK asks for a face photo; after it, the dialog is gone and a success toast shows.
        check.findViewById(R.id.btnOk).performClick();
        Host.settle();
        photo(t);
        assertTrue(says("抓拍成功"));
        assertFalse(check.isShowing());
        MNScanManager.setFrame(qr("MNQ-620101-02,x")); // a code whose number is none: refused, still in class
        t.findViewById(R.id.sign).performClick();
        Host.settle();
        photo(t);
        assertTrue(says("二维码无效"));
        assertFalse(t.isFinishing());
        assertEquals("MNQ-620101-02", sim().inClassOn(ZW));
        // With the matching second part the sign-out goes through, returning to the hub with
        // course 0.
        MNScanManager.setFrame(qr("MNQ-620101-02,6202"));
        t.findViewById(R.id.sign).performClick();
        Host.settle();
        photo(t);
        assertTrue(says("签退成功"));
        Intent back = next(t);
        assertEquals(SimulationActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(0, back.getIntExtra("course", -1));
        assertTrue(t.isFinishing());
        assertNull(sim().inClassOn(ZW));
        // The finished class is kept in ZW's class list under the device and subject.
        assertTrue(sim().classes(ZW).contains("MNQ-620101-02/2/1"));
    }

    @Test
    public void m4_buysQuestionBankAndSimulatorPackages() throws Exception {
        login(ZW, "123456");
        SimulationActivity a = hub(1); // the question bank, not bought
        Host.settle();
        assertEquals(1, count(a, R.id.recyclerViewtwo)); // the page loads twice (initView, first visible): the list once
        View row = ((RecyclerView) a.findViewById(R.id.recyclerViewtwo)).getChildAt(0);
        assertEquals("题库购买", text(row, R.id.theroty_descTV));
        assertEquals("科目一、四题库", text(row, R.id.tvTitle));
        assertEquals("￥29.90", text(row, R.id.tvPrice));
        // buy() taps the button, agrees to the terms dialog and returns the pay intent.
        Intent pay = buy(a, row.findViewById(R.id.btnBuy));
        assertEquals(1, pay.getIntExtra("id", -1));
        assertEquals(2, pay.getIntExtra("activityType", -1));
        assertEquals("科目一、四题库", ((CourseInfo) pay.getSerializableExtra("course_info")).getCourseName());

        login(WQ, "111111"); // no simulator package: the packages instead of the calendar
        SimulationActivity b = hub(0);
        assertFalse(b.findViewById(R.id.calendarLayout).isShown());
        row = ((RecyclerView) b.findViewById(R.id.recyclerViewtwo)).getChildAt(1);
        assertEquals("科目三模拟器套餐（3学时）", text(row, R.id.tvTitle));
        assertEquals("￥150.00", text(row, R.id.tvPrice));
        pay = buy(b, row.findViewById(R.id.btnBuy));
        // A simulator package goes to pay with id 0 and activityType 0, unlike the question bank's
        // 1 and 2.
        assertEquals(0, pay.getIntExtra("id", -1));
        assertEquals(0, pay.getIntExtra("activityType", -1));
        assertEquals(12, ((CourseInfo) pay.getSerializableExtra("course_info")).getId());
    }

    @Test
    public void m4_buysExtraHoursByQuantity() throws Exception {
        login(ZW, "123456");
        SimulationActivity a = hub(0);
        click(a.findViewById(R.id.btnBuy)); // under the hours rows
        BuyActivity b = Host.follow(a, BuyActivity.class);
        // BuyActivity's list is awaited until it has two items before the first row is read.
        View row = list(b, R.id.recyclerView, 2).getChildAt(0);
        assertEquals("科目二模拟增值课时", text(row, R.id.coursename));
        // The count can't go below its starting value, so the first minus is refused with a toast.
        row.findViewById(R.id.jian).performClick();
        assertTrue(says("亲，宝贝不能再少了！"));
        // Ten adds run into the cap; one minus then leaves 9.
        for (int i = 0; i < 10; i++) row.findViewById(R.id.add).performClick();
        assertTrue(says("已经超出最大数量"));
        row.findViewById(R.id.jian).performClick();
        assertEquals("9", text(row, R.id.value));
        // Price is count times unit price: 9 × 50.0 = 450.0, passed to pay as the strings "9" and
        // "450.0".
        assertEquals("￥450.0", text(row, R.id.price));
        Intent pay = buy(b, row.findViewById(R.id.btnBuy));
        assertEquals(3, pay.getIntExtra("id", -1));
        assertEquals("9", pay.getStringExtra("payNum"));
        assertEquals("450.0", pay.getStringExtra("money"));
    }

    @Test
    public void m5_cancelsASimulatorBookingAndReadsTheReports() throws Exception {
        login(ZW, "123456");
        SimulationActivity a = hub(0);
        click(a.findViewById(R.id.btnRecord));
        QuerySimulatorActivity q = Host.follow(a, QuerySimulatorActivity.class);
        assertEquals("预约记录", text(q.getWindow().getDecorView(), R.id.toolbarTitle));
        RecyclerView records = list(q, R.id.comm_rv, 2);
        // Booking rows from the seed: the one three days out comes before the one two days out.
        assertEquals(Arrays.asList(LocalDate.now().plusDays(3) + "|10:00-11:00|预约成功|模拟", LocalDate.now().plusDays(2) + "|08:00-09:00|待确认|模拟"),
                rows(records, 0, R.id.timeYear, R.id.timeMonth, R.id.status, R.id.isSimulate)); // the simulator bookings only, the latest first
        // Cancelling the first row removes booking 6, so ZW's list drops from 7, 6, 5 to 7, 5 and
        // that slot gets a seat back (3 left).
        records.getChildAt(0).findViewById(R.id.cancel).performClick();
        assertTrue(says("取消成功"));
        eventually(Arrays.asList(LocalDate.now().plusDays(2) + "|08:00-09:00|待确认|模拟"),
                () -> rows(list(q, R.id.comm_rv, 1), 0, R.id.timeYear, R.id.timeMonth, R.id.status, R.id.isSimulate));
        assertEquals(Arrays.asList(7, 5), sim().booked(ZW));
        assertEquals(3, sim().seatsLeft(6));

        RecyclerView rows = a.findViewById(R.id.recyclerView);
        click(rows.getChildAt(0).findViewById(R.id.tvLook));
        QuerySimulatorActivity r = Host.follow(a, QuerySimulatorActivity.class);
        assertEquals("科目二模拟报告", text(r.getWindow().getDecorView(), R.id.toolbarTitle));
        // The subject-two report's first row holds an item name, a score and a time.
        assertEquals("倒车入库|4/6|00时40分", rows(list(r, R.id.comm_rv, 3), 0, R.id.tvSumTime, R.id.tvSumstandard, R.id.studyTime).get(0));
        // Subject three has no report items, so the list is not awaited for rows (n = 0) and only
        // the empty text is checked.
        click(rows.getChildAt(1).findViewById(R.id.tvLook));
        QuerySimulatorActivity none = Host.follow(a, QuerySimulatorActivity.class);
        eventually(true, () -> texts(list(none, R.id.comm_rv, 0)).contains("暂无数据"));
    }

    @Test
    public void m6_trainingProgressAndBookingsWithCancel() throws Exception {
        login(ZW, "123456");
        // TrainActivity is built on its own, with no hub before it.
        TrainActivity t = Robolectric.buildActivity(TrainActivity.class).setup().get();
        View v = t.getWindow().getDecorView();
        // Minutes learned and still needed per subject; subject two's 990 + 210 and subject four's
        // 0 + 600 give the totals the screen derives the remainder from.
        eventually("已学: 720分钟 还需: 0分钟", () -> text(v, R.id.tvAlreadyone) + " " + text(v, R.id.tvSurplusone));
        assertEquals("已学: 990分钟 还需: 210分钟", text(v, R.id.tvAlreadytwo) + " " + text(v, R.id.tvSurplustwo));
        assertEquals("已学: 0分钟 还需: 600分钟", text(v, R.id.tvAlreadyfour) + " " + text(v, R.id.tvSurplusfour));
        // The first child is skipped by rows(list, 1, ...), so the three records start at child 1.
        RecyclerView list = list(t, R.id.recyclerView, 4);
        assertEquals(Arrays.asList("培训\n完成|实操|科目:二", "预约\n成功|模拟|科目:三", "培训\n确认|模拟|科目:二"),
                rows(list, 1, R.id.tvAvatar, R.id.mn, R.id.tvCoach));
        // Child 2 is the subject-three simulator booking; cancelling asks for confirmation in a
        // dialog first.
        list.getChildAt(2).findViewById(R.id.cancel).performClick();
        Host.settle();
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        assertTrue(says("取消成功"));
        eventually(Arrays.asList("培训\n完成|实操|科目:二", "培训\n确认|模拟|科目:二"),
                () -> rows(list(t, R.id.recyclerView, 3), 1, R.id.tvAvatar, R.id.mn, R.id.tvCoach));
        // The cancel removed booking 6, leaving 7 and 5, the same as m5's cancel in the other
        // screen.
        assertEquals(Arrays.asList(7, 5), sim().booked(ZW));
        t.findViewById(R.id.btnAppoint).performClick();
        assertEquals(AppointmentCarKtActivity.class.getName(), shadowOf(t).getNextStartedActivity().getComponent().getClassName());
        // A finished training row's check button opens TrainNote.
        list.getChildAt(0).findViewById(R.id.btnCheck).performClick();
        assertEquals(TrainNote.class.getName(), shadowOf(t).getNextStartedActivity().getComponent().getClassName());
    }

    // ---- helpers ----

    private static Sim sim() {
        // Reads the backend's records, for checks made beside what the screens show.
        return Sim.of(Host.backend());
    }

    /** A class begun earlier on a simulator: the sign-in the hub sends after the face photo. */
    private static void signIn(String devnum) throws Exception {
        // The face file goes as the multipart "file" part, and subject and devnum go as form
        // fields, posted straight to the service without the screens.
        File f = jpeg(face());
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", f.getName(), RequestBody.create(MediaType.parse("image/jpg"), f));
        TreeMap<String, Object> p = new TreeMap<>();
        p.put("subject", "2");
        p.put("devnum", devnum);
        assertEquals("签到成功", Api.getInstance().moviedianjinService.postsignin(part, p).toBlocking().first().getMsg());
    }

    /** The simulator hub as the user tab opens it. */
    private static SimulationActivity hub(int course) {
        // The course extra picks the hub's tab: 0 for the simulator calendar and hours, 1 for the
        // question bank.
        Intent i = new Intent(App.getInstance(), SimulationActivity.class).putExtra("course", course);
        SimulationActivity a = Robolectric.buildActivity(SimulationActivity.class, i).setup().get();
        // Waits until the hub has finished (expired login), shows packages, or has both slots and
        // more than two hours rows; && binds tighter than ||, so the last two go together.
        await(() -> a.isFinishing() || count(a, R.id.recyclerViewtwo) > 0 || count(a, R.id.recyclerView_time) > 0 && count(a, R.id.recyclerView) > 2);
        // Lays the views out so the lists have child rows to read and tap.
        layout(a);
        return a;
    }

    /** A tap after the app's double-tap guard has passed. */
    private static void click(View v) throws Exception {
        // The app's static lastClickTime is set to 0 before each tap, so taps made close together
        // in a test are not dropped as double taps.
        Field f = ActivityUtils.class.getDeclaredField("lastClickTime");
        f.setAccessible(true);
        f.setLong(null, 0);
        v.performClick();
        Host.settle();
    }

    /** A reply can outlast a settle: waits, a few seconds at most, as the user waits for the server. */
    private static boolean await(BooleanSupplier done) {
        // At most 100 settles; returns the last check, so callers assert on it or go on
        // regardless.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) Host.settle();
        return done.getAsBoolean();
    }

    /**
     * Waits for the value, then asserts, so a failure shows both the expected and the shown value.
     */
    private static void eventually(Object expected, Supplier<Object> shown) {
        await(() -> expected.equals(shown.get()));
        assertEquals(expected, shown.get());
    }

    /** The latest toast or showing dialog says this. */
    private static boolean says(String text) {
        // Matches the latest toast exactly, or any text inside the latest dialog while it shows.
        return await(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return text.equals(ShadowToast.getTextOfLatestToast()) || d != null && d.isShowing() && texts(d.getWindow().getDecorView()).contains(text);
        });
    }

    private static Intent next(Activity from) {
        // Peeks until a screen has been started, then takes it off the queue, so the next call
        // sees only a later start.
        await(() -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }

    private static int count(Activity a, int id) {
        RecyclerView rv = a.findViewById(id);
        // Zero until an adapter is set, so waits on a list work before its data arrives.
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    /** A list once it holds n items (rows, headers and footers), laid out. */
    private static RecyclerView list(Activity a, int id, int n) {
        // Waits for at least n items, header and footer rows counted.
        await(() -> count(a, id) >= n);
        layout(a);
        return a.findViewById(id);
    }

    /** Buy, agree to the terms: the pay screen asked for. */
    private static Intent buy(Activity a, View buy) throws Exception {
        click(buy);
        assertTrue(says("购买须知"));
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "同意");
        Intent pay = next(a);
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        return pay;
    }

    /** The face camera the caller asked for: the surface comes up, the user shoots, the result goes back. */
    private static void photo(Activity caller) throws Exception {
        // The caller must have asked for the camera screen; it is built from that very request, so
        // the result matches it.
        Intent req = next(caller);
        assertEquals(MyCameraActivity.class.getName(), req.getComponent().getClassName());
        MyCameraActivity cam = Robolectric.buildActivity(MyCameraActivity.class, req).setup().get();
        CameraView view = cam.findViewById(R.id.cameraViews);
        // Each callback on the fake holder is told the surface exists, as on a device when the
        // preview appears.
        for (SurfaceHolder.Callback cb : shadowOf(view).getFakeSurfaceHolder().getCallbacks()) cb.surfaceCreated(view.getHolder());
        click(cam.findViewById(R.id.buttonView));
        assertTrue(cam.isFinishing());
        // The camera's result is handed back to the caller as its activity result, then settled so
        // the caller acts on it.
        shadowOf(caller).receiveResult(req, shadowOf(cam).getResultCode(), shadowOf(cam).getResultIntent());
        Host.settle();
    }

    /**
     * 240×320 light background with a skin-coloured oval, encoded as JPEG bytes.
     */
    private static byte[] face() {
        BufferedImage img = new BufferedImage(240, 320, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0xEEEEEE));
        g.fillRect(0, 0, 240, 320);
        g.setColor(new Color(0xE0B090));
        g.fillOval(50, 60, 140, 190);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "jpg", out);
        } catch (java.io.IOException e) {
            // Wrapped unchecked so the camera shadow, which declares no exceptions, can use it.
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    private static File jpeg(byte[] bytes) throws Exception {
        // Always the same cache file, overwritten on each call.
        File f = new File(App.getInstance().getCacheDir(), "face.jpg");
        java.nio.file.Files.write(f.toPath(), bytes);
        return f;
    }

    /** A simulator's code as printed on it. */
    private static File qr(String text) throws Exception {
        // Encodes the text at 240×240; each set module is drawn black and the rest white, then
        // saved as one PNG overwritten on each call.
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        BufferedImage img = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 240; x++) for (int y = 0; y < 240; y++) img.setRGB(x, y, m.get(x, y) ? 0 : 0xFFFFFF);
        File f = new File(App.getInstance().getCacheDir(), "qr.png");
        ImageIO.write(img, "png", f);
        return f;
    }

    private static String key(int days) {
        // Today plus the given days as an ISO date with its dashes removed, the form of the
        // calendar cells' tags.
        return LocalDate.now().plusDays(days).toString().replace("-", "");
    }




    /** Each row's texts of these views, "|"-joined, from row "from" on. */
    private static List<String> rows(RecyclerView rv, int from, int... ids) {
        // Only rows laid out as children are read, so rows off screen are left out.
        List<String> list = new ArrayList<>();
        for (int i = from; i < rv.getChildCount(); i++) {
            List<String> row = new ArrayList<>();
            for (int id : ids) row.add(text(rv.getChildAt(i), id));
            list.add(String.join("|", row));
        }
        return list;
    }
}
