/*
 * Base activity that colours the status bar with R.color.background and picks light or dark status
 * bar icons from that colour's brightness.
 */
package app.callbacks;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import v89.talrovan.magiceraser.R;

public abstract class ThemedActivity extends androidx.appcompat.app.AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        // The bar background flag must be set and the translucent flag cleared for
        // setStatusBarColor to take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(androidx.core.content.ContextCompat.getColor(this, R.color.background));

        View decorView = window.getDecorView();
        int backgroundColor = androidx.core.content.ContextCompat.getColor(this, R.color.background);
        int red = Color.red(backgroundColor);
        int green = Color.green(backgroundColor);
        int blue = Color.blue(backgroundColor);
        // Darkness of the background from its weighted luminance
        double perceivedBrightness = 1 - ((0.299 * red + 0.587 * green + 0.114 * blue) / 255);

        // Darkness below 0.5 counts as light: white gives 0 and gets dark icons, black gives 1 and
        // keeps light icons.
        boolean isLightBackground = (perceivedBrightness < 0.5);

        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists from Android M on, so older versions only get the
        // colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (isLightBackground) {
                // setSystemUiVisibility replaces the whole flag set, so the dark case passes
                // VISIBLE to clear the light-bar flag.
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            }
        } else {
            if (!isLightBackground) {
                window.setStatusBarColor(androidx.core.content.ContextCompat.getColor(this, R.color.background));
            }
        }
    }
}
