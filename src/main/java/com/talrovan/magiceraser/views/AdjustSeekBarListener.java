/*
 * Turns seek bar movement into an intensity change for the film filter that is currently selected.
 * Each progress change updates the percentage label on the owning AdjustSeekBarView. If that view
 * has an adjust listener, the code reaches the EditActivity through it and maps the activity's
 * selected filter to a FilterType. It then asks the activity to reapply that filter at the new
 * progress value, and any filter outside the mapped set leaves the image as it is.
 */
package com.talrovan.magiceraser.views;

import android.widget.SeekBar;

import com.talrovan.magiceraser.activities.EditActivity;

import filter.FilterType;

import app.callbacks.EditAdjustListener;

public final class AdjustSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    /**
     * Owning view, which supplies both the label to update and the listener that leads to the
     * activity.
     */
    public final AdjustSeekBarView seekBarView;

    public AdjustSeekBarListener(AdjustSeekBarView seekBarView) {
        this.seekBarView = seekBarView;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The label is built from the raw progress followed by a percent sign, so progress 45
        // shows "45%".
        seekBarView.valueText.setText(String.format("%d%%", progress));
        // With no listener, only the label changes and no filter is applied.
        AdjustSeekBarView.OnAdjustListener listener = seekBarView.seekBarListener;
        if (listener != null) {
            // Precondition: the listener must be an EditAdjustListener, or this cast throws
            // ClassCastException.
            EditActivity activity = ((EditAdjustListener) listener).activity;
            FilterType filterType;

            // Only the film filter tools have an adjustable intensity
            switch (activity.selectedFilterType.ordinal()) {
                case 9:
                    filterType = FilterType.FastFilm;
                    break;
                case 10:
                    filterType = FilterType.MoodyBlue;
                    break;
                case 11:
                    filterType = FilterType.KodaChrome;
                    break;
                case 12:
                    filterType = FilterType.MoodyStock;
                    break;
                case 13:
                    filterType = FilterType.RoadRunner;
                    break;
                case 14:
                    filterType = FilterType.AgfaUltra;
                    break;
                case 15:
                    filterType = FilterType.Emulation;
                    break;
                case 16:
                    filterType = FilterType.CineGrade;
                    break;
                case 17:
                    filterType = FilterType.Shorey;
                    break;
                case 18:
                    filterType = FilterType.VintageVibe;
                    break;
                case 19:
                    filterType = FilterType.Brooklyn;
                    break;
                case 20:
                    filterType = FilterType.Skyline;
                    break;
                case 21:
                    filterType = FilterType.FilmRoll;
                    break;
                case 22:
                    filterType = FilterType.StreetCrush;
                    break;
                case 23:
                    filterType = FilterType.BoldFilm;
                    break;
                case 24:
                    filterType = FilterType.Foodie;
                    break;
                case 25:
                    filterType = FilterType.Neopan;
                    break;
                case 26:
                    filterType = FilterType.TravelFilm;
                    break;
                case 27:
                    filterType = FilterType.MoodyAqua;
                    break;
                case 28:
                    filterType = FilterType.HdrColor;
                    break;
                case 29:
                    filterType = FilterType.Midnight;
                    break;
                case 30:
                    filterType = FilterType.Reversai;
                    break;
                default:
                    return;
            }
            // The seek bar progress is passed on unchanged as the intensity, for example 45.
            activity.applyFilter(filterType, progress);
        }
    }

    /**
     * Touch start and stop do nothing, so every progress change during a drag reapplies the
     * filter.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
