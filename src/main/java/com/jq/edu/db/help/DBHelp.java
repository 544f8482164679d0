/*
 * Static helpers for adding, deleting, updating and querying StudyTime rows. Each call gets
 * StudyTimeDao from DBManager's shared session and hands the work to greenDAO, so the session must
 * be set up before any of them runs.
 */
package com.jq.edu.db.help;

import android.content.Context;

import com.jq.edu.data.entity.StudyTime;
import com.jq.edu.db.StudyTimeDao;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

/**
 * 数据库的具体的操作数据库的管理类（增删改查）
 */
public class DBHelp {

    /**
     * 插入单条数据
     */
    public static void insertData(Context context, StudyTime doctorEntity) {
        DBManager.getDaoSession().getStudyTimeDao().insert(doctorEntity);
    }

    /**
     * 插入多条数据
     *
     */
    public static void insertData(Context context, List<StudyTime> data) {
        // A null or empty list returns without touching the database; otherwise all rows are
        // inserted in one transaction.
        if (data != null && data.size() > 0) {
            DBManager.getDaoSession().getStudyTimeDao().insertInTx(data);
        }
    }

    /**
     * 插入或者替换
     *
     */
    public static void insertOrReplaceData(Context context, StudyTime entity) {
        // An entity with a null id is inserted as a new row, while one with an existing id
        // replaces that row.
        DBManager.getDaoSession().getStudyTimeDao().insertOrReplace(entity);
    }

    /**
     * 删除单条数据
     *
     */
    public static void deleteData(Context context, StudyTime entity) {
        DBManager.getDaoSession().getStudyTimeDao().delete(entity);
    }

    public static void deleteByKeyData(Context context, long id) {
        DBManager.getDaoSession().getStudyTimeDao().deleteByKey(id);
    }

    /**
     * 删除全部数据
     *
     */
    public static void deleteAllData(Context context) {
        DBManager.getDaoSession().getStudyTimeDao().deleteAll();
    }

    /**
     * 更新单条数据
     *
     */
    public static void updateData(Context context, StudyTime entity) {
        // Matches the row by id, so the entity needs a non-null key.
        DBManager.getDaoSession().getStudyTimeDao().update(entity);
    }

    /**
     * 查询多条数据
     *
     */
    public static List<StudyTime> queryAll(Context context) {
        // Builds a new query each call with no condition or ordering, so it returns every row in
        // the order the database gives.
        QueryBuilder<StudyTime> qb = DBManager.getDaoSession().getStudyTimeDao().queryBuilder();
        return qb.build().list();
    }

    // Finds the single record whose lastStudyId matches the given id.
    public static StudyTime queryStudyId(Context context, int lastId){
        QueryBuilder<StudyTime> qb = DBManager.getDaoSession().getStudyTimeDao().queryBuilder();
        // greenDAO's unique returns null when no row matches and throws when more than one does.
        // LAST_STUDY_ID has no unique constraint, so duplicate inserts for one id would make this
        // call fail.
        return qb.where(StudyTimeDao.Properties.LastStudyId.eq(lastId)).unique();
    }

}
