// Stands in for datatransport's Encoding.
package encoding;

public final class ResourceName {
    public final String name;

    public ResourceName(String name) {
        this.name = name;
    }
}
