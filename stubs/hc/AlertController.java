// Stand-in for the AlertDialog parameters of the colour-picker builder hc.f, as BGEdit's colour
// tool writes them (AlertController.AlertParams, which appcompat keeps package-private): g and h
// the positive button's text and listener, i and j the negative button's.
package hc;

import android.content.DialogInterface;

public final class AlertController {

    public static final class b_2 {
        public CharSequence g;
        public DialogInterface.OnClickListener h;
        public CharSequence i;
        public DialogInterface.OnClickListener j;
    }
}
