/*
 * Shows a rating form where the user fills in a worker field, a content field and a star rating,
 * then sends them through the evaluate call of the API service. A click on btnInto reaches
 * myClick, which runs evaluate. While the request runs, a dialog is shown. On success a toast
 * appears and, one second later, readyGoClear opens MainActivity; on failure the dialog closes and
 * the error message is shown. The back key is overridden to do nothing, so the screen is left
 * through the toolbar navigation icon or a successful submit.
 */
package com.jq.edu.ui.pay;

import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.jq.edu.R;
import com.jq.edu.api.Api;
import com.jq.edu.api.exception.MessageFactory;
import com.jq.edu.base.BaseActivity;
import com.jq.edu.ui.main.MainActivity;
import com.jq.edu.utils.RxSchedulers;
import com.jq.edu.view.RatingBarView;

public class PayStatusActivity extends BaseActivity {

    @BindView(R.id.pay_workerET)
    EditText mWorkerET;
    @BindView(R.id.pay_contentET)
    EditText mContentET;
    @BindView(R.id.pay_effectBar)
    RatingBarView mRatingBar;

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_pay_status;
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initView() {
        tvLeft.setVisibility(View.GONE);
        setToolbarTitle(getString(R.string.pay_title));

        mRatingBar.setClickable(true);
        mRatingBar.setStarCount(5);
        // The navigation icon makes the same readyGoClear call to MainActivity as a successful
        // submit, so both ways out land on the same screen.
        mToolbar.setNavigationOnClickListener(v -> {
            Log.e("KilMainActivity", "KilMainActivity");
            readyGoClear(MainActivity.class);
        });
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    public int getColor() {
        return 0;
    }

    /**
     * 点击事件
     */

    @OnClick(R.id.btnInto)
    void myClick() {
        evaluate();
    }

    /**
     * The values are read at click time. Empty fields are sent as empty strings, since nothing
     * here checks them.
     */
    private void evaluate() {
         showloginDialog(R.string.toast_evaluating);
        // The io_main transformer is applied before sTransformer, in the same order as the other
        // requests in this document that use both.
        Api.getInstance().mJXService
                .evaluate(
                        mWorkerET.getText().toString(),
                        mContentET.getText().toString(),
                        mRatingBar.getStarCount())
                .compose(RxSchedulers.io_main())
                .compose(RxSchedulers.sTransformer())
                .subscribe(result -> {
                    cannelDialog();
                    showToast(R.string.toast_evaluate);

                    // The one-second delay keeps the success toast on screen before navigating.
                    // The new Handler is bound to the looper of the thread running this
                    // subscriber.
                    new Handler().postDelayed(() -> readyGoClear(MainActivity.class), 1000);
                }, e -> {
                    cannelDialog();
                    showToast(MessageFactory.getMessage(e));
                });
    }

    // 屏蔽返回键
    @Override
    public void onBackPressed() {
    }


}
