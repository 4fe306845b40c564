/*
 * Keeps the cutout brush in step with its seek bar. Each progress change, whether from the user or
 * from code, updates both the size label and the canvas brush size.
 */
package app.callbacks;

import android.widget.SeekBar;
import android.widget.TextView;

import com.talrovan.magiceraser.activities.BGCutoutActivity;

public final class BGCutoutBrushSeekListener implements SeekBar.OnSeekBarChangeListener {
	public final BGCutoutActivity activity;

	public BGCutoutBrushSeekListener(BGCutoutActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// The brush size is the seek position offset by 10.
		activity.brushSizeText.setText(String.format("%d", progress + 10));
		// Example: progress 0 gives size 10, and progress 40 gives 50.
		activity.canvas.setBrushSize(progress + 10);
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {
	}
}
