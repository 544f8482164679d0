/*
 * Shows a centered popup in which the user types the code from a captcha image. show() opens it,
 * toggles the soft keyboard, starts a new image download and clears and focuses the input field.
 * The download callback hands the bitmap to refreshVerification, which sets it on the ImageView.
 * Tapping the image downloads a new one, cancel closes the popup, and confirm passes the typed
 * code to the hosting TaCameraResultActivity. So the Context passed in must be that activity, or
 * the cast fails.
 */
package com.tortanix.learn.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.tortanix.learn.R;
import com.tortanix.learn.network.CallBackBitmap;
import com.tortanix.learn.network.HttpUtil;
import com.tortanix.learn.util.MyBitmapUtils;

import java.util.Date;

public class TaVerificationCodePopupWindow extends PopupWindow implements View.OnClickListener {
    
    private Context mContext;
    private ImageView ivVerification;
    private EditText etVerification;

    public TaVerificationCodePopupWindow(Context context) {
        mContext = context;
        setFocusable(true);
        setOutsideTouchable(false);
        // The width is fixed at 270dp, converted to pixels for the current screen density, and the
        // height wraps the inflated layout.
        setWidth(MyBitmapUtils.dp2px(mContext, 270.0F));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // The view fields are assigned here, so show() and the click handler can use them once
        // construction finishes.
        initView();
    }

    private void initView() {
        //设置PopupWindow的视图内容
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.tong_an_layout_verification_code, null);
        setContentView(contentView);
        findView(contentView);
    }

    private void findView(View view) {
        ivVerification = view.findViewById(R.id.ta_iv_verification);
        etVerification = view.findViewById(R.id.ta_et_verification);
        ivVerification.setOnClickListener(this);
        etVerification.setFocusable(true);
        view.findViewById(R.id.ta_tv_cancel).setOnClickListener(this);
        view.findViewById(R.id.ta_tv_sure).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ta_tv_cancel) {
            dismiss();
        } else if (id == R.id.ta_tv_sure) {
            sendRequestFace();
            // The field is read again after sendRequestFace. An empty code only shows a toast, so
            // the popup stays open for another try.
            if (!TextUtils.isEmpty(etVerification.getText().toString())) {
                dismiss();
            }
        } else if (id == R.id.ta_iv_verification) {
            getVerificationCodeImg();
        } else if (id == R.id.ta_iv_verification) {
            getVerificationCodeImg();
        }
    }

    private void sendRequestFace() {
        final String code = etVerification.getText().toString();
        if (TextUtils.isEmpty(code)) {
            Toast.makeText(mContext, "请输入图片中验证码！", Toast.LENGTH_SHORT).show();
            return;
        }
        // The cast throws ClassCastException if the popup was built with any other Context.
        if (mContext != null) {
            ((TaCameraResultActivity) mContext).upLoadImg(code);
        }
    }

    public void refreshVerification(final Bitmap verificationImg) {
        // View.post runs setImageBitmap on the UI thread, whichever thread delivers the bitmap.
        ivVerification.post(new Runnable() {
            @Override
            public void run() {
                ivVerification.setImageBitmap(verificationImg);
            }
        });
    }

    public void getVerificationCodeImg() {
        //获取验证码图片
        String url = TaCameraResultActivity.TONGAN_URL_HEADER + "/m/p/captcha.png?t=" + new Date().getTime();
        HttpUtil.get(url, new CallBackBitmap() {
            @Override
            protected void onResponse(Bitmap bitmap) {
                //设置验证码图片
                refreshVerification(bitmap);
            }
        });
    }

    public void show(View view) {
        //在指定位置显示
        showAtLocation(view, Gravity.CENTER, 0, 0);

        // showInput toggles the keyboard only while the input method manager reports itself
        // active.
        showInput();
        getVerificationCodeImg();
        if (etVerification != null) {
            // The field is cleared on every show, so a code from an earlier attempt is never sent
            // again.
            etVerification.requestFocus();
            etVerification.setText("");
        }
    }

    private void showInput() {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
