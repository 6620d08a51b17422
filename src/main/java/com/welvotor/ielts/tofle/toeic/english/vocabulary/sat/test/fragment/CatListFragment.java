/*
 * Shows a grid of categories read from the local CatDao and refreshes them from the server in the
 * background. When this app's version code is above 17, a "Learn Vocabulary" entry with id 10000
 * is added at the end of the list. The adapter and the sync callback share the cats list, and the
 * callback changes it in place before calling notifyDataSetChanged. A click on the id 10000 entry
 * opens another app; any other click saves the grid position and passes the Cat to
 * MainActivity.showCategory. onCreateView sets prefs, catDao and adapter before it calls syncCats,
 * because syncCats and its callback use all three.
 */
package com.welvotor.ielts.tofle.toeic.english.vocabulary.sat.test.fragment;

import android.app.Fragment;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.Response;
import com.welvotor.ielts.tofle.toeic.english.vocabulary.sat.test.MainActivity;
import com.welvotor.ielts.tofle.toeic.english.vocabulary.sat.test.R;
import com.welvotor.ielts.tofle.toeic.english.vocabulary.sat.test.adapter.CatListAdapter;
import com.welvotor.ielts.tofle.toeic.english.vocabulary.sat.test.core.AppConfig;
import com.welvotor.ielts.tofle.toeic.english.vocabulary.sat.test.core.AppUtils;
import com.welvotor.ielts.tofle.toeic.english.vocabulary.sat.test.core.AssetDatabaseHelper;
import com.welvotor.ielts.tofle.toeic.english.vocabulary.sat.test.core.DaoMaster;
import com.welvotor.ielts.tofle.toeic.english.vocabulary.sat.test.core.DaoSession;
import com.welvotor.ielts.tofle.toeic.english.vocabulary.sat.test.model.Cat;
import com.welvotor.ielts.tofle.toeic.english.vocabulary.sat.test.model.CatDao;
import com.welvotor.ielts.tofle.toeic.english.vocabulary.sat.test.model.UpdateQuery;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CatListFragment extends Fragment {

    private CatListAdapter adapter = null;
    private List<Cat> cats;
    public UpdateQuery syncDates;
    /**
     * Taken from MainActivity's static session when the fragment is built, and replaced by an
     * asset-database session only when getCatDao throws.
     */
    DaoSession daoSession = MainActivity.daoSession;
    AppUtils prefs;
    private CatDao catDao;

    public void syncCats() {

        // A new UpdateQuery is built on MainActivity.database on every sync call.
        syncDates = new UpdateQuery(MainActivity.database);

        // With no network, no request is sent and the grid keeps only the local rows.
        if (prefs.isNetworkAvailable()) {
            // The last category update date from UpdateQuery is posted as maxDate, along with type
            // getCats.
            String maxDate = syncDates.lastCatUpdate();
            Ion.with(this)
                    .load(AppConfig.API_URL)
                    .setBodyParameter("type", "getCats")
                    .setBodyParameter("maxDate", maxDate)
                    .asString()
                    .withResponse().setCallback(new FutureCallback<Response<String>>() {

                @Override
                public void onCompleted(Exception e, Response<String> response) {

                    // When the response is null the callback returns at once and nothing changes;
                    // the exception argument is never read, and only status 200 bodies are parsed.
                    if (response == null) return;
                    if (response.getHeaders().code() == 200) {
                        String result = response.getResult();
                        try {
                            // The body must be a JSON array of objects with id, title and updated.
                            // A missing key throws JSONException and stops the loop, but rows
                            // already written stay in the database.
                            JSONArray jArray = new JSONArray(result);

                            int len = jArray.length();
                            for (int i = 0; i < len; i++) {

                                JSONObject json = jArray.getJSONObject(i);
                                Cat cat = new Cat();
                                cat.setId(json.getLong("id"));
                                cat.setTitle(json.getString("title"));
                                cat.setUpdated(json.getString("updated"));

                                // This is an upsert by primary key: an unknown id is inserted, and
                                // a known id is overwritten with the server's title and updated
                                // values.
                                if (catDao.loadByRowId(cat.getId()) == null) {
                                    catDao.insert(cat);
                                } else {
                                    catDao.update(cat);
                                }
                            }
                            // The list is only reloaded when the server sent rows. The reload
                            // keeps the "Learn Vocabulary" entry added in onCreateView.
                            if (len > 0) {
                                // Only the last element is checked, because onCreateView appends
                                // the id 10000 entry at the end. For example, with [1, 2, 10000]
                                // and a server reply holding category 3, the list becomes [1, 2,
                                // 3] from loadAll, then [1, 2, 3, 10000].
                                Cat learn = !cats.isEmpty() && cats.get(cats.size() - 1).getId() == 10000L ? cats.get(cats.size() - 1) : null;
                                cats.clear();
                                // Clearing the identity scopes drops cached entity objects, so
                                // loadAll builds fresh objects from the updated rows.
                                daoSession.clearIdentityScopes();
                                cats.addAll(catDao.loadAll());
                                if (learn != null) cats.add(learn);
                                adapter.notifyDataSetChanged();

                            }
                        } catch (JSONException e2) {
                            // Parse errors are only logged, and the grid keeps what it had.
                            e2.printStackTrace();
                        }
                    }
                }
            });

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        prefs = new AppUtils(getActivity());
        View view = inflater.inflate(R.layout.fragment_list_cats, container, false);
        try {
            // If MainActivity.daoSession is null, catDao stays null and loadAll below throws; the
            // asset database is opened only when getCatDao itself throws.
            if (daoSession != null) {
                catDao = daoSession.getCatDao();
            }
        } catch (Exception e) {
            AssetDatabaseHelper helper = new AssetDatabaseHelper(getActivity(), "vocabulary_test", null);
            SQLiteDatabase db = helper.getWritableDatabase();
            daoSession = new DaoMaster(db).newSession();
            catDao = daoSession.getCatDao();
        }
        cats = catDao.loadAll();

        GridView gridview = (GridView) view.findViewById(R.id.gridView1);

        try {
            // This is the version code of this app's own package.
            int versionCode = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionCode;
            if (versionCode > 17) {
                // Extra entry with id 10000 that opens the companion vocabulary app
                Cat cat = new Cat();
                cat.setId(10000L);

                cat.setTitle("Learn Vocabulary");
                cats.add(cat);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        adapter = new CatListAdapter(getActivity(), cats);
        gridview.setAdapter(adapter);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

                // The id 10000 entry skips saving the scroll position and opens another app.
                if (cats.get(position).getId() == 10000L) {
                    prefs.openAppOrStore("com.example.dailyvoc");
                } else {
                    // The position is stored under scrollCatPos, and the next onCreateView scrolls
                    // the grid back to it.
                    prefs.saveInt("scrollCatPos", position);
                    ((MainActivity) getActivity()).showCategory(cats.get(position));
                }

            }
        });

        gridview.smoothScrollToPosition(prefs.getIntPref("scrollCatPos"));

        // The sync starts only after the adapter exists, because its callback calls
        // adapter.notifyDataSetChanged.
        syncCats();
        return view;
    }
}
