/*
 * Routes each launch to OnboardActivity while the "first_start_show_onboarding" flag is unset or
 * true, else to HomeActivity, and finishes itself so it stays out of the back stack.
 */
package com.talrovan.magiceraser.activities;

import android.content.Intent;
import android.os.Bundle;

import app.callbacks.ThemedActivity;
import app.fonts.RatingPrefs;

public class MainActivity extends ThemedActivity {

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        startActivity(
                RatingPrefs.getInstance().prefs.getBoolean("first_start_show_onboarding", true)
                        ? new Intent(this, OnboardActivity.class)
                        : new Intent(this, HomeActivity.class));
        finish();
    }
}
