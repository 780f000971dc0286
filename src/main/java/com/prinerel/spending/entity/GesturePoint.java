/*
 * Value holder the gesture lock uses to hit-test touches and place lines. The bounds and centre
 * are fixed at construction, and only the selected flag changes. setSelected keeps the flag and
 * the dot's picture in step, so the flag should be changed only through it.
 */
package com.prinerel.spending.entity;

import android.widget.ImageView;

import com.prinerel.spending.R;

/**
 * One dot of the gesture lock: its bounds and centre in the lock's coordinates, the ImageView
 * that shows it, its number (1 to 9) and whether the gesture has passed it.
 */
public class GesturePoint {
    private final int leftX;
    private final int rightX;
    private final int topY;
    private final int bottomY;
    private final ImageView image;
    private final int centerX;
    private final int centerY;
    private final int num;
    private boolean selected;

    public GesturePoint(int leftX, int rightX, int topY, int bottomY, ImageView image, int num) {
        this.leftX = leftX;
        this.rightX = rightX;
        this.topY = topY;
        this.bottomY = bottomY;
        this.image = image;
        // Integer division rounds odd spans down: left 0 and right 101 give centerX 50.
        this.centerX = (leftX + rightX) / 2;
        this.centerY = (topY + bottomY) / 2;
        this.num = num;
    }

    public int getLeftX() {
        return leftX;
    }

    public int getRightX() {
        return rightX;
    }

    public int getTopY() {
        return topY;
    }

    public int getBottomY() {
        return bottomY;
    }

    public int getCenterX() {
        return centerX;
    }

    public int getCenterY() {
        return centerY;
    }

    public int getNum() {
        return num;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Marks the dot as passed or not and shows dot_selected or dot accordingly.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
        image.setBackgroundResource(selected ? R.drawable.dot_selected : R.drawable.dot);
    }
}
