/*
 * Feeds a ViewPager from a fixed list of prebuilt views. instantiateItem adds the view at the
 * given position to the container and returns that same view as the page key, which
 * isViewFromObject matches by identity. destroyItem removes the view again.
 */
package com.garnorio.ccpay.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public final class PagerViewAdapter extends PagerAdapter {
    private List<View> views;

    public PagerViewAdapter(List<View> list) {
        this.views = list;
    }

    @Override // android.support.v4.view.PagerAdapter
    public final int getCount() {
        return this.views.size();
    }

    @Override // android.support.v4.view.PagerAdapter
    public final boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }

    @Override // android.support.v4.view.PagerAdapter
    public final void destroyItem(ViewGroup viewGroup, int i, Object obj) {
        // The page is found by position rather than from obj, so the list must keep its order
        // while pages are attached.
        viewGroup.removeView(this.views.get(i));
    }

    @Override // android.support.v4.view.PagerAdapter
    public final Object instantiateItem(ViewGroup viewGroup, int i) {
        viewGroup.addView(this.views.get(i));
        return this.views.get(i);
    }
}
