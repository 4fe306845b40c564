/*
 * Receives lifecycle events from either preview surface: CallbackSurfaceView sends the three
 * holder callbacks, and SurfaceTextureView sends the two texture callbacks.
 */
package app.preview;

import android.graphics.SurfaceTexture;
import android.view.SurfaceHolder;

public abstract interface SurfaceEvents {
  public abstract void onSurfaceCreated(SurfaceHolder holder);
  public abstract void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height);
  public abstract void onSurfaceDestroyed(SurfaceHolder holder);
  /**
   * The result is handed back to TextureView as onSurfaceTextureDestroyed's return value.
   */
  public abstract boolean onTextureDestroyed(SurfaceTexture surface);
  public abstract void onTextureAvailable(SurfaceTexture surface, int width, int height);
}
