/*
 * Base for the typing tiles. start removes pending steps, calls the subclass reset, empties the
 * prompt and posts typeNext. Each typeNext run shows one more character of text and reposts itself
 * every charDelay ms until the whole text shows, then calls onTyped. The tiles post their own
 * steps from onTyped and end by posting startAgain, so the loop repeats until its callbacks are
 * removed. With an empty text, the first tick shows nothing and calls onTyped at once.
 */
package app.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Home tile that types a prompt one character every charDelay ms, shows what the prompt makes
 * (onTyped), and after a pause starts again (startAgain). The tile is square, with its title at the
 * bottom left over everything else.
 */
public abstract class TypingBanner extends FrameLayout {

    /**
     * The prompt to type. It is read on every tick, so changing it during typing changes what is
     * shown.
     */
    public String text = "";
    public long charDelay;
    /**
     * Characters shown so far. start sets it to 0, and each typeNext run adds one.
     */
    public int typedLength;

    public final int padding;
    public final TextView promptView;
    public final TextView titleView;

    public final Runnable typeNext = new Runnable() {
        @Override
        public void run() {
            typedLength++;
            // Math.min keeps substring in range. Example: for "cat" the runs show "c", "ca" and
            // "cat", and the third run calls onTyped.
            promptView.setText(text.substring(0, Math.min(typedLength, text.length())));
            if (typedLength < text.length()) {
                postDelayed(this, charDelay);
            } else {
                onTyped();
            }
        }
    };

    public final Runnable startAgain = new Runnable() {
        @Override
        public void run() {
            start();
        }
    };

    public TypingBanner(Context context, long charDelay) {
        super(context);
        this.charDelay = charDelay;
        float density = getResources().getDisplayMetrics().density;
        // 8 dp in pixels, used for box padding, margins and corner radius.
        padding = Math.round(8 * density);

        promptView = new TextView(context);
        promptView.setTextColor(Color.DKGRAY);
        promptView.setTextSize(12);

        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setShadowLayer(4 * density, 0, 0, Color.BLACK);
        titleView.setPadding(padding, padding, padding, padding);
    }

    /**
     * The white rounded box the prompt is typed in.
     */
    public GradientDrawable promptBox() {
        GradientDrawable box = new GradientDrawable();
        box.setColor(Color.WHITE);
        box.setCornerRadius(padding);
        return box;
    }

    /**
     * Adds the title; the tile calls it after its own views, so the title is drawn over them.
     */
    public void addTitle() {
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START));
    }

    /**
     * The whole prompt is typed.
     */
    public abstract void onTyped();

    /**
     * Drops the tile's own posted steps and puts its views back as they are before the typing.
     */
    public abstract void reset();

    /**
     * Starts typing the prompt from the beginning.
     */
    public void start() {
        // Both pending steps are removed, so calling start twice never runs two typing loops.
        removeCallbacks(typeNext);
        removeCallbacks(startAgain);
        reset();
        typedLength = 0;
        promptView.setText("");
        // The first character appears charDelay ms after start, not at once.
        postDelayed(typeNext, charDelay);
    }

    public void setTitle(int resId) {
        titleView.setText(resId);
    }

    /**
     * Square tiles.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is forced to the width spec's size, so the tile is square.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY));
    }
}
