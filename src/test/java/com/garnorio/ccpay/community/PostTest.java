/*
 * Drives the new-post screen under Robolectric against the server that ForumSteps logs into:
 * photos chosen from a registered library and taken with the camera, the title and content length
 * checks, and one photo chosen twice. The helpers forResult and takePhoto walk the photo screen's
 * chain of activity-for-result starts by hand: camera request 10, then preview request 11. Each
 * test then reads what the server stored. The helpers photoLibrary and pickPhotos come from
 * ReplyTest.
 */
package com.garnorio.ccpay.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.garnorio.ccpay.R;
import com.garnorio.ccpay.Sdk;
import com.garnorio.ccpay.app.community.CommunityChoiceCameraPhotoActivity;
import com.garnorio.ccpay.app.community.CommunityChoicePhotoActivity;
import com.garnorio.ccpay.app.community.CommunityPlateDetailActivity;
import com.garnorio.ccpay.app.community.CommunityPostNormalActivity;
import com.garnorio.example.ExampleApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;

import stubserver.Forum;

@RunWith(RobolectricTestRunner.class)
@Config(application = ExampleApplication.class)
public class PostTest {

	@After
	public void tearDown() {
		// Runs after each test, so that whatever one test set up through Sdk is cleared before the
		// next.
		Sdk.reset();
	}

	/** The next activity started for this request code, once started (other starts are passed over). */
	static ShadowActivity.IntentForResult forResult(ShadowActivity shadow, int requestCode) throws Exception {
		// Sdk.waitFor polls until the condition holds. Each pass drops queued starts at the head
		// that carry another request code, so a start for requestCode is found even behind others,
		// and those others are consumed for good.
		Sdk.waitFor(() -> {
			while (shadow.peekNextStartedActivityForResult() != null && shadow.peekNextStartedActivityForResult().requestCode != requestCode) {
				shadow.getNextStartedActivityForResult();
			}
			return shadow.peekNextStartedActivityForResult() != null;
		});
		// This is reached only once the head of the queue is a start for requestCode. For example,
		// with starts queued for 11 and then 10, asking for 10 drops the 11 and returns the 10.
		return shadow.getNextStartedActivityForResult();
	}

	/** Takes a photo through the photo screen's camera tile: the camera writes it, the preview confirms it. */
	static void takePhoto(Activity screen) throws Exception {
		// on a device the app's external files lie under the external storage; Robolectric keeps them apart
		File files = RuntimeEnvironment.getApplication().getExternalFilesDir(null);
		// Points the external storage three levels above the app's external files directory, so
		// the two kinds of path agree as they would on a device.
		ShadowEnvironment.setExternalStorageDirectory(files.getParentFile().getParentFile().getParentFile().toPath());
		// Without these grants the photo screen's permission checks would refuse the camera and
		// the library.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
				android.Manifest.permission.READ_EXTERNAL_STORAGE);
		screen.findViewById(R.id.lion_fragment_reply_photo).performClick();
		ViewGroup grid = (ViewGroup) screen.findViewById(R.id.lion_fragment_reply_photo_content);
		// The last cell of the reply bar's photo grid is the add tile, which opens the photo
		// screen.
		grid.getChildAt(grid.getChildCount() - 1).performClick();
		CommunityChoicePhotoActivity choice = ForumSteps.next(CommunityChoicePhotoActivity.class);
		GridView photos = (GridView) choice.findViewById(R.id.lion_activity_choice_photo);
		ForumSteps.layout(photos);
		// Cell 0 is the camera tile. Library photos start at cell 1, which is what pickPhotos
		// relies on.
		photos.getChildAt(0).performClick();

		ShadowActivity shadow = shadowOf(choice);
		// 10 is PhotoUtils.REQUEST_CAMERA.
		ShadowActivity.IntentForResult camera = forResult(shadow, 10);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		// a file URI may not leave the app from Android 7 on: the camera writes through the SDK's provider
		Uri shot = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		assertEquals("content", shot.getScheme());
		// Does the camera app's part: the bytes go through the content URI into the file the SDK
		// handed out, and they are checked later against the upload.
		OutputStream out = RuntimeEnvironment.getApplication().getContentResolver().openOutputStream(shot);
		out.write("camera shot".getBytes("UTF-8"));
		out.close();
		// With EXTRA_OUTPUT set, the image is already in the file, so the result carries no data
		// intent.
		shadow.receiveResult(camera.intent, Activity.RESULT_OK, null);
		// the photo screen waits for the file, then shows it for confirmation
		ShadowActivity.IntentForResult preview = forResult(shadow, 11);
		CommunityChoiceCameraPhotoActivity confirm = ForumSteps.open(CommunityChoiceCameraPhotoActivity.class, preview.intent);
		Sdk.click(confirm.getWindow().getDecorView(), confirm.getString(R.string.lion_text_community_sure));
		assertTrue(confirm.isFinishing());
		// The result code that confirm set when it finished goes back to the photo screen, and
		// that screen then finishes too.
		shadow.receiveResult(preview.intent, shadowOf(confirm).getResultCode(), null);
		assertTrue(choice.isFinishing());
	}

	@Test
	public void aNewPostWithPhotosChosenAndTakenShowsInThePlate() throws Exception {
		ForumSteps f = new ForumSteps().login();
		File dir = RuntimeEnvironment.getApplication().getCacheDir();
		ReplyTest.photoLibrary(new File(dir, "a.jpg"));
		CommunityPlateDetailActivity plate = ForumSteps.open(CommunityPlateDetailActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), CommunityPlateDetailActivity.class).putExtra("title", "Example Plate"));
		Sdk.waitFor(() -> Sdk.received(f.server, "v3.forum.recommendSubjectList"));
		ForumSteps.menu(plate, R.id.lion_action_menu_post);
		plate.findViewById(R.id.lion_action_menu_post_normal).performClick();
		CommunityPostNormalActivity post = ForumSteps.next(CommunityPostNormalActivity.class);

		// Two photos in all: first library photo a.jpg, then the camera shot. That order is why
		// the shot is media index 1 below.
		ReplyTest.pickPhotos(post, 1);
		takePhoto(post);
		((EditText) post.findViewById(R.id.lion_activity_community_post_input_title)).setText("My first post here");
		((EditText) post.findViewById(R.id.lion_activity_community_post_input_content)).setText("A long enough text for a post.");
		Sdk.click(post.getWindow().getDecorView(), post.getString(R.string.lion_text_post));
		Sdk.waitFor(post::isFinishing);
		assertEquals(post.getString(R.string.lion_toast_community_post_subject_success), ShadowToast.getTextOfLatestToast());
		// Index 0 of the plate's subjects is expected to be the newest one, the post just made.
		Forum.Subject posted = f.server.forum.subjects(f.plateId).get(0);
		assertEquals("My first post here", posted.title);
		assertEquals(2, posted.media.size());
		assertEquals("camera shot", new String(f.server.uploads.images.get(posted.media.get(1)), "UTF-8"));

		plate.findViewById(R.id.lion_activity_community_plate_detail_refresh).performClick();
		// Refresh reloads the plate's first list, and the wait polls until the new title appears
		// in it.
		Sdk.waitFor(() -> ForumSteps.titles(ForumSteps.lists(plate.getWindow().getDecorView()).get(0)).contains("My first post here"));
		String row = ForumSteps.texts(ForumSteps.rows(ForumSteps.lists(plate.getWindow().getDecorView()).get(0)).get(0));
		// The top row is the new post, showing its title and the time text 刚刚.
		assertTrue(row, row.contains("My first post here") && row.contains("刚刚"));
	}

	@Test
	public void aTitleOf8To25AndContentOf15OrMoreAreNeededBeforeAnythingIsSent() throws Exception {
		ForumSteps f = new ForumSteps().login();
		CommunityPostNormalActivity post = ForumSteps.open(CommunityPostNormalActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), CommunityPostNormalActivity.class).putExtra("section_id", f.plateId));
		EditText title = (EditText) post.findViewById(R.id.lion_activity_community_post_input_title);
		EditText content = (EditText) post.findViewById(R.id.lion_activity_community_post_input_content);
		// a refused input turns red (each new text turns it black again), and nothing is sent
		String[][] refused = {{"7 chars", "A long enough text for a post.", "title"},
				{"twenty-six characters long", "A long enough text for a post.", "title"}, {"Eight ch", "fourteen chars", "content"}};
		// Three refusals: a 7-character title (below 8), a 26-character title (above 25), and a
		// valid 8-character title with 14-character content (below 15).
		for (String[] each : refused) {
			title.setText(each[0]);
			content.setText(each[1]);
			Sdk.click(post.getWindow().getDecorView(), post.getString(R.string.lion_text_post));
			// Only the field named in each[2] turns red. For example, the third case leaves the
			// 8-character title black and turns the content red.
			assertEquals(each[2], "title".equals(each[2]) ? Color.RED : Color.BLACK, title.getCurrentTextColor());
			assertEquals(each[2], "content".equals(each[2]) ? Color.RED : Color.BLACK, content.getCurrentTextColor());
		}
		// the shortest title and content that pass go out, and only they arrive
		title.setText("Eight ch");
		// Exactly the lower bounds, 8 and 15 characters, are accepted. A single postCommonSubject
		// below then shows that no refused click reached the server.
		content.setText("fifteen chars!!");
		Sdk.click(post.getWindow().getDecorView(), post.getString(R.string.lion_text_post));
		Sdk.waitFor(() -> f.server.forum.subjects(f.plateId).size() == 1);
		assertEquals(1, Sdk.count(f.server, "v3.forum.postCommonSubject"));
		assertEquals("fifteen chars!!", f.server.forum.subjects(f.plateId).get(0).content);
	}

	@Test
	public void aPhotoChosenTwicePostsTheSubjectOnce() throws Exception {
		ForumSteps f = new ForumSteps().login();
		File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "a.jpg");
		ReplyTest.photoLibrary(photo);
		CommunityPostNormalActivity post = ForumSteps.open(CommunityPostNormalActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), CommunityPostNormalActivity.class).putExtra("section_id", f.plateId));
		ReplyTest.pickPhotos(post, 1);
		// the same photo again, through the panel's add tile (the library's cursor is read once)
		ReplyTest.photoLibrary(photo);
		ViewGroup grid = (ViewGroup) post.findViewById(R.id.lion_fragment_reply_photo_content);
		// The add tile opens the photo screen again, which now reads the freshly registered
		// library.
		grid.getChildAt(grid.getChildCount() - 1).performClick();
		CommunityChoicePhotoActivity choice = ForumSteps.next(CommunityChoicePhotoActivity.class);
		GridView photos = (GridView) choice.findViewById(R.id.lion_activity_choice_photo);
		ForumSteps.layout(photos);
		// Cell 1 holds the same file, a.jpg, once more.
		photos.getChildAt(1).performClick();
		Sdk.click(choice.getWindow().getDecorView(), choice.getString(R.string.lion_text_community_sure));
		// The counter reads (2/3): the repeated file counts as a second photo.
		assertEquals("(2/3)", ((TextView) post.findViewById(R.id.lion_fragment_reply_photo_num)).getText().toString());

		((EditText) post.findViewById(R.id.lion_activity_community_post_input_title)).setText("The same photo twice");
		((EditText) post.findViewById(R.id.lion_activity_community_post_input_content)).setText("A long enough text for a post.");
		Sdk.click(post.getWindow().getDecorView(), post.getString(R.string.lion_text_post));
		Sdk.waitFor(() -> post.isFinishing() && Sdk.count(f.server, "v3.file.uploadImage") == 2);
		// half a second more, for a second submission to arrive if one is sent
		long settled = System.currentTimeMillis() + 500;
		Sdk.waitFor(() -> System.currentTimeMillis() > settled);
		// Only one subject exists despite two uploads, so the post was submitted once.
		assertEquals(1, f.server.forum.subjects(f.plateId).size());
	}
}
