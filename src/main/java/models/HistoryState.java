/*
 * Mutable record of one undo point, filled field by field; each field is null or 0 until it is
 * set.
 */
package models;

import android.graphics.Bitmap;

import java.util.List;

import filter.FilterHolder;

/**
 * One entry of the edit screen's undo history: what kind of step made it, the adjust values, the
 * filter and the displayed bitmap at that point, and a copy of the placed items.
 */
public final class HistoryState {

    public int type;
    public AdjustValues adjustValues;
    public FilterHolder filter;
    public Bitmap bitmap;
    public List<ChoiceItem> items;
}
