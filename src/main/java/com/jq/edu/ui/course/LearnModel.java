/*
 * Implements the learning model by forwarding each call to movieService on the shared Api instance
 * and composing the result with RxSchedulers.io_main(), so callers only need to subscribe.
 */
package com.jq.edu.ui.course;

import com.jq.edu.api.Api;
import com.jq.edu.data.entity.CourseListInfo;
import com.jq.edu.data.entity.Response;
import com.jq.edu.utils.RxSchedulers;

import java.util.TreeMap;

import okhttp3.MultipartBody;

import rx.Observable;

public class LearnModel implements LearnContract.Model {

    @Override
    public Observable<CourseListInfo> courseList(String identity,String stunum,int page) {
        // Only the course list also applies sTransformer() after the scheduler transformer; the
        // other four methods return their Response stream without it.
        return Api.getInstance().movieService.courseList(identity,stunum,page).compose(RxSchedulers.io_main()).compose(RxSchedulers.sTransformer());
    }

    @Override
    public Observable<Response> getUpdatecourse(TreeMap<String, Object> map) {
        return Api.getInstance().movieService.getUpdatecourse(map).compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<Response> learningRecord(String type,TreeMap<String, Object> map) {
        return Api.getInstance().movieService.learningRecord(type, map).compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<Response> learnRecordPhone(String type, MultipartBody.Part file,TreeMap<String, Object> treeMap) {
        // Sends the multipart part and the form map in one request; the presenter builds the part.
        return Api.getInstance().movieService.learnRecordPhone(type,file,treeMap).compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<Response> updataFristStudyId(int recordId, int studyId) {
        return Api.getInstance().movieService.updataFristStudyId(recordId,studyId).compose(RxSchedulers.io_main());
    }
}
