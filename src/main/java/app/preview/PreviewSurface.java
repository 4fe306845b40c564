/*
 * Common contract that lets callers drive either a SurfaceView-based or a TextureView-based
 * preview: the holder, the View, size, visibility and event listener.
 */
package app.preview;

import android.view.SurfaceHolder;
import android.view.View;

public interface PreviewSurface {
	/**
	 * SurfaceTextureView returns null here, so callers must handle a missing holder.
	 */
	public SurfaceHolder getHolder();
	public View getView();
  void setSize(int width, int height);
  void setVisibility(int visibility);
  void setListener(SurfaceEvents listener);
  public interface VisibilityListener {
  }
}
