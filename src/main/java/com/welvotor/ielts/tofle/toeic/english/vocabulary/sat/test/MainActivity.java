package com.welvotor.ielts.tofle.toeic.english.vocabulary.sat.test;

import android.app.Fragment;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.welvotor.ielts.tofle.toeic.english.vocabulary.sat.test.core.AssetDatabaseHelper;
import com.welvotor.ielts.tofle.toeic.english.vocabulary.sat.test.core.DaoMaster;
import com.welvotor.ielts.tofle.toeic.english.vocabulary.sat.test.core.DaoSession;
import com.welvotor.ielts.tofle.toeic.english.vocabulary.sat.test.fragment.CatListFragment;
import com.welvotor.ielts.tofle.toeic.english.vocabulary.sat.test.fragment.TestListFragment;
import com.welvotor.ielts.tofle.toeic.english.vocabulary.sat.test.model.Cat;

/**
 * The launcher: opens the asset database and shows the category grid, then a category's tests.
 */
public class MainActivity extends AppCompatActivity {

    public static SQLiteDatabase database;
    public static DaoSession daoSession;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The fragments read database and daoSession when they are created, and super.onCreate
        // restores them, so both are opened first.
        database = new AssetDatabaseHelper(this, "vocabulary_test", null).getWritableDatabase();
        daoSession = new DaoMaster(database).newSession();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().add(R.id.container, new CatListFragment()).commit();
        }
    }

    public void showCategory(Cat cat) {
        Fragment fragment = new TestListFragment();
        Bundle args = new Bundle();
        args.putLong("cat_id", cat.getId());
        args.putString("cat_title", cat.getTitle());
        fragment.setArguments(args);
        getFragmentManager().beginTransaction()
                .replace(R.id.container, fragment)
                .addToBackStack(null)
                .commit();
    }

    /** Back from a category's tests returns to the grid. */
    @Override
    public void onBackPressed() {
        if (!getFragmentManager().popBackStackImmediate()) {
            super.onBackPressed();
        }
    }
}
