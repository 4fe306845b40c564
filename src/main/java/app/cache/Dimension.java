/*
 * A mutable width and height pair with a label that starts null.
 */
package app.cache;

public final class Dimension {
    public int height;
    public String label;
    public int width;

    public Dimension(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
