/*
 * Rebate screen built from an AppDetail, which setRebateInfo must supply before the views are
 * created. initViews styles the apply button from the AppDetail's flag, and loadData fills the
 * notice text and the list of open-testing entries. Links in the notice become clickable '点击查看'
 * spans that open through ProtocolClickableSpan.
 */
package com.garnorio.ccpay.page;

import com.garnorio.ccpay.adapter.CommonUtils;
import android.content.Context;
import android.content.res.ColorStateList;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garnorio.ccpay.bean.AppDetail;
import com.garnorio.ccpay.bean.ServiceBean;
import com.garnorio.ccpay.fragment.base.BaseLoadingFragment;
import com.garnorio.pay.sdk.welfare.R;

import java.util.List;

public class RebateFragment extends BaseLoadingFragment{
    private TextView noticeView;
    private ViewGroup itemContainer;
    private TextView applyButton;

    /**
     * Read in initViews and loadData without a null check, so setRebateInfo has to run first.
     */
    protected AppDetail rebateInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.lion_fragment_rebate;
    }

    @Override
    protected void initViews(View rootView) {
        // root container for beta items
        itemContainer = (ViewGroup) rootView.findViewById(R.id.lion_fragment_rebate_beta);
        noticeView = (TextView) rootView.findViewById(R.id.lion_fragment_rebate_crack_notice);
        applyButton = (TextView) rootView.findViewById(R.id.lion_fragment_rebate_apply_btn);
        // Flag 1 gives the button the pressable selector background; any other value gives the
        // disabled frame. Either way the text is white, since all four state colours come from the
        // same resource.
        if (rebateInfo.btlRebateFlag == 1) {
            applyButton.setBackgroundResource(R.drawable.lion_selector_rebate_apply_btn);
            int normalClr = getResources().getColor(R.color.lion_common_white);
            int pressedClr = getResources().getColor(R.color.lion_common_white);
            int focusedClr = getResources().getColor(R.color.lion_common_white);
            int disabledClr = getResources().getColor(R.color.lion_common_white);
            ColorStateList csl = buildColorStateList(normalClr, pressedClr, focusedClr, disabledClr);
            applyButton.setTextColor(csl);
        } else {
            applyButton.setBackgroundResource(R.drawable.lion_common_red_frame_round_disabled);
            int fontClr = getResources().getColor(R.color.lion_common_white);
            applyButton.setTextColor(fontClr);
        }
        applyButton.setOnClickListener(new RebateApplyClickListener(this));
    }

    @Override
    protected void loadData(Context context) {
        super.loadData(context);

        setNoticeText(rebateInfo.reminder, rebateInfo.isCrack || rebateInfo.isNotReleased());
        showRebateItems(rebateInfo.openTestingList);
    }

    @Override
    protected void releaseAll() {
    }

    private ColorStateList buildColorStateList(int nor, int pre, int fcs, int disable) {
        // ColorStateList picks the first state set that the view's state contains, so the order
        // matters. The order is pressed+enabled, enabled+focused, enabled, focused,
        // window-focused, then the empty set as the default that matches anything.
        int[] colors = new int[] { pre, fcs, nor, fcs, disable, nor };
        int[][] states = new int[6][];
        states[0] = new int[] { android.R.attr.state_pressed, android.R.attr.state_enabled };
        states[1] = new int[] { android.R.attr.state_enabled, android.R.attr.state_focused };
        states[2] = new int[] { android.R.attr.state_enabled };
        states[3] = new int[] { android.R.attr.state_focused };
        states[4] = new int[] { android.R.attr.state_window_focused };
        states[5] = new int[] {};
        ColorStateList colorList = new ColorStateList(states, colors);
        return colorList;
    }

    public void setNoticeText(String text, boolean isPublic) {
        if (noticeView == null) return;
        SpannableStringBuilder builder = new SpannableStringBuilder();
        String httpFlag = "http://";
        String tlsFlag = "https://";
        String bbsUrl = text;
        while (true) {
            int httpIndex = bbsUrl.indexOf(httpFlag);
            if (httpIndex == -1) httpIndex = bbsUrl.indexOf(tlsFlag);
            if (httpIndex == -1) {
                builder.append(bbsUrl);
                break;
            }
            // This finds the first '#' anywhere in the rest, not the first after the link. A '#'
            // before the link start leaves that link as plain text.
            int endIndex = bbsUrl.indexOf("#");
            if (endIndex > httpIndex) {
                // 链接以 "#" 结尾，替换为可点击的文字
                builder.append(bbsUrl.substring(0, httpIndex));
                String urlString = bbsUrl.substring(httpIndex, endIndex);
                SpannableString spanString = new SpannableString("点击查看");
                ClickableSpan clickableSpan = new ProtocolClickableSpan(this, urlString);
                spanString.setSpan(clickableSpan, 0, spanString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                builder.append(spanString);
                builder.append(" ");
                // A '#' as the last character leaves nothing to scan, which ends the loop.
                if (endIndex + 1 <= bbsUrl.length() - 1)  {
                    bbsUrl = bbsUrl.substring(endIndex + 1);
                } else {
                    bbsUrl = "";
                }
                continue;
            }
            // No '#' follows the link: copy up to and including its first character, then rescan
            // from the next one. This keeps the loop advancing and leaves the link as plain text.
            builder.append(bbsUrl.substring(0, httpIndex + 1));
            bbsUrl = bbsUrl.substring(httpIndex + 1);
        }

        // 只有解析出链接（文本内容有变化）时才启用链接点击
        noticeView.setText(builder);
        // LinkMovementMethod is what lets the spans receive clicks; unchanged text keeps the
        // default method.
        if (!text.contentEquals(builder.toString())) {
            noticeView.setMovementMethod(LinkMovementMethod.getInstance());
        }

    }

    /**
     * Adds one inflated row per ServiceBean, with a 28 dp spacer view between rows but not after
     * the last, so 3 beans give 5 children. Rows are added to whatever the container already
     * holds, and nothing is removed first. A null or empty list hides the container.
     */
    protected void showRebateItems(List beanList) {
        // Returns early when initViews has not found the container.
        if (itemContainer == null) return;
        if (beanList != null && !beanList.isEmpty()) {
            for (int index = 0; index < beanList.size(); index++) {
                View itemView = CommonUtils.inflateView(activity, R.layout.lion_fragment_reabte_beta_item);
                TextView title = (TextView) itemView.findViewById(R.id.lion_fragment_reabte_beta_item_name);
                ImageView point = (ImageView) itemView.findViewById(R.id.lion_fragment_reabte_beta_item_point);
                TextView time = (TextView) itemView.findViewById(R.id.lion_fragment_reabte_beta_item_time);

                ServiceBean bean = (ServiceBean) beanList.get(index);
                title.setText(bean.serviceName);
                time.setText(bean.startTimeText);
                // Entries that start today get all three views selected, so their selected-state
                // styling applies.
                if (bean.startedToday) {
                    title.setSelected(true);
                    point.setSelected(true);
                    time.setSelected(true);
                }
                itemContainer.addView(itemView);
                // 添加间距
                if (index < beanList.size() - 1) {
                    View space = new View(itemContainer.getContext());
                    LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(CommonUtils.dpToPx(activity, 28.0f), 0);
                    space.setLayoutParams(llp);
                    itemContainer.addView(space);
                }
            }
        } else {
            itemContainer.setVisibility(View.GONE);
        }
    }

    public void setRebateInfo(AppDetail rebateInfo) {
        this.rebateInfo = rebateInfo;
    }
}
