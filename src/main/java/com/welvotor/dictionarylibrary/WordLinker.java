/*
 * Makes each word in a TextView tappable. highlightWords walks the text with a word BreakIterator
 * and attaches a ClickableSpan from createWordSpan to every segment starting with a letter or
 * digit, skipping spaces and punctuation. A tap passes the word to the listener and briefly tints
 * its background, which a delayed runnable clears.
 */
package com.welvotor.dictionarylibrary;

import android.graphics.Color;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import java.text.BreakIterator;
import java.util.Locale;

public class WordLinker {
    public static ClickableSpan createWordSpan(final String text, final WordClickListener listener) {
        return new ClickableSpan() {
            final String word = text;
            // Set by a tap and read by updateDrawState, which paints the tint once and clears the
            // flag; the runnable also clears it in case no redraw came.
            boolean clicked = false;
            ResetRunnable resetter = new ResetRunnable();

            @Override
            public void onClick(View view) {
                try {
                    System.out.println(word);
                    listener.onWordClick(word);
                    clicked = true;
                    view.invalidate();
                    // Cancels a pending reset so repeated taps restart the 500 ms window.
                    view.removeCallbacks(resetter);
                    resetter.setTargetView(view);
                    view.postDelayed(resetter, 500);
                } catch (Exception e) {
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
                if (clicked) {
                    ds.bgColor = Color.parseColor("#a8d1ff");
                    clicked = false;
                }

            }

            class ResetRunnable implements Runnable {
                private View targetView;

                public void setTargetView(View view) {
                    targetView = view;
                }

                @Override
                public void run() {
                    clicked = false;
                    if (targetView != null) {
                        targetView.invalidate();
                    }
                }
            }
        };
    }

    public static void highlightWords(TextView textView, WordClickListener listener) {
        String textInTextView = textView.getText().toString();
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        // The TextView's text must already be Spannable, e.g. set with BufferType.SPANNABLE, or
        // this cast fails.
        Spannable spans = (Spannable) textView.getText();

        BreakIterator boundary = BreakIterator.getWordInstance(Locale.US);
        boundary.setText(textInTextView);

        int start = boundary.first();
        for (int end = boundary.next(); end != BreakIterator.DONE; start = end, end = boundary.next()) {
            String word = textInTextView.substring(start, end);
            // Word segments include runs of spaces and punctuation, e.g. "hi, you" splits into
            // "hi", ",", " ", "you"; only segments starting with a letter or digit get spans.
            if (Character.isLetterOrDigit(word.charAt(0))) {
                ClickableSpan clickSpan = createWordSpan(word, listener);
                spans.setSpan(clickSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }
}
