/*
 * Maps StudyTime entities to the STUDY_TIME table: one nullable long key column "_id" and four NOT
 * NULL integer columns. Properties gives each column an ordinal that matches both the statement
 * bind slot minus one and the cursor offset used when reading. The static methods create and drop
 * the table. The overrides bind an entity for writing, rebuild or refresh one from a cursor row,
 * and copy the row id back after an insert.
 */
package com.jq.edu.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.jq.edu.data.entity.StudyTime;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "STUDY_TIME".
 */
public class StudyTimeDao extends AbstractDao<StudyTime, Long> {

    public static final String TABLENAME = "STUDY_TIME";

    /**
     * Properties of entity StudyTime.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {

         /**
          * Ordinal 0 is the key; the column name "_id" and Long type let the key stay null until
          * the database assigns it.
          */
         public final static Property Id = new Property(0, Long.class, "id", true, "_id");

        public final static Property LastStudyId = new Property(1, int.class, "lastStudyId", false, "LAST_STUDY_ID");

        public final static Property CurrentTime = new Property(2, int.class, "currentTime", false, "CURRENT_TIME");

        public final static Property DurationTime = new Property(3, int.class, "durationTime", false,
                "DURATION_TIME");

        public final static Property StudyCount = new Property(4, int.class, "studyCount", false, "STUDY_COUNT");
    }

    public StudyTimeDao(DaoConfig config) {
        super(config);
    }

    public StudyTimeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so it can run
        // again safely on an existing database.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"STUDY_TIME\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"LAST_STUDY_ID\" INTEGER NOT NULL ," + // 1: lastStudyId
                "\"CURRENT_TIME\" INTEGER NOT NULL ," + // 2: currentTime
                "\"DURATION_TIME\" INTEGER NOT NULL ," + // 3: durationTime
                "\"STUDY_COUNT\" INTEGER NOT NULL );"); // 4: studyCount
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"STUDY_TIME\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, StudyTime entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getLastStudyId());
        stmt.bindLong(3, entity.getCurrentTime());
        stmt.bindLong(4, entity.getDurationTime());
        stmt.bindLong(5, entity.getStudyCount());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, StudyTime entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getLastStudyId());
        stmt.bindLong(3, entity.getCurrentTime());
        stmt.bindLong(4, entity.getDurationTime());
        stmt.bindLong(5, entity.getStudyCount());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public StudyTime readEntity(Cursor cursor, int offset) {
        StudyTime entity = new StudyTime( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getInt(offset + 1), // lastStudyId
                cursor.getInt(offset + 2), // currentTime
                cursor.getInt(offset + 3), // durationTime
                cursor.getInt(offset + 4) // studyCount
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, StudyTime entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLastStudyId(cursor.getInt(offset + 1));
        entity.setCurrentTime(cursor.getInt(offset + 2));
        entity.setDurationTime(cursor.getInt(offset + 3));
        entity.setStudyCount(cursor.getInt(offset + 4));
    }

    @Override
    protected final Long updateKeyAfterInsert(StudyTime entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(StudyTime entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(StudyTime entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
