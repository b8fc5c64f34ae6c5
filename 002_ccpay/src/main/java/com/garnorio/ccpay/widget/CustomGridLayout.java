/*
 * Arranges its children row by row in a grid with a fixed column count and equal cell widths, and
 * paints a divider drawable into the spacing gaps. onMeasure works out rowCount, capped by maxRow,
 * and may widen numColumns. onLayout and onDraw then reuse those same fields. onLayout also fills
 * rowOffsets, which onDraw reads to place the horizontal dividers, so drawing relies on a layout
 * pass having run with the current rowCount.
 */
package com.garnorio.ccpay.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.garnorio.ccpay.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class CustomGridLayout extends LinearLayout {

    /**
     * Defaults to no row limit; setMaxRow ignores values of zero or less, and values equal to the
     * current one, so no needless relayout is requested.
     */
    private int maxRow = Integer.MAX_VALUE;
    private int rowCount = 0;
    private int numColumns;
    private int horizontalSpacing;
    private int verticalSpacing;
    private Drawable divider;
    /**
     * Holds one Integer per laid-out row: that row's bottom plus verticalSpacing.
     */
    private List rowOffsets;

    public CustomGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The styleable array and its indices are looked up by name at runtime. Unset attributes
        // fall back to 3 columns, 1 px spacing and no divider.
        int[] attributes = ToastUtils.getStyleableArray(context, "CustomGridLayout");
        TypedArray ta = context.obtainStyledAttributes(attrs, attributes);
        this.numColumns = ta.getInt(ToastUtils.getStyleable(context,
                "CustomGridLayout_CustomGridLayout_numColumns"), 3);
        this.horizontalSpacing = ta.getDimensionPixelOffset(ToastUtils.getStyleable(context,
                "CustomGridLayout_CustomGridLayout_horizontalSpacing"), 1);
        this.verticalSpacing = ta.getDimensionPixelOffset(ToastUtils.getStyleable(context,
                "CustomGridLayout_CustomGridLayout_verticalSpacing"), 1);
        this.divider = ta.getDrawable(ToastUtils.getStyleable(context,
                "CustomGridLayout_CustomGridLayout_divider"));

        ta.recycle();

        this.rowOffsets = new ArrayList();
        // LinearLayout skips onDraw when it has no background, so this is needed for the dividers
        // to be painted.
        setWillNotDraw(false);
    }
    
    public void setMaxRow(int maxRow){
    	if(maxRow > 0 && maxRow != this.maxRow){
    		this.maxRow = maxRow;
    		requestLayout();
    	}
    }
    
    public void setNumColumns(int numColumns){
    	this.numColumns = numColumns;
    	requestLayout();
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int childCount = getChildCount();

        // Ceiling division: 7 children in 3 columns gives 7/3 = 2 plus 1 for the remainder, so 3
        // rows.
        this.rowCount = getChildCount() / this.numColumns;

        if (getChildCount() % this.numColumns != 0) {
            this.rowCount += 1;
        }
        
        // Children beyond maxRow * numColumns are neither measured nor laid out.
        if(rowCount > maxRow){
        	rowCount = maxRow;
        }
        
        if(rowCount == 0){
        	rowCount = 1;
        }
        
        // Squeezes everything into one row: with maxRow 1, 5 children and 3 columns, numColumns
        // becomes 5. The field itself is changed, so the wider count persists into later passes.
        if(rowCount == 1 && getChildCount() > numColumns){
        	numColumns = getChildCount();
        }
        
        if(numColumns == 0){
        	numColumns = 1;
        }
        

        int childHeight = 0;
        // Example: width 320, no padding, spacing 1 and 3 columns gives (320 - 2) / 3 = 106 px per
        // cell.
        int childWidth = (width - getPaddingLeft()
                - getPaddingRight() - this.horizontalSpacing * (this.numColumns - 1))
                / this.numColumns;
        // With an exact height the rows share it evenly. Otherwise childHeight stays 0 and each
        // row takes its height from its first child.
        if (MeasureSpec.EXACTLY == heightMode) {
            childHeight = (height - this.verticalSpacing * (rowCount - 1)) / rowCount;
        }


        int sumHeight = 0;
        for (int i=0;i< rowCount ;i++) {
            for (int j = 0; j < this.numColumns; j++) {
                int index = i * this.numColumns + j;
                if (index >= childCount) {
                    break;
                }
                View child = getChildAt(index);

                // The child is first measured against the parent's specs to learn its natural
                // height, then measured again below at the exact cell size.
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
                // childHeight is 0 only for a row's first child in non-exact mode. That child
                // fixes the row height and adds it to sumHeight, and the rest of the row is forced
                // to match.
                if (childHeight == 0) {
					childHeight = child.getMeasuredHeight();
					sumHeight += childHeight;
				}

                child.measure(MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY));
            }
            if (MeasureSpec.EXACTLY != heightMode) {
				childHeight = 0;
			}
            sumHeight += this.verticalSpacing;
        }

        // One spacing is added after every row, so the last one is taken off again. Two rows of 40
        // with spacing 1 give 40 + 1 + 40 + 1 - 1 = 81.
        sumHeight -= this.verticalSpacing;

        if (MeasureSpec.EXACTLY != heightMode) {
            height = sumHeight + getPaddingTop() + getPaddingBottom();
        }

        setMeasuredDimension(width, height);

    }

    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int childCount = getChildCount();

        // Uses the same width formula as onMeasure, so cells are placed at the widths they were
        // measured with.
        int childWidth = (width - this.horizontalSpacing * (this.numColumns - 1))
                / this.numColumns;
        int childHeight = 0;
        int curLeft = getPaddingLeft();
        int curTop = getPaddingTop();
        int curBottom = 0;

        this.rowOffsets.clear();
        for (int i = 0; i < this.rowCount; ++i) {
            int index;
            curLeft = getPaddingLeft();
            for (int j = 0; j < this.numColumns; ++j) {
                index = i * this.numColumns + j;

                if (index >= childCount)
                    break;

                View child = getChildAt(index);
                int right = curLeft + childWidth;

                // Every child in a row was measured to the same height, so the first child's
                // height sets the bottom edge for the whole row.
                if (childHeight == 0) {
                    childHeight = child.getMeasuredHeight();
                    curBottom = curTop + childHeight;
                }
                child.layout(curLeft, curTop, right, curBottom);

                curLeft += childWidth + this.horizontalSpacing;
            }
            curTop = curBottom + this.verticalSpacing;
            childHeight = 0;
            // Records the top of the next row; onDraw uses these entries as y positions for the
            // horizontal dividers.
            this.rowOffsets.add(Integer.valueOf(curTop));
        }
    }

    @Override
	protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.divider != null) {
            int w = getWidth();
            int childCount = getChildCount();

            // Unlike onLayout, this width ignores padding.
            int childWidth = (w - this.horizontalSpacing * (this.numColumns - 1))
                    / this.numColumns;
            int curLeft = childWidth;

            for (int i = 0; i < this.rowCount; ++i) {
                curLeft = childWidth;
                for (int j = 0; j < this.numColumns; ++j) {
                    int index = i * this.numColumns + j;

                    if (index < childCount) {
                        // Draws one vertical bar, horizontalSpacing wide and the full view height,
                        // to the right of each cell that has a child, stepping along by cell width
                        // plus spacing.
                        int right = curLeft + this.horizontalSpacing;
                        this.divider.setBounds(curLeft, 0, right, getHeight());
                        this.divider.draw(canvas);
                        curLeft = right + childWidth;
                    }
                }
                // Reads the entry written by onLayout, so rowOffsets must hold at least rowCount
                // entries.
                int curTop = ((Integer) this.rowOffsets.get(i)).intValue();
                int bottom = curTop + this.verticalSpacing;
                // Horizontal bars are drawn only between rows, never after the last one.
                if (i < this.rowCount - 1) {
                    this.divider.setBounds(0, curTop, getWidth(), bottom);
                    this.divider.draw(canvas);
                }
            }
        }
    }
}
