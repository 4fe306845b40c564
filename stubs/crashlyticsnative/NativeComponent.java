// Stands in for Crashlytics' CrashlyticsNativeComponent.
package crashlyticsnative;

public interface NativeComponent {
}
