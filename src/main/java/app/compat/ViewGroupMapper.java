/*
 * A shared one-argument Kotlin function (INSTANCE) that wraps a View in a ViewGroupWrapper when it
 * is a ViewGroup, and returns null for any other View or a null argument.
 */
package app.compat;

import android.view.View;
import android.view.ViewGroup;

public final class ViewGroupMapper extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public static final ViewGroupMapper INSTANCE = new ViewGroupMapper();

    public ViewGroupMapper() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        View vv = (View) obj;

        vv = vv instanceof ViewGroup ? vv : null;

        if(vv != null)
            return new ViewGroupWrapper((ViewGroup)vv);
        else
            return null;
    }
}
