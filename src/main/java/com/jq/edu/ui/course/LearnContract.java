/*
 * Declares the MVP pieces of the learning screen. The Model returns RxJava observables for the
 * course list, progress updates, sign-off records and the first-study-id update. The View receives
 * those results, and the Presenter, built on BasePresenter with these two types, turns the
 * screen's plain values into model calls and passes the outcomes back.
 */
package com.jq.edu.ui.course;

import com.jq.edu.base.BaseModel;
import com.jq.edu.base.BasePresenter;
import com.jq.edu.base.BaseView;
import com.jq.edu.data.entity.CourseListInfo;
import com.jq.edu.data.entity.Response;

import java.util.TreeMap;

import okhttp3.MultipartBody;

import rx.Observable;

public interface LearnContract {

    interface Model extends BaseModel {
        Observable<CourseListInfo> courseList(String identity,String stunum,int page);

        Observable<Response> getUpdatecourse(TreeMap<String, Object> map);

        Observable<Response> learningRecord(String type,TreeMap<String, Object> map);

        Observable<Response> learnRecordPhone(String type, MultipartBody.Part file,TreeMap<String, Object> treeMap);

        /**
         * Takes the record id and study id as plain ints, unlike the map-based calls above it.
         */
        Observable<Response> updataFristStudyId(int recordId,int studyId);
    }

    interface View extends BaseView{

        void showCourseList(CourseListInfo info,boolean isRefresh);

        void getNextCourse(Response info);

        void signOut(Response info);

        void updataSuccess();
    }

    abstract class Presenter extends BasePresenter<Model, View> {
        public abstract void getCourseList(int page,boolean refresh);
        public abstract void getUpdataCourse(int id,int endtimepoint,int validtime,int count,int recordId);
        /**
         * In the implementation, type and file decide whether the sign-off goes through
         * learningRecord or through learnRecordPhone with an attached photo.
         */
        public abstract void signOff(int id, int starttimepoint, int endtimepoint, int count, int recordid, int validtime,String file,int type);
        public abstract void getUpdataId(int recordId,int studyId);
    }
}
