/*
 * A click listener that sets the owner's text alignment to LEFT for kind 0 and to RIGHT for any
 * other kind.
 */
package app.textedit;

import android.view.View;

public final class DirectionClickListener implements View.OnClickListener {
    public final int kind;
    public final TextAlignmentFragment owner;

    public DirectionClickListener(TextAlignmentFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                this.owner.setAlignment(TextAlignmentFragment.Alignment.LEFT);
                break;
            }
            // Every kind other than 0 lands here, so no value yields a third alignment.
            default: {
                this.owner.setAlignment(TextAlignmentFragment.Alignment.RIGHT);
                break;
            }
        }
    }
}
