/*
 * The cancel screen's MVP contract: the model sends the cancellation parameters as an observable
 * request, the presenter builds that request from a reason and two ids, and the view receives
 * either the success message or an error.
 */
package com.jq.edu.ui.appoint;

import com.jq.edu.base.BaseModel;
import com.jq.edu.base.BasePresenter;
import com.jq.edu.base.BaseView;
import com.jq.edu.data.entity.Response;

import java.util.TreeMap;

import rx.Observable;

public class AppointDefeatContract {

  interface View extends BaseView {
    void cancellAppoint(String message);

    void showError(String errorMsg);
  }

  interface Model extends BaseModel {

    Observable<Response> cancellation(TreeMap<String, Object> strObjectHashMap);
  }

  abstract static class Presenter extends BasePresenter<Model, View> {
    @Override public void onStart() {

    }

    public abstract void cancelAppint(String reason, String simunum, String plannum);
  }
}
