/*
 * Draws a 240-degree gauge: a gray track arc, a gradient progress arc over it, a centered title
 * and amount, and seven scale labels with tick marks from 0 to maxValue. setProgressData sets the
 * range and target and starts a 3-second animation. The animation's update listener moves
 * sweepAngle and displayValue, and onDraw reads those fields and calls invalidate at its end, so
 * frames keep coming. The end listener then sets displayValue to the exact target.
 */
package com.prinerel.spending.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.prinerel.spending.R;
import com.prinerel.spending.util.DisplayUtils;

/**
 * Gauge that draws an arc with a scale and animates the available amount.
 */
public class CustomMoneyProgressView extends View {
    private SweepGradient gradient;
    private float textBottom;
    private ValueAnimator animator;
    private float titleBottom;
    private float valueWidth, titleWidth;
    private float targetSweepAngle = 0;
    /**
     * Package-visible so the animation listeners can write it; onDraw prints it as the center
     * amount.
     */
    float displayValue;

    int maxValue;
    float targetValue;
    private int step;

    private TextPaint trackPaint;
    private TextPaint progressPaint;
    private TextPaint valuePaint;
    private TextPaint titlePaint;
    /**
     * Default only; init replaces it with a quarter of the screen width.
     */
    float radius = 250;
    float sweepAngle = 0;
    private RectF arcRect = new RectF();
    private Matrix rotateMatrix;
    private int[] gradientColors = new int[]{Color.GREEN, Color.YELLOW,
            Color.RED, Color.RED};
    private Context context;

    public CustomMoneyProgressView(Context context) {
        super(context);
        this.context = context;
        init(null, 0);
    }

    public CustomMoneyProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(attrs, 0);
    }

    public CustomMoneyProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init(attrs, defStyle);
    }

    public void setProgressData(int maxValue, float targetValue) {
        this.maxValue = maxValue;
        this.targetValue = targetValue;
        if (maxValue > 0) {
            // Integer division can leave labels short: maxValue 1000 gives step 166 and labels 0,
            // 166 … 830, and the last label is drawn as maxValue instead.
            step = maxValue / 6;
            // For example, maxValue 6000 and targetValue 1500 give 60 degrees. A maxValue of 0 or
            // less starts no animation.
            targetSweepAngle = 240f * targetValue / maxValue;
            animateSweep(0f, targetSweepAngle, 3000);
        }
    }

    private void init(AttributeSet attrs, int defStyle) {
        // Load attributes
        final TypedArray attributes = getContext().obtainStyledAttributes(
                attrs, R.styleable.CustomMoneyProgressView, defStyle, 0);

        attributes.recycle();

        // A quarter-width radius makes the gauge half the screen wide.
        radius = DisplayUtils.getScreenWidth(context)/4;
        // Set up a default TextPaint object
        trackPaint = new TextPaint();
        trackPaint.setStrokeWidth(DisplayUtils.dpToPx(context, 2f));
        trackPaint.setTextSize(DisplayUtils.dpToPx(context, 14f));
        trackPaint.setColor(Color.GRAY);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        trackPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        trackPaint.setTextAlign(Paint.Align.LEFT);

        progressPaint = new TextPaint();
        progressPaint.setStrokeWidth(DisplayUtils.dpToPx(context, 3f));
        progressPaint.setTextSize(DisplayUtils.dpToPx(context, 14f));
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setTextAlign(Paint.Align.LEFT);

        valuePaint = new TextPaint();
        valuePaint.setColor(Color.GRAY);
        valuePaint.setTextSize(DisplayUtils.dpToPx(context, 14f));
        valuePaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        valuePaint.setTextAlign(Paint.Align.LEFT);
        
        titlePaint = new TextPaint();
        titlePaint.setColor(Color.GRAY);
        titlePaint.setTextSize(DisplayUtils.dpToPx(context, 16f));
        titlePaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        titlePaint.setTextAlign(Paint.Align.LEFT);
        rotateMatrix = new Matrix();
        initTextMetrics();
    }

    private void animateSweep(float start, float end, int duration) {
        animator = ValueAnimator.ofFloat(start, end);
        animator.setDuration(duration);
        animator.setTarget(sweepAngle);
        animator.addUpdateListener(new ProgressUpdateListener(this));
        animator.addListener(new ProgressAnimatorListener(this));
        animator.start();
    }

    private void initTextMetrics() {
        progressPaint.setColor(Color.GREEN);
        // The value font's bottom metric is used in onDraw as the inset of the scale labels and
        // their vertical offset.
        textBottom = valuePaint.getFontMetrics().bottom;
        titleBottom = titlePaint.getFontMetrics().bottom;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        final int paddingLeft = getPaddingLeft();
        final int paddingTop = getPaddingTop();
        final int paddingRight = getPaddingRight();
        final int paddingBottom = getPaddingBottom();
        final int contentWidth = getWidth() - paddingLeft - paddingRight;
        final int contentHeight = getHeight() - paddingTop - paddingBottom;
        int horizontalCenter = contentWidth / 2;
        int verticalCenter = contentHeight / 2 + 50;

        trackPaint.setShader(null);
        trackPaint.setStyle(Paint.Style.STROKE);

        progressPaint.setShader(null);
        progressPaint.setStyle(Paint.Style.STROKE);

        // This builds a square of side 2 * radius around the center, so drawArc traces a circle.
        arcRect.left = horizontalCenter - radius;//指定弧所在的椭圆上的位置
        arcRect.top = verticalCenter - radius;
        arcRect.right = horizontalCenter + radius;
        arcRect.bottom = verticalCenter + radius;

        gradient = new SweepGradient(horizontalCenter, verticalCenter, gradientColors, null);
        // Android angles run clockwise from 3 o'clock, so 150 to 390 degrees starts at lower left,
        // passes over the top and ends at lower right.
        canvas.drawArc(arcRect, 150, 240, false, trackPaint);

        // SweepGradient starts at 3 o'clock with its four colors evenly spread. Rotating it 145
        // degrees puts green just before the arc start, yellow near 265 degrees at the top and red
        // near 385 degrees at the arc's end.
        rotateMatrix.setRotate(145f, horizontalCenter, verticalCenter);
        gradient.setLocalMatrix(rotateMatrix);

        progressPaint.setShader(gradient);

        // The progress arc is skipped until the animation has produced a positive angle.
        if (sweepAngle > 0) {
            canvas.drawArc(arcRect, 150, sweepAngle, false, progressPaint);
        }

        valueWidth = valuePaint.measureText("" + displayValue);
        titleWidth = titlePaint.measureText("可用额度(元)");

        canvas.drawText("可用额度(元)", horizontalCenter - titleWidth / 2, verticalCenter - 25, titlePaint);
        canvas.drawText("" + displayValue, horizontalCenter - valueWidth / 2, verticalCenter + 25, valuePaint);

        // Rotating by -30 degrees moves the 9 o'clock drawing point to the arc start at 150
        // degrees. Each 40-degree step below then covers one of six gaps, reaching 390 degrees,
        // the arc end, at i = 6.
        canvas.rotate(-30f, horizontalCenter, verticalCenter);
        for (int i = 0; i <= 6; i++) {
            if (i == 6) {
                canvas.drawText(maxValue + "", horizontalCenter - radius + textBottom, verticalCenter + textBottom, valuePaint);

            } else {
                canvas.drawText(step * i + "", horizontalCenter - radius + textBottom, verticalCenter + textBottom, valuePaint);
            }
            // Ticks at i = 0, 3 and 6 reach radius/7 past the circle and the others radius/8, so
            // the two ends and the middle stand out.
            if (i % 3 == 0) {

                canvas.drawLine(horizontalCenter - radius - 10, verticalCenter, horizontalCenter - radius - radius / 7, verticalCenter, trackPaint);
            } else {
                canvas.drawLine(horizontalCenter - radius - 10, verticalCenter, horizontalCenter - radius - radius / 8, verticalCenter, trackPaint);

            }
            canvas.rotate(40f, horizontalCenter, verticalCenter);
        }

        // The animation listeners only change fields, so this redraw request is what makes their
        // new values appear.
        invalidate();
    }

}
