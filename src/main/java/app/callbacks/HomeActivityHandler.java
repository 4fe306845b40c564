/*
 * Serves HomeActivity in three roles. It refreshes the feature list and pro icon whenever an
 * observed value changes, ignoring the value itself and reading premium state from UserStatus. It
 * receives the gallery picker's result and opens the tool screen matching the mode number stored
 * in DefaultCounter, which must be set before the gallery is launched. It also reacts to a
 * finished consent info update by going straight to the ads callback or by loading the consent
 * form.
 */
package app.callbacks;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import app.ai.UserStatus;
import androidx.lifecycle.Observer;

import com.talrovan.magiceraser.activities.AIFillActivity;
import com.talrovan.magiceraser.activities.AIFiltersActivity;
import com.talrovan.magiceraser.activities.BGCutoutActivity;
import com.talrovan.magiceraser.activities.EditActivity;
import com.talrovan.magiceraser.activities.EnhanceActivity;
import com.talrovan.magiceraser.activities.ExpandActivity;
import com.talrovan.magiceraser.activities.HomeActivity;
import com.talrovan.magiceraser.activities.RemoveActivity;
import com.google.android.gms.internal.consent_sdk.zza;
import com.google.android.gms.internal.consent_sdk.zzbi;
import com.google.android.gms.internal.consent_sdk.zzbk;
import com.google.android.gms.internal.consent_sdk.zzco;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;

import app.enums.IntEnums;
import app.config.RemoteConfig;
import app.fonts.DefaultCounter;

public final class HomeActivityHandler implements
        Observer,
        ActivityResultCallback,
        ConsentInformation.OnConsentInfoUpdateSuccessListener {

    /**
     * Activity whose feature list, adapter, pro icon and selected template the callbacks use.
     */
    public final HomeActivity activity;

    public HomeActivityHandler(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object result) {
        HomeActivity activity = this.activity;
        // When UserStatus.isPremium() is false and the remote flag is on, the AI fill item is removed. Otherwise
        // it is put back at index 1 only if absent, so it never appears twice.
        if (!UserStatus.isPremium() && RemoteConfig.getInstance().getBoolean("hide_ai_fill_from_free_users")) {
            activity.featureItems.remove(activity.aiFillFeature);
        } else if (!activity.featureItems.contains(activity.aiFillFeature)) {
            activity.featureItems.add(1, activity.aiFillFeature);
        }
        // The adapter is notified on every change, even when the list stayed the same.
        activity.featureAdapter.notifyDataSetChanged();

        final boolean premium = UserStatus.isPremium();
        // INVISIBLE rather than GONE keeps the icon's space in the layout for premium users.
        activity.proIcon.setVisibility(premium ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public void onActivityResult(Object result) {
        final HomeActivity activity = this.activity;
        ActivityResult activityResult = (ActivityResult) result;
        // -1 is Activity.RESULT_OK, so a cancelled or failed pick opens nothing.
        if (activityResult.getResultCode() != -1) {
            return;
        }
        // The picked image's Uri is read from the "data" extra and passed on to the next screen
        // under the same key.
        Uri uri = activityResult.getData().getParcelableExtra("data");
        Intent intent;
        // The stored mode is tested against 2, 9, 4, 3, 5, 6 and 8 in that order; a mode matching
        // none of them returns without starting anything.
        if (IntEnums.matches(DefaultCounter.getInstance().value, 2)) { // Remove
            intent = new Intent(activity, RemoveActivity.class);
            intent.putExtra("data", uri);
        } else if (IntEnums.matches(DefaultCounter.getInstance().value, 9)) { // AI Fill
            intent = new Intent(activity, AIFillActivity.class);
            intent.putExtra("data", uri);
        } else if (IntEnums.matches(DefaultCounter.getInstance().value, 4)) { // Enhance
            intent = new Intent(activity, EnhanceActivity.class);
            intent.putExtra("data", uri);
        } else if (IntEnums.matches(DefaultCounter.getInstance().value, 3)) { // Remove background
            intent = new Intent(activity, BGCutoutActivity.class);
            intent.putExtra("data", uri);
        } else if (IntEnums.matches(DefaultCounter.getInstance().value, 5)) { // Expand
            intent = new Intent(activity, ExpandActivity.class);
            intent.putExtra("data", uri);
        } else if (IntEnums.matches(DefaultCounter.getInstance().value, 6)) { // AI Filters
            // AI filters also need the chosen filter from selectedTemplate; without it no screen opens.
            if (activity.selectedTemplate == null) {
                return;
            }
            intent = new Intent(activity, AIFiltersActivity.class);
            intent.putExtra("data", uri);
            intent.putExtra("filter", activity.selectedTemplate.id);
        } else {
            if (!IntEnums.matches(DefaultCounter.getInstance().value, 8)) { // Edit
                return;
            }
            intent = new Intent(activity, EditActivity.class);
            intent.putExtra("data", uri);
        }
        activity.startActivity(intent);
    }

    @Override
    public void onConsentInfoUpdateSuccess() {
        final HomeActivity activity = this.activity;
        HomeAdsCallback callback = new HomeAdsCallback(activity);
        ConsentForm.OnConsentFormDismissedListener listener = callback;
        // When ads can already be requested, the callback runs at once with null and no consent
        // form is loaded.
        if (zza.zza(activity).zzb().canRequestAds()) {
            callback.a(null);
        } else {
            // Load the consent form and show it; a load failure is reported to the same callback
            zzbk consentLoader = zza.zza(activity).zzc();
            zzco.zza();
            consentLoader.zzb(new zzbi(activity, callback), listener::a);
        }
    }
}
