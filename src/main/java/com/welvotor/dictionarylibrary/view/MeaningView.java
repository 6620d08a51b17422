/*
 * Fills a vertical LinearLayout with one TextView per line of a dictionary entry: bindMeanings
 * clears the old rows, adds the phrase's "text" in bold when a phrase is given, then adds one row
 * per element of the meanings array, rendered from HTML.
 */
package com.welvotor.dictionarylibrary.view;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * One translation entry: the phrase's text when there is a phrase, then the text of each meaning.
 */
public class MeaningView extends LinearLayout {

    public MeaningView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public void bindMeanings(JsonObject phrase, JsonElement meanings) {
        // Clearing first lets the same view be rebound for a new word without stacking the old
        // rows under the new ones.
        removeAllViews();
        if (phrase != null) {
            TextView text = new TextView(getContext());
            text.setTypeface(null, Typeface.BOLD);
            text.setText(phrase.get("text").getAsString());
            addView(text);
        }
        if (meanings != null) {
            for (JsonElement meaning : meanings.getAsJsonArray()) {
                TextView text = new TextView(getContext());
                text.setText(Html.fromHtml(meaning.getAsJsonObject().get("text").getAsString()));
                addView(text);
            }
        }
    }
}
