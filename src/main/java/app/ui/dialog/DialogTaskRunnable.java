/*
 * Runs one of two posted tasks, chosen by kind, which each constructor sets. Kind 0 paints the
 * rating stars so that the first value stars show the active drawable. Kind 1 logs a stream
 * message and delivers it to the observer's StreamConnection. The three shared fields change
 * meaning with kind.
 */
package app.ui.dialog;

import android.widget.ImageView;

import androidx.activity.w_2;

import streams.StreamConnection;

import util.Toaster;

import v89.talrovan.magiceraser.R;

public final class DialogTaskRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object extra;
    public final int value;
    @Override
    public void run() {
        // Any kind other than 0 runs the stream branch; case 0 leaves only through return inside
        // its loop, so it never falls into default.
        switch (this.kind) {
            case 0:
                RatingDialog ratingDialog = (RatingDialog) this.target;
                ImageView[] imageViewArr = (ImageView[]) this.extra;
                int i = this.value;
				int index=0;
                // With value 3 and five stars, indices 0 to 2 get ic_star_active and 3 to 4 get
                // ic_star; a value of 0 clears all, and 6 fills all five.
                while (true) {
                    if (index >= imageViewArr.length) {
                        return;
                    }
                    if (index < i) {
                        imageViewArr[index].setImageDrawable(
                                Toaster.getDrawable(
                                        ratingDialog.getContext(), R.drawable.ic_star_active));
                    } else {
                        imageViewArr[index].setImageDrawable(
                                Toaster.getDrawable(ratingDialog.getContext(), R.drawable.ic_star));
                    }
                    index++;
                }
            default:
                StreamConnection.Observer observer = (StreamConnection.Observer) this.target;
                int type = this.value;
                Object message = this.extra;
                w_2.B(1, observer.this$0.getClass().getSimpleName(), "(%x) Stream received (%s): %s",
                        System.identityHashCode(observer.this$0), type, message);
                StreamConnection stream = observer.this$0;
                // Type 1 goes to onInitialMessage and every other type goes to onMessage, after
                // the message has been logged with the stream's identity hash.
                if (type == 1) {
                    stream.onInitialMessage(message);
                } else {
                    stream.onMessage(message);
                    return;
                }
                return;
        }
    }

    public DialogTaskRunnable(int value, RatingDialog ratingDialog, ImageView[] imageViewArr) {
        this.kind = 0;
        this.target = ratingDialog;
        this.extra = imageViewArr;
        this.value = value;
    }

    public DialogTaskRunnable(StreamConnection.Observer observer, int type, Object message) {
        this.kind = 1;
        this.target = observer;
        this.value = type;
        this.extra = message;
    }
}
