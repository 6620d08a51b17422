package com.welvotor.ielts.tofle.toeic.english.vocabulary.sat.test;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.app.Fragment;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.welvotor.ielts.tofle.toeic.english.vocabulary.sat.test.fragment.TestListFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import stub.Host;
import stub.StubServer;

/** Starts the stand-in server for each test; the app is online unless a test calls offline(). */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected StubServer server;

    @Before
    public void startServer() throws IOException {
        server = Host.startServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** The app's preferences file, which AppUtils and DictionaryHelper both write. */
    protected static SharedPreferences prefs() {
        return context().getSharedPreferences(context().getPackageName(), 0);
    }

    protected static void offline() {
        shadowOf((ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets half a second pass for a request that should not come, then runs the main looper. */
    protected static void pause() {
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        idle();
    }

    protected static MainActivity startMain() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    protected static GridView grid(MainActivity activity) {
        return activity.findViewById(R.id.gridView1);
    }

    /** Taps a category in the grid and returns the list of its tests. */
    protected static ListView openCategory(MainActivity activity, int position) {
        click(grid(activity), position);
        Fragment fragment = activity.getFragmentManager().findFragmentById(R.id.container);
        assertTrue(fragment instanceof TestListFragment);
        return fragment.getView().findViewById(R.id.listTests);
    }

    /** From the start: taps the category, then the test, and starts the activity it opens. */
    protected static <T extends Activity> T open(MainActivity main, int category, int test, Class<T> type) {
        click(openCategory(main, category), test);
        return Robolectric.buildActivity(type, nextStarted(main)).setup().get();
    }

    /** The number of API requests of that type so far. */
    protected int requests(String type) {
        int count = 0;
        for (Object params : server.apiRequests.toArray()) {
            if (type.equals(((java.util.Map<?, ?>) params).get("type"))) count++;
        }
        return count;
    }

    /** The text of the view with that id in each row the adapter view shows. */
    protected static List<String> rowTexts(AdapterView<?> list, int textId) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            texts.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(textId)).getText().toString());
        }
        return texts;
    }

    protected static void click(AdapterView<?> list, int position) {
        list.performItemClick(null, position, 0);
        idle();
    }

    protected static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Points MainActivity.database at a connection that keeps each cursor it opens, and returns them. */
    protected static List<Cursor> recordCursors() {
        List<Cursor> cursors = new ArrayList<>();
        MainActivity.database = SQLiteDatabase.openDatabase(MainActivity.database.getPath(), (db, driver, table, query) -> {
            Cursor cursor = new SQLiteCursor(driver, table, query);
            cursors.add(cursor);
            return cursor;
        }, SQLiteDatabase.OPEN_READWRITE);
        return cursors;
    }

    protected static void assertAllClosed(List<Cursor> cursors) {
        assertTrue(!cursors.isEmpty());
        for (Cursor cursor : cursors) assertTrue(cursor.isClosed());
    }

    protected static String queryString(String sql) {
        try (Cursor cursor = MainActivity.database.rawQuery(sql, null)) {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }
}
