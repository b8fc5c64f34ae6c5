/*
 * Builds a pager activity whose content sits in a HoverLayout with the id name
 * activity_hover_layout. The same name is returned as the loading id, so the loading layout wraps
 * the hover layout. The activity registers itself as the hover layout's action and answers
 * canLoadPrevious from whether that layout is at its end.
 */
package com.garnorio.ccpay.app.base;

import com.garnorio.ccpay.widget.Checker;
import com.garnorio.ccpay.widget.HoverLayout;
import com.garnorio.ccpay.widget.Verifiable;

public abstract class BaseHoverPagerFragmentActivity extends BasePagerFragmentActivity implements Verifiable, Checker {
	private HoverLayout hoverLayout;
	
	@Override
	protected final void onInitPagerViews() {
		// The layout must contain a HoverLayout with this id; if the view is missing, the next
		// call throws.
		hoverLayout = (HoverLayout) findViewById(getIdResource("activity_hover_layout"));
		hoverLayout.setHoverLayoutAction(this);
		onInitHover();
	}
	
	@Override
	public String getLoadingIdName() {
		return "activity_hover_layout";
	}
	
	protected abstract void onInitHover();

	@Override
	public final boolean canLoadPrevious() {
		if (hoverLayout != null && hoverLayout.isAtEnd()) {
			return true;
		}
		return false;
	}
	
	@Override
	protected final void onReleasePagerContent() {
		if (hoverLayout != null) {
			hoverLayout.setHoverLayoutAction(null);
			hoverLayout.removeAllViews();
			hoverLayout = null;
		}
		onReleaseHoverContent();
	}
	
	protected abstract void onReleaseHoverContent();
}
