/*
 * Praise counter for a comment. It treats the comment as praised when the Comment bean says so or
 * a stored preference flag is 1, and sends a SubjectCommentPraiseRequest on click. The view is a
 * PraiseListener of SubjectCommentPraiseCache from construction until onDetach. onPraised writes
 * the praised flag back into the bean and, unless the change was already counted, the incremented
 * count too.
 */
package com.garnorio.ccpay.view.praise;

import android.content.Context;
import android.util.AttributeSet;

import com.garnorio.ccpay.adapter.CommonUtils;
import com.garnorio.ccpay.model.Comment;
import com.garnorio.ccpay.observer.praise.PraiseListener;
import com.garnorio.ccpay.observer.praise.SubjectCommentPraiseCache;
import com.garnorio.ccpay.e.b.forum.SubjectCommentPraiseRequest;

/**
 * 社区评论点赞数TextView
 * 
 */
public class CommunityCommentPraiseView extends CommunityPraiseView implements PraiseListener {
	private Comment commentBean;

	public CommunityCommentPraiseView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 将自身添加至监听器中
		SubjectCommentPraiseCache.getInstance().addListener(this);
	}
	
	public void setPraiseData(int praiseCount, String entityID, boolean isPraise, Comment bean) {
		
		// The bean is set before the base setPraiseData, because that call ends in isPraised,
		// which reads it.
		commentBean = bean;
		
		
		setPraiseData(praiseCount, entityID, isPraise);
	}
	
	@Override
	protected final boolean isPraised(String entityID, String userId) {
		
		// 如果已经点过赞
		if (commentBean != null && commentBean.hasPraise == true) {
			// 改变选中状态
			return true;
		}
		
		// The key joins entity and user: entity 42 and user u7 give 42_u7. A missing key reads as
		// 0, which means not praised.
		int praise = this.getContext().getSharedPreferences("community_praise", Context.MODE_PRIVATE).getInt(entityID + "_" + userId, 0);
		if (praise == 1) {
			return true;
		}
		return false;
	}
	
	@Override
	protected final void sendPraise(String entityID, String userId) {
		CommonUtils.savePraiseState(this.getContext(), entityID, userId);
	}
	
	@Override
	protected final void requestPraise() {
		//		新增评论点赞
		new SubjectCommentPraiseRequest(getContext(), entityId, new CommentPraiseCallback(this)).send();
	}


	@Override
	public final void onPraised(String entityID, boolean alreadyChange) {
		if (entityID.equals(entityId)) {
			
			// 更新评论的点赞状态和点赞数
			if (commentBean != null) {
				commentBean.hasPraise = true;
				if (alreadyChange == false) {
					// Example: a count of 9 becomes 10 in both the bean and the view. With
					// alreadyChange true, or with no bean, the view's count stays as it was.
					commentBean.praiseCount = commentBean.praiseCount + 1;
					praiseCount = commentBean.praiseCount;
				}
				
			}
			
			
			updateCountText();
			setSelected(true);
		}
	}

	@Override
	public final void onDetach() {
		super.onDetach();
		// 将自身从监听器中移除
		SubjectCommentPraiseCache.getInstance().removeListener(this);
	}

}
