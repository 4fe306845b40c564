/*
 * Three-icon picker for left, center or right text alignment, reported to the host activity.
 * onAttach requires the host to implement OnAlignmentSelectedListener. onCreateView wires each
 * icon to setAlignment, which stores the choice, notifies the host and tints the chosen icon with
 * the primary color and the other two with the plain icon color. The alignment field survives view
 * re-creation, so it is re-applied each time the view is built.
 */
package app.textedit;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import v89.talrovan.magiceraser.R;

public class TextAlignmentFragment extends Fragment {
    public ImageView leftIcon;
    public ImageView centerIcon;
    public ImageView rightIcon;

    public Alignment alignment = Alignment.CENTER;

    public OnAlignmentSelectedListener listener;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // A host that does not implement the listener fails at attach time, so every later
        // callback can rely on the cast.
        if (context instanceof OnAlignmentSelectedListener) {
            listener = (OnAlignmentSelectedListener) context;
        } else {
            throw new RuntimeException(context + " must implement OnAlignmentSelectedListener");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_text_alignment, container, false);

        this.leftIcon = view.findViewById(R.id.iv_text_alignment_left);
        this.centerIcon = view.findViewById(R.id.iv_text_alignment_center);
        this.rightIcon = view.findViewById(R.id.iv_text_alignment_right);

        leftIcon.setOnClickListener(v -> setAlignment(Alignment.LEFT));
        centerIcon.setOnClickListener(v -> setAlignment(Alignment.CENTER));
        rightIcon.setOnClickListener(v -> setAlignment(Alignment.RIGHT));

        // Re-applying the stored value paints the initial tints and also sends the current
        // alignment to the host every time the view is created.
        setAlignment(this.alignment);

        return view;
    }

    /**
     * Needs the view to exist, because the icons are used without null checks. Needs the fragment
     * to be attached, because requireContext throws otherwise. The listener is skipped when null,
     * so calls after detach still update the tints.
     */
    public void setAlignment(@NonNull Alignment alignment) {
        this.alignment = alignment;
        if (listener != null) {
            listener.onAlignmentSelected(alignment);
        }

        int selectColor = ContextCompat.getColor(requireContext(), R.color.primary);
        int unselectColor = ContextCompat.getColor(requireContext(), R.color.text_icon);

        leftIcon.setColorFilter(this.alignment == Alignment.LEFT ? selectColor : unselectColor);
        centerIcon.setColorFilter(this.alignment == Alignment.CENTER ? selectColor : unselectColor);
        rightIcon.setColorFilter(this.alignment == Alignment.RIGHT ? selectColor : unselectColor);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the host reference after detach keeps setAlignment from calling back into a
        // detached activity.
        listener = null;
    }

    public enum Alignment {
        LEFT, CENTER, RIGHT
    }

    public interface OnAlignmentSelectedListener {
        void onAlignmentSelected(@NonNull Alignment alignment);
    }
}
