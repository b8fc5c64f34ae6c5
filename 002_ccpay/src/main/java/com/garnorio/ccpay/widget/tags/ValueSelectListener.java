/*
 * Callback that receives the code of the card value the user picked.
 */
package com.garnorio.ccpay.widget.tags;

public interface ValueSelectListener {
    void onValueSelected(String value);
}
