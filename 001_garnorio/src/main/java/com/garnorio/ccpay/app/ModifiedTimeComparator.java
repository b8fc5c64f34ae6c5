/*
 * Orders ImageItemHolder entries newest first by modifiedTime: the raw compare casts both objects
 * and delegates to compareByTime, and VideoRecordListActivity.sort hands this comparator to
 * Collections.sort.
 */
package com.garnorio.ccpay.app;

import com.garnorio.ccpay.bean.ImageItemHolder;

import java.util.Comparator;

class ModifiedTimeComparator implements Comparator {

    final VideoRecordListActivity activity;

    ModifiedTimeComparator(VideoRecordListActivity activity) {
        this.activity = activity;
    }

    public int compareByTime(ImageItemHolder lhs, ImageItemHolder rhs) {
        // Example: lhs time 100 and rhs time 200 return 1, so rhs sorts ahead of lhs; equal times
        // return 0.
        if (rhs.modifiedTime > lhs.modifiedTime) {
            return 1;
        } else {
            if (rhs.modifiedTime == lhs.modifiedTime) {
                return 0;
            }
            return -1;
        }
    }

    @Override
    public int compare(Object obj, Object obj2) {
        return compareByTime((ImageItemHolder) obj, (ImageItemHolder) obj2);
    }
}
