// Stands in for androidx.core.view.MenuProvider (core 1.7 or later; the served core 1.5.0 lacks it).
package app.compat;

public interface MenuProvider {
}
