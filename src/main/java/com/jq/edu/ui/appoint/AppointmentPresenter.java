/*
 * Drives the appointment screen: each public method sends one query through the model, adds the
 * subscription to mRxManage, and hands the result to the view or turns any error into a message
 * through MessageFactory. The user is read from SpUtil once, when the presenter is created. A
 * single TreeMap is reused for every request, so keys put by an earlier call, such as stunum and
 * token from getSchedule, are still present when a later request is sent.
 */
package com.jq.edu.ui.appoint;

import android.text.TextUtils;

import com.jq.edu.api.exception.MessageFactory;
import com.jq.edu.data.entity.UserInfo;
import com.jq.edu.utils.SpUtil;

import java.util.Locale;
import java.util.TreeMap;

public class AppointmentPresenter extends AppointmentContract.Presenter {
    private UserInfo info = SpUtil.getUser();
    private TreeMap<String, Object> treeMap = new TreeMap<>();

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void getAppointCoaches() {
        mRxManage.add(mModel
                .getAppointCoach()
                .subscribe(info -> mView.showCoaches(info),
                        e -> mView.showMessage(MessageFactory.getMessage(e))));
    }

    @Override
    public void getWeekCourse(String date, String coachNum, int part, int isSimulate) {
        treeMap.put("date", date);
        treeMap.put("coachnum", coachNum);
        treeMap.put("part", part);
        treeMap.put("isSimulate", isSimulate);
        mRxManage.add(mModel
                .getWeekCourses(treeMap)
                .subscribe(list -> mView.showWeekCourse(list),
                        e -> mView.showMessage(MessageFactory.getMessage(e))));
    }

    @Override
    public void getSchedule(String date, String coachNum, int part, int isSimulate) {
        String s = checkDate(date);
        // checkDate returns null when the date does not split into three dash-separated parts; the
        // user then sees an error message and no request is made.
        if (TextUtils.isEmpty(s)) {
            mView.showMessage("日期不正确");
            return;
        }
        treeMap.put("date", s);
        treeMap.put("coachnum", coachNum);
        treeMap.put("part", part);
        treeMap.put("isSimulate", isSimulate);
        // Only the schedule query adds the student number and token, both taken from the stored
        // user.
        treeMap.put("stunum", info.getStunum());
        treeMap.put("token", info.getToken());
        mRxManage.add(mModel
                .getDayCourse(treeMap)
                .subscribe(list -> mView.showSchedule(list),
                        e -> mView.showMessage(MessageFactory.getMessage(e))));
    }

    @Override
    public void getAppointState(String planNum, String coachNum) {
        treeMap.put("plannum", planNum);
        treeMap.put("coachNum", coachNum);
        mRxManage.add(mModel
                .getAppointState(treeMap)
                .subscribe(response -> {
                            // A null response shows a fixed failure text, code 200 tells the view
                            // to refresh through getAppoints, and any other code shows the
                            // server's message.
                            if (response != null) {
                                if (response.getCode() == 200) {
                                    mView.getAppoints();
                                    return;
                                }
                                mView.showMessage(response.getMessage());
                                return;
                            }
                            mView.showMessage("预约失败");
                        },
                        e -> mView.showMessage(MessageFactory.getMessage(e))));
    }

    /**
     * Normalises a dash-separated date by zero-padding any part of the wrong length, the year to 4
     * digits and the month and day to 2, so a month part "3" becomes "03"; a part that needs
     * padding but is not numeric makes Integer.parseInt throw NumberFormatException.
     */
    private String checkDate(String s) {
        String[] split = s.split("-");
        if (split.length != 3) {
            return null;
        }
        if (split[0].length() != 4) {
            split[0] = String.format(Locale.CHINA, "%04d", Integer.parseInt(split[0]));
        }
        if (split[1].length() != 2) {
            split[1] = String.format(Locale.CHINA, "%02d", Integer.parseInt(split[1]));
        }
        if (split[2].length() != 2) {
            split[2] = String.format(Locale.CHINA, "%02d", Integer.parseInt(split[2]));
        }
        return split[0] + "-" + split[1] + "-" + split[2];
    }
}
