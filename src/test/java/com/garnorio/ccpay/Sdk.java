/*
 * Helpers the Robolectric tests share. server prepares the device and returns the JVM-wide
 * StubServer with its recorded state emptied. reset drops the SDK's static singletons between
 * tests. waitFor drives the main looper until a condition holds. The rest find and press views,
 * dialogs and floating windows as a user would. A typical test gets the server (or lets
 * ServedExampleApplication do it), then calls startGame, login and the menu helpers, and calls
 * reset when done.
 */
package com.garnorio.ccpay;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.garnorio.ccpay.dialog.LoginDialog;
import com.garnorio.ccpay.dialog.LoginManager;
import com.garnorio.ccpay.gametime.DialogQueue;
import com.garnorio.ccpay.gametime.GameTimeHelper;
import com.garnorio.ccpay.download.DownloadManager;
import com.garnorio.ccpay.j.prefs.AssistantPreferences;
import com.garnorio.ccpay.j.prefs.CcPayPreferences;
import com.garnorio.ccpay.j.prefs.TransferPreferences;
import com.garnorio.ccpay.j.prefs.WelfarePreferences;
import com.garnorio.ccpay.observer.ActivityEventManager;
import com.garnorio.ccpay.observer.AuthRefreshManager;
import com.garnorio.ccpay.observer.PayResultDispatcher;
import com.garnorio.ccpay.observer.RemainGameTimeManager;
import com.garnorio.ccpay.observer.AuthStatusManager;
import com.garnorio.ccpay.observer.UserInfoManager;
import com.garnorio.ccpay.sdk.CCPaySdk;
import com.garnorio.ccpay.sdk.CCPaySdkApplicationUtils;
import com.garnorio.ccpay.sdk.SDK;
import com.garnorio.ccpay.util.AppConfig;
import com.garnorio.ccpay.util.CacheUtils;
import com.garnorio.ccpay.util.PhotoCapture;
import com.garnorio.ccpay.util.ToastUtil;
import com.garnorio.ccpay.util.ToastUtils;
import com.garnorio.example.ExampleGameActivity;
import com.tencent.mobileqq.openpay.api.OpenApiFactory;
import com.unionpay.uppay.PayActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.concurrent.Callable;

import stubserver.Market;
import stubserver.StubServer;

/**
 * Test support: the stand-in server of this JVM, and waiting for the SDK's asynchronous answers.
 */
public final class Sdk {
	/**
	 * Static helpers only; no instances.
	 */
	private Sdk() {
	}

	/**
	 * The stand-in server (its log of calls emptied), and the device as a player's is: a Wi-Fi connection and a disconnected
	 * mobile one, both named (Robolectric's have no type name), mounted external storage, and storage access granted.
	 */
	public static StubServer server() throws Exception {
		// Set before the server starts and before any SDK code runs, because
		// ServedExampleApplication calls this ahead of the SDK's onCreate.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
		ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
		NetworkInfo mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED);
		ReflectionHelpers.setField(mobile, "mTypeName", "MOBILE");
		// Both networks are registered by type and the Wi-Fi one is made active, so lookups by
		// type and the active-network query agree.
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobile);
		shadowOf(cm).setActiveNetworkInfo(wifi);
		StubServer server = StubServer.start(AppConfig.BASE_URL, AppConfig.SECRET_KEY);
		// the server lives as long as the JVM: each test sees the calls of its own, and the state it
		// sets up; the pay stand-ins answer unpaid again
		server.received.clear();
		server.users.clear();
		server.gameTime.clear();
		server.billing.clear();
		server.profile.clear();
		server.uploads.clear();
		// Market keeps its own state per server and is cleared through Market.of.
		Market.of(server).clear();
		server.forum.clear();
		server.realName.clear();
		server.welfare.clear();
		server.messages.clear();
		OpenApiFactory.setMobileQQ(false, -1);
		// The next PayActivity run ends as a cancel unless a test sets another answer.
		PayActivity.answerNext("cancel");
		return server;
	}

	/**
	 * The SDK lives as long as the process; each test starts a new Application in the same class
	 * loader, so after a test the SDK's singletons are dropped as a new process would have them.
	 */
	public static void reset() {
		// Fields are looked up by name through reflection, so renaming any of these fields makes
		// reset throw at run time rather than fail to compile.
		ReflectionHelpers.setStaticField(SDK.class, "mCcPaySdk", null);
		ReflectionHelpers.setStaticField(CCPaySdk.class, "mIns", null);
		// preference stores keep the SharedPreferences of the Application they first saw
		ReflectionHelpers.setStaticField(TransferPreferences.class, "instance", null);
		ReflectionHelpers.setStaticField(WelfarePreferences.class, "instance", null);
		ReflectionHelpers.setStaticField(LoginManager.class, "instance", null);
		// the game-time singletons hold the SDK's listener and the last user's count and dialogs
		ReflectionHelpers.setStaticField(GameTimeHelper.class, "instance", null);
		ReflectionHelpers.setStaticField(DialogQueue.class, "instance", null);
		ReflectionHelpers.setStaticField(RemainGameTimeManager.class, "instance", null);
		ReflectionHelpers.setStaticField(AuthRefreshManager.class, "instance", null);
		// the hubs the user center's screens register with
		ReflectionHelpers.setStaticField(UserInfoManager.class, "instance", null);
		ReflectionHelpers.setStaticField(AuthStatusManager.class, "instance", null);
		// the download library keeps the Application it was started with
		ReflectionHelpers.setStaticField(CCPaySdkApplicationUtils.class, "instance", null);
		ReflectionHelpers.setStaticField(DownloadManager.class, "instance", null);
		// the pay and auth screens' hubs and stores
		ReflectionHelpers.setStaticField(PayResultDispatcher.class, "instance", null);
		ReflectionHelpers.setStaticField(CcPayPreferences.class, "instance", null);
		ReflectionHelpers.setStaticField(AssistantPreferences.class, "instance", null);
		ReflectionHelpers.setStaticField(ActivityEventManager.class, "instance", null);
		// Order does not matter here: each line only nulls one static field.
		ReflectionHelpers.setStaticField(PhotoCapture.class, "instance", null);
		// the user types the cashier has prompted for auth (it prompts once a type)
		CacheUtils.clear();
		// the toast helpers keep the last toast and drop the same text shown again within 2 s
		ReflectionHelpers.setStaticField(ToastUtil.class, "toast", null);
		ReflectionHelpers.setStaticField(ToastUtil.class, "lastText", null);
		// A time of 0 makes the last toast count as shown long ago, so a test showing the same
		// text as the previous test still gets its toast.
		ReflectionHelpers.setStaticField(ToastUtil.class, "lastShowTime", 0L);
		ReflectionHelpers.setStaticField(ToastUtils.class, "toast", null);
		ReflectionHelpers.setStaticField(ToastUtils.class, "lastMessage", null);
		ReflectionHelpers.setStaticField(ToastUtils.class, "lastShowTime", 0L);
		// the SDK's crash handler ends the process (System.exit) on any uncaught exception: a thread a
		// finished test left behind must not end the test run; the next test's start installs it again
		Thread.setDefaultUncaughtExceptionHandler(null);
	}

	/**
	 * Runs the main looper until the condition holds, for at most 10 seconds; the looper's clock moves
	 * on 100 ms a turn, so delayed steps run too.
	 */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		// The 10-second limit is wall-clock time, while the looper's clock moves 100 ms a turn. A
		// step posted 350 ms ahead therefore runs during the fourth turn.
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			// Checked after each idle, so the condition sees what that turn ran; a condition that
			// is already true still costs one turn.
			if (condition.call()) {
				return;
			}
			// The short real sleep gives server and worker threads time to make progress between
			// turns.
			Thread.sleep(20);
		}
		throw new AssertionError("timed out waiting");
	}

	/** What the example game has logged of the SDK's reports. */
	public static String gameLog(Activity game) {
		// Found by the tag ExampleGameActivity sets; returns every reported line, each ending in a
		// newline.
		return ((TextView) game.getWindow().getDecorView().findViewWithTag("log")).getText().toString();
	}

	/** Clicks the view showing this text, or the nearest clickable view around it, as a finger would. */
	public static boolean click(View v, String text) {
		// Depth-first search in child order: the first shown TextView whose whole text equals this
		// string is the one clicked.
		if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) {
			// Climbs to the nearest clickable ancestor, so a label inside a clickable row clicks
			// the row. If no ancestor is clickable, the topmost View reached is clicked anyway.
			while (!v.isClickable() && v.getParent() instanceof View) {
				v = (View) v.getParent();
			}
			return v.performClick();
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				// A match whose performClick returns false, such as a view with no listener, does
				// not end the search; the remaining children are still tried.
				if (click(((ViewGroup) v).getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}

	/** The example game's screen, once the SDK's init has fetched its register config. */
	public static ExampleGameActivity startGame(StubServer server) throws Exception {
		// setup() runs create, start and resume, so the SDK's onCreate and init have already been
		// called when the wait begins.
		ExampleGameActivity game = Robolectric.buildActivity(ExampleGameActivity.class).setup().get();
		// Only this call is awaited; the other start calls may still be in progress when the
		// screen is returned.
		waitFor(() -> received(server, "v3.sdk.quickRegisterInfo"));
		return game;
	}

	/**
	 * Signs the account in through the SDK's login dialog: the one the game's Login button opens, or,
	 * once a dialog has shown (after a logout a stored account would sign in by itself), the SDK's
	 * login without auto-login. Returns once signed in.
	 */
	public static void login(ExampleGameActivity game, String account, String password) throws Exception {
		// Remembered so the wait below accepts only a new login dialog, not one left from earlier.
		Dialog before = ShadowDialog.getLatestDialog();
		if (before == null) {
			click(game.getWindow().getDecorView(), "Login");
		} else {
			// false turns auto-login off. With a null listener, the result is seen only through
			// isLogin.
			CCPaySdk.getInstance().login(game, false, null);
		}
		// The latest dialog must be a LoginDialog, differ from the earlier one, and be showing; an
		// old login dialog that is still the latest does not count.
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof LoginDialog && ShadowDialog.getLatestDialog() != before
				&& ShadowDialog.getLatestDialog().isShowing());
		Dialog login = ShadowDialog.getLatestDialog();
		((EditText) login.findViewById(R.id.lion_dlg_edit_input_account)).setText(account);
		((EditText) login.findViewById(R.id.lion_dlg_edit_account_pwd)).setText(password);
		login.findViewById(R.id.lion_dlg_tv_goto_game).performClick();
		// Returns only once the SDK reports a signed-in user; a wrong password ends in waitFor's
		// 10-second timeout, not in an error of its own.
		waitFor(() -> CCPaySdk.getInstance().isLogin());
	}

	/** The floating window on the game's screen that holds a view of this id, or null. */
	public static View floatingWindow(Activity game, int id) {
		WindowManager wm = (WindowManager) game.getSystemService(Context.WINDOW_SERVICE);
		// Searches every root view Robolectric's window manager holds, in the order they were
		// added; the first root that contains the id wins.
		for (View v : ((ShadowWindowManagerImpl) shadowOf(wm)).getViews()) {
			if (v.findViewById(id) != null) {
				return v;
			}
		}
		return null;
	}

	/** The floating menu, opened from the icon the game's "User center" button shows. */
	public static View openMenu(ExampleGameActivity game) {
		// Presses the button only when the icon is missing, so a repeated call does not press it a
		// second time.
		if (floatingWindow(game, R.id.lion_layout_floating_icon) == null) {
			click(game.getWindow().getDecorView(), "User center");
		}
		// Tapping the icon opens the menu window, which is then found by its user item's id.
		floatingWindow(game, R.id.lion_layout_floating_icon).findViewById(R.id.lion_layout_floating_icon).performClick();
		View menu = floatingWindow(game, R.id.lion_layout_floating_menu_user);
		if (menu == null) {
			throw new AssertionError("no floating menu");
		}
		return menu;
	}

	/** Clicks an item of the floating menu; the screen it starts, built as Android starts it. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T openFromMenu(ExampleGameActivity game, int item) throws Exception {
		openMenu(game).findViewById(item).performClick();
		// Robolectric records the started intent instead of launching it, so the screen is built
		// here from the recorded intent's class and run through setup.
		Intent started = shadowOf(game).getNextStartedActivity();
		// Unchecked cast: the caller's T must match the class the item starts, or a
		// ClassCastException appears at the caller's assignment.
		Class<T> screen = (Class<T>) Class.forName(started.getComponent().getClassName());
		return Robolectric.buildActivity(screen, started).setup().get();
	}

	/** The user center from the floating menu, once it has shown the server's profile. */
	public static Activity openUserCenter(ExampleGameActivity game) throws Exception {
		Activity center = openFromMenu(game, R.id.lion_layout_floating_menu_user);
		// touchEnabled is read by reflection, so the field must exist on the activity; the wait
		// ends once it turns true.
		waitFor(() -> ReflectionHelpers.getField(center, "touchEnabled"));
		return center;
	}

	/** True once the server has received a call of this apiName. */
	public static boolean received(StubServer server, String apiName) {
		return count(server, apiName) > 0;
	}

	/** How many calls of this apiName the server has received. */
	public static int count(StubServer server, String apiName) {
		int n = 0;
		// Synchronized on the list so that a call recorded meanwhile cannot break the iteration,
		// provided the server appends under the same lock.
		synchronized (server.received) {
			for (String call : server.received) {
				// Each entry starts with the apiName and a space, so counting "v3.sdk.appConfig"
				// skips entries of a longer name that starts with it.
				if (call.startsWith(apiName + " ")) {
					n++;
				}
			}
		}
		return n;
	}

	/** The showing dialog with this text in it, or null. */
	public static Dialog showing(String text) {
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			// Of all dialogs ever shown, only those still showing are checked. The match is a
			// substring of all visible texts joined together, so "OK" also matches "OKAY".
			if (d.isShowing() && text(d.getWindow().getDecorView()).contains(text)) {
				return d;
			}
		}
		return null;
	}

	/** All the text a view shows. */
	public static String text(View v) {
		StringBuilder sb = new StringBuilder();
		// Only the view's own visibility is checked, so a visible text inside a hidden parent is
		// still collected.
		if (v instanceof TextView && v.getVisibility() == View.VISIBLE) {
			sb.append(((TextView) v).getText()).append('\n');
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				sb.append(text(((ViewGroup) v).getChildAt(i)));
			}
		}
		return sb.toString();
	}
}
