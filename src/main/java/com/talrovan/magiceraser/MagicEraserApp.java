/*
 * Application.onCreate runs once per process before any activity is created, so Toaster holds this
 * application before any screen uses it.
 */
package com.talrovan.magiceraser;

import android.app.Application;

import util.Toaster;

/**
 * The process-wide application. It hands its context to Toaster, from which the singletons
 * (BillingManager, FontManager, RatingPrefs, the request queue) take theirs when first used.
 */
public class MagicEraserApp extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        Toaster.init(this);
    }
}
