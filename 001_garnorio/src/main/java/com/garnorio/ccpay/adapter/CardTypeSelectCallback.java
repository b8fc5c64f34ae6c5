package com.garnorio.ccpay.adapter;

import com.garnorio.ccpay.widget.tags.OnTypeItemClickListener;

/**
 * The name the older screens give {@link OnTypeItemClickListener}: told which item of a list or
 * grid was picked (card type grid, footer, photo grid).
 */
public interface CardTypeSelectCallback extends OnTypeItemClickListener {
}
