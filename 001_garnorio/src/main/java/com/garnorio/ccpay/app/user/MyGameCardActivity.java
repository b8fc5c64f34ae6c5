/*
 * Lets the user pay an order with a game card. The intent supplies the transaction number, a poll
 * limit and a JSON array of card groups, each group holding a list of denominations. typeIndex and
 * moneyIndex pick the group and the denomination, which are shown in two NoticeViews and chosen
 * through CardChoiceDialog. submitCardPay sends the card number, the password and the selected
 * codes in a CardRechargeRequest. Each message with what 0 either sends one more
 * CheckOrderPaidRequest or, once the poll limit is reached, closes the screen and reports 204.
 * Leaving through back or goBack reports 203.
 */
package com.garnorio.ccpay.app.user;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnorio.ccpay.app.base.BaseTitleFragmentActivity;
import com.garnorio.ccpay.bean.NumberBean;
import com.garnorio.ccpay.bean.NumberGroupBean;
import com.garnorio.ccpay.dialog.CardChoiceDialog;
import com.garnorio.ccpay.observer.PayResultDispatcher;
import com.garnorio.ccpay.e.b.f.request.CheckOrderPaidRequest;
import com.garnorio.ccpay.e.b.f.request.CardRechargeRequest;
import com.garnorio.ccpay.util.InputViews;
import com.garnorio.ccpay.util.ToastUtil;
import com.garnorio.ccpay.view.item.NoticeView;
import com.garnorio.pay.sdk.user.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 游戏点卡支付
 */
public class MyGameCardActivity extends BaseTitleFragmentActivity {

    private EditText cardNumberEdit;
    private EditText cardPwdEdit;
    private ImageView clearPwdImage;
    private TextView commitButton;
    NoticeView typeChoiceView;
    NoticeView moneyChoiceView;

    /**
     * Holds one NumberGroupBean per element of the "card_data" array; it is set to null on
     * release.
     */
    List cardList;

    private CardChoiceDialog choiceDialog;

    private String transactionNo;
    /**
     * Maximum number of result polls, from "request_times". The default of 0 means the first
     * message with what 0 ends the screen at once.
     */
    private int requestTimes;

    /**
     * Index into cardList and index into that group's numberList. Both start at 0 and are read
     * here both for display and for submitting the payment.
     */
    int typeIndex = 0;
    int moneyIndex = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.lion_activity_game_card_pay;
    }

    @Override
    protected void initLoadingLayout() {
        this.cardNumberEdit = (EditText) findViewById(R.id.lion_activity_card_number_et);
        this.cardPwdEdit = (EditText) findViewById(R.id.lion_dlg_edit_account_pwd);
        this.clearPwdImage = (ImageView) findViewById(R.id.lion_dlg_iv_clear_pwd);
        this.commitButton = (TextView) findViewById(R.id.lion_activity_game_card_commit);
        typeChoiceView = (NoticeView) findViewById(R.id.lion_activity_game_card_type_choice);
        moneyChoiceView = (NoticeView) findViewById(R.id.lion_activity_game_card_money_choice);

        this.typeChoiceView.setOnClickListener(this);
        this.moneyChoiceView.setOnClickListener(this);
        this.commitButton.setOnClickListener(this);

        InputViews.bindClearButton(clearPwdImage, cardPwdEdit);
        InputViews.bindClearVisibility(clearPwdImage, cardPwdEdit);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        setTitle(R.string.lion_text_game_card_pay);

        transactionNo = getIntent().getStringExtra("tn");
        requestTimes = getIntent().getIntExtra("request_times", 0);

        String cardJson = getIntent().getStringExtra("card_data");

        cardList = new ArrayList();
        // Any parse failure, including a null or malformed "card_data", is swallowed. Groups
        // parsed before the failing element stay in the list.
        try {
            JSONArray json_array = new JSONArray(cardJson);
            for (int i = 0; i < json_array.length(); i++) {
                NumberGroupBean card_bean = new NumberGroupBean(json_array.getJSONObject(i));
                cardList.add(card_bean);
            }
        } catch (Exception ex) {
        }

        // Without at least one card group the screen cannot work, so it shows a toast and closes.
        if (cardList == null || cardList.size() <= 0) {
            if (!this.isFinishing())
                ToastUtil.showShortToast(mContext, getString(R.string.lion_toast_card_pay_way_fail));
            finish();
        } else {
            // Shows the first group's name and then, only when that name is present, the name of
            // its first denomination. That group's numberList must hold at least one entry, or get
            // throws.
            if (!TextUtils.isEmpty(((NumberGroupBean) cardList.get(typeIndex)).name)) {
                typeChoiceView.setDesc(((NumberGroupBean) cardList.get(typeIndex)).name);
                if (!TextUtils.isEmpty(((NumberBean) ((NumberGroupBean) cardList.get(typeIndex)).numberList.get(moneyIndex)).name))
                    moneyChoiceView.setDesc(((NumberBean) ((NumberGroupBean) cardList.get(typeIndex)).numberList.get(moneyIndex)).name);
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int viewId = v.getId();
        // Validation order is card number first, then password. Each empty field shows its own
        // toast and returns before any request is sent.
        if (viewId == commitButton.getId()) {
            String cardNumber = cardNumberEdit.getText().toString();
            if (TextUtils.isEmpty(cardNumber)) {
                ToastUtil.showLongToast(mContext,
                        getString(R.string.lion_toast_card_number_is_null));
                return;
            }

            String cardPwd = cardPwdEdit.getText().toString();
            if (TextUtils.isEmpty(cardPwd)) {
                ToastUtil.showLongToast(mContext,
                        getString(R.string.lion_toast_card_pwd_is_null));
                return;
            }

            submitCardPay(cardNumber, cardPwd);
        }

        else if(viewId == typeChoiceView.getId()) {
            // The type picker gets index -1 and the denomination picker gets the current
            // typeIndex. The same index is given both to the dialog and to its
            // GameCardSelectListener.
            showChoiceDialog(-1,getString(R.string.lion_text_game_care_choice));
        }

        else if (viewId == moneyChoiceView.getId()) {
            showChoiceDialog(typeIndex,getString(R.string.lion_text_game_care_how_much));
        }
    }

    private void showChoiceDialog(int index,String title) {
        choiceDialog = new CardChoiceDialog(this);
        choiceDialog.setCardData(cardList, index);
        choiceDialog.setTitle(title);
        choiceDialog.setListener(new GameCardSelectListener(this,index));
        choiceDialog.show();
    }
    /**
     * Can be called repeatedly. It dismisses the dialog, detaches its listener and drops the
     * reference, so each showChoiceDialog call starts from a fresh dialog.
     */
    final void dismissChoiceDialog(){
        if(choiceDialog!=null){
            choiceDialog.dismiss();
            choiceDialog.setListener(null);
            choiceDialog=null;
        }
    }

    private void submitCardPay(String cardNumber, String cardPwd) {
        // Passes the "paying" text to onError before the request goes out.
        onError(getString(R.string.lion_dlg_user_game_card_pay));
        // Sends the selected group's code, the selected denomination's code, the card number and
        // the password under the method name "v3.payment.gamecardPay".
        CardRechargeRequest mPayTask = new CardRechargeRequest(mContext, transactionNo, ((NumberGroupBean) cardList.get(typeIndex)).code, ((NumberBean) ((NumberGroupBean) cardList.get(typeIndex)).numberList.get(moneyIndex)).code, cardNumber, cardPwd, "v3.payment.gamecardPay", new GameCardRechargeCallback(this));
        mPayTask.execute();
    }

    /**
     * Number of polls already sent. It starts at 0 and only ever increases.
     */
    int queryCount;

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (0 == msg.what) {
            // Example with requestTimes 3: the first three messages each raise queryCount (1, 2,
            // 3) and poll once. The fourth finds 3 >= 3, so it cancels, finishes and reports 204.
            if (queryCount >= requestTimes) {
                onCancel();
                finish();
                PayResultDispatcher.getInstance().onPayResult(204);
            } else {
                queryCount++;
                queryPayResult();
            }
        }
    }

    private void queryPayResult() {
        CheckOrderPaidRequest queryTask = new CheckOrderPaidRequest(mContext, transactionNo, new GameCardPayCheckCallback(this));
        queryTask.execute();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Reports 203 after the base back handling, and goBack below does the same.
        PayResultDispatcher.getInstance().onPayResult(203);
    }

    @Override
    public void goBack() {
        super.goBack();
        PayResultDispatcher.getInstance().onPayResult(203);
    }


    @Override
    protected void onReleaseLoadingResources() {
        // Drops view references, the dialog and listeners so that the activity's views are no
        // longer held after release.
        cardList = null;
        dismissChoiceDialog();
        cardNumberEdit = null;
        cardPwdEdit = null;
        typeChoiceView=null;
        moneyChoiceView=null;
        if(clearPwdImage!=null){
            clearPwdImage.setOnClickListener(null);
            clearPwdImage=null;
        }
        if(clearPwdImage!=null){
            clearPwdImage.setOnClickListener(null);
            clearPwdImage=null;
        }
        if(commitButton!=null){
            commitButton.setOnClickListener(null);
            commitButton=null;
        }
        if (cardList != null) {
            cardList.clear();
            cardList = null;
        }
    }
}
