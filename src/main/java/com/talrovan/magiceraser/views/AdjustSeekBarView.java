/*
 * A compound view that inflates a seek bar and a value label into itself and exposes the bar's
 * progress. The label is set once, at construction, to the current progress followed by a percent
 * sign. Changes to the bar go to an AdjustSeekBarListener that is given this view.
 */
package com.talrovan.magiceraser.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import v89.talrovan.magiceraser.R;

public class AdjustSeekBarView extends LinearLayout {
    public SeekBar seekBar;
    public TextView valueText;
    public OnAdjustListener seekBarListener;

    public AdjustSeekBarView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        LayoutInflater.from(context).inflate(R.layout.layout_adjust_seek_bar, this, true);
        seekBar = findViewById(R.id.sb_adjust);
        valueText = findViewById(R.id.tv_seekbar_value);
        // Formats as, for example, "50%" for progress 50.
        valueText.setText(String.format("%d%%", seekBar.getProgress()));
        seekBar.setOnSeekBarChangeListener(new AdjustSeekBarListener(this));
    }

    public void setOnSeekBarChangeListener(OnAdjustListener seekBarListener) {
        this.seekBarListener = seekBarListener;
    }

    public int getProgress() {
        return seekBar.getProgress();
    }

    /**
     * Passes straight to the SeekBar, which clamps the value to its own range.
     */
    public void setProgress(int progress) {
        seekBar.setProgress(progress);
    }

    public interface OnAdjustListener {

    }
}
