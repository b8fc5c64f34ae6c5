/*
 * Keeps the register dialog's tabs and selection indicator in step with the pager, whether the
 * page changed by swipe or through a tab's setCurrentItem.
 */
package com.garnorio.ccpay.dialog;

import android.support.v4.view.ViewPager;

class FastRegisterPageChangeListener implements ViewPager.OnPageChangeListener {
    final FastRegisterDialog mDialog;

    FastRegisterPageChangeListener(FastRegisterDialog fastRegisterDialog) {
        this.mDialog = fastRegisterDialog;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int i) {
        // Only page 0 selects the phone tab; any other index selects the account tab.
        this.mDialog.selectTab(i == 0);
        this.mDialog.mSelectedView.setSelection(i);
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }
}
