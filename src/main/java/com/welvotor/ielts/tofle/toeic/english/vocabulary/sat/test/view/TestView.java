/*
 * List row for one test: the constructor inflates item_list_test into itself, and setTest fills in
 * the title, a score badge or an icon, and a progress bar. setTest counts the test's questions,
 * and those with a non-empty user answer, in MainActivity.database. The badge appears when the
 * stored result is positive and the test has questions; otherwise the icon is shown.
 */
package com.welvotor.ielts.tofle.toeic.english.vocabulary.sat.test.view;

import android.content.Context;
import android.database.Cursor;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mikepenz.fontawesome_typeface_library.FontAwesome;
import com.mikepenz.iconics.IconicsDrawable;
import com.welvotor.ielts.tofle.toeic.english.vocabulary.sat.test.MainActivity;
import com.welvotor.ielts.tofle.toeic.english.vocabulary.sat.test.R;
import com.welvotor.ielts.tofle.toeic.english.vocabulary.sat.test.model.QuestionDao;
import com.welvotor.ielts.tofle.toeic.english.vocabulary.sat.test.model.Test;

public class TestView extends RelativeLayout {

    Context context;

    public TestView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.item_list_test, this, true);
    }

    /**
     * test should have its id set, since both counts match on it; a null id puts = null into the
     * SQL, and both counts come out as 0.
     */
    public void setTest(Test test) {
        TextView title = (TextView) findViewById(R.id.testTitle);
        title.setText(test.getTitle());
        int total = 0;
        int answered = 0;
        // Questions are matched on their test_id column against the test's id.
        Cursor cursor = MainActivity.database.rawQuery("select count(id) from QUESTIONS where " + QuestionDao.Properties.testId.columnName + " = " + test.getId(), null);
        cursor.moveToFirst();
        total = (!cursor.isNull(0)) ? cursor.getInt(0) : 0;
        cursor.close();
        // In SQL, NULL != '' is not true, so questions whose user_answer is NULL and those whose
        // user_answer is empty are both left out of the answered count.
        cursor = MainActivity.database.rawQuery("select count(id) from QUESTIONS where " + QuestionDao.Properties.testId.columnName + " = " + test.getId() + " and " + QuestionDao.Properties.userAnswer.columnName + " != ''", null);
        cursor.moveToFirst();

        ImageView testImg = (ImageView) findViewById(R.id.testImg);

        answered = (!cursor.isNull(0)) ? cursor.getInt(0) : 1;
        cursor.close();

        // A positive result is read as the number of correct answers, shown as a rounded
        // percentage of total; a test without questions has no percentage.
        if (test.getResult() > 0 && total > 0) {
            // The real quotient is rounded, so 7 of 9 gives 77.8 and then 78%.
            int result = Math.round(test.getResult()*100f/total);
            TextView testResult = (TextView) findViewById(R.id.testResult);
            testResult.setVisibility(VISIBLE);
            // Badge bands: under 50 bad, 50 to 64 passed, 65 to 84 good, 85 and up wonderful; 13
            // of 20 is 65%, which gets the good circle.
            if (result < 50) testResult.setBackgroundResource(R.drawable.circle_bad);
            else if (result < 65) testResult.setBackgroundResource(R.drawable.circle_passed);
            else if (result < 85) testResult.setBackgroundResource(R.drawable.circle_good);
            else testResult.setBackgroundResource(R.drawable.circle_wonderful);
            testResult.setText(result + "%");
            // The icon is hidden while the badge is shown and made visible again otherwise.
            testImg.setVisibility(GONE);
        } else {
            findViewById(R.id.testResult).setVisibility(GONE);
            testImg.setVisibility(VISIBLE);
        }
        Log.v("database", "total: " + total + " answered: " + answered);
        ProgressBar bar = (ProgressBar) findViewById(R.id.firstBar);
        // The bar is always shown, with max equal to the question count and progress equal to the
        // answered count; a test without questions gives 0 for both.
        bar.setVisibility(VISIBLE);
        bar.setMax(total);
        bar.setProgress(answered);
        int iconSize = 48;
        IconicsDrawable iconicsDrawable = new IconicsDrawable(getContext())
                .color(getResources().getColor(R.color.colorPrimaryDark))
                .sizeDp(iconSize);

        // Any answered question gives the spinner icon; none gives the ic_test image.
        if (answered > 0) {
            iconicsDrawable.icon(FontAwesome.Icon.faw_spinner);
            testImg.setImageDrawable(iconicsDrawable);
        } else
            testImg.setImageResource(R.drawable.ic_test);

    }
}
