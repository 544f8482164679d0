/*
 * Declares the MVP contract for the appointment-state screen. The Model exposes Rx Observables for
 * detail lookup, photo sign-in, sign-out initialisation and photo sign-out, and the Presenter
 * takes screen values for those four steps. The View gets one callback per result plus error text.
 * On the training path, the activity calls SignOutInit before studentSignOut.
 */
package com.jq.edu.ui.appoint;

import com.jq.edu.base.BaseModel;
import com.jq.edu.base.BasePresenter;
import com.jq.edu.base.BaseView;
import com.jq.edu.data.entity.AppointInfo;
import com.jq.edu.data.entity.DetailInfo;
import com.jq.edu.data.entity.SignOutInit;
import com.jq.edu.data.entity.StuLoginInfo;
import com.jq.edu.data.entity.StuLoginOutInfo;

import java.util.TreeMap;

import okhttp3.MultipartBody;

import rx.Observable;

public interface AppointStateContract {
    interface View extends BaseView {
        void showDetailInfo(DetailInfo detail);

        void showError(String message);

        void loginSuccess(StuLoginInfo data);

        void getSignOutInit(SignOutInit data);

        void studentSignOutSuccess(StuLoginOutInfo stuLoginInfo);

    }

    interface Model extends BaseModel {
        Observable<DetailInfo> getDetail(TreeMap<String, Object> params);

        Observable<StuLoginInfo> getStulogin(MultipartBody.Part file, TreeMap<String, Object> description);

        Observable<SignOutInit> SignOutInit(TreeMap<String, Object> description);

        Observable<StuLoginOutInfo> studentSignOut(MultipartBody.Part file, TreeMap<String, Object> description);

    }

    abstract class Presenter extends BasePresenter<Model, View> {
        public void onStart() {
        }

        /**
         * Takes the whole AppointInfo; the activity calls it only when that extra was read.
         */
        public abstract void getDetailInfo(AppointInfo info);

        public abstract void stuLogin(String path, String coachnum, String simunum, double latitude, double longitude, int getpart);

        public abstract void SignOutInit();

        /**
         * Unlike stuLogin, this passes no simunum, and the type argument comes before the
         * coordinates.
         */
        public abstract void studentSignOut(String imgPath, String coach_num, int type, double latitude, double longitude);
    }
}
