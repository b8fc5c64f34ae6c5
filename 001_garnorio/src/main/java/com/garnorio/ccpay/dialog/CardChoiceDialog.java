/*
 * Shows a list dialog that lists either card groups or the numbers inside one group, depending on
 * the index given to setCardData. An index of -1 shows the whole list through GameCardAdapter. Any
 * other index picks that element, casts it to NumberGroupBean and shows its numberList through
 * GameCardAdapter2. Row taps go through CardChoiceItemListener to the CardSelectListener.
 * setCardData, setTitle and setListener need to be called before initViews, which reads cards,
 * selectedIndex and title.
 */
package com.garnorio.ccpay.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garnorio.ccpay.adapter.GameCardAdapter;
import com.garnorio.ccpay.adapter.GameCardAdapter2;
import com.garnorio.ccpay.bean.NumberGroupBean;
import com.garnorio.pay.sdk.user.R;

import java.util.List;

public class CardChoiceDialog extends BaseDialog {



    /**
     * Raw list. When selectedIndex is not -1, the element at that index must be a NumberGroupBean.
     */
    private List cards;

    private ListView listView;
    /**
     * -1 means show all groups; any other value is a position in cards whose numbers are shown.
     */
    private int selectedIndex;
    private GameCardAdapter2 cardDetailAdapter;
    CardSelectListener listener;
    private GameCardAdapter cardAdapter;
    private String title;

    public CardChoiceDialog(Context mContext) {
        super(mContext);
    }


    public void setListener(CardSelectListener listener) {
        this.listener = listener;
    }

    public void setCardData(List cards, int index) {
        this.cards = cards;
        this.selectedIndex = index;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.lion_dlg_game_card_choice;
    }


    @Override
    protected void initViews(View view) {
        TextView titleView = (TextView)view.findViewById(R.id.lion_dlg_title);
        // A null or empty title keeps whatever text the layout defines.
        if(!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }

        this.listView = (ListView)view.findViewById(R.id.lion_dlg_game_card_choice_list);
        if (this.selectedIndex == -1) {
            this.cardAdapter = new GameCardAdapter(this.mContext, this.cards);
            this.listView.setAdapter(this.cardAdapter);
        } else {
            // The index must lie in 0..size-1, otherwise get throws. For example, with three
            // groups, index 3 fails.
            NumberGroupBean bean = (NumberGroupBean)this.cards.get(this.selectedIndex);
            this.cardDetailAdapter = new GameCardAdapter2(this.mContext, bean.numberList);
            listView.setAdapter(this.cardDetailAdapter);
        }

        this.listView.setOnItemClickListener(new CardChoiceItemListener(this));
    }



    @Override
    public void dismiss() {
        // Releases the adapters, the item listener and the title after closing. A second dismiss
        // skips the list cleanup because listView is already null.
        super.dismiss();
        this.listener = null;
        if (this.listView != null) {
            this.listView.setAdapter(null);
            this.listView.setOnItemClickListener(null);
            this.listView = null;
        }

        this.cardDetailAdapter = null;
        this.cardAdapter = null;
        this.title = null;
    }

}
