/*
 * Wraps an Activity to give small UI and storage helpers used by the dialog code. Preference reads
 * and writes all go to one private SharedPreferences file named after the app's package. That file
 * is reopened on every call and held in static fields shared across instances. createIconState
 * builds a two-state icon for pressed feedback, showToast inflates a custom toast layout, and
 * isNetworkAvailable checks the active connection before a lookup.
 */
package com.welvotor.dictionarylibrary;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.StateListDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.typeface.IIcon;

public class DictionaryHelper {

    private Activity activity;
    private static SharedPreferences prefs;
    private static SharedPreferences.Editor prefsEditor;


    public DictionaryHelper(Activity activity) {
        this.activity = activity;
    }


    /**
     * The pressed state always uses the accent color from resources; defaultColor only colors the
     * unpressed state. The size is in dp and the outline is 1 dp.
     */
    public StateListDrawable createIconState(IIcon icon, int size, int defaultColor) {
        IconicsDrawable drawable = new IconicsDrawable(activity, icon).sizeDp(size).color(activity.getResources().getColor(R.color.accent)).contourWidthDp(1);
        StateListDrawable state = new StateListDrawable();
        state.addState(new int[]{android.R.attr.state_pressed},
                drawable);
        // Added after the pressed state because a StateListDrawable picks the first matching
        // entry, and the empty state set matches everything.
        state.addState(new int[]{},
                drawable.clone().color(defaultColor));
        return state;
    }

    public void showToast(String text) {
        LayoutInflater inflater = activity.getLayoutInflater();
        //Getting the View object as defined in the toast layout
        View layout = inflater.inflate(R.layout.toast,
                (ViewGroup) activity.findViewById(R.id.toast_layout_root));

        //Setting the text of the layout
        TextView tv = (TextView) layout.findViewById(R.id.text);
        tv.setText(text);

        //Creating the Toast object
        Toast toast = new Toast(activity.getApplicationContext());
        toast.setGravity(Gravity.CENTER_HORIZONTAL, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.show();
    }

    public void saveInt(String varName, int value) {
        prefs = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        prefsEditor.putInt(varName, value);
        // commit writes synchronously, so a following getInt or getString sees the new value.
        prefsEditor.commit();
    }

    public void saveString(String varName, String value) {
        prefs = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        prefsEditor.putString(varName, value);
        prefsEditor.commit();
    }

    public boolean isNetworkAvailable() {
        boolean success = false;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            // getActiveNetworkInfo returns null when no network is active, and that counts as
            // offline.
            if (networkInfo != null && networkInfo.isConnected()) {
                success = true;
            }

        } catch (Exception e) {
            // Any failure, such as a missing permission, is logged and reported as no network.
            Log.v("error", e.toString());
        }
        return success;
    }

    public int getInt(String varName, int defaultValue) {
        prefs = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
        return prefs.getInt(varName, defaultValue);
    }

    public String getString(String varName) {
        prefs = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
        // Returns null when the key was never saved.
        return prefs.getString(varName,null);
    }
}
