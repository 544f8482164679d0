/*
 * Declares the three roles of the appointment screen: the Presenter asks the Mode for data, the
 * Mode answers with rx Observables, and the Presenter pushes results or error text into the View.
 * Query parameters travel as TreeMap maps, which keep their keys in sorted order.
 */
package com.jq.edu.ui.appoint;

import com.jq.edu.base.BaseModel;
import com.jq.edu.base.BasePresenter;
import com.jq.edu.base.BaseView;
import com.jq.edu.data.entity.CoachInfo;
import com.jq.edu.data.entity.Response;
import com.jq.edu.data.entity.StateInfo;
import com.jq.edu.data.entity.WeekInfo;
import com.jq.edu.data.model.DayCourse;

import java.util.List;
import java.util.TreeMap;

import rx.Observable;

public interface AppointmentContract {

    interface View extends BaseView {
        void showCoaches(CoachInfo info);

        void showWeekCourse(List<WeekInfo> courseInfos);

        void showSchedule(List<DayCourse> courseInfos);

        @Override
        void showMessage(String message);

        /**
         * The presenter calls this after an appointment-state reply with code 200.
         */
        void getAppoints();
    }

    interface Mode extends BaseModel {

        Observable<CoachInfo> getAppointCoach();

        Observable<List<WeekInfo>> getWeekCourses(TreeMap<String,Object> map);

        Observable<List<DayCourse>> getDayCourse(TreeMap<String,Object> map);

        /**
         * Unlike the other queries this keeps the Response wrapper, so the caller can read its
         * code and message.
         */
        Observable<Response<StateInfo>> getAppointState(TreeMap<String, Object> map);
    }


    abstract class Presenter extends BasePresenter<Mode, View> {

        public void onStart() {
        }

        public abstract void getAppointCoaches();

        public abstract void getWeekCourse(String date, String coachNum, int part, int isSimulate);

        public abstract void getSchedule(String date, String coachNum, int part, int isSimulate);

        public abstract void getAppointState(String planNum, String coachNum);
    }

}
