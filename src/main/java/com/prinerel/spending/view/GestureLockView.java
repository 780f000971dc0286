/*
 * Lays out nine dot images in a 3x3 grid filling a screen-wide square and records each dot's
 * bounds as a GesturePoint numbered 1 to 9. The points list, the verify flag, the password and the
 * callback go to a GestureBackground, and timeout and clearing calls are passed on to it. Callers
 * construct the view, then call setParentView to size and attach both views.
 */
package com.prinerel.spending.view;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.prinerel.spending.R;
import com.prinerel.spending.entity.GesturePoint;
import com.prinerel.spending.util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class GestureLockView extends ViewGroup {
    private GestureBackground pathView;
    /**
     * A divisor, not pixels: each dot is inset by cellSize / margin on every side of its cell.
     */
    private int margin = 6; //边界空隙
    private List<GesturePoint> points;
    private int cellSize;
    private boolean verify;
    private Context context;
    private int[] screenSize;

    public GestureLockView(Context context, boolean verify, String password, GestureCallback callback) {
        super(context);
        screenSize = DisplayUtils.getScreenSize(context);
        cellSize = screenSize[0] / 3;
        points = new ArrayList<>();
        this.context = context;
        this.verify = verify;
        initDots();
        pathView = new GestureBackground(context, points, verify, password, callback);
    }

    private void initDots() {
        for (int i = 0; i < 9; i++) {
            final ImageView imageView = new ImageView(context);
            imageView.setBackgroundResource(R.drawable.dot);

            addView(imageView);
            invalidate();

            final int row = i / 3;//i为9宫格子，3为宫格列数
            final int col = i % 3;
            // For example, a 1080 px wide screen gives cellSize 360 and inset 60, so dot 0 spans
            // 60 to 300 on both axes and the center dot 420 to 660.
            int leftX = col * cellSize + cellSize / margin;
            int topY = row * cellSize + cellSize / margin;
            int rightX = col * cellSize + cellSize - cellSize / margin;
            int bottomY = row * cellSize + cellSize - cellSize / margin;
            // The constructor takes left, right, top and bottom in that order, and the id is
            // 1-based.
            final GesturePoint gp = new GesturePoint(leftX,rightX, topY, bottomY, imageView, i + 1);
            points.add(gp);
        }
    }

    public void setParentView(ViewGroup parent) {
        int size = screenSize[0];
        FrameLayout.LayoutParams lp =
                new FrameLayout.LayoutParams(size, size);

        lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
        this.setLayoutParams(lp);
        pathView.setLayoutParams(lp);
        // pathView is added first, so the dot grid added after it is drawn above it.
        parent.addView(pathView);
        parent.addView(this);


    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // This repeats the arithmetic of initDots by child index, so the laid-out dots match the
        // bounds stored in points.
        for (int i = 0; i < getChildCount(); i++) {
            int row = i / 3;
            int col = i % 3;
            int leftX = col * cellSize + cellSize / margin;
            int topY = row * cellSize + cellSize / margin;
            int rightX = col * cellSize + cellSize - cellSize / margin;
            int bottomY = row * cellSize + cellSize - cellSize / margin;
            getChildAt(i).layout(leftX, topY, rightX, bottomY);
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            // Each child gets the parent's specs; its real placement comes from the bounds set in
            // onLayout.
            getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public void setTimeout(long interval) {
        pathView.setTimeout(interval);
    }

    /**
     * Clears the drawn gesture after delay milliseconds (0 means now) and accepts input again.
     */
    public void clearGesture(long delay) {
        pathView.clearGesture(delay);
    }
}
