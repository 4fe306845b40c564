// Stands in for Material's PasswordToggleEndIconDelegate: f the edit text, q() refreshes the icon.
package w7;

import android.widget.EditText;

public class s_2 {
    public EditText f;

    public void q() {
    }
}
