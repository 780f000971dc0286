/*
 * Supplies the row views a wheel shows: subclasses give the row count and each row's text.
 * getItemView inflates the row layout, finds its TextView, fills in the text and sets the selected
 * or normal size. Every TextView it fills is remembered in itemViews. Sizes are otherwise set only
 * when a row is built, so that list is what lets the owner enlarge the new centre row and shrink
 * the rest after the wheel moves.
 */
package com.prinerel.spending.wheel.widget.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Base adapter for a WheelView whose rows show text. Each row is inflated from a layout resource
 * and its text goes into a TextView of that layout.
 */
public abstract class AbstractWheelTextAdapter {
    protected Context context;
    protected LayoutInflater inflater;
    /** Layout inflated for each row. */
    protected int itemResourceId;
    /** Id of the TextView inside the row layout; 0 when the row itself is the TextView. */
    protected int itemTextResourceId;
    /** Row shown with the selected text size when it is first built. */
    private int currentIndex;
    private int maxTextSize;
    private int minTextSize;
    /** Every row TextView built so far, in the order they were built. */
    private ArrayList<View> itemViews = new ArrayList<View>();

    /**
     * @param itemResource     layout resource of one row
     * @param itemTextResource id of the row's TextView, or 0 if the row is a TextView
     * @param currentIndex     row first shown as selected
     * @param maxTextSize      text size (sp) of the selected row
     * @param minTextSize      text size (sp) of the other rows
     */
    protected AbstractWheelTextAdapter(Context context, int itemResource, int itemTextResource,
                                       int currentIndex, int maxTextSize, int minTextSize) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.itemResourceId = itemResource;
        this.itemTextResourceId = itemTextResource;
        // Only read when a row is built; the adapter is never told of later moves of the wheel, so
        // it does not track the current row afterwards.
        this.currentIndex = currentIndex;
        this.maxTextSize = maxTextSize;
        this.minTextSize = minTextSize;
    }

    /**
     * Sets the id of the TextView inside the row layout that receives the item text.
     */
    public void setItemTextResource(int itemTextResourceId) {
        // Affects only rows built afterwards; rows filled earlier are not refilled.
        this.itemTextResourceId = itemTextResourceId;
    }

    /**
     * Returns the number of rows.
     */
    public abstract int getItemsCount();

    /**
     * Returns the text shown for the row at index.
     */
    protected abstract CharSequence getItemText(int index);

    /**
     * Returns the row view for index, inflating a new one unless cachedView is given, with its
     * text and text size set. Returns null for an index out of range.
     */
    public View getItemView(int index, View cachedView, ViewGroup parent) {
        if (index < 0 || index >= getItemsCount()) {
            // Returns null for out-of-range indexes, so callers must ask only for 0 to
            // getItemsCount() - 1.
            return null;
        }
        // A cachedView is refilled instead of inflating a new one. Inflating with the parent but
        // attachToRoot false gives the row the parent's layout params without adding it to the
        // parent.
        View view = cachedView != null ? cachedView : inflater.inflate(itemResourceId, parent, false);
        TextView textView = getTextView(view);
        if (textView != null) {
            CharSequence text = getItemText(index);
            // Null text shows as empty.
            textView.setText(text == null ? "" : text);
            // One-argument setTextSize takes scaled pixels. With sizes 24 and 14 and currentIndex
            // 0, row 0 is built at 24 sp and every other row at 14 sp.
            textView.setTextSize(index == currentIndex ? maxTextSize : minTextSize);
            // A refilled cached view is already listed, so this check keeps each TextView in the
            // list once. The contains scan is linear in the number of rows built.
            if (!itemViews.contains(textView)) {
                itemViews.add(textView);
            }
        }
        return view;
    }

    /**
     * Returns the row TextViews built so far, so callers can change their text size.
     */
    public ArrayList<View> getItemViews() {
        // The live list is returned, not a copy, so callers see rows added later and can change
        // its contents.
        return itemViews;
    }

    private TextView getTextView(View view) {
        if (itemTextResourceId == 0) {
            // With id 0 the row must itself be a TextView; otherwise no text is set and the row is
            // not listed.
            return view instanceof TextView ? (TextView) view : null;
        }
        View text = view.findViewById(itemTextResourceId);
        return text instanceof TextView ? (TextView) text : null;
    }
}
