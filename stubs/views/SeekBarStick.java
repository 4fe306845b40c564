// Stand-in for the Bi-Directional SeekBar library's stick (not served): one value of the bar, a
// line that is longer every ten values and at 0, and coloured between 0 and the current value.
package views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.LinearLayout;

import com.android.faisalkhan.seekbar.bidirectionalseekbar.BiDirectionalSeekBar;
import com.android.faisalkhan.seekbar.bidirectionalseekbar.BiDirectionalSeekBarLayout;

public class SeekBarStick extends android.view.View {

    private final BiDirectionalSeekBar seekBar;
    private final int value;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SeekBarStick(BiDirectionalSeekBar seekBar, BiDirectionalSeekBarLayout layout, Context context, int value) {
        super(context);
        this.seekBar = seekBar;
        this.value = value;
        paint.setStrokeWidth(Math.max(1, seekBar.stickWidth / 4F));
        setLayoutParams(new LinearLayout.LayoutParams(seekBar.stickWidth, layout.layoutHeight));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        boolean active = value != 0 && Math.abs(value) <= Math.abs(seekBar.value)
                && Integer.signum(value) == Integer.signum(seekBar.value);
        paint.setColor(active ? 0xFF3D7BFF : 0xFF9E9E9E);
        float length = getHeight() * (value == 0 ? 0.8F : value % 10 == 0 ? 0.6F : 0.35F);
        float x = getWidth() / 2F;
        canvas.drawLine(x, (getHeight() - length) / 2F, x, (getHeight() + length) / 2F, paint);
    }
}
