/*
 * Wraps preference storage, network checks and store or app launching for one activity. Every
 * preference read and write goes to the same private file named after the package, and the key
 * lastclickad holds the earliest time in milliseconds at which another ad may show.
 * AdCooldownListener and setLastAdTime write that key, and canShowAd reads it. The static prefs
 * and editor fields are reassigned on each call, so they only hold the handle from the last call
 * made by any instance.
 */
package com.welvotor.ielts.tofle.toeic.english.vocabulary.sat.test.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.Log;

import com.welvotor.ielts.tofle.toeic.english.vocabulary.sat.test.TestApplication;
import com.welvotor.ielts.tofle.toeic.english.vocabulary.sat.test.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class AppUtils {

    private static SharedPreferences prefs;
    private static SharedPreferences.Editor editor;

    private Activity activity;

    public AppUtils(Activity activity) {
        this.activity = activity;
    }

    /**
     * Static so it can run without an activity; it reaches the same package-named file through the
     * application singleton, and commit writes before returning.
     */
    public static void saveString(String key, String value) {
        prefs = TestApplication.getInstance().getSharedPreferences(TestApplication.getInstance().getPackageName(), Context.MODE_PRIVATE);
        editor = prefs.edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * Upper-cases only the first character and keeps the rest, e.g. "word test" becomes "Word
     * test"; a null string or an empty one raises an exception that is caught, and the result is
     * "".
     */
    public static String capitalize(String string) {
        String res = "";
        try {
            StringBuilder sb = new StringBuilder(string);
            sb.setCharAt(0, Character.toUpperCase(sb.charAt(0)));
            res = sb.toString();
        } catch (NullPointerException e) {

        } catch (Exception e) {

        }
        return res;
    }

    /**
     * Tries the store app's scheme first; if no activity can handle it, the same package id is
     * opened as a web page instead.
     */
    private void openRatePage() {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
        } catch (ActivityNotFoundException anfe) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + activity.getPackageName())));
        }
    }

    /**
     * Returns 0 when the key was never saved, which canShowAd treats as an expired cooldown.
     */
    public Long getLongPref(String key) {
        prefs = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
        return prefs.getLong(key, 0);
    }

    /**
     * Uses the same key as AdCooldownListener, so a caller can set or reset the ad deadline
     * directly.
     */
    public void setLastAdTime(Long time)
    {
        saveLong("lastclickad", time);
    }

    public void saveInt(String key, int value) {
        prefs = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
        editor = prefs.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public void saveLong(String key, Long value) {
        prefs = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
        editor = prefs.edit();
        editor.putLong(key, value);
        editor.commit();
    }

    /**
     * True only with an active, connected network; a missing service or any other exception is
     * logged and counts as offline.
     */
    public boolean isNetworkAvailable() {
        try {
            ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            return info != null && info.isConnected();
        } catch(Exception ex){
            Log.v("error", ex.toString());
            return false;
        }
    }

    public int getIntPref(String key) {
        prefs = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
        return prefs.getInt(key, 0);
    }

    public int getIntPrefOrDefault(String key, int defaultValue) {
        prefs = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
        return prefs.getInt(key, defaultValue);
    }

    /**
     * Unlike canShowAd, this ignores the stored cooldown deadline and only tells whether ads are
     * possible at all.
     */
    public boolean shouldShowAds(){
        return isNetworkAvailable() && !AppConfig.ADS_DISABLED;
    }

    public String getStringPref(String key) {
        prefs = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
        return prefs.getString(key, null);
    }


    /**
     * Allows an ad when online, ads are enabled and the clock has reached the stored deadline.
     * Example: after an ad closes without a long leave, AdCooldownListener stores now + 25000, so
     * calls in the next 25 s return false; with nothing stored the deadline is 0 and the answer is
     * true.
     */
    public boolean canShowAd() {
        if (!isNetworkAvailable())
            return false;
        if (AppConfig.ADS_DISABLED) {
            return false;
        }
        Long curTime = System.currentTimeMillis();
        Long value = getLongPref("lastclickad");
        if (curTime >= value)
            return true;
        else return false;
    }

    /**
     * Uses the device's default locale and time zone.
     */
    public String currentTimestamp() {
        // returns something like 2016-09-17 18:31:55

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(new Date());
    }

    /**
     * Only '1' to '9' count, so a leading '0' gives false; an empty string throws
     * StringIndexOutOfBoundsException and null throws NullPointerException.
     */
    public boolean startsWithDigit(String s) {
        char first = s.charAt(0);
        return (first >= '1' && first <= '9');
    }

    /**
     * A package with no launch intent gets its store page, falling back from the store scheme to a
     * web page; otherwise the installed app is started.
     */
    public void openAppOrStore(String packageName) {
        if (!isPackageInstalled(packageName)) {
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
            } catch (ActivityNotFoundException anfe) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
            }
        } else {
            Intent launchIntent =   activity.getPackageManager().getLaunchIntentForPackage(packageName);
            activity.startActivity(launchIntent);
        }
    }

    /**
     * Rate opens this app's own store page through openRatePage; Not Now only dismisses the
     * dialog.
     */
    public void showRateDialog(String packageName) {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle("Rate us 5 stars.")
                .setIcon(R.mipmap.ic_launcher)
                .setMessage("Please rate us 5 stars if you love this app. \n1. Click on \"Rate\" button\n2. Scroll down and click on ☆☆☆☆☆ to rate us \n3. Leave us review")
                .setPositiveButton("Rate", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openRatePage();
                    }
                })
                .setNegativeButton("Not Now", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Do nothing
                    }
                }).show();
    }

    /**
     * A package that is installed but has no launcher entry also yields null here, so it counts as
     * not installed.
     */
    public boolean isPackageInstalled(String packagename) {
        return activity.getPackageManager().getLaunchIntentForPackage(packagename) != null;
    }

}
