/*
 * Comparator that orders screenshot items newest first by modifiedTime.
 */
package com.garnorio.ccpay.app;

import com.garnorio.ccpay.bean.ImageItemHolder;

import java.util.Comparator;

class ScreenShotTimeComparator implements Comparator {
    final ScreenShotListActivity activity;

    ScreenShotTimeComparator(ScreenShotListActivity activity) {
        this.activity = activity;
    }

    /**
     * The comparator is raw, so any element that is not an ImageItemHolder throws
     * ClassCastException here.
     */
    public int compare(Object object1, Object object2) {
        ImageItemHolder item1 = (ImageItemHolder) object1;
        ImageItemHolder item2 = (ImageItemHolder) object2;
        return compareTime(item1, item2);
    }

    public int compareTime(ImageItemHolder item1, ImageItemHolder item2) {
        // It returns 1 when item2 is newer, so item2 sorts first. For example, times 100 and 200
        // return 1 and put the 200 item ahead.
        if (item2.modifiedTime > item1.modifiedTime) {
            return 1;
        } else if (item2.modifiedTime == item1.modifiedTime) {
            return 0;
        } else {
            return -1;
        }
    }
}
