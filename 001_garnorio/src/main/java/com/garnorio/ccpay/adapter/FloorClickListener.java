/*
 * Turns a click on a reply row into listener.onReply with the reply's author as target; a non-null
 * view tag suppresses one click and is cleared, and nothing happens once the adapter's listener is
 * null.
 */
package com.garnorio.ccpay.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import com.garnorio.ccpay.bean.ReplyBean;

/**
 * 帖子的点击事件
 * 
 */
class FloorClickListener implements OnClickListener {
	
	final FloorAdapter adapter;
	final ReplyBean comment;
	
	FloorClickListener(FloorAdapter adapter,ReplyBean comment){
		this.adapter = adapter;
		this.comment = comment;
	}

	@Override
	public void onClick(View view) {
		if(view.getTag()!=null){
			view.setTag(null);
			return ;
		}
		if (null != adapter.listener) {
			adapter.listener.onReply(comment.commentId, comment.createUserId, comment.createUserName);
		}
	}
}
