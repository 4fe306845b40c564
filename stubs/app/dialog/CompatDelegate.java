// Stands in for appcompat's AppCompatDelegate, with the members ThemedDialog calls (no-ops).
package app.dialog;

import android.view.View;
import android.view.ViewGroup;

public class CompatDelegate {
    public static final TaskQueues.SerialExecutor serialExecutor = new TaskQueues.SerialExecutor();

    public void addContentView(View view, ViewGroup.LayoutParams params) {
    }

    public void onDismiss() {
    }

    public <T extends View> T findViewById(int id) {
        // Always null; AppCompatDelegate looks the id up in the dialog's content.
        return null;
    }

    public void invalidateOptionsMenu() {
    }

    public void prepare() {
    }

    public void create() {
    }

    public void onStop() {
    }

    public void setContentView(int layoutResId) {
    }

    public void setContentView(View view) {
    }

    public void setContentView(View view, ViewGroup.LayoutParams params) {
    }

    public void setTitle(CharSequence title) {
    }

    public boolean requestWindowFeature(int featureId) {
        return false;
    }
}
