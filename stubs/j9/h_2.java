// Stands in for Crashlytics' SettingsRequest.
package j9;

public class h_2 {
}
