/*
 * Robolectric tests that drive the account screens through their views: typing into fields,
 * clicking by id or by text, picking rows in the area picker dialog and reading the message box
 * that BaseActivity shows. Server replies arrive asynchronously, so checks wait with await, which
 * idles the main looper in 10 ms steps until a condition holds. Assertions cover both the screens
 * (messages, visibility, started activities) and the records the Backend from Host holds
 * afterwards. Two static fields carry state between helpers: the time of the last login tap and
 * the last dialog already read by toast.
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
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.ocr.ui.camera.CameraActivity;
import com.jq.edu.api.Api;
import com.jq.edu.data.entity.StudentInfo;
import com.jq.edu.data.model.SchoolDetailItem;
import com.jq.edu.ui.App;
import com.jq.edu.ui.appoint.TrainActivity;
import com.jq.edu.ui.choose.ChooseActivity;
import com.jq.edu.ui.consult.ConsultActivity;
import com.jq.edu.ui.course.SimulationActivity;
import com.jq.edu.ui.course.StudyActivity;
import com.jq.edu.ui.exam.BookExamActivity;
import com.jq.edu.ui.login.Forget2Activity;
import com.jq.edu.ui.login.ForgetActivity;
import com.jq.edu.ui.login.LoginActivity;
import com.jq.edu.ui.login.RegisterActivity;
import com.jq.edu.ui.login.RegisterNewActivity;
import com.jq.edu.ui.main.MainActivity;
import com.jq.edu.ui.query.MailActivity;
import com.jq.edu.ui.query.QueryDurationActivity;
import com.jq.edu.ui.query.ShareActivity;
import com.jq.edu.ui.user.BindUserActivity;
import com.jq.edu.ui.user.ChangePwdActivity;
import com.jq.edu.ui.user.InfoActivity;
import com.jq.edu.ui.user.SettingActivity;
import com.jq.edu.utils.Md5;
import com.jq.edu.utils.SpUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.Backend;

/** U1-U9: log in, register (twice over), forgotten password, user centre, profile, settings, customer service, expired login. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Set at class load, so even the first login tap of a run waits about 2.1 s from then.
     */
    private static long lastTap = System.currentTimeMillis();
    /**
     * The dialog toast last returned, so the next call waits for a newer box instead of reading
     * the same one twice.
     */
    private static Dialog seen;
    private final Backend backend = Host.backend();

    /**
     * Granted before each test, so screens that check storage or camera permission go on without
     * asking.
     */
    @Before
    public void grant() {
        shadowOf(App.getInstance()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA);
    }

    @Test
    public void u1_logsInWithPhone() {
        // With course=1 a successful login opens MainActivity, which follow then builds.
        LoginActivity login = start(LoginActivity.class, new Intent().putExtra("course", 1));
        type(login, R.id.etAccount, "13800000001");
        type(login, R.id.etPassword, "123456");
        tapLogin(login);
        MainActivity main = follow(login, MainActivity.class);
        // A successful login leaves the flag, the typed account and the student record in SpUtil.
        assertTrue(SpUtil.getLogin());
        assertEquals("13800000001", SpUtil.getAccount());
        assertEquals("张伟", SpUtil.getUser().getStuname());
        await(() -> !text(main, R.id.user_idcardTV).isEmpty()); // the user tab, through the token service
        assertEquals(main.getString(R.string.user_placehold_name, "张伟", "13800000001"), text(main, R.id.user_idcardTV));
    }

    @Test
    public void u1_loginRules() {
        LoginActivity login = start(LoginActivity.class, new Intent().putExtra("course", 2));
        // With both fields empty the phone check comes first; each later tap fills one more field
        // to reach the next rule.
        tapLogin(login);
        assertEquals(login.getString(R.string.input_txt_phone), toast());
        type(login, R.id.etAccount, "13800000001");
        tapLogin(login);
        assertEquals(login.getString(R.string.input_txt_pwd), toast());
        type(login, R.id.etPassword, "000000");
        tapLogin(login);
        assertEquals("账号或密码错误", toast());
        // A refused password leaves the stored login flag false.
        assertFalse(SpUtil.getLogin());
        type(login, R.id.etAccount, "620402198806123453"); // an ID-card number logs in too; course=2 goes back to the caller
        type(login, R.id.etPassword, "111111");
        tapLogin(login);
        await(login::isFinishing);
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals("王强", SpUtil.getUser().getStuname());
        // A login page opened while logged in starts MainActivity straight away.
        LoginActivity again = start(LoginActivity.class, new Intent());
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void u2_registersAndLogsIn() {
        LoginActivity login = start(LoginActivity.class, new Intent());
        click(login, R.id.photo_thrTV);
        RegisterActivity reg = follow(login, RegisterActivity.class);
        type(reg, R.id.etPhone, "13711000002");
        click(reg, R.id.btnCode);
        assertEquals("验证码已发送", toast());
        // The code button is disabled once a code has been sent.
        assertFalse(reg.findViewById(R.id.btnCode).isEnabled());
        // The code typed is the last one the backend issued, read back from it.
        type(reg, R.id.etCode, backend.lastSmsCode());
        type(reg, R.id.etName, "刘洋");
        type(reg, R.id.etIdCard, "620102199203152018");
        click(reg, R.id.etCity);
        // Rows 0, 0 and 1 of the three picker levels give the district shown next and area code
        // 620103 on the record.
        pick(0, 0, 1);
        assertEquals("甘肃省 兰州市 七里河区", text(reg, R.id.etCity));
        click(reg, R.id.btnNext);
        login = follow(reg, LoginActivity.class);
        Backend.Student s = backend.student("13711000002");
        assertEquals("刘洋", s.name);
        assertEquals("620103", s.areaCode);
        type(login, R.id.etAccount, "13711000002");
        type(login, R.id.etPassword, "152018"); // the replacement's first password: the ID number's last six
        tapLogin(login);
        follow(login, MainActivity.class);
        assertEquals("刘洋", SpUtil.getUser().getStuname());
    }

    /**
     * Native graphics make Bitmap drawing and JPEG compression produce real pixels and bytes for
     * the OCR step and the upload checks.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void u3_registersWithIdPhotoAndSelfie() throws Exception {
        LoginActivity login = start(LoginActivity.class, new Intent());
        click(login, R.id.registernew);
        RegisterNewActivity reg = follow(login, RegisterNewActivity.class);

        click(reg, R.id.cardimage); // Baidu's camera page: its picture is the card the host lays at the given path
        Intent camera = shadowOf(reg).getNextStartedActivity();
        // The card image is written to the path the page gave its camera page, before that page
        // runs.
        save(card("王建国", "620105199304053026"), camera.getStringExtra("outputFilePath"));
        // Running the camera page with that intent and handing its result back plays out the
        // return to the register page.
        Activity page = Robolectric.buildActivity(CameraActivity.class, camera).setup().get();
        shadowOf(reg).receiveResult(camera, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        await(() -> !text(reg, R.id.etIdCard).isEmpty()); // tesseract reads the card
        assertEquals("620105199304053026", text(reg, R.id.etIdCard));
        assertEquals("王建国", text(reg, R.id.etName));

        ComponentName cameraApp = new ComponentName("com.android.camera", "com.android.camera.Capture"); // the host plays the camera app
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        // Registering an activity for ACTION_IMAGE_CAPTURE lets the page's capture intent resolve
        // under Robolectric's package manager.
        shadowOf(reg.getPackageManager()).addActivityIfNotPresent(cameraApp);
        shadowOf(reg.getPackageManager()).addIntentFilterForActivity(cameraApp, capture);
        click(reg, R.id.avatarimage);
        Intent shot = shadowOf(reg).getNextStartedActivity();
        Uri out = shot.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The output Uri goes through the app's FileProvider.
        assertEquals("com.jq.edu.fileprovider", out.getAuthority());
        save(selfie(), new File(reg.getExternalFilesDir(null), out.getPath().replaceFirst("^/external_files/", "")).getPath()); // file_paths.xml
        // RESULT_OK with null data: the page reads the photo from the output file it chose, as the
        // drawable check below shows.
        shadowOf(reg).receiveResult(shot, Activity.RESULT_OK, null);
        assertNotNull(((ImageView) reg.findViewById(R.id.avatarimage)).getDrawable());

        type(reg, R.id.etPhone, "13711000003");
        click(reg, R.id.btnCode);
        await(() -> !reg.findViewById(R.id.btnCode).isEnabled());
        type(reg, R.id.etCode, backend.lastSmsCode());
        click(reg, R.id.etCity);
        // Row 3 of the last level gives area code 620105 on the record.
        pick(0, 0, 3);
        click(reg, R.id.etIns);
        Intent choose = shadowOf(reg).getNextStartedActivity();
        assertEquals(ChooseActivity.class.getName(), choose.getComponent().getClassName());
        assertEquals(3, choose.getIntExtra("bundle_choose_type", 0));
        SchoolDetailItem school = new SchoolDetailItem(); // what ChooseActivity's school row (D3) stores before it returns
        school.inscode = "6201000002";
        school.shortName = "顺通驾校";
        SpUtil.setSelectedSchool(school);
        // An empty RESULT_OK is enough: the page reads the school back from SpUtil, as the name
        // appearing in etIns shows.
        shadowOf(reg).receiveResult(choose, Activity.RESULT_OK, null);
        assertEquals("顺通驾校", text(reg, R.id.etIns));

        click(reg, R.id.btnNext);
        follow(reg, LoginActivity.class);
        Backend.Student s = backend.student("13711000003");
        assertEquals("王建国", s.name);
        assertEquals("620105199304053026", s.idcard);
        assertEquals("6201000002", s.inscode);
        assertEquals("620105", s.areaCode);
        // Both uploads must be real JPEG files: the ID photo under a path built from the phone
        // number, and the selfie under the path on the student record.
        assertTrue(isJpeg(backend.upload("upload/idcard/13711000003.jpg")));
        assertTrue(isJpeg(backend.upload(s.path)));
    }

    @Test
    public void u2_registerRules() {
        RegisterActivity reg = start(RegisterActivity.class, new Intent());
        type(reg, R.id.etPhone, "13711000006");
        type(reg, R.id.etCode, "000000");
        type(reg, R.id.etName, "孙悦");
        // Rules are met one at a time in the order the page checks them: the ID number first, then
        // the area.
        type(reg, R.id.etIdCard, "620102199203152019"); // a wrong check digit
        click(reg, R.id.btnNext);
        assertEquals("请输入正确的身份证号码", toast());
        type(reg, R.id.etIdCard, "620102199203152018");
        click(reg, R.id.btnNext);
        assertEquals("请选择区域", toast());
        RegisterNewActivity regNew = start(RegisterNewActivity.class, new Intent());
        click(regNew, R.id.btnNext);
        // The new register page refuses to go on before an ID photo was taken.
        assertEquals("请确认上传了身份证证件照", toast());
        // None of the refused attempts created an account.
        assertNull(backend.student("13711000006"));
    }

    @Test
    public void u4_resetsForgottenPassword() {
        // Registered through the API, so the first password is the ID number's last six
        // characters, 123013 here.
        String phone = newStudent("13711000004", "周芳", "620103198506123013");
        LoginActivity login = start(LoginActivity.class, new Intent());
        click(login, R.id.tvForget);
        ForgetActivity forget = follow(login, ForgetActivity.class);
        type(forget, R.id.etPhone, phone);
        click(forget, R.id.btnCode);
        await(() -> !forget.findViewById(R.id.btnCode).isEnabled());
        type(forget, R.id.etCode, backend.lastSmsCode());
        click(forget, R.id.btnNext);
        Forget2Activity forget2 = follow(forget, Forget2Activity.class);
        // On the second page etPhone and etCode hold the new password and its repeat.
        type(forget2, R.id.etPhone, "newpass1");
        type(forget2, R.id.etCode, "newpass1");
        click(forget2, R.id.btnNext);
        assertEquals("密码重置成功", toast());
        follow(forget2, LoginActivity.class);
        // The backend keeps the MD5 of the password, not the text.
        assertEquals(Md5.encrypt("newpass1"), backend.student(phone).password);
        // The old password is refused after the reset and the new one accepted.
        assertNull(login(phone, "123013"));
        assertNotNull(login(phone, "newpass1"));
    }

    @Test
    public void u4_forgetRules() {
        String phone = newStudent("13711000005", "吴磊", "620103198801012412");
        ForgetActivity forget = start(ForgetActivity.class, new Intent());
        type(forget, R.id.etPhone, phone);
        click(forget, R.id.btnCode);
        await(() -> !forget.findViewById(R.id.btnCode).isEnabled());
        // Any code but the sent one: 111111 when the sent code happens to be 000000.
        type(forget, R.id.etCode, "000000".equals(backend.lastSmsCode()) ? "111111" : "000000");
        click(forget, R.id.btnNext);
        assertEquals("验证码错误", toast());
        assertNull(shadowOf(forget).getNextStartedActivity());
        // Started directly with the phone extra, skipping the code step, to reach the check at the
        // end.
        Forget2Activity forget2 = start(Forget2Activity.class, new Intent().putExtra("phone", phone));
        type(forget2, R.id.etPhone, "12345");
        click(forget2, R.id.btnNext);
        assertEquals("密码不能少于6位", toast());
        type(forget2, R.id.etPhone, "123456");
        type(forget2, R.id.etCode, "123457");
        click(forget2, R.id.btnNext);
        assertEquals("请再次确认密码", toast());
        type(forget2, R.id.etCode, "123456");
        click(forget2, R.id.btnNext); // the phone was never verified by a code
        assertEquals("请先验证手机号", toast());
    }

    @Test
    public void u5_userCentreShowsTheStudentAndOpensEachEntry() {
        login("13800000001", "123456");
        MainActivity main = userTab();
        assertEquals("兰州安达机动车驾驶员培训学校", text(main, R.id.tvName));
        assertEquals(main.getString(R.string.user_placehold_name, "张伟", "13800000001"), text(main, R.id.user_idcardTV));
        assertEquals("安达驾校", text(main, R.id.user_inscodeTV));
        assertEquals(View.GONE, main.findViewById(R.id.user_bindBTN).getVisibility());
        await(() -> ((ImageView) main.findViewById(R.id.ivAvatar)).getDrawable() != null); // the photo, fetched from the replacement
        // entries and screens pair by index; two entries both lead to BookExamActivity.
        int[] entries = {R.id.ivAvatar, R.id.user_queryTV, R.id.user_consultTV, R.id.user_studyTV, R.id.user_settingTV, R.id.user_mail,
                R.id.user_trainTV, R.id.user_look, R.id.user_examTV, R.id.user_simulation, R.id.user_share};
        Class<?>[] screens = {InfoActivity.class, QueryDurationActivity.class, ConsultActivity.class, StudyActivity.class, SettingActivity.class,
                MailActivity.class, TrainActivity.class, BookExamActivity.class, BookExamActivity.class, SimulationActivity.class, ShareActivity.class};
        for (int i = 0; i < entries.length; i++) {
            // isShown also fails when any ancestor is hidden, not only the entry itself.
            assertTrue(main.findViewById(entries[i]).isShown());
            click(main, entries[i]);
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void u5_flagsShowOrHideEntries() {
        login("13800000003", "111111"); // 王强: no simulator, question bank, no letters
        MainActivity main = userTab();
        assertEquals(View.GONE, main.findViewById(R.id.user_simulation).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.user_questionTV).getVisibility());
        // The mail entry is INVISIBLE rather than GONE, so it keeps its space in the layout.
        assertEquals(View.INVISIBLE, main.findViewById(R.id.user_mail).getVisibility());

        login("13800000002", "654321"); // 李娜: unbound, none of the three
        main = userTab();
        assertEquals(View.GONE, main.findViewById(R.id.linear).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.user_bindBTN).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.user_studyTV).getVisibility());
        click(main, R.id.user_bindBTN);
        assertEquals(BindUserActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void u6_profileShowsTheStudent() {
        login("13800000001", "123456");
        MainActivity main = userTab();
        click(main, R.id.ivAvatar);
        Intent next = shadowOf(main).getNextStartedActivity();
        // The profile page receives the student record as a serializable extra and is built from
        // that same intent.
        assertTrue(next.getSerializableExtra("bundle_to_info") instanceof StudentInfo);
        InfoActivity info = Robolectric.buildActivity(InfoActivity.class, next).setup().get();
        assertEquals("姓名：张伟", text(info, R.id.nameTV));
        assertEquals("身份证号：62010219900315123X", text(info, R.id.idcardTV));
        assertEquals("所在区域：兰州市城关区", text(info, R.id.areaTV));
        assertEquals("报名驾校：兰州安达机动车驾驶员培训学校", text(info, R.id.insnameTV));
        assertEquals("培训车型：C1", text(info, R.id.typeTV));
        assertEquals("学员编号：6201000000000001", text(info, R.id.numTV));
    }

    @Test
    public void u7_changesPasswordBindsAndLogsOut() {
        String phone = newStudent("13711000007", "赵敏", "62010519920808456X");
        // 08456X is the ID number's last six characters, the password the registration leaves.
        login(phone, "08456X");
        SettingActivity setting = start(SettingActivity.class, new Intent());
        click(setting, R.id.tvChange);
        ChangePwdActivity change = follow(setting, ChangePwdActivity.class);
        type(change, R.id.etOldPwd, "08456X");
        type(change, R.id.etNewPwd, "zm2024!");
        type(change, R.id.etConfirm, "zm2024!");
        click(change, R.id.btnComplete);
        await(change::isFinishing);
        assertEquals(Md5.encrypt("zm2024!"), backend.student(phone).password);

        // Binding from the same settings page with area row 3 links the record to a school code
        // and a student number.
        click(setting, R.id.tvBind);
        BindUserActivity bind = follow(setting, BindUserActivity.class);
        type(bind, R.id.nameET, "赵敏");
        type(bind, R.id.idcardET, "62010519920808456X");
        click(bind, R.id.areaET);
        pick(0, 0, 3);
        // The confirm button is found by its text 完成 among the window's views.
        clickText(bind.getWindow().getDecorView(), "完成");
        await(bind::isFinishing);
        assertEquals("6201000003", backend.student(phone).inscode);
        assertEquals("6201000000000003", backend.student(phone).stunum);

        click(setting, R.id.tvExit);
        assertFalse(SpUtil.getLogin());
        Intent next = shadowOf(setting).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // from=-1 marks a login page reached by logging out; the expired-token case sends the same
        // value.
        assertEquals(-1, next.getIntExtra("from", 0));
    }

    @Test
    public void u7_settingsRules() {
        login("13800000002", "654321");
        ChangePwdActivity change = start(ChangePwdActivity.class, new Intent());
        type(change, R.id.etOldPwd, "000000");
        type(change, R.id.etNewPwd, "12345");
        click(change, R.id.btnComplete);
        // The length check runs before the old password is tested, so the wrong old password is
        // only reported on the next try.
        assertEquals("新密码不能少于6位", toast());
        type(change, R.id.etNewPwd, "1234567");
        type(change, R.id.etConfirm, "1234567");
        click(change, R.id.btnComplete);
        assertEquals("原密码错误", toast());
        // A refused change keeps the page open.
        assertFalse(change.isFinishing());
        BindUserActivity bind = start(BindUserActivity.class, new Intent());
        type(bind, R.id.nameET, "李娜");
        type(bind, R.id.idcardET, "620102199203152018");
        clickText(bind.getWindow().getDecorView(), "完成");
        assertEquals("请选择区域", toast());
        click(bind, R.id.areaET);
        pick(0, 0, 1);
        clickText(bind.getWindow().getDecorView(), "完成");
        assertEquals("未查询到您的报名信息", toast());
        // A bind that finds no enrolment leaves the record's inscode empty.
        assertEquals("", backend.student("13800000002").inscode);
    }

    @Test
    public void u8_customerServiceWithoutWeChat() {
        // Both customer-service entries, before and after login, show the same install prompt
        // here.
        String wx = App.getInstance().getString(R.string.dialog_install_wx);
        LoginActivity login = start(LoginActivity.class, new Intent());
        click(login, R.id.photo_fourTV);
        assertEquals(wx, toast());
        login("13800000001", "123456");
        MainActivity main = userTab();
        click(main, R.id.tvPhone);
        assertEquals(wx, toast());
    }

    @Test
    public void u9_expiredTokenSendsToLogin() {
        login("13800000001", "123456");
        // A token the server does not accept makes the next authenticated call fail.
        Api.getInstance().initService("issued-before-the-server-restarted");
        MainActivity main = start(MainActivity.class, new Intent()); // the user tab's student/getStudent answers 410
        LoginActivity login = follow(main, LoginActivity.class);
        assertFalse(SpUtil.getLogin());
        assertEquals(-1, login.getIntent().getIntExtra("from", 0));
        assertEquals(login.getString(R.string.req_token_overtime), toast());
    }

    // ---- helpers ----

    private static <T extends Activity> T start(Class<T> cls, Intent intent) {
        // setClass fills in the component, so callers pass an Intent with only extras; setup runs
        // the lifecycle through resume and makes the activity visible.
        T a = Robolectric.buildActivity(cls, intent.setClass(App.getInstance(), cls)).setup().get();
        Host.settle();
        return a;
    }

    /** MainActivity of a logged-in user opens on the user tab; waits for its student/getStudent. */
    private static MainActivity userTab() {
        MainActivity main = start(MainActivity.class, new Intent());
        await(() -> !text(main, R.id.user_idcardTV).isEmpty());
        return main;
    }

    private static <T extends Activity> T follow(Activity from, Class<T> cls) {
        // Waits until the page has started something before Host.follow turns it into an activity
        // of the expected class.
        await(() -> shadowOf(from).peekNextStartedActivity() != null);
        return Host.follow(from, cls);
    }

    /** A fresh account through the app's own register calls (its first password is the ID number's last six). */
    private String newStudent(String phone, String name, String idcard) {
        // toBlocking().first() waits for each call, so the sent code exists before register reads
        // it back from the backend.
        Api.getInstance().mJXServiceNoToken.getValideCode(phone).toBlocking().first();
        // Every account made this way gets area code 620102.
        Api.getInstance().mJXServiceNoToken.register(phone, backend.lastSmsCode(), name, idcard, "620102").toBlocking().first();
        return phone;
    }

    /** LoginActivity refuses taps less than two seconds apart (ActivityUtils.isQuickCall, on the wall clock): tap at a user's pace. */
    private static void tapLogin(LoginActivity login) {
        try {
            // Sleeps until 2.1 s after the last tap, or not at all if that has passed: a tap 500
            // ms after the last sleeps 1600 ms.
            Thread.sleep(Math.max(0, lastTap + 2100 - System.currentTimeMillis()));
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        click(login, R.id.btnLogin);
        // Timed after the click, so the next wait counts from the end of this tap.
        lastTap = System.currentTimeMillis();
    }

    private static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    private static void click(Activity a, int id) {
        // Settling on both sides lets pending work finish before the click and lets what it posts
        // run after it.
        Host.settle();
        a.findViewById(id).performClick();
        Host.settle();
    }

    /** Runs the main looper until the condition holds (a reply from the replacement, tesseract), at most 30 s. */
    private static void await(BooleanSupplier done) {
        // Each round idles the main looper first, so posted replies run before the condition is
        // tested again.
        for (int i = 0; i < 3000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        // Tested once more after the loop, so a condition met in the last round still passes.
        assertTrue("timed out", done.getAsBoolean());
    }

    /** The text of the next message box (BaseActivity.showToast: a text and 确定). */
    private static String toast() {
        List<TextView> views = new ArrayList<>();
        await(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            views.clear();
            // Only a new dialog that is showing counts; its TextViews are gathered in layout
            // order.
            if (d != null && d != seen && d.isShowing()) collect(d.getWindow().getDecorView(), TextView.class, views);
            // A message box matches when it has exactly two TextViews, the second a Button reading
            // 确定; the first holds the message returned.
            return views.size() == 2 && views.get(1) instanceof Button && "确定".contentEquals(views.get(1).getText());
        });
        seen = ShadowDialog.getLatestDialog();
        return views.get(0).getText().toString();
    }

    /** Picks a row in each level of the shown area picker, then 确定. */
    private static void pick(int... rows) {
        // Uses the latest dialog, which must be the picker opened by the preceding click.
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        List<ListView> lists = new ArrayList<>();
        collect(root, ListView.class, lists);
        // ListViews come in tree order, one per level; performItemClick with a null view passes
        // the row as both position and id.
        for (int i = 0; i < rows.length; i++) lists.get(i).performItemClick(null, rows[i], rows[i]);
        clickText(root, "确定");
        Host.settle();
    }

    /**
     * Depth-first, parent before children, so results follow layout order.
     */
    private static <V extends View> void collect(View v, Class<V> type, List<V> into) {
        if (type.isInstance(v)) into.add(type.cast(v));
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), type, into);
    }

    private static boolean clickText(View v, String text) {
        // Clicks the first TextView, depth-first, whose text equals the given text, and stops
        // there.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v.performClick();
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (clickText(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }

    /** The front of an ID card with the name and number, as the camera page would hand it over. */
    private static Bitmap card(String name, String number) {
        // A white 1100 by 340 image with the name line at y 110 and the number line at y 260, in
        // 60 px black text.
        Bitmap b = Bitmap.createBitmap(1100, 340, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        c.drawColor(Color.WHITE);
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setColor(Color.BLACK);
        p.setTextSize(60);
        c.drawText("姓名 " + name, 40, 110, p);
        c.drawText("公民身份号码 " + number, 40, 260, p);
        return b;
    }

    /**
     * A 480 by 640 picture: a skin-toned circle of radius 150 on blue.
     */
    private static Bitmap selfie() {
        Bitmap b = Bitmap.createBitmap(480, 640, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        c.drawColor(Color.rgb(90, 140, 200));
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setColor(Color.rgb(240, 200, 170));
        c.drawCircle(240, 300, 150, p);
        return b;
    }

    private static void save(Bitmap b, String path) throws Exception {
        try (OutputStream os = new FileOutputStream(path)) {
            // JPEG at quality 95.
            b.compress(Bitmap.CompressFormat.JPEG, 95, os);
        }
    }

    private static boolean isJpeg(byte[] b) {
        // A JPEG starts with the bytes 0xFF 0xD8; more than 100 bytes rules out an empty or
        // cut-off upload.
        return b != null && b.length > 100 && (b[0] & 0xff) == 0xff && (b[1] & 0xff) == 0xd8;
    }
}
