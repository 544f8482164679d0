/*
 * Declares the register screen's three roles. A Presenter requests an SMS code and submits
 * registration, a Model returns the matching network Observables, and a View receives each
 * Response.
 */
package com.jq.edu.ui.login;

import com.jq.edu.base.BaseModel;
import com.jq.edu.base.BasePresenter;
import com.jq.edu.base.BaseView;
import com.jq.edu.data.entity.Response;

import rx.Observable;

public interface RegisterContract {
    abstract class Presenter extends BasePresenter<Model,View> {
        public abstract void getCode(String phone);
        /**
         * Parameters follow the same order as Model.register.
         */
        public abstract void register(String phone,String code,String name,String idCard,String num);
    }

    interface Model extends BaseModel {
        Observable<Response> getValideCode(String phone);

        Observable<Response> register(String phone, String code, String name, String idCard, String num);
    }

    interface View extends BaseView {
        void getCodeRespone(Response response);
        void registerResponse(Response response);
    }
}
