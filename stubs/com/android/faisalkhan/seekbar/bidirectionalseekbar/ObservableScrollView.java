// Stand-in for the Bi-Directional SeekBar library's scroller (not served): a HorizontalScrollView
// that reports scrolling to the layout. The tree's layout implements no method of the start and
// stop listeners, so this view marks the layout's isScrolling itself: from the touch until the
// scroll comes to rest, when the bar settles on its value's stick.
package com.android.faisalkhan.seekbar.bidirectionalseekbar;

import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

public class ObservableScrollView extends HorizontalScrollView {

    private final BiDirectionalSeekBar seekBar;
    private OnScrollListener scrollListener;
    private int lastScrollX = -1;

    private final Runnable stopCheck = new Runnable() {
        @Override
        public void run() {
            if (getScrollX() != lastScrollX) {
                lastScrollX = getScrollX();
                postDelayed(this, 50);
            } else {
                seekBar.layout.isScrolling = false;
                seekBar.layout.scrollToCurrent(true);
            }
        }
    };

    public ObservableScrollView(BiDirectionalSeekBar seekBar) {
        super(seekBar.getContext());
        this.seekBar = seekBar;
    }

    public void setOnScrollListener(OnScrollListener listener) {
        this.scrollListener = listener;
    }

    public void setOnScrollStopListener(OnScrollStopListener listener) {
    }

    public void setOnScrollStartListener(OnScrollStartListener listener) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            removeCallbacks(stopCheck);
            seekBar.layout.isScrolling = true;
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            lastScrollX = -1;
            postDelayed(stopCheck, 50);
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            scrollListener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    public interface OnScrollListener {
        void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY);
    }

    public interface OnScrollStartListener {
    }

    public interface OnScrollStopListener {
    }
}
