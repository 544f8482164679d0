/*
 * Entry point of the greenDAO schema. The constructor registers StudyTimeDao with the base class,
 * which builds its DAO config into daoConfigMap. Each newSession hands that map and the database
 * to a new DaoSession. DevOpenHelper drives the table lifecycle through the static createAllTables
 * and dropAllTables, which both delegate to StudyTimeDao.
 */
package com.jq.edu.db;

import android.content.Context;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * 数据库结构（版本 1）：登记全部 DAO（目前只有 StudyTimeDao），建表、删表并开会话。
 */
public class DaoMaster extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 1;

    /**
     * ifNotExists is passed straight through; onCreate passes false because it runs on a freshly
     * created database.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        StudyTimeDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(Database db, boolean ifExists) {
        StudyTimeDao.dropTable(db, ifExists);
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(StudyTimeDao.class);
    }

    /**
     * The Session identity scope makes one session return the same object for entities loaded with
     * the same key.
     */
    public DaoSession newSession() {
        return newSession(IdentityScopeType.Session);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * 首次打开时建表；版本升级时删掉全部表再重建（表里只有学习时长记录）。
     */
    public static class DevOpenHelper extends DatabaseOpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            createAllTables(db, false);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // ifExists is true so a missing table does not stop the upgrade; onCreate then
            // rebuilds the tables with the current schema.
            dropAllTables(db, true);
            onCreate(db);
        }
    }
}
