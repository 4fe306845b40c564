/*
 * Draws a checkerboard into a new ARGB_8888 bitmap of the requested size. The tiles are 30 pixels
 * square and alternate between light gray and white.
 */
package app.fonts;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

public final class CheckerboardFactory {
    private static final int LIGHT_TILE_COLOR = Color.LTGRAY;
    private static final Rect fullResBounds = new Rect();
    private static final RectF scaledBounds = new RectF();
    private static final RectF fullResChunkBounds = new RectF();

    public static Bitmap createCheckerboard(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        float tileSize = 30.0f;
        // Column and row counts are the size divided by 30, plus one, truncated, so a partial last
        // tile is still drawn. For example, width 100 gives 4 columns reaching 120, and the bitmap
        // clips the part beyond 100.
        int cols = (int) (((float) width) / tileSize + 1.0f);
        for (int i = 0; i < cols; i++) {
            int rows = (int) (((float) height) / tileSize + 1.0f);
            for (int j = 0; j < rows; j++) {
                boolean isLight;
                // Tile (0,0) is light, and the color flips whenever either index changes by one.
                if ((i + j) % 2 == 0) {
                    isLight = true;
                } else {
                    isLight = false;
                }

                int color = isLight ? LIGHT_TILE_COLOR : Color.WHITE;
                paint.setColor(color);
                float left = ((float) i) * tileSize;
                float top = ((float) j) * tileSize;
                canvas.drawRect(left, top, left + tileSize, top + tileSize, paint);
            }
        }
        return bitmap;
    }
}
