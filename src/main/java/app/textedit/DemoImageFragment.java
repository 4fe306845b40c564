/*
 * Shows one demo drawable inside a layout, both chosen by the caller through the arguments
 * "layout_id" and "drawable_id". onCreate reads the two ids before onCreateView inflates the
 * layout. onViewCreated then loads the drawable into the view iv_demo with Glide. It also sizes
 * that view to the full screen width and the height left above a fixed strip, and builds an image
 * matrix that anchors the scaled picture's bottom edge to the view's bottom.
 */
package app.textedit;

import android.graphics.Matrix;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;

import v89.talrovan.magiceraser.R;

public class DemoImageFragment extends Fragment {
    public int layoutId;
    public ImageView demoImage;

    public int drawableId;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.demoImage = view.findViewById(R.id.iv_demo);

        Glide.with(this).load(this.drawableId).into(demoImage);
        // Scale the image to the screen width and align its bottom within the height left above the footer
        DisplayMetrics dp = getResources().getDisplayMetrics();
        // Width ratio between screen and drawable. For example, a 1080 px screen and a 540 px wide
        // drawable give a scale of 2.0.
        float scale = dp.widthPixels / (float) getResources().getDrawable(this.drawableId).getIntrinsicWidth();
        float dpFooter = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                384, dp);
        float scaleHeight = (dp.heightPixels - dpFooter);
        float realHeight = getResources().getDrawable(this.drawableId).getIntrinsicHeight() * scale;
        // The view is as tall as the scaled image but never taller than the space above the 384 dp
        // strip. For example, a 2340 px screen at density 2.75 leaves 2340 − 1056 = 1284, so an
        // 800 px drawable scaled to 1600 is cut to 1284.
        int demoHeight = (int) Math.min(realHeight, scaleHeight);

        demoImage.setLayoutParams(new LinearLayout.LayoutParams(dp.widthPixels, demoHeight));

        Matrix m =  demoImage.getImageMatrix();
        m.postScale(scale, scale);
        // The vertical shift is zero or negative. Here 1284 − 1600 = −316, so the image moves up
        // and its top is cropped while its bottom edge stays visible.
        m.postTranslate(0, demoHeight - realHeight);
        demoImage.setImageMatrix(m);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.layoutId = getArguments().getInt("layout_id");
        this.drawableId = getArguments().getInt("drawable_id");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(layoutId, container, false);
    }


}
