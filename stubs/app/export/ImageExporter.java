// Stand-in for Play In-App Review's ReviewManager as TaskResultListener names it: export is
// launchReviewFlow(activity, reviewInfo).
package app.export;

import android.app.Activity;

import com.google.android.gms.tasks.Task;

import app.model.ExportResult;

public interface ImageExporter {
    Task<Void> export(Activity activity, ExportResult reviewInfo);
}
