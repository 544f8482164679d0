/*
 * Drives the learning screen's network work. Each method builds request values from its arguments
 * and the cached user, calls the model, and hands the subscription to mRxManage. Results go to the
 * view on success and to showMessage on error. A record id of 0 is replaced by
 * SpUtil.getLearningId() in three of the methods.
 */
package com.jq.edu.ui.course;

import android.text.TextUtils;

import com.jq.edu.api.exception.MessageFactory;
import com.jq.edu.data.entity.UserInfo;
import com.jq.edu.utils.LogUtils;
import com.jq.edu.utils.SpUtil;

import java.io.File;
import java.util.TreeMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class LearnPresenter extends LearnContract.Presenter {
    /**
     * Read once, when the presenter is created, so later changes to the stored user are not seen;
     * getCourseList and signOff read from it.
     */
    private UserInfo userInfo = SpUtil.getUser();
    /**
     * Shared by getUpdataCourse and signOff, which use different record keys, so each one clears
     * it first to stop keys left over from the other call.
     */
    private TreeMap<String,Object> treeMap = new TreeMap<>();
    @Override
    public void getCourseList(int page,boolean isRefresh) {
        mRxManage.add(mModel.courseList(String.valueOf(userInfo.getProviderId()),userInfo.getStunum(),page)
                .subscribe(apiDataResponse -> {
                    mView.showCourseList(apiDataResponse,isRefresh);
                },throwable -> {
                    mView.showMessage(MessageFactory.getMessage(throwable));
                }));
    }

    @Override
    public void getUpdataCourse(int id, int endtimepoint,int validtime  ,int count,int recordId) {
        treeMap.clear();
        treeMap.put("id",id);
        treeMap.put("endTimePoint",endtimepoint);
        // Uses integer division, so a validtime of 150 is sent as 2 and any value under 60 is sent
        // as 0.
        treeMap.put("validTime",validtime/60);
        treeMap.put("studyCount",count);

        // With a recordId of 0 and a stored learning id of 42, the request carries 42; any other
        // recordId is sent as given.
        int leanId = recordId == 0 ? SpUtil.getLearningId() :recordId;
        treeMap.put("LearningRecordId",leanId);
        LogUtils.d("[id]"+id+" [endtime]"+endtimepoint+" [validtime]"+validtime+" [count]"+count);
        mRxManage.add(mModel.getUpdatecourse(treeMap)
                .subscribe(response -> {
                    // Responses with any other code are dropped silently, whereas signOff and
                    // getUpdataId show the server message.
                    if (response.getCode() == 200){
                        mView.getNextCourse(response);
                    }
                },throwable -> {
                    mView.showMessage(MessageFactory.getMessage(throwable));
                }));
    }

    @Override
    public void signOff(int id, int starttimepoint, int endtimepoint, int count, int recordid, int validtime, String file, int type) {
        treeMap.clear();
        treeMap.put("stunum",userInfo.getStunum());
        treeMap.put("id",id);
        treeMap.put("startTimePoint",starttimepoint);
        treeMap.put("endTimePoint",endtimepoint);
        treeMap.put("studyCount",count);
        // Applies the same zero fallback, but this call sends the id under the key "recordId".
        int learType = recordid == 0 ? SpUtil.getLearningId() :recordid;
        treeMap.put("recordId",learType);
        treeMap.put("validTime",validtime/60);
        LogUtils.d("[startTime] "+starttimepoint+" [endTime]"+endtimepoint+" [count]"+count+" [validtime]"+validtime);
        // A photo is uploaded only for type 0 with a non-empty path; any other type, or a null or
        // empty path, sends the same fields with no file.
        if (type == 0 && !TextUtils.isEmpty(file)){
            File mfile = new File(file);
            RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpg"), mfile);
            // MultipartBody.Part  和后端约定好Key，这里的partName是用file
            MultipartBody.Part part = MultipartBody.Part.createFormData("file", mfile.getName(), requestBody);
            //带照片签退
            mRxManage.add(mModel.learnRecordPhone("signoff",part,treeMap)
                    .subscribe(response -> {
                        if (response.getCode() == 200){
                            mView.signOut(response);
                        }else{
                            mView.showMessage(response.getMsg());
                        }
                    },throwable -> {
                        mView.showMessage(MessageFactory.getMessage(throwable));
                    }));
        }else{
            // Both branches send the "signoff" type and report through signOut on code 200, or
            // through the server message otherwise.
            mRxManage.add(mModel.learningRecord("signoff",treeMap)
                    .subscribe(response -> {
                        if (response.getCode() == 200){
                            mView.signOut(response);
                        }else{
                            mView.showMessage(response.getMsg());
                        }
                    },throwable -> {
                        mView.showMessage(MessageFactory.getMessage(throwable));
                    }));
        }
    }

    @Override
    public void getUpdataId(int recordId, int studyId) {
        int mId = recordId == 0 ? SpUtil.getLearningId() : recordId;
        LogUtils.d(" [learningRecordId] "+mId+" [lastStudyId] "+studyId);
        mRxManage.add(mModel.updataFristStudyId(mId,studyId)
                .subscribe(response -> {
                    if (response.getCode() == 200){
                        mView.updataSuccess();
                    }else{
                        mView.showMessage(response.getMsg());
                    }
                },throwable -> {
                    mView.showMessage(MessageFactory.getMessage(throwable));
                }));
    }
}
