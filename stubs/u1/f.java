// Stands in for two classes under one short name: Crashlytics' crash marker file (a name, b file store); Play In-App Review's manager takes its other members.
package u1;

import android.app.Activity;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import app.export.ImageExporter;
import app.model.ExportResult;

public class f implements ImageExporter {
    public Object a;
    public Object b;

    // Play In-App Review (ReviewManagerFactory.create(context) is new f(new a8.h_2(context))). The
    // review card is not rebuilt: the flow completes without showing anything.
    public f(a8.h_2 binding) {
    }

    // requestReviewFlow()
    public Task<ExportResult> h() {
        return Tasks.forResult(new ExportResult());
    }

    // launchReviewFlow(activity, reviewInfo)
    @Override
    public Task<Void> export(Activity activity, ExportResult reviewInfo) {
        return Tasks.forResult(null);
    }
}
