/*
 * Defines the coach list screen's three roles. The model supplies an Observable list of coaches.
 * The view receives either that list or an error message. The presenter is tied to both through
 * BasePresenter and starts the load. showCoachList takes an int mode from the caller, and onStart
 * does nothing by default.
 */
package com.jq.edu.ui.appoint;

import com.jq.edu.base.BaseModel;
import com.jq.edu.base.BasePresenter;
import com.jq.edu.base.BaseView;
import com.jq.edu.data.entity.CoachListInfo;

import java.util.List;

import rx.Observable;

public interface CoachListContract {
    interface Model extends BaseModel {
        Observable<List<CoachListInfo>> getCoachList();
    }

    interface View extends BaseView {
        void showCoachList(List<CoachListInfo> coachInfoPage);
        void showMessage(String s);
    }

    abstract class Presenter extends BasePresenter<Model,View> {
        public void onStart() {
        }

        public abstract void showCoachList(int isSimulate);
    }
}
