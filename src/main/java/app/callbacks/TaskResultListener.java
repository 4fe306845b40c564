package app.callbacks;

import com.talrovan.magiceraser.activities.AIGenerateResultActivity;
import com.talrovan.magiceraser.activities.SaveActivity;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import app.export.ImageExporter;
import app.model.ExportResult;
import app.tasks.ActionCompleteListener;

///////////////////////////////////////////////////////////////////////////////
// TASK RESULT LISTENER (AI RESULT + SAVE ACTIVITY)
// One class serves both activities via a discriminator: when the task
// succeeds, its result is handed to the exporter together with the activity.
///////////////////////////////////////////////////////////////////////////////

public final class TaskResultListener implements OnCompleteListener<ExportResult> {

    /**
     * 0 means the AIGenerateResultActivity path. Every other value is treated as SaveActivity, so
     * activity must then be a SaveActivity or the cast in onComplete throws ClassCastException.
     */
    public final        int             kind;
    public final ThemedActivity activity;
    public final ImageExporter   helper;

    public TaskResultListener(
            ThemedActivity activity,
            ImageExporter helper,
            int kind) {

        this.kind     = kind;
        this.activity = activity;
        this.helper   = helper;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onComplete(Task task) {

        switch (kind) {

            ///////////////////////////////////////////////////////////////////////
            // CASE 0: AI GENERATE RESULT ACTIVITY
            // On success, passes the task result to the exporter for
            // AIGenerateResultActivity.
            ///////////////////////////////////////////////////////////////////////
            case 0 :
                AIGenerateResultActivity aiResultActivity =
                        (AIGenerateResultActivity) activity;
                ImageExporter aiHelper = helper;

                // A failed or cancelled task is dropped here. Nothing is exported and no message
                // is shown.
                if (task.isSuccessful()) {

                    // getResult() is only reached after isSuccessful(), because on a failed task
                    // it throws instead of returning.
                    ExportResult exportResult = (ExportResult) task.getResult();

                    aiHelper.export(aiResultActivity, exportResult)
                    .addOnCompleteListener(
                            new ActionCompleteListener(0));
                }
                break;

            ///////////////////////////////////////////////////////////////////////
            // DEFAULT: SAVE ACTIVITY
            // Same as above, for SaveActivity.
            ///////////////////////////////////////////////////////////////////////
            default :
                SaveActivity saveActivity   = (SaveActivity) activity;
                ImageExporter exportHelper  = helper;

                if (task.isSuccessful()) {

                    ExportResult saveResult = (ExportResult) task.getResult();
                    exportHelper.export(saveActivity, saveResult)
                             .addOnCompleteListener(new ActionCompleteListener(1));
                }
                break;
        }
    }
}
