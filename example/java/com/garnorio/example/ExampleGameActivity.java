/*
 * Builds a one-column screen in code: a button for each SDK call a game makes, plus a TextView log
 * where report appends every SDK callback. onCreate registers the logout listener before the SDK's
 * onCreate and init. Every lifecycle, activity-result, permission and configuration callback
 * reaches the CCPaySdk singleton after the framework's own handling. Sdk's test helpers press the
 * buttons by their exact labels and find the log by its tag, so both must stay unchanged.
 */
package com.garnorio.example;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garnorio.ccpay.bean.PlayUserInfo;
import com.garnorio.ccpay.sdk.CCPaySdk;
import com.garnorio.ccsdk.SdkExitAppListener;
import com.garnorio.ccsdk.SdkLoginListener;
import com.garnorio.ccsdk.SdkLogoutListener;
import com.garnorio.ccsdk.SdkPayListener;
import com.garnorio.ccsdk.SdkUser;

/**
 * The example game's screen: forwards its lifecycle to the SDK, inits it, and offers the SDK's calls
 * a game makes as plain buttons. What the SDK reports is shown on screen and printed.
 */
public class ExampleGameActivity extends Activity {
	/**
	 * Created in onCreate before any listener is registered, so report never meets a null log.
	 */
	private TextView log;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		addButton(root, "Login", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				login();
			}
		});
		addButton(root, "Logout", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CCPaySdk.getInstance().logout(ExampleGameActivity.this);
			}
		});
		// The label matches the "6.00" price passed in pay().
		addButton(root, "Pay 6.00", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pay();
			}
		});
		addButton(root, "User center", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CCPaySdk.getInstance().showFloating(ExampleGameActivity.this);
			}
		});
		addButton(root, "Exit", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				exit();
			}
		});
		log = new TextView(this);
		// The tag is how Sdk.gameLog finds this view without an id.
		log.setTag("log");
		root.addView(log);
		setContentView(root);

		// Registered before the SDK's onCreate and init, so any logout the SDK reports from then
		// on reaches the log.
		CCPaySdk.getInstance().setOnLoginOutListener(new SdkLogoutListener() {
			@Override
			public void onLoginOut() {
				report("logged out");
			}
		});
		CCPaySdk.getInstance().onCreate(this);
		CCPaySdk.getInstance().init(this);
	}

	private void addButton(LinearLayout root, String text, View.OnClickListener listener) {
		Button button = new Button(this);
		button.setText(text);
		button.setOnClickListener(listener);
		root.addView(button);
	}

	void report(String text) {
		// Printed as well as shown, so a run without a screen carries the same lines in its
		// console output.
		System.out.println("[example game] " + text);
		log.append(text + "\n");
	}

	void login() {
		// The second argument is the auto-login flag (Sdk.login passes false to turn it off). With
		// true, a stored account may sign in without the dialog.
		CCPaySdk.getInstance().login(this, true, new SdkLoginListener() {
			@Override
			public void onLoginSuccess(SdkUser user) {
				report("login success: " + user.userName + " (" + user.uid + ")");
			}

			@Override
			public void onLoginCancel() {
				report("login cancelled");
			}

			@Override
			public void onLoginFail(String msg) {
				report("login failed: " + msg);
			}
		});
	}

	void pay() {
		// Fixed sample role data sent with the order.
		PlayUserInfo role = new PlayUserInfo();
		role.setServerID(1);
		role.setServerName("S1");
		role.setRoleID("r1");
		role.setRoleName("hero");
		role.setVip("0");
		// Appending the current time in milliseconds gives a new order id on each click, except
		// for two clicks within the same millisecond.
		CCPaySdk.getInstance().pay4OLGame(this, "game-order-" + System.currentTimeMillis(), "1", "60 gems", "6.00", "ext", role,
				new SdkPayListener() {
					@Override
					public void onPayResult(int code, String msg, String ext) {
						report("pay result: " + code + " " + msg + " " + ext);
					}
				});
	}

	void exit() {
		CCPaySdk.getInstance().exitApp(this, true, new SdkExitAppListener() {
			@Override
			public void onExitApp() {
				report("exit");
				// the game leaves: the SDK drops the user, its floating window and timers
				CCPaySdk.getInstance().killApp(ExampleGameActivity.this);
				// finish comes after killApp, so the SDK drops its state while the activity still
				// exists.
				finish();
			}
		});
	}

	/**
	 * Each lifecycle method calls super first and then the SDK with the same activity, so the SDK
	 * always sees an event after the activity has handled it.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		CCPaySdk.getInstance().onStart(this);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		CCPaySdk.getInstance().onRestart(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		CCPaySdk.getInstance().onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		CCPaySdk.getInstance().onPause(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		CCPaySdk.getInstance().onStop(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		CCPaySdk.getInstance().onDestroy(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		CCPaySdk.getInstance().onActivityResult(this, requestCode, resultCode, data);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Unlike the activity result, the permission result is forwarded without the activity.
		CCPaySdk.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		CCPaySdk.getInstance().onConfigurationChanged(newConfig);
	}
}
