/*
 * Serves the appointment model by forwarding each query to the mJXService of the Api singleton and
 * composing RxSchedulers transformers onto the returned Observable. The parameter map is passed
 * through as given.
 */
package com.jq.edu.ui.appoint;

import com.jq.edu.api.Api;
import com.jq.edu.data.entity.CoachInfo;
import com.jq.edu.data.entity.Response;
import com.jq.edu.data.entity.StateInfo;
import com.jq.edu.data.entity.WeekInfo;
import com.jq.edu.data.model.DayCourse;
import com.jq.edu.utils.RxSchedulers;

import java.util.List;
import java.util.TreeMap;

import rx.Observable;

public class AppointmentModel implements AppointmentContract.Mode {
    @Override
    public Observable<CoachInfo> getAppointCoach() {
        // io_main is composed before sTransformer here and in both course queries; getAppointState
        // composes only io_main.
        return Api.getInstance().mJXService
                .getCoaches()
                .compose(RxSchedulers.io_main())
                .compose(RxSchedulers.sTransformer());
    }

    @Override
    public Observable<List<WeekInfo>> getWeekCourses(TreeMap<String, Object> map) {
        return Api.getInstance().mJXService
                .getWeekCourses(map)
                .compose(RxSchedulers.io_main())
                .compose(RxSchedulers.sTransformer());
    }

    @Override
    public Observable<List<DayCourse>> getDayCourse(TreeMap<String, Object> map) {
        return Api.getInstance().mJXService
                .getDayCourse(map)
                .compose(RxSchedulers.io_main())
                .compose(RxSchedulers.sTransformer());
    }

    @Override
    public Observable<Response<StateInfo>> getAppointState(TreeMap<String, Object> map) {
        // Without sTransformer the result stays typed as Response<StateInfo>, so the presenter
        // does the code and message check itself.
        return Api.getInstance().mJXService
                .getAppointState(map)
                .compose(RxSchedulers.io_main());
    }
}
