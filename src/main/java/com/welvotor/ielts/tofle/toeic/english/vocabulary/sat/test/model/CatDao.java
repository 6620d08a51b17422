/*
 * Maps Cat objects to and from the CATS table for greenDAO. Properties fixes each field's ordinal
 * and column name, the readers turn cursor columns starting at a given offset into a Cat, and
 * bindValues fills an insert or update statement. Ordinal n is cursor column offset + n and
 * statement slot n + 1, so all three must keep the same order.
 */
package com.welvotor.ielts.tofle.toeic.english.vocabulary.sat.test.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.welvotor.ielts.tofle.toeic.english.vocabulary.sat.test.core.DaoSession;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "CATS".
*/
public class CatDao extends AbstractDao<Cat, Long> {

    public static final String TABLENAME = "CATS";

    /**
     * Properties of entity Cat.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property id = new Property(0, Long.class, "id", true, "ID");
        public final static Property title = new Property(1, String.class, "text", false, "TITLE");
        public final static Property updated = new Property(2, String.class, "text", false, "updated");
    };


    public CatDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    protected boolean isEntityUpdateable() {
        // True lets greenDAO write into existing instances, as updateKeyAfterInsert does with the
        // new row id.
        return true;
    }
    
    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Cat readEntity(Cursor cursor, int offset) {
        Cat entity = new Cat( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // title
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // updated
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Cat entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.getString(offset + 1));
        entity.setUpdated(cursor.getString(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Cat entity, long rowId) {
        // Storing the row id makes the object's key match its row, so later updates or deletes by
        // key reach it.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Cat entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected void bindValues(SQLiteStatement stmt, Cat entity) {
        // The statement is reused, so old values are cleared first; a null id or updated then
        // binds as NULL instead of the previous Cat's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // bindString rejects null, so a Cat needs a title before it is stored.
        stmt.bindString(2, entity.getTitle());
 
        String updated = entity.getUpdated();
        if (updated != null) {
            stmt.bindString(3, updated);
        }
    }

}
