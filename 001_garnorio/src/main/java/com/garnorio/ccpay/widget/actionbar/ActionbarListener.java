package com.garnorio.ccpay.widget.actionbar;

import com.garnorio.ccpay.widget.actionbar.listener.BackListener;
import com.garnorio.ccpay.widget.actionbar.listener.MenuClickListener;

/**
 * ActionBar点击事件监听器
 *
 */
public interface ActionbarListener extends BackListener, MenuClickListener {

}
