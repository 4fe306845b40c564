/*
 * Presents a feature survey in which each feature row gets a SurveyFeatureClickListener carrying a
 * number that identifies the feature. goHome then opens HomeActivity and finishes the survey.
 */
package com.talrovan.magiceraser.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import app.callbacks.SurveyFeatureClickListener;
import app.callbacks.ThemedActivity;

import v89.talrovan.magiceraser.R;

public class SurveyActivity extends ThemedActivity {

    public static final int NO_REQUEST = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_survey);

        // Initialize buttons
        LinearLayout eraseButton = findViewById(R.id.ll_remove);
        LinearLayout flawlessButton = findViewById(R.id.ll_enhance);
        LinearLayout editBackgroundButton = findViewById(R.id.ll_edit_background);
        LinearLayout expandButton = findViewById(R.id.ll_expand_image);
        LinearLayout aiFiltersButton = findViewById(R.id.ll_ai_filters);
        LinearLayout aiGeneratedButton = findViewById(R.id.ll_ai_generated);
        LinearLayout aiFillButton = findViewById(R.id.ll_ai_fill);

        // Set click listeners
        eraseButton.setOnClickListener(new SurveyFeatureClickListener(this, 0));
        aiFillButton.setOnClickListener(new SurveyFeatureClickListener(this, 4));
        flawlessButton.setOnClickListener(new SurveyFeatureClickListener(this, 1));
        editBackgroundButton.setOnClickListener(new SurveyFeatureClickListener(this, 5));
        expandButton.setOnClickListener(new SurveyFeatureClickListener(this, 2));

        // These buttons may be missing from the layout
        if (aiFiltersButton != null) {
            aiFiltersButton.setOnClickListener(new SurveyFeatureClickListener(this, 6));
        }
        if (aiGeneratedButton != null) {
            aiGeneratedButton.setOnClickListener(new SurveyFeatureClickListener(this, 3));
        }
    }

    /**
     * finish() takes the survey off the back stack, so pressing back from home does not show it
     * again.
     */
    public final void goHome() {
        Intent intent = new Intent(this, HomeActivity.class);
        startActivity(intent);
        finish();
    }
}
