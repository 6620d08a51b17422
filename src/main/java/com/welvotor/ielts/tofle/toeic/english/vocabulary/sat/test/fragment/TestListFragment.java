/*
 * Lists the tests of one category, named by the cat_id and cat_title arguments. It reads them from
 * TestDao in id order and refreshes them from the server at most once every two days per category.
 * The tests list is shared with the adapter, and both the sync callback and onResume change it in
 * place. A click looks for questions of that test with a non-empty userAnswer; if any exist, a
 * dialog offers Continue or Reset, otherwise TestActivity opens at once. onResume reloads the row
 * of the test opened last, so changes made in TestActivity show when the user comes back.
 */
package com.welvotor.ielts.tofle.toeic.english.vocabulary.sat.test.fragment;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.Response;
import com.welvotor.ielts.tofle.toeic.english.vocabulary.sat.test.MainActivity;
import com.welvotor.ielts.tofle.toeic.english.vocabulary.sat.test.R;
import com.welvotor.ielts.tofle.toeic.english.vocabulary.sat.test.TestActivity;
import com.welvotor.ielts.tofle.toeic.english.vocabulary.sat.test.adapter.TestListAdapter;
import com.welvotor.ielts.tofle.toeic.english.vocabulary.sat.test.core.AppConfig;
import com.welvotor.ielts.tofle.toeic.english.vocabulary.sat.test.core.AppUtils;
import com.welvotor.ielts.tofle.toeic.english.vocabulary.sat.test.core.AssetDatabaseHelper;
import com.welvotor.ielts.tofle.toeic.english.vocabulary.sat.test.core.DaoMaster;
import com.welvotor.ielts.tofle.toeic.english.vocabulary.sat.test.core.DaoSession;
import com.welvotor.ielts.tofle.toeic.english.vocabulary.sat.test.model.QuestionDao;
import com.welvotor.ielts.tofle.toeic.english.vocabulary.sat.test.model.Test;
import com.welvotor.ielts.tofle.toeic.english.vocabulary.sat.test.model.TestDao;
import com.welvotor.ielts.tofle.toeic.english.vocabulary.sat.test.model.UpdateQuery;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TestListFragment extends Fragment {
    private TestListAdapter adapter = null;
    private List<Test> tests;
    /**
     * Set from the cat_id argument, or 1 when that key is missing, and used in the query, the
     * preference keys and the request.
     */
    Long catId;
    private Test selectedTest;
    /**
     * -1 until a test is clicked, and onResume reloads nothing while it stays -1.
     */
    private int selectedPos = -1;
    public UpdateQuery syncDates;

    private TestDao testDao;
    QuestionDao questionDao;
    DaoSession daoSession = MainActivity.daoSession;

    AppUtils prefs;
    String catTitle;
    private TextView noData;

    ProgressDialog progressDialog;

    /**
     * Returns a new list of the tests whose catId equals this fragment's catId, in ascending id
     * order.
     */
    private List<Test> loadTests() {
        return testDao
                .queryBuilder()
                .where(TestDao.Properties.catId
                        .eq(catId))
                .orderAsc(TestDao.Properties.id).list();

    }

    private void syncTests() {

        syncDates = new UpdateQuery(MainActivity.database);

        // The dialog is built on every call, even when no request follows, so onStop has a dialog
        // to dismiss once onCreateView has run.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setIndeterminate(true);

        // The throttle key is per category, for example nextSyncTests3 for catId 3, and a request
        // goes out only when the current time is past the stored value.
        if (prefs.isNetworkAvailable() && System.currentTimeMillis() > prefs.getLongPref("nextSyncTests" + catId)) {

            // The spinner is shown only when there are no local tests; with tests already listed,
            // the message is set but the dialog is never shown, so the update runs without
            // blocking the list.
            if (tests.size() == 0) {
                progressDialog.setMessage("Getting Data ... ");
                progressDialog.show();
            } else {
                progressDialog.setMessage("Updating Data ... ");
            }
            String maxDate = syncDates.lastTestUpdate(catId);

            Ion.with(this).load(AppConfig.API_URL).setBodyParameter("type", "getTests").setBodyParameter("maxDate", maxDate).setBodyParameter("catId", Long.toString(catId)).asString().withResponse()
                    .setCallback(new FutureCallback<Response<String>>() {

                        @Override
                        public void onCompleted(Exception e, Response<String> response) {
                            // A non-200 or null response leaves the next-sync time as it was, so
                            // the next onCreateView tries again.
                            if (response != null && response.getHeaders().code() == 200) {

                                // Two days is 2 × 86,400,000 = 172,800,000 ms. The time is saved
                                // before parsing, so even a malformed body holds off the next
                                // request for two days.
                                prefs.saveLong("nextSyncTests" + catId, System.currentTimeMillis() + AlarmManager.INTERVAL_DAY * 2);

                                String result = response.getResult();
                                try {
                                    JSONArray jArray = new JSONArray(result);

                                    int len = jArray.length();
                                    for (int i = 0; i < len; i++) {

                                        JSONObject json = jArray.getJSONObject(i);
                                        Test test = new Test();
                                        test.setId(json.getLong("id"));
                                        test.setTitle(json.getString("title"));
                                        test.setCatId(json.getLong("cat_id"));
                                        test.setDescription(json.getString("description"));
                                        test.setUpdated(json.getString("updated"));

                                        // Title, catId, description and updated come from the
                                        // server. A test whose catId changes moves out of this
                                        // list on reload, since loadTests filters by catId.
                                        Test stored = testDao.loadByRowId(test.getId());
                                        if (stored == null) {
                                            testDao.insert(test);
                                        } else {
                                            // The user's status and score stay as stored.
                                            test.setTestStatus(stored.getTestStatus());
                                            test.setResult(stored.getResult());
                                            testDao.update(test);
                                        }
                                    }
                                    if (len > 0) {

                                        // The identity scopes are cleared first, so loadTests
                                        // returns fresh objects rather than cached ones.
                                        daoSession.clearIdentityScopes();
                                        tests.clear();
                                        tests.addAll(loadTests());
                                        // The "no data" label follows the reloaded list: hidden
                                        // when tests exist, shown when the category came back
                                        // empty.
                                        if (tests != null && tests.size() > 0) {
                                            noData.setVisibility(View.GONE);
                                        } else {
                                            noData.setVisibility(View.VISIBLE);
                                        }
                                        adapter.notifyDataSetChanged();
                                    }
                                } catch (JSONException e2) {
                                    e2.printStackTrace();
                                }
                            }
                            // Runs for every completed request, including null and non-200
                            // responses, so the dialog never stays open after the callback.
                            progressDialog.dismiss();
                        }
                    });

        }
    }

    /**
     * Continue keeps the saved answers. Reset blanks them, sets result 0 and testStatus 1, saves
     * the test, and only then opens it.
     */
    private void showResumeDialog() {

        new AlertDialog.Builder(getActivity()).setIcon(R.mipmap.ic_launcher).setTitle("Ongoing Test!")
                .setMessage("Do you want to RESET this test or CONTINUE the test?")
                .setPositiveButton("Continue", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openTest();
                    }
                }).setNegativeButton("Reset", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Questions are matched on their test_id column against the test id, the
                        // same key the click handler uses to find answered questions.
                        String sql = "update QUESTIONS set " + QuestionDao.Properties.userAnswer.columnName
                                + "=? where " + QuestionDao.Properties.testId.columnName + "=?";
                        // Setting userAnswer to "" clears the answers the click handler counts,
                        // since it looks only for answers not equal to "". After a reset, the next
                        // click opens the test with no dialog.
                        daoSession.getDatabase().execSQL(sql, new Object[] { "", selectedTest.getId() });
                        selectedTest.setResult(0);
                        selectedTest.setTestStatus(1);
                        testDao.update(selectedTest);
                        openTest();
                    }
                }).show();
    }

    private void openTest() {
        // TestActivity gets test_id as a Long, plus the test and category titles.
        // overridePendingTransition follows startActivity so the slide animations apply to this
        // change of activity.
        Intent intent = new Intent(getActivity(), TestActivity.class);
        intent.putExtra("test_id", selectedTest.getId());
        intent.putExtra("test_title", selectedTest.getTitle());
        intent.putExtra("cat_title", catTitle);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        prefs = new AppUtils(getActivity());

        Bundle bundle = getArguments();
        catId = bundle.getLong("cat_id", 1);
        catTitle = bundle.getString("cat_title");
        try {
            if (daoSession != null) {
                testDao = daoSession.getTestDao();
            }
        } catch (Exception e) {
            AssetDatabaseHelper helper = new AssetDatabaseHelper(getActivity(), "vocabulary_test", null);
            SQLiteDatabase db = helper.getWritableDatabase();
            daoSession = new DaoMaster(db).newSession();
            testDao = daoSession.getTestDao();
        }
        tests = loadTests();
        View view = inflater.inflate(R.layout.fragment_list_tests, container, false);
        ListView listView = (ListView) view.findViewById(R.id.listTests);

        noData = (TextView) view.findViewById(R.id.noData);
        noData.setVisibility(View.GONE);

        // On first display, the label shows only when the list is empty and the device is offline;
        // when online, the sync callback decides.
        if ((tests == null || tests.size() <= 0) && !prefs.isNetworkAvailable()) {
            noData.setVisibility(View.VISIBLE);
        }

        adapter = new TestListAdapter(getActivity(), tests);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View v, final int position, long id) {
                // The position is saved per category under this exact key spelling, and
                // setSelection below restores it the next time the view is built.
                prefs.saveInt("scrollTesttPos" + catId, position);
                selectedTest = tests.get(position);
                selectedPos = position;
                questionDao = daoSession.getQuestionDao();
                // Finds the answered questions of the clicked test, meaning those whose userAnswer
                // is not "".
                List<?> questions = questionDao.queryBuilder().where(QuestionDao.Properties.testId.eq(selectedTest.getId())).where(QuestionDao.Properties.userAnswer.notEq("")).orderAsc(QuestionDao.Properties.id).list();

                if( questions.size() > 0 ) {
                    showResumeDialog();
                } else {
                    openTest();
                }
            }
        });
        listView.setSelection(prefs.getIntPref("scrollTesttPos" + catId));
        syncTests();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The clicked test is reloaded from the database and put back at the index it had when
        // clicked. This relies on the list order not changing while TestActivity was open.
        if (selectedPos >= 0) {
            daoSession.clearIdentityScopes();
            tests.set(selectedPos, testDao.loadByRowId(selectedTest.getId()));
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // progressDialog is created in syncTests, which onCreateView calls, so it exists here once
        // the view has been built.
        progressDialog.dismiss();
    }

}
