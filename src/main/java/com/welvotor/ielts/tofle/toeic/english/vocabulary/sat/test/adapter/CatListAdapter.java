/*
 * Shows one CategoryView per Cat in a grid or list, reusing a recycled view when one is offered
 * and binding it to the Cat at that position. The adapter holds the caller's own list object, so
 * changes to that list show after notifyDataSetChanged.
 */
package com.welvotor.ielts.tofle.toeic.english.vocabulary.sat.test.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.welvotor.ielts.tofle.toeic.english.vocabulary.sat.test.model.Cat;
import com.welvotor.ielts.tofle.toeic.english.vocabulary.sat.test.view.CategoryView;

import java.util.List;

public class CatListAdapter extends BaseAdapter {
	private List<Cat> cats;
	private Context context;
	
	public CatListAdapter(Context context, List<Cat> cats) {
	        super();
	        this.context = context;
	        this.cats = cats;
	    }
	@Override
	public int getCount() {
		return  cats.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		// A recycled view is cast straight to CategoryView, so every view this adapter receives
		// must be one it created.
		if(convertView == null) {
			view = new CategoryView(context, null);
        } else {
	        view = (CategoryView)convertView;
		}
		((CategoryView)view).setCat(cats.get(position));
		return view;
	}

}
