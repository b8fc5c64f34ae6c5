/*
 * Supplies a ViewPager with fragments from its own list, copied from the constructor argument and
 * extended by addFragment. getItem and getCount read that list directly, so each fragment's
 * position is its insertion order. Duplicates are rejected by reference identity, not by equals.
 */
package com.garnorio.ccpay.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * ViewPager适配器
 */
public class FragmentListAdapter extends FragmentPagerAdapter {
	/**
	 * Never null: the constructor only adds to this list and never replaces it, so a null or empty
	 * argument leaves it empty.
	 */
	private List fragments = new ArrayList();

	public FragmentListAdapter(FragmentManager fm, List fragments) {
		super(fm);
		if (fragments != null && !fragments.isEmpty()) {
			this.fragments.addAll(fragments);
		}
	}

	public void addFragment(Fragment fragment) {
		// Compares by reference, so adding the same instance twice keeps one entry, while two
		// separate instances of the same fragment class are both kept.
		boolean isExist = false;
		if (fragments != null && !fragments.isEmpty()) {
			for (Iterator iterator = fragments.iterator(); iterator.hasNext();) {
				Fragment fg = (Fragment) iterator.next();
				if (fg == fragment)
					isExist = true;
			}
		}
		if (!isExist)
			fragments.add(fragment);
	}

	@Override
	public Fragment getItem(int position) {
		// Positions index the list directly, so position 0 is the first fragment passed to the
		// constructor, or the first one added.
		return (Fragment) fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}
}
