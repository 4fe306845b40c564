// Stand-in for the User Messaging Platform's ConsentForm under its shrunk name (not served); a_2 is
// its OnConsentFormDismissedListener.
package d8;

import com.google.android.ump.ConsentForm;

public interface b_2 extends ConsentForm {

    interface a_2 extends ConsentForm.OnConsentFormDismissedListener {
    }
}
