// Stands in for Crashlytics' CrashlyticsReportWithSessionId.
package reports;

import java.io.File;

public class ReportWithSessionId {
    public String sessionId;
    public File reportFile;

    public String getSessionId() {
        return sessionId;
    }

    public File getReportFile() {
        return reportFile;
    }
}
