/*
 * A ScrollView whose height can be capped: when maxHeight is set, onMeasure replaces the parent's
 * height spec with an AT_MOST spec of maxHeight dp, converted to pixels by Dimens.
 */
package com.welvotor.ielts.tofle.toeic.english.vocabulary.sat.test.dictionary;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class MaxHeightScrollView extends ScrollView {

	/**
	 * -1 keeps the parent's height spec; any value from 0 up caps the height, in dp.
	 */
	int maxHeight = -1;
	
	public MaxHeightScrollView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		
	}

	public MaxHeightScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
	}

	public MaxHeightScrollView(Context context) {
		super(context);
		
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int height = heightMeasureSpec;
		
		if (maxHeight > -1) {
			height = MeasureSpec.makeMeasureSpec(Dimens.dpToPx(maxHeight),
					MeasureSpec.AT_MOST);
		}
		super.onMeasure(widthMeasureSpec, height);
	}

}
