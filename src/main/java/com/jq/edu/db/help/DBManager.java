/*
 * Lazy, process-wide singleton that opens study_time.db through DevOpenHelper and keeps a single
 * writable DaoSession for it. getInstance is synchronized so that concurrent first calls create
 * only one instance; after that, any context passed in is ignored.
 */
package com.jq.edu.db.help;

import android.content.Context;

import com.jq.edu.db.DaoMaster;
import com.jq.edu.db.DaoSession;
import com.jq.edu.ui.App;

/**
 * 数据库（学习时长记录）的初始化与会话。
 */
public class DBManager {

    private static final String DB_NAME = "study_time.db";
    private static DBManager mInstance;
    private final DaoSession mDaoSession;

    private DBManager(Context context) {
        // The application context is used so the long-lived singleton does not keep an Activity
        // alive.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context.getApplicationContext(), DB_NAME);
        mDaoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    public static synchronized DBManager getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new DBManager(context);
        }
        return mInstance;
    }

    /**
     * App.isShow 里已初始化；未初始化时用应用上下文初始化。
     */
    public static DaoSession getDaoSession() {
        return getInstance(App.getAppContext()).mDaoSession;
    }
}
