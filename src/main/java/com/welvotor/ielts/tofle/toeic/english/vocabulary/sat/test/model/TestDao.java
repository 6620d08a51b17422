/*
 * Maps Test objects to and from the TESTS table for greenDAO. Properties sets each field's ordinal
 * and column name; readKey and readEntity read columns from a cursor offset, bindValues fills an
 * insert or update statement, and updateKeyAfterInsert copies the new row id back. Ordinal n is
 * cursor column offset + n and statement slot n + 1.
 */
package com.welvotor.ielts.tofle.toeic.english.vocabulary.sat.test.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.welvotor.ielts.tofle.toeic.english.vocabulary.sat.test.core.DaoSession;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "TESTS".
*/
public class TestDao extends AbstractDao<Test, Long> {

    public static final String TABLENAME = "TESTS";

    /**
     * Properties of entity Test.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property id = new Property(0, Long.class, "id", true, "id");
        /**
         * CategoryView and UpdateQuery build raw SQL from this column name, cat_id.
         */
        public final static Property catId = new Property(1, Long.class, "cat_id", false, "cat_id");
        public final static Property title = new Property(2, String.class, "text", false, "title");
        public final static Property description = new Property(3, String.class, "text", false, "description");
        /**
         * CategoryView treats the value 3 as answered.
         */
        public final static Property testStatus = new Property(4, Integer.class, "text", false, "test_status");
        /**
         * TestView treats any positive value as a score.
         */
        public final static Property result = new Property(5, Integer.class, "text", false, "result");
        public final static Property updated = new Property(6, String.class, "text", false, "updated");
    };


    public TestDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    protected boolean isEntityUpdateable() {
        // True lets greenDAO write into existing Test instances, such as the row id after insert.
        return true;
    }
    
    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is this entity's first column, at offset + 0 in the cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Test readEntity(Cursor cursor, int offset) {
        // testStatus and result are ints, so a NULL result becomes 0 here; catId and title are
        // read without checks because bindValues always writes them.
        Test entity = new Test( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // catId
            cursor.getString(offset + 2), // title
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // description
            cursor.getInt(offset + 4), // testStatus
            cursor.isNull(offset + 5) ? 0 : cursor.getInt(offset + 5), // result
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // updated
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Test entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCatId(cursor.getLong(offset + 1));
        entity.setTitle(cursor.getString(offset + 2));
        entity.setDescription(cursor.getString(offset + 3));
        // Like readEntity above, column 4 goes to testStatus and column 5 to result.
        entity.setTestStatus(cursor.getInt(offset + 4));
        entity.setResult(cursor.getInt(offset + 5));
        entity.setUpdated(cursor.getString(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Test entity, long rowId) {
        // Setting the id makes the object's key match its new row for later updates and deletes.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Test entity) {
        // Null means either no entity or one not yet inserted.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected void bindValues(SQLiteStatement stmt, Test entity) {
        // The statement is reused, so clearing first makes the slots skipped for a null id,
        // description or updated bind as NULL, not the last Test's values.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // bindLong unboxes catId and bindString rejects null, so a Test needs a catId and a title
        // before storing.
        stmt.bindLong(2, entity.getCatId());
        stmt.bindString(3, entity.getTitle());
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(4, description);
        }
        // Binding stores testStatus in column 5 and result in column 6, matching the Properties
        // order.
        stmt.bindLong(5, entity.getTestStatus());
        stmt.bindLong(6, entity.getResult());
 
        String updated = entity.getUpdated();
        if (updated != null) {
            stmt.bindString(7, updated);
        }
    }

}
