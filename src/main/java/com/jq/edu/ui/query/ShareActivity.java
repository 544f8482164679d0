/*
 * Shows the server's list of share entries and lets the user act on each one. Every entry carries
 * a Base64-encoded image and a text: the image can be saved, enlarged in a zoomable dialog or sent
 * to WeChat, and the text can be copied to the clipboard. initView sets up the list, then skip()
 * reads the launch extras and either loads the list or sends the user to LoginActivity first. A
 * launch with course 2 also sets judge, so leaving this screen later opens MainActivity. Each
 * WeChat share also reports the entry's record id to the server.
 */
package com.jq.edu.ui.query;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.jq.edu.R;
import com.jq.edu.adapter.ShareAdapter;
import com.jq.edu.api.Api;
import com.jq.edu.api.exception.MessageFactory;
import com.jq.edu.base.BaseActivity;
import com.jq.edu.config.UIUtils;
import com.jq.edu.data.entity.ShareBean;
import com.jq.edu.ui.login.LoginActivity;
import com.jq.edu.ui.main.MainActivity;
import com.jq.edu.utils.AImageUtil;
import com.jq.edu.utils.APPUtils;
import com.jq.edu.utils.BitmapUtils;
import com.jq.edu.utils.RxSchedulers;
import com.jq.edu.utils.SpUtil;
import com.jq.edu.utils.ToastUtils;
import com.jq.edu.view.decoration.DividerItemDecoration;
import com.jq.edu.view.dialog.ShareDailog;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class ShareActivity extends BaseActivity {

    @BindView(R.id.tvNoData)
    TextView tvNoData;
    @BindView(R.id.recyclerView)
    RecyclerView tvRecycler;

    private ShareAdapter shareAdapter;
    /**
     * Set to true only in skip() when the launch extras hold course 2; onDestroy reads it to
     * decide whether to open MainActivity.
     */
    private boolean judge = false;


    public static final String NAME_INTENT = "name";
    public static final String ID_INTENT = "id";
    public static final String TYPE_INTENT = "type";

    private int page = 1;

    /**
     * Passed straight into req.scene by sharePicture: the share dialog's ensure button sends 0 and
     * its cancel button sends 1.
     */
    public static final int WEIXIN_SHARE_TYPE_TALK = 0;//分享到对话
    public static final int WEIXIN_SHARE_TYPE_FRENDS = 1;//分享到朋友圈

    @Override
    public int getColor() {
        return 0;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_share;
    }

    @Override
    protected void initPresenter() {
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }


    @Override
    protected void initView() {
        tvLeft.setVisibility(View.GONE);
        tvRecycler.setLayoutManager(new LinearLayoutManager(this));
        tvRecycler.setItemAnimator(new DefaultItemAnimator());
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, 1);
        itemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.divider_gray_narrow_bg));
        tvRecycler.addItemDecoration(itemDecoration);
        shareAdapter = new ShareAdapter(this);
        tvRecycler.setAdapter(shareAdapter);
        // Child clicks are routed by the clicked view's id, and position indexes shareAdapter's
        // current data list.
        tvRecycler.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (adapter == null || view == null) {
                    return;
                }
                switch (view.getId()) {
                    case R.id.save_photo:
                        // The still-encoded Base64 string is handed over as it is, with no
                        // decoding here.
                        AImageUtil.saveImgToLocals(ShareActivity.this, shareAdapter.getData().get(position).getImageString());
                        break;
                    case R.id.image:


                        byte[] bitmapArray;
                        // Base64 text becomes raw bytes and then a Bitmap; BitmapFactory returns
                        // null when the bytes are not a decodable image.
                        bitmapArray = Base64.decode(shareAdapter.getData().get(position).getImageString(), Base64.DEFAULT);
                        Bitmap bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);

                        showLayoutDialog(bitmap);


                        break;
                    case R.id.copy_writer:
                        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                        ClipData clip = ClipData.newPlainText("Label", shareAdapter.getData().get(position).getContent());
                        clipboard.setPrimaryClip(clip);
                        ToastUtils.showToast("文案复制成功");
                        break;
                    case R.id.share_linear:


                        // The image is decoded once, before the dialog opens, and both dialog
                        // callbacks share this Bitmap.
                        byte[] bitmapArray1;
                        bitmapArray1 = Base64.decode(shareAdapter.getData().get(position).getImageString(), Base64.DEFAULT);
                        Bitmap bitmap1 = BitmapFactory.decodeByteArray(bitmapArray1, 0, bitmapArray1.length);

                        // Both buttons share the picture: ensure uses scene 0 and cancel uses
                        // scene 1, so cancel picks the other target and does not abort.
                        showCancelShareDialog(new ShareDailog.IDialogEnsureClickListener() {
                                    @Override
                                    public void onEnsureClick() {
                                        Log.e("save_photo", "onEnsureClick");
                                        sharePicture(shareAdapter.getData().get(position).getTbbRecordId(), 0, bitmap1);
                                    }

                                    @Override
                                    public void onCancelClick() {
                                        Log.e("save_photo", "onCancelClick");
                                        sharePicture(shareAdapter.getData().get(position).getTbbRecordId(), 1, bitmap1);

                                    }
                                }
                        );
                        break;

                }
            }
        });
        // Must run after the adapter is attached, because share_List writes its result into
        // shareAdapter.
        skip();
    }


    /**
     * Shows a loading dialog, fetches the list and applies the two RxSchedulers transformers
     * before subscribing. Both the success and error paths dismiss the dialog. A non-empty list
     * replaces the adapter data. An empty list or an error shows tvNoData instead and leaves the
     * adapter untouched.
     */
    private void share_List() {
        showloginDialog("正在获取数据");
        Api.getInstance().moviedianjinService.postShare().compose(RxSchedulers.io_main())
                .compose(RxSchedulers.sTransformer())
                .subscribe((List<ShareBean> entityResponse) -> {
                    cannelDialog();
                    if (entityResponse.size() > 0) {
                        shareAdapter.setNewData(entityResponse);
                    } else {
                        ToastUtils.showToast("还没有分享内容");
                        tvNoData.setVisibility(View.VISIBLE);

                    }

                }, throwable -> {
                    cannelDialog();
                    tvNoData.setVisibility(View.VISIBLE);
                    showToast(MessageFactory.getMessage(throwable));
                });
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }


    /**
     * judge is true only after a course-2 launch, so only that path opens MainActivity through
     * readyGoClear when this screen is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (judge) {
            readyGoClear(MainActivity.class);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Builds a transaction id from a prefix and the current time in milliseconds. For example,
     * "img" at 12345 ms gives "img12345", and a null type gives just "12345".
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }


    //   调用微信分享图片功能
    private void sharePicture(int goodid, int Id, Bitmap add_view) {

        IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);

        if (APPUtils.isWeixinAvilible(this)) {


            WXImageObject imageObject = new WXImageObject(add_view);
            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = imageObject;
            Bitmap bmp = add_view;
            // The 150x150 thumbnail has to be made before bmp.recycle(), because
            // createScaledBitmap reads the source pixels.
            Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 150, 150, true);
            bmp.recycle();
            msg.thumbData = BitmapUtils.bmpToByteArray(thumbBmp, true);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("img");
            req.message = msg;
            req.scene = Id;


            api.sendReq(req);

        } else {
            showToast(R.string.dialog_install_wx);
        }
        // This report runs whether or not WeChat is present, and its success and error results are
        // both ignored.
        Api.getInstance().moviedianjinService.pictures(goodid).compose(RxSchedulers.io_main())
                .compose(RxSchedulers.sTransformer())
                .subscribe(entityResponse -> {
                }, throwable -> {
                });
    }


    /**
     * Does nothing when the intent has no extras, so the list stays empty. getInt returns 0 for a
     * missing key, which sends such launches down the plain loading path. A course-2 launch
     * without a login opens LoginActivity and passes course 2 along again.
     */
    private void skip() {
        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            if (bundle.getInt("course") == 2) {
                Log.e("intent.getData() ", "null");
                judge = true;
                Log.e("SpUtil.getLogin()", SpUtil.getLogin() + "");
                if (SpUtil.getLogin()) {
                    share_List();
                } else {
                    Bundle bundle1 = new Bundle();
                    bundle1.putInt("course", 2);
                    readyGo(LoginActivity.class, bundle1);

                }
            } else {
                Log.e("intent.getData() ", "nonull");
                share_List();
            }

        }


    }


    /**
     * Shows the bitmap in a zoomable PhotoView inside an AlertDialog. A tap on the photo, outside
     * it or a plain click closes the dialog.
     */
    private void showLayoutDialog(Bitmap bmp) {

        LayoutInflater inflater;
        inflater = LayoutInflater.from(this);

        View view = inflater.inflate(R.layout.custom_dialog_layout, null);

        PhotoView photoView = (PhotoView) view.findViewById(R.id.photoView);

        PhotoViewAttacher photoViewAttacher = new PhotoViewAttacher(photoView);


        // The dialog is created before the listeners are added so that each of them can capture it
        // and call dismiss.
        final AlertDialog dialog = new AlertDialog.Builder(this).create();


        //实现点击图片外，图片消失
        photoViewAttacher.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                dialog.dismiss();
            }

            @Override
            public void onOutsidePhotoTap() {
                dialog.dismiss();
            }


        });

        // Refreshes the attacher once its tap listener is in place.
        photoViewAttacher.update();


        // The cast needs photoView's parent in custom_dialog_layout to be a LinearLayout,
        // otherwise it throws ClassCastException.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) photoView.getLayoutParams();

        // The height is 1.5 times the screen width; a 1080 px wide screen gives a view 1080 by
        // 1620 px.
        layoutParams.height = (int) (UIUtils.getScreenWidthInPx(this) * 1.5);
        layoutParams.width = UIUtils.getScreenWidthInPx(this);

        photoView.setLayoutParams(layoutParams);
        // The image is set as the view's background drawable, not through setImageBitmap.
        photoView.setBackground(new BitmapDrawable(getResources(), bmp));

        photoView.setOnClickListener(v -> dialog.dismiss());

        dialog.setView(view);//用我们自己定义的布局对话框
        dialog.show();

    }

}
