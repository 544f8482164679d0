/*
 * Keeps the app's small persistent settings and cached objects in the default SharedPreferences
 * file, through static getter and setter pairs that each read or write one fixed key. init must
 * run before any other method, because every method goes through the static prefs field, which
 * stays null until then. Objects such as the user, the chosen coach or school and the consult list
 * are stored as Gson JSON strings, and doubles are stored as their raw long bits. The learning
 * record is a JSON array kept under the current user's student number. Most writes use apply,
 * which returns before the disk write; a few use commit, which writes on the calling thread.
 */
package com.jq.edu.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jq.edu.data.entity.UserInfo;
import com.jq.edu.data.model.CoachDetailItem;
import com.jq.edu.data.model.ConsultItem;
import com.jq.edu.data.model.SchoolDetailItem;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SpUtil {

    private static final String USER_LOGIN_KEY = "user_login_key";// 判断用户登录状态
    private static final String USER_INFO_KEY = "user_info_key";// 保存用户的基本信息
    private static final String USER_ACCOUNT = "user_account";// 保存用户的账号
    private static final String TRAINTYPE = "Traintype";//保存用户的type类型
    private static final String STATE = "state";//保存用户的State
    private static final String USER_LEARNINGRECORDID_KEY = "user_learningRecordId";//保存用户的learningRecordId
    private static final String USER_LASTID_KEY = "user_lastId"; //学生保存用户的lastId
    private static final String USER_LASTID_FOUR_KEY = "user_lastId_four"; //学生保存用户的lastId
    private static final String USER_ADDR = "user_addr";// 保存用户定位地址
    private static final String USER_ADDR_CODE = "user_addr_code";// 保存用户定位地址code
    private static final String USER_ADDR_LON = "user_addr_lon";// 保存用户定位地址-经度
    private static final String USER_ADDR_LAT = "user_addr_lat";// 保存用户定位地址-纬度
    private static final String FROM_JOININ = "from_joinin";// 保存用户点击“立即报名”
    private static final String SELECTED_COACH = "selected_coach";// 保存用户选中教练
    private static final String SELECTED_SCHOOL = "selected_school";// 保存用户选中驾校
    private static final String COMM_PAGE_KEY = "page";// 3Tab下的公共页面
    private static final String CONTINUE_ONE = "continue_1";
    private static final String CONTINUE_FOUR = "continue_4";
    private static final String STUDENT_LOGIN_NUM = "student_login_num"; //学员端记录登录账号
    private static final String COACH_LOGIN_NUM = "coach_login_num"; //教练端记录登录账号
    private static final String DEVICE_IMEI = "device_imei";//设备imei号
    private static final String SPLASH_PHOTO = "splash_photo";
    private static final String SPLASH_DW = "splash_dw";
    private static final String POPUP = "popup";
    private static final String SPLASH_AGREEMENT = "splash_agreement";
    private static final String DISPLAY_YN = "display_yn";
    private static final String USER_CONSULT = "user_consult";

    /**
     * Shared by every method; set by init and replaced if init is called again.
     */
    private static SharedPreferences prefs;
    /**
     * Key for setData and getData; that string is stored exactly as given, with no Gson encoding.
     */
    private static final String DATA = "data";

    /**
     * Binds the store to the default preferences file of the context's package, so any context of
     * the app reaches the same file and one call at startup is enough.
     */
    public static void init(Context m) {
        prefs = PreferenceManager.getDefaultSharedPreferences(m);
    }

    /**
     * Decodes the JSON written by saveUser; when nothing is saved, the empty default makes Gson
     * return null, so callers get a null user.
     */
    public static UserInfo getUser() {
        return new Gson().fromJson(prefs.getString(USER_INFO_KEY, ""), UserInfo.class);
    }

    /**
     * 保存用户的信息
     *
     * @param user
     */
    public static void saveUser(UserInfo user) {
        // Stores the whole object as one JSON string, so each save replaces every field written
        // before.
        prefs.edit().putString(USER_INFO_KEY, new Gson().toJson(user)).apply();
    }

    /**
     * 保存用户的账号
     *
     * @param account
     */
    public static void setAccount(String account) {
        prefs.edit().putString(USER_ACCOUNT, account).apply();
    }

    /**
     * 获取用户的账号
     *
     * @return String
     */
    public static String getAccount() {
        return prefs.getString(USER_ACCOUNT, "");
    }

    /**
     * 保存用户的当前traintype
     *
     * @param traintype
     */
    public static void setTraintype(String traintype) {
        prefs.edit().putString(TRAINTYPE, traintype).apply();
    }

    /**
     * 获取用户的当前traintype
     *
     * @return String
     */
    public static String getTraintype() {
        // Defaults to "C1" when no type has been saved, unlike the other plain string getters,
        // which default to the empty string.
        return prefs.getString(TRAINTYPE, "C1");
    }

    /**
     * 保存state
     *
     * @param state
     */
    public static void setState(String state) {
        prefs.edit().putString(STATE, state).apply();
    }

    /**
     * 获取用户的state
     *
     * @return
     */
    public static String getState() {
        return prefs.getString(STATE, "");
    }


    /**
     * 保存用户的learningRecord的id
     *
     * @param id
     */
    public static void setLearningId(int id) {
        prefs.edit().putInt(USER_LEARNINGRECORDID_KEY, id).apply();
    }

    /**
     * 获取用户的learningRecord的id
     *
     * @return int
     */
    public static int getLearningId() {
        // Reads 0 when no id has been saved, including after clearAll.
        return prefs.getInt(USER_LEARNINGRECORDID_KEY, 0);
    }

    /**
     * 保存用户的当前cid
     *
     * @param id
     */
    public static void setLastId(long id) {
        prefs.edit().putLong(USER_LASTID_KEY, id).apply();
    }

    /**
     * 获取用户的当前cid
     *
     * @return long
     */
    public static long getLastId() {
        return prefs.getLong(USER_LASTID_KEY, 0L);
    }

    /**
     * 保存用户的当前lesson
     *
     * @param id
     */
    public static void setLastIdFour(long id) {
        prefs.edit().putLong(USER_LASTID_FOUR_KEY, id).apply();
    }

    /**
     * 获取用户的当前lesson
     *
     * @return long
     */
    public static long getLastIdFour() {
        return prefs.getLong(USER_LASTID_FOUR_KEY, 0L);
    }

    /**
     * 获取登陆状态
     *
     * @return boolean
     */
    public static boolean getLogin() {
        // Stays false until setLogin(true) is called, and again after clearAll.
        return prefs.getBoolean(USER_LOGIN_KEY, false);
    }

    /**
     * 设置是否登陆
     *
     * @param login
     */
    public static void setLogin(boolean login) {
        prefs.edit().putBoolean(USER_LOGIN_KEY, login).apply();
    }


    public static boolean getDw() {
        return prefs.getBoolean(SPLASH_DW, false);
    }

    public static void setDw(boolean dw) {
        prefs.edit().putBoolean(SPLASH_DW, dw).apply();
    }

    public static void setPopup(boolean popup) {
        prefs.edit().putBoolean(POPUP, popup).apply();
    }

    public static boolean getPopup() {
        return prefs.getBoolean(POPUP, false);
    }

    public static void setPhoto(boolean photo) {
        prefs.edit().putBoolean(SPLASH_PHOTO, photo).apply();
    }

    public static boolean getPhoto() {
        return prefs.getBoolean(SPLASH_PHOTO, false);
    }

    /**
     * 获取是否同意协议
     *
     * @return boolean
     */
    public static boolean getAgreement() {
        return prefs.getBoolean(SPLASH_AGREEMENT, false);
    }

    /**
     * 设置是否同意协议
     *
     * @param isAgreement
     */
    public static void setAgreement(boolean isAgreement) {
        prefs.edit().putBoolean(SPLASH_AGREEMENT, isAgreement).apply();
    }

    /**
     * 设置是否展示剩余内容
     *
     * @param display
     */
    public static void setDisplay(boolean display) {
        prefs.edit().putBoolean(DISPLAY_YN, display).apply();
    }

    /**
     * 获取是否展示剩余内容
     *
     * @return boolean
     */
    public static boolean getDisplay() {
        return prefs.getBoolean(DISPLAY_YN, false);
    }

    /**
     * Removes every key in the file, including the per-student learning records, whose keys are
     * student numbers rather than the constants above.
     */
    public static void clearAll() {
        prefs.edit().clear().apply();
    }

    /**
     * 保存定位地址
     *
     * @param loc
     */
    public static void setLoc(String loc) {
        prefs.edit().putString(USER_ADDR, loc).apply();
    }

    /**
     * 获取定位地址
     *
     * @return String
     */
    public static String getLoc() {
        return prefs.getString(USER_ADDR, "");
    }

    /**
     * 保存定位地址code
     *
     * @param code
     */
    public static void setLocCode(String code) {
        prefs.edit().putString(USER_ADDR_CODE, code).apply();
    }

    /**
     * 获取定位地址code
     *
     * @return String
     */
    public static String getLocCode() {
        return prefs.getString(USER_ADDR_CODE, "");
    }

    /**
     * 保存定位地址-经度
     *
     * @param lon
     */
    public static void setLon(double lon) {
        // SharedPreferences has no double type, so the value is kept as its 64 IEEE-754 bits in a
        // long, and getLon rebuilds it bit for bit; for example, 103.8 reads back exactly as
        // 103.8.
        prefs.edit().putLong(USER_ADDR_LON, Double.doubleToRawLongBits(lon)).apply();
    }

    /**
     * 获取定位地址-经度
     */
    public static double getLon() {
        // With nothing saved, the default 0 bits decode to 0.0, so an unset longitude reads as
        // 0.0.
        return Double.longBitsToDouble(prefs.getLong(USER_ADDR_LON, 0));
    }

    /**
     * 保存定位地址-纬度
     *
     * @param lat
     */
    public static void setLat(double lat) {
        prefs.edit().putLong(USER_ADDR_LAT, Double.doubleToRawLongBits(lat)).apply();
    }

    /**
     * 获取定位地址-纬度
     */
    public static double getLat() {
        // Same encoding as the longitude; an unset latitude reads as 0.0.
        return Double.longBitsToDouble(prefs.getLong(USER_ADDR_LAT, 0));
    }

    /**
     * 设置用户从“立即报名”调转到登录页面
     *
     * @param apply
     */
    public static void setFromJoin(boolean apply) {
        prefs.edit().putBoolean(FROM_JOININ, apply).apply();
    }

    /**
     * 获取用户从“立即报名”调转到登录页面
     *
     * @return boolean
     */
    public static boolean getFromJoin() {
        return prefs.getBoolean(FROM_JOININ, false);
    }


    /**
     * 设置用户选择教练
     */
    public static void setSelectedCoach(CoachDetailItem item) {
        prefs.edit().putString(SELECTED_COACH, new Gson().toJson(item)).apply();
    }

    /**
     * 获取用户选择教练
     *
     * @return
     */
    public static CoachDetailItem getSelectedCoach() {
        // Returns null when no coach has been stored, because the empty default decodes to null.
        return new Gson().fromJson(prefs.getString(SELECTED_COACH, ""), CoachDetailItem.class);
    }

    /**
     * 设置用户选择驾校
     */
    public static void setSelectedSchool(SchoolDetailItem item) {
        prefs.edit().putString(SELECTED_SCHOOL, new Gson().toJson(item)).apply();
    }

    /**
     * 获取用户选择驾校
     *
     * @return
     */
    public static SchoolDetailItem getSelectedSchool() {
        // Returns null when no school has been stored, for the same reason as getSelectedCoach.
        return new Gson().fromJson(prefs.getString(SELECTED_SCHOOL, ""), SchoolDetailItem.class);
    }

    /**
     * 获取3Tab下的公共页面
     */
    public static int getPage() {
        // Defaults to -1 when no page is stored, a value distinct from page 0.
        return prefs.getInt(COMM_PAGE_KEY, -1);
    }

    /**
     * 设置3Tab下的公共页面
     */
    public static void setPage(int page) {
        // commit writes synchronously, so the value is on disk when this returns, but the calling
        // thread waits for the write.
        prefs.edit().putInt(COMM_PAGE_KEY, page).commit();
    }

    /**
     * 获取学员连续超时次数（科目一）
     */
    public static int getContinue_one() {
        return prefs.getInt(CONTINUE_ONE, 0);
    }

    /**
     * 设置学员连续超时次数（科目一）
     */
    public static void setContinue_one(int continue_one) {
        // Written with commit like setPage; the counter reads as 0 until first set.
        prefs.edit().putInt(CONTINUE_ONE, continue_one).commit();
    }

    /**
     * 获取学员连续超时次数（科目四）
     */
    public static int getContinue_four() {
        return prefs.getInt(CONTINUE_FOUR, 0);
    }

    /**
     * 设置学员连续超时次数（科目四）
     */
    public static void setContinue_four(int continue_four) {
        prefs.edit().putInt(CONTINUE_FOUR, continue_four).commit();
    }

    /**
     * 学员登录输入的用户名
     *
     * @param num
     */
    public static void setStudentloginNum(String num) {
        prefs.edit().putString(STUDENT_LOGIN_NUM, num).commit();
    }

    /**
     * 学员登录输入的用户名
     *
     * @return String
     */
    public static String getStudentloginNum() {
        return prefs.getString(STUDENT_LOGIN_NUM, "");
    }

    /**
     * 教练登录输入的用户名
     *
     * @param num
     */
    public static void setcoachLoginNum(String num) {
        prefs.edit().putString(COACH_LOGIN_NUM, num).commit();
    }

    /**
     * 教练登录输入的用户名
     *
     * @return String
     */
    public static String getcoachLoginNum() {
        return prefs.getString(COACH_LOGIN_NUM, "");
    }

    /**
     * 设置设备imei号
     *
     * @param imei
     */
    public static void setDeviceImei(String imei) {
        prefs.edit().putString(DEVICE_IMEI, imei).apply();
    }

    /**
     * 获取设备imei号
     *
     * @return
     */
    public static String getDeviceImei() {
        return prefs.getString(DEVICE_IMEI, "");
    }


    public static void setData(String data) {
        prefs.edit().putString(DATA, data).apply();
    }

    public static String getData() {
        return prefs.getString(DATA, "");
    }

    /**
     * Serialises the whole list as one JSON array; an empty list is stored as [] and a null list
     * as the text null, which getConsult reads back as null.
     */
    public static void setConsult(List<ConsultItem> list) {
        prefs.edit().putString(USER_CONSULT, new Gson().toJson(list)).apply();
    }

    /**
     * The anonymous TypeToken subclass keeps the element type at run time, which List.class alone
     * would lose, so Gson builds ConsultItem objects; with nothing saved the result is null.
     */
    public static List<ConsultItem> getConsult() {
        return new Gson().fromJson(prefs.getString(USER_CONSULT, ""), new TypeToken<List<ConsultItem>>() {
        }.getType());
    }


    /**
     * 设置学习记录
     *
     * @param map
     */
    public static void setLearnRecord(Map<String, Object> map) {
        // The record's key is the saved user's student number, so each student on the device keeps
        // a separate record; a user must have been saved first.
        String num = getUser().getStunum();
        putHashMap(num, map);
    }

    /**
     * 获取学习记录
     *
     * @return
     */
    public static Map<String, Object> getLearnRecord() {
        String num = getUser().getStunum();
        // Every value comes back as a string, whatever type was stored; see getTreeMap.
        return getTreeMap(num);
    }

    /**
     * 清除学习记录
     */
    public static void clearLearnRecord() {
        String num = getUser().getStunum();
        // Putting null for a key removes it from SharedPreferences, so getLearnRecord then returns
        // null.
        prefs.edit().putString(num, null).apply();
    }


    /**
     * Writes the map as a JSON array holding one object with a member per entry; for example,
     * {a=1} becomes [{"a":1}]. An entry that JSONObject rejects, such as a non-finite double, is
     * logged and skipped while the rest are still written, and JSONObject.put drops entries whose
     * value is null.
     */
    private static void putHashMap(String key, Map<String, Object> map) {
        JSONArray jsonArray = new JSONArray();
        Iterator<Map.Entry<String, Object>> iterator = map.entrySet()
                .iterator();
        JSONObject jsonObject = new JSONObject();
        while (iterator.hasNext()) {
            Map.Entry<String, Object> entry = iterator.next();
            try {
                jsonObject.put(entry.getKey(), entry.getValue());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        jsonArray.put(jsonObject);
        prefs.edit().putString(key, jsonArray.toString()).apply();
    }

    /**
     * Merges the members of every object in the stored array into one TreeMap, so keys come back
     * sorted and a later object wins on a repeated key. An absent or empty entry yields null; a
     * parse error is logged and the entries read before it are returned.
     */
    private static Map<String, Object> getTreeMap(String key) {
        Map<String, Object> map = new TreeMap<>();
        String data = prefs.getString(key, "");
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        try {
            JSONArray jsonArray = new JSONArray(data);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                JSONArray jsonArray2 = jsonObject.names();
                // names() is null for an object with no members, which putHashMap writes for an
                // empty map, so that case yields an empty map.
                if (jsonArray2 != null) {
                    for (int j = 0; j < jsonArray2.length(); j++) {
                        String keys = jsonArray2.getString(j);
                        // getString coerces any value to text, so a stored 1 reads back as "1".
                        map.put(keys, jsonObject.getString(keys));
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }

}
