package app.callbacks;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerSchedulerBroadcastReceiver;

import app.init.Initializer;
import util.Toaster;
import app.processing.ProcessingStep;
import v89.talrovan.magiceraser.R;

///////////////////////////////////////////////////////////////////////////////
// STARTUP RUNNABLE (MULTI-PURPOSE RUNNABLE)
// One Runnable class whose `kind` selects the action to run.
///////////////////////////////////////////////////////////////////////////////

public final class StartupRunnable implements Runnable {

    /**
     * 0, 1 and 2 have their own cases. Every other value, negative ones included, falls to
     * ProcessingStep.execute().
     */
    public final int kind;

    public StartupRunnable(int kind) {
        this.kind = kind;
    }

    /**
     * There is no guard against repeats: running the same instance twice calls
     * Initializer.initialize() or ProcessingStep.execute() twice.
     */
    @Override
    public void run() {
        switch (kind) {

            ///////////////////////////////////////////////////////////////////////
            // CASE 0: SHOW CORRUPTED IMAGE ERROR
            // Shows a toast telling the user that the image is corrupted or in
            // an unsupported format.
            ///////////////////////////////////////////////////////////////////////
            case 0:
                // The text is a fixed string resource, so no detail about the failing image
                // reaches the user.
                Toaster.show(R.string.image_is_corrupted_or_in_unsupported_format);
                break;

            ///////////////////////////////////////////////////////////////////////
            // CASE 1: NO-OP
            // Only reads a static field of the broadcast receiver.
            ///////////////////////////////////////////////////////////////////////
            case 1:
                int receiverValue = AlarmManagerSchedulerBroadcastReceiver.a;
                break;

            ///////////////////////////////////////////////////////////////////////
            // CASE 2: INITIALIZER
            ///////////////////////////////////////////////////////////////////////
            case 2:
                Initializer.initialize();
                break;

            ///////////////////////////////////////////////////////////////////////
            // DEFAULT: PROCESSING STEP
            ///////////////////////////////////////////////////////////////////////
            default:
                ProcessingStep.execute();
                break;
        }
    }
}
