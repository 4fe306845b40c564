// Stands in for an unidentified library touch lambda.
package gestures;

import android.view.MotionEvent;
import android.view.View;

public class ViewTouchHandler {
    public static boolean handleTouch(ViewTouchHandler handler, View view, MotionEvent event) {
        return false;
    }
}
