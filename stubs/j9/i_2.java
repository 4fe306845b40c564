// Stands in for Crashlytics' SettingsSpiCall.
package j9;

public interface i_2 {
}
