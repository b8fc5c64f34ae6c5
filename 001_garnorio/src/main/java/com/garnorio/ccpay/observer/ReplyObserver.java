/*
 * Varargs callback that receives the photo items to add; a caller may pass any number of them,
 * including none.
 */
package com.garnorio.ccpay.observer;

import com.garnorio.ccpay.bean.TagItem;

/**
 * Told by EventDispatcher when photos have been chosen or taken for the reply bar.
 */
public interface ReplyObserver {

    public void onPhotosAdded(TagItem... items);
}
