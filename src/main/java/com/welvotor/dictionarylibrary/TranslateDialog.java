/*
 * Shows an English-to-other-language dictionary popup. The user picks a target language in a
 * spinner and enters a word; translate then fetches JSON from the translate service, fills meaning
 * views and example lines, and offers audio playback. The chosen language code and its spinner
 * position persist through DictionaryHelper under "lang" and "langPos". A langPos of -1 means none
 * has been chosen yet, which triggers a one-time highlight and a locale-based guess on first show.
 * Views and listeners are built once in setupDialog, and every lookup path (search button,
 * keyboard search action, language change, setWordAndSearch) ends in translate.
 */
package com.welvotor.dictionarylibrary;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.Html;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.mikepenz.iconics.view.IconicsImageView;
import com.welvotor.dictionarylibrary.view.MeaningView;
import com.rey.material.app.Dialog;
import com.rey.material.widget.EditText;

import java.io.IOException;
import java.util.Arrays;
import java.util.Locale;
import java.util.Random;

public class TranslateDialog {
    /** The dictionary service's translate address. */
    public static String TRANSLATE_URL = "https://glosbe.com/gapi_v0_1/translate";
    /** The dictionary host of the "looked-up" report and the audio. */
    public static String DICTIONARY_URL = "http://dictionary.example";
    /**
     * Created once by setupDialog; translate and the listeners look up their views through it.
     */
    Dialog dialog;
    Spinner languageSpinner;
    EditText wordInput;
    Activity activity;
    int listLimit = 30;
    boolean autoSearch = true;
    DictionaryHelper prefs;


    DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {
        public void onDismiss(final DialogInterface dialog) {
        }
    };


    public TranslateDialog(Activity activity) {
        this.activity = activity;
        // The helper must exist before setupDialog, which reads saved preferences.
        prefs = new DictionaryHelper(activity);
        setupDialog();
    }

    private void setupDialog() {

        // Builds the views and listeners only on the first call; the show listener below is set on
        // every call.
        if (dialog == null) {
            dialog = new Dialog(activity);
            dialog.setVolumeControlStream(AudioManager.STREAM_MUSIC);
            dialog
                    .applyStyle(R.style.CustomeDialog)
                    .title("Translate English to...")
                    .contentView(R.layout.dialog_translate)
                    .cancelable(true);
            languageSpinner = (Spinner) dialog.findViewById(R.id.chooseLanguage);
            // -1 is the sentinel for no saved position, since real positions start at 0.
            int defaultLang = prefs.getInt("langPos", -1);


            if (defaultLang != -1) {
                languageSpinner.setSelection(defaultLang);

            }
            languageSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, final View selectedView, int position, long id) {
                    // Only while no position is saved, the chosen row's background animates over
                    // 800 ms through four fixed colors and ends at the view's drawing-cache
                    // background color.
                    if (prefs.getInt("langPos", -1) == -1) {
                        ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), Color.parseColor("#00ff00"), Color.parseColor("#00fff0"), Color.parseColor("#f0ff0f"), Color.parseColor("#f0af0f"), selectedView.getDrawingCacheBackgroundColor());


                        colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                            @Override
                            public void onAnimationUpdate(ValueAnimator animator) {
                                //set selected item background
                                selectedView.setBackgroundColor((Integer) animator.getAnimatedValue());
                            }

                        });
                        colorAnimation.setDuration(800);
                        colorAnimation.start();
                    }

                    // The values array is indexed by spinner position, so it must list codes in
                    // the same order as the spinner entries; the code goes into the translate
                    // request's dest parameter.
                    String[] languagesValues = activity.getResources().getStringArray(R.array.size_values);
                    prefs.saveString("lang", languagesValues[position]);
                    // Saving the position also ends first-run mode, so the animation and the
                    // locale guess are not repeated.
                    prefs.saveInt("langPos", position);
                    // Changing the language re-runs the lookup for the current word, but only when
                    // the input is not empty.
                    if (!wordInput.getText().toString().equals("")) {
                        translate(wordInput.getText().toString());
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            // Tab 1 shows the meanings panel and tab 2 hides it; returning false leaves the touch
            // to the view's normal handling.
            dialog.findViewById(R.id.tab1).setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    dialog.findViewById(R.id.tab1).setPressed(true);
                    dialog.findViewById(R.id.tab2).setPressed(false);
                    dialog.findViewById(R.id.meaningWrapper).setVisibility(View.VISIBLE);
                    return false;
                }
            });
            dialog.findViewById(R.id.tab2).setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    dialog.findViewById(R.id.tab1).setPressed(false);
                    dialog.findViewById(R.id.tab2).setPressed(true);
                    dialog.findViewById(R.id.meaningWrapper).setVisibility(View.GONE);
                    return false;
                }
            });
            wordInput = (EditText) dialog.findViewById(R.id.word);

            IconicsImageView searchIcon = (IconicsImageView) dialog.findViewById(R.id.translate);

            searchIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    translate(wordInput.getText().toString());
                }
            });
            // Only the keyboard's search action triggers a lookup; other actions return false so
            // the default handling runs.
            wordInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {

                @Override
                public boolean onEditorAction(TextView v, int actionId,
                                              KeyEvent event) {
                    boolean handled = false;
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        translate(wordInput.getText().toString());
                        handled = true;
                    }
                    return handled;
                }
            });
            IconicsImageView playBtn = (IconicsImageView) dialog.findViewById(R.id.playAudio);

            // A 25 dp speaker icon that turns the accent color while pressed and is primary_light
            // otherwise.
            playBtn.setImageDrawable(prefs.createIconState(GoogleMaterial.Icon.gmd_volume_up, 25, activity.getResources().getColor(R.color.primary_light)));


        }

        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                // On first show with no saved language, guesses one from the device locale and
                // opens the spinner so the user can confirm it.
                if (prefs.getInt("langPos", -1) == -1) {
                    String deviceLang = Locale.getDefault().getISO3Language();

                    if (!deviceLang.equals("")) {
                        // getISO3Language gives a three-letter code, which is cut to its first two
                        // letters to match the values array, e.g. "eng" becomes "en"; an empty
                        // code is left uncut.
                        deviceLang = deviceLang.substring(0, 2);
                    }

                    String[] languagesValues = activity.getResources().getStringArray(R.array.size_values);

                    // With nothing saved, getInt returns the index of the guessed code. indexOf
                    // gives -1 when the code is not in the list, and Math.max turns that into 0,
                    // the first language.
                    int defaultLang = Math.max(prefs.getInt("langPos", Arrays.asList(languagesValues).indexOf(deviceLang)), 0);


                    languageSpinner.setSelection(defaultLang);
                    // performClick opens the spinner's dropdown right away.
                    languageSpinner.performClick();

                }

            }
        });

    }

    private void generateRandom() {
        new Random().nextInt(100);

    }

    public void translate(final String word) {

        // When offline, only a toast is shown and the dialog is not opened.
        if (!prefs.isNetworkAvailable()) {
            prefs.showToast("Please check your internet!");
            return;
        }
        dialog.show();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // Hides the soft keyboard so the results are not covered.
        imm.hideSoftInputFromWindow(wordInput.getWindowToken(), 0);


        final String destLang = prefs.getString("lang");

        ((LinearLayout) dialog.findViewById(R.id.meaning)).removeAllViews();
        ((LinearLayout) dialog.findViewById(R.id.examples)).removeAllViews();
        // Clears the previous lookup's results and resets the panels, so only the loading
        // indicator is visible until the response arrives.
        dialog.findViewById(R.id.cannotfound).setVisibility(View.GONE);
        dialog.findViewById(R.id.tabWrapper).setVisibility(View.GONE);
        dialog.findViewById(R.id.loadingDic).setVisibility(View.VISIBLE);
        dialog.findViewById(R.id.playAudio).setVisibility(View.GONE);

        generateRandom();

        // Asynchronous GET. The phrase is trimmed and URI-encoded and the source is fixed to eng;
        // the callback runs when the JSON arrives or the request fails.
        Ion.with(activity)
                .load(TRANSLATE_URL + "?from=eng&dest=" + destLang + "&format=json&phrase=" + Uri.encode(word.trim()) + "&page=1&pretty=false&tm=true")
                .asJsonObject()
                .setCallback(new FutureCallback<JsonObject>() {

                    @Override

                    public void onCompleted(Exception e, JsonObject result) {
                        try {


                            // On a failed request result is null, so nothing is shown and only the
                            // loading indicator is hidden below.
                            if (result != null) {
                                // Any parse error here, such as a missing field, is swallowed by
                                // the catch below, leaving whatever was drawn so far.
                                if (result.get("result").getAsString().equals("ok")) {
                                    JsonArray full = result.getAsJsonArray("tuc");
                                    int length = full.size();


                                    if (length > 0) {
                                        LinearLayout meaningViewHolder = (LinearLayout) dialog.findViewById(R.id.meaning);

                                        for (int i = 0; i < length; i++) {
                                            MeaningView meaningView = new MeaningView(activity);

                                            // An entry is rendered only if it has a phrase or
                                            // meanings; the phrase goes in as an object and the
                                            // meanings element is passed as it is.
                                            if (full.get(i).getAsJsonObject().get("phrase") != null || full.get(i).getAsJsonObject().get("meanings") != null) {
                                                if (full.get(i).getAsJsonObject().get("phrase") != null) {
                                                    meaningView.bindMeanings(full.get(i).getAsJsonObject().get("phrase").getAsJsonObject(), full.get(i).getAsJsonObject().get("meanings"));
                                                } else {
                                                    meaningView.bindMeanings(null, full.get(i).getAsJsonObject().get("meanings"));
                                                }
                                                meaningViewHolder.addView(meaningView);
                                            }
                                        }
                                        // The audio listener is replaced on each successful
                                        // lookup, so it plays the word of this request.
                                        dialog.findViewById(R.id.playAudio).setOnTouchListener(new View.OnTouchListener() {
                                            @Override
                                            public boolean onTouch(View v, MotionEvent event) {

                                                playAudio(word);
                                                v.setPressed(true);
                                                return false;
                                            }
                                        });
                                        dialog.findViewById(R.id.playAudio).setVisibility(View.VISIBLE);
                                    } else {

                                        // With no entries, a word with capitals is retried once in
                                        // lowercase, e.g. "Paris" becomes "paris"; a word that is
                                        // already lowercase shows the not-found message.
                                        if (word.toLowerCase().equals(word)) {
                                            dialog.findViewById(R.id.cannotfound).setVisibility(View.VISIBLE);
                                        } else {
                                            setWordAndSearch(word.toLowerCase());
                                            // Returning skips the examples and the loading-hide
                                            // below; the retried translate resets the panels
                                            // itself.
                                            return;
                                        }

                                    }

                                    JsonArray examplePairs = result.getAsJsonArray("examples");
                                    LinearLayout exampleViewHolder = (LinearLayout) dialog.findViewById(R.id.examples);
                                    for (int i = 0; i < examplePairs.size(); i++) {

                                        TextView example = new TextView(activity);
                                        example.setBackgroundResource(R.drawable.border_bottom);
                                        // Each example pair renders as its first text, a line
                                        // break, an arrow and its second text in italics.
                                        example.setText(Html.fromHtml(examplePairs.get(i).getAsJsonObject().get("first").getAsString() + "<br> -> <i>" + examplePairs.get(i).getAsJsonObject().get("second").getAsString() + "</i>"));
                                        exampleViewHolder.addView(example);
                                    }
                                    if (examplePairs.size() == 0) {
                                        TextView example = new TextView(activity);
                                        example.setText("No example found!");
                                        exampleViewHolder.addView(example);
                                        // Without the tab bar the meanings must show by themselves.
                                        dialog.findViewById(R.id.meaningWrapper).setVisibility(View.VISIBLE);
                                    } else if (length > 0) {
                                        // The tab bar appears only when there are both meanings
                                        // and examples to switch between.
                                        dialog.findViewById(R.id.tabWrapper).setVisibility(View.VISIBLE);

                                    }
                                    // Syncs the tabs' pressed look with whichever panel ended up
                                    // visible.
                                    if (dialog.findViewById(R.id.meaningWrapper).getVisibility() == View.VISIBLE) {
                                        dialog.findViewById(R.id.tab1).setPressed(true);
                                        dialog.findViewById(R.id.tab2).setPressed(false);
                                    } else {
                                        dialog.findViewById(R.id.tab1).setPressed(false);
                                        dialog.findViewById(R.id.tab2).setPressed(true);
                                    }

                                    // Reports the looked-up word and language to the dictionary
                                    // host; the response is ignored.
                                    Ion.with(activity)
                                            .load(DICTIONARY_URL + "/apiv1/api/looked-up?word=" + Uri.encode(word.trim()) + "&lang=" + destLang)
                                            .asString()
                                            .setCallback(new FutureCallback<String>() {

                                                @Override

                                                public void onCompleted(Exception e, String result) {


                                                }

                                            });
                                }
                            }
                        } catch (Exception ex) {

                        }
                        // Reached after success, failure and swallowed errors alike, but not after
                        // the lowercase retry's return.
                        dialog.findViewById(R.id.loadingDic).setVisibility(View.GONE);
                    }
                });


    }

    /**
     * Streams the word's pronunciation with a new MediaPlayer per call, and releases it once
     * playback completes.
     */
    public void playAudio(final String word) {
        MediaPlayer mMediaPlayer = new MediaPlayer();
        try {
            // Spaces become '+' and newlines '.', so "ice cream" is requested as q=ice+cream.
            mMediaPlayer.setDataSource(DICTIONARY_URL + "/get_audios1.php?q=" + word.replace(' ', '+').replace('\n', '.'));
            final MediaPlayer finalMp = mMediaPlayer;
            mMediaPlayer.prepareAsync();
            // Playback starts only once the asynchronous prepare finishes.
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {

                    finalMp.start();
                }
            });
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {

                    // Unpresses the audio button, which its touch listener left pressed, then
                    // frees the player.
                    dialog.findViewById(R.id.playAudio).setPressed(false);
                    finalMp.release();
                }
            });
        } catch (IOException e) {
            // setDataSource failures are only printed, and no sound plays.
            e.printStackTrace();
        }
    }


    /**
     * Can be called from any thread, since the work is posted to the UI thread; an empty or blank
     * word only opens the dialog without searching.
     */
    public void setWordAndSearch(final String word) {
        final String trimmed = word.trim();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (trimmed.isEmpty()) {
                    dialog.show();
                } else {
                    wordInput.setText(trimmed);
                    // Places the cursor after the word before looking it up.
                    wordInput.setSelection(trimmed.length());
                    translate(wordInput.getText().toString());
                }
            }
        });


    }


}
