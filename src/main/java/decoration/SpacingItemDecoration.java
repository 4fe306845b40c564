/*
 * Adds horizontal item offsets to a RecyclerView.
 */
package decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Even gaps in a horizontal list: the spacing before the first item and after every item.
 */
public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    public final int spacing;

    public SpacingItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.left = spacing;
        }
        // Only the right edge of each item gets spacing, so neighbours are one spacing apart, not
        // two. With 8, there are 8 pixels before the first item, between each pair and after the
        // last.
        outRect.right = spacing;
    }
}
