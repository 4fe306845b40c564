// Stand-in for ColorPickerView's ColorPickerDialog.Builder (com.github.skydoves:colorpickerview,
// whose dependency no registry serves): a dialog with a hue / saturation field, a swatch of the
// chosen colour and, when asked for, alpha and brightness sliders. params are the dialog's
// buttons; hasPositiveButton and hasNegativeButton attach the alpha and the brightness slider.
package dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;

public class DialogBuilder {

    public final Params params = new Params();
    public boolean hasPositiveButton;
    public boolean hasNegativeButton;
    private final Context context;
    private final float[] hsv = {0F, 0F, 1F};
    private int alpha = 255;
    private LinearLayout content;
    private View swatch;

    public DialogBuilder(Context context) {
        this.context = context;
    }

    // Lays out the colour field and the swatch.
    public void prepare() {
        int dp = Math.round(context.getResources().getDisplayMetrics().density);
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(16 * dp, 16 * dp, 16 * dp, 0);
        content.addView(new ColorField(context), new LinearLayout.LayoutParams(-1, 200 * dp));
        swatch = new View(context);
        content.addView(swatch, new LinearLayout.LayoutParams(-1, 32 * dp));
        updateSwatch();
    }

    public AlertDialog create() {
        if (content == null) {
            prepare();
        }
        if (hasPositiveButton) {
            addSlider(255, alpha, value -> alpha = value);
        }
        if (hasNegativeButton) {
            addSlider(100, 100, value -> hsv[2] = value / 100F);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setView(content)
                .setCancelable(params.mCancelable);
        if (params.mPositiveButtonText != null) {
            builder.setPositiveButton(params.mPositiveButtonText, params.mPositiveButtonListener);
        }
        if (params.mNegativeButtonText != null) {
            builder.setNegativeButton(params.mNegativeButtonText, params.mNegativeButtonListener);
        }
        return builder.create();
    }

    public int getColor() {
        return Color.HSVToColor(alpha, hsv);
    }

    private void addSlider(int max, int progress, java.util.function.IntConsumer onChange) {
        SeekBar slider = new SeekBar(context);
        slider.setMax(max);
        slider.setProgress(progress);
        slider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int value, boolean fromUser) {
                onChange.accept(value);
                updateSwatch();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        content.addView(slider, new LinearLayout.LayoutParams(-1, -2));
    }

    private void updateSwatch() {
        swatch.setBackgroundColor(getColor());
    }

    // The AlertDialog parameters that the callers set.
    public static class Params {
        public CharSequence mPositiveButtonText;
        public DialogInterface.OnClickListener mPositiveButtonListener;
        public CharSequence mNegativeButtonText;
        public DialogInterface.OnClickListener mNegativeButtonListener;
        public boolean mCancelable = true;
    }

    // Hue from left to right, saturation from the bottom (none) to the top (full).
    private final class ColorField extends View {

        private final Paint huePaint = new Paint();
        private final Paint saturationPaint = new Paint();
        private final Paint markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        ColorField(Context context) {
            super(context);
            markerPaint.setStyle(Paint.Style.STROKE);
            markerPaint.setStrokeWidth(3F);
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            huePaint.setShader(new LinearGradient(0, 0, w, 0, new int[]{0xFFFF0000, 0xFFFFFF00, 0xFF00FF00,
                    0xFF00FFFF, 0xFF0000FF, 0xFFFF00FF, 0xFFFF0000}, null, Shader.TileMode.CLAMP));
            saturationPaint.setShader(new LinearGradient(0, 0, 0, h, 0x00FFFFFF, 0xFFFFFFFF, Shader.TileMode.CLAMP));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // Colours are picked on a rectangle here, with hue across and saturation upward, while
            // the library's default palette is an HSV colour wheel.
            canvas.drawRect(0, 0, getWidth(), getHeight(), huePaint);
            canvas.drawRect(0, 0, getWidth(), getHeight(), saturationPaint);
            canvas.drawCircle(hsv[0] / 360F * getWidth(), (1F - hsv[1]) * getHeight(), 12F, markerPaint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            float x = Math.max(0F, Math.min(event.getX(), getWidth()));
            float y = Math.max(0F, Math.min(event.getY(), getHeight()));
            hsv[0] = Math.min(359.9F, x / Math.max(1, getWidth()) * 360F);
            hsv[1] = 1F - y / Math.max(1, getHeight());
            updateSwatch();
            invalidate();
            return true;
        }
    }
}
