/*
 * Covers the account-deletion application from the user center: choosing a reason, adding a photo
 * of the account screen, giving a contact phone and optional game fees, confirming, then what the
 * stub server received. setUp logs in and opens the application screen from the user center row,
 * so every test starts on it. The helpers stand in for the reason dialog, the photo picker and the
 * submit button. Validation runs in a fixed order and shows a toast instead of sending.
 */
package com.garnorio.ccpay.usercenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garnorio.ccpay.R;
import com.garnorio.ccpay.Sdk;
import com.garnorio.ccpay.util.PhotoCapture;
import com.garnorio.example.ExampleApplication;
import com.garnorio.example.ExampleGameActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.StubServer;

/**
 * The apply to delete the account, from the user center's row: reason, photo, contact, submit.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ExampleApplication.class)
public class ApplyDeleteTest {
	private StubServer server;
	private ExampleGameActivity game;
	private Activity apply;

	@Before
	public void setUp() throws Exception {
		server = Sdk.server();
		game = Sdk.startGame(server);
		server.users.addAccount("player1", "secret1", "");
		Sdk.login(game, "player1", "secret1");

		// floating icon, menu, user center, its "apply delete" row
		Activity center = Sdk.openUserCenter(game);
		center.findViewById(R.id.lion_activity_ccpay_my_center_apply_delete).performClick();
		// The started intent is only recorded by Robolectric, so the screen it names must be built
		// explicitly.
		apply = start(shadowOf(center).getNextStartedActivity());
	}

	@After
	public void tearDown() {
		Sdk.reset();
	}

	@SuppressWarnings("unchecked")
	private static Activity start(Intent intent) throws Exception {
		// The class comes from the intent's component by reflection and is built with the same
		// intent, so its extras reach the screen.
		Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	private void chooseReason(String reason) {
		apply.findViewById(R.id.lion_activity_cancel_account_choice_apply_reason).performClick();
		ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lion_dlg_list_lv);
		// Robolectric does not lay out list rows by itself. populateItems creates them so
		// performItemClick has a row to click.
		shadowOf(list).populateItems();
		for (int i = 0; i < list.getCount(); i++) {
			// Rows are compared by the adapter item's text, so a reason missing from the list
			// clicks nothing.
			if (reason.equals(list.getItemAtPosition(i))) {
				shadowOf(list).performItemClick(i);
			}
		}
	}

	/** Taps the empty photo slot and picks a photo, as the photo screen hands it on. */
	private void pickPhoto() throws Exception {
		ViewGroup images = (ViewGroup) apply.findViewById(R.id.lion_activity_cancel_account_image_layout);
		// The last child of the image layout is the empty add slot.
		images.getChildAt(images.getChildCount() - 1).findViewById(R.id.lion_layout_add_image_default).performClick();
		// The photo screen is only checked for having been started. It is never run, and its
		// result is supplied below.
		assertEquals("com.garnorio.ccpay.app.ChoicePhotoActivity", shadowOf(apply).getNextStartedActivity().getComponent().getClassName());
		File photo = new File(apply.getCacheDir(), "account.jpg");
		FileOutputStream out = new FileOutputStream(photo);
		// A small 40×30 JPEG at quality 90 gives a real file with a known length for the upload
		// check.
		Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		// Handing the file to the PhotoCapture singleton does what the photo screen does when a
		// photo is ready.
		PhotoCapture.getInstance().onImageReady(photo);
	}

	private void submit() {
		apply.findViewById(R.id.lion_activity_cancel_account_apply).performClick();
	}

	@Test
	public void theApplyGoesToTheServerWithItsPhoto() throws Exception {
		assertEquals("注销账号：player1", ((TextView) apply.findViewById(R.id.lion_activity_cancel_account_account)).getText().toString());
		chooseReason("其他");
		((EditText) apply.findViewById(R.id.lion_activity_cancel_account_apply_reason)).setText("不玩了");
		pickPhoto();
		((EditText) apply.findViewById(R.id.lion_activity_cancel_account_sms_phone)).setText("13800000005");
		submit();
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertEquals("是否注销账号player1", ((TextView) confirm.findViewById(R.id.lion_dlg_apply_delete_account)).getText().toString());
		Sdk.click(confirm.getWindow().getDecorView(), "确定注销");
		Sdk.waitFor(() -> "注销申请提交成功！".equals(ShadowToast.getTextOfLatestToast()));

		assertEquals(1, server.profile.deleteApplies.size());
		JSONObject sent = server.profile.deleteApplies.get(0);
		// The chosen reason and the typed text are joined with a colon: "其他" + ":" + "不玩了".
		assertEquals("其他:不玩了", sent.getString("reason"));
		assertEquals("13800000005", sent.getString("contact_phone"));
		assertEquals("android_payment_sdk", sent.getString("ext_msg"));
		// The images field holds the key the upload was stored under, and the stored bytes must be
		// exactly as long as the file picked.
		assertEquals(new File(apply.getCacheDir(), "account.jpg").length(), server.uploads.images.get(sent.getString("images")).length);
	}

	@Test
	public void aReasonAPhotoAndACompleteFeeAreNeededBeforeAnythingIsSent() throws Exception {
		((EditText) apply.findViewById(R.id.lion_activity_cancel_account_sms_phone)).setText("13800000005");
		// With only the phone filled, the first check to fail is the missing reason.
		submit();
		assertEquals("请选择注销原因", ShadowToast.getTextOfLatestToast());
		chooseReason("账号申请太多");
		submit();
		assertEquals("请上传您在游戏中账号信息界面~", ShadowToast.getTextOfLatestToast());
		pickPhoto();
		// A fee row with an amount but no game name is refused. The fee only goes out when both
		// are filled.
		View fee = apply.findViewById(R.id.lion_activity_cancel_account_fee_1);
		((EditText) fee.findViewById(R.id.lion_layout_game_fee_game_fee)).setText("30");
		submit();
		assertEquals("请输入消费的游戏名称", ShadowToast.getTextOfLatestToast());
		((EditText) fee.findViewById(R.id.lion_layout_game_fee_game_name)).setText("Example Game");
		submit();
		Sdk.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定注销");
		Sdk.waitFor(() -> "注销申请提交成功！".equals(ShadowToast.getTextOfLatestToast()));

		// One upload and one application in total: every refused submit stopped before reaching
		// the server.
		assertEquals(1, Sdk.count(server, "v3.file.uploadImage"));
		assertEquals(1, Sdk.count(server, "v3.user.applyCancelAccount"));
		// Game name and amount are joined, then 元 is added: "Example Game" + "30" + "元".
		assertEquals("Example Game30元", server.profile.deleteApplies.get(0).getString("game_fee"));
	}
}
