/*
 * Reads the newest updated value for all categories, for one category's tests, or for one test's
 * questions, using max() over the updated column; each method returns "0" when no row has a value.
 */
package com.welvotor.ielts.tofle.toeic.english.vocabulary.sat.test.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class UpdateQuery {

    SQLiteDatabase db = null;

    public UpdateQuery(SQLiteDatabase db) {
        this.db = db;
    }

    public String lastCatUpdate() {
        String updated = null;
        Cursor cursor = db.rawQuery("SELECT max(a.updated) FROM CATS a " +
                " WHERE " +
                " 1", null);
        // An aggregate query always yields one row, so moveToFirst lands on a row even for an
        // empty table, where max() is NULL.
        cursor.moveToFirst();
        updated = cursor.getString(0);
        cursor.close();
        if (updated == null) updated = "0";
        return updated;
    }

    public String lastTestUpdate(Long catId) {
        String updated = null;
        // catId is pasted into the SQL; a null catId gives cat_id = null, which matches no row, so
        // the method returns "0".
        Cursor cursor = db.rawQuery("SELECT max(a.updated) FROM TESTS a " +
                " WHERE  " +
                TestDao.Properties.catId.columnName + " = " + catId, null);
        cursor.moveToFirst();
        updated = cursor.getString(0);
        cursor.close();
        if (updated == null) updated = "0";
        return updated;
    }

    public String lastQuestionUpdate(Long testId) {
        String updated = null;
        Cursor cursor = db.rawQuery("SELECT max(a.updated) FROM QUESTIONS a " +
                " WHERE  " +
                QuestionDao.Properties.testId.columnName + " = " + testId, null);
        cursor.moveToFirst();
        updated = cursor.getString(0);
        cursor.close();
        if (updated == null) updated = "0";
        return updated;
    }

}
