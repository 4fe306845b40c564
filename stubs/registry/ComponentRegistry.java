// Stands in for the ByteDance SDK's component registry.
package registry;

public final class ComponentRegistry {
    public static Object component;
}
