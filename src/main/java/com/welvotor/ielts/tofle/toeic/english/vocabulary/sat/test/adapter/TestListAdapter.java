/*
 * Shows one TestView per Test, reusing a recycled view when one is offered and binding it to the
 * Test at that position. The adapter holds the caller's own list object, so when the fragment
 * edits that list in place and calls notifyDataSetChanged, the rows follow.
 */
package com.welvotor.ielts.tofle.toeic.english.vocabulary.sat.test.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.welvotor.ielts.tofle.toeic.english.vocabulary.sat.test.model.Test;
import com.welvotor.ielts.tofle.toeic.english.vocabulary.sat.test.view.TestView;

import java.util.List;

public class TestListAdapter extends BaseAdapter {
    private List<Test> tests;
    private Context context;

    public TestListAdapter(Context context, List<Test> tests) {
        super();
        this.context = context;
        this.tests = tests;
    }

    @Override
    public int getCount() {
        return tests.size();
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
        // A new TestView is built only when there is nothing to recycle; a recycled view is cast
        // back to TestView and bound again with the Test for this position.
        if (convertView == null) {
            view = new TestView(context, null);
        } else {
            view = (TestView) convertView;
        }
        try {
            ((TestView) view).setTest(tests.get(position));
        } catch (Exception e) {
        }
        return view;
    }
}
