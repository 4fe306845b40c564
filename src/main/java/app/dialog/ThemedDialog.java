/*
 * Dialog whose content views, view lookup, title and options menu go through a CompatDelegateImpl
 * that getDelegate creates on first use. A theme id of 0 is resolved from the context's
 * dialogTheme attribute, both for the superclass and for the delegate's themeResId. Key events go
 * through KeyEventDispatcher with keyDispatcher and the decor view, and superDispatchKeyEvent
 * exposes the superclass path to it. onCreate calls prepare before super.onCreate and create after
 * it, while dismiss and onStop forward to the delegate only after the superclass has run.
 */
package app.dialog;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.ComponentDialog;
import androidx.core.view.KeyEventDispatcher;

import v89.talrovan.magiceraser.R;

public class ThemedDialog extends ComponentDialog implements DelegateCallback {
    public CompatDelegateImpl delegate;
    public final DialogKeyDispatcher keyDispatcher = new DialogKeyDispatcher(this);

    /**
     * Resolves 0 to the theme's dialogTheme resource id and returns any other id as it is.
     */
    private static int resolveDialogTheme(Context context, int themeResId) {
        if (themeResId == 0) {
            TypedValue outValue = new TypedValue();
            context.getTheme().resolveAttribute(R.attr.dialogTheme, outValue, true);
            return outValue.resourceId;
        } else {
            return themeResId;
        }
    }

    public ThemedDialog(Context context, int themeResId) {
        super(context, resolveDialogTheme(context, themeResId));
        // getDelegate is called from the constructor, so the delegate is built here with the
        // dialog's window; it has no field initializer, so it is not reset once construction
        // finishes.
        CompatDelegateImpl d = (CompatDelegateImpl) getDelegate();
        if (themeResId == 0) {
            TypedValue outValue = new TypedValue();
            context.getTheme().resolveAttribute(R.attr.dialogTheme, outValue, true);
            themeResId = outValue.resourceId;
        }
        d.themeResId = themeResId;
        d.create();
    }

    public final CompatDelegate getDelegate() {
        if (delegate == null) {
            delegate = new CompatDelegateImpl(getContext(), getWindow(), this, this);
        }

        return delegate;
    }

    @Override
    public final void addContentView(View v, ViewGroup.LayoutParams lp) {
        getDelegate().addContentView(v, lp);
    }

    @Override
    public final void applyDialogTheme() {
    }

    public final boolean superDispatchKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }

    @Override
    public final void dismiss() {
        super.dismiss();
        // Runs after the superclass dismiss, so the delegate is told only once the dialog has
        // closed.
        getDelegate().onDismiss();
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        View root = getWindow().getDecorView();
        return KeyEventDispatcher.dispatchKeyEvent(keyDispatcher, root, this, event);
    }

    @Override
    public final void onDelegateContentChanged() {
    }

    @Override
    public final <T extends View> T findViewById(int id) {
        return getDelegate().findViewById(id);
    }

    @Override
    public final void invalidateOptionsMenu() {
        getDelegate().invalidateOptionsMenu();
    }

    @Override
    public final void onSupportContentChanged() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        getDelegate().prepare();
        super.onCreate(savedInstanceState);
        getDelegate().create();
    }

    @Override
    public final void onStop() {
        super.onStop();
        getDelegate().onStop();
    }

    @Override
    public void setContentView(int layoutResID) {
        getDelegate().setContentView(layoutResID);
    }

    @Override
    public void setContentView(View contentView) {
        getDelegate().setContentView(contentView);
    }

    @Override
    public void setContentView(View contentView, ViewGroup.LayoutParams layoutParams) {
        getDelegate().setContentView(contentView, layoutParams);
    }

    @Override
    public final void setTitle(int titleId) {
        super.setTitle(titleId);
        // The string is resolved so that the delegate receives the same text that super.setTitle
        // shows.
        getDelegate().setTitle(getContext().getString(titleId));
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        getDelegate().setTitle(title);
    }
}
