/*
 * Pages over a fixed list of ready-made views: instantiateItem adds the view at a position to the
 * pager and returns that view as its key, so isViewFromObject is a plain identity check, and
 * destroyItem removes the list's view at that position.
 */
package com.garnorio.ccpay.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * viewpager使用的适配器
 *
 */
public class ViewPagerAdapter extends PagerAdapter {
    private List views;

    public ViewPagerAdapter(List l) {
        views = l;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position,
                            Object object) {
        container.removeView((View) views.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView((View) views.get(position));
        return views.get(position);
    }
}
