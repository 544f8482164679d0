/*
 * Drives the app's training screens end to end under Robolectric against the backend set up by
 * Host.backend(), checking what each screen shows and what the backend.Train queries report
 * afterwards. Each test logs in, opens a screen with start or follow, acts through click, tap,
 * tapLater or the popup and dialog helpers, and reads the result through texts, row and dialog.
 * Every action ends with settle and layout. settle idles the main looper until the CALLS count,
 * kept by the RxJava schedule hook installed in setUp, falls to zero. layout measures the window
 * at a fixed 1080 by 4000 so lists bind their rows. tearDown destroys the collected controllers
 * and removes the hook.
 */
package com.jq.edu;

import static com.jq.edu.Host.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.MapView;
import com.haibin.calendarview.CalendarView;
import com.jq.edu.adapter.DrivingTimeAmAdapter;
import com.jq.edu.api.Api;
import com.jq.edu.data.entity.OrderInfo;
import com.jq.edu.data.model.DayCourse;
import com.jq.edu.ui.App;
import com.jq.edu.ui.appoint.AppointDefeatAtcivity;
import com.jq.edu.ui.appoint.AppointManagerActivity;
import com.jq.edu.ui.appoint.AppointStateActivity;
import com.jq.edu.ui.appoint.AppointmentActivity;
import com.jq.edu.ui.appoint.AppointmentCarActivity;
import com.jq.edu.ui.appoint.AppointmentCarKtActivity;
import com.jq.edu.ui.appoint.CarCourseActivity;
import com.jq.edu.ui.appoint.CoachListActivity;
import com.jq.edu.ui.appoint.TrainActivity;
import com.jq.edu.ui.main.MainActivity;
import com.jq.edu.ui.notify.MyCameraActivity;
import com.jq.edu.ui.query.EvaluationActivity;
import com.jq.edu.ui.query.QueryDurationActivity;
import com.jq.edu.ui.query.QueryDurationDetailActivity;
import com.jq.edu.ui.query.QueryDurationDetailcopyActivity;
import com.jq.edu.ui.user.AboutCarActivity;
import com.jq.edu.ui.user.CarMessageActivity;
import com.jq.edu.ui.user.CarQueryActivity;
import com.jq.edu.ui.user.MakeCarActivity;
import com.jq.edu.ui.user.TrainNote;
import com.jq.edu.ui.user.TrainNoteActivity;
import com.jq.edu.utils.ADateUtil;
import com.jq.edu.utils.ActivityUtils;
import com.jq.edu.view.MySeekBar;
import com.jq.edu.view.RatingBarView;
import com.youth.banner.Banner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import backend.Train;
import rx.plugins.RxJavaHooks;

/** M7-M13: training bookings, balances, the shuttle bus, training hours and evaluation, week booking, reservations. */
@RunWith(RobolectricTestRunner.class)
public class TrainTest {
    /**
     * Login accounts for the two students. WANG mostly takes a last seat through the API while
     * ZHANG's screen is open, and is the student in session in the sign-out test.
     */
    private static final String ZHANG = "13800000001", WANG = "13800000003";
    /** Rx actions running on background schedulers: the app's server calls in flight. */
    private static final AtomicInteger CALLS = new AtomicInteger();
    /**
     * Every controller built by start or follow, so tearDown can destroy the screens a test left
     * open.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void setUp() {
        Host.backend();
        // These are the permissions the location, phone-call and camera paths check. Granting them
        // up front keeps those paths from stopping at a runtime request.
        shadowOf(App.getInstance()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.CALL_PHONE, Manifest.permission.CAMERA);
        // Wraps every action handed to an RxJava scheduler. The count rises when the action is
        // scheduled, not when it runs, so settle cannot see zero in the gap before a worker picks
        // the action up.
        RxJavaHooks.setOnScheduleAction(action -> {
            CALLS.incrementAndGet();
            return () -> {
                try {
                    action.call();
                } finally {
                    // In finally, so an action that throws still lowers the count. Otherwise
                    // settle would spin through all its rounds and fail.
                    CALLS.decrementAndGet();
                }
            };
        });
    }

    @After
    public void tearDown() {
        // Robolectric does not destroy activities by itself. Controllers already taken to
        // destroyed are skipped, so none is driven through the lifecycle twice.
        for (ActivityController<?> c : started) if (!c.get().isDestroyed()) c.pause().stop().destroy();
        // Null removes the hook, so later tests and other classes in the same JVM schedule without
        // touching the counter.
        RxJavaHooks.setOnScheduleAction(null);
    }

    // ---- M7 ----

    @Test
    public void m7_booksSlotsFromTheMonthCalendar() throws Exception {
        login(ZHANG, "123456");
        AppointmentCarKtActivity a = start(AppointmentCarKtActivity.class, null);
        assertEquals("科目二模拟", text(a, R.id.tvSubject));
        // dayCell finds tomorrow's cell by its date tag and turns the month first when tomorrow
        // falls in the next one. The cell's label must end in 开课.
        assertTrue(((TextView) dayCell(a, R.id.tvSmellRight, 1)).getText().toString().endsWith("开课"));
        RecyclerView am = a.findViewById(R.id.recyclerView_am), pm = a.findViewById(R.id.recyclerView_pm);
        assertEquals(5, am.getAdapter().getItemCount());
        assertEquals(2, pm.getAdapter().getItemCount());
        assertEquals(220, am.getHeight()); // each grid sized by its own slots: five morning ones take three rows, two afternoon ones one
        assertEquals(160, pm.getHeight());
        // Before any booking, the 07:00-08:00 row shows three seats left.
        assertTrue(texts(row(am, "07:00-08:00")).contains("剩余3人"));
        click(a, row(am, "07:00-08:00").findViewById(R.id.llContent));
        click(a, row(pm, "14:00-15:00").findViewById(R.id.llContent));
        // The booking button is guarded against quick repeat taps, so tapLater clears the guard
        // first. Otherwise the tap could be swallowed.
        tapLater(a, a.findViewById(R.id.tvAppoint));
        assertTrue(dialog().contains("预约成功"));
        // The backend agrees with the screen: the morning slot went from three seats to two, and
        // the afternoon slot is held for this student.
        assertEquals(2, Train.seatsLeft(23, 1, "07:00-08:00"));
        assertTrue(Train.holds(ZHANG, 23, 1, "14:00-15:00"));
        assertTrue(texts(row(am, "07:00-08:00")).contains("剩余2人"));
        // Two one-hour slots give 120 minutes.
        assertEquals("120分钟", text(a, R.id.tvTime));
    }

    @Test
    public void m7_subjectPopupFullSlotsAndEmptyPick() throws Exception {
        login(ZHANG, "123456");
        AppointmentCarKtActivity a = start(AppointmentCarKtActivity.class, null);
        RecyclerView am = a.findViewById(R.id.recyclerView_am), pm = a.findViewById(R.id.recyclerView_pm);
        // Booking with nothing picked is refused with a toast, not a dialog.
        tapLater(a, a.findViewById(R.id.tvAppoint));
        assertEquals("请选择预约的时间段", ShadowToast.getTextOfLatestToast());
        // A slot that cannot be booked is never picked; the click only toasts.
        click(a, row(am, "10:00-11:00").findViewById(R.id.llContent));
        assertEquals("10:00-11:00时间段不可以预约", ShadowToast.getTextOfLatestToast());
        // the last seat of 09:00-10:00 goes to another student while this one is choosing
        click(a, row(am, "09:00-10:00").findViewById(R.id.llContent));
        // The plan id at index 2 of the morning adapter's data is then booked straight through Api
        // as the other student. This takes the last seat under the open screen.
        int planId = ((DrivingTimeAmAdapter) am.getAdapter()).getData().get(2).getPlanId();
        // login switches the session, so the subscribe call runs as WANG. ZHANG logs in again
        // before tapping.
        login(WANG, "111111");
        assertEquals(200, Api.getInstance().moviedianjinService.Postsubscribe(String.valueOf(planId)).toBlocking().first().getCode());
        login(ZHANG, "123456");
        tapLater(a, a.findViewById(R.id.tvAppoint));
        // The server's refusal arrives as a dialog and the grid reloads showing no seats. Nothing
        // was booked for this student.
        assertTrue(dialog().contains("09:00-10:00时间段已约满"));
        assertTrue(texts(row(am, "09:00-10:00")).contains("剩余0人"));
        assertFalse(Train.holds(ZHANG, 23, 1, "09:00-10:00"));
        click(a, a.findViewById(R.id.tvSubject));
        // Popup row 2 switches to 科目二实车, whose day has four morning slots.
        pickInPopup(a, 2);
        assertEquals("科目二实车", text(a, R.id.tvSubject));
        assertEquals(4, am.getAdapter().getItemCount());
        click(a, row(pm, "15:00-16:00").findViewById(R.id.llContent));
        assertEquals("15:00-16:00时间段不可以预约", ShadowToast.getTextOfLatestToast());
        // a slot picked, then a subject with no plans that day: the hidden pick is not booked
        click(a, row(am, "09:00-10:00").findViewById(R.id.llContent));
        click(a, a.findViewById(R.id.tvSubject));
        // Row 4 is 科目三实车. The 09:00-10:00 pick made under the previous subject must not be booked,
        // so the booking tap asks for a slot again.
        pickInPopup(a, 4);
        assertEquals("科目三实车", text(a, R.id.tvSubject));
        tapLater(a, a.findViewById(R.id.tvAppoint));
        assertFalse(Train.holds(ZHANG, 21, 1, "09:00-10:00"));
        assertEquals("请选择预约的时间段", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void m7_twinAppointmentCarActivityBooks() throws Exception {
        login(ZHANG, "123456");
        AppointmentCarActivity a = start(AppointmentCarActivity.class, null);
        assertEquals("科目二模拟", text(a, R.id.tv_subject));
        // Offset 2 is the day after tomorrow, reached by turning with iv_next when the month ends
        // before it.
        click(a, dayCell(a, R.id.iv_next, 2));
        RecyclerView am = a.findViewById(R.id.recycler_view_am);
        click(a, row(am, "08:00-09:00").findViewById(R.id.llContent));
        tapLater(a, a.findViewById(R.id.tv_appoint));
        assertTrue(dialog().contains("预约成功"));
        // This screen books through the same backend as AppointmentCarKtActivity, and the row
        // count drops from three to two the same way.
        assertTrue(Train.holds(ZHANG, 23, 2, "08:00-09:00"));
        assertTrue(texts(row(am, "08:00-09:00")).contains("剩余2人"));
    }

    @Test
    public void m7_twinCarCourseActivityBooks() throws Exception {
        login(ZHANG, "123456");
        CarCourseActivity a = start(CarCourseActivity.class, null);
        assertEquals("科目一课堂", text(a, R.id.tvSubject));
        // pickTomorrowInWeek both reads tomorrow's cell and taps it, so the slots below belong to
        // tomorrow.
        assertTrue(pickTomorrowInWeek(a, R.id.iv_next).contains("开课"));
        RecyclerView am = a.findViewById(R.id.recyclerView_am);
        click(a, row(am, "09:00-10:00").findViewById(R.id.llContent));
        tapLater(a, a.findViewById(R.id.tvAppoint));
        assertTrue(dialog().contains("预约成功"));
        assertTrue(Train.holds(ZHANG, 12, 1, "09:00-10:00"));
        assertTrue(texts(row(am, "09:00-10:00")).contains("剩余19人"));
    }

    // ---- M8 ----

    @Test
    public void m8_showsBalancesAndBillingLog() {
        login(ZHANG, "123456");
        String shown = texts(start(TrainNote.class, null).findViewById(R.id.recyclerView));
        // Train.balance gives three minute counts joined by '/'. The header must list them in that
        // order as classroom, simulator and practical, each followed by 分钟.
        String[] balance = Train.balance(ZHANG).split("/");
        assertTrue(shown.contains("课堂余额\n" + balance[0] + "分钟\n模拟余额\n" + balance[1] + "分钟\n实操余额\n" + balance[2] + "分钟"));
        assertTrue(shown.contains("报名赠送实操课时"));
        assertTrue(shown.contains("+900分钟"));
    }

    @Test
    public void m8_twinsListTheSameBilling() {
        login(ZHANG, "123456");
        RecyclerView rows = start(TrainNoteActivity.class, null).findViewById(R.id.recycler_view);
        assertTrue(texts(rows).contains("模拟余额\n" + Train.balance(ZHANG).split("/")[1] + "分钟"));
        assertTrue(texts(rows).contains("购买模拟课时包"));
        RecyclerView blank = start(AboutCarActivity.class, null).findViewById(R.id.recyclerview);
        assertEquals(rows.getAdapter().getItemCount() - 1, blank.getAdapter().getItemCount()); // the same rows, without the header
    }

    // ---- M9, M10 ----

    @Test
    public void m9_booksAShuttleSeatWithItsStops() throws Exception {
        login(ZHANG, "123456");
        MakeCarActivity a = start(MakeCarActivity.class, extras("date", ADateUtil.stringDate()));
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        // Given today's date, the screen opens on tomorrow. The qian clicks below show that
        // tomorrow is also the earliest day it goes back to.
        assertEquals(day(1), text(a, R.id.tv_year));
        assertTrue(texts(row(rv, "07:30")).contains("剩余座3"));
        assertTrue(texts(row(rv, "17:30")).contains("剩余座0"));
        // hou steps one day forward, and the 17:30 bus does not run on that day.
        click(a, a.findViewById(R.id.hou));
        assertEquals(day(2), text(a, R.id.tv_year));
        assertFalse(texts(rv).contains("17:30"));
        click(a, a.findViewById(R.id.qian));
        click(a, a.findViewById(R.id.qian));
        assertEquals(day(1), text(a, R.id.tv_year)); // not before the launch date
        // Tapping tv_sign opens the row's stop list beneath it.
        click(a, row(rv, "07:30").findViewById(R.id.tv_sign));
        assertTrue(texts(row(rv, "07:30").findViewById(R.id.mRecyclerView)).contains("西关什字"));
        click(a, row(rv, "17:30").findViewById(R.id.tv_sign)); // each open row lists its own bus's stops
        String late = texts(row(rv, "17:30").findViewById(R.id.mRecyclerView));
        assertTrue(late, late.contains("小西湖") && !late.contains("西关什字"));
        // Opening the second row leaves the first row's stops in place.
        assertTrue(texts(row(rv, "07:30").findViewById(R.id.mRecyclerView)).contains("西关什字"));
        click(a, row(rv, "07:30").findViewById(R.id.relative));
        CarMessageActivity m = follow(a, CarMessageActivity.class);
        assertEquals("07:30", text(m, R.id.startTime));
        assertNotNull(((MapView) m.findViewById(R.id.map)).getMap()); // made and given the stops; AMap draws nothing here
        // Popup rows 1 and 3 pick the boarding and alighting stops. The boarding stop then shows
        // at the start of tvStart.
        pickStops(m, 1, 3);
        assertTrue(text(m, R.id.tvStart).startsWith("西关什字"));
        click(m, m.findViewById(R.id.btYes));
        assertEquals("预约成功", ShadowToast.getTextOfLatestToast());
        assertTrue(m.isFinishing());
        // Train.rides reports each ride as boarding-alighting:status. A fresh booking shows 0, and
        // the cancel tests expect 1.
        assertTrue(Train.rides(ZHANG).contains("西关什字-安达驾校训练场:0"));
    }

    @Test
    public void m9_stopsMustBeChosenInOrderAndAFullBusRefuses() throws Exception {
        login(ZHANG, "123456");
        // Three days ahead the 17:30 bus takes stop choices but refuses at the end for lack of
        // seats.
        MakeCarActivity a = start(MakeCarActivity.class, extras("date", day(3)));
        click(a, row(a.findViewById(R.id.recyclerView), "17:30").findViewById(R.id.relative));
        CarMessageActivity m = follow(a, CarMessageActivity.class);
        // Confirming before any stop is chosen is stopped by a toast.
        click(m, m.findViewById(R.id.btYes));
        assertEquals("请选择上车位置", ShadowToast.getTextOfLatestToast());
        // An alighting stop before the boarding stop is turned down in a dialog.
        pickStops(m, 2, 0);
        click(m, m.findViewById(R.id.btYes));
        assertTrue(dialog().contains("下车站点须在上车站点之后"));
        // Only with stops in a valid order does the request reach the server. Its full-bus refusal
        // leaves the screen open.
        pickStops(m, 0, 2);
        click(m, m.findViewById(R.id.btYes));
        assertTrue(dialog().contains("该班次座位已满"));
        assertFalse(m.isFinishing());
    }

    @Test
    public void m10_shuttleBookingsCallViewRouteAndCancel() throws Exception {
        login(ZHANG, "123456");
        TrainActivity a = start(TrainActivity.class, null);
        // carRecord switches the training screen to its shuttle bookings list.
        click(a, a.findViewById(R.id.carRecord));
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        assertTrue(texts(row(rv, day(2))).contains("甘A·B2031"));
        // tv_phone dials at once with ACTION_CALL and a tel: URI; it does not open the dialer.
        click(a, row(rv, day(2)).findViewById(R.id.tv_phone));
        Intent call = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13909310001", call.getDataString());
        click(a, row(rv, day(2)).findViewById(R.id.tvLookadress));
        CarMessageActivity m = follow(a, CarMessageActivity.class);
        assertEquals("西关什字", text(m, R.id.tvStart));
        // Opened only to view a route, the map screen hides its confirm button.
        assertEquals(View.GONE, m.findViewById(R.id.btYes).getVisibility());
        cancelRide(a, rv, day(2));
        // After the cancel the ride's status is 1, where a new booking shows 0.
        assertTrue(Train.rides(ZHANG).contains("西关什字-安达驾校训练场:1"));
    }

    @Test
    public void m10_twinCarQueryActivityCancels() throws Exception {
        login(ZHANG, "123456");
        CarQueryActivity a = start(CarQueryActivity.class, null);
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        // A row that can still be cancelled offers 取消约车.
        assertTrue(texts(row(rv, day(3))).contains("取消约车"));
        cancelRide(a, rv, day(3));
        assertTrue(Train.rides(ZHANG).contains("东方红广场-安达驾校训练场:1"));
    }

    // ---- M11 ----

    @Test
    public void m11_hoursGridMileageAndBanner() {
        login(ZHANG, "123456");
        QueryDurationActivity a = start(QueryDurationActivity.class, extras("form_coach_list", 1));
        RecyclerView grid = a.findViewById(R.id.comm_rv);
        assertEquals(4, grid.getAdapter().getItemCount());
        assertTrue(texts(grid.getChildAt(0)).contains("科目一\n已通过"));
        assertTrue(texts(grid.getChildAt(1)).contains("科目二\n未达标\n剩余学时: 210分钟")); // 1200 required, 22 approved records of 45
        assertEquals("总里程：120.5公里", text(a, R.id.duration_totalTV));
        assertEquals("有效里程：96.4公里", text(a, R.id.duration_validTV));
        // 80 is the valid mileage as a share of the total: 96.4 / 120.5 = 0.8, shown as 80
        // percent.
        assertEquals(80, ((MySeekBar) a.findViewById(R.id.duration_progress)).getProgress());
        assertEquals(1, ((Banner) a.findViewById(R.id.duration_banner)).getRealCount());
        assertEquals(View.GONE, a.findViewById(R.id.express_container).getVisibility()); // the Pangle banner fails to load
    }

    @Test
    public void m11_detailLoadsPagesToTheLast() {
        login(ZHANG, "123456");
        QueryDurationActivity a = start(QueryDurationActivity.class, extras("form_coach_list", 1));
        // The second grid cell, 科目二, opens its detail list.
        click(a, ((RecyclerView) a.findViewById(R.id.comm_rv)).getChildAt(1));
        QueryDurationDetailActivity d = follow(a, QueryDurationDetailActivity.class);
        assertEquals("学时明细-科二", text(d, R.id.toolbarTitle));
        RecyclerView list = d.findViewById(R.id.recycleView);
        assertEquals(21, list.getAdapter().getItemCount()); // 20 records and the load-more row
        assertTrue(texts(list.getChildAt(0)).contains("状态：未审核"));
        for (int i = 0; i < 3; i++) { // scrolled to the end: page 2 comes a second later, then no more
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            // This layout after the scroll lets the list see its end and ask for the next page.
            // idleFor then runs past the delay, settle waits for the reply, and the second layout
            // binds the new rows.
            layout(d);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            settle();
            layout(d);
        }
        // 26 = 20 first-page records + 5 from page 2 + the footer. By now the footer at position
        // 25 reads "no more data".
        assertEquals(26, list.getAdapter().getItemCount());
        assertEquals("没有更多数据了", ((TextView) list.findViewHolderForAdapterPosition(25).itemView).getText().toString());
        d.onRefresh(); // pulled down: the first page again
        settle();
        assertEquals(21, list.getAdapter().getItemCount());
    }

    @Test
    public void m11_copyScreenListsAStageAndNeedsOne() {
        login(ZHANG, "123456");
        // bundle_to_duration_sub picks the stage; 3 gives 科三实操 with six records.
        QueryDurationDetailcopyActivity c = start(QueryDurationDetailcopyActivity.class, extras("bundle_to_duration_sub", 3));
        assertEquals("学时明细-科三实操", text(c, R.id.toolbarTitle));
        RecyclerView list = c.findViewById(R.id.recycleView);
        assertEquals(6, list.getAdapter().getItemCount());
        assertTrue(texts(list.getChildAt(0)).contains("状态：未审核"));
        assertTrue(texts(list.getChildAt(1)).contains("状态：审核通过"));
        // Started with no stage extra, the screen finishes at once and shows a no-data dialog.
        assertTrue(start(QueryDurationDetailcopyActivity.class, null).isFinishing());
        assertTrue(dialog().contains("暂无数据"));
    }

    @Test
    public void m11_evaluatesTheSchoolThenTheCoach() {
        login(ZHANG, "123456");
        QueryDurationActivity a = start(QueryDurationActivity.class, extras("form_coach_list", 1));
        // The evaluate button in the third grid cell opens the evaluation screen on the school
        // first.
        click(a, ((RecyclerView) a.findViewById(R.id.comm_rv)).getChildAt(2).findViewById(R.id.evaluate));
        EvaluationActivity e = follow(a, EvaluationActivity.class);
        assertEquals("评价驾校", text(e, R.id.toolbarTitle));
        assertEquals("兰州安达机动车驾驶员培训学校", text(e, R.id.item_duration_title));
        clickText(e.findViewById(R.id.flow), "收费透明");
        ((RatingBarView) e.findViewById(R.id.contentBar2)).setStar(3, false);
        // The second rating bar was set to three stars without a callback, which shows as the 3 in
        // the school line's scores below. The first submit stores the school evaluation and turns
        // the same screen to the coach.
        click(e, e.findViewById(R.id.btnStudy));
        assertEquals("评价教练", text(e, R.id.toolbarTitle));
        assertEquals("刘建国", text(e, R.id.item_duration_title));
        clickText(e.findViewById(R.id.flow), "讲解清楚");
        ((EditText) e.findViewById(R.id.other)).setText("很好");
        click(e, e.findViewById(R.id.btnStudy));
        assertEquals("教练评价成功", ShadowToast.getTextOfLatestToast());
        assertTrue(e.isFinishing());
        // Train.evaluations lists one line per submit, school first, then coach. The coach line
        // carries the coach number and the typed text.
        assertEquals(Arrays.asList("1 3  [5, 3, 5, 5, 5]  2", "2 3 6201000001001 [5, 5, 5, 5, 5] 很好 5"), Train.evaluations(ZHANG));
        // the grid loaded again shows the stage rated, and its evaluate tap opens nothing
        QueryDurationActivity again = start(QueryDurationActivity.class, extras("form_coach_list", 1));
        View rated = ((RecyclerView) again.findViewById(R.id.comm_rv)).getChildAt(2);
        assertTrue(texts(rated).contains("已评价"));
        click(again, rated.findViewById(R.id.evaluate));
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    // ---- M12 ----

    @Test
    public void m12_booksPickedSlotsWithThePickedCoach() throws Exception {
        login(ZHANG, "123456");
        AppointmentActivity a = start(AppointmentActivity.class, null);
        assertEquals("科目二实车", text(a, R.id.tvSubject));
        // The coach picker is launched with simunum 0 for this subject.
        click(a, a.findViewById(R.id.tvCoach));
        CoachListActivity c = follow(a, CoachListActivity.class);
        assertEquals(0, c.getIntent().getIntExtra("simunum", -1));
        RecyclerView coaches = c.findViewById(R.id.recyclerView);
        assertTrue(texts(coaches).contains("陈晓明"));
        // btnChange on a coach row picks that coach and closes the list. The booking screen then
        // shows the coach with the student's name in brackets.
        click(c, row(coaches, "刘建国").findViewById(R.id.btnChange));
        assertTrue(c.isFinishing());
        assertEquals("刘建国(张伟)", text(a, R.id.tvCoach));
        // Here tvSmellRight is the control that turns the week strip.
        assertTrue(pickTomorrowInWeek(a, R.id.tvSmellRight).contains("开课"));
        GridView morning = a.findViewById(R.id.gvMorning), afternoon = a.findViewById(R.id.gvAfternoon);
        assertEquals(4, morning.getCount());
        assertTrue(texts(afternoon.getChildAt(1)).contains("已约满"));
        // Four morning picks fill the day. A fifth, from the afternoon, hits the four-hour daily
        // cap.
        for (int i = 0; i < 4; i++) tap(a, morning, i);
        assertEquals(View.VISIBLE, morning.getChildAt(3).findViewById(R.id.ivCheck).getVisibility());
        tap(a, afternoon, 0);
        assertTrue(dialog().contains("每天最多预约4个小时"));
        // A picked slot tapped again is released, leaving two morning picks.
        tap(a, morning, 1);
        tap(a, morning, 2); // 08:00 and 11:00 stay picked
        // the last seat of 11:00-12:00 goes to another student while this one is choosing
        login(WANG, "111111");
        // In this grid the DayCourse's plan number is what the subscribe call takes.
        String last = ((DayCourse) morning.getItemAtPosition(3)).getPlanNum();
        assertEquals(200, Api.getInstance().moviedianjinService.Postsubscribe(last).toBlocking().first().getCode());
        login(ZHANG, "123456");
        click(a, a.findViewById(R.id.tvAppoint));
        // The full-slot message may not be the latest dialog, so every shown dialog is searched.
        // The whole booking is refused, so 08:00-09:00 was not booked either.
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> texts(d.getWindow().getDecorView()).contains("11:00-12:00时间段已约满")));
        assertFalse(Train.holds(ZHANG, 21, 1, "08:00-09:00"));
        // Releasing 11:00-12:00 leaves only 08:00-09:00, which books with the chosen coach.
        tap(a, morning, 3);
        click(a, a.findViewById(R.id.tvAppoint));
        assertTrue(dialog().contains("预约成功"));
        assertEquals("6201000001001", Train.coachOf(ZHANG, 21, 1, "08:00-09:00"));
        assertTrue(texts(morning.getChildAt(0)).contains("已预约"));
        // The slot the other student took now shows as full.
        assertTrue(texts(morning.getChildAt(3)).contains("已约满"));
        // One booked hour remains picked, giving 1小时.
        assertEquals("1小时", text(a, R.id.tvTime));
    }

    // ---- M13 ----

    @Test
    @Config(shadows = JpegCamera.class)
    public void m13_reservationDetailAndFaceSignIn() throws Exception {
        login(ZHANG, "123456");
        AppointManagerActivity a = start(AppointManagerActivity.class, null);
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        // The list holds reservations in several states, among them a closed one.
        assertTrue(texts(rv).contains("预约关闭"));
        assertTrue(texts(row(rv, "预约成功")).contains("刘建国教练"));
        // Tapping the successful reservation opens its state screen.
        click(a, row(rv, "预约成功"));
        AppointStateActivity s = follow(a, AppointStateActivity.class);
        assertEquals("预约成功", text(s, R.id.toolbarTitle));
        assertEquals("教练：刘建国", text(s, R.id.tvCoach));
        click(s, s.findViewById(R.id.btnFaceLogin));
        // The coordinates go to the app's location listener; the face check then runs through the
        // camera screen.
        faceCheck(s, 36.06, 103.83);
        assertTrue(dialog().contains("签到成功"));
        // Signing in starts a session for the student and sends the app back to MainActivity.
        assertTrue(Train.inSession(ZHANG));
        assertEquals(MainActivity.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void m13_cancelReservationNeedsAReason() throws Exception {
        login(ZHANG, "123456");
        AppointManagerActivity a = start(AppointManagerActivity.class, null);
        // btnAppoint on the pending row opens the cancel screen.
        click(a, row(a.findViewById(R.id.recyclerView), "预约中").findViewById(R.id.btnAppoint));
        AppointDefeatAtcivity d = follow(a, AppointDefeatAtcivity.class);
        click(d, d.findViewById(R.id.btnContinue));
        assertTrue(dialog().contains("请选择取消预约的原因"));
        ((EditText) d.findViewById(R.id.etMessage)).setText("\uD83D\uDE00");
        // The reason text now holds a single emoji written as a surrogate pair, which is refused.
        click(d, d.findViewById(R.id.btnContinue));
        assertTrue(dialog().contains("不支持emoji表情"));
        ((EditText) d.findViewById(R.id.etMessage)).setText("");
        ((RadioButton) d.findViewById(R.id.rbSomething)).setChecked(true);
        // With the text cleared, a preset reason button is enough to cancel.
        click(d, d.findViewById(R.id.btnContinue));
        assertTrue(dialog().contains("取消预约成功"));
        assertTrue(d.isFinishing());
        // The backend records the cancel as status -1 for this reservation.
        assertEquals(-1, Train.reservationStatus("SM0002"));
    }

    @Test
    @Config(shadows = JpegCamera.class)
    public void m13_trainingStudentSignsOutWithFace() throws Exception {
        login(WANG, "111111");
        // The order under way arrives as a Serializable OrderInfo under istrain_orderinfo, with
        // istrain 1. With these the state screen reads 培训中.
        OrderInfo order = new OrderInfo();
        order.setCoachNum("6204000001001");
        order.setCoachName("周海");
        order.setSubject(2);
        order.setOrderNum("OD0001");
        // The start time is today at 08:00, in the date-space-time form the order carries.
        order.setStartDate(LocalDate.now() + " 08:00:00");
        Bundle b = extras("istrain", 1);
        b.putSerializable("istrain_orderinfo", order);
        AppointStateActivity s = start(AppointStateActivity.class, b);
        assertEquals("培训中", text(s, R.id.toolbarTitle));
        assertEquals("教练：周海", text(s, R.id.tvCoach));
        click(s, s.findViewById(R.id.butAppointState));
        faceCheck(s, 36.54, 104.17);
        // Signing out ends the student's session and closes the screen.
        assertFalse(Train.inSession(WANG));
        assertTrue(s.isFinishing());
    }

    /** The host's camera: the shutter hands over a JPEG, as a device's camera does (ShadowCamera hands over 0 bytes). */
    @Implements(Camera.class)
    public static class JpegCamera extends ShadowCamera {
        /**
         * The Camera this shadow is attached to. It is handed to the JPEG callback the way the
         * real call hands its camera.
         */
        @RealObject
        private Camera real;

        /**
         * Only the jpeg callback is called, and at once, inside takePicture. The shutter and raw
         * callbacks are never called.
         */
        @Implementation
        @Override
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            // A 480 by 640 frame in one opaque colour, compressed at quality 90. This gives the
            // face-check path real JPEG bytes.
            Bitmap frame = Bitmap.createBitmap(480, 640, Bitmap.Config.ARGB_8888);
            frame.eraseColor(0xFFC8A07A);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
            jpeg.onPictureTaken(out.toByteArray(), real);
        }
    }

    // ---- helpers ----

    private static Bundle extras(String key, Object value) {
        Bundle b = new Bundle();
        // Integers become int extras and anything else is cast to String, so another type throws
        // ClassCastException. A Serializable has to be put separately, as the sign-out test does.
        if (value instanceof Integer) b.putInt(key, (Integer) value);
        else b.putString(key, (String) value);
        return b;
    }

    private <T extends Activity> T start(Class<T> cls, Bundle extras) {
        Intent i = new Intent(App.getInstance(), cls);
        // With null extras the intent stays bare.
        if (extras != null) i.putExtras(extras);
        // setup runs create, start, postCreate, resume and visible, so the screen is live before
        // settle lets its first calls reply.
        return started(Robolectric.buildActivity(cls, i).setup());
    }

    private <T extends Activity> T follow(Activity from, Class<T> cls) {
        // This takes the next started intent off the activity's queue, so a second follow for the
        // same launch fails the null check.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(cls.getSimpleName() + " expected", next);
        assertEquals(cls.getName(), next.getComponent().getClassName());
        // The screen is built from the intent the app itself sent, so the extras the app put are
        // what it receives.
        return started(Robolectric.buildActivity(cls, next).setup());
    }

    private <T extends Activity> T started(ActivityController<T> c) {
        // Recorded before settling, so the controller is still torn down if settle fails.
        started.add(c);
        settle();
        layout(c.get());
        return c.get();
    }

    /** Runs the main looper until no server call is in flight and nothing is left to do, however slow a reply. */
    private static void settle() {
        // At most 1000 rounds, each idling the looper and then sleeping 5 ms. That gives the calls
        // roughly five seconds of sleep plus the idling time to finish.
        for (int round = 0; round < 1000; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            // Both checks are needed. A background reply can post to the looper after it went
            // idle, and running the looper can schedule new calls.
            if (CALLS.get() == 0 && shadowOf(Looper.getMainLooper()).isIdle()) return;
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                // An interrupt fails the test, since waiting can no longer be trusted to have run.
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("the app's calls did not finish");
    }

    private static void layout(Activity a) {
        View root = a.getWindow().getDecorView();
        // Exact 1080 by 4000 specs give every screen one tall window, so lists and grids lay out
        // all their rows and getChildAt reaches them. The pixel heights asserted in the
        // month-calendar test rest on these sizes.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 4000);
    }

    private static void click(Activity a, View v) {
        // performClick runs the listener in the same call. settle then lets any server calls it
        // started reply, and layout binds what they changed.
        v.performClick();
        settle();
        layout(a);
    }

    /** A tap after the two seconds that ActivityUtils.isQuickCall asks between guarded taps. */
    private static void tapLater(Activity a, View v) throws Exception {
        Field f = ActivityUtils.class.getDeclaredField("lastClickTime");
        f.setAccessible(true);
        // Zeroing the static field makes the last guarded tap look long past, so the next guarded
        // tap passes.
        f.setLong(null, 0);
        click(a, v);
    }

    /** Taps a slot of a day's grid. */
    private static void tap(Activity a, GridView grid, int position) {
        // The child passed must exist, so the grid has to have been laid out. The position doubles
        // as the item id.
        grid.performItemClick(grid.getChildAt(position), position, position);
        settle();
        layout(a);
    }

    private static String texts(View v) {
        // A TextView counts only while isShown, so hidden or gone labels are left out. Each text
        // ends in a newline, which is why assertions join fields with \n.
        StringBuilder b = new StringBuilder(v instanceof TextView && v.isShown() ? ((TextView) v).getText() + "\n" : "");
        // Depth first, children in index order, so a row reads in the order of its views.
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(texts(((ViewGroup) v).getChildAt(i)));
        return b.toString();
    }

    /** The latest dialog's texts (BaseActivity.showToast shows a SingleEnsureDialog). */
    private static String dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        // With no dialog the result is an empty string, so contains checks just fail.
        return d == null ? "" : texts(d.getWindow().getDecorView());
    }

    private static boolean clickText(View v, String text) {
        // contentEquals compares with the CharSequence as shown. If the match has no click
        // listener, performClick returns false and the search goes on to later views.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v.performClick();
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (clickText(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }

    private static View row(RecyclerView rv, String text) {
        // Only children the RecyclerView has laid out are searched, and the first match wins.
        for (int i = 0; i < rv.getChildCount(); i++) if (texts(rv.getChildAt(i)).contains(text)) return rv.getChildAt(i);
        throw new AssertionError("no row with " + text + " in " + texts(rv));
    }

    private static String day(int offset) {
        // ISO form with dashes, the form the screens print and the form dayCell strips for its
        // tag.
        return LocalDate.now().plusDays(offset).toString();
    }

    /** A day of the month calendar, turning to the next month first when the day is there. */
    private static View dayCell(Activity a, int nextMonth, int offset) {
        CalendarView calendar = a.findViewById(R.id.calendarView);
        // Day cells are tagged with their date without dashes. If tomorrow's tag is missing, the
        // day lies in a later month, so one nextMonth click is made; this covers offsets that
        // cross at most one month end.
        String tag = day(offset).replace("-", "");
        if (calendar.findViewWithTag(tag) == null) click(a, a.findViewById(nextMonth));
        return calendar.findViewWithTag(tag);
    }

    /** Taps tomorrow in a week strip (Sunday first), turning to the next week first when today is Saturday; its cell's texts. */
    private static String pickTomorrowInWeek(Activity a, int nextWeek) {
        // getValue runs Monday 1 to Sunday 7, so % 7 gives Sunday 0 through Saturday 6, the column
        // in a Sunday-first strip. A Wednesday tomorrow gives 3 % 7 = 3, the fourth cell. Column 0
        // means today is Saturday and tomorrow sits in the next week.
        int col = LocalDate.now().plusDays(1).getDayOfWeek().getValue() % 7;
        if (col == 0) click(a, a.findViewById(nextWeek));
        // The ViewFlipper's current child is the week on show after any turn.
        GridView week = (GridView) ((ViewFlipper) a.findViewById(R.id.viewFlipper)).getCurrentView();
        String cell = texts(week.getChildAt(col));
        week.performItemClick(week.getChildAt(col), col, col);
        settle();
        layout(a);
        return cell;
    }

    /** Picks a row of the bottom list popup (WindowUtil.getBootomWindow). */
    private static void pickInPopup(Activity a, int position) {
        // The latest popup the app showed is taken to be the one the last click opened.
        ListView list = shadowOf(App.getInstance()).getLatestPopupWindow().getContentView().findViewById(R.id.lvContent);
        // populateItems makes the ListView create its child rows without a layout pass, so
        // getChildAt can reach them.
        shadowOf(list).populateItems();
        list.performItemClick(list.getChildAt(position), position, position);
        settle();
        layout(a);
    }

    private static void pickStops(CarMessageActivity m, int pick, int drop) {
        // The boarding list comes first, then the alighting list, each in its own popup; the
        // positions index that popup's rows.
        click(m, m.findViewById(R.id.tvStart));
        pickInPopup(m, pick);
        click(m, m.findViewById(R.id.tvEnd));
        pickInPopup(m, drop);
    }

    private static void cancelRide(Activity a, RecyclerView rv, String day) {
        click(a, row(rv, day).findViewById(R.id.tvCancel));
        // The confirm dialog is answered by clicking its 确定 text. The success dialog that follows
        // becomes the latest one.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        settle();
        layout(a);
        assertTrue(dialog().contains("取消成功"));
        assertTrue(texts(row(rv, day)).contains("已取消"));
    }

    /**
     * Plays the device through the face check: AMap answers no location here, so the app's listener is handed one; the camera
     * screen's preview surface appears, the shutter is pressed, and its result goes back to the screen that asked.
     */
    private static void faceCheck(Activity from, double lat, double lng) throws Exception {
        AMapLocation l = new AMapLocation("");
        l.setLatitude(lat);
        l.setLongitude(lng);
        // The app's location listener field is read by reflection and called directly, the way
        // AMap would call it.
        Field f = App.class.getDeclaredField("locationListener");
        f.setAccessible(true);
        ((AMapLocationListener) f.get(App.getInstance())).onLocationChanged(l);
        settle();
        Intent next = shadowOf(from).getNextStartedActivity();
        // A location reply leads the asking screen to start the camera screen.
        assertEquals(MyCameraActivity.class.getName(), next.getComponent().getClassName());
        MyCameraActivity cam = Robolectric.buildActivity(MyCameraActivity.class, next).setup().get();
        settle();
        // Robolectric's SurfaceView never creates a surface by itself, so every registered
        // callback gets surfaceCreated by hand. The callbacks are copied first, so one that adds
        // or removes callbacks cannot disturb the loop.
        ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) Shadow.extract(cam.findViewById(R.id.cameraViews))).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback cb : new ArrayList<>(holder.getCallbacks())) cb.surfaceCreated(holder);
        // The shutter tap is guarded too. With JpegCamera installed by the test's Config, the
        // screen gets JPEG bytes and finishes with its result.
        tapLater(cam, cam.findViewById(R.id.buttonView));
        assertTrue(cam.isFinishing());
        // The camera screen's result intent reaches the asking screen under the request code of
        // the intent that launched the camera.
        shadowOf(from).receiveResult(next, Activity.RESULT_OK, shadowOf(cam).getResultIntent());
        settle();
    }
}
