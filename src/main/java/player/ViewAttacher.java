/*
 * A single-method hook that places a presenter's content into an outer view.
 */
package player;

import android.view.View;

public interface ViewAttacher {
    void attachTo(ViewPresenter viewHolder, View outer);
}
