/*
 * Drives the appointment-list screen. onStart reads the saved user once, and the other methods
 * build request parameters in one shared TreeMap and subscribe to the Model, routing each result
 * or error to the View. onStart must run before any other method, because the map and the user
 * stay null until then. stuLogin clears the map before filling it, while the two page loads only
 * overwrite their four keys.
 */
package com.jq.edu.ui.appoint;

import com.evvemex.bsdk.crypt.Md5;
import com.jq.edu.api.exception.MessageFactory;
import com.jq.edu.data.entity.UserInfo;
import com.jq.edu.utils.SpUtil;

import java.io.File;
import java.util.TreeMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class AppointManagerPresenter extends AppointManagerContract.Presenter {

    private TreeMap<String, Object> treeMap = null;
    private UserInfo info = null;

    @Override
    public void onStart() {
        super.onStart();
        info = SpUtil.getUser();
        treeMap = new TreeMap<>();
    }

    @Override
    public void stuLogin(String path, String coachnum, String simunum, double latitude, double longitude, int getpart) {
        treeMap.clear();
        treeMap.put("coach_num", coachnum);
        treeMap.put("student_num", info.getStunum());
        File file = new File(path);
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/jpg"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("studentPhoto", file.getName(), requestFile);
        treeMap.put("apply_num", simunum);
        treeMap.put("longitude", longitude);
        treeMap.put("latitude", latitude);
        treeMap.put("type", getpart);
        long timeMillis = System.currentTimeMillis();
        treeMap.put("dt", timeMillis);
        String s = timeMillis + "";
        // Takes four digits starting at index 2 of the millisecond timestamp; for 1234567890123
        // this gives 3456. The key and dt therefore come from one reading of the clock.
        String substring = s.substring(2, 2 + 4);
        // 签名: 盐 + 时间戳片段, 再取大写 MD5
        String sb = "<LOGIN_KEY_SALT>" + substring;
        treeMap.put("key", MD5encrypt(sb));
        // The subscription is handed to mRxManage rather than kept here, and MessageFactory turns
        // any error into display text before it reaches the View.
        mRxManage.add(mModel.getStulogin(body, treeMap)
                .subscribe(data -> mView.loginSuccess(data),
                        e -> mView.showError(MessageFactory.getMessage(e))

                ));
    }

    private String MD5encrypt(String string) {
        return Md5.encrypt(string).toUpperCase();
    }

    @Override
    public void loadAppoint(int page) {
        treeMap.put("stunum", info.getStunum());
        treeMap.put("token", info.getToken());
        treeMap.put("inscode", info.getInscode());
        treeMap.put("page", page);

        mRxManage.add(mModel.loadAppoint(treeMap)
                .subscribe(appointlist -> mView.showAppoint(appointlist),
                        e -> mView.showError(MessageFactory.getMessage(e))));
    }

    @Override
    public void loadMoreData(int page) {
        treeMap.put("stunum", info.getStunum());
        treeMap.put("token", info.getToken());
        treeMap.put("inscode", info.getInscode());
        treeMap.put("page", page);
        mRxManage.add(mModel.loadAppoint(treeMap)
                .subscribe(appointInfoList -> mView.showMoreData(appointInfoList),
                        e -> mView.showError(MessageFactory.getMessage(e))));
    }


}
