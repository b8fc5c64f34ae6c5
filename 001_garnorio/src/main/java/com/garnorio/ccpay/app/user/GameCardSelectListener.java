/*
 * Applies a choice from the card picker dialog to MyGameCardActivity. With index -1 the position
 * picks a card type from cardList; any other index picks a denomination within the current type's
 * numberList. Positions at or past the list end are ignored, and the dialog is dismissed in every
 * case.
 */
package com.garnorio.ccpay.app.user;

import com.garnorio.ccpay.bean.NumberBean;
import com.garnorio.ccpay.bean.NumberGroupBean;
import com.garnorio.ccpay.dialog.CardSelectListener;

/**
 * 选择卡类型或面额
 */
class GameCardSelectListener implements CardSelectListener {

    final MyGameCardActivity activity;
    final int index;

    GameCardSelectListener(MyGameCardActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onItemSelected(int position) {
        if (index == -1) {
            if (position < activity.cardList.size()) {
                activity.typeIndex = position;
                activity.typeChoiceView.setDesc(((NumberGroupBean) activity.cardList.get(activity.typeIndex)).name);
            }
        } else {
            // The denomination list comes from the type at typeIndex. For example, typeIndex 1 and
            // position 2 pick the third NumberBean of the second group.
            if (position < ((NumberGroupBean) activity.cardList.get(activity.typeIndex)).numberList.size()) {
                activity.moneyIndex = position;
                activity.moneyChoiceView.setDesc(((NumberBean) ((NumberGroupBean) activity.cardList.get(activity.typeIndex)).numberList.get(activity.moneyIndex)).name);
            }
        }

        activity.dismissChoiceDialog();
    }
}
