// Stands in for appcompat's AppCompatCallback, as ThemedDialog overrides it.
package app.dialog;

public interface DelegateCallback {
    void applyDialogTheme();

    void onDelegateContentChanged();

    void onSupportContentChanged();
}
