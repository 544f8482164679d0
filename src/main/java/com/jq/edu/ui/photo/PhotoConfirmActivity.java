/*
 * Shows the student's name, idcard and insname lines with a photo, and lets the user apply to
 * replace that photo with a camera shot. initView fills the lines with placeholder text and
 * requests the student info. One second later it requests the change history, whose result decides
 * whether the change view or the confirm view is visible. The change path runs changePhoto, a
 * camera permission check and a confirm dialog, then the camera app writes to the file from
 * DataFileUtil.getPhotoFile. onActivityResult reads that same file and uploads a compressed copy
 * as a multipart part.
 */
package com.jq.edu.ui.photo;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import butterknife.BindView;

import com.jq.edu.R;
import com.jq.edu.api.Api;
import com.jq.edu.api.exception.MessageFactory;
import com.jq.edu.base.BaseActivity;
import com.jq.edu.utils.AImageUtil;
import com.jq.edu.utils.ActivityUtils;
import com.jq.edu.utils.BitmapUtils;
import com.jq.edu.utils.DataFileUtil;
import com.jq.edu.utils.LogUtils;
import com.jq.edu.utils.PermissionUtils;
import com.jq.edu.utils.RxSchedulers;
import com.jq.edu.view.dialog.EnsureDialog;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class PhotoConfirmActivity extends BaseActivity {

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }


    @BindView(R.id.photo_nameTV)
    TextView mNameTV;
    @BindView(R.id.photo_idcardTV)
    TextView mIdcardTV;
    @BindView(R.id.photo_insnameTV)
    TextView mInsnameTV;
    @BindView(R.id.photo_photoIV)
    ImageView mPhotoIV;
    @BindView(R.id.photo_changeTV)
    TextView mChangeTV;
    @BindView(R.id.photo_confirmTV)
    TextView mConfirmTV;


    /**
     * Ties the camera result in onActivityResult back to the intent started by goCamera.
     */
    private static final int REQUEST_CODE_AVATAR = 103;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_photo;
    }

    @Override
    protected void initPresenter() {


    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    public int getColor() {
        return 0;
    }

    @Override
    protected void initView() {
        // The toast_get text stays in all three lines until the student info arrives, and it
        // remains if that request fails.
        initData(getString(R.string.toast_get));
        getUserInfo();

        // The history request starts one second after the info request, on a Handler bound to the
        // thread running initView.
        new Handler().postDelayed(this::getAlterHistory, 1000);

    }

    /**
     * Each string resource takes the value as its format argument, so the same placeholder appears
     * in all three lines.
     */
    private void initData(String e) {

        mNameTV.setText(getString(R.string.info_name, e));
        mIdcardTV.setText(getString(R.string.info_idcard, e));
        mInsnameTV.setText(getString(R.string.info_insname, e));
    }


    /**
     * 获取学员信息
     */
    private void getUserInfo() {

        Api.getInstance()
                .mJXService
                .getStudentInfo()
                .compose(RxSchedulers.io_main())
                .compose(RxSchedulers.sTransformer())
                .subscribe(response -> {
                    // A null response leaves the placeholder text and the image unchanged.
                    if (response != null) {
                        mNameTV.setText(getString(R.string.info_name, response.getName()));
                        mIdcardTV.setText(getString(R.string.info_idcard, response.getIdcard()));
                        mInsnameTV.setText(getString(R.string.info_insname, response.getInsname()));
                        // The image URL is Api.BASE_URL followed by the returned relative path.
                        String path = Api.BASE_URL + response.getPath();
                        // Backslashes in the returned path become "/", e.g. "img\1.jpg" gives
                        // ".../img/1.jpg".
                        path = path.replace("\\", "/");
                        AImageUtil.loadImg(mPhotoIV, path);
                    }
                }, e -> {
                    String message = MessageFactory.getMessage(e);
                    showToast(message);
                });
    }


    /**
     * 获取审核状态
     */
    private void getAlterHistory() {

        Api.getInstance()
                .mJXService
                .alterhistory()
                .compose(RxSchedulers.io_main())
                .subscribe(response -> {

                    // Code 0 shows the change entry and hides confirm. Any other code, or a failed
                    // request, shows confirm and hides the change entry.
                    if (response.getCode() == 0) {
                        setView(false);
                        //未更改照片
                    } else {
                        //已更改照片
                        setView(true);
                    }

                }, e -> {
                    setView(true);
                    LogUtils.e(" [error] " + e);
                });
    }

    /**
     * true hides mChangeTV and shows mConfirmTV, and false does the reverse, so exactly one of the
     * two is visible.
     */
    private void setView(boolean visable){
        mChangeTV.setVisibility(visable ? View.GONE :View.VISIBLE);
        mConfirmTV.setVisibility(visable ? View.VISIBLE :View.GONE);
    }

    /**
     * The FileProvider authority used to build the content URI for the camera output. It has to
     * match a provider declared for the app, or getUriForFile fails.
     */
    private String authorities = "com.jq.edu.fileprovider";

    /**
     * 更换照片
     */
    public void changePhoto(View view) {

        // When ActivityUtils.isQuickCall returns true, the method stops with a toast before any
        // permission check.
        if (ActivityUtils.isQuickCall()) {
            showToast(R.string.notify_quick);
            return;
        }
        // Both the already-granted and the newly-granted callbacks lead to the same confirm
        // dialog, while denial only shows a toast.
        checkPermissions(new PermissionUtils.PermissionCallBack() {
            @Override
            public void hasPermission() {
                confirm();
            }

            @Override
            public void onGranted() {
                confirm();

            }

            @Override
            public void onDenied() {
                showToast(R.string.permission_camera);
            }
        }, Manifest.permission.CAMERA);
    }

    private void confirm() {
        showCancelDialog(R.string.dialog_avatar, new EnsureDialog.IDialogEnsureClickListener() {

            @Override
            public void onEnsureClick() {
                goCamera();
            }

            @Override
            public void onCancelClick() {

            }
        });
    }

    private void goCamera() {

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // If no app can handle the capture intent, nothing happens and no message is shown.
        if (intent.resolveActivity(getPackageManager()) != null) {
            File actionPhotoFile = DataFileUtil.getPhotoFile();
            // The camera app receives a content URI built with the authority field rather than a
            // plain file path.
            Uri outFile = FileProvider.getUriForFile(this, authorities, actionPhotoFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, outFile);
            startActivityForResult(intent, REQUEST_CODE_AVATAR);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The base handler always runs first. Other request codes and non-OK results are then
        // ignored here.
        if (requestCode == REQUEST_CODE_AVATAR && resultCode == RESULT_OK) {
            String sableFile = DataFileUtil.getPhotoFile().getAbsolutePath();
            File file = new File(sableFile);
            // A missing or zero-length file means nothing was written, so the user is asked to
            // pick again instead of uploading.
            if (file.exists() && file.length() != 0) {
                uploadAvatar(sableFile);
            } else {
                showToast(R.string.dialog_repick);
            }
        }
    }

    /**
     * 上传图片
     *
     * @param sableFile 本地文件路径
     */
    private void uploadAvatar(String sableFile) {

        // The upload uses the path returned by compressImages, not the original capture.
        String path = BitmapUtils.compressImages(sableFile);

        File file = new File(path);
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpg"), file);
        // Sent as the form field photo, with the compressed file's own name as the filename.
        MultipartBody.Part body = MultipartBody.Part.createFormData("photo", file.getName(), requestBody);

        showloginDialog(R.string.dialog_upload);

        Api.getInstance()
                .mJXService
                .alterPhoto(body)
                .compose(RxSchedulers.io_main())
                .compose(RxSchedulers.sTransformer())
                .subscribe(response -> {
                    cannelDialog();
                    // Success only reports that the change was requested. The views are not
                    // switched and the history is not reloaded here.
                    showToast("已申请更换备案照片，审核通过后生效");
                    LogUtils.i(" [response] " + response);
                }, e -> {
                    cannelDialog();
                    showToast(MessageFactory.getMessage(e));
                });
    }

}
