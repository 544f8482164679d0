/*
 * Declares the appointment-list screen's MVP contract. The Model returns Rx Observables for the
 * list query and for a multipart photo sign-in. The Presenter turns page numbers and sign-in
 * inputs into those Model calls. The View receives lists, login results and error text.
 */
package com.jq.edu.ui.appoint;

import com.jq.edu.base.BaseModel;
import com.jq.edu.base.BasePresenter;
import com.jq.edu.base.BaseView;
import com.jq.edu.data.entity.AppointInfo;
import com.jq.edu.data.entity.StuLoginInfo;

import java.util.List;
import java.util.TreeMap;

import okhttp3.MultipartBody;

import rx.Observable;

public interface AppointManagerContract {
    interface View extends BaseView {

        void showAppoint(List<AppointInfo> appointlist);

        void loginSuccess(StuLoginInfo data);

        void showMoreData(List<AppointInfo> appointInfoList);

        void showError(String message);
    }

    interface Model extends BaseModel {

        Observable<List<AppointInfo>> loadAppoint(TreeMap<String, Object> params);

        Observable<StuLoginInfo> getStulogin(MultipartBody.Part file, TreeMap<String, Object> description);

    }

    abstract class Presenter extends BasePresenter<Model, View> {
        /**
         * Empty default hook; AppointManagerPresenter overrides it to set up its state before the
         * abstract calls are used.
         */
        public void onStart() {
        }

        public abstract void loadAppoint(int page);

        public abstract void stuLogin(String path, String coachnum, String simunum, double latitude, double longitude, int getpart);

        public abstract void loadMoreData(int page);
    }
}
