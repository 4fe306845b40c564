// Stands in for Material's MaterialDatePicker internals (private in the served 1.4.0): Q the confirm button, O the mode toggle, n the input mode, a() the date selector, f() rebuilds the picker.
package com.google.android.material.datepicker;

import android.widget.Button;

import com.google.android.material.internal.CheckableImageButton;

public class r_2 {
    public Button Q;
    public CheckableImageButton O;
    public int n;

    public Selector a() {
        return new Selector();
    }

    public void f() {
    }

    public static class Selector {
        public boolean w() {
            return false;
        }
    }
}
