/*
 * Drives the app's pay, WeChat, lucky-draw, share, mailbox and rating screens under Robolectric
 * against the backend that Host starts, then checks both what the screens show and what the
 * backend recorded, read through pay(). Most tests log in with the local login helper, which
 * stores the user in SpUtil and rebuilds Api's services with the token. They then open a screen
 * with start and tap through click, which clears the app's tap guard and waits through the local
 * settle until Rx io work has ended. WeChat's part is played by installWeChat, which registers a
 * package that the SDK accepts, and by fromWeChat, which builds the intents WeChat would send
 * back. SpUtil, Api and the backend are shared by all tests, so the seeded students carry their
 * draws, coupons and records from one test to the next.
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
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.jq.edu.api.Api;
import com.jq.edu.data.entity.CourseInfo;
import com.jq.edu.data.entity.UserInfo;
import com.jq.edu.ui.App;
import com.jq.edu.ui.course.SimulationActivity;
import com.jq.edu.ui.login.LoginActivity;
import com.jq.edu.ui.main.MainActivity;
import com.jq.edu.ui.pay.PayActivity;
import com.jq.edu.ui.pay.PayStatusActivity;
import com.jq.edu.ui.query.DrawActivity;
import com.jq.edu.ui.query.MailActivity;
import com.jq.edu.ui.query.ShareActivity;
import com.jq.edu.utils.ActivityUtils;
import com.jq.edu.utils.SpUtil;
import com.jq.edu.view.LuckyPan;
import com.jq.edu.view.RatingBarView;
import com.jq.edu.wxapi.WXEntryActivity;
import com.jq.edu.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.youth.banner.Banner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.Backend;
import backend.Pay;

/** P1-P8: paying with coupons, WeChat's callbacks, the lucky draw, share pictures, the principal's mailbox, the popup, rating a worker. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PayTest {
    /**
     * A CourseInfo written as lenient JSON with single quotes and unquoted keys, which Gson's
     * fromJson accepts; its price '68' is the base amount that p1 expects on screen and its
     * providerId 3 is what p1 expects stored after the free coupon.
     */
    private static final String TIKU = "{providerId: 3, courseName: '科目一题库VIP', price: '68', show: 'three', yqId: -1, affiliatedUnit: 1, providerType: 2}";

    /**
     * Runs before every test; p5's save writes a file under the public Pictures directory.
     */
    @Before
    public void grant() {
        shadowOf(App.getInstance()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    // ---- P1, P2: pay ----

    @Test
    public void p1_amountCouponLowersThePriceAndAlipayLeavesTheOrderUnpaid() throws Exception {
        // This student is offered exactly one coupon, the ￥20 one whose record LR100001 the order
        // must carry.
        login("13700000801");
        PayActivity a = start(payIntent(1, 2, TIKU));
        assertEquals("课程名称：科目一题库VIP", text(a, R.id.tvTitle));
        assertEquals("甘肃驾培服务平台", text(a, R.id.tvOrganization));
        assertEquals("支付金额：￥68", text(a, R.id.tvMoney));
        assertEquals("￥68", shown(a, "mMoney")); // the bar under the list: the coupon rows hold a "money" too
        RecyclerView coupons = a.findViewById(R.id.recyclerView);
        layout(a);
        assertEquals(1, coupons.getChildCount()); // the expired and the used coupon are not offered
        View row = coupons.getChildAt(0);
        assertEquals("题库立减20元", text(row, R.id.courseware));
        assertEquals("￥20.0", text(row, R.id.money));
        click(row.findViewById(R.id.cbBoxCoupon));
        // Worked number: the base price 68 less the ￥20 coupon gives ￥48.0 in the bar, while
        // mActually keeps the undiscounted 68.
        assertEquals("￥48.0", shown(a, "mMoney"));
        assertEquals("68", shown(a, "mActually"));
        // Alipay is preselected, so the pay tap below goes through Alipay without choosing a
        // method.
        assertTrue(((CheckBox) a.findViewById(R.id.cbBoxAliPay)).isChecked());

        click(a.findViewById(R.id.btnPay));
        // The newest order holds the discounted 48.0 and the coupon's record id; payStyle is 1 for
        // Alipay here and 0 for WeChat in p2.
        Pay.Order o = last(pay().orders);
        assertEquals("tk/order/pay", o.path);
        assertEquals(48.0, o.amount, 0);
        assertEquals("LR100001", o.lotteryRecordId);
        assertEquals(1, o.payStyle);
        // After the Alipay thread has answered, nothing has been started and the activity stays
        // open; studyStatus is still 0 both in SpUtil and on the backend, and the order stays
        // unpaid.
        awaitAlipay();
        assertNull(shadowOf(a).getNextStartedActivity());
        assertFalse(a.isFinishing());
        assertEquals(0, field(SpUtil.getUser(), "studyStatus"));
        assertEquals("unpaid", o.state);
        assertEquals(0, Host.backend().student("13700000801").studyStatus);
    }

    @Test
    public void p1_freeCouponOpensTheCourseWithoutPaying() throws Exception {
        // This student's only offered coupon is the free one, so the total drops to ￥0.
        login("13700000802");
        PayActivity a = start(payIntent(1, 2, TIKU));
        layout(a);
        View row = ((RecyclerView) a.findViewById(R.id.recyclerView)).getChildAt(0);
        assertEquals("题库免单券", text(row, R.id.courseware));
        assertEquals("￥0", text(row, R.id.money));
        click(row.findViewById(R.id.cbBoxCoupon));
        assertEquals("￥0", shown(a, "mMoney"));
        // At ￥0 the tap activates the course directly: a toast, MainActivity, studyStatus 1 and
        // providerId 3 from TIKU both locally and on the backend, record LR100002 marked used and
        // the order marked free.
        click(a.findViewById(R.id.btnPay));
        assertEquals("免单激活成功", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, field(SpUtil.getUser(), "studyStatus"));
        assertEquals(3, SpUtil.getUser().getProviderId());
        Backend.Student s = Host.backend().student("13700000802");
        assertEquals(1, s.studyStatus);
        assertEquals(3, s.providerId);
        assertTrue(pay().records().stream().filter(r -> r.id.equals("LR100002")).findFirst().get().used);
        assertEquals("free", last(pay().orders).state);
    }

    @Test
    public void p1_eachPurchaseOrdersOnItsOwnPathAndWeChatMustBeInstalled() throws Exception {
        login("13700000801");
        // Each case is the intent id, the course JSON, the path the order must use and its amount;
        // the first two order the course price (199, 38) and the third orders the money extra,
        // 40.0, not its own price 20.
        Object[][] cases = {{0, "{id: 7, coursename: '理论优惠套餐', price: '199'}", "api/order/pay", 199.0},
                {1, "{providerId: 4, courseName: '科目四题库', price: '38', show: 'one', yqId: -1}", "order/pay", 38.0},
                {3, "{id: 9, coursename: '科目二视频课', price: '20'}", "api/order/valueAddedPay", 40.0}};
        for (Object[] c : cases) {
            // activityType 0 for every case, which is why the coupon block R.id.linear must be
            // hidden.
            PayActivity a = start(payIntent((int) c[0], 0, (String) c[1]).putExtra("payNum", "2").putExtra("money", "40"));
            assertEquals(View.GONE, a.findViewById(R.id.linear).getVisibility());
            click(a.findViewById(R.id.btnPay));
            awaitAlipay();
            assertEquals(c[2], last(pay().orders).path);
            assertEquals((double) c[3], last(pay().orders).amount, 0);
        }
        // Only the last order, the valueAddedPay one, is checked for the payNum extra "2".
        assertEquals("2", last(pay().orders).payNum);

        // WeChat has not been installed in this test, so choosing it and paying shows the dialog
        // and adds no order.
        int orders = pay().orders.size();
        PayActivity a = start(payIntent(1, 0, TIKU));
        click(a.findViewById(R.id.llWeChat));
        click(a.findViewById(R.id.btnPay));
        assertEquals("没有安装微信", dialogText());
        assertEquals(orders, pay().orders.size());
    }

    @Test
    public void p2_weChatSaysPaidAndTheCourseOpensOnTheApp() throws Exception {
        login("13700000801");
        // Must come before the pay tap; otherwise the app stops at the not-installed dialog of the
        // previous test.
        installWeChat();
        PayActivity a = start(payIntent(1, 0, "{providerId: 6, courseName: '科目四题库VIP', price: '58', show: 'three', yqId: -1}"));
        click(a.findViewById(R.id.llWeChat));
        click(a.findViewById(R.id.btnPay));
        Pay.Order o = last(pay().orders);
        assertEquals(0, o.payStyle);
        // The app hands WeChat a prepay id built from the backend's order id, for example order 12
        // gives "wx12".
        Intent toWeChat = shadowOf(App.getInstance()).getNextStartedActivity();
        assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());
        assertEquals("wx" + o.id, toWeChat.getStringExtra("_wxapi_payreq_prepayid"));

        // errCode 0 in the response sends the app home and marks the stored user as studying.
        WXPayEntryActivity w = start(fromWeChat(WXPayEntryActivity.class, payResp(0)));
        assertEquals(MainActivity.class.getName(), shadowOf(w).getNextStartedActivity().getComponent().getClassName());
        UserInfo user = SpUtil.getUser();
        assertEquals(1, field(user, "studyStatus"));
        assertEquals(6, user.getProviderId()); // stored from PayActivity's com.jq.edu.pay broadcast
        assertEquals("unpaid", o.state); // the billing side is not rebuilt: only WeChat's word reached the app

        // errCode -1 and -2 each end in their own dialog, failure and cancel, and neither sends
        // the app home.
        start(fromWeChat(WXPayEntryActivity.class, payResp(-1)));
        assertEquals("支付失败", dialogText());
        start(fromWeChat(WXPayEntryActivity.class, payResp(-2)));
        assertEquals("取消支付", dialogText());
    }

    // ---- P3, P5: from WeChat, share pictures ----

    @Test
    public void p3_arrivalFromWeChatOpensSharePicturesAfterLogin() {
        // The request WeChat sends when the user opens the app from a shared message; messageExt
        // "share" picks the share screen.
        ShowMessageFromWX.Req req = new ShowMessageFromWX.Req();
        req.message = new WXMediaMessage();
        req.message.messageExt = "share";
        Bundle b = new Bundle();
        req.toBundle(b);
        // WXEntryActivity finishes itself once it has started the next screen, which follow then
        // opens.
        WXEntryActivity w = Robolectric.buildActivity(WXEntryActivity.class, fromWeChat(WXEntryActivity.class, b)).setup().get();
        assertTrue(w.isFinishing());
        ShareActivity share = Host.follow(w, ShareActivity.class);
        settle();
        // The course extra 2 is not in the WeChat request, so WXEntryActivity supplies it.
        assertEquals(2, share.getIntent().getIntExtra("course", 0));
        Intent next = shadowOf(share).getNextStartedActivity(); // not logged in
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The course is carried on to login so that the user can come back to the same pictures.
        assertEquals(2, next.getIntExtra("course", 0));
    }

    @Test
    public void p5_sharePicturesAreSavedViewedCopiedAndShared() throws Exception {
        login("13800000001");
        installWeChat();
        ShareActivity a = start(new Intent(App.getInstance(), ShareActivity.class).putExtra("course", 1));
        layout(a);
        RecyclerView list = a.findViewById(R.id.recyclerView);
        // Two pictures are listed; the first row must match the backend's first picture.
        assertEquals(2, list.getAdapter().getItemCount());
        View row = list.getChildAt(0);
        Pay.Picture p = pay().pictures().get(0);
        assertEquals("驾考技巧", text(row, R.id.act));
        assertEquals(p.content, text(row, R.id.content));

        // The copy button puts the picture's text on the clipboard and confirms with a toast.
        click(row.findViewById(R.id.copy_writer));
        ClipboardManager clipboard = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(p.content, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("文案复制成功", ShadowToast.getTextOfLatestToast());

        // Tapping the picture opens a dialog with the 300-pixel-wide image; tapping the image
        // closes the dialog again.
        click(row.findViewById(R.id.image));
        Dialog large = ShadowDialog.getLatestDialog();
        View photo = large.findViewById(R.id.photoView);
        assertEquals(300, ((BitmapDrawable) photo.getBackground()).getBitmap().getWidth());
        click(photo);
        assertFalse(large.isShowing());

        // The path is joined with no separator, so the files land in a sibling directory ending in
        // "Picturestest", not inside Pictures.
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "test");
        click(row.findViewById(R.id.save_photo));
        // The save finishes off the main thread, so settle runs up to 100 times until the success
        // toast appears.
        for (int i = 0; i < 100 && !"下载成功".equals(ShadowToast.getTextOfLatestToast()); i++) settle();
        assertEquals("下载成功", ShadowToast.getTextOfLatestToast());
        assertTrue(dir.listFiles()[0].getName().startsWith("JPEG_down"));

        // The share count before tapping; sharing to a WeChat friend must start WeChat and append
        // student 1 to the picture's sharedBy.
        int shared = p.sharedBy.size();
        click(row.findViewById(R.id.share_linear));
        DialogFragment dialog = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("share");
        clickText(dialog.getView(), "微信好友");
        settle();
        assertEquals("com.tencent.mm", shadowOf(App.getInstance()).getNextStartedActivity().getComponent().getPackageName());
        assertEquals(shared + 1, p.sharedBy.size());
        assertEquals(1, (int) last(p.sharedBy));
    }

    // ---- P4, P7: lucky draw, the popup ----

    @Test
    public void p4_wheelStopsOnTheWonCouponAndTheDrawIsRecorded() throws Exception {
        // This student starts with 5 draws on activity 2.
        Backend.Student s = login("13700000803");
        DrawActivity a = start(new Intent(App.getInstance(), DrawActivity.class).putExtra("id", 2).putExtra("pid", 2));
        assertEquals("题库幸运大转盘", text(a, R.id.nametitle));
        assertEquals("剩余次数：5次", text(a, R.id.residue));
        assertTrue(text(a, R.id.rule).startsWith("活动规则"));
        // The scrolling line masks the middle of the winner's phone number.
        assertEquals("137****0801 抽中了 题库立减30元", text(a, R.id.tv_context));
        LuckyPan wheel = a.findViewById(R.id.luckypan);
        Pay.Activity activity = pay().activity(2);
        String[] slots = (String[]) field(wheel, "mStrs");
        // The wheel's six slots are the activity's coupons in the backend's order.
        for (int i = 0; i < 6; i++) assertEquals(activity.coupons.get(i).name, slots[i]);
        layout(a);
        // Comes after layout because the bitmap is sized from the wheel's width and height, and
        // Bitmap.createBitmap rejects a zero size.
        SurfaceHolder surface = surface(wheel);

        // The draw is recorded on the backend as soon as start is tapped, and the count drops from
        // 5 to 4 both on screen and on the backend.
        click(a.findViewById(R.id.start_btn));
        Pay.Record won = last(pay().records());
        assertEquals(803, won.studentId);
        assertEquals("剩余次数：4次", text(a, R.id.residue));
        assertEquals(4, pay().drawsLeft(s, activity));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800)); // the app asks the wheel to stop
        // The wheel spins on its own thread; the loop polls every 25 ms for up to 400 rounds,
        // about 10 seconds.
        for (int i = 0; i < 400 && wheel.isRuning(); i++) Thread.sleep(25);
        assertFalse(wheel.isRuning());
        // Finds the index of the won coupon among the slots so that the angle can be checked
        // against it.
        int slot = 0;
        while (activity.coupons.get(slot).couponId != won.couponId) slot++;
        // Worked number: with mStartAngle 30, (270 − 30) % 360 gives 240 degrees under the
        // pointer.
        double atPointer = ((270 - (float) field(wheel, "mStartAngle")) % 360 + 360) % 360; // the pointer stands at 12 o'clock
        // Each slot spans 60 degrees; with the pointer at 240 and slot 4, the offset is 0. The
        // check allows up to one degree of slack on either side.
        double intoSlot = ((atPointer - slot * 60) % 360 + 360) % 360;
        assertTrue("stopped " + atPointer + " for slot " + slot, intoSlot <= 61 || intoSlot >= 359);
        // Ends the drawing on the bitmap surface that surface() set up.
        wheel.surfaceDestroyed(surface);

        // The prize dialog appears once 3200 ms have passed on the main looper; closing it opens
        // SimulationActivity with course 1 and studyCount set.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3200));
        settle();
        DialogFragment prize = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("ensure");
        assertTrue(texts(prize.getView()).contains("恭喜抽中:" + pay().coupon(won.couponId).name));
        clickText(prize.getView(), "关闭");
        settle();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(SimulationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("course", 0));
        assertTrue(next.getBooleanExtra("studyCount", false));
    }

    @Test
    public void p4_noDrawsLeftUntilTheDrawIsSharedToWeChat() throws Exception {
        login("13700000802"); // has had the course activity's one draw
        installWeChat();
        // Keeps the controller so that the activity can be paused and resumed after the share.
        ActivityController<DrawActivity> c = control(DrawActivity.class, new Intent(App.getInstance(), DrawActivity.class).putExtra("id", 1).putExtra("pid", 1));
        DrawActivity a = c.get();
        assertEquals("剩余次数：0次", text(a, R.id.residue));
        assertEquals("暂无抽奖次数", ShadowToast.getTextOfLatestToast());
        View share = a.findViewById(R.id.btnShare);
        assertEquals(View.VISIBLE, share.getVisibility());
        for (int i = 0; i < 100 && field(a, "bitmaps") == null; i++) settle(); // the share picture (banner 52) loads
        // The share opens WeChat and the backend records it for student 802.
        click(share);
        assertEquals("com.tencent.mm", shadowOf(App.getInstance()).getNextStartedActivity().getComponent().getPackageName());
        assertEquals(802, last(pay().shares).studentId);
        // Resuming reloads the count, which the share has raised from 0 to 1.
        c.pause().resume();
        settle();
        assertEquals("剩余次数：1次", text(a, R.id.residue));
    }

    @Test
    public void p7_afterLoginThePopupLeadsToTheDrawOnce() throws Exception {
        // Logs in through the screen, not the helper, so LoginActivity's own login and its start
        // of MainActivity run.
        LoginActivity login = start(new Intent(App.getInstance(), LoginActivity.class));
        ((EditText) login.findViewById(R.id.etAccount)).setText("13800000001");
        ((EditText) login.findViewById(R.id.etPassword)).setText("123456");
        click(login.findViewById(R.id.btnLogin));
        MainActivity main = Host.follow(login, MainActivity.class);
        settle();
        // The popup image loads asynchronously, so settle runs up to 100 times until it has a
        // drawable.
        DialogFragment popup = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("picture");
        ImageView picture = find(popup.getView(), ImageView.class);
        for (int i = 0; i < 100 && picture.getDrawable() == null; i++) settle();
        assertNotNull(picture.getDrawable());
        assertTrue(texts(popup.getView()).contains("课程活动"));
        // The item for the question bank leads to DrawActivity for activity 2, pid 2.
        clickText(popup.getView(), "题库活动");
        settle();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(DrawActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("id", 0));
        assertEquals(2, next.getIntExtra("pid", 0));
        // A second MainActivity shows no popup, so the popup appears once per login.
        MainActivity again = start(new Intent(App.getInstance(), MainActivity.class));
        assertNull(again.getSupportFragmentManager().findFragmentByTag("picture"));
    }

    // ---- P6: principal's mailbox ----

    @Test
    public void p6_mailReachesThePrincipal() throws Exception {
        login("13800000001");
        // Opens the mailbox through its ARouter route and checks the title and its one banner.
        MailActivity a = mailbox();
        assertEquals("校长信箱", text(a, R.id.toolbarTitle));
        assertEquals(1, ((Banner) a.findViewById(R.id.mail_banner)).getRealCount());
        click(((RadioGroup) a.findViewById(R.id.radioGroup)).getChildAt(1)); // 建议
        // The text is padded with spaces; the stored mail must hold it trimmed.
        click(a.findViewById(R.id.swtTest));
        ((EditText) a.findViewById(R.id.other)).setText("  建议增加夜间练车时段  ");
        click(a.findViewById(R.id.btnStudy));
        assertEquals("提交成功", dialogText());
        // After a successful send the text field is emptied.
        assertEquals("", text(a, R.id.other));
        // Type 1 matches the second radio button; student 1 is the user of 13800000001.
        Pay.Mail m = last(pay().mails);
        assertEquals("建议增加夜间练车时段", m.content);
        assertEquals(1, m.type);
        assertEquals(1, m.status);
        assertEquals(1, m.studentId);
    }

    @Test
    public void p6_mailNeedsATypeAndOneTo200Characters() throws Exception {
        login("13800000001");
        int mails = pay().mails.size();
        MailActivity a = mailbox();
        // Sending without a type asks for one before the text is checked.
        click(a.findViewById(R.id.btnStudy));
        assertEquals("请选择反馈类型", dialogText());
        click(((RadioGroup) a.findViewById(R.id.radioGroup)).getChildAt(0)); // 投诉
        ((EditText) a.findViewById(R.id.other)).setText("   ");
        click(a.findViewById(R.id.btnStudy));
        assertEquals("请输入内容", dialogText());
        ((EditText) a.findViewById(R.id.other)).setText(new String(new char[201]).replace('\0', '长'));
        click(a.findViewById(R.id.btnStudy));
        assertEquals("内容不能超过200字", dialogText());
        // None of the refused sends reached the backend.
        assertEquals(mails, pay().mails.size());
    }

    // ---- P8: rate the service worker ----

    @Test
    public void p8_ratingTheWorkerIsRecordedThenHome() throws Exception {
        login("13800000001");
        PayStatusActivity a = start(new Intent(App.getInstance(), PayStatusActivity.class));
        assertEquals("支付成功", text(a, R.id.toolbarTitle));
        ((EditText) a.findViewById(R.id.pay_workerET)).setText("1001");
        ((EditText) a.findViewById(R.id.pay_contentET)).setText("服务热情，讲解清楚");
        // The fourth star, child 3, gives a score of 4.
        click(((RatingBarView) a.findViewById(R.id.pay_effectBar)).getChildAt(3));
        click(a.findViewById(R.id.btnInto));
        assertEquals("评价成功", dialogText());
        Pay.Score s = last(pay().scores);
        assertEquals("1001", s.staffId);
        assertEquals(4, s.score);
        assertEquals("服务热情，讲解清楚", s.content);
        // Home is started after a delay, so the main looper's clock is advanced by one second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void p8_unknownWorkerAndExpiredLoginAreRefused() throws Exception {
        login("13800000001");
        int scores = pay().scores.size();
        PayStatusActivity a = start(new Intent(App.getInstance(), PayStatusActivity.class));
        ((EditText) a.findViewById(R.id.pay_workerET)).setText("9999");
        click(a.findViewById(R.id.btnInto));
        assertEquals("未找到该服务人员", dialogText());
        // Rebuilding the services with a token the backend refuses makes the app log the user out.
        Api.getInstance().initService("expired");
        ((EditText) a.findViewById(R.id.pay_workerET)).setText("1001");
        click(a.findViewById(R.id.btnInto));
        assertEquals("登录过期,请重新登录", dialogText());
        assertFalse(SpUtil.getLogin());
        // Neither refused rating was stored.
        assertEquals(scores, pay().scores.size());
    }

    // ---- helpers ----

    private static Pay pay() {
        // The pay records kept by the backend that Host starts.
        return Pay.of(Host.backend());
    }

    /** Logs in with the seed password; the student as the replacement holds it. */
    private static Backend.Student login(String phone) {
        Host.login(phone, "123456");
        // Returns the backend's record of the student so that tests can count draws left.
        return Host.backend().student(phone);
    }

    /**
     * The course JSON is parsed into a CourseInfo and passed as the course_info extra.
     */
    private static Intent payIntent(int id, int activityType, String course) {
        return new Intent(App.getInstance(), PayActivity.class).putExtra("id", id).putExtra("activityType", activityType)
                .putExtra("course_info", new Gson().fromJson(course, CourseInfo.class));
    }

    /** UserFragment's way in: the ARouter route. */
    private static MailActivity mailbox() {
        // Navigation from the application context is captured by the application shadow and then
        // started by hand.
        ARouter.getInstance().build("/ui/query/mail").navigation();
        Intent i = shadowOf(App.getInstance()).getNextStartedActivity();
        assertEquals(MailActivity.class.getName(), i.getComponent().getClassName());
        return start(i);
    }

    /** Plays WeChat's side: the phone has WeChat, signed with the certificate that the SDK checks, naming its pay entry. */
    private static void installWeChat() throws Exception {
        // Reads the SDK class's own bytes as a resource.
        byte[] sdk = readAll(IWXAPI.class.getResourceAsStream("WXApiImplComm.class"));
        // ISO_8859_1 maps each byte to one char; the pattern takes the first run of 1000 or more
        // lowercase hex digits that starts with 3082.
        Matcher cert = Pattern.compile("3082[0-9a-f]{1000,}").matcher(new String(sdk, StandardCharsets.ISO_8859_1));
        assertTrue(cert.find());
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // Signature(String) takes the hex text directly.
        wechat.signatures = new Signature[]{new Signature(cert.group())};
        wechat.applicationInfo = new ApplicationInfo();
        wechat.applicationInfo.packageName = "com.tencent.mm";
        wechat.applicationInfo.metaData = new Bundle();
        wechat.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", "com.tencent.mm.PayEntryActivity");
        // Registers the package with Robolectric's package manager so that the SDK finds WeChat.
        shadowOf(App.getInstance().getPackageManager()).installPackage(wechat);
    }

    private static byte[] readAll(java.io.InputStream in) throws java.io.IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        // Stops when read returns -1 at the end of the stream.
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /**
     * Writes the error code into a bundle with the SDK's own keys, as WeChat would deliver it.
     */
    private static Bundle payResp(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle b = new Bundle();
        resp.toBundle(b);
        return b;
    }

    /** Plays WeChat's side: a message as WeChat hands it to the app's entry activity, with the SDK's checksum. */
    private static Intent fromWeChat(Class<? extends Activity> entry, Bundle message) {
        // The same content, SDK version and package go into both the extras and the checksum, so
        // the entry activity's check matches.
        String content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
        int sdk = com.tencent.mm.opensdk.constants.Build.SDK_INT;
        return new Intent(App.getInstance(), entry).putExtras(message)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", sdk)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, sdk, "com.tencent.mm"));
    }

    /** Waits until the served Alipay SDK has answered the app's pay thread. */
    private static void awaitAlipay() throws InterruptedException {
        // Joins every thread that has a PayPresenter frame on its stack, waiting at most 30
        // seconds for each.
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            for (StackTraceElement e : t.getStackTrace()) {
                if (e.getClassName().startsWith("com.jq.edu.ui.pay.PayPresenter")) {
                    t.join(30000);
                    break;
                }
            }
        }
        settle();
    }

    /** Plays the screen's compositor, which Robolectric lacks: the wheel draws its frames into a bitmap. */
    private static SurfaceHolder surface(LuckyPan wheel) throws Exception {
        // The bitmap has the wheel's laid-out size.
        Canvas canvas = new Canvas(Bitmap.createBitmap(wheel.getWidth(), wheel.getHeight(), Bitmap.Config.ARGB_8888));
        // Returns the canvas for lockCanvas and null for every other call.
        SurfaceHolder holder = (SurfaceHolder) Proxy.newProxyInstance(SurfaceHolder.class.getClassLoader(), new Class<?>[]{SurfaceHolder.class},
                (proxy, method, args) -> method.getName().equals("lockCanvas") ? canvas : null);
        // The holder is set before surfaceCreated so that the wheel draws on this canvas.
        Field f = LuckyPan.class.getDeclaredField("mHolder");
        f.setAccessible(true);
        f.set(wheel, holder);
        wheel.surfaceCreated(holder);
        return holder;
    }

    /**
     * Reads a private TextView field by name, for views that have no id to look up.
     */
    private static String shown(Object o, String field) throws Exception {
        return ((TextView) field(o, field)).getText().toString();
    }

    private static Object field(Object o, String name) throws Exception {
        // getDeclaredField finds only fields declared on the object's own class, not on its
        // superclasses.
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    private static <T extends Activity> ActivityController<T> control(Class<T> cls, Intent i) {
        // setup takes the activity through create, start and resume before the settle.
        ActivityController<T> c = Robolectric.buildActivity(cls, i).setup();
        settle();
        return c;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T start(Intent i) {
        try {
            // The class comes from the intent's component; the cast takes the caller's T on trust.
            return control((Class<T>) Class.forName(i.getComponent().getClassName()), i).get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The user waits between taps (the app ignores taps less than two seconds apart), taps, and the calls finish. */
    private static void click(View v) throws Exception {
        // Resetting the static lastClickTime to 0 lets every tap pass the two-second guard.
        Field f = ActivityUtils.class.getDeclaredField("lastClickTime");
        f.setAccessible(true);
        f.setLong(null, 0);
        v.performClick();
        settle();
    }

    /** Host.settle, and again while the app's calls are still running on Rx's io threads (a slow reply outlasts Host.settle's quiet spell). */
    private static void settle() {
        Host.settle();
        // Up to 500 more rounds while any thread is still in an Rx scheduled action.
        for (int i = 0; i < 500 && calling(); i++) Host.settle();
    }

    private static boolean calling() {
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values())
            for (StackTraceElement e : stack) if (e.getClassName().startsWith("rx.internal.schedulers.ScheduledAction")) return true;
        return false;
    }

    private static <T> T last(List<T> list) {
        // Throws on an empty list.
        return list.get(list.size() - 1);
    }

    /** What BaseActivity.showToast shows: a SingleEnsureDialog. */
    private static String dialogText() {
        // The dialog's message is its first text, so only the first line is kept; a dialog without
        // text makes substring throw.
        String s = texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        return s.substring(0, s.indexOf('\n'));
    }
}
