/*
 * selectedIndex is the only mutable field and indexes values, so a valid choice runs from 0 to
 * values.size() - 1.
 */
package app.models;

import java.util.List;

/**
 * One category of the AI-generate advanced options: its title and its values, as string resource
 * ids. selectedIndex holds the chosen value, or -1 when none is chosen.
 */
public final class TagOption {

    public final int title;
    public final List<Integer> values;
    public int selectedIndex = -1;

    public TagOption(int title, List<Integer> values) {
        this.title = title;
        this.values = values;
    }
}
