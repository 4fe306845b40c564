// Stands in for Firebase components' ComponentFactory.
package components;

public interface ComponentFactory {
    Object createComponents(ComponentContainer container);
}
