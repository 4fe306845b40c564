/*
 * Adapts a TextureView to PreviewSurface. setListener registers the view as its own
 * SurfaceTextureListener, after which texture availability and destruction are forwarded to the
 * SurfaceEvents listener. Size changes and frame updates are ignored. The view has no
 * SurfaceHolder, so getHolder returns null.
 */
package app.preview;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.SurfaceHolder;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

public final class SurfaceTextureView extends TextureView
  implements TextureView.SurfaceTextureListener, PreviewSurface {

  public SurfaceEvents listener;

  @Override public SurfaceHolder getHolder() {
    return null;
  }

  public SurfaceTextureView(Context context) {
    super(context, null);
  }

  @Override public View getView() {
    return this;
  }

  @Override public final void onAttachedToWindow() {
    super.onAttachedToWindow();
  }

  @Override public final void onDetachedFromWindow() {
    try { super.onDetachedFromWindow(); } catch (Throwable e) { }
  }

  @Override public final void onSizeChanged(int i, int i2, int i3, int i4) {
    super.onSizeChanged(i, i2, i3, i4);
  }

  @Override public final void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
    if (listener != null)
      listener.onTextureAvailable(surfaceTexture, width, height);
  }

  @Override public final void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int i, int i1) {
  }
  @Override public final boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
    if (listener != null)
      return listener.onTextureDestroyed(surfaceTexture);
    // With no listener this returns false, which under the TextureView contract leaves releasing
    // the texture to the caller.
    return false;
  }

  @Override public final void setSize(int width, int height) {
    // Requires layout params to be present; getLayoutParams returns null before any are set.
    ViewGroup.LayoutParams lp = getLayoutParams();
    lp.height = height;
    lp.width = width;
    setLayoutParams(lp);
  }

  @Override public final void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
  }

  @Override public final void onWindowVisibilityChanged(int i) {
    super.onWindowVisibilityChanged(i);
  }

  @Override public final void setListener(SurfaceEvents listener) {
    this.listener = listener;
    // TextureView delivers no texture events here until this registration has happened.
    setSurfaceTextureListener(this);
  }

  public void setWindowVisibilityChangedListener(VisibilityListener listener) {

  }
}
