/*
 * Places tag views left to right in wrapping rows with fixed gaps, and tracks one selected tag by
 * index. onMeasure decides the row breaks, stretches the last tag of a row so the row ends one gap
 * before the right edge, and sums the row heights. onLayout repeats the same break test on the
 * measured widths to place the children. Subclasses supply the id of the TextView whose selected
 * state marks the chosen tag.
 */
package com.garnorio.ccpay.widget.tags;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garnorio.ccpay.observer.ContextListeners;
import com.garnorio.ccpay.observer.Releasable;
import com.garnorio.ccpay.util.ToastUtils;

public abstract class CustomTagsGridView extends LinearLayout implements Releasable {
    private int selectedIndex;
    /**
     * Used as the horizontal gap between tags and as the left and right inset of every row.
     */
    private int verticalSpacing;
    /**
     * Used as the vertical gap between rows, as the bottom padding, and as the top padding when
     * topPadding is set.
     */
    private int horizontalSpacing;
    /**
     * Running x end of the current row during onMeasure, shared with startNewRow; onLayout uses
     * its own local copy.
     */
    private int rowWidth;
    private int totalHeight;
    private boolean topPadding = true;

    public CustomTagsGridView(Context context, AttributeSet attris) {
        super(context, attris);
        TypedArray typedArray = context.obtainStyledAttributes(attris, ToastUtils.getStyleableArray(getContext(), "CustomTagsGridView"));
        horizontalSpacing = typedArray.getDimensionPixelOffset(ToastUtils.getStyleable(getContext(), "CustomTagsGridView_CustomTagsGridView_horizontalSpacing"), 0);
        verticalSpacing = typedArray.getDimensionPixelOffset(ToastUtils.getStyleable(getContext(), "CustomTagsGridView_CustomTagsGridView_verticalSpacing"), 0);
        typedArray.recycle();
        ContextListeners.getInstance().addListener(context, this);
    }

    @Override
    protected void onLayout(boolean isChanged, int l, int t, int r, int b) {
        int rowWidth = verticalSpacing;
        int totalHeight = topPadding ? horizontalSpacing : 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Same break test as onMeasure; a wrap moves down by this child's height plus the row
            // gap.
            if (rowWidth + child.getMeasuredWidth() + verticalSpacing > getWidth()) {
                rowWidth = verticalSpacing;
                totalHeight += (child.getMeasuredHeight() + horizontalSpacing);
            }
            child.layout(rowWidth, totalHeight, rowWidth + child.getMeasuredWidth(), totalHeight + child.getMeasuredHeight());
            rowWidth += (child.getMeasuredWidth() + verticalSpacing);
        }
    }
    public void setHasTopPadding(boolean isHasTopPadding) {
        topPadding = isHasTopPadding;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: width 300, tag gap 10, row gap 8, tags 100, 100 and 120 wide and 40 high, top
        // padding on. The height starts at 8+40. The third tag overflows (230+130), so the second
        // is stretched to 170, ending at 290, and the height becomes 96. The final height is 104.
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
        rowWidth = verticalSpacing;
        totalHeight = topPadding ? horizontalSpacing : 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // Only the first row's height is added here; later rows add theirs at each break.
            if (i == 0) {
                totalHeight += child.getMeasuredHeight();
            }
            if (rowWidth + child.getMeasuredWidth() + verticalSpacing > maxWidth) {
                // The row is still empty, so this tag alone is wider than the row; it is clamped
                // to the width minus both insets.
                if (rowWidth == verticalSpacing) {
                    startNewRow(child, i, maxWidth);
                } else {
                    if (i > 0) {
                        View before = getChildAt(i - 1);
                        // Grows the previous tag by the leftover space so its row ends exactly one
                        // gap before the right edge.
                        measureWidth(before, maxWidth - rowWidth + before.getMeasuredWidth());
                        totalHeight = totalHeight + horizontalSpacing + child.getMeasuredHeight();
                    }
                    rowWidth = verticalSpacing;
                    if (rowWidth + child.getMeasuredWidth() + verticalSpacing > maxWidth) {
                        // Height for this row was already added above.
                        startNewRow(child, 0, maxWidth);
                    } else {
                        rowWidth = rowWidth + child.getMeasuredWidth() + verticalSpacing;
                    }
                }
            } else {
                rowWidth = rowWidth + child.getMeasuredWidth() + verticalSpacing;
                if (i == getChildCount() - 1 && rowWidth != maxWidth) {
                    measureWidth(child, maxWidth - rowWidth + child.getMeasuredWidth() + verticalSpacing - verticalSpacing);
                }
            }
        }
        // Bottom padding. With no children the height is only padding, e.g. 16 with row gap 8 and
        // top padding on.
        totalHeight = totalHeight + horizontalSpacing;
        setMeasuredDimension(maxWidth, totalHeight);
    }

    /**
     * Gives the child the full row minus both insets and marks the row full so the next tag
     * breaks; index 0 means this row's height was already counted.
     */
    private void startNewRow(View child, int index, int maxWidth) {
        measureWidth(child, maxWidth - rowWidth - verticalSpacing);
        rowWidth = maxWidth;
        if (index > 0) {
            totalHeight = totalHeight + horizontalSpacing + child.getMeasuredHeight();
        }
    }

    /**
     * Re-measures at an exact width while keeping the child's current measured height.
     */
    private static void measureWidth(View child, int width) {
        child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(child.getMeasuredHeight(), MeasureSpec.EXACTLY));
    }

    protected abstract int getNameViewId();

    public void setSelection(int position) {
        setHomeTabSelect(false);
        selectedIndex = position;
        setHomeTabSelect(true);
    }
    public void setHomeTabSelect(boolean isSelect) {
        // Indices outside the current children are ignored, so selecting 0 on an empty grid does
        // nothing.
        if (selectedIndex >= 0 && selectedIndex < getChildCount()) {
            ((TextView) getChildAt(selectedIndex).findViewById(getNameViewId())).setSelected(isSelect);
        }
    }

    @Override
    public void release() {
    }
}
