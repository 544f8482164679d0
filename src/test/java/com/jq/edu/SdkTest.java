/*
 * Drives the face and ID-card screens end to end under Robolectric. Each test builds a launch
 * intent from a key/value map with params and starts the screen through start. openCamera then
 * gives it the camera it opened. Frames drawn by card or face and converted by nv21 go in through
 * the shadow camera, and idle or await moves the main looper clock forward. Results come from the
 * activity's result code and result intent. The only shared state is caller and savePath, which
 * device rebuilds before each test together with the two registered cameras.
 */
package com.jq.edu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torrenex.view.extract.ExtractActivity;
import com.torrenex.view.living.LivingActivity;
import com.torrenex.view.ocr.OcrScanActivity;
import com.torrenex.view.ocr.OcrSfzBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

/**
 * F1-F3: the face and ID-card SDK screens, started through their createIntent as a caller would. The test plays the
 * device: a back and a front camera, the preview surface appearing, focus, and NV21 frames of what the camera sees.
 * The living page times faces with System.currentTimeMillis, so its package runs on Robolectric's clock.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.torrenex.view.living")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SdkTest {
    /**
     * Camera ids registered with ShadowCamera; the living test compares
     * ShadowCamera.getLastOpenedCameraId against FRONT.
     */
    private static final int BACK = 0, FRONT = 1;
    private Activity caller;
    private String savePath;

    @Before
    public void device() {
        Host.backend();
        Camera.CameraInfo back = new Camera.CameraInfo(), front = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        back.orientation = 90;
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        front.orientation = 270;
        // Clearing first leaves exactly the two ids registered below, so a screen looking for a
        // back or front camera finds one of each.
        ShadowCamera.clearCameraInfo();
        ShadowCamera.addCameraInfo(BACK, back);
        ShadowCamera.addCameraInfo(FRONT, front);
        // The caller is set up fully so it can call startActivityForResult and provide a files
        // directory.
        caller = Robolectric.buildActivity(Activity.class).setup().get();
        // Passed as save_path to the screens; the tests then check that the files they report
        // exist.
        savePath = new File(caller.getFilesDir(), "sdk").getPath();
    }

    @Test
    public void f1_livingWithoutFaceEndsWithTimeout() throws Exception {
        LivingActivity a = start(LivingActivity.class, LivingActivity.createIntent(caller,
                params("app_info", "jq-edu", "save_path", savePath, "show_start", "true", "time_out", "5",
                        "check_mode", "FVLivingFastMode", "custom", "FVLivingBlink"), null));
        TextView startButton = a.findViewById(R.id.livingStartTV);
        assertEquals("开始检测", startButton.getText().toString());
        startButton.performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.tips_living).getVisibility());
        // openCamera must come after the start click, since the asserted camera id is read right
        // after it.
        Camera camera = openCamera(a);
        assertEquals(FRONT, ShadowCamera.getLastOpenedCameraId());
        // A dark grey card fills the frame with no face in it.
        byte[] noFace = nv21(card(640, 480, Color.DKGRAY));
        // Fifteen one-second rounds of the empty frame leave the page open. The one further frame
        // and 1.6 s after it end the page, so the timeout falls inside that last window of the
        // clock.
        for (int second = 0; second < 15; second++) {
            shadowOf(camera).invokePreviewCallback(noFace);
            idle(1000);
        }
        assertFalse(a.isFinishing());
        shadowOf(camera).invokePreviewCallback(noFace);
        idle(1600);
        assertTrue(a.isFinishing());
        assertEquals(LivingActivity.RESULT_CODE, shadowOf(a).getResultCode());
        Intent result = shadowOf(a).getResultIntent();
        assertEquals(-3, result.getIntExtra(LivingActivity.RES_CODE, 0));
        assertEquals("活体失败", result.getStringExtra(LivingActivity.RES_MESS));
        // On timeout no photo path is returned, unlike the success case.
        assertFalse(result.hasExtra(LivingActivity.RES_PATH));
    }

    @Test
    public void f1_livingWithBlinkAndTurnSavesThePhoto() throws Exception {
        LivingActivity a = start(LivingActivity.class, LivingActivity.createIntent(caller,
                params("app_info", "jq-edu", "save_path", savePath, "custom", "FVLivingBlink:FVLivingFaceToRight"), null));
        a.findViewById(R.id.livingStartTV).performClick();
        Camera camera = openCamera(a);
        byte[] open = nv21(face(true, 0)), shut = nv21(face(false, 0)), turned = nv21(face(true, -40));
        shadowOf(camera).invokePreviewCallback(open);
        // A steady open-eyed face held for five seconds of clock comes before the blink.
        idle(5000);
        // Ten open, three shut and eight open frames, fed 100 ms apart: the eyes close for about
        // 300 ms.
        byte[][] blink = {open, open, open, open, open, open, open, open, open, open, shut, shut, shut,
                open, open, open, open, open, open, open, open};
        for (byte[] frame : blink) {
            shadowOf(camera).invokePreviewCallback(frame);
            idle(100);
        }
        // the SDK's steps hold and time out on the real clock: the turned face stays until the page ends
        await(() -> {
            shadowOf(camera).invokePreviewCallback(turned);
            return a.isFinishing();
        });
        assertEquals(LivingActivity.RESULT_CODE, shadowOf(a).getResultCode());
        Intent result = shadowOf(a).getResultIntent();
        assertEquals(0, result.getIntExtra(LivingActivity.RES_CODE, -1));
        assertEquals("活体成功", result.getStringExtra(LivingActivity.RES_MESS));
        assertTrue(new File(result.getStringExtra(LivingActivity.RES_PATH)).isFile());
    }

    @Test
    public void f2_readsBothSidesOfIdCard() throws Exception {
        OcrScanActivity a = start(OcrScanActivity.class, OcrScanActivity.createIntent(caller,
                params("app_info", "jq-edu", "save_path", savePath, "scan_type", "ALL")));
        assertEquals("身份证识别", ((TextView) a.findViewById(R.id.fv_common_navi_title)).getText().toString());
        // Front side: the address runs over two printed lines, the second indented, and is
        // expected back joined as one string.
        scanSide(a, R.id.compaRL1, "姓名 张伟", "性别 男   民族 汉", "出生 1990年3月15日", "住址 甘肃省兰州市城关区",
                "      东岗西路100号", "公民身份号码 62010219900315123X");
        // Back side: the authority and the validity range the parser must split.
        scanSide(a, R.id.compaRL2, "中华人民共和国", "居民身份证", "签发机关 兰州市公安局城关分局", "有效期限 2015.03.15-2035.03.15");
        // Going back from the picker after both sides are scanned is what returns the result; 600
        // ms of clock lets the page finish.
        a.findViewById(R.id.fv_common_navi_left).performClick();
        idle(600);
        assertTrue(a.isFinishing());
        assertEquals(OcrScanActivity.RESULT_CODE, shadowOf(a).getResultCode());
        Intent result = shadowOf(a).getResultIntent();
        assertEquals(0, result.getIntExtra(OcrScanActivity.RES_CODE, -1));
        OcrSfzBean bean = result.getParcelableExtra(OcrScanActivity.RES_BEAN);
        assertEquals("张伟", bean.name);
        assertEquals("62010219900315123X", bean.idno);
        assertEquals("男", bean.gender);
        assertEquals("汉", bean.nation);
        assertEquals("甘肃省兰州市城关区东岗西路100号", bean.address);
        assertEquals("兰州市公安局城关分局", bean.organ);
        // Only the end date after the dash of the printed range is expected.
        assertEquals("2035.03.15", bean.validityEnd);
        assertTrue(new File(bean.frontPath).isFile() && new File(bean.backPath).isFile());
    }

    @Test
    public void f3_extractsThePortrait() throws Exception {
        ExtractActivity a = start(ExtractActivity.class, ExtractActivity.createIntent(caller,
                params("save_path", savePath, "output_mode", "FVOnlyMaxScore", "max_face", "1", "output_space", "1")));
        Camera camera = openCamera(a);
        byte[] face = nv21(face(true, 0));
        // After one frame and a second of clock the page is still open; the second frame ends it.
        shadowOf(camera).invokePreviewCallback(face);
        idle(1000);
        assertFalse(a.isFinishing());
        shadowOf(camera).invokePreviewCallback(face);
        idle(1000);
        assertTrue(a.isFinishing());
        assertEquals(ExtractActivity.RESULT_CODE, shadowOf(a).getResultCode());
        Bitmap portrait = BitmapFactory.decodeFile(shadowOf(a).getResultIntent().getStringExtra(ExtractActivity.RES_PATH));
        // The saved portrait is square and narrower than the 480-pixel frame height, so it is a
        // crop, not the whole frame.
        assertTrue(portrait.getWidth() == portrait.getHeight() && portrait.getWidth() < 480);
    }

    @Test
    public void unreadableCardIsRetriedAndBadParametersEndWithMinus2() throws Exception {
        OcrScanActivity scan = start(OcrScanActivity.class, OcrScanActivity.createIntent(caller,
                params("app_info", "jq-edu", "save_path", savePath, "scan_type", "ONLY_FRONT")));
        Camera camera = openCamera(scan);
        ImageView resultIcon = scan.findViewById(R.id.resultIV);
        // A blank white card with no text to read.
        shadowOf(camera).invokePreviewCallback(nv21(card(640, 480, Color.WHITE)));
        // The result icon first gains a background, and 1.6 s later it is cleared while the page
        // stays open: the failed read is dropped and scanning goes on.
        await(() -> resultIcon.getBackground() != null);
        idle(1600);
        assertNull(resultIcon.getBackground());
        assertFalse(scan.isFinishing());
        shadowOf(camera).invokePreviewCallback(nv21(card(640, 480, Color.WHITE, "姓名 李娜", "性别 女   民族 汉",
                "出生 1995年8月1日", "住址 甘肃省白银市白银区", "      人民路8号", "公民身份号码 620402199508010021")));
        await(scan::isFinishing);
        OcrSfzBean bean = shadowOf(scan).getResultIntent().getParcelableExtra(OcrScanActivity.RES_BEAN);
        assertEquals("李娜", bean.name);
        assertEquals("620402199508010021", bean.idno);

        // Missing app_info, a non-numeric time_out, missing app_info again, and a scan_type of
        // BOTH: the assertions expect each of the four to end with -2.
        for (Intent bad : new Intent[]{
                LivingActivity.createIntent(caller, params("save_path", savePath), null),
                LivingActivity.createIntent(caller, params("app_info", "jq-edu", "time_out", "五秒"), null),
                OcrScanActivity.createIntent(caller, params("save_path", savePath)),
                OcrScanActivity.createIntent(caller, params("app_info", "jq-edu", "scan_type", "BOTH"))}) {
            // start needs the activity class, so it is taken from the intent's component name.
            Class<? extends Activity> type = bad.getComponent().getClassName().endsWith("LivingActivity")
                    ? LivingActivity.class : OcrScanActivity.class;
            Activity a = start(type, bad);
            idle(100);
            assertTrue(a.isFinishing());
            // The result is read with the literal keys code and mess instead of the screens'
            // constants.
            assertEquals(-2, shadowOf(a).getResultIntent().getIntExtra("code", 0));
            assertEquals("参数解析失败", shadowOf(a).getResultIntent().getStringExtra("mess"));
        }
    }

    /** On the picker page: taps a side, picks 前端采集, shows the camera that side of the card, and waits to be back. */
    private void scanSide(OcrScanActivity a, int side, String... lines) throws Exception {
        View picker = a.findViewById(side);
        picker.findViewById(R.id.select_addIV).performClick();
        // The menu is the latest popup window recorded by the application shadow, so it must be
        // read right after the tap.
        PopupWindow menu = shadowOf(a.getApplication()).getLatestPopupWindow();
        TextView first = menu.getContentView().findViewById(R.id.fv_menu_item1);
        assertEquals("前端采集", first.getText().toString());
        first.performClick();
        shadowOf(openCamera(a)).invokePreviewCallback(nv21(card(640, 480, Color.WHITE, lines)));
        // The wait ends once the picker view with this side's id exists again, which is taken as
        // being back on the picker page.
        await(() -> a.findViewById(side) != null);
        ImageView picture = a.findViewById(side).findViewById(R.id.select_picIV);
        assertEquals(View.VISIBLE, picture.getVisibility());
        assertNotNull(picture.getDrawable());
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        // Request code 9 is arbitrary; the caller's shadow only records the intent, it does not
        // launch anything.
        caller.startActivityForResult(intent, 9);
        // Checks that createIntent targets the expected class before that class is built by hand
        // with the same intent.
        assertEquals(type.getName(), shadowOf(caller).getNextStartedActivityForResult().intent.getComponent().getClassName());
        T a = Robolectric.buildActivity(type, intent).setup().get();
        // Runs tasks already posted during setup without moving the clock.
        idle(0);
        return a;
    }

    private static HashMap<String, String> params(String... kv) {
        HashMap<String, String> m = new HashMap<>();
        // Reads pairs; an odd count throws at kv[i + 1], and a repeated key keeps its last value.
        for (int i = 0; i < kv.length; i += 2) m.put(kv[i], kv[i + 1]);
        return m;
    }

    private static void idle(long ms) {
        // Moves the paused main looper's clock forward by ms and runs every task that falls due;
        // the instrumented living package reads time from this clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Lets the clock run while the background job (the recognition request) finishes, up to a minute. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // The condition is tested before the first round. Each round sleeps 20 ms of real time so
        // background threads can progress, then advances the looper by 100 ms. The minute is
        // counted in real time.
        for (long end = System.currentTimeMillis() + 60000; !done.getAsBoolean(); Thread.sleep(20)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle(100);
        }
    }

    /** A camera frame: a card of the given colour, held in the middle, with its printed lines. */
    private static Bitmap card(int w, int h, int color, String... lines) {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        c.drawColor(Color.rgb(90, 70, 50));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // 243:153 keeps a card's aspect ratio. For 640x480 the scale is min(2.634, 3.137) × 0.8 ≈
        // 2.107, giving a 512x322 card at left 64, top about 79.
        float scale = Math.min(w / 243f, h / 153f) * 0.8f;
        float cw = 243 * scale, ch = 153 * scale, left = (w - cw) / 2, top = (h - ch) / 2;
        paint.setColor(color);
        c.drawRect(left, top, left + cw, top + ch, paint);
        paint.setColor(Color.BLACK);
        paint.setTextSize(ch / 12);
        for (int n = 0; n < lines.length; n++) {
            // The lines are spread evenly over the card height and shifted down 0.6 of a step.
            // With six lines the first baseline sits at top + ch × 1.6 / 7, about 153 in a 640x480
            // frame.
            c.drawText(lines[n], left + cw / 20, top + ch * (n + 1.6f) / (lines.length + 1), paint);
        }
        return b;
    }

    /**
     * A front-camera frame of a face in plain shapes: eyes open or shut, the features moved by turn pixels (less than 0
     * to the person's right). The sensor sees it turned a quarter, as its orientation 270 says.
     */
    private static Bitmap face(boolean open, float turn) {
        // The face is drawn upright at 480x640 and turned into a 640x480 landscape frame at the
        // end.
        Bitmap upright = Bitmap.createBitmap(480, 640, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(upright);
        c.drawColor(Color.rgb(150, 150, 150));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.rgb(40, 30, 25));
        // A dark outer oval for hair, then a skin oval inside it; these stay centred whatever the
        // turn.
        c.drawOval(110, 160, 370, 480, paint);
        paint.setColor(Color.rgb(225, 185, 150));
        c.drawOval(130, 185, 350, 475, paint);
        // Only the brows, eyes, nose and mouth move with turn. For example, turn -40 centres them
        // at x = 200 while the head stays at 240.
        float x = 240 + turn, y = 330;
        paint.setColor(Color.rgb(50, 35, 25));
        c.drawRect(x - 75, y - 72, x - 25, y - 64, paint);
        c.drawRect(x + 25, y - 72, x + 75, y - 64, paint);
        paint.setStrokeWidth(3);
        // Runs twice, for the eyes at x - 48 and x + 48.
        for (float ex = x - 48; ex <= x + 48; ex += 96) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(open ? Color.WHITE : Color.BLACK);
            // An open eye is a 22-pixel-tall white oval with iris, pupil and an upper lid arc; a
            // shut eye is a black band only 2 pixels tall.
            c.drawOval(ex - 22, y - (open ? 51 : 41), ex + 22, y - (open ? 29 : 39), paint);
            if (open) {
                paint.setColor(Color.rgb(70, 45, 30));
                c.drawCircle(ex, y - 40, 10, paint);
                paint.setColor(Color.BLACK);
                c.drawCircle(ex, y - 40, 5, paint);
                paint.setStyle(Paint.Style.STROKE);
                c.drawArc(ex - 22, y - 51, ex + 22, y - 29, 180, 180, false, paint);
            }
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.rgb(190, 145, 115));
        Path nose = new Path();
        nose.moveTo(x, y - 30);
        nose.lineTo(x - 14, y + 22);
        nose.lineTo(x + 14, y + 22);
        c.drawPath(nose, paint);
        paint.setColor(Color.rgb(170, 40, 40));
        c.drawOval(x - 35, y + 56, x + 35, y + 74, paint);
        Bitmap frame = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        Canvas f = new Canvas(frame);
        // Translating by 640 and then rotating 90 degrees maps an upright point (x, y) to (640 -
        // y, x), so the top of the head ends up at the right edge of the frame.
        f.translate(640, 0);
        f.rotate(90);
        f.drawBitmap(upright, 0, 0, null);
        return frame;
    }

    private static byte[] nv21(Bitmap b) {
        int w = b.getWidth(), h = b.getHeight();
        int[] argb = new int[w * h];
        b.getPixels(argb, 0, w, 0, 0, w, h);
        // NV21 holds a full-size Y plane followed by interleaved V and U at half resolution in
        // each direction. For 640x480 that is 460800 bytes.
        byte[] out = new byte[w * h * 3 / 2];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int c = argb[y * w + x], r = (c >> 16) & 0xff, g = (c >> 8) & 0xff, bl = c & 0xff;
                // Integer BT.601 luma. White (255, 255, 255) gives ((56100 + 128) >> 8) + 16 =
                // 235, which the byte cast stores as -21 with the same bits.
                out[y * w + x] = (byte) (((66 * r + 129 * g + 25 * bl + 128) >> 8) + 16);
                // Each 2x2 block takes its chroma from its top-left pixel only, without averaging.
                // V is written before U at row y/2 of the chroma plane; grey pixels give 128 for
                // both.
                if ((y & 1) == 0 && (x & 1) == 0) {
                    int vu = w * h + (y >> 1) * w + x;
                    out[vu] = (byte) (((112 * r - 94 * g - 18 * bl + 128) >> 8) + 128);
                    out[vu + 1] = (byte) (((-38 * r - 74 * g + 112 * bl + 128) >> 8) + 128);
                }
            }
        }
        return out;
    }

    /** Once laid out, the preview surface appears, the screen opens its camera and focuses; returns that camera. */
    private static Camera openCamera(Activity a) throws Exception {
        // Lets layout run so the surface has a size before its callbacks are fired.
        idle(100);
        SurfaceView surface = a.findViewById(R.id.sdk_common_surface);
        assertTrue(surface.getWidth() > 0);
        Object owner = null;
        // surfaceCreated is called on every registered callback, and the last one is taken as the
        // owner of the camera.
        for (SurfaceHolder.Callback cb : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            cb.surfaceCreated(surface.getHolder());
            owner = cb;
        }
        Class<?> c = owner.getClass();
        while (!hasField(c, "camera")) c = c.getSuperclass();
        Field f = c.getDeclaredField("camera");
        f.setAccessible(true);
        Camera camera = (Camera) f.get(owner);
        // The screen gets 1.5 s of clock after opening the camera before focus is reported as
        // successful.
        idle(1500);
        shadowOf(camera).invokeAutoFocusCallback(true, camera);
        return camera;
    }

    private static boolean hasField(Class<?> c, String name) {
        // getDeclaredFields lists only the fields declared on this class, of any access, and none
        // that are inherited.
        for (Field f : c.getDeclaredFields()) if (f.getName().equals(name)) return true;
        return false;
    }
}
