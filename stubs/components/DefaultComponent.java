// Stands in for the ByteDance SDK's preload executor component.
package components;

public class DefaultComponent {
    public void onPreloadRequested() {
    }
}
