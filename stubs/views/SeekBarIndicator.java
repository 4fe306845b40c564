// Stand-in for the Bi-Directional SeekBar library's centre indicator (not served): a bar over the
// middle of the sticks.
package views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.RelativeLayout;

import com.android.faisalkhan.seekbar.bidirectionalseekbar.BiDirectionalSeekBar;

public class SeekBarIndicator extends android.view.View {

    public final int indicatorWidth;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SeekBarIndicator(BiDirectionalSeekBar seekBar, Context context) {
        super(context);
        indicatorWidth = Math.max(2, Math.round(3 * context.getResources().getDisplayMetrics().density));
        paint.setColor(0xFF3D7BFF);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(indicatorWidth, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        setLayoutParams(params);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRoundRect(0, 0, getWidth(), getHeight(), getWidth() / 2F, getWidth() / 2F, paint);
    }
}
