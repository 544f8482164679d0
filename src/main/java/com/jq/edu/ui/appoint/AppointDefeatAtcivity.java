/*
 * Screen for cancelling one appointment: it reads the appointment ids from the launching intent,
 * checks the typed reason and the chosen radio button, then asks the presenter to cancel. On
 * success it posts an AppointEvent so the appointment list can reload, shows the server message
 * and closes. On failure it shows the error and stays open so the user can retry.
 */
package com.jq.edu.ui.appoint;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.jq.edu.R;
import com.jq.edu.base.BaseActivity;
import com.jq.edu.data.entity.AppointInfo;
import com.jq.edu.data.entity.DetailInfo;
import com.jq.edu.data.event.AppointEvent;
import com.jq.edu.utils.AStringUtil;

import org.greenrobot.eventbus.EventBus;

public class AppointDefeatAtcivity extends BaseActivity<AppointDefeatPresenter, AppointDefeatModel>
    implements AppointDefeatContract.View {
  @BindView(R.id.btnContinue) Button btnContinue;
  @BindView(R.id.btnCancel) Button btnCancel;
  @BindView(R.id.rbSomething) RadioButton rbSomething;
  @BindView(R.id.rbDody) RadioButton rbDody;
  @BindView(R.id.etMessage) EditText etMessage;

  private DetailInfo detailInfo;
  private String simunum;
  private String plannum;
  private AppointInfo appointInfo;
  private String reason;

  @Override
  protected boolean isBindEventBusHere() {
    return false;
  }

  @Override
  protected int getLayoutRes() {
    return R.layout.activity_appoint_defeat;
  }

  @Override
  protected void initView() {
    setToolbarTitle(getString(R.string.appoint_cancel));
    initData();
  }

  /**
   * Either extra may be present; when both are, the values from appointInfo win because they are
   * read second. If neither is present, simunum and plannum stay null and are passed on as null.
   */
  private void initData() {
    cannelDialog();
    detailInfo = (DetailInfo) getIntent().getSerializableExtra("appoint_detail");
    appointInfo = (AppointInfo) getIntent().getSerializableExtra("appoint_detail_info");
    if (detailInfo != null) {
      simunum = detailInfo.getSimunum();
      plannum = detailInfo.getPlannum();
    }
    if (appointInfo != null) {
      simunum = appointInfo.getSimunum();
      plannum = appointInfo.getPlannum();
    }
  }

  @Override public void showMessage(String message) {

  }



  @Override protected void initPresenter() {
    presenter.setVM(this, mModel);
  }

  /**
   * The event is posted before finish so the list screen sets its refresh flag, which it acts on
   * in its onRestart.
   */
  @Override public void cancellAppoint(String message) {
    cannelDialog();
    EventBus.getDefault().post(new AppointEvent(true));
    showToast(message);
    finish();
  }

  @Override public void showError(String errorMsg) {
    cannelDialog();
    showToast(errorMsg);
  }

  @OnClick({R.id.btnCancel, R.id.btnContinue}) public void click(View view) {
    switch (view.getId()) {
      case R.id.btnCancel:
        finish();
        break;
      case R.id.btnContinue:
        // Emoji input is rejected before anything else, so no dialog is shown and no request is
        // sent.
        reason = etMessage.getText().toString();
        boolean b = AStringUtil.containsEmoji(reason);
        if (b) {
          showToast("不支持emoji表情");
          return;
        }
        if (!rbSomething.isChecked() && !rbDody.isChecked()) {
          showToast("请选择取消预约的原因");
        } else {
          showloginDialog("");
          // Typed text takes precedence over the radio choice; a preset reason is used only when
          // the box is empty. For example, an empty box with rbDody checked sends the second
          // preset reason.
          if (reason.isEmpty()) {
            if (rbSomething.isChecked()) {
              reason = "临时有事";
            } else if (rbDody.isChecked()) {
              reason = "身体不适";
            }
          }
          presenter.cancelAppint(reason, simunum, plannum);
        }
        break;
    }
  }

  @Override
  public int getColor() {
    return 0;
  }

  @Override
  protected boolean isApplyStatusBarTranslucency() {
    return true;
  }
}
