/*
 * Arranges its children into a grid of equal-width cells, filled row by row. onMeasure first calls
 * updateRowsAndColumns to derive rowCount from the child count, numColumns and maxRow. Each child
 * then gets an exact width, and an exact height taken either from an even split of an exact parent
 * height or from the first child of its row. onLayout repeats the same row and column walk to
 * place the children and records a y value per row in rowOffsets. onDraw reads those values to
 * paint dividers with dividerDrawable, so it relies on a layout pass having run first. Subclasses
 * set numColumns and the spacing in their constructors.
 */
package com.garnorio.ccpay.widget.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class CustomGridLayout extends LinearLayout {

    /**
     * Upper bound on rows; children past the last allowed row are neither measured nor laid out.
     * setMaxRow accepts only positive values.
     */
    protected int maxRow = Integer.MAX_VALUE;
    /**
     * Recomputed on every measure pass; onLayout and onDraw reuse the value left by the last
     * measure.
     */
    protected int rowCount = 0;
    /**
     * Must be positive before the first measure, because updateRowsAndColumns divides the child
     * count by it.
     */
    protected int numColumns;
    protected int horizontalSpacing;
    protected int verticalSpacing;

    /**
     * Filled by onLayout with one entry per row; onDraw unboxes entry i as the top of the
     * horizontal divider after row i.
     */
    protected List rowOffsets = new ArrayList();
    /**
     * When null, onDraw paints nothing; when set, it is stretched over the column gaps and between
     * rows.
     */
    protected Drawable dividerDrawable;

    public CustomGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // LinearLayout skips onDraw by default; clearing the flag lets the divider drawing run.
        setWillNotDraw(false);
    }

    public void setMaxRow(int maxRow) {
        // Zero, negative and unchanged values are ignored, so no needless layout pass is
        // requested.
        if(maxRow > 0 && this.maxRow != maxRow) {
            this.maxRow = maxRow;
            requestLayout();
        }
    }

    public void setNumColumns(int columns) {
        this.numColumns = columns;
        requestLayout();
    }

    private void updateRowsAndColumns() {
        int childCount = getChildCount();
        // Example: 7 children in 3 columns gives 2 here, and the remainder below bumps it to 3.
        this.rowCount = (childCount / this.numColumns);

        // 向上取整
        if ((childCount % this.numColumns) != 0) {
            this.rowCount++;
        }

        // 行数不超过最大值
        if (this.rowCount > this.maxRow) {
            this.rowCount = this.maxRow;
        }

        // With no children the grid still reports one row, so the division by rowCount in
        // onMeasure never divides by zero.
        if (this.rowCount == 0) {
            this.rowCount = 1;
        }

        // This only happens when maxRow is 1, e.g. 5 children, 3 columns and maxRow 1. The column
        // count widens to 5 so every child gets a cell in that single row. The field itself is
        // overwritten, so later passes keep the wider value until setNumColumns is called.
        if(this.rowCount == 1 && getChildCount() > this.numColumns) {
            this.numColumns = getChildCount();
        }

        if(this.numColumns == 0) {
            this.numColumns = 1;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int childCount = getChildCount();

        // 更新行列数
        updateRowsAndColumns();
        // 控件可用宽度
        int usableWidth = (widthSize - getPaddingLeft() - getPaddingRight() - (horizontalSpacing * (numColumns - 1)));
        // 控件宽度
        int childWidth = usableWidth / numColumns;
        // Every cell gets the same exact width, which is the width minus padding and the column
        // gaps, divided evenly. Example: 1080 px, no padding, 3 columns and 20 px spacing give
        // (1080 - 40) / 3 = 346, and the 2 px remainder stays unused.
        int childWidthSpec = MeasureSpec.makeMeasureSpec(childWidth,
                MeasureSpec.EXACTLY);
        // Stays 0 unless the parent fixes the height; 0 means each row takes its height from its
        // own first child.
        int childHeight = 0;
        int childHeightSpec = 0;

        // 如果设置的精确值，那么直接设置每个item的值
        if (MeasureSpec.EXACTLY == heightMode) {
            // An exact parent height is shared evenly between the rows after the vertical gaps,
            // with padding not subtracted. Example: 600 px, 2 rows and 20 px spacing give 290 px
            // per row.
            childHeight = (heightSize - verticalSpacing * (rowCount - 1)) / rowCount;
        }

        // 控件高度
        int totalHeight = 0;
        // 行
        for (int i = 0; i < rowCount; i++) {
            // 列
            for (int j = 0; j < numColumns; j++) {
                int index = i * numColumns + j;
                // Stops at the last child, so the final row may be only partly filled.
                if (index >= childCount) {
                    break;
                }
                View childView = getChildAt(index);

                // 在父控件测量结束之后，getMeasuredHeight可以拿到控件的实际高度
                measureChild(childView, widthMeasureSpec, heightMeasureSpec);
                // The first child of a row is measured with the parent's own specs, so it reports
                // its natural height. That height becomes the row height and is the only value
                // added to totalHeight for the row.
                if (childHeight == 0) {
                    // item高度取每行第一个item的测量高度
                    childHeight = childView.getMeasuredHeight();
                    totalHeight = totalHeight + childHeight;
                }
                // 采用精确测量模式
                childHeightSpec = MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY);
                // The second measure forces the cell size, so every child in a row ends up with
                // the same width and height whatever its first measurement was.
                childView.measure(childWidthSpec, childHeightSpec);
            }

            // One gap is added after each row and the extra one is removed after the loop, so n
            // rows contribute n - 1 gaps.
            totalHeight = totalHeight + verticalSpacing;
            // In exact mode childHeight stays fixed for every row; otherwise it is cleared so that
            // the next row reads its own first child.
            if (MeasureSpec.EXACTLY != heightMode) {
                // 重置高度
                childHeight = 0;
            }
        }
        totalHeight = totalHeight - verticalSpacing;
        // In exact mode childHeight is nonzero from the start, so totalHeight never collects row
        // heights and the parent's height is kept. Otherwise the grid wraps its rows plus the
        // vertical padding.
        if (MeasureSpec.EXACTLY != heightMode) {
            heightSize = getPaddingTop() + getPaddingBottom() + totalHeight;
        }

        // 设置控件的宽高
        setMeasuredDimension(widthSize, heightSize);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Uses the same cell-width formula as onMeasure, together with the rowCount and numColumns
        // left by the last measure pass.
        int usableWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int childCount = getChildCount();
        int childWidth = (usableWidth - horizontalSpacing * (numColumns - 1)) / numColumns;
        int childR = 0;
        int childLeft = 0;
        int childTop = getPaddingTop();
        int childHeight = 0;
        int childBottom = 0;
        rowOffsets.clear();
        for (int i = 0; i < rowCount; i++) {
            childLeft = getPaddingLeft();
            for (int j = 0; j < numColumns; j++) {
                int index = i * numColumns + j;
                // 预先计算控件的显示位置
                if (index >= childCount) {
                    break;
                }
                // 拿到通过对控件的测量获取到的宽高并且刷新控件的位置
                View child = getChildAt(index);
                childR = childLeft + childWidth;
                // The row's bottom comes from the measured height of its first child, and every
                // cell in the row shares it.
                if (childHeight == 0) {
                    childHeight = child.getMeasuredHeight();
                    childBottom = childTop + childHeight;
                }
                child.layout(childLeft, childTop, childR, childBottom);
                childLeft = childR + horizontalSpacing;
            }

            // The stored value is the top of the following row. Example: a row bottom of 200 with
            // 20 px spacing stores 220.
            childTop = childBottom + verticalSpacing;
            childHeight = 0;
            rowOffsets.add(childTop);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (dividerDrawable != null) {
            // 通过对控件的测量获取到的宽高
            int width = getWidth();
            int childCount = getChildCount();
            // The cell width here is derived from the full view width, with padding not
            // subtracted.
            int childWidth = (width - horizontalSpacing * (numColumns - 1)) / numColumns;
            // 绘制item的分割线
            for (int i = 0; i < rowCount; i++) {
                // The vertical strips start after the first cell, and each covers [left, left +
                // horizontalSpacing] over the full height. Example: a cell width of 346 and
                // spacing of 20 give strips at 346–366, 712–732 and so on, one per filled cell in
                // the row.
                int left = childWidth;
                for (int j = 0; j < numColumns; j++) {
                    if (i * numColumns + j < childCount) {
                        int right = left + horizontalSpacing;
                        dividerDrawable.setBounds(left, 0, right, getHeight());
                        dividerDrawable.draw(canvas);
                        left = right + childWidth;
                    } else {
                        break;
                    }
                }
                int top = (int) rowOffsets.get(i);
                int bottom = top + verticalSpacing;
                // No horizontal divider is drawn after the last row.
                if (i < rowCount - 1) {
                    dividerDrawable.setBounds(0, top, getWidth(), bottom);
                    dividerDrawable.draw(canvas);
                }
            }
        }
    }
}
