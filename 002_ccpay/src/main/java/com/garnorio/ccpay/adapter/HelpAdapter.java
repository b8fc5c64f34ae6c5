/*
 * Shows FAQ categories, one row per FaqType. The row title is the category name, and a single
 * content text view holds all of the category's questions and answers joined into one styled text.
 * A holder is attached to the row's tag on the first bind and reused afterwards. Each bind also
 * attaches a HelpToggleClickListener that expands or collapses the content.
 */
package com.garnorio.ccpay.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnorio.ccpay.model.FaqType;
import com.garnorio.ccpay.model.HelpItemBean;
import com.garnorio.ccpay.util.ToastUtils;

import java.util.List;

public final class HelpAdapter extends ListBaseAdapter {
    private int arrowId;
    private int contentId;
    private int layoutId;
    private int lineId;
    private int titleId;

    public HelpAdapter(Context context, List list) {
        super(context, list);
        this.layoutId = ToastUtils.getResourceId(this.mContext, "layout_help_item", "layout");
        this.titleId = ToastUtils.getResourceId(this.mContext, "layout_title_help", "id");
        this.contentId = ToastUtils.getResourceId(this.mContext, "layout_content_help", "id");
        this.lineId = ToastUtils.getResourceId(this.mContext, "layout_line_help", "id");
        this.arrowId = ToastUtils.getResourceId(this.mContext, "layout_arrow_help", "id");
    }

    @Override // com.garnorio.ccpay.adapter.ListBaseAdapter
    public final View createView(Context context, int i) {
        return CommonUtils.inflateView(context, this.layoutId);
    }

    @Override // com.garnorio.ccpay.adapter.ListBaseAdapter
    public final void bindView(Context context, int i, View view) {
        CommonUtils helpViewHolder;
        FaqType faqType = (FaqType) this.items.get(i);
        // A CommonUtils instance serves as the holder. It is built only when the row has no tag
        // yet, so the four findViewById calls run once per created view.
        if (view.getTag() == null) {
            helpViewHolder = new CommonUtils((byte) 0);
            view.setTag(helpViewHolder);
            helpViewHolder.titleView = (TextView) view.findViewById(this.titleId);
            helpViewHolder.contentView = (TextView) view.findViewById(this.contentId);
            helpViewHolder.lineView = view.findViewById(this.lineId);
            helpViewHolder.arrowView = (ImageView) view.findViewById(this.arrowId);
        } else {
            helpViewHolder = (CommonUtils) view.getTag();
        }
        helpViewHolder.titleView.setText(faqType.faqTypeName);
        List<HelpItemBean> list = faqType.faqs;
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        // A faq whose title and content are both empty adds nothing. A non-empty title is wrapped
        // between two newlines.
        for (HelpItemBean helpItemBean : list) {
            if (!TextUtils.isEmpty(helpItemBean.title)) {
                spannableStringBuilder.append("\n");
                SpannableString spannableString = new SpannableString(helpItemBean.title);
                // AbsoluteSizeSpan(14, true) means 14 dip. Flag 33 is
                // Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so the content appended after the title does
                // not take on its size.
                spannableString.setSpan(new AbsoluteSizeSpan(14, true), 0, spannableString.length(), 33);
                spannableStringBuilder.append((CharSequence) spannableString);
                spannableStringBuilder.append("\n");
            }
            if (!TextUtils.isEmpty(helpItemBean.content)) {
                spannableStringBuilder.append((CharSequence) formatParagraphs(helpItemBean.content));
            }
        }
        helpViewHolder.contentView.setText(spannableStringBuilder);
        view.setOnClickListener(new HelpToggleClickListener(this, helpViewHolder));
    }

    /**
     * Builds a leading newline, then each non-blank line followed by a blank line, and finally
     * drops the last newline. For example, "x\ny" becomes "\nx\n\ny\n".
     */
    private static String formatParagraphs(String str) {
        String[] split = str.split("\n");
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("\n");
        for (String str2 : split) {
            // Lines that are empty or whitespace-only are skipped, and kept lines are not trimmed.
            if (!TextUtils.isEmpty(str2) && str2.trim().length() != 0) {
                stringBuffer.append(str2);
                stringBuffer.append("\n\n");
            }
        }
        // When every line was blank, the buffer is just the leading newline (length 1), and that
        // newline is kept.
        if (stringBuffer.length() > 1) {
            stringBuffer.deleteCharAt(stringBuffer.length() - 1);
        }
        return stringBuffer.toString();
    }
}
