/*
 * The view-side contract for a player. It shows a placeholder or a drawable, loads a value of type
 * T using a weakly held Context, toggles visibility, and exposes its View. As a ValueListener it
 * also receives values.
 */
package player;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import java.lang.ref.WeakReference;

import listener.ValueListener;

public interface ViewPresenter<T> extends ValueListener {
    void showPlaceholder();

    void showDrawable(Drawable drawable);

    void loadInto(T t, WeakReference<Context> weakReference, boolean z);

    void setVisible(boolean visible);

    void hide();

    View getView();
}
