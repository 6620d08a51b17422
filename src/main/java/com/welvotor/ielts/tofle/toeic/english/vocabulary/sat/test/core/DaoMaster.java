/*
 * Registers the three entity DAOs for a database and hands out sessions built from their shared
 * configs. SCHEMA_VERSION feeds both the greenDAO master and the DevOpenHelper base, so
 * SQLiteOpenHelper calls onUpgrade whenever a file's stored version is lower.
 */
package com.welvotor.ielts.tofle.toeic.english.vocabulary.sat.test.core;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.welvotor.ielts.tofle.toeic.english.vocabulary.sat.test.model.CatDao;
import com.welvotor.ielts.tofle.toeic.english.vocabulary.sat.test.model.QuestionDao;
import com.welvotor.ielts.tofle.toeic.english.vocabulary.sat.test.model.TestDao;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 1003;

    public static abstract class DevOpenHelper extends SQLiteOpenHelper {
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        /**
         * Creates no tables and only logs; the tables are expected to come from the database file
         * itself, which AssetDatabaseHelper copies in from assets.
         */
        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
        }
    }

    /**
     * Each registered class gets an entry in daoConfigMap, which DaoSession looks up by class, so
     * a session can only build DAOs registered here.
     */
    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(CatDao.class);
        registerDaoClass(TestDao.class);
        registerDaoClass(QuestionDao.class);
    }

    /**
     * Defaults to a session-wide identity scope, so loading the same key twice in one session
     * returns the same object.
     */
    @Override
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
}
