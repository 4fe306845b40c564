/*
 * An app bar with cancel and done image buttons, inflated from a layout into this
 * ConstraintLayout. Each button's clicks go to a handler object built from this view and a numeric
 * selector. The listener given to setOnClickListener is kept in a public field.
 */
package com.talrovan.magiceraser.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.callbacks.ClickRouter;
import app.callbacks.ViewClickHandler;

import v89.talrovan.magiceraser.R;

public class EditAppBarView extends ConstraintLayout {
    public ImageView cancelButton;
    public ImageView doneButton;
    public EditAppBarListener listener;

    public EditAppBarView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        LayoutInflater.from(context).inflate(R.layout.layout_edit_app_bar, this, true);
        cancelButton = findViewById(R.id.iv_text_cancel);
        doneButton = findViewById(R.id.iv_text_done);
        cancelButton.setOnClickListener(new ViewClickHandler(this, 21));
        doneButton.setOnClickListener(new ClickRouter(this, 16));
    }

    /**
     * This overloads View.setOnClickListener rather than overriding it, because the parameter type
     * differs. It only stores the listener.
     */
    public void setOnClickListener(EditAppBarListener listener) {
        this.listener = listener;
    }

    public interface EditAppBarListener {
        void onDone();
        void onCancel();
    }
}
