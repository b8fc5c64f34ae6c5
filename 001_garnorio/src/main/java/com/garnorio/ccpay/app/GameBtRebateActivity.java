/*
 * Hosts the rebate application fragment in a single frame layout. initViews builds the fragment
 * from the intent's game id, name and need_user_id flag, then adds it with a fragment transaction.
 * This activity sets up no loading layout of its own.
 */
package com.garnorio.ccpay.app;

import android.support.v4.app.FragmentTransaction;

import com.garnorio.ccpay.app.base.BaseTitleFragmentActivity;
import com.garnorio.ccpay.page.GameBtRebateFragment;
import com.garnorio.pay.sdk.welfare.R;

/**
 * 申请返利的V界面
 */
public class GameBtRebateActivity extends BaseTitleFragmentActivity {

	@Override
	protected void initViews() {
		super.initViews();
		GameBtRebateFragment fragment = new GameBtRebateFragment();
		fragment.setGameId(getIntent().getStringExtra("id"));
		fragment.setGameName(getIntent().getStringExtra("name"));
		// need_user_id defaults to 0 when the intent lacks it.
		fragment.setNeedRoleId(getIntent().getIntExtra("need_user_id", 0));
		// Attaches this activity as the fragment's context before the transaction adds it.
		fragment.attachContext(this);
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.add(R.id.lion_layout_framelayout, fragment);
		transaction.commit();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.lion_layout_framelayout;
	}

	@Override
	protected void initListeners() {
		setTitle(R.string.lion_text_game_bt_rebate_apply);
	}

	@Override
	protected void initLoadingLayout() {

	}

	@Override
	protected void onReleaseLoadingResources() {

	}

}
