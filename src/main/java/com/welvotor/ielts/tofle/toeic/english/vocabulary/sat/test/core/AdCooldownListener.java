package com.welvotor.ielts.tofle.toeic.english.vocabulary.sat.test.core;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;

/**
 * Stores the next time an ad may be shown under "lastclickad", which AppUtils.canShowAd compares
 * against the current time.
 */
public class AdCooldownListener extends AdListener {

    private Activity activity;
    private Long lastLeaveTime = 0L;
    private String prefKey = "lastclickad";
    private AppUtils helper;
    private Boolean skipLoadTimer =  false;

    public AdCooldownListener(Activity activity, boolean skipLoad) {
        this.activity = activity;
        helper = new AppUtils(activity);
        skipLoadTimer = skipLoad;
    }

    @Override
    public void onAdClosed() {
        try {
            //ad was clicked and the user stayed away long enough -> no ads for 10 minutes.
            Long curTime = System.currentTimeMillis();
            // A zero lastLeaveTime means the ad never sent the user out of the app, so only the
            // short delay applies. With ADS_MIN_INTERVAL 4000 and COOLDOWN_UNITS 1, an absence
            // over 4 s gives 1 * 600 * 1000 = 600000 ms, i.e. 10 minutes.
            if((lastLeaveTime != 0) && (curTime - lastLeaveTime > AppConfig.ADS_MIN_INTERVAL)) {
                helper.saveLong(prefKey, curTime + AppConfig.COOLDOWN_UNITS * 600 * 1000);
            }
            else {
                //otherwise allow the next ad after 25s.
                helper.saveLong(prefKey, curTime + 25000);
            }
            // The leave belongs to this ad alone, so the next close starts from zero again.
            lastLeaveTime = 0L;
        }
        catch (Exception e)
        {

        }
        super.onAdClosed();
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {

        super.onAdFailedToLoad(errorCode);
    }

    @Override
    public void onAdLeftApplication() {
        // Code to be executed when the user has left the app.

        lastLeaveTime = System.currentTimeMillis();

        super.onAdLeftApplication();
    }

    @Override
    public void onAdLoaded() {
        // Code to be executed when an ad finishes loading.
        super.onAdLoaded();
        // When skipLoad is true, loading alone does not push back the next allowed ad time.
        if(!skipLoadTimer) {
            Long curTime = System.currentTimeMillis();
            // Blocks a further ad for 15 s after this one loads; a later close overwrites this
            // value.
            helper.saveLong(prefKey, curTime + 15000);
        }
    }

    @Override
    public void onAdOpened() {
        // Code to be executed when an ad opens an overlay that
        // covers the screen.
        super.onAdOpened();
    }
}
