/*
 * Binds FAQ categories to expandable rows: each row shows the category name as its title and one
 * text block built from all its questions and answers, which HelpToggleListener shows or hides on
 * click. Views are reused through a HelpViewHolder kept in the row's tag, so the findViewById
 * lookups run only on the first bind of a view.
 */
package com.garnorio.ccpay.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnorio.ccpay.bean.FaqTypeBean;
import com.garnorio.ccpay.bean.NoticeBean;
import com.garnorio.pay.sdk.help.R;

import java.util.List;

public class HelpAdapter extends ListItemAdapter {

	public HelpAdapter(Context context, List dataList) {
		super(context, dataList);
	}

	@Override
	public View createItemView(Context context, int position, View itemView) {
		return CommonUtils.inflateView(context,
				R.layout.lion_layout_help_item);
	}

	@Override
	public void bindItemView(Context context, int position,final View itemView) {
		// 帮助中心数据
		FaqTypeBean faqTypeBean = (FaqTypeBean) items.get(position);
		final HelpViewHolder holder;
		if (itemView.getTag() == null) {
			holder = new HelpViewHolder(this);
			itemView.setTag(holder);
			// 标题
			holder.title =(TextView) itemView.findViewById(R.id.lion_layout_title_help);
			// 内容
			holder.content = (TextView) itemView.findViewById(R.id.lion_layout_content_help);
			// 分隔线
			holder.divider = itemView.findViewById(R.id.lion_layout_line_help);
			// 伸缩图标
			holder.arrow =(ImageView) itemView.findViewById(R.id.lion_layout_arrow_help);
		} else {
			holder = (HelpViewHolder) itemView.getTag();
		}
		// 标题
		holder.title.setText(faqTypeBean.faqTypeName);
		// 解答列表
		List contentList = faqTypeBean.faqs;
		SpannableStringBuilder sb = new SpannableStringBuilder();
		// 遍历下标题问号 还有内容 
		for (NoticeBean faqBean : (List<NoticeBean>) contentList) {
			// 问题
			if (!TextUtils.isEmpty(faqBean.title)) {
				// 换行
				sb.append("\n");
				// 标题文字
				SpannableString sp = new SpannableString(faqBean.title);
				// 字体大小
				AbsoluteSizeSpan ass = new AbsoluteSizeSpan(14,true);
				// 设置大小
				sp.setSpan(ass, 0, sp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				// 文章标题
				sb.append(sp);
				// 内容部分另起一行
				sb.append("\n");
			}
			// 答案(普通文本)
			if (!TextUtils.isEmpty(faqBean.content)) {
				sb.append(formatContent(faqBean.content));
			}
		}
		// 内容区域-->点击后的展示部分
		holder.content.setText(sb);
		// 为视图设置点击事件
		itemView.setOnClickListener(new HelpToggleListener(this,holder));
	}

	/**
	 * 格式化文本
	 */
	private String formatContent(String content) {
		// Splits the answer into lines, drops blank or whitespace-only ones and follows each kept
		// line with a blank line; the leading newline puts the answer below its question. E.g.
		// "a\n\n b" yields "\na\n\n b\n" after the trim below.
		String[] split = content.split("\n");
		StringBuffer sb = new StringBuffer();
		// 开头换行
		sb.append("\n");
		for (String str : split) {
			// 如果是空
			if (TextUtils.isEmpty(str) || str.trim().length() == 0) {
				continue;
			}
			//  加入换行符
			sb.append(str).append("\n\n");
		}
		// 最后一个双换行符替换成单个
		if (sb.length() > 1) {
			sb.deleteCharAt(sb.length() - 1);
		}
		return sb.toString();
	}
	
}
