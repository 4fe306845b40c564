/*
 * Holder of the list of expand result pairs; the list is kept as given, not copied.
 */
package models;

import java.util.List;

/**
 * The expand answer: one pair per returned image, in order. It may be empty.
 */
public final class ExpandResult {

    public final List<ExpandPair> images;

    public ExpandResult(List<ExpandPair> images) {
        this.images = images;
    }
}
