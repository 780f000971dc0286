/*
 * Turns a finger path over a grid of dots into a string of dot numbers and hands it to a
 * GestureCallback. onTouchEvent selects dots via findPoint, keeps them in selectedPoints in the
 * order reached, and redraws; onDraw reads that same list and the finger position. On release, the
 * string from buildPassword goes to deliver, which either passes it on as drawn or compares it
 * with the stored one, depending on verify. The view stays locked after a result until
 * clearGesture or setTimeout runs clear on the main thread, either at once or after a delay.
 */
package com.prinerel.spending.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.prinerel.spending.entity.GesturePoint;

import java.util.ArrayList;
import java.util.List;

/**
 * Layer under the dots of a GestureLockView that takes the touches. It selects each dot the finger
 * passes once, draws lines between the selected dots and on to the finger, and on release reports
 * the dot numbers in order as the password. Input is then ignored until clearGesture runs.
 */
public class GestureBackground extends View {
    private final List<GesturePoint> points;
    private final boolean verify;
    private final String password;
    private final GestureCallback callback;
    private final List<GesturePoint> selectedPoints = new ArrayList<GesturePoint>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Turned off after a result is delivered and back on only in clear, so a second gesture cannot
     * start over the first.
     */
    private boolean inputEnabled = true;
    /** True while a finger is down, so the line to it is drawn. */
    private boolean drawing;
    private float fingerX;
    private float fingerY;

    /**
     * A single instance, posted by clearGesture for delayed clears, so removeCallbacks can cancel
     * it.
     */
    private final Runnable clearTask = new Runnable() {
        @Override
        public void run() {
            clear();
        }
    };

    /**
     * @param points   the dots, in the lock's coordinates
     * @param verify   true to compare the gesture with password, false to hand it to onGestureInput
     * @param password the stored gesture used in verify mode
     */
    public GestureBackground(Context context, List<GesturePoint> points, boolean verify, String password,
                             GestureCallback callback) {
        super(context);
        this.points = points;
        this.verify = verify;
        this.password = password;
        this.callback = callback;
        paint.setColor(0xFFFF4800);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // A stroke of 3 dp, converted to pixels with the display density.
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    /**
     * Same as clearGesture: clears the gesture after interval milliseconds.
     */
    public void setTimeout(long interval) {
        clearGesture(interval);
    }

    /**
     * After delayMs milliseconds (0 means now) unselects the dots, removes the lines and accepts
     * a new gesture.
     */
    public void clearGesture(long delayMs) {
        // Drops any clear already pending, so only the latest requested delay applies.
        handler.removeCallbacks(clearTask);
        if (delayMs <= 0) {
            clear();
        } else {
            handler.postDelayed(clearTask, delayMs);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!inputEnabled) {
            // Touches are still consumed while locked, so nothing under this view reacts to them.
            return true;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                drawing = true;
                fingerX = event.getX();
                fingerY = event.getY();
                GesturePoint point = findPoint(fingerX, fingerY);
                // A dot already selected is skipped, so each dot appears at most once in the
                // password even if the finger crosses it again.
                if (point != null && !point.isSelected()) {
                    point.setSelected(true);
                    selectedPoints.add(point);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                drawing = false;
                invalidate();
                // A release that touched no dot delivers nothing and leaves input on; the finger
                // line just disappears.
                if (!selectedPoints.isEmpty()) {
                    inputEnabled = false;
                    // Input is locked before the callback runs, so a callback that clears at once
                    // with clearGesture(0) leaves input on; locking afterwards would undo that.
                    deliver(buildPassword());
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled touch clears immediately and reports nothing.
                clear();
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Starts at 1 so each line joins a dot to the one before it; with dots 1, 5 and 9 selected
        // it draws 1 to 5 and 5 to 9.
        for (int i = 1; i < selectedPoints.size(); i++) {
            GesturePoint from = selectedPoints.get(i - 1);
            GesturePoint to = selectedPoints.get(i);
            canvas.drawLine(from.getCenterX(), from.getCenterY(), to.getCenterX(), to.getCenterY(), paint);
        }
        if (drawing && !selectedPoints.isEmpty()) {
            GesturePoint last = selectedPoints.get(selectedPoints.size() - 1);
            canvas.drawLine(last.getCenterX(), last.getCenterY(), fingerX, fingerY, paint);
        }
    }

    private GesturePoint findPoint(float x, float y) {
        for (GesturePoint point : points) {
            // Left and top edges count as inside, right and bottom do not, so a point on an edge
            // shared by two touching dots belongs to only one. The first match in list order wins.
            if (x >= point.getLeftX() && x < point.getRightX() && y >= point.getTopY() && y < point.getBottomY()) {
                return point;
            }
        }
        return null;
    }

    private String buildPassword() {
        StringBuilder builder = new StringBuilder();
        for (GesturePoint point : selectedPoints) {
            // The numbers are joined without separators, so dots 4, 5 and 6 give "456".
            builder.append(point.getNum());
        }
        return builder.toString();
    }

    private void deliver(String input) {
        if (!verify) {
            callback.onGestureInput(input);
        } else if (input.equals(password)) {
            callback.onVerifySuccess();
        } else {
            callback.onVerifyFail();
        }
    }

    private void clear() {
        for (GesturePoint point : selectedPoints) {
            point.setSelected(false);
        }
        // The dots are unselected before the list is emptied, since their selected flag is what
        // lets touch handling pick them again.
        selectedPoints.clear();
        drawing = false;
        inputEnabled = true;
        invalidate();
    }
}
