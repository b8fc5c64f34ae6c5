/*
 * List dialog for choosing either a game card type or a face value within one type. setData must
 * be called before the first show, because initViews reads the list and index during onCreate, and
 * that runs only once. Item taps go to GameCardItemClickListener, which reads choiceListener.
 * dismiss detaches the adapters and listeners and clears references.
 */
package com.garnorio.ccpay.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garnorio.ccpay.adapter.GameCardAdapter;
import com.garnorio.ccpay.adapter.GameCardSubAdapter;
import com.garnorio.ccpay.model.NumberGroup;

import java.util.List;

/**
 * 游戏卡选择对话框
 */
public final class GameCardChoiceDialog extends BaseDialog {

    /**
     * Raw list whose elements are cast to NumberGroup when a face value is being chosen.
     */
    private List cards;
    /**
     * -1 selects type mode; any other value is an index into cards.
     */
    private int selectedIndex;

    private ListView listView;

    /**
     * Package-private so the item click listener can read it.
     */
    CardSelectListener choiceListener;

    private GameCardAdapter adapter;

    private GameCardSubAdapter subAdapter;

    private String title;

    public GameCardChoiceDialog(Context context) {
        super(context);
    }

    public final void setOnChoiceListener(CardSelectListener choice) {
        this.choiceListener = choice;
    }

    /**
     * These values are read only on first creation, so later calls do not rebuild the list.
     */
    public final void setData(List cards, int selectedIndex) {
        this.cards = cards;
        this.selectedIndex = selectedIndex;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    @Override
    protected final String getLayoutName() {
        return "dlg_game_card_choise";
    }

    @Override
    protected final void initViews(View view) {
        TextView titleTv = (TextView)view.findViewById(getResourceId("dlg_title"));

        // A null or empty title keeps the layout's text.
        if (!TextUtils.isEmpty(title)) {
            titleTv.setText(title);
        }

        listView = (ListView) view.findViewById(getResourceId("dlg_type_choise_lv"));

        // -1 表示选择卡类型，否则选择该类型下的面值
        if (selectedIndex == -1) {
            adapter = new GameCardAdapter(mContext, cards);
            listView.setAdapter(adapter);
        } else {
            // selectedIndex must be a valid index; for example 2 with three groups lists the third
            // group's numbers.
            subAdapter = new GameCardSubAdapter(mContext, ((NumberGroup)cards.get(selectedIndex)).numbers);
            listView.setAdapter(subAdapter);
        }

        listView.setOnItemClickListener(new GameCardItemClickListener(this));
    }

    @Override
    public final void dismiss() {
        super.dismiss();

        // Cleared after base cleanup, so a tap arriving later finds no listener and does nothing.
        choiceListener = null;
        if (listView != null) {
            listView.setAdapter(null);
            listView.setOnItemClickListener(null);
            listView = null;
        }
        this.subAdapter = null;
        this.adapter = null;
        this.title = null;
    }

}
