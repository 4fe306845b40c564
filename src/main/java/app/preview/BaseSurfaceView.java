/*
 * Plain SurfaceView subclass, taking only a Context, that CallbackSurfaceView extends.
 */
package app.preview;

import android.content.Context;
import android.view.SurfaceView;

public class BaseSurfaceView extends SurfaceView {

  public BaseSurfaceView(Context context) {
    super(context);
  }
}
