/*
 * Praise counter for a forum post. A praised Post bean or a stored preference flag of 1 marks the
 * post praised, and a click sends a SubjectPraiseRequest. The view is a PraiseListener of
 * SubjectPraiseCache from construction until onDetach; its onPraised marks the bean praised and
 * counts the new praise once.
 */
package com.garnorio.ccpay.view.praise;

import android.content.Context;
import android.util.AttributeSet;

import com.garnorio.ccpay.adapter.CommonUtils;
import com.garnorio.ccpay.model.Post;
import com.garnorio.ccpay.observer.praise.PraiseListener;
import com.garnorio.ccpay.observer.praise.SubjectPraiseCache;
import com.garnorio.ccpay.e.b.forum.SubjectPraiseRequest;

/**
 * 社区主题点赞数TextView
 * 
 */
public class CommunitySubjectPraiseView extends CommunityPraiseView implements PraiseListener {
	private Post subjectBean;

	public CommunitySubjectPraiseView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 将自身添加至监听器中
		SubjectPraiseCache.getInstance().addListener(this);
	}

	public void setPraiseData(int praiseCount, String entityID, boolean isPraise, Post bean) {

		// Set before the base call, whose final isPraised check reads the bean.
		subjectBean = bean;

		setPraiseData(praiseCount, entityID, isPraise);
	}

	@Override
	protected final boolean isPraised(String entityID, String userId) {
		// 如果已经点过赞
		if (subjectBean != null && subjectBean.hasPraise == true) {
			// 改变选中状态
			return true;
		}
		// Key example: entity 42 and user u7 give 42_u7; a missing key reads 0, which means not
		// praised.
		int praise = this.getContext().getSharedPreferences("community_praise", Context.MODE_PRIVATE).getInt(entityID + "_" + userId, 0);
		if (praise == 1) {
			return true;
		}
		return false;
	}

	@Override
	protected final void sendPraise(String entityID, String userId) {
		// Persisted through CommonUtils.savePraise, while the comment view uses savePraiseState.
		CommonUtils.savePraise(this.getContext(), entityID, userId);
	}

	@Override
	protected final void requestPraise() {
		// 新增主题点赞
		new SubjectPraiseRequest(getContext(), entityId, new SubjectPraiseCallback(this)).send();
	}

	@Override
	public final void onPraised(String entityID, boolean alreadyChange) {
		if (entityID.equals(entityId)) {

			// 更新主题的点赞状态和点赞数
			if (subjectBean != null) {
				subjectBean.hasPraise = true;
				if (alreadyChange == false) {
					// With alreadyChange false, a count of 9 becomes 10 in both the bean and the
					// view; otherwise only the flag and selection change.
					subjectBean.praiseCount = subjectBean.praiseCount + 1;
					praiseCount = subjectBean.praiseCount;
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
		SubjectPraiseCache.getInstance().removeListener(this);
	}
}
