/*
 * Contract for an action bar menu entry, exposing its view and numeric id.
 */
package com.garnorio.ccpay.widget.actionbar.menu;

import android.view.View;

public interface ActionbarMenuItem {

    /**
     * 返回菜单项的view对象
     */
    public View getMenuItemView();

    /**
     * 菜单项的id
     */
    public int getMenuItemId();

}
