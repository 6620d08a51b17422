/*
 * Takes test 1 of the IELTS category from the list to the result screen. startOffline keeps syncs
 * away, and continueFirstTest goes through the Continue dialog of a test that already has answers.
 * questionItems, answer and answerAll find question views, skipping ad views, and pick radio
 * buttons by their text. Cases check rendering and restored answers, the immediate saving of a
 * choice, question sync, the checks on unanswered questions, scoring with colours and the result
 * screen, TestView's percentage badge and the menu intents.
 */
package com.welvotor.ielts.tofle.toeic.english.vocabulary.sat.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.welvotor.ielts.tofle.toeic.english.vocabulary.sat.test.model.Test;
import com.welvotor.ielts.tofle.toeic.english.vocabulary.sat.test.view.TestView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stub.Host;

public class TakeTestTest extends AppTestBase {
    /** Test 1 of the asset: 15 questions, each with its right answer. */
    private static final String[] RIGHT = {"plentiful", "frank", "hard-working", "well-spoken", "thrifty", "sociable",
            "unfriendly", "about to happen", "cheerful", "clear", "very careful", "beginner", "out of date", "wise", "unwilling"};

    /**
     * Set by startOffline or directly by a test; continueFirstTest and the check loop read it.
     */
    private MainActivity main;

    /** Starts the app offline, so that no sync redraws the questions. */
    private MainActivity startOffline() {
        offline();
        // Keeps the activity in main for the helpers that tap the grid later.
        return main = startMain();
    }

    /** Opens the first test, which has answers, through the Continue button of its dialog. */
    private TestActivity continueFirstTest() {
        // Callers store an answer in test 1 first, since the Continue dialog this clicks belongs
        // to a test with answers.
        click(openCategory(main, 0), 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // Builds the TestActivity from the intent that Continue started.
        return Robolectric.buildActivity(TestActivity.class, nextStarted(main)).setup().get();
    }

    private static String questionText(TestActivity activity, int question) {
        return ((TextView) questionItems(activity).get(question).findViewById(R.id.question)).getText().toString();
    }

    private static List<View> questionItems(TestActivity activity) {
        LinearLayout layout = activity.findViewById(R.id.questions);
        List<View> items = new ArrayList<>();
        for (int i = 0; i < layout.getChildCount(); i++) {
            // Only children holding a question view count, so ad views are skipped and index i is
            // question i+1.
            if (layout.getChildAt(i).findViewById(R.id.question) != null) items.add(layout.getChildAt(i));
        }
        return items;
    }

    private static RadioButton answer(TestActivity activity, int question, String text) {
        RadioGroup group = questionItems(activity).get(question).findViewById(R.id.answes);
        for (int i = 0; i < group.getChildCount(); i++) {
            RadioButton button = (RadioButton) group.getChildAt(i);
            // Matching is by the button's label, so the text must equal an answer exactly.
            if (button.getText().toString().equals(text)) return button;
        }
        throw new AssertionError("no answer " + text);
    }

    /** Answers every question but the one skipped (-1 for none), the first five wrongly. */
    private static void answerAll(TestActivity activity, int skipped) {
        for (int i = 0; i < RIGHT.length; i++) {
            if (i == skipped) continue;
            RadioGroup group = questionItems(activity).get(i).findViewById(R.id.answes);
            RadioButton right = answer(activity, i, RIGHT[i]);
            // The wrong choice is the first button, or the second when the first is the right one;
            // answering the first five wrongly makes a full run score 10 of 15.
            RadioButton wrong = (RadioButton) group.getChildAt(group.indexOfChild(right) == 0 ? 1 : 0);
            (i < 5 ? wrong : right).performClick();
        }
    }

    @org.junit.Test
    public void questionsRenderNumberedWithTheirAnswersAndSavedAnswersComeBack() {
        startOffline();
        MainActivity.database.execSQL("update QUESTIONS set user_answer = 'frank' where id = 2");
        // Question 2, saved as frank, must come back checked, while question 1 has no saved
        // choice.
        TestActivity activity = continueFirstTest();

        List<View> items = questionItems(activity);
        assertEquals(15, items.size());
        assertEquals("1. The word abundant most nearly means", questionText(activity, 0));
        assertEquals("15. The word reluctant most nearly means", questionText(activity, 14));
        RadioGroup first = items.get(0).findViewById(R.id.answes);
        assertEquals(4, first.getChildCount());
        // The first of question 1's four choices is scarce.
        assertEquals("scarce", ((RadioButton) first.getChildAt(0)).getText().toString());
        assertTrue(answer(activity, 1, "frank").isChecked());
        assertFalse(answer(activity, 0, "plentiful").isChecked());
        assertEquals("IELTS Test 1", activity.getTitle().toString());
    }

    @org.junit.Test
    public void aChoiceIsSavedAtOnceAndMarksTheTestInProgress() {
        TestActivity activity = open(startOffline(), 0, 0, TestActivity.class);
        // One click writes the choice, its answer time and the in-progress status, with no check
        // button pressed.
        answer(activity, 0, "angry").performClick();
        assertEquals("angry", queryString("select user_answer from QUESTIONS where id = 1"));
        // The answer time is stored as year-month-day hour:minute:second text.
        assertTrue(queryString("select answer_date from QUESTIONS where id = 1").matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        // The test's in-progress code (2) lives in the test_status column.
        assertEquals("2", queryString("select test_status from TESTS where id = 1"));
    }

    @org.junit.Test
    public void questionSyncUpsertsNewerQuestionsAndKeepsTheAnswerAndWaits48Hours() {
        main = startMain();
        // Question 3 gets a local answer with a fixed time before the sync, so the test can show
        // that the sync leaves both alone.
        MainActivity.database.execSQL("update QUESTIONS set user_answer = 'lazy', answer_date = '2017-01-01 10:00:00' where id = 3");
        TestActivity activity = continueFirstTest();
        // The synced data gives question 3 a new text; the check repeats while the looper runs
        // until that text is drawn.
        assertTrue(Host.idleUntil(() -> questionText(activity, 2).equals("3. The word diligent best means")));
        assertTrue(answer(activity, 2, "lazy").isChecked());
        assertEquals("lazy|2017-01-01 10:00:00", queryString("select user_answer || '|' || answer_date from QUESTIONS where id = 3"));
        Map<String, String> request = server.apiRequests.get(server.apiRequests.size() - 1);
        assertEquals("getQuestions", request.get("type"));
        // The last request is the question sync for test 1, carrying its maxDate.
        assertEquals("2016-09-03 10:00:00", request.get("maxDate"));
        assertEquals("1", request.get("testId"));
        assertEquals(15, questionItems(activity).size());
        long next = prefs().getLong("nextSyncQuestions1", 0);
        // 172800000 ms is 48 hours; the stored next sync time must lie within a minute of now plus
        // that.
        assertEquals(System.currentTimeMillis() + 172800000L, next, 60000);

        // A second activity for the same test within the 48 hours must not send another
        // getQuestions request.
        Robolectric.buildActivity(TestActivity.class, activity.getIntent()).setup();
        pause();
        assertEquals(1, requests("getQuestions"));
    }

    @org.junit.Test
    public void checkWithAQuestionUnansweredScrollsThereAndSavesNothing() {
        startOffline();
        // Indexes 6 and 13 pick questions 7 and 14, the ones following the two ad slots.
        for (int skipped : new int[]{6, 13}) {
            TestActivity activity = open(main, 0, 0, TestActivity.class);
            answerAll(activity, skipped);
            activity.findViewById(R.id.checkAnswer).performClick();
            // Two seconds of looper time let the snackbar and the scroll finish.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

            TextView snack = activity.findViewById(android.support.design.R.id.snackbar_text);
            assertEquals("Please answer all questions first!!!", snack.getText().toString());
            ScrollView wrap = activity.findViewById(R.id.questions_wrapper);
            // The scroll stops at the top of the skipped question's view.
            assertEquals(questionItems(activity).get(skipped).getTop(), wrap.getScrollY());
            // Status stays 2 from answering, and no result activity starts.
            assertEquals("2", queryString("select test_status from TESTS where id = 1"));
            assertNull(shadowOf(activity).getNextStartedActivity());
            // Clearing all answers and going back lets the next round start from an unanswered
            // test.
            MainActivity.database.execSQL("update QUESTIONS set user_answer = ''");
            main.onBackPressed();
        }
        // Before the native ad has come, the last question is the last child.
        click(openCategory(main, 0), 0);
        // Stops at resume, without the postCreate and visible steps that setup() adds.
        TestActivity early = Robolectric.buildActivity(TestActivity.class, nextStarted(main)).create().start().resume().get();
        // Skipping index 14, the last question, exercises the check when that question is the last
        // child of the layout.
        answerAll(early, 14);
        early.findViewById(R.id.checkAnswer).performClick();
        idle();
        TextView snack = early.findViewById(android.support.design.R.id.snackbar_text);
        assertEquals("Please answer all questions first!!!", snack.getText().toString());
        assertNull(shadowOf(early).getNextStartedActivity());
    }

    @org.junit.Test
    public void checkWithAllAnsweredMarksScoresAndShowsTheResult() {
        TestActivity activity = open(startOffline(), 0, 0, TestActivity.class);
        answerAll(activity, -1);
        activity.findViewById(R.id.checkAnswer).performClick();

        // Opaque green marks right answers whether chosen or not, and opaque red marks a wrong
        // choice.
        assertEquals(0xff00ff00, answer(activity, 0, "plentiful").getCurrentTextColor());
        assertEquals(0xff00ff00, answer(activity, 5, "sociable").getCurrentTextColor());
        assertEquals(0xffff0000, answer(activity, 0, "scarce").getCurrentTextColor());
        // The score lives in the result column, the checked code (3) in test_status.
        assertEquals("3|10", queryString("select test_status || '|' || result from TESTS where id = 1"));

        // Checking starts ResultActivity with both counts and both titles, and building it from
        // that intent shows them.
        Intent result = nextStarted(activity);
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(15, result.getIntExtra("total", 0));
        assertEquals(10, result.getIntExtra("correct", 0));
        assertEquals("IELTS Test 1", result.getStringExtra("title"));
        assertEquals("IELTS Vocabulary", result.getStringExtra("cat_title"));
        ResultActivity shown = Robolectric.buildActivity(ResultActivity.class, result).setup().get();
        assertEquals("IELTS Test 1", ((TextView) shown.findViewById(R.id.resultTitle)).getText().toString());
        assertEquals("IELTS Vocabulary", ((TextView) shown.findViewById(R.id.resultCat)).getText().toString());
        assertEquals("10 of 15 correct", ((TextView) shown.findViewById(R.id.resultScore)).getText().toString());
    }

    @org.junit.Test
    public void testViewShowsTheRoundedPercentageInItsBand() {
        startOffline();
        // Each case is a score out of test 1's 15 questions, its rounded percentage and its band:
        // 7 gives 46.7, shown as 47; 8 gives 53.3, shown as 53; 13 gives 86.7, shown as 87.
        int[][] cases = {{7, 47, R.drawable.circle_bad}, {8, 53, R.drawable.circle_passed},
                {10, 67, R.drawable.circle_good}, {13, 87, R.drawable.circle_wonderful}};
        for (int[] c : cases) {
            TestView view = new TestView(main, null);
            view.setTest(new Test(1L, 1L, "IELTS Test 1", null, 3, c[0], null));
            TextView badge = view.findViewById(R.id.testResult);
            assertEquals(c[1] + "%", badge.getText().toString());
            assertEquals(c[2], shadowOf(badge.getBackground()).getCreatedFromResId());
            // A checked test shows the badge in place of the image.
            assertEquals(View.GONE, view.findViewById(R.id.testImg).getVisibility());
        }
        TestView empty = new TestView(main, null);
        // Test 99 has no questions, so no percentage is shown.
        empty.setTest(new Test(99L, 1L, "No questions", null, 3, 5, null));
        assertEquals(View.GONE, empty.findViewById(R.id.testResult).getVisibility());
        // Two answered questions out of 15 make the in-progress bar read 2 of 15.
        MainActivity.database.execSQL("update QUESTIONS set user_answer = 'x' where id in (1, 2)");
        // Recording starts just before setTest, so every cursor it opens is checked for closing.
        List<android.database.Cursor> cursors = recordCursors();
        TestView started = new TestView(main, null);
        started.setTest(new Test(1L, 1L, "IELTS Test 1", null, 2, 0, null));
        assertAllClosed(cursors);
        assertEquals(View.GONE, started.findViewById(R.id.testResult).getVisibility());
        ProgressBar bar = started.findViewById(R.id.firstBar);
        assertEquals(15, bar.getMax());
        assertEquals(2, bar.getProgress());
    }

    @org.junit.Test
    public void goProRateAndShareFireTheirIntents() {
        TestActivity activity = open(startOffline(), 0, 0, TestActivity.class);
        // Rate starts hidden in the toolbar, yet clicking the item still runs its handler.
        assertFalse(((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.rate).isVisible());

        shadowOf(activity).clickMenuItem(R.id.pro);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // Go Pro asks first; its positive button opens the store page of the pro app.
        assertEquals("market://details?id=com.welvotor.englishvocabularytestpro", nextStarted(activity).getDataString());

        shadowOf(activity).clickMenuItem(R.id.rate);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // Rate opens the store page of this app's own package.
        assertEquals("market://details?id=" + activity.getPackageName(), nextStarted(activity).getDataString());

        shadowOf(activity).clickMenuItem(R.id.share);
        Intent chooser = nextStarted(activity);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Share wraps an ACTION_SEND intent in a chooser; its text ends with this app's store
        // details path.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + activity.getPackageName()));
    }
}
