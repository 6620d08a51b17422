/*
 * Maps Question objects to and from the QUESTIONS table for greenDAO. Properties fixes each
 * field's ordinal and column name; readKey and the two readEntity methods read columns starting at
 * a cursor offset, and bindValues fills statement slots. Ordinal n is cursor column offset + n and
 * statement slot n + 1, so Properties, the readers and bindValues must keep the same order.
 */
package com.welvotor.ielts.tofle.toeic.english.vocabulary.sat.test.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.welvotor.ielts.tofle.toeic.english.vocabulary.sat.test.core.DaoSession;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "QUESTIONS".
*/
public class QuestionDao extends AbstractDao<Question, Long> {

    public static final String TABLENAME = "QUESTIONS";

    /**
     * Properties of entity Question.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property id = new Property(0, Long.class, "id", true, "id");
        public final static Property question = new Property(1, String.class, "text", false, "question");
        public final static Property answers = new Property(2, String.class, "text", false, "answers");
        public final static Property correct = new Property(3, String.class, "text", false, "correct");
        /**
         * TestView and UpdateQuery build their raw SQL from this columnName, test_id.
         */
        public final static Property testId = new Property(4, Long.class, "test_id", false, "test_id");
        /**
         * The column name is explaination as spelled here; any SQL or schema that touches this
         * field must use that exact name.
         */
        public final static Property explanation = new Property(5, String.class, "text", false, "explaination");
        public final static Property userAnswer = new Property(6, String.class, "text", false, "user_answer");
        public final static Property answerDate = new Property(7, String.class, "text", false, "answer_date");
        public final static Property updated = new Property(8, String.class, "text", false, "updated");
    };


    public QuestionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    protected boolean isEntityUpdateable() {
        // True lets greenDAO write back into existing Question instances, such as the key after
        // insert.
        return true;
    }
    
    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the index of this entity's first column in the cursor, so the key sits at
        // offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Question readEntity(Cursor cursor, int offset) {
        // Columns 5 to 8 may be NULL and are passed on as null; question, answers, correct and
        // testId are read directly because bindValues always writes them.
        Question entity = new Question( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // question
            cursor.getString(offset + 2), // answers
            cursor.getString(offset + 3), // correct
            cursor.getLong(offset + 4), // testId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // explanation
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // userAnswer
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // answerDate
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // updated
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Question entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setQuestion(cursor.getString(offset + 1));
        entity.setAnswers(cursor.getString(offset + 2));
        entity.setCorrect(cursor.getString(offset + 3));
        entity.setTestId(cursor.getLong(offset + 4));
        entity.setExplanation(cursor.getString(offset + 5));
        entity.setUserAnswer(cursor.getString(offset + 6));
        entity.setAnswerDate(cursor.getString(offset + 7));
        entity.setUpdated(cursor.getString(offset + 8));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Question entity, long rowId) {
        // Writing the row id into the object lets later updates and deletes by key find the row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Question entity) {
        // Null is returned both for a null entity and for one not yet inserted.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected void bindValues(SQLiteStatement stmt, Question entity) {
        // Clearing first matters because the statement is reused: slots skipped below for null
        // values then hold NULL, not a previous Question's values.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // bindString rejects null, so question, answers and correct must be set before storing.
        stmt.bindString(2, entity.getQuestion());
        stmt.bindString(3, entity.getAnswers());
        stmt.bindString(4, entity.getCorrect());
        // Binding unboxes testId, so a Question with no testId cannot be stored.
        stmt.bindLong(5, entity.getTestId());
 
        String explanation = entity.getExplanation();
        if (explanation != null) {
            stmt.bindString(6, explanation);
        }
 
        String userAnswer = entity.getUserAnswer();
        if (userAnswer != null) {
            stmt.bindString(7, userAnswer);
        }
 
        String answerDate = entity.getAnswerDate();
        if (answerDate != null) {
            stmt.bindString(8, answerDate);
        }
 
        String updated = entity.getUpdated();
        if (updated != null) {
            stmt.bindString(9, updated);
        }
    }

}
