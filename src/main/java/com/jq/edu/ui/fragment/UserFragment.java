/*
 * Shows the signed-in student's profile and turns taps on its entries into screen navigation. On
 * first visibility, getUserInfo requests the student record and fills the name, phone and
 * institution labels and the avatar. It also stores the record in mInfo and decides which of the
 * simulation, question-bank and mail entries stay visible. onClick routes each tapped view id,
 * mostly through ARouter paths with Bundle extras. Two taps first do more work: the question bank
 * asks the server whether it was bought, and the phone entry opens a WeChat customer-service chat.
 * The rector flag, set while laying out the profile, changes where the simulation entry leads.
 */
package com.jq.edu.ui.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jq.edu.R;
import com.jq.edu.api.Api;
import com.jq.edu.api.exception.MessageFactory;
import com.jq.edu.base.BaseLazyFragment;
import com.jq.edu.data.entity.StudentInfo;
import com.jq.edu.ui.query.ShareActivity;
import com.jq.edu.ui.query.TopicBankActivity;
import com.jq.edu.utils.AImageUtil;
import com.jq.edu.utils.APPUtils;
import com.jq.edu.utils.RxSchedulers;
import com.jq.edu.utils.SpUtil;
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class UserFragment extends BaseLazyFragment {
    @BindView(R.id.user_idcardTV)
    TextView mIdcardTV;
    @BindView(R.id.user_inscodeTV)
    TextView mInsTV;
    @BindView(R.id.user_studyTV)
    TextView mStudyTV;
    @BindView(R.id.user_descTV)
    TextView mDescTV;
    @BindView(R.id.user_questionTV)
    TextView mQuesTV;
    @BindView(R.id.user_mail)
    TextView mMail;
    @BindView(R.id.user_share)
    TextView mShare;
    @BindView(R.id.user_look)
    TextView muser_look;
    @BindView(R.id.user_bindBTN)
    TextView mBindBTN;
    @BindView(R.id.tvPhone)
    TextView tvPhone;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.user_simulation)
    TextView user_simulation;
    @BindView(R.id.ivAvatar)
    ImageView ivAvatar;
    @BindView(R.id.linear)
    LinearLayout linear;
    @BindView(R.id.perch)
    View perch;

    /**
     * Holds the last student record from getUserInfo and stays null until that request succeeds,
     * so an avatar tap before then puts null into the info bundle.
     */
    private StudentInfo mInfo;

    private static final int REQUEST_CODE_AVATAR = 103;//头像

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_user;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void initViewsAndEvents() {
        SpUtil.getUser();
    }
    private String authorities = "com.jq.edu.fileprovider";

    /**
     * The profile request runs only from this first-visible callback, and the other visibility
     * callbacks are empty, so returning to the tab later does not refresh the data.
     */
    @Override
    protected void onFirstUserVisible() {
        getUserInfo();
    }

    @Override
    protected void onFirstUserInvisible() {

    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onUserInvisible() {

    }

    /**
     * Every id listed here is wired to this method, and the switch sends each one to its screen;
     * an id with no case does nothing.
     */
    @OnClick({R.id.user_studyTV, R.id.tvPhone, R.id.user_bindBTN, R.id.user_queryTV,
            R.id.user_consultTV,R.id.user_questionTV,R.id.user_share,R.id.user_settingTV,R.id.user_mail,
            R.id.user_trainTV,R.id.user_look,R.id.user_simulation,R.id.user_examTV,R.id.ivAvatar})
    void onClick(View view) {
        switch (view.getId()){
            // Passes the whole student record under "bundle_to_info" so the info screen can use it
            // without fetching it again.
            case R.id.ivAvatar:
                Bundle bundle = new Bundle();
                bundle.putSerializable("bundle_to_info", mInfo);
                ARouter.getInstance().build("/ui/user/info")
                        .with(bundle)
                        .withTransition(R.anim.activity_in, R.anim.activity_out)
                        .navigation();
                break;

            case R.id.user_bindBTN:
                ARouter.getInstance().build("/ui/user/binduser")
                        .withTransition(R.anim.activity_in, R.anim.activity_out)
                        .navigation();
                break;
            case R.id.tvPhone://调用人工客服
                callPhone();
                break;
            case R.id.user_queryTV:
                Bundle bundleJLCX = new Bundle();
                bundleJLCX.putInt("form_coach_list", 1);
                ARouter.getInstance().build("/ui/query/duration")
                        .with(bundleJLCX)
                        .withTransition(R.anim.activity_in, R.anim.activity_out)
                        .navigation();
                break;
            case R.id.user_consultTV://教练在线
                ARouter.getInstance().build("/ui/consult/message")
                        .withTransition(R.anim.activity_in, R.anim.activity_out)
                        .navigation();

                break;
            case R.id.user_studyTV:
               ARouter.getInstance().build("/ui/course/study")
                        .withTransition(R.anim.activity_in, R.anim.activity_out)
                        .navigation();

                break;
            case R.id.user_questionTV://题库练习
                checkIsTkBuy();
                break;
            case R.id.user_settingTV:
                ARouter.getInstance().build("/ui/user/setting")
                        .withTransition(R.anim.activity_in, R.anim.activity_out)
                        .navigation();
                break;
            // Opens ShareActivity through readyGo instead of ARouter, so the
            // activity_in/activity_out transition used by the other entries is not applied here.
            case R.id.user_share:
                Bundle bundlefx = new Bundle();
                bundlefx.putInt("course", 1);
                readyGo(ShareActivity.class,bundlefx);
                break;
            case R.id.user_mail:
                ARouter.getInstance().build("/ui/query/mail")
                        .withTransition(R.anim.activity_in, R.anim.activity_out)
                        .navigation();
                break;
            case R.id.user_trainTV://项目预约
                ARouter.getInstance().build("/ui/appoint/train")
                        .withTransition(R.anim.activity_in, R.anim.activity_out)
                        .navigation();
                break;
            // Uses the same "/ui/exam/bookexam" route as user_examTV; only the "course" extra
            // differs, 1 here and 0 there, so that value selects what the screen shows.
            case R.id.user_look://科目考核
               Bundle lookbundle = new Bundle();
                lookbundle.putInt("course", 1);
                ARouter.getInstance().build("/ui/exam/bookexam")
                        .with(lookbundle)
                        .withTransition(R.anim.activity_in, R.anim.activity_out)
                        .navigation();

                break;
            case R.id.user_examTV:
                Bundle bundleExam = new Bundle();
                bundleExam.putInt("course", 0);
                ARouter.getInstance().build("/ui/exam/bookexam")
                        .with(bundleExam)
                        .withTransition(R.anim.activity_in, R.anim.activity_out)
                        .navigation();
                break;
            // rector is true only after the profile layout turned this entry into a mail entry; it
            // then opens the mail screen, otherwise the simulation screen with course 0.
            case R.id.user_simulation:
                if(rector){
                    ARouter.getInstance().build("/ui/query/mail")
                            .withTransition(R.anim.activity_in, R.anim.activity_out)
                            .navigation();
                }else {
                    Bundle bundles = new Bundle();
                    bundles.putInt("course", 0);

                    ARouter.getInstance().build("/ui/course/simulation")
                            .with(bundles)
                            .withTransition(R.anim.activity_in, R.anim.activity_out)
                            .navigation();
                }

                break;

        }

    }
    /**
     * buildTransaction 随机标识
     */
    private String buildTransaction(final String type) {
        // Appends the current millisecond time to type, so type "text" at time 1000 gives
        // "text1000", while a null type gives just "1000".
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
    /**
     * 打开微信客服，未安装微信时提示
     */
    private void callPhone() {
        // Falls back to a toast instead of building a WeChat request when APPUtils reports that
        // WeChat is not installed.
        boolean iswxinstall = APPUtils.isWeixinAvilible(getContext());

        if (iswxinstall) {
          getCustomerswx();
        } else {
            showToast(R.string.dialog_install_wx);
        }
    }

    private void getCustomerswx(){
        IWXAPI wxapi = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID", false);
        int wxSdkVersion = wxapi.getWXAppSupportAPI();
        // Sends the customer-service request only when the installed WeChat reports a support
        // level at or above this threshold; below it the tap does nothing and shows no message.
        if (wxSdkVersion >= 671090490) {

            WXOpenCustomerServiceChat.Req req = new WXOpenCustomerServiceChat.Req();
            req.corpId = "YOUR_CORP_ID";// 企业ID
            req.url = "https://work.weixin.qq.com/kfid/YOUR_KF_ID";// 客服URL
            wxapi.sendReq(req );

        }
    }

    /**
     * Fetches the student record on an IO thread and handles it on the main thread; a failure only
     * shows the message that MessageFactory builds from the error.
     */
    private void getUserInfo() {
        Api.getInstance().mJXService
                .getStudentInfo()
                .compose(RxSchedulers.io_main())
                .compose(RxSchedulers.sTransformer())
                .subscribe(info -> {
                    if (info != null) {
                        mInfo = info;
                        // An empty institution name makes changeView show the description and bind
                        // button and hide the study and assessment entries.
                        changeView(TextUtils.isEmpty(mInfo.getInsname()));
                        tvName.setText(info.getInsname());
                        mIdcardTV.setText(getString(R.string.user_placehold_name, info.getName(), info.getPhone()));//姓名、手机号
                        mInsTV.setText(info.getShortName());//机构

                        // Backslashes in the server path become "/". For example, "img\a.png" is
                        // requested as ".../img/a.png".
                        AImageUtil.loadCircleImg(ivAvatar, (Api.BASE_URL + info.getPath()).replace("\\","/"));//头像

                        // Saves the training type through SpUtil so other screens can read it
                        // later.
                        SpUtil.setTraintype(info.getTraintype());
                        boolean issimulation = false;
                        // Only the exact string "1" enables simulation; null or any other value
                        // leaves it disabled.
                        if(mInfo.getSimulation() != null &&mInfo.getSimulation().equals("1")){
                            issimulation = true;//可以做
                        }else {
                            issimulation = false;//不可以做模拟
                        }

                        boolean isquestion = mInfo.isBanProvider();
                        boolean islook = mInfo.isLetter();
                        // The three flags give eight combinations, and each one has exactly one
                        // branch below, which hides entries and shows or hides perch to fill the
                        // gap.
                        if (issimulation&&isquestion&&islook) {
                            perch.setVisibility(View.GONE);
                        }else if(!issimulation&&isquestion&&islook){
                            // Here only simulation is off, so its entry is removed with GONE and
                            // perch is made visible to take its place.
                            user_simulation.setVisibility(View.GONE);
                            perch.setVisibility(View.VISIBLE);
                        }else if(issimulation&&!isquestion&&islook){
                            mQuesTV.setVisibility(View.GONE);
                            perch.setVisibility(View.VISIBLE);
                        }else if(issimulation&&isquestion&&!islook){
                            mMail.setVisibility(View.GONE);
                            perch.setVisibility(View.VISIBLE);

                        }else if(!issimulation&&!isquestion&&!islook){
                            // With all three flags off, the whole row in linear is hidden.
                            linear.setVisibility(View.GONE);
                        }
                        else if(!issimulation&&isquestion&&!islook){
                            // Here only the question bank is allowed, so the simulation entry is
                            // removed and the mail entry is kept INVISIBLE so that it still takes
                            // up space.
                            user_simulation.setVisibility(View.GONE);
                            perch.setVisibility(View.VISIBLE);
                            mMail.setVisibility(View.INVISIBLE);
                        }
                        else if(!issimulation&&!isquestion&&islook){
                            // 模拟入口改为信件入口
                            user_simulation.setVisibility(View.VISIBLE);
                            // setCompoundDrawables draws nothing unless the drawable has bounds,
                            // so the bounds are set to its minimum size before it is placed above
                            // the text.
                            Drawable drawable = getResources().getDrawable(R.drawable.ic_message_24dp);
                            drawable.setBounds(0,0, drawable.getMinimumWidth(),drawable.getMinimumHeight());
                            user_simulation.setCompoundDrawables(null,drawable,null,null);
                            user_simulation.setText(getString(R.string.user_info_mail));
                            mQuesTV.setVisibility(View.INVISIBLE);
                            mMail.setVisibility(View.INVISIBLE);

                            // From now on, a tap on user_simulation opens the mail screen instead
                            // of the simulation screen.
                            rector = true;
                        }else if(issimulation&&!isquestion&&!islook){
                            // Simulation only: the other two entries are made INVISIBLE rather
                            // than GONE, so they still take up space in the row.
                            user_simulation.setVisibility(View.VISIBLE);
                            mMail.setVisibility(View.INVISIBLE);
                            mQuesTV.setVisibility(View.INVISIBLE);
                        }
                    }
                }, e -> showToast(MessageFactory.getMessage(e)));
    }
    /**
     * Set to true only in the getUserInfo branch that reuses the simulation entry for mail, and
     * read by onClick.
     */
    boolean rector = false;
    private void checkIsTkBuy() {
        // Asks the server whether the question bank was bought, and chooses the screen from the
        // reply once it comes back.
        Api.getInstance().mJXService
                .checkIsTkBuys()
                .compose(RxSchedulers.io_main())
                .compose(RxSchedulers.sTransformer())
                .subscribe(bink -> {
                    if (bink != null) {
                        if (bink.getBuy()) {
                            // Unit "1" opens TopicBankActivity; unit "2" opens bookexam with
                            // course 2 and the URL from the server; any other unit does nothing.
                            if (bink.getAffiliatedUnit().equals("1")) {
                                readyGo(TopicBankActivity.class);
                            }else if (bink.getAffiliatedUnit().equals("2")) {
                                Bundle bundlekmkh = new Bundle();
                                bundlekmkh.putInt("course", 2);
                                bundlekmkh.putString("url", bink.getUrl());
                                ARouter.getInstance().build("/ui/exam/bookexam")
                                        .with(bundlekmkh)
                                        .withTransition(R.anim.activity_in, R.anim.activity_out)
                                        .navigation();

                            }
                        } else {
                           // Not bought: opens the simulation screen with course 1, whereas the
                           // simulation entry itself passes course 0.
                           Bundle bundlekmkh = new Bundle();
                           bundlekmkh.putInt("course", 1);
                            ARouter.getInstance().build("/ui/course/simulation")
                                    .with(bundlekmkh)
                                    .withTransition(R.anim.activity_in, R.anim.activity_out)
                                    .navigation();
                        }
                    }
                }, e -> showToast(MessageFactory.getMessage(e)));
    }

    /**
     * visible is true when the institution name is empty: the description and bind button are then
     * shown, and the study and assessment entries are hidden; a non-empty name gives the reverse.
     */
    private void changeView(boolean visible) {
        mDescTV.setVisibility(visible ? View.VISIBLE : View.GONE);//驾校描述
        mBindBTN.setVisibility(visible ? View.VISIBLE : View.GONE);//绑定按钮
        mStudyTV.setVisibility(visible ? View.GONE : View.VISIBLE);
        muser_look.setVisibility(visible ? View.GONE : View.VISIBLE);//科目考核
    }


}
