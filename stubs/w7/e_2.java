// Stands in for Material's ClearTextEndIconDelegate: i the edit text, q() refreshes the icon.
package w7;

import android.widget.EditText;

public class e_2 {
    public EditText i;

    public void q() {
    }
}
