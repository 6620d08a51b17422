/*
 * Reads a title, a category title and two counts from the starting intent and writes them into
 * three text views; the score line is formatted from the result_score string with the correct
 * count before the total.
 */
package com.welvotor.ielts.tofle.toeic.english.vocabulary.sat.test;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

/**
 * Shows a checked test's title, its category and the score that TestActivity sends.
 */
public class ResultActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);
        Intent intent = getIntent();
        // A missing count falls back to 0, so an intent without extras shows zero for both counts.
        int total = intent.getIntExtra("total", 0);
        int correct = intent.getIntExtra("correct", 0);
        ((TextView) findViewById(R.id.resultTitle)).setText(intent.getStringExtra("title"));
        ((TextView) findViewById(R.id.resultCat)).setText(intent.getStringExtra("cat_title"));
        ((TextView) findViewById(R.id.resultScore)).setText(getString(R.string.result_score, correct, total));
    }
}
