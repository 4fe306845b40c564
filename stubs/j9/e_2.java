// Stands in for Crashlytics' SettingsController: b is the request, f_3 the settings call.
package j9;

public class e_2 {
    public h_2 b;
    public i_2 f_3;
}
