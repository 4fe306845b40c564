// Stands in for the library-internal view that ClickRouter's kind 19 acts on; no job runs through it.
package app.widget;

public class ActionView {

    public void performAction() {
    }
}
