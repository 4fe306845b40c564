/*
 * Displays a fixed privacy policy text under a toolbar with a tinted up arrow. onCreate installs
 * the toolbar as the action bar, and onOptionsItemSelected closes the screen when the arrow is
 * pressed.
 */
package com.talrovan.magiceraser.activities;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.callbacks.ThemedActivity;

import v89.talrovan.magiceraser.R;

/**
 * Shows the privacy policy, opened from the settings menu.
 */
public class PrivacyActivity extends ThemedActivity {

    public Toolbar toolbar;
    public TextView policyText;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);

        toolbar = findViewById(R.id.tt_action_bar);
        policyText = findViewById(R.id.tv_privacy_policy);

        // Must come before getSupportActionBar, which returns the action bar built from this
        // toolbar.
        setSupportActionBar(toolbar);
        // Same tinted up arrow as the settings menu.
        Drawable drawable = getDrawable(R.drawable.abc_ic_ab_back_material);
        // SRC_ATOP recolours only the arrow's drawn pixels and leaves its transparent area clear.
        drawable.setColorFilter(getResources().getColor(R.color.text_icon), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(drawable);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        policyText.setText(R.string.privacy_policy_text);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the up arrow; finishing returns to whichever screen opened this
        // one, and all other items get the default handling.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
