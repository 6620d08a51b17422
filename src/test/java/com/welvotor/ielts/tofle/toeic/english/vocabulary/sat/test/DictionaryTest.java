/*
 * Exercises the word dictionary that opens from a test's question text. tap finds the
 * ClickableSpan over a word and clicks it, the lookup goes to the test server, and loaded, texts
 * and collect read back what the latest dialog shows. Each case opens test 1 with its question
 * sync pushed out of reach and a language preset. It then checks meanings, examples, tabs, audio,
 * the not-found and lower-case retry paths, the offline toast and the saving of the chosen
 * language. The last case checks WordLinker on its own.
 */
package com.welvotor.ielts.tofle.toeic.english.vocabulary.sat.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.rey.material.widget.EditText;
import com.welvotor.dictionarylibrary.WordLinker;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import stub.Host;

public class DictionaryTest extends AppTestBase {
    /**
     * Captured at construction and put back after each test, since one case changes the default
     * locale to French.
     */
    private final Locale locale = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(locale);
    }

    /** Opens test 1 from the start, its question sync already done. */
    private TestActivity openTest(String lang, int langPos) {
        // Long.MAX_VALUE puts the next sync of test 1's questions out of reach, so no sync redraws
        // the questions while a word is tapped.
        SharedPreferences.Editor editor = prefs().edit().putLong("nextSyncQuestions1", Long.MAX_VALUE);
        // With lang null nothing is preset, which leaves the dictionary to choose from the device
        // locale; langPos is then ignored.
        if (lang != null) editor.putString("lang", lang).putInt("langPos", langPos);
        editor.commit();
        return open(startMain(), 0, 0, TestActivity.class);
    }

    /** Taps the word in the first question of the test. */
    private static void tap(TestActivity activity, String word) {
        LinearLayout questions = activity.findViewById(R.id.questions);
        TextView question = questions.getChildAt(0).findViewById(R.id.question);
        Spanned text = (Spanned) question.getText();
        // Each span's covered text is compared whole, so "The" matches only a span over exactly
        // that text.
        for (ClickableSpan span : text.getSpans(0, text.length(), ClickableSpan.class)) {
            if (text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString().equals(word)) {
                span.onClick(question);
                idle();
                return;
            }
        }
        throw new AssertionError("no link on " + word);
    }

    private static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    private static List<String> texts(int id) {
        List<String> texts = new ArrayList<>();
        collect(dialog().findViewById(id), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // Visits the view itself, then its children depth first, so texts come out in layout
        // order.
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    private static boolean loaded() {
        // Loading counts as over once the loadingDic indicator is GONE; a null dialog counts as
        // not loaded.
        return dialog() != null && dialog().findViewById(R.id.loadingDic).getVisibility() == View.GONE;
    }

    @Test
    public void aTappedWordShowsItsMeaningsAndExamplesAndIsReported() {
        TestActivity activity = openTest("fr", 2);
        tap(activity, "abundant");
        // Waits for both the drawn result and the server's record of the lookup.
        assertTrue(Host.idleUntil(() -> loaded() && !server.lookedUp.isEmpty()));
        assertTrue(dialog().isShowing());
        TextView title = dialog().findViewById(com.rey.material.app.Dialog.TITLE);
        assertEquals("Translate English to...", title.getText().toString());
        assertTrue(title.isShown());
        // Meanings and their glosses alternate in one list, because collect reads every TextView
        // under the meaning container.
        assertEquals(List.of("abondant", "present in great quantity", "copieux", "more than enough"), texts(R.id.meaning));
        assertEquals(List.of("Fish are abundant in the lake.\n-> Les poissons sont abondants dans le lac."), texts(R.id.examples));
        assertEquals(View.VISIBLE, dialog().findViewById(R.id.tabWrapper).getVisibility());
        assertEquals(View.VISIBLE, dialog().findViewById(R.id.playAudio).getVisibility());
        assertEquals("abundant", server.lookedUp.get(0).get("word"));
        assertEquals("fr", server.lookedUp.get(0).get("lang"));

        long now = SystemClock.uptimeMillis();
        // A single ACTION_DOWN inside the second tab is enough to switch tabs and hide the
        // meanings.
        dialog().findViewById(R.id.tab2).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals(View.GONE, dialog().findViewById(R.id.meaningWrapper).getVisibility());
        // A new lookup brings the meanings tab back.
        tap(activity, "word");
        assertTrue(Host.idleUntil(() -> loaded() && texts(R.id.meaning).equals(List.of("mot"))));
        assertEquals(View.VISIBLE, dialog().findViewById(R.id.meaningWrapper).getVisibility());
    }

    @Test
    public void aMissingWordShowsCannotFindAndAMixedCaseOneIsRetriedInLowerCase() {
        TestActivity activity = openTest("fr", 2);
        // "most" has no entry, so the not-found label shows and the examples hold only the
        // placeholder text.
        tap(activity, "most");
        assertTrue(Host.idleUntil(DictionaryTest::loaded));
        assertEquals(View.VISIBLE, dialog().findViewById(R.id.cannotfound).getVisibility());
        assertEquals(List.of("No example found!"), texts(R.id.examples));

        // The capitalised word is retried in lower case: the word field shows "the" and the
        // not-found label is hidden again.
        tap(activity, "The");
        assertTrue(Host.idleUntil(() -> loaded() && texts(R.id.meaning).equals(List.of("le"))));
        assertEquals("the", ((EditText) dialog().findViewById(R.id.word)).getText().toString());
        assertEquals(View.GONE, dialog().findViewById(R.id.cannotfound).getVisibility());
    }

    @Test
    public void offlineATapShowsTheInternetToastAndLooksNothingUp() {
        offline();
        TestActivity activity = openTest("fr", 2);
        tap(activity, "abundant");
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.text);
        assertEquals("Please check your internet!", toast.getText().toString());
        // Offline, the tap only shows the toast; no dialog is shown.
        assertTrue(dialog() == null || !dialog().isShowing());
    }

    @Test
    public void aNewLanguageIsSavedAndTheWordLookedUpAgain() {
        TestActivity activity = openTest("fr", 2);
        tap(activity, "abundant");
        assertTrue(Host.idleUntil(() -> loaded() && texts(R.id.meaning).contains("abondant")));
        ((Spinner) dialog().findViewById(R.id.chooseLanguage)).setSelection(3);
        // Position 3 of the spinner is German; choosing it saves lang and langPos and repeats the
        // lookup.
        assertTrue(Host.idleUntil(() -> loaded() && texts(R.id.meaning).contains("reichlich")));
        assertEquals("de", prefs().getString("lang", null));
        assertEquals(3, prefs().getInt("langPos", -1));
    }

    @Test
    public void theFirstShowPicksTheDeviceLanguage() {
        // With French as the default locale and no saved language, the dictionary selects position
        // 2 and saves fr.
        Locale.setDefault(Locale.FRENCH);
        TestActivity activity = openTest(null, -1);
        tap(activity, "abundant");
        assertTrue(Host.idleUntil(() -> loaded() && texts(R.id.meaning).contains("abondant")));
        assertEquals(2, ((Spinner) dialog().findViewById(R.id.chooseLanguage)).getSelectedItemPosition());
        assertEquals("fr", prefs().getString("lang", null));
    }

    @Test
    public void theSpeakerPlaysTheWordsAudio() {
        TestActivity activity = openTest("fr", 2);
        // The audio address the dialog is expected to play for this word.
        String address = server.baseUrl() + "/get_audios1.php?q=abundant";
        // MediaInfo(1000, 0) registers a one-second clip with no preparation delay, so the shadow
        // player can prepare this source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(address), new ShadowMediaPlayer.MediaInfo(1000, 0));
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Collects each MediaPlayer shadow as it is created, to count the players the speaker
        // makes.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        tap(activity, "abundant");
        assertTrue(Host.idleUntil(() -> loaded() && !texts(R.id.meaning).isEmpty()));

        long now = SystemClock.uptimeMillis();
        dialog().findViewById(R.id.playAudio).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        idle();
        // One touch creates exactly one player, set to the word's audio and started.
        assertEquals(1, players.size());
        assertEquals(DataSource.toDataSource(address), players.get(0).getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
    }

    @Test
    public void wordLinkerLinksEachWordAndNothingElse() {
        TextView view = new TextView(context());
        view.setText("Hi, you 2!");
        List<String> tapped = new ArrayList<>();
        // Punctuation and spaces get no link while the digit does; each click passes its linked
        // word to the callback in order.
        WordLinker.highlightWords(view, tapped::add);
        Spanned text = (Spanned) view.getText();
        List<String> linked = new ArrayList<>();
        for (ClickableSpan span : text.getSpans(0, text.length(), ClickableSpan.class)) {
            linked.add(text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString());
            span.onClick(view);
        }
        assertEquals(List.of("Hi", "you", "2"), linked);
        assertEquals(linked, tapped);
    }
}
