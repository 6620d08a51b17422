/*
 * Checks the ad timing kept in the app preferences, where "lastclickad" holds the time in
 * milliseconds before which no new ad is due. AdCooldownListener callbacks and TestActivity's word
 * and interstitial callbacks move that time forward by fixed gaps. AppUtils.canShowAd compares it
 * with the clock and the network state, and the "adrate" preference decides whether a test asks
 * for an interstitial. One case checks where the native and banner ads sit among the question
 * views.
 */
package com.welvotor.ielts.tofle.toeic.english.vocabulary.sat.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;
import com.welvotor.ielts.tofle.toeic.english.vocabulary.sat.test.core.AdCooldownListener;
import com.welvotor.ielts.tofle.toeic.english.vocabulary.sat.test.core.AppUtils;

import org.junit.Test;
public class AdsTest extends AppTestBase {

    /**
     * Returns 0 when no ad time has been stored yet.
     */
    private static long storedNextAd() {
        return prefs().getLong("lastclickad", 0);
    }

    /** Milliseconds until the stored next-ad time, by the real clock that the app reads. */
    private static long nextAdIn() {
        return storedNextAd() - System.currentTimeMillis();
    }

    /**
     * commit writes synchronously, so the app sees the rate when the next activity starts.
     */
    private static void setAdRate(int rate) {
        prefs().edit().putInt("adrate", rate).commit();
    }

    @Test
    public void cooldownAfterALoadACloseAndACloseAfterLeavingTheApp() throws InterruptedException {
        offline();
        MainActivity main = startMain();
        // A listener made with true leaves the stored time untouched when its ad loads.
        new AdCooldownListener(main, true).onAdLoaded();
        assertEquals(0, storedNextAd());
        AdCooldownListener listener = new AdCooldownListener(main, false);
        listener.onAdLoaded();
        // The 2000 ms tolerance absorbs the time the calls take: loading sets the next ad 15 s
        // ahead, closing sets it 25 s ahead.
        assertEquals(15000, nextAdIn(), 2000);
        listener.onAdClosed();
        assertEquals(25000, nextAdIn(), 2000);

        // A close right after leaving the app still gives 25 s, a close after more than four
        // seconds away gives 600000 ms (ten minutes), and a plain close afterwards is back to 25
        // s.
        listener.onAdLeftApplication();
        listener.onAdClosed();
        assertEquals(25000, nextAdIn(), 2000);
        listener.onAdLeftApplication();
        Thread.sleep(4100);
        listener.onAdClosed();
        assertEquals(600000, nextAdIn(), 2000);
        listener.onAdClosed();
        assertEquals(25000, nextAdIn(), 2000);
    }

    @Test
    public void canShowAdOnlyOnlineAndOnceTheStoredTimeHasPassed() {
        MainActivity main = startMain();
        AppUtils utils = new AppUtils(main);
        assertTrue(utils.canShowAd());
        utils.setLastAdTime(System.currentTimeMillis() + 60000);
        assertFalse(utils.canShowAd());
        utils.setLastAdTime(System.currentTimeMillis() - 1);
        assertTrue(utils.canShowAd());
        offline();
        assertFalse(utils.canShowAd());
    }

    @Test
    public void aTestAsksForAnInterstitialWhenAllowedAndItsCloseSetsTheCooldown() {
        setAdRate(100);
        MainActivity main = startMain();
        long later = System.currentTimeMillis() + 60000;
        // A stored time a minute ahead blocks the interstitial, so the value stays exactly as set.
        new AppUtils(main).setLastAdTime(later);
        open(main, 0, 0, TestActivity.class);
        idle();
        assertEquals(later, storedNextAd());

        main.onBackPressed();
        new AppUtils(main).setLastAdTime(0L);
        open(main, 0, 0, TestActivity.class);
        idle();
        assertEquals(25000, nextAdIn(), 2000);

        // With a rate of -20 the test opens and nothing is stored, so the cleared time stays 0.
        setAdRate(-20);
        main.onBackPressed();
        new AppUtils(main).setLastAdTime(0L);
        open(main, 0, 0, TestActivity.class);
        idle();
        assertEquals(0, storedNextAd());
    }

    @Test
    public void theNativeAdFollowsQuestion6AndTheBannersQuestion13() {
        offline();
        TestActivity activity = open(startMain(), 0, 0, TestActivity.class);
        idle();
        LinearLayout questions = activity.findViewById(R.id.questions);
        // Test 1 has 15 questions, so 18 children leave three that are not questions; the asserts
        // check the neighbours of each ad slot.
        assertEquals(18, questions.getChildCount());
        assertTrue(questions.getChildAt(5).findViewById(R.id.question) != null);
        assertTrue(questions.getChildAt(6) instanceof com.facebook.ads.NativeAdScrollView);
        assertTrue(questions.getChildAt(8).findViewById(R.id.question) != null);
        assertTrue(questions.getChildAt(14).findViewById(R.id.question) != null);
        assertTrue(questions.getChildAt(15) instanceof com.facebook.ads.AdView);
        assertTrue(questions.getChildAt(16).findViewById(R.id.question) != null);
        LinearLayout banner = activity.findViewById(R.id.adView);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertTrue(banner.getChildAt(0) instanceof AdView);
    }

    @Test
    public void aWordTapAndTheSecondInterstitialMoveTheNextAdTime() {
        setAdRate(-20);
        TestActivity activity = open(startMain(), 0, 0, TestActivity.class);
        // A word tap puts the next ad 20 s ahead, a shown interstitial 60 s and a dismissed one 30
        // s, each counted from the moment of the call.
        activity.onWordClick("abundant");
        assertEquals(20000, nextAdIn(), 2000);
        activity.onInterstitialDisplayed(null);
        assertEquals(60000, nextAdIn(), 2000);
        activity.onInterstitialDismissed(null);
        assertEquals(30000, nextAdIn(), 2000);
    }
}
