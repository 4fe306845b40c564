/*
 * A mutable snap guide whose type and position are set at construction; active starts false.
 */
package models;

/**
 * A snap guide of the edit canvas. Type 1 is vertical and type 2 horizontal; position is the x or
 * y it stands at, and active is set while a dragged item sits on it.
 */
public final class GuideLine {

    public int type;
    public float position;
    public boolean active;

    public GuideLine(int type, float position) {
        this.type = type;
        this.position = position;
    }
}
