/*
 * Converts a dp count to device pixels using the application's display metrics; the int cast
 * truncates, so 1 dp on a 1.5 density screen gives 1 px.
 */
package com.welvotor.ielts.tofle.toeic.english.vocabulary.sat.test.dictionary;

import android.content.res.Resources;
import android.util.TypedValue;

import com.welvotor.ielts.tofle.toeic.english.vocabulary.sat.test.TestApplication;

public class Dimens {

	public static int dpToPx(int dp) {
		Resources r = TestApplication.getInstance().getResources();
		return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dp, r.getDisplayMetrics());
	}
	
}
