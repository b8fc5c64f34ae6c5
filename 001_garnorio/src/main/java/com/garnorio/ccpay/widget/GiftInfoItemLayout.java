/*
 * Shows one gift-bag row: name, icon, summary, and a status line that becomes a reservation time,
 * a remaining-stock progress bar or a gift code, depending on the bean's btnStatus. Child views
 * are looked up in onFinishInflate, so the view must come from XML before setEntityGiftBean or
 * setGameDetail is called. The embedded GiftOperationBtn gets this layout as its GiftListener;
 * when a request changes the bean, onGiftUpdated copies the new code and status and re-renders the
 * row. Tapping the row opens the gift detail by id.
 */
package com.garnorio.ccpay.widget;

import com.garnorio.ccpay.adapter.CommonUtils;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garnorio.ccpay.bean.GiftBean;
import com.garnorio.ccpay.callback.GiftListener;
import com.garnorio.ccpay.util.DateUtil2;
import com.garnorio.ccpay.util.GiftBagUtil;
import com.garnorio.ccpay.view.RatioColorFilterImageView;
import com.garnorio.pay.sdk.welfare.R;

public class GiftInfoItemLayout extends LinearLayout implements View.OnClickListener, GiftListener {

    private TextView nameView;
    private TextView codeView;
    private TextView numberView;
    private TextView contentView;

    private RatioColorFilterImageView iconView;
    private ProgressBar progressBar;

    private GiftOperationBtn operationBtn;
    private LinearLayout giftLayout;
    private ViewGroup contentLayout;

    private GiftBean giftBean;
    /**
     * Read both by setIsGiftIconShown and by initViews, so a value set before inflation is still
     * applied once the children are found.
     */
    private boolean giftIconShown = false;

    private boolean isGameDetail;

    public GiftInfoItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Can be called before or after inflation; the null checks skip view updates until initViews
     * has run, and initViews then applies the same visibility and padding rules.
     */
    public void setIsGiftIconShown(boolean isIconShown) {
        this.giftIconShown = isIconShown;
        if (iconView != null) {
            iconView.setVisibility(giftIconShown ? VISIBLE : GONE);
        }

        if (contentLayout != null) {
            int paddingRight = contentLayout.getPaddingRight();
            int paddingTop = contentLayout.getPaddingTop();
            int paddingBottom = contentLayout.getPaddingBottom();
            // Without the icon the left padding is cleared to 0; with it, 10 dp is applied, while
            // the other three sides keep their current values.
            if (!giftIconShown) {
                contentLayout.setPadding(0, paddingTop, paddingRight, paddingBottom);
            } else {
                int paddingLeft = CommonUtils.dpToPx(getContext(), 10);
                contentLayout.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    private void initViews() {
        nameView = (TextView) findViewById(R.id.lion_layout_gift_name);
        codeView = (TextView) findViewById(R.id.lion_layout_gift_code);
        numberView = (TextView) findViewById(R.id.lion_layout_gift_number);
        contentView = (TextView) findViewById(R.id.lion_layout_gift_content);
        iconView = (RatioColorFilterImageView) findViewById(R.id.lion_layout_gift_icon);
        progressBar = (ProgressBar) findViewById(R.id.lion_layout_gift_number_bar);
        operationBtn = (GiftOperationBtn) findViewById(R.id.lion_layout_gift_operation);
        giftLayout = (LinearLayout) findViewById(R.id.layout_get_gift);
        contentLayout = (ViewGroup) findViewById(R.id.lion_layout_gift_item_content);

        // The row itself is the click target; setGameDetail later replaces this listener.
        setOnClickListener(this);

        iconView.setRatio(1.0f, 1.0f);
        iconView.setVisibility(giftIconShown ? VISIBLE : GONE);


        int paddingRight = contentLayout.getPaddingRight();
        int paddingTop = contentLayout.getPaddingTop();
        int paddingBottom = contentLayout.getPaddingBottom();
        if (!giftIconShown) {
            contentLayout.setPadding(0, paddingTop, paddingRight, paddingBottom);
        } else {
            int paddingLeft = CommonUtils.dpToPx(getContext(), 10);
            contentLayout.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        }
    }

    /**
     * A null bean is ignored, leaving the previous content on screen.
     */
    public void setEntityGiftBean(GiftBean giftBean) {
        if (giftBean == null) {
            return;
        }

        this.giftBean = giftBean;
        nameView.setText(giftBean.title2);
        if (giftBean.flagged) {
            iconView.setImageResource(R.drawable.lion_icon_gift_default);
        } else {
            CommonUtils.displayImage(giftBean.icon, iconView, CommonUtils.getDefaultDisplayOptions());
        }
        operationBtn.setEntityGiftBean(giftBean, this);

        contentView.setText(giftBean.summary);
        // The stock bar row is hidden and the code line shown by default, so a row rebound from a
        // "take" bean to another status does not keep the bar.
        giftLayout.setVisibility(GONE);
        // Once setGameDetail has hidden the summary, rebinding does not show it again.
        if (!isGameDetail) {
            contentView.setVisibility(VISIBLE);
        }

        // 初始默认显示
        codeView.setVisibility(VISIBLE);

        // btnStatus must be non-null here; a status matching none of these branches leaves the
        // code line visible with its previous text.
        if (giftBean.btnStatus.equals("booking") || giftBean.btnStatus.equals("booked")) {
            String codeTxt = String.format(getResources().getString(R.string.lion_text_gift_use_time), DateUtil2.formatUseTime(giftBean.publishDatetime));
            codeView.setText(codeTxt);
        } else if (giftBean.btnStatus.equals("take")) {
            codeView.setVisibility(GONE);
            giftLayout.setVisibility(VISIBLE);
            // The percentage left is truncated: 7 remaining of 30 gives 23.33, so the bar shows 23
            // and the text 23%.
            double surplus = ((double) giftBean.remainingCount / giftBean.totalCount) * 100;
            int number = (int) surplus;
            progressBar.setProgress(number);
            numberView.setText(getResources().getString(R.string.lion_text_gift_surplus) + number + "%");

        } else if (giftBean.btnStatus.equals("taked") || giftBean.btnStatus.equals("isamoy")) {
            String codeTxt = String.format(getResources().getString(R.string.lion_text_gift_code), giftBean.code);
            codeView.setText(codeTxt);
        } else if (giftBean.btnStatus.equals("amoy")) {
            String codeTxt = null;
            // An "amoy" bean that already holds a code shows it; otherwise the line shows
            // amoyCount in the placeholder text.
            if (giftBean.code != null && !giftBean.code.equals("")) {
                codeTxt = String.format(getResources().getString(R.string.lion_text_gift_code), giftBean.code);
            } else {
                codeTxt = String.format(getResources().getString(R.string.lion_text_gift_is_for_code_number), String.valueOf(giftBean.amoyCount));
            }
            codeView.setText(codeTxt);
        }
    }

    /**
     * Switches the row to detail mode and swaps the click listener for a
     * GiftInfoItemClickListener, so this class's onClick no longer handles taps.
     */
    public void setGameDetail() {
        isGameDetail = true;
        findViewById(R.id.lion_layout_gift_margin_2).setVisibility(VISIBLE);
        contentView.setVisibility(GONE);
        setOnClickListener(new GiftInfoItemClickListener(this));
    }

    @Override
    public void onClick(View v) {
        GiftBagUtil.openGiftDetail(getContext(), giftBean.giftId);
    }

    @Override
    public void onGiftUpdated(GiftBean newBean) {
        // Only code and btnStatus are copied into the held bean; other fields of newBean are
        // dropped, then the whole row is rebuilt from the held bean.
        giftBean.code = newBean.code;
        giftBean.btnStatus = newBean.btnStatus;
        setEntityGiftBean(giftBean);
    }

}
