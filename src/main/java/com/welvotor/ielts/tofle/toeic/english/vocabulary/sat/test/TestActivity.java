/*
 * Shows one vocabulary test as a scrolling list of multiple-choice questions read from a local
 * SQLite database, saves each answer as it is picked, and grades the whole test on demand.
 * onCreate opens the database session, loads the test row and its questions, and renders them.
 * onResume may then fetch newer questions from the server, merge them into the database and render
 * the list again. renderQuestions fills the per-question arrays and the correctButtons list that
 * checkAnswers reads later, so both depend on the same question order. Banner, native and
 * interstitial ads are placed in the list or shown on word taps, and a next-ad time is kept in
 * preferences.
 */
package com.welvotor.ielts.tofle.toeic.english.vocabulary.sat.test;

import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.Response;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdScrollView;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeAdsManager;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.mikepenz.fontawesome_typeface_library.FontAwesome;
import com.mikepenz.iconics.IconicsDrawable;
import com.welvotor.dictionarylibrary.TranslateDialog;
import com.welvotor.dictionarylibrary.WordClickListener;
import com.welvotor.dictionarylibrary.WordLinker;
import com.welvotor.ielts.tofle.toeic.english.vocabulary.sat.test.core.AdCooldownListener;
import com.welvotor.ielts.tofle.toeic.english.vocabulary.sat.test.core.AppConfig;
import com.welvotor.ielts.tofle.toeic.english.vocabulary.sat.test.core.AppUtils;
import com.welvotor.ielts.tofle.toeic.english.vocabulary.sat.test.core.AssetDatabaseHelper;
import com.welvotor.ielts.tofle.toeic.english.vocabulary.sat.test.core.DaoMaster;
import com.welvotor.ielts.tofle.toeic.english.vocabulary.sat.test.core.DaoSession;
import com.welvotor.ielts.tofle.toeic.english.vocabulary.sat.test.model.Question;
import com.welvotor.ielts.tofle.toeic.english.vocabulary.sat.test.model.QuestionDao;
import com.welvotor.ielts.tofle.toeic.english.vocabulary.sat.test.model.Test;
import com.welvotor.ielts.tofle.toeic.english.vocabulary.sat.test.model.TestDao;
import com.welvotor.ielts.tofle.toeic.english.vocabulary.sat.test.model.UpdateQuery;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TestActivity extends AppCompatActivity implements InterstitialAdListener, WordClickListener {

    /**
     * Static, so other code can reach the session opened by the latest onCreate; each new
     * TestActivity replaces it.
     */
    public static DaoSession daoSession;
    /**
     * Questions of the current test in ascending id order; the list index is the question index
     * used by answered, scores and selectedButtons.
     */
    public static List<Question> questions;
    protected AdRequest adRequest;
    protected InterstitialAd interstitialAd;
    protected AdCooldownListener interstitialListener;
    /**
     * Per question: null until an answer is picked, then true; checkAnswers treats null and false
     * alike as unanswered.
     */
    Boolean answered[];
    /**
     * Per question: 1 if the picked text matches the correct text, 0 if not, and null while
     * unanswered.
     */
    Integer scores[];
    /**
     * Correct answer buttons in question order. Position i is read as the correct button of
     * question i, which holds only when each question's options match its correct text exactly
     * once.
     */
    ArrayList<RadioButton> correctButtons;
    /**
     * Button picked for each question, or null if none.
     */
    RadioButton selectedButtons[];
    /**
     * Every rendered answer button; grading uses it to mark the wrong options and to re-link their
     * words.
     */
    ArrayList<RadioButton> allButtons;
    TextView noDataView;
    public UpdateQuery syncHelper;
    TranslateDialog translateDialog;
    private QuestionDao questionDao;
    private TestDao testDao;
    private AppUtils prefs;

    private String testTitle, catTitle;
    private Test testResult;

    // For Fb NativeAds
    private NativeAdsManager nativeAdsManager;
    private NativeAdScrollView nativeAdView;

    // For facebook Interstitial Ads
    private com.facebook.ads.InterstitialAd interstitialAdFb;

    /**
     * Row id of the test, taken from the launching intent; it also keys the per-test next-sync
     * preference.
     */
    private Long testId;

    private DaoMaster daoMaster;
    private SQLiteDatabase db;
    boolean adShown = false;

    /**
     * Builds an AdMob interstitial whose listener shows it as soon as it loads, then requests one
     * only on a random draw. nextInt(100) yields 0 to 99, and the draw passes when it is at most
     * the stored rate plus 10. With a rate of 50, draws 0 to 60 pass, so 61 in 100 openings
     * request an ad.
     */
    private void setupInterstitialAd() {
        interstitialListener = new AdCooldownListener(this, false) {
            // Shows the ad the moment it finishes loading, then passes the load on to the base
            // listener.
            public void onAdLoaded() {
                interstitialAd.show();
                super.onAdLoaded();
            }
        };
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_UNIT_ID");
        interstitialAd.setAdListener(interstitialListener);
        Random r = new Random();

        int adDeliver = r.nextInt(100);
        if (adDeliver <= prefs.getIntPrefOrDefault("adrate", AppConfig.AD_DELIVERY_RATE) + 10) {
            adRequest = new AdRequest.Builder()
                    .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                    .addTestDevice("ACC8856B7BC8CE4ACF0CFAAC37F1A3CF")
                    .build();
            interstitialAd.loadAd(adRequest);
        }
    }

    /**
     * Asks for five native ads and, once they arrive, inserts an ad view at child index pos of the
     * questions layout. renderQuestions passes 6, so the ad lands before the empty placeholder
     * there and pushes it and every later child down by one. This is why checkAnswers checks
     * whether the ad is present. On error nothing is inserted.
     */
    private void loadNativeAd(final int pos) {
        nativeAdsManager = new NativeAdsManager(this, "YOUR_FB_PLACEMENT_ID", 5);
        nativeAdsManager.setListener(new NativeAdsManager.Listener() {
            @Override
            public void onAdError(AdError adError) {

            }

            @Override
            public void onAdsLoaded() {
                nativeAdView = new NativeAdScrollView(TestActivity.this, nativeAdsManager, NativeAdView.Type.HEIGHT_300);
                LinearLayout layout = (LinearLayout) findViewById(R.id.questions);
                layout.addView(nativeAdView, pos);
            }
        });
        nativeAdsManager.loadAds(NativeAd.MediaCacheFlag.ALL);
    }

    /**
     * Records the button picked for question pos and scores it by comparing its displayed text
     * with correct: 1 on an exact match, otherwise 0. A second call for the same question
     * overwrites the earlier pick, so a changed answer never counts twice.
     */
    private void markAnswer(int pos, RadioButton checked, String correct) {
        answered[pos] = true;
        scores[pos] = 0;
        selectedButtons[pos] = checked;
        if (correct.equals(checked.getText().toString())) {
            scores[pos] = 1;
        }
    }

    /**
     * Grades the test only when every question has an answer. On the first unanswered one it
     * scrolls that question into view, shows a snackbar and returns without saving. Otherwise it
     * sums scores, restyles the buttons to show right and wrong picks, stores the score on the
     * test row and opens the result screen. Because of the early return every scores entry is set
     * before the sum, so it never unboxes a null.
     */
    private void checkAnswers(View v) {
        ScrollView wrap = (ScrollView) findViewById(R.id.questions_wrapper);
        LinearLayout layout = (LinearLayout) findViewById(R.id.questions);

        int k = 0, j = 0;

        // k counts questions up to the first unanswered one and is then turned into a layout
        // position.
        for (Boolean item : answered) {
            if (item == null || !item) {
                // Turns a question index into a child index of the questions layout. It adds 1
                // from index 13 (the 14th question) on for the banner, and from index 6 (the 7th)
                // on 1 for the placeholder and 1 more once the native ad is in the layout. For
                // example, with the ad index 6 becomes child 8 and index 13 becomes child 16.
                if (k > 12) {
                    k++;
                }
                if (k > 5) {
                    k += layout.indexOfChild(nativeAdView) >= 0 ? 2 : 1;// the ad only once it has loaded
                }
                // Scrolls from the top down to the unanswered question's view over 250 ms.
                ObjectAnimator anim = ObjectAnimator.ofInt(wrap, "scrollY", 0, layout.getChildAt(k).getTop());
                anim.setDuration(250).start();
                Snackbar snackbar = Snackbar.make(v, "Please answer all questions first!!!", Snackbar.LENGTH_LONG)
                        .setAction("Action", null);
                ViewGroup snackView = (ViewGroup) snackbar.getView();
                snackView.setBackgroundColor(android.support.v4.content.ContextCompat.getColor(this, R.color.snack_color));
                snackbar.show();
                return;
            }
            k++;
        }//end foreach
        int total = 0;
        for (Integer score : scores) {
            total += score;
        }

        // Grey ban icon for wrong options, green check for the correct one and red cross for a
        // wrong pick.
        IconicsDrawable ban = new IconicsDrawable(this).color(0xffdddddd).sizeDp(20).icon(FontAwesome.Icon.faw_ban);
        IconicsDrawable checked = new IconicsDrawable(this).color(0xff00ff00).sizeDp(21).icon(FontAwesome.Icon.faw_check_circle_o);
        IconicsDrawable unchecked = new IconicsDrawable(this).color(0xffff0000).sizeDp(21).icon(FontAwesome.Icon.faw_times_circle_o);
        // Each option that is not a correct answer gets the ban icon, and the words in all options
        // are made clickable for the dictionary.
        for (RadioButton button : allButtons) {
            if (!correctButtons.contains(button)) {
                button.setButtonDrawable(ban);
            }
            WordLinker.highlightWords(button, TestActivity.this);
            button.setPadding(25, 6, 4, 0);
        }

        // Walks the correct buttons in question order, so j is the question index, and turns a
        // picked button red when it differs from the correct one. For example, if question 0 was
        // answered with its second option but the first is correct, the first turns green and the
        // second red.
        for (RadioButton button : correctButtons) {
            RadioButton selected = selectedButtons[j];
            button.setTypeface(null, Typeface.BOLD);
            button.setTextSize(17);
            button.setTextColor(0xff00ff00);
            button.setButtonDrawable(checked);

            if (selected != null && selected != button) {
                selected.setTypeface(null, Typeface.BOLD);
                selected.setTextSize(17);
                selected.setTextColor(0xffff0000);
                selected.setButtonDrawable(unchecked);
            }
            j++;
        }

        // Stores the score and status code 3. The change listener resets the code to 2 if an
        // answer is changed afterwards.
        testResult.setResult(total);
        testResult.setTestStatus(3);
        testDao.update(testResult);

        // Passes the question count and the correct count, such as 20 and 14, plus both titles to
        // the result screen.
        Intent intent = new Intent(this, ResultActivity.class);
        intent.putExtra("total", questions.size());
        intent.putExtra("correct", total);
        intent.putExtra("title", testTitle);
        intent.putExtra("cat_title", catTitle);
        startActivity(intent);
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);

    }

    /**
     * Rebuilds the question list from questions. It clears the layout and the per-question state,
     * then inflates one view per question with a radio button for each answer in its JSON array.
     * It restores any stored answer and wires each group to save new picks. Ads go after the 6th
     * and 13th questions, which shifts later questions to child positions that checkAnswers has to
     * undo. An empty list shows the no-data view.
     */
    private void renderQuestions() {
        int size = questions.size();
        int adsAdded = 0;

        noDataView.setVisibility(View.GONE);

        if (size <= 0) {
            noDataView.setVisibility(View.VISIBLE);
        }

        answered = new Boolean[size];
        scores = new Integer[size];
        correctButtons = new ArrayList<>();
        allButtons = new ArrayList<>();
        selectedButtons = new RadioButton[size];
        final LinearLayout layout = (LinearLayout) findViewById(R.id.questions);
        // Removing all children also drops earlier question views and ads, since this runs again
        // after each sync that brings rows.
        layout.removeAllViews();

        for (int i = 0; i < size; i++) {
            final int questionIndex = i;
            final Question question = questions.get(i);
            LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View item = inflater.inflate(R.layout.item_question, layout, false);

            TextView tv = (TextView) item.findViewById(R.id.question);
            // When startsWithDigit accepts the text it is shown as is. Otherwise the text is
            // capitalized and prefixed with its 1-based number, so index 0 shows as "1. ".
            if(prefs.startsWithDigit(question.getQuestion())){
                tv.setText(Html.fromHtml(question.getQuestion()));
            }else {
                tv.setText((i + 1) + ". " + Html.fromHtml(prefs.capitalize(question.getQuestion())));
            }
            WordLinker.highlightWords(tv, this);

            RadioGroup rg = (RadioGroup) item.findViewById(R.id.answes);
            try {
                // answers holds a JSON array of option strings; a malformed array skips the rest
                // of this question, including adding its view.
                JSONArray arr = new JSONArray(question.getAnswers());
                for (int j = 0; j < arr.length(); j++) {
                    RadioButton rb = (RadioButton) inflater.inflate(R.layout.item_radio, layout, false);
                    rb.setText(Html.fromHtml(arr.getString(j)));

                    // The correct option is found by comparing raw strings after trimming, before
                    // any HTML is rendered.
                    if(arr.getString(j).trim().equals(question.getCorrect().trim())) {
                        correctButtons.add(rb);
                    }

                    rg.addView(rb);
                    allButtons.add(rb);
                    // Restores a saved pick. The stored user answer is the rendered text of the
                    // chosen button, so it is compared with the button text, and the correct text
                    // is rendered the same way before scoring.
                    if (rb.getText().toString().equals(question.getUserAnswer())) {
                        rb.setChecked(true);
                        markAnswer(i, rb, Html.fromHtml(question.getCorrect()).toString());
                    }
                }

                // Fires on every new pick; the correct button is looked up at click time, when
                // correctButtons is complete.
                rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup radioGroup, int i) {
                        RadioButton checked = (RadioButton) radioGroup.findViewById(i);
                        RadioButton correct = correctButtons.get(questionIndex);
                        markAnswer(questionIndex, checked, correct.getText().toString());
                        // Saves the rendered text of the pick and a timestamp on the question row,
                        // so the answer survives reloads and syncs.
                        question.setUserAnswer(checked.getText().toString());
                        question.setAnswerDate(prefs.currentTimestamp());
                        questionDao.update(question);
                        // Avoids a database write on every click once the test is already marked
                        // with status code 2.
                        if (testResult.getTestStatus() != 2) {
                            testResult.setTestStatus(2);
                            testDao.update(testResult);
                        }
                    }
                });
                // adsAdded counts the ad slots already placed above this question: 0 up to index
                // 5, 1 for indexes 6 to 12, and 2 after that.
                layout.addView(item, i + adsAdded);

                // After the 6th question a native ad is requested for position 6, and an empty
                // layout holds that slot in the meantime. After the 13th question, which sits at
                // position 13, a banner goes in at position 14.
                if (i == 5) {
                    adsAdded = 1;
                    loadNativeAd(i + 1);
                    LinearLayout emptiness = new LinearLayout(TestActivity.this);
                    layout.addView(emptiness, i + 1);
                } else if (i == 12) {
                    adsAdded = 2;
                    com.facebook.ads.AdView ad = new com.facebook.ads.AdView(TestActivity.this, "YOUR_FB_PLACEMENT_ID", com.facebook.ads.AdSize.BANNER_HEIGHT_50);
                    ad.loadAd();
                    layout.addView(ad, i + 2);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }//end for

    }

    /**
     * When the network is up, fetches new or changed questions for this test from the server at
     * most once per 48 hours per test and shows a spinner while it waits. The request sends the
     * test id, and the value lastQuestionUpdate returns for this test as maxDate. A 200 reply sets
     * the next allowed sync and merges the rows. The spinner is dismissed on every outcome,
     * including no response.
     */
    private void syncQuestions() {
        syncHelper = new UpdateQuery(MainActivity.database);
        prefs = new AppUtils(this);
        if (prefs.isNetworkAvailable()) {
            // Per-test key, so each test keeps its own next-sync time.
            long nextSync = prefs.getLongPref("nextSyncQuestions" + testId);
            if (System.currentTimeMillis() > nextSync) {
                noDataView.setVisibility(View.GONE);
                final ProgressDialog dialog = new ProgressDialog(TestActivity.this);
                // An empty list means nothing is stored for this test yet, hence the download
                // message.
                if (questions.size() == 0) {
                    dialog.setMessage("Downloading Test... ");
                } else {
                    dialog.setMessage("Updating Test... ");
                }
                dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                dialog.setIndeterminate(true);
                dialog.show();
                String lastUpdate = syncHelper.lastQuestionUpdate(testId);
                Ion.with(this)
                        .load(AppConfig.API_URL).setBodyParameter("type", "getQuestions")
                        .setBodyParameter("maxDate", lastUpdate)
                        .setBodyParameter("testId", Long.toString(testId)).asString().withResponse().setCallback(new FutureCallback<Response<String>>() {
                    @Override
                    public void onCompleted(Exception e, Response<String> response) {
                        if (response != null) {
                            if (response.getHeaders().code() == 200) {
                                // 172800000 ms is 48 hours. It is set only on a 200 reply, so a
                                // failed request is tried again on the next resume.
                                long nextTime = System.currentTimeMillis() + 172800000L;
                                prefs.saveLong("nextSyncQuestions" + testId, nextTime);
                                String result = response.getResult();
                                try {
                                    // Each element is one question object, and its id decides
                                    // whether it is inserted or updates the stored row.
                                    JSONArray allData = new JSONArray(result);
                                    int totalLength = allData.length();
                                    for (int i = 0; i < totalLength; i++) {
                                        JSONObject item = allData.getJSONObject(i);
                                        Question question = new Question();
                                        question.setId(item.getLong("id"));
                                        question.setQuestion(item.getString("question"));
                                        question.setTestId(item.getLong("test_id"));
                                        question.setAnswers(item.getString("answers"));
                                        question.setExplanation(item.getString("explaination"));
                                        question.setCorrect(item.getString("correct"));
                                        question.setUpdated(item.getString("updated"));
                                        //look into database
                                        Question dbQuestion = questionDao.loadByRowId(question.getId());

                                        if (dbQuestion == null) {
                                            questionDao.insert(question);
                                        } else {
                                            // The user's answer and its date stay as stored.
                                            question.setUserAnswer(dbQuestion.getUserAnswer());
                                            question.setAnswerDate(dbQuestion.getAnswerDate());
                                            questionDao.update(question);
                                        }
                                    }
                                    // Runs only when rows arrived. The session's cached entities
                                    // are cleared so the reload reads the rows just written, and
                                    // the list is then rendered again.
                                    if (totalLength > 0) {
                                        daoSession.clearIdentityScopes();
                                        loadQuestionsFromDb();
                                    }

                                } catch (JSONException exp) {
                                    exp.printStackTrace();
                                }

                            }
                        }
                        dialog.dismiss();
                    }
                });
            }
        }

    }

    /**
     * Questions belong to a test through testId, and ascending id fixes their display order and
     * numbering.
     */
    private void loadQuestionsFromDb() {
        // Reloads the test row too, since its status and result are updated through testResult.
        testResult = testDao.loadByRowId(testId);
        questions = questionDao.queryBuilder()
                .where(QuestionDao.Properties.testId.eq(testId))
                .orderAsc(QuestionDao.Properties.id).list();
        renderQuestions();
    }

    private void initDictionary() {
        translateDialog = new TranslateDialog(this);
    }

    /**
     * On a random draw, loads a Facebook interstitial that onAdLoaded shows at once. When no
     * adrate preference is stored the threshold is AD_DELIVERY_RATE plus 15; a stored value is
     * used without the 15. Whether or not an ad is requested, the next-ad time is set to 20
     * seconds from now.
     */
    private void scheduleFacebookInterstitial() {
        Random r = new Random();

        int adDeliver = r.nextInt(100);
        if (adDeliver <= prefs.getIntPrefOrDefault("adrate", AppConfig.AD_DELIVERY_RATE + 15)) {
            interstitialAdFb = new com.facebook.ads.InterstitialAd(this, "YOUR_FB_INTERSTITIAL_PLACEMENT_ID");
            interstitialAdFb.setAdListener(this);
            interstitialAdFb.loadAd();
        }
        Long nextAdTime = System.currentTimeMillis() + 20000L;
        prefs.setLastAdTime(nextAdTime);

    }

    @Override
    public void onAdLoaded(Ad ad) {
        // This listener is registered only on the Facebook interstitial, so the loaded ad is shown
        // at once.
        interstitialAdFb.show();
    }

    @Override
    public void onError(Ad ad, AdError adError) {

    }

    /**
     * Opens the translation for the tapped word; the tap may also request an interstitial when
     * canShowAd allows it.
     */
    @Override
    public void onWordClick(String word) {
        translateDialog.setWordAndSearch(word);
        if (prefs.canShowAd()) {
            scheduleFacebookInterstitial();
        }
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
        // Sets the next-ad time to 60 seconds after the ad is displayed.
        Long nextAdTime = System.currentTimeMillis() + 60000L;
        prefs.setLastAdTime(nextAdTime);
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        // Once the ad is dismissed, the next-ad time becomes 30 seconds from now, replacing the 60
        // seconds set on display.
        Long nextAdTime = System.currentTimeMillis() + 30000L;
        prefs.setLastAdTime(nextAdTime);
    }

    @Override
    public void finish() {
        super.finish();
        // Cancels pending requests of the default Ion instance for this context, so a sync still
        // in flight is dropped when the screen closes.
        Ion.getDefault(this).cancelAll();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // prefs must exist before loadQuestionsFromDb, since rendering uses it for numbering and
        // capitalizing.
        prefs = new AppUtils(this);
        setContentView(R.layout.activity_test);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);

        FloatingActionButton validateTest = (FloatingActionButton) findViewById(R.id.checkAnswer);
        validateTest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkAnswers(view);
            }
        });

        // Opens the bundled vocabulary_test database for writing, since answers, sync results and
        // test status are stored in it.
        db = new AssetDatabaseHelper(this,"vocabulary_test",null).getWritableDatabase();
        daoMaster = new DaoMaster(db);
        daoSession = daoMaster.newSession();

        Intent intent = getIntent();
        // Defaults to test 1 when the intent carries no test_id.
        testId = intent.getLongExtra("test_id", 1);
        testTitle = intent.getStringExtra("test_title");
        catTitle = intent.getStringExtra("cat_title");
        setTitle(testTitle);
        questionDao = daoSession.getQuestionDao();
        testDao = daoSession.getTestDao();

        noDataView = (TextView) findViewById(R.id.noData);
        noDataView.setVisibility(View.GONE);

        // Runs after the DAOs and noDataView are set, since loading and rendering use both;
        // syncing comes later in onResume.
        loadQuestionsFromDb();

        // banner ad
        if(!AppConfig.ADS_DISABLED) {
            LinearLayout container = (LinearLayout) findViewById(R.id.adView);
            AdView adView = new AdView(this);

            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                    .addTestDevice("ACC8856B7BC8CE4ACF0CFAAC37F1A3CF")
                    .build();

            container.setVisibility(View.VISIBLE);
            adView.setAdSize(AdSize.SMART_BANNER);
            adView.setAdUnitId("YOUR_ADMOB_BANNER_UNIT_ID");
            adView.loadAd(adRequest); // Load an ad into the AdMob banner view.
            container.addView(adView);
        }

        // Interstitial ad
        if (prefs.canShowAd()) {
            setupInterstitialAd();
        }

        initDictionary();
    }

    // for option menu

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        MenuItem pro = menu.findItem(R.id.pro);
        // Shows the Go Pro item with a shopping-basket icon only while ads are enabled.
        if(!AppConfig.ADS_DISABLED) {
            pro.setIcon(new IconicsDrawable(this).icon(FontAwesome.Icon.faw_shopping_basket).sizeDp(25).color(getResources().getColor(R.color.accent)));
        }else{
            pro.setVisible(false);
        } // Hide the Go Pro item when ads are disabled
        MenuItem rate = menu.findItem(R.id.rate);
        // The rate item is hidden here, though onOptionsItemSelected still handles it.
        rate.setVisible(false);
        MenuItem share = menu.findItem(R.id.share);
        share.setIcon(new IconicsDrawable(this).icon(FontAwesome.Icon.faw_share_alt).sizeDp(25).color(getResources().getColor(R.color.accent)));
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.pro: {
                {
                    // Asks whether to open the paid version; Go Pro opens that app or its store
                    // page.
                    AlertDialog.Builder alert = new AlertDialog.Builder(this);
                    alert.setTitle("Go pro now");
                    alert.setIcon(R.mipmap.ic_launcher);
                    alert.setMessage("Go Pro to remove all ads and donate us. \n1. Click on \"Go Pro\" button\n2. Click buy \n3. Leave us a review and enjoy it!");
                    alert.setPositiveButton("Go Pro", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialogInterface, int i) {
                            prefs.openAppOrStore("com.welvotor.englishvocabularytestpro");
                        }
                    });
                    alert.setNegativeButton("Not Now", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialogInterface, int i) {
                        }
                    });
                    alert.show();
                }
                break;
            }
            case R.id.rate: {
                prefs.showRateDialog(getPackageName());
                break;
            }
            case R.id.share: {
                // Shares a plain-text link to this app's store page, built from the package name.
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                String shareBody = "This is a  wonderful app to test English Vocabularies. " +
                        "Check it out on playstore: https://play.google.com/store/apps/details?id=" +
                        this.getPackageName();
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject Here");
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(sharingIntent, "Share this app"));

                break;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sync runs on every resume, but the stored next-sync time limits the server request to
        // once per 48 hours per test.
        syncQuestions();
    }
}
