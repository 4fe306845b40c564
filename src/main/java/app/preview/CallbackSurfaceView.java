/*
 * Adapts a SurfaceView to PreviewSurface and forwards surface lifecycle callbacks to a
 * SurfaceEvents listener that it holds only weakly. The holder never references the view directly:
 * each instance registers a WeakSurfaceCallback that points back at it. A static list tracks every
 * wrapper created, so wrappers whose view has been collected can be pruned whenever a listener is
 * set. setListener must run before any surface event arrives, because that call attaches the
 * wrapper to the holder.
 */
package app.preview;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

public final class CallbackSurfaceView extends BaseSurfaceView implements SurfaceHolder.Callback, PreviewSurface {

  /**
   * Weak, so the listener can be collected once nothing else holds it; after that, surface events
   * are silently dropped.
   */
  public WeakReference<SurfaceEvents> listenerRef;
  public WeakSurfaceCallback callbackWrapper;

  /**
   * Shared by every instance: it grows by one per constructed view and shrinks only during pruning
   * in setListener.
   */
  public static final ArrayList<WeakSurfaceCallback> liveCallbacks = new ArrayList<WeakSurfaceCallback>();

  @Override public final void setListener(SurfaceEvents listener) {
    listenerRef = new WeakReference<SurfaceEvents>(listener);
    final SurfaceHolder sh = getHolder();
    // Sets the surface's pixel format to translucent.
    sh.setFormat(PixelFormat.TRANSLUCENT);

    // Drop wrappers whose target view has already been collected
    final Iterator<WeakSurfaceCallback> it = liveCallbacks.iterator();
    while (it.hasNext()) {
      Object o; final WeakSurfaceCallback m;
      if ((m = it.next()) != null && (o = m.target.get()) == null) {
        sh.removeCallback(m); it.remove();
      }
    }

    sh.addCallback(this.callbackWrapper);
  }

  public CallbackSurfaceView(Context context) {
    super(context);
    this.callbackWrapper = new WeakSurfaceCallback(this);
    liveCallbacks.add(this.callbackWrapper);
  }

  @Override public final void setSize(int width, int height) {
    // Requires layout params to be present, for example after the view is added to a parent;
    // getLayoutParams returns null otherwise.
    ViewGroup.LayoutParams lp = getLayoutParams();
    lp.height = height;
    lp.width = width;
    setLayoutParams(lp);
  }

  @Override public View getView() {
    return this;
  }

  @Override public final void onWindowVisibilityChanged(int i) {
    super.onWindowVisibilityChanged(i);
  }

  public void setWindowVisibilityChangedListener(VisibilityListener listener) {

  }

  /*Implementación de SurfaceHolder.Callback
  Propagación hacia el listener*/
  @Override public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    // The event is dropped if no listener was set or the listener has been collected.
    if (listenerRef != null && listenerRef.get() != null)
      listenerRef.get().onSurfaceChanged(holder, format, width, height);
  }

  @Override public final void surfaceCreated(SurfaceHolder holder) {
    if (listenerRef != null && listenerRef.get() != null)
      listenerRef.get().onSurfaceCreated(holder);
  }

  @Override public final void surfaceDestroyed(SurfaceHolder holder) {
    if (listenerRef != null && listenerRef.get() != null)
      listenerRef.get().onSurfaceDestroyed(holder);
  }
}
