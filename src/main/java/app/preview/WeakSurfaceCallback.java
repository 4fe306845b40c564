/*
 * Forwards each SurfaceHolder callback to a target reached through a WeakReference and does
 * nothing once that target has been collected. CallbackSurfaceView registers this wrapper on the
 * holder in its own place and reads target to find dead wrappers to prune.
 */
package app.preview;

import android.view.SurfaceHolder;

import java.lang.ref.WeakReference;

/**
 * Truco para evitar las fugas de contexto que nos produce el sistema de
 * callbacks de la clase {@link android.view.SurfaceView}
 */
public final class WeakSurfaceCallback implements SurfaceHolder.Callback {

  public final WeakReference<SurfaceHolder.Callback> target;

  public WeakSurfaceCallback(SurfaceHolder.Callback callback) {
    target = new WeakReference<SurfaceHolder.Callback>(callback);
  }

  @Override public final void surfaceChanged(SurfaceHolder holder,
      int format, int width, int height) {
    // Reading get() once into a local keeps the target from being cleared between the null check
    // and the call.
    SurfaceHolder.Callback m = target.get();
    if (m != null) m.surfaceChanged(holder, format, width, height);
  }

  @Override public final void surfaceCreated(SurfaceHolder holder) {
    SurfaceHolder.Callback m = target.get();
    if (m != null) m.surfaceCreated(holder);
  }

  @Override public final void surfaceDestroyed(SurfaceHolder holder) {
    SurfaceHolder.Callback m = target.get();
    if (m != null) m.surfaceDestroyed(holder);
  }

}
