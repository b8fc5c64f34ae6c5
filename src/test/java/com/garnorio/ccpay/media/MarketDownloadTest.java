package com.garnorio.ccpay.media;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.garnorio.ccpay.R;
import com.garnorio.ccpay.Sdk;
import com.garnorio.ccpay.api.ClientPackageDownloadRequest;
import com.garnorio.ccpay.download.DownloadManager;
import com.garnorio.ccpay.model.DownloadInfo;
import com.garnorio.ccpay.request.ResponseCallback;
import com.garnorio.ccpay.widget.LionMarketDownLayout;
import com.garnorio.example.ExampleApplication;
import com.garnorio.example.ExampleGameActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import stubserver.Market;
import stubserver.StubServer;

/**
 * The market app's download banner: the download-address request gives the file's address, the button
 * downloads it from the stand-in's file server, pauses and resumes it with a Range request, keeps the
 * row in the download table, starts the install at the end, and the installed-package broadcast hides
 * the banner.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ExampleApplication.class)
public class MarketDownloadTest {
	private static final String MARKET = "com.garnorio.market";
	private StubServer server;
	private ExampleGameActivity game;
	private Market market;
	private final byte[] apk = new byte[200000];
	/** The file's address the download-address request gave. */
	private String url;

	@Before
	public void setUp() throws Exception {
		server = Sdk.server();
		game = Sdk.startGame(server);
		market = Market.of(server);
		for (int i = 0; i < apk.length; i++) {
			apk[i] = (byte) (i * 31 + 7);
		}
		market.publish(MARKET, 3, apk);
	}

	@After
	public void tearDown() {
		Sdk.reset();
	}

	/** The banner of the SDK's screens, given the download address as those screens do. */
	private LionMarketDownLayout banner() throws Exception {
		final LionMarketDownLayout banner = (LionMarketDownLayout) LayoutInflater.from(game).inflate(R.layout.layout_notice_down_ccplay, null);
		final ClientPackageDownloadRequest[] request = new ClientPackageDownloadRequest[1];
		request[0] = new ClientPackageDownloadRequest(game, new ResponseCallback() {
			@Override
			public void onSuccess(Object obj) {
				super.onSuccess(obj);
				url = request[0].getClientPackage().downloadUrl;
				banner.setEntitySimpleAppInfoBean(request[0].getClientPackage());
			}
		});
		request[0].send();
		Sdk.waitFor(() -> "下载".equals(button(banner).getText().toString()));
		return banner;
	}

	private static TextView button(LionMarketDownLayout banner) {
		return (TextView) banner.findViewById(R.id.layout_notice_down_ccpay_btn);
	}

	private DownloadInfo row(String url) {
		return DownloadManager.getInstance(game).queryTask(url);
	}

	/** Starts the download held at 64 KB and pauses it there; the package's file. */
	private File pausedAt64K(final TextView button) throws Exception {
		final File file = new File(DownloadManager.getApkFilePath(MARKET));
		market.holdAt(64 * 1024);

		button.performClick();
		Sdk.waitFor(() -> file.length() >= 64 * 1024 && "暂停".equals(button.getText().toString()));
		assertEquals(2, row(url).state);

		// pause: the running task stops after its next read, keeps what it has and shows resume
		button.performClick();
		market.release();
		Sdk.waitFor(() -> "继续".equals(button.getText().toString()) && row(url).state == 4);
		return file;
	}

	@Test
	public void downloadPausesResumesWithRangeAndInstalls() throws Exception {
		ShadowStatFs.registerStats("/sdcard", 100000, 100000, 100000);
		LionMarketDownLayout banner = banner();
		final TextView button = button(banner);
		File file = pausedAt64K(button);
		long kept = file.length();
		assertEquals(64 * 1024, kept);
		assertEquals(kept, row(url).offset);

		// resume: the rest from the kept offset
		button.performClick();
		Sdk.waitFor(() -> "安装".equals(button.getText().toString()));
		assertEquals(Arrays.asList("bytes=0-", "bytes=" + kept + "-"), market.ranges);
		assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
		DownloadInfo done = row(url);
		assertEquals(3, done.state);
		assertEquals(apk.length, done.offset);
		assertEquals("下载成功~", ShadowToast.getTextOfLatestToast());

		Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertNotNull(install);
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(file.getAbsolutePath(), install.getData().getPath());

		// the system reports the package installed: the kept package is deleted and the banner hides
		PackageInfo installed = new PackageInfo();
		installed.packageName = MARKET;
		installed.versionCode = 3;
		installed.applicationInfo = new ApplicationInfo();
		installed.applicationInfo.packageName = MARKET;
		shadowOf(game.getPackageManager()).installPackage(installed);
		// as the system delivers it to the receiver in the manifest (Robolectric's manifest filters
		// keep the actions only, so a broadcast with data does not reach them by sendBroadcast)
		Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + MARKET));
		List<BroadcastReceiver> receivers = shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(added);
		assertEquals(1, receivers.size());
		receivers.get(0).onReceive(RuntimeEnvironment.getApplication(), added);
		Sdk.waitFor(() -> banner.getVisibility() == View.GONE);
		assertFalse(file.exists());
	}

	@Test
	public void resumeAnsweredWithTheWholeFileWritesItFromTheStart() throws Exception {
		ShadowStatFs.registerStats("/sdcard", 100000, 100000, 100000);
		LionMarketDownLayout banner = banner();
		final TextView button = button(banner);
		File file = pausedAt64K(button);

		// the server ignores the resume's Range and sends the whole package (200)
		market.ignoreRanges = true;
		button.performClick();
		Sdk.waitFor(() -> "安装".equals(button.getText().toString()));
		assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
	}

	@Test
	public void downloadWithoutRoomForThePackageStopsBeforeTheRequest() throws Exception {
		// 40 free blocks of 4 KB: less than the package's 200000 bytes
		ShadowStatFs.registerStats("/sdcard", 100000, 40, 40);
		LionMarketDownLayout banner = banner();
		final TextView button = button(banner);

		button.performClick();
		Sdk.waitFor(() -> row(url) != null && row(url).state == 6 && "继续".equals(button.getText().toString()));

		// with room, the next press downloads: the refused run had sent no request
		ShadowStatFs.registerStats("/sdcard", 100000, 100000, 100000);
		button.performClick();
		Sdk.waitFor(() -> "安装".equals(button.getText().toString()));
		assertEquals(market.ranges.toString(), 1, market.ranges.size());
	}
}
