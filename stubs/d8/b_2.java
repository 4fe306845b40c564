// Stand-in for the User Messaging Platform's ConsentForm under the short name the code uses (not served); a_2 is
// its OnConsentFormDismissedListener.
package d8;

import com.google.android.ump.ConsentForm;

public interface b_2 extends ConsentForm {

    interface a_2 extends ConsentForm.OnConsentFormDismissedListener {
    }
}
