/*
 * Grid cell for one category: the constructor inflates item_grid_cat into itself, and setCat fills
 * in the title, an icon and a progress bar. The category with id 10000 gets only a red book icon.
 * For any other category it counts the category's tests and those with status 3 in
 * MainActivity.database, then sets the progress and icon from those two counts.
 */
package com.welvotor.ielts.tofle.toeic.english.vocabulary.sat.test.view;

import android.content.Context;
import android.database.Cursor;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mikepenz.fontawesome_typeface_library.FontAwesome;
import com.mikepenz.iconics.IconicsDrawable;
import com.welvotor.ielts.tofle.toeic.english.vocabulary.sat.test.MainActivity;
import com.welvotor.ielts.tofle.toeic.english.vocabulary.sat.test.R;
import com.welvotor.ielts.tofle.toeic.english.vocabulary.sat.test.model.Cat;
import com.welvotor.ielts.tofle.toeic.english.vocabulary.sat.test.model.TestDao;

public class CategoryView extends LinearLayout {
    
    Context context;

    public CategoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.item_grid_cat, this, true);
    }

    /**
     * cat must have a non-null id, since comparing it with 10000 unboxes the Long.
     */
    public void setCat(Cat cat) {
        TextView title = (TextView) findViewById(R.id.catTitle);
        title.setText(cat.getTitle());

        ImageView catImg = (ImageView) findViewById(R.id.catImg);
        int iconSize = 90;
        IconicsDrawable iconicsDrawable = new IconicsDrawable(getContext())
                .color(getResources().getColor(R.color.colorPrimary))
                .sizeDp(iconSize);

        if (cat.getId() == 10000) {
            iconicsDrawable.icon(FontAwesome.Icon.faw_book).color(0xffd71e17);
            catImg.setImageDrawable(iconicsDrawable);
        } else {
            ProgressBar bar = (ProgressBar) findViewById(R.id.firstBar);
            int total = 0;
            int answered = 0;
            // count() always returns one row, so the cursor has a value after moveToFirst even
            // when the category has no tests.
            Cursor cursor = MainActivity.database.rawQuery("select count(id) from TESTS where " + TestDao.Properties.catId.columnName + " = " + cat.getId(), null);
            cursor.moveToFirst();
            total = (!cursor.isNull(0)) ? cursor.getInt(0) : 0;
            cursor.close();
            cursor = MainActivity.database.rawQuery("select count(id) from TESTS where " + TestDao.Properties.catId.columnName + " = " + cat.getId() + " and " + TestDao.Properties.testStatus.columnName + " == 3", null);
            cursor.moveToFirst();
            answered = (!cursor.isNull(0)) ? cursor.getInt(0) : 0;
            cursor.close();
            // The bar is made visible only once a test is answered; 2 answered of 4 gives max 4
            // and progress 2. Otherwise its visibility stays as the layout has it.
            if (answered > 0) {
                bar.setVisibility(VISIBLE);
                bar.setMax(total);
                bar.setProgress(answered);
            } else {
                bar.setMax(100);
                bar.setProgress(0);
            }
            iconicsDrawable.icon(FontAwesome.Icon.faw_cube);
            // All answered shows a check square and some answered an hourglass in
            // colorPrimaryDark; with none answered the method returns early with the ic_shelf
            // image, so the drawable is applied only when a test is answered.
            if (total > 0 && answered == total)
                iconicsDrawable.icon(FontAwesome.Icon.faw_check_square_o);
            else if (answered > 0)
                iconicsDrawable.icon(FontAwesome.Icon.faw_hourglass_half).color(getResources().getColor(R.color.colorPrimaryDark));
            else {
                catImg.setImageResource(R.drawable.ic_shelf);
                return;
            }
            catImg.setImageDrawable(iconicsDrawable);
        }
    }
}
