/*
 * Drives the category grid and the test lists through MainActivity under Robolectric, with the
 * network either cut off or answered by the test server. Offline runs show rows read from the
 * asset database. Online runs check what the getCats and getTests syncs send, which rows they
 * change and what they keep. Further cases cover a category cell's progress bar, the Learn
 * Vocabulary cell, the continue-or-reset dialog of an answered test and the column upgrade of an
 * old database file.
 */
package com.welvotor.ielts.tofle.toeic.english.vocabulary.sat.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.welvotor.ielts.tofle.toeic.english.vocabulary.sat.test.core.AssetDatabaseHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BrowseTest extends AppTestBase {

    @Test
    public void startShowsTheCategoriesOfTheCopiedAsset() {
        offline();
        MainActivity activity = startMain();
        // Offline, the four titles come only from the copied asset database and no API request is
        // made.
        assertEquals(Arrays.asList("IELTS Vocabulary", "TOEFL Vocabulary", "SAT Vocabulary", "Learn Vocabulary"),
                rowTexts(grid(activity), R.id.catTitle));
        assertEquals(0, server.apiRequests.size());
    }

    @Test
    public void aCategoryShowsHowManyOfItsTestsAreChecked() {
        offline();
        MainActivity activity = startMain();
        // Marks test 1 checked (status 3); category 1 holds two tests, so its bar should read 1 of
        // 2.
        MainActivity.database.execSQL("update TESTS set test_status = 3 where id = 1");
        // Swapping in the recording connection just before getView counts every cursor the cell
        // opens, and each must be closed once getView returns.
        List<Cursor> cursors = recordCursors();
        View cell = grid(activity).getAdapter().getView(0, null, grid(activity));
        assertAllClosed(cursors);
        ProgressBar bar = cell.findViewById(R.id.firstBar);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(2, bar.getMax());
        assertEquals(1, bar.getProgress());
    }

    @Test
    public void categorySyncUpsertsNewerCategoriesAndKeepsLearnVocabulary() {
        MainActivity activity = startMain();
        List<String> expected = Arrays.asList("IELTS Vocabulary", "TOEFL Words", "SAT Vocabulary", "TOEIC Vocabulary", "Learn Vocabulary");
        // The expected list renames the second category and adds TOEIC while Learn Vocabulary
        // stays last; the check repeats while the looper runs until the sync has redrawn the grid.
        assertTrue(stub.Host.idleUntil(() -> rowTexts(grid(activity), R.id.catTitle).equals(expected)));
        // The first request's maxDate is the stored value from before any sync; afterwards row 4
        // holds the updated time brought by the sync.
        assertEquals("2016-09-01 10:00:00", server.apiRequests.get(0).get("maxDate"));
        assertEquals("2017-01-10 09:00:00", queryString("select updated from CATS where ID = 4"));
    }

    @Test
    public void categoryOpensItsTestsAndBackReturnsToTheGrid() {
        offline();
        MainActivity activity = startMain();
        // Position 0 is IELTS Vocabulary; the fragment receives its id and title through its
        // arguments.
        ListView tests = openCategory(activity, 0);
        assertEquals(Arrays.asList("IELTS Test 1", "IELTS Test 2"), rowTexts(tests, R.id.testTitle));
        Fragment fragment = activity.getFragmentManager().findFragmentById(R.id.container);
        assertEquals("IELTS Vocabulary", fragment.getArguments().getString("cat_title"));
        assertEquals(1L, fragment.getArguments().getLong("cat_id"));
        // Back pops the transaction that showed the test list, which brings the grid back.
        activity.onBackPressed();
        idle();
        assertNotNull(activity.findViewById(R.id.gridView1));
    }

    @Test
    public void testSyncSendsMaxDateKeepsScoresAndWaitsTwoDays() {
        MainActivity activity = startMain();
        // A local score on test 2, set before the sync, lets the test check that the revised row
        // keeps its status and result.
        MainActivity.database.execSQL("update TESTS set test_status = 3, result = 2 where id = 2");
        ListView tests = openCategory(activity, 0);
        List<String> expected = Arrays.asList("IELTS Test 1", "IELTS Test 2 (revised)", "IELTS Test 3");
        assertTrue(stub.Host.idleUntil(() -> rowTexts(tests, R.id.testTitle).equals(expected)));
        // All getCats requests come before the first getTests one, so the getCats count is the
        // index of the getTests request.
        assertEquals("2016-09-02 10:00:00", server.apiRequests.get(requests("getCats")).get("maxDate"));
        assertEquals("1", server.apiRequests.get(requests("getCats")).get("catId"));
        assertEquals("3|2", queryString("select test_status || '|' || result from TESTS where id = 2"));
        activity.onBackPressed();
        idle();
        // Reopening within the two-day wait must not send another getTests request; pause gives
        // such a request half a second to arrive.
        openCategory(activity, 0);
        pause();
        assertEquals(1, requests("getTests"));
    }

    @Test
    public void emptyCategoryOfflineShowsNoData() {
        offline();
        // The SAT category has no tests in the asset, so offline the list stays empty and the
        // noData view beside it shows.
        ListView tests = openCategory(startMain(), 2);
        assertEquals(0, tests.getAdapter().getCount());
        assertEquals(View.VISIBLE, ((View) tests.getParent()).findViewById(R.id.noData).getVisibility());
    }

    @Test
    public void learnVocabularyOpensTheCompanionAppOrItsStorePage() {
        offline();
        MainActivity activity = startMain();
        click(grid(activity), 3);
        // Without the companion package installed, the tap opens its store page.
        assertEquals("market://details?id=com.example.dailyvoc", nextStarted(activity).getDataString());

        PackageInfo companion = new PackageInfo();
        companion.packageName = "com.example.dailyvoc";
        // Installing the package with a MAIN/LAUNCHER activity makes the next tap launch that
        // activity instead.
        shadowOf(activity.getPackageManager()).installPackage(companion);
        ComponentName launcher = new ComponentName("com.example.dailyvoc", "com.example.dailyvoc.Main");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(launcher, filter);
        click(grid(activity), 3);
        assertEquals(launcher, nextStarted(activity).getComponent());
    }

    @Test
    public void answeredTestOffersContinueAndResetClearsIt() {
        offline();
        MainActivity activity = startMain();
        ListView tests = openCategory(activity, 0);
        MainActivity.database.execSQL("update QUESTIONS set user_answer = 'plentiful' where id = 1");
        MainActivity.database.execSQL("update TESTS set test_status = 3, result = 12 where id = 1");

        click(tests, 0);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        Intent open = nextStarted(activity);
        assertEquals(TestActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(1L, open.getLongExtra("test_id", 0));
        assertEquals("plentiful", queryString("select user_answer from QUESTIONS where id = 1"));

        click(tests, 0);
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button resets the test before opening it: answers are emptied, and status
        // and result become 1 and 0.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(TestActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        assertEquals("0", queryString("select count(*) from QUESTIONS where test_id = 1 and user_answer != ''"));
        assertEquals("1|0", queryString("select test_status || '|' || result from TESTS where id = 1"));
    }

    @Test
    public void databaseOfVersion1000GainsTheNewerColumns() {
        File file = context().getDatabasePath("vocabulary_test");
        file.getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        old.execSQL("CREATE TABLE CATS (ID INTEGER PRIMARY KEY, TITLE TEXT)");
        old.execSQL("CREATE TABLE TESTS (id INTEGER PRIMARY KEY, cat_id INTEGER, title TEXT, description TEXT, test_status INTEGER)");
        old.execSQL("CREATE TABLE QUESTIONS (id INTEGER PRIMARY KEY, question TEXT, answers TEXT, correct TEXT, test_id INTEGER, explaination TEXT, user_answer TEXT)");
        // A version-1000 file that lacks the updated, result and answer_date columns; opening it
        // through AssetDatabaseHelper must add them after the existing ones.
        old.setVersion(1000);
        old.close();

        SQLiteDatabase db = new AssetDatabaseHelper(context(), "vocabulary_test", null).getWritableDatabase();
        assertEquals(Arrays.asList("ID", "TITLE", "updated"), columns(db, "CATS"));
        assertEquals(Arrays.asList("id", "cat_id", "title", "description", "test_status", "result", "updated"), columns(db, "TESTS"));
        assertEquals(Arrays.asList("id", "question", "answers", "correct", "test_id", "explaination", "user_answer", "answer_date", "updated"), columns(db, "QUESTIONS"));
        db.close();
    }

    private static List<String> columns(SQLiteDatabase db, String table) {
        List<String> names = new ArrayList<>();
        try (Cursor cursor = db.rawQuery("PRAGMA table_info(" + table + ")", null)) {
            while (cursor.moveToNext()) names.add(cursor.getString(1));
        }
        return names;
    }
}
