/*
 * Binds the HoverLayout as the pager content. initPagerContent finds it, registers this activity
 * as its action and then calls onInitHoverExtra. The layout also serves as the loading overlay's
 * anchor, and isValid reports whether it is expanded. On release the action is detached, the
 * children are removed and the field is cleared before onReleaseHoverExtra runs.
 */
package com.garnorio.ccpay.app.base;

import com.garnorio.ccpay.R;
import com.garnorio.ccpay.widget.HoverLayout;
import com.garnorio.ccpay.widget.LoadMoreListener;
import com.garnorio.ccpay.widget.ValidityChecker;

public abstract class BaseHoverPagerFragmentActivity extends BasePagerFragmentActivity implements
		ValidityChecker, LoadMoreListener {

	protected HoverLayout hoverLayout;

	@Override
	protected final void initPagerContent() {
		// Called from initContentLayout before the ViewPager is looked up.
		this.hoverLayout = (HoverLayout) findViewById(R.id.lion_activity_hover_layout);
		this.hoverLayout.setHoverLayoutAction(this);
		onInitHoverExtra();
	}

	@Override
	public void onPageRequested(int page, int totalCount) {
	}

	@Override
	public int getLoadingLayoutId() {
		return R.id.lion_activity_hover_layout;
	}

	protected abstract void onInitHoverExtra();

	@Override
	public boolean isValid() {
		// False once the layout has been released, and also while it is collapsed.
		return hoverLayout != null && hoverLayout.isExpanded();
	}

	@Override
	protected final void onReleaseHoverResources() {
		if (hoverLayout != null) {
			hoverLayout.setHoverLayoutAction(null);
			hoverLayout.removeAllViews();
			hoverLayout = null;
		}
		onReleaseHoverExtra();
	}

	protected abstract void onReleaseHoverExtra();

}
