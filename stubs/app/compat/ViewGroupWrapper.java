// Stands in for core-ktx's ViewGroup.children sequence.
package app.compat;

import android.view.View;
import android.view.ViewGroup;

import java.util.Iterator;

import kotlin.sequences.Sequence;

public final class ViewGroupWrapper implements Sequence<View> {
    public final ViewGroup group;

    public ViewGroupWrapper(ViewGroup group) {
        this.group = group;
    }

    @Override
    public Iterator<View> iterator() {
        return new Iterator<View>() {
            int index;

            @Override
            public boolean hasNext() {
                return index < group.getChildCount();
            }

            @Override
            public View next() {
                // Past the last child this returns null, where core-ktx's iterator throws
                // IndexOutOfBoundsException.
                return group.getChildAt(index++);
            }
        };
    }
}
