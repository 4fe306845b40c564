/*
 * Seek bar for text opacity in percent, with a label that shows the value and a listener for the
 * host activity. Every progress change, whether from a drag or from code, updates the label and
 * notifies the host. setOpacity lets the host push a value in from outside. It does nothing before
 * the view exists or when the value lies outside 0 to the bar's max.
 */
package app.textedit;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import v89.talrovan.magiceraser.R;

public class TextOpacityFragment extends Fragment {
    public SeekBar seekBar;

    public TextView valueText;
    public OnOpacityChangeListener listener;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof OnOpacityChangeListener) {
            // Attach fails unless the host implements OnOpacityChangeListener.
            listener = (OnOpacityChangeListener) context;
        } else {
            throw new RuntimeException(context + " must implement OnOpacityChangeListener");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_text_opacity, container, false);
        this.seekBar = view.findViewById(R.id.sb_text_opacity);
        this.valueText = view.findViewById(R.id.tv_seekbar_value);
        // The first label uses the progress set by the layout. The format prints a number, a space
        // and a percent sign, for example "50 %".
        this.valueText.setText(String.format("%s %%", seekBar.getProgress()));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // fromUser is not checked, so changes made from code notify the host as well.
                valueText.setText(String.format("%s %%", progress));
                if (listener != null) {
                    listener.onOpacityChanged(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Không xử lý
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Không xử lý
            }
        });

        return view;
    }

    /**
     * With a max of 100, 150 or −1 is ignored and the current value stays.
     */
    public void setOpacity(int opacity) {
        if (seekBar == null) {
            return;
        }

        if (opacity < 0 || opacity > seekBar.getMax()) {
            return;
        }
        // When the value differs from the current one, setProgress already triggers
        // onProgressChanged, so the label and the host are updated there too. The lines below also
        // cover an unchanged value.
        seekBar.setProgress(opacity);
        valueText.setText(String.format("%s %%", opacity));
        if (listener != null) {
            listener.onOpacityChanged(opacity);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // After detach the listener is null.
        listener = null;
    }

    public interface OnOpacityChangeListener {
        void onOpacityChanged(int opacityPercent);
    }
}
