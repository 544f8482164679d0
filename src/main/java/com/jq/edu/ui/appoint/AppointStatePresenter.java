/*
 * Builds the signed request fields for a student's appointment detail, check-in, check-out and
 * check-out preparation. It sends them through the model and passes each result, or each error
 * message, to the view. All four calls share one TreeMap and the user read from SpUtil, both set
 * in onStart, so onStart has to run first. Each subscription is added to mRxManage.
 */
package com.jq.edu.ui.appoint;

import com.evvemex.bsdk.crypt.Md5;
import com.jq.edu.api.exception.MessageFactory;
import com.jq.edu.data.entity.AppointInfo;
import com.jq.edu.data.entity.UserInfo;
import com.jq.edu.utils.SpUtil;

import java.io.File;
import java.util.TreeMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class AppointStatePresenter extends AppointStateContract.Presenter {
    private UserInfo info;
    /**
     * Every request reuses this map and only stuLogin clears it, so entries put by earlier calls
     * stay and are sent along with later getDetailInfo, studentSignOut and SignOutInit requests.
     */
    private TreeMap<String, Object> treeMap;

    @Override
    public void onStart() {
        super.onStart();
        // The user is read only once here, so a user change after onStart is not seen until
        // onStart runs again.
        info = SpUtil.getUser();
        treeMap = new TreeMap<>();
    }

    /**
     * 获得详情
     *
     * @param appointInfo 预约信息
     */

    @Override
    public void getDetailInfo(AppointInfo appointInfo) {
        treeMap.put("stunum", info.getStunum());
        treeMap.put("token", info.getToken());
        treeMap.put("simunum", appointInfo.getSimunum());
        treeMap.put("plannum", appointInfo.getPlannum());
        mRxManage.add(mModel.getDetail(treeMap)
                .subscribe(detailInfo -> {
                    mView.showDetailInfo(detailInfo);
                }, e -> {
                    mView.showError(MessageFactory.getMessage(e));
                }));
    }

    /**
     * 学员签退
     *
     * @param filename    图片地址
     * @param coach_num   教练编号
     * @param type        类型
     * @param latitude    纬度
     * @param longitude   经度
     */

    @Override
    public void studentSignOut(String filename, String coach_num, int type, double latitude, double longitude) {
        File file = new File(filename);
        long dt = System.currentTimeMillis();
        // The file is attached as the studentPhoto form part, and its name becomes the part's
        // filename.
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/jpg"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("studentPhoto", file.getName(), requestFile);
        treeMap.put("student_num", info.getStunum());
        treeMap.put("coach_login_num", SpUtil.getcoachLoginNum());
        treeMap.put("student_login_num", SpUtil.getStudentloginNum());
        treeMap.put("coach_num", coach_num);
        treeMap.put("longitude", longitude);
        treeMap.put("latitude", latitude);
        treeMap.put("type", type);
        treeMap.put("dt", dt);
        // The key is the uppercased MD5 of a fixed prefix plus the four characters at indices 2 to
        // 5 of the dt sent in the same request; for example, dt 1234567890123 gives the suffix
        // 3456. The key must therefore be computed from this exact dt.
        String key = "YOUR_LOGINOUT_SALT#" + String.valueOf(dt).substring(2, 6);
        String Key = MD5encrypt(key);
        treeMap.put("key", Key);
        mRxManage.add(mModel.studentSignOut(part, treeMap).subscribe(stuLoginOutInfo -> {
            mView.studentSignOutSuccess(stuLoginOutInfo);
        }, e -> {
            mView.showError(MessageFactory.getMessage(e));
        }));
    }

    /**
     * 学员签到
     *
     * @param filename    图片地址
     * @param coach_num   教练编号
     * @param apply_num   预约编号
     * @param latitude    纬度
     * @param longitude   经度
     * @param type        类型
     */

    @Override
    public void stuLogin(String filename, String coach_num, String apply_num, double latitude, double longitude, int type) {
        // The map is cleared first, so this request carries only the fields put below and none
        // left by earlier calls.
        treeMap.clear();
        treeMap.put("coach_num", coach_num);
        treeMap.put("student_num", info.getStunum());
        File file = new File(filename);
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/jpg"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("studentPhoto", file.getName(), requestFile);
        treeMap.put("apply_num", apply_num);
        treeMap.put("longitude", longitude);
        treeMap.put("latitude", latitude);
        treeMap.put("type", type);
        long dt = System.currentTimeMillis();
        treeMap.put("dt", dt);
        String key = "YOUR_LOGININ_SALT#" + String.valueOf(dt).substring(2, 6);
        String Key = MD5encrypt(key);
        treeMap.put("key", Key);
        mRxManage.add(mModel.getStulogin(part, treeMap)
                .subscribe(stuLoginInfo -> {
                    mView.loginSuccess(stuLoginInfo);
                }, e -> {
                    mView.showError(MessageFactory.getMessage(e));
                }));
    }

    /**
     * 获得签退时需要的数据
     *
     */

    @Override
    public void SignOutInit() {
        long dt = System.currentTimeMillis();
        // This uses the same key scheme as the other signed calls, with its own prefix, and dt and
        // key are put together so that they match.
        String key = "YOUR_LOGININIT_SALT#" + String.valueOf(dt).substring(2, 6);
        String Key = MD5encrypt(key);
        treeMap.put("student_num", info.getStunum());
        treeMap.put("dt", dt);
        treeMap.put("key", Key);
        mRxManage.add(mModel.SignOutInit(treeMap)
                .subscribe(signOutInit -> {
                    mView.getSignOutInit(signOutInit);
                }, e -> {
                    mView.showError(MessageFactory.getMessage(e));
                }));
    }

    private String MD5encrypt(String str) {
        // Uppercasing here means every key value sent is in upper case, whatever case Md5.encrypt
        // returns.
        String Key = Md5.encrypt(str);
        return Key.toUpperCase();
    }


}
