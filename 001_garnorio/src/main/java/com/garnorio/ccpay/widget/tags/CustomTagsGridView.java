package com.garnorio.ccpay.widget.tags;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garnorio.ccpay.observer.ActivityDestroyListener;
import com.garnorio.ccpay.observer.ContextListeners;

/**
 * 类似网格的View
 */
public abstract class CustomTagsGridView extends LinearLayout implements ActivityDestroyListener{

	// 垂直间隔
	protected int verticalSpacing;
	// 横向间隔
	protected int horizontalSpacing;
	// top padding
	protected boolean hasTopPadding = true;
	// 选择项索引号
	protected int selectedIndex;

	// 当前行宽度
	private int rowWidth;

	// view的总高度
	private int totalHeight;
	// 内容高度
	protected int contentHeight;
	
	/**
	 * Registers with ContextListeners so onActivityDestroy runs. Subclasses override that
	 * hook to drop their listeners.
	 */
	public CustomTagsGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 注册自己
		ContextListeners.getInstance().addListener(context, this);
	}

	/**
	 * 获得视图的垂直间隔
	 */
	public int getVerticalSpacing() {
		return verticalSpacing;
	}
	
	/**
	 * 获得视图的横向间隔
	 */
	public int getHorizontalSpacing() {
		return horizontalSpacing;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// 初始化坐标
		int x = verticalSpacing;
		// verticalSpacing is the gap left of each item and at the right edge of a row.
		// horizontalSpacing is the gap above each row, and the top gap is skipped when
		// hasTopPadding is false.
		int y = hasTopPadding ? horizontalSpacing : 0;
		// 遍历子项
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// 如果换行
			if (x + child.getMeasuredWidth() + verticalSpacing > getWidth()) {
				x = verticalSpacing;
				y = y + child.getMeasuredHeight() + horizontalSpacing;
				// Bottom of the newest row plus one gap. It changes only on a row break.
				contentHeight = y + child.getMeasuredHeight() + horizontalSpacing;
			}
			// 布局子项
			child.layout(x, y,
					x + child.getMeasuredWidth(),
					y + child.getMeasuredHeight());
			x += child.getMeasuredWidth() + verticalSpacing;
		}
	}
	
	/**
	 * 设置是否有顶部padding
	 */
	public void setHasTopPadding(boolean flag){
		hasTopPadding = flag;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The height spec is ignored. The measured height is always totalHeight.
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// 设置初始行宽
		rowWidth = verticalSpacing;
		// 设置初始view高度
		totalHeight = hasTopPadding ? horizontalSpacing : 0;
		// 遍历子项
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// 测量子项
			measureChild(child, widthMeasureSpec, heightMeasureSpec);
			// 初始行高
			if (i == 0) {
				// The first child's height seeds the first row. Each later row adds the height of
				// the child that starts it.
				totalHeight = totalHeight + child.getMeasuredHeight();
			}
			
			// Same fit test as onLayout, so measurement and layout break rows at the same items.
			boolean isWarp = rowWidth
					+ child.getMeasuredWidth()
					+ verticalSpacing > width;
			// 是否换行
			if (isWarp) {
				// 如果行宽默认值
				if (rowWidth == verticalSpacing) {
					// 换行
					wrapRow(child, i, width, widthMeasureSpec, heightMeasureSpec);
				} else {
					// 新建行
					placeInNewRow(child, i, width, widthMeasureSpec, heightMeasureSpec);
				}
			} else {
				appendToRow(child, i, width, widthMeasureSpec, heightMeasureSpec);
			}
		}
		
		// Trailing gap below the last row.
		totalHeight += horizontalSpacing;
		setMeasuredDimension(width, totalHeight);
	}

	/**
	 * 换行
	 * 
	 * @param child
	 * @param childIndex
	 * @param parentWidth
	 * @param widthMeasureSpec
	 * @param heightMeasureSpec
	 */
	private void wrapRow(View child, int childIndex, int parentWidth,
			int widthMeasureSpec, int heightMeasureSpec) {
		// 计算剩余宽度
		int newWidth = parentWidth - rowWidth - verticalSpacing;
		// An item too wide even for an empty row is forced to the space left. With width 300 and
		// gap 15 that is 300-15-15 = 270.
		measureExactWidth(child, newWidth, widthMeasureSpec, heightMeasureSpec);
		// 该行已占满
		rowWidth = parentWidth;
		if (childIndex > 0) {
			// 添加高度
			totalHeight = totalHeight + horizontalSpacing + child.getMeasuredHeight();
		}
	}

	/**
	 * 新建行
	 * 
	 * @param child
	 * @param childIndex
	 * @param parentWidth
	 * @param widthMeasureSpec
	 * @param heightMeasureSpec
	 */
	private void placeInNewRow(View child, int childIndex, int parentWidth,
			int widthMeasureSpec, int heightMeasureSpec) {
		// Height for the new row is added before rowWidth is reset.
		if (childIndex > 0) {
			totalHeight = totalHeight + horizontalSpacing + child.getMeasuredHeight();
		}
		// 重置行宽
		rowWidth = verticalSpacing;
		// 如果指定宽度过大
		if (rowWidth + child.getMeasuredWidth() + verticalSpacing > parentWidth) {
			// Height for this row was already added above.
			wrapRow(child, 0, parentWidth, widthMeasureSpec,
					heightMeasureSpec);
		} else {
			// 更新行宽
			rowWidth += child.getMeasuredWidth() + verticalSpacing;
		}
	}

	/**
	 * 添加到同一行
	 * 
	 * @param child
	 * @param childIndex
	 * @param parentWidth
	 * @param widthMeasureSpec
	 * @param heightMeasureSpec
	 */
	private void appendToRow(View child, int childIndex, int parentWidth,
			int widthMeasureSpec, int heightMeasureSpec) {
		// 更新行宽
		rowWidth += child.getMeasuredWidth() + verticalSpacing;
		if (childIndex == getChildCount() - 1) {
			
		}
	}

	/**
	 * 测量item
	 * 
	 * @param child
	 * @param newWidth
	 * @param widthMeasureSpec
	 * @param heightMeasureSpec
	 */
	private void measureExactWidth(View child, int newWidth,
			int widthMeasureSpec, int heightMeasureSpec) {
		// Only the width changes. The height is pinned to the child's current measured height.
		int exactSpec = MeasureSpec.makeMeasureSpec(newWidth,
				MeasureSpec.EXACTLY);
		child.measure(
				exactSpec,
				MeasureSpec.makeMeasureSpec(child.getMeasuredHeight(),
						MeasureSpec.EXACTLY));
	}
	
	/**
	 * 获得内容高度
	 */
	public int getContentHeight(){
		return contentHeight;
	}
	
	/**
	 * 设置选中Item
	 */
	public void setSelection(int index) {
		// 取消选中
		setHomeTabSelect(false);
		// The old item is deselected before the index changes, otherwise it would stay
		// highlighted.
		selectedIndex = index;
		// 设置新的
		setHomeTabSelect(true);
	}
	
	/**
	 * 设置item的选中事件
	 * @param selected
	 */
	public void setHomeTabSelect(boolean selected) {
		// An index outside the children is ignored, so selecting 0 in an empty grid does nothing.
		if (selectedIndex >=0 && selectedIndex < getChildCount()) {
			// Every child must contain a TextView with the getChildId() id.
			TextView view = (TextView) getChildAt(selectedIndex).findViewById(
					getChildId());
			view.setSelected(selected);
		}
	}
	
	/**
	 * 获取item id， 子类实现
	 */
	abstract protected int getChildId();

	/**
	 * Empty by default. Subclasses call it and then clear their own references.
	 */
	@Override
	public void onActivityDestroy() {
	}

}
