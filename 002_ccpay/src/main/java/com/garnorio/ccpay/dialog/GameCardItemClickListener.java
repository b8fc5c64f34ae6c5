/*
 * Handles a tap on the card choice list. It writes the chosen index and display name into
 * MyGameCardActivity through its static accessors, then releases the dialog. listener.groupIndex
 * picks the mode: -1 sets the type index; any other value sets the money index within the current
 * type's numbers.
 */
package com.garnorio.ccpay.dialog;

import android.view.View;
import android.widget.AdapterView;

import com.garnorio.ccpay.app.user.MyGameCardActivity;
import com.garnorio.ccpay.model.CardValueInfo;
import com.garnorio.ccpay.model.NumberGroup;

/**
 * <p>
 * 游戏卡选项的点击监听器
 */
final class GameCardItemClickListener implements AdapterView.OnItemClickListener {

    private GameCardChoiceDialog dialog;

    GameCardItemClickListener(GameCardChoiceDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Without a listener nothing is stored and releaseDialog is not called.
        if (dialog.choiceListener != null) {
            CardSelectListener listener = dialog.choiceListener;
            if (listener.groupIndex == -1) {
                // Bounds check: with three types, positions 0 to 2 are accepted and any other
                // position stores nothing.
                if (position < MyGameCardActivity.getCardList(listener.activity).size()) {
                    MyGameCardActivity.setTypeIndex(listener.activity, position);
                    // The name is read back through getTypeIndex right after it is set, so the
                    // text matches the stored index.
                    MyGameCardActivity.getTypeTextView(listener.activity).setText(((NumberGroup) MyGameCardActivity.getCardList(listener.activity).get(MyGameCardActivity.getTypeIndex(listener.activity))).name);
                }
            } else {
                // The bound is the size of the current type's number list, not the type count.
                if (position < ((NumberGroup) MyGameCardActivity.getCardList(listener.activity).get(MyGameCardActivity.getTypeIndex(listener.activity))).numbers.size()) {
                    MyGameCardActivity.setMoneyIndex(listener.activity, position);
                    MyGameCardActivity.getMoneyTextView(listener.activity).setText(((CardValueInfo) ((NumberGroup) MyGameCardActivity.getCardList(listener.activity).get(MyGameCardActivity.getTypeIndex(listener.activity))).numbers.get(MyGameCardActivity.getMoneyIndex(listener.activity))).name);
                }
            }
            // Runs even when the position failed its bounds check, so the dialog is always
            // released here.
            MyGameCardActivity.releaseDialog(listener.activity);
        }
    }

}
