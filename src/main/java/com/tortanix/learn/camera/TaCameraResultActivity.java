/*
 * Runs a photo-based face check. The activity reads an upload path and a force flag from a JSON
 * extra, downloads a reference ID photo, and, after permission checks, opens CameraActivity to
 * take a picture. The picture comes back as a Uri through onNewIntent and is uploaded with
 * HttpUtil.uploadFile. handleFaceMsg branches on the server's "status" value and either returns a
 * result through setDataAndFinish or shows a dialog, the failure popup or the captcha popup. The
 * captcha path submits again through the public upLoadImg(String), and isUploadPhoto,
 * compareFailedCount and isNotRequestFace carry state between these calls.
 */
package com.tortanix.learn.camera;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.tortanix.learn.R;
import com.tortanix.learn.TaConstant;
import com.tortanix.learn.base.TaBaseActivity;
import com.tortanix.learn.network.CallBackBitmap;
import com.tortanix.learn.network.CallBackString;
import com.tortanix.learn.network.HttpUtil;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class TaCameraResultActivity extends TaBaseActivity implements View.OnClickListener {

    private final int PERMISSION_REQUEST_CODE_CAMERA = 2;// 获取打开相机的权限
    private final int PERMISSION_REQUEST_CODE_STORAGE = 3;// 获取存储权限

    /**
     * Strips every trailing slash from the base URL, so the paths appended later (such as
     * "/m/home/my/a/idphoto.png") do not produce a double slash; for example a base ending in "//"
     * loses both slashes.
     */
    public static final String TONGAN_URL_HEADER = com.jq.edu.api.Api.BASE_URL.replaceAll("/+$", "");

    private LinearLayout tongAnTakePhoto;
    private LinearLayout tongAnLearnLayoutResult;
    private LinearLayout tongAnCameraCommit;
    private LinearLayout tongAnCameraReplay;
    private TextView tongAnMiddleTips;
    private ImageView taPrePhoto;
    private RelativeLayout taCameraResultLayout;
    private ImageView taCameraResult;
    private ImageView taOriginPhoto;
    /**
     * Stays null until the ID photo download succeeds, and is handed to the failure popup each
     * time that popup is shown.
     */
    private Bitmap originPhotoBitmap;

    private Uri srcUri;
    /**
     * Built from the returned Uri's path, and this is the file that is uploaded; it stays null
     * until a photo has arrived through onNewIntent.
     */
    private File photoFile;

    private TaCameraPopupWindow taCameraPopupWindow;

    private TaVerificationCodePopupWindow verificationCodeDialog;

    /**
     * Set only by the "not-required" status and never cleared, so from then on the shared dialog's
     * button reads "确定" and clicking it finishes the activity.
     */
    private boolean isNotRequestFace = false;

    @Override
    protected void initStatusTitle(int statusColor) {
        if (Build.VERSION.SDK_INT >= 21) {//需>=5.0
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(statusColor);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.tong_an_camera_result;
    }

    @Override
    protected void initData() {}

    @Override
    protected void initView() {

        initStatusTitle(TaConstant.cameraStatusColor);
        tongAnTakePhoto = findViewById(R.id.tong_an_take_photo);
        tongAnLearnLayoutResult = findViewById(R.id.tong_an_learn_layout_result);
        tongAnCameraCommit = findViewById(R.id.tong_an_camera_commit);
        tongAnCameraReplay = findViewById(R.id.tong_an_camera_replay);
        tongAnMiddleTips = findViewById(R.id.tong_an_middle_tips);
        taPrePhoto = findViewById(R.id.pre_photo);
        taCameraResultLayout = findViewById(R.id.camera_result_layout);
        taCameraResult = findViewById(R.id.ta_camera_result);
        taOriginPhoto = findViewById(R.id.tong_an_origin_photo);
        // Both views' backgrounds are cast to GradientDrawable, so their layout backgrounds must
        // be shape drawables, or the cast throws ClassCastException.
        initThemColor();
        initTips();
        initOriginPhoto();
    }

    private void initTips() {
        SpannableStringBuilder style = new SpannableStringBuilder(getString(R.string.tong_an_learn_camera_tips_title));
        // Colors the characters at indexes 15 to 30 (the end is exclusive). The string resource
        // must be at least 31 characters long, or setSpan throws IndexOutOfBoundsException.
        style.setSpan(new ForegroundColorSpan(TaConstant.cameraTipsColor), 15, 31, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tongAnMiddleTips.setText(style);
    }

    private void initThemColor() {
        GradientDrawable takePhotoBg = (GradientDrawable) tongAnTakePhoto.getBackground();
        setShapeBackColor(takePhotoBg);
        GradientDrawable commitBg = (GradientDrawable) tongAnCameraCommit.getBackground();
        setShapeBackColor(commitBg);
    }


    protected void setShapeBackColor(GradientDrawable drawable) {
        /*
        使此可绘制对象可变，不与其他可绘制对象共享状态。
         */
        drawable.mutate();
        // mutate() runs first so the color change affects only this view's background and not
        // other views that use the same drawable resource.
        drawable.setColor(TaConstant.themColor);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Intents with no data leave the screen as it is; only an intent that carries a Uri
        // switches the screen to the result view.
        if (intent != null) {
            srcUri = intent.getData();
            if (null != srcUri) {
                onGetPhoto(srcUri);
            }
        }
    }

    private void onGetPhoto(Uri imageUri) {
        // Treats the Uri's path as a file path, then hides the placeholder and the take-photo
        // button and shows the picture with the commit and retake row.
        photoFile = new File(imageUri.getPath());
        taPrePhoto.setVisibility(View.GONE);
        taCameraResult.setImageURI(imageUri);
        tongAnLearnLayoutResult.setVisibility(View.VISIBLE);
        tongAnTakePhoto.setVisibility(View.GONE);
    }

    @Override
    protected void initEvent() {
        tongAnTakePhoto.setOnClickListener(this);
        tongAnCameraCommit.setOnClickListener(this);
        tongAnCameraReplay.setOnClickListener(this);
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        // optString returns "" for missing keys, so upLoadUrl can be empty, and the upload methods
        // check for that. If the JSON fails to parse, both fields stay null.
        String info = getIntent().getStringExtra(TaConstant.TA_KEY_INFO);
        if (!TextUtils.isEmpty(info)) {
            try {
                JSONObject jsonObject = new JSONObject(info);
                upLoadUrl = jsonObject.optString(TaConstant.TA_KEY_UPLOAD_FACE_URL);
                isForce = jsonObject.optString(TaConstant.TA_KEY_IS_FORCE);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else{
            Toast.makeText(this,"info为空！",Toast.LENGTH_SHORT).show();
        }
    }

    private void initOriginPhoto() {
        // The view is updated on the UI thread through runOnUiThread, and only for a non-null
        // bitmap. A failed download is ignored, which leaves originPhotoBitmap null for the popup.
        HttpUtil.getPhoto(TONGAN_URL_HEADER + "/m/home/my/a/idphoto.png", new CallBackBitmap() {
            @Override
            protected void onResponse(final Bitmap obj) {
                new Thread(){
                    @Override
                    public void run() {
                        super.run();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (null != obj) {
                                    originPhotoBitmap = obj;
                                    taOriginPhoto.setImageBitmap(originPhotoBitmap);
                                }
                            }
                        });
                    }
                }.start();
            }

            @Override
            protected void onFailure(int code, String msg) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tong_an_take_photo) {
            checkPermission();
        } else if (id == R.id.tong_an_camera_commit) {
            upLoadImg();
        } else if (id == R.id.tong_an_camera_replay) {
            gotoTakePhotoActivity();
        }
    }

    /**
     * Blocks a second submit while a request is in flight. Only the no-argument upLoadImg sets it,
     * and both callbacks in requestFace clear it.
     */
    private boolean isUploadPhoto = false;

    private void upLoadImg() {
        if (isUploadPhoto) {
            Toast.makeText(this, "正在提交验证", Toast.LENGTH_SHORT).show();
            return;
        }
        // If the file is missing or the upload path is empty, the click does nothing and shows no
        // message.
        if (photoFile.exists() && !TextUtils.isEmpty(upLoadUrl)) {
            isUploadPhoto = true;
            String url = getPushUrl();
            requestFace(url);
        }
    }

    /**
     * Sends the photo again with a captcha. The value is added as a "_captcha" query parameter,
     * joined with "&" when the URL already has a query and with "?" otherwise; for example
     * "/up?x=1" becomes "/up?x=1&_captcha=ab12". This path neither checks nor sets isUploadPhoto.
     */
    public void upLoadImg(String verificationCodeContent) {
        if (photoFile.exists() && !TextUtils.isEmpty(upLoadUrl)) {
            String url = getPushUrl();
            if (url.contains("?")) {
                url = url + "&_captcha=" + verificationCodeContent;
            } else {
                url = url + "?_captcha=" + verificationCodeContent;
            }
            requestFace(url);
        }
    }

    private void requestFace(String url) {
        // On failure the error dialog appears before the flag is cleared. On success the flag is
        // cleared first, and a body that is not valid JSON is only printed, so the user sees no
        // feedback in that case.
        HttpUtil.uploadFile(url, photoFile, photoFile.getName(), "image/*", new CallBackString() {
            @Override
            protected void onFailure(int code, String msg) {
                showErrorTips(code, msg);
                isUploadPhoto = false;
            }

            @Override
            protected void onResponse(String obj) {
                isUploadPhoto = false;
                try {
                    JSONObject result = new JSONObject(obj);
                    handleFaceMsg(result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The server reply is read from the "status" key and compared against the values below; any
     * other value falls through to the generic dialog.
     */
    private static final String STATS_KEY = "status";

    private static final String TA_STATUS_ERROR = "err";
    private static String STATUS_OK = "ok";
    private static final String TA_STATUS_REQ_CAPTCHA = "req-captcha";
    private static final String TA_STATUS_ERR_CAPTCHA = "err-captcha";
    private static final String TA_STATUS_NOT_REQUIRED = "not-required";
    private static final String IS_FORCE_TRUE = "TRUE";

    /**
     * Counts compare failures in forced mode and is never reset while this activity lives.
     */
    private int compareFailedCount = 0;
    private String isForce;

    /**
     * Trace for isForce "TRUE" with a "compare_fail" key present (any value counts): the first
     * failure moves the count from 0 to 1 and shows the retry dialog, and every later failure
     * shows the popup. When not forced, each "err" shows only the dialog, so the user can retry
     * without limit.
     */
    private void handleFaceMsg(JSONObject result) {
        String status = result.optString(STATS_KEY);
        boolean compareFail = result.has("compare_fail");
        if (STATUS_OK.equals(status)) {
            setDataAndFinish(true);
        } else if (TA_STATUS_ERROR.equals(status)) {
            String message = "";
            if (result.has("message")) {
                message = result.optString("message");
            }
            if (IS_FORCE_TRUE.equals(isForce)) {
                if (compareFail) {
                    if (compareFailedCount < 1) {
                        compareFailedCount++;
                        showDialog(message);
                    } else {
                        showPopWindow();
                    }
                } else {
                    showDialog(message);
                }
            } else {
                showDialog(message);
            }
        } else if (TA_STATUS_REQ_CAPTCHA.equals(status)) {
            // The server asks for a captcha, so the verification popup is shown; it is created
            // once and then reused.
            showVerificationDialog();
        } else if (TA_STATUS_ERR_CAPTCHA.equals(status)) {
            if (result.has("message")) {
                Toast.makeText(TaCameraResultActivity.this, result.optString("message"), Toast.LENGTH_SHORT).show();
            }
            // A wrong captcha shows the server message, if there is one, and then opens the same
            // popup again.
            showVerificationDialog();
        } else if (TA_STATUS_NOT_REQUIRED.equals(status)) {
            // Set before showDialog so the button reads "确定" and its click finishes with
            // faceIsSuccess false. The label is set each time the dialog is shown, and the
            // click handler reads this flag at click time.
            isNotRequestFace = true;
            showDialog(result.optString("message"));
        } else {
            showDialog(result.optString("message"));
        }
    }

    private void showVerificationDialog() {
        if (verificationCodeDialog == null) {
            verificationCodeDialog = new TaVerificationCodePopupWindow(this);
        }

        verificationCodeDialog.show(getWindow().getDecorView());
    }

    /**
     * The popup and its listener are created once. "Later" finishes with faceIsSuccess false, and
     * "try again" only closes the popup. The bitmap is set again on each show because the download
     * may finish after the popup was first created.
     */
    private void showPopWindow() {
        if (taCameraPopupWindow == null) {
            taCameraPopupWindow = new TaCameraPopupWindow(TaCameraResultActivity.this, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v.getId() == R.id.tong_an_pop_later_learn_btn) {
                        setDataAndFinish(false);
                    } else if (v.getId() == R.id.tong_an_try_again_btn) {
                        taCameraPopupWindow.dismiss();
                    }
                }
            });
        }
        taCameraPopupWindow.setTonganOriginPhoto(originPhotoBitmap);
        taCameraPopupWindow.showAtScreenBottom(getWindow().getDecorView());
    }

    /**
     * Checks on msg take priority over the status code; for example code 500 with msg "Failed to
     * connect" gives the network message. An empty msg, or a code other than 500, 413 or 401,
     * leaves message empty, and showDialog then uses the default string resource.
     */
    private void showErrorTips(int code, String msg) {
        String message = "";
        if (!TextUtils.isEmpty(msg)) {
            if ("timeout".equals(msg)) {
                message = "请求超时，请检查网络后，重新尝试！";
            } else if (msg.contains("Failed") || msg.contains("Unable to resolve host")) {
                message = "网络异常，请检查网络后，重新尝试！";
            } else if (500 == code) {
                message = "服务器异常，请稍后重新尝试！";
            } else if (413 == code) {
                message = "图片过大！";
            } else if (401 == code) {
                message = "登录失效！";
            }
        }

        showDialog(message);
    }

    private AlertDialog dialog;

    private void showDialog(@Nullable String message) {

        // Both null and "" fall back to the default tips text.
        if (TextUtils.isEmpty(message)) {
            message = getString(R.string.tong_an_learn_camera_dialog_tips);
        }
        String positiveButtonTips = getString(R.string.tong_an_learn_camera_dialog_positive_button);
        if (isNotRequestFace) {
            positiveButtonTips = "确定";
        }
        // One dialog is built and reused. Later calls replace its message and button label.
        if (dialog == null) {
            dialog = new AlertDialog.Builder(this)
                    .setMessage(message)
                    .setPositiveButton(positiveButtonTips, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            if (isNotRequestFace) {
                                setDataAndFinish(false);
                            }
                        }
                    })
                    .create();
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            // Runs on every show and recolors the buttons to the theme colors.
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface shownDialog) {
                    dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(TaCameraResultActivity.this, R.color.tong_an_learn_gray));
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(TaConstant.themColor);
                }
            });
        } else {
            dialog.setMessage(message);
        }
        // The dialog is not shown once the activity is finishing, so no window is attached to an
        // activity that is going away.
        if (!isFinishing()) {
            dialog.show();
            // The label is set after show() because a reused dialog keeps the label it was built
            // with; setting it here applies the current isNotRequestFace choice.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setText(positiveButtonTips);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so back does nothing on this screen except in the
        // forced case with the failure popup showing. Every other key goes to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 强制验证且失败弹窗正在显示时，返回键结束此页面；否则屏蔽返回键
            if (IS_FORCE_TRUE.equals(isForce)) {
                if (taCameraPopupWindow != null && taCameraPopupWindow.isShowing()) {
                    setDataAndFinish(false);
                    return false;
                }
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses and drops each window so that none stays attached after the activity is
        // destroyed.
        if (null != dialog) {
            dialog.dismiss();
            dialog = null;
        }
        if (null != taCameraPopupWindow) {
            taCameraPopupWindow.dismiss();
            taCameraPopupWindow = null;
        }
        if (null != verificationCodeDialog) {
            verificationCodeDialog.dismiss();
            verificationCodeDialog = null;
        }
    }


    private String upLoadUrl;

    private String getPushUrl() {
        // Joins the base URL and the upload path as they are, with no separator added, so the path
        // from the intent must begin with "/".
        return TONGAN_URL_HEADER + upLoadUrl;
    }

    /**
     * Every way of leaving with a verdict passes through here, using result code 717 and a boolean
     * extra named "faceIsSuccess".
     */
    private void setDataAndFinish(boolean faceIsSuccess) {
        Intent intent = new Intent();
        intent.putExtra("faceIsSuccess", faceIsSuccess);
        setResult(717, intent);
        finish();
    }

    private void checkPermission() {
        // Asks for the camera and storage permissions together under the storage request code.
        // Even when all are granted, a null camera from CameraInterface shows the denied dialog
        // instead of opening the camera.
        XPermissionUtils.requestPermissions(this, PERMISSION_REQUEST_CODE_STORAGE,
                new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE},
                new XPermissionUtils.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        if (CameraInterface.getInstance().getCamera() == null) {
                            DialogUtil.showPermissionDeniedDialog(TaCameraResultActivity.this, "相机");
                        } else {
                            gotoTakePhotoActivity();
                        }
                    }

                    @Override
                    public void onPermissionDenied(final String[] deniedPermissions, boolean alwaysDenied) {
                        // A permanent denial gets the denied dialog; otherwise the reminder dialog
                        // is shown with the camera request code.
                        if (alwaysDenied) {
                            DialogUtil.showPermissionDeniedDialog(TaCameraResultActivity.this, "相机和文件存储");
                        } else {
                            DialogUtil.showPermissionRemindDiaog(TaCameraResultActivity.this, "相机和文件存储", deniedPermissions, PERMISSION_REQUEST_CODE_CAMERA);
                        }
                    }
                });
    }

    private void gotoTakePhotoActivity() {
        // Started without expecting a result; the photo reaches this screen only as the Uri data
        // of an intent delivered to onNewIntent.
        Intent intent = new Intent(this, CameraActivity.class);
        startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the grant result to XPermissionUtils so that the listener given in
        // checkPermission receives its callback.
        XPermissionUtils.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }
}
