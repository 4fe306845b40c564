/*
 * A bottom sheet offering AI fill whose action label and click behavior depend on the remote
 * config flag "block_ai_fill". onStart runs each time the dialog starts, opens the sheet expanded
 * and binds the click handler, since the dialog's views exist by then.
 */
package app.textedit;

import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.config.RemoteConfigManager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import v89.talrovan.magiceraser.R;

public class TryAiFillSheet extends BottomSheetDialogFragment {
    public Listener listener;

    /**
     * An empty marker type; TryAiFillClickListener casts it to HomeActionsListener.
     */
    public interface Listener {
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.layout_bottom_sheet_try_ai_fill, viewGroup, false);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public final void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            View findViewById = dialog.findViewById(R.id.design_bottom_sheet);
            if (findViewById != null) {
                BottomSheetBehavior behavior = BottomSheetBehavior.from(findViewById);
                DisplayMetrics displayMetrics = new DisplayMetrics();
                requireActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                findViewById.requestLayout();
                behavior.setFitToContents(true);
                // The peek height is five sixths of the screen height in pixels, for example 2000
                // on a 2400 px display, and the sheet opens expanded and can be swiped away.
                behavior.setPeekHeight(5 * displayMetrics.heightPixels / 6);
                behavior.setHideable(true);
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
            LinearLayout linearLayout = (LinearLayout) dialog.findViewById(R.id.ll_try);
            TextView textView = (TextView) dialog.findViewById(R.id.tv_action);
            // When true, the label shows upgrade_now and a tap goes to billing; when false, it
            // shows tt_try_now and a tap starts the gallery path.
            boolean upgrade = RemoteConfigManager.getInstance().getBoolean("block_ai_fill");
            textView.setText(upgrade ? R.string.upgrade_now : R.string.tt_try_now);
            if (linearLayout != null) {
                linearLayout.setOnClickListener(new TryAiFillClickListener(this, upgrade));
            }
        }
    }
}
