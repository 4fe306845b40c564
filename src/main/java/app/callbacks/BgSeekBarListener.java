/*
 * Shows the seek bar value as text while it moves and applies it to the canvas as blur when the
 * user releases the thumb.
 */
package app.callbacks;

import android.widget.SeekBar;

import com.talrovan.magiceraser.activities.BGEditActivity;

import v89.talrovan.magiceraser.R;

public final class BgSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final BGEditActivity activity;

    public BgSeekBarListener(BGEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        BGEditActivity activity = this.activity;
        activity.seekBarValueText.setText(activity.getResources().getString(R.string.progress_text, progress));
        // Progress is stored as a fraction, e.g. 50 gives 0.5.
        activity.lastScale = progress / 100.0f;
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        BGEditActivity activity = this.activity;
        // Blur is applied only on release, not while dragging; a lastScale of 0.5 gives
        // setBlur(5.0).
        activity.canvasView.setBlur(activity.lastScale * 10.0f);
    }
}
