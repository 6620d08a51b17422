/*
 * Keeps the running Application object in a static field set in onCreate, so getInstance returns
 * null before that runs.
 */
package com.welvotor.ielts.tofle.toeic.english.vocabulary.sat.test;

import android.app.Application;

public class TestApplication extends Application {

    public static TestApplication getInstance( ) {
        return instance;
    }

    private static TestApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
