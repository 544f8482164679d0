/*
 * Builds the cancellation request from the stored user plus the reason and ids, subscribes to the
 * model, and reports either the server message or a mapped error to the view.
 */
package com.jq.edu.ui.appoint;

import com.jq.edu.api.exception.MessageFactory;
import com.jq.edu.data.entity.UserInfo;
import com.jq.edu.utils.SpUtil;

import java.util.TreeMap;

public class AppointDefeatPresenter extends AppointDefeatContract.Presenter {

  private UserInfo info = null;
  private TreeMap<String, Object> treeMap = null;

  /**
   * The user and the parameter map are created only here, so cancelAppint needs onStart to have
   * run first.
   */
  @Override public void onStart() {
    super.onStart();
    info = SpUtil.getUser();
    treeMap = new TreeMap<>();
  }
  @Override
  public void cancelAppint(String reason, String simunum, String plannum) {
    // Each put overwrites the previous value under the same key, so repeated calls reuse one map
    // with the latest values.
    treeMap.put("stunum", info.getStunum());
    treeMap.put("token", info.getToken());
    treeMap.put("reason", reason);
    treeMap.put("simunum", simunum);
    treeMap.put("plannum", plannum);
    mRxManage.add(mModel.cancellation(treeMap).subscribe(response -> {
      mView.cancellAppoint(response.getMessage());
    }, throwable -> {
      mView.showError(MessageFactory.getMessage(throwable));
    }));
  }
}
