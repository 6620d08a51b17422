/*
 * Holds app-wide settings: a server base address, the ad timing values used by the ad cooldown in
 * milliseconds, an ad switch and two counts.
 */
package com.welvotor.ielts.tofle.toeic.english.vocabulary.sat.test.core;

public final class AppConfig {
    public static String API_URL = "http://vocabulary-api.example/apientest";
    public static final Long ADS_MIN_INTERVAL = Long.valueOf(4000);
    public static final Long COOLDOWN_UNITS = 1l;
    public static final Boolean ADS_DISABLED = false;
    public static int MAX_ITEMS = 35;
    public static int AD_DELIVERY_RATE = 20;

    public AppConfig() {
    }
}
