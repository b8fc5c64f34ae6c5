/*
 * Caches the title, content, divider and arrow views of one help row so binds and the toggle
 * listener avoid repeated lookups.
 */
package com.garnorio.ccpay.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class HelpViewHolder {
	
	
	// 标题
	TextView title;
	// 内容
	TextView content;
	// 分隔线
	View divider;
	// 伸缩图标
	ImageView arrow;
	
	final HelpAdapter adapter;
	
	HelpViewHolder(HelpAdapter adapter){
		this.adapter = adapter;
	}
}
