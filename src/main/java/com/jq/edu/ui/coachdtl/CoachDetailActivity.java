/*
 * Shows one coach's details: it reads a coach number from the launching intent, fetches the coach
 * record through the no-token service, and fills the bound views with it. The fetched item is kept
 * in mCoachItem so that the join action can later copy its institution code and name into a
 * SchoolDetailItem and store both as the current selection before opening JoininActivity. The
 * consult and join actions first check the stored login flag and, when it is false, open
 * LoginActivity with a "course" extra of 2. A response code other than 200 shows the server
 * message and closes the screen, while a network error is only logged and leaves the views as the
 * layout drew them.
 */
package com.jq.edu.ui.coachdtl;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.jq.edu.R;
import com.jq.edu.api.Api;
import com.jq.edu.base.BaseActivity;
import com.jq.edu.data.model.CoachDetailItem;
import com.jq.edu.data.model.SchoolDetailItem;
import com.jq.edu.ui.consult.ConsultActivity;
import com.jq.edu.ui.joinin.JoininActivity;
import com.jq.edu.ui.login.LoginActivity;
import com.jq.edu.utils.AImageUtil;
import com.jq.edu.utils.LogUtils;
import com.jq.edu.utils.RxSchedulers;
import com.jq.edu.utils.SpUtil;
import com.jq.edu.view.RatingBarView;

public class CoachDetailActivity extends BaseActivity {

    @BindView(R.id.coach_detailIV)
    ImageView topIV;
    @BindView(R.id.coach_detail_logo)
    ImageView logoIV;
    @BindView(R.id.coach_detail_name)
    TextView nameTV;
    @BindView(R.id.coach_detail_coach)
    TextView coachTV;
    @BindView(R.id.coach_detail_loc)
    TextView locTV;
    @BindView(R.id.coach_detail_money)
    TextView moneyTV;
    @BindView(R.id.coach_detail_age)
    TextView ageTV;
    @BindView(R.id.coach_detail_teachingage)
    TextView teachTV;
    @BindView(R.id.coach_detail_type)
    TextView typeTV;
    @BindView(R.id.coach_detail_num)
    TextView numTV;
    @BindView(R.id.coach_detail_ins)
    TextView insTV;
    @BindView(R.id.coach_detail_avatar)
    ImageView avatarIV;
    @BindView(R.id.coach_detail_coachname)
    TextView coachNameTV;
    @BindView(R.id.coach_detail_evaluateBar)
    RatingBarView ratingBar;

    /**
     * Set only after a successful fetch and null until then, which is why clickJoinin returns
     * early when it is null.
     */
    private CoachDetailItem mCoachItem;

    @Override
    public int getColor() {
        return 0;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_coach_detail;
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void initView() {

        initData();
    }

    private void initData() {

        // The coach number is read from the intent extra under this key; if the caller did not put
        // it, null is what goes into the request.
        String coachNum = getIntent().getStringExtra("bundle_to_coach_detail_coachnum");
        Api.getInstance().mJXServiceNoToken.getCoachDetail(coachNum)
                .compose(RxSchedulers.io_main())
                .subscribe(response -> {
                    if (response.getCode() != 200) {//请求数据失败
                        showToast(response.getMessage());
                        // finish() comes before return, so a failed request never leaves the
                        // screen open with unfilled views.
                        finish();
                        return;
                    }

                    updateView(response.getData());
                }, e -> {
                    // Errors are only logged, with no toast and no finish, so the screen stays
                    // open showing the layout's defaults.
                    LogUtils.e(" [error] " + e);
                });
    }


    private void updateView(CoachDetailItem item) {

        // The same img URL feeds both the top banner and the logo; only the avatar uses photo,
        // drawn as a circle.
        AImageUtil.loadImg(topIV, item.img);
        AImageUtil.loadImg(logoIV, item.img);
        AImageUtil.loadCircleImg(avatarIV, item.photo);

        coachNameTV.setText(item.name);
        nameTV.setText(item.insName);
        // The score is cast to int, so the fraction is dropped: a score of 4.8 shows 4 stars.
        ratingBar.setStar((int) item.evaluateScore, false);
        // This count is formatted with the constant 0, not with any field of the item.
        coachTV.setText(getString(R.string.school_detail_count, 0));
        locTV.setText(item.insAddress);
        moneyTV.setText(getString(R.string.school_detail_money, item.enrollPrice));
        ageTV.setText(getString(R.string.coach_detail_age, item.age));
        teachTV.setText(getString(R.string.coach_detail_teachingage, item.teachingAge));
        typeTV.setText(getString(R.string.coach_detail_type, item.teachpermitted));
        numTV.setText(getString(R.string.coach_detail_num, item.coachnum));
        insTV.setText(getString(R.string.coach_detail_ins, item.insName));
        // Stored last, so mCoachItem becomes non-null only once every view has been filled.
        mCoachItem = item;
    }


    public void clickConsult(View v) {

        //是否登陆了
        boolean isLogin = SpUtil.getLogin();
        if (!isLogin) {//没登陆先去登陆
            Bundle bundle = new Bundle();
            bundle.putInt("course", 2);
            readyGo(LoginActivity.class, bundle);
        } else {
            readyGo(ConsultActivity.class);
        }
    }

    /**
     * When logged in, copies just inscode and insName from the coach into a new SchoolDetailItem,
     * stores it and the coach through SpUtil, then opens JoininActivity.
     */
    public void clickJoinin(View v) {

        //是否登陆了
        boolean isLogin = SpUtil.getLogin();
        if (!isLogin) {//没登陆先去登陆
            Bundle bundle = new Bundle();
            bundle.putInt("course", 2);
            readyGo(LoginActivity.class, bundle);
        } else {

            // A tap before the fetch has succeeded does nothing, since there is no coach to select
            // yet.
            if (mCoachItem == null) {
                return;
            }

            SchoolDetailItem tempItem = new SchoolDetailItem();
            tempItem.inscode = mCoachItem.inscode;
            tempItem.shortName = mCoachItem.insName;

            SpUtil.setSelectedSchool(tempItem);
            SpUtil.setSelectedCoach(mCoachItem);

            readyGo(JoininActivity.class);
        }
    }

    public void clickBack(View v) {

        finish();
    }
}
