/*
 * Covers the reply bar of the subject and floor screens: a comment with an emoji and two library
 * photos, a reply inside a floor, and a reply aimed at a user. photoLibrary registers a MediaStore
 * provider that answers with the given files. pickPhotos then chooses the first of them through
 * the bar's photo panel and the photo screen. PostTest reuses both helpers.
 */
package com.garnorio.ccpay.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.garnorio.ccpay.R;
import com.garnorio.ccpay.Sdk;
import com.garnorio.ccpay.app.community.CommunityChoicePhotoActivity;
import com.garnorio.ccpay.app.community.CommunitySubjectDetailActivity;
import com.garnorio.ccpay.app.community.CommunitySubjectFloorDetailActivity;
import com.garnorio.ccpay.widget.reply.emoji.EmojiSpan;
import com.garnorio.example.ExampleApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.Forum;

@RunWith(RobolectricTestRunner.class)
@Config(application = ExampleApplication.class)
public class ReplyTest {

	@After
	public void tearDown() {
		Sdk.reset();
	}

	/** The device's photo library: these files, newest first, as MediaStore lists them. */
	static void photoLibrary(File... photos) throws Exception {
		// Only id and file-path columns. Rows go in argument order, so the first file is the
		// library's first photo.
		final MatrixCursor rows = new MatrixCursor(new String[] {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA});
		for (int i = 0; i < photos.length; i++) {
			FileOutputStream out = new FileOutputStream(photos[i]);
			// Each file holds "photo i" with its index, so an upload can be traced to its file.
			// For example, b.jpg as the second argument holds "photo 1".
			out.write(("photo " + i).getBytes("UTF-8"));
			out.close();
			// Ids are 1-based strings: "1" for the first file, "2" for the second.
			rows.addRow(new Object[] {String.valueOf(i + 1), photos[i].getAbsolutePath()});
		}
		ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
			public boolean onCreate() {
				return true;
			}

			public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
				// Every query gets this same cursor object, whatever its URI, projection,
				// selection or order. Once read it is not fresh again, so tests call photoLibrary
				// anew before a second pick.
				return rows;
			}

			public String getType(Uri uri) {
				return null;
			}

			public Uri insert(Uri uri, ContentValues values) {
				// Writes do nothing: insert returns null, and delete and update report zero rows.
				return null;
			}

			public int delete(Uri uri, String selection, String[] args) {
				return 0;
			}

			public int update(Uri uri, ContentValues values, String selection, String[] args) {
				return 0;
			}
		});
	}

	/** Picks the first photos of the library through the reply bar's photo panel and the photo screen. */
	static void pickPhotos(Activity screen, int count) throws Exception {
		screen.findViewById(R.id.lion_fragment_reply_photo).performClick();
		ViewGroup grid = (ViewGroup) screen.findViewById(R.id.lion_fragment_reply_photo_content);
		grid.getChildAt(grid.getChildCount() - 1).performClick();
		CommunityChoicePhotoActivity choice = ForumSteps.next(CommunityChoicePhotoActivity.class);
		GridView photos = (GridView) choice.findViewById(R.id.lion_activity_choice_photo);
		ForumSteps.layout(photos);
		// Cells 1 to count are clicked because cell 0 is the camera tile. For example, count 2
		// selects cells 1 and 2, the first two library files.
		for (int i = 1; i <= count; i++) {
			photos.getChildAt(i).performClick();
		}
		Sdk.click(choice.getWindow().getDecorView(), choice.getString(R.string.lion_text_community_sure));
		// Confirming finishes the photo screen and hands the selection back to the bar.
		assertTrue(choice.isFinishing());
	}

	@Test
	public void aCommentWithAnEmojiAndTwoPhotosUploadsThePhotosThenPostsTheText() throws Exception {
		ForumSteps f = new ForumSteps().login();
		String subjectId = f.server.forum.addSubject(f.plateId, "A subject", "text");
		File dir = RuntimeEnvironment.getApplication().getCacheDir();
		// a.jpg, then b.jpg, holding "photo 0" and "photo 1".
		photoLibrary(new File(dir, "a.jpg"), new File(dir, "b.jpg"));
		CommunitySubjectDetailActivity detail = SubjectDetailTest.openSubject(subjectId, "A subject");
		Sdk.waitFor(() -> Sdk.received(f.server, "v3.forum.subjectCommentList"));

		pickPhotos(detail, 2);
		assertEquals("(2/3)", ((TextView) detail.findViewById(R.id.lion_fragment_reply_photo_num)).getText().toString());
		EditText input = (EditText) detail.findViewById(R.id.lion_fragment_reply_content);
		input.setText("nice photos ");
		// With the caret at the end, the emoji lands after the typed text.
		input.setSelection(input.length());
		detail.findViewById(R.id.lion_fragment_reply_emoji).performClick();
		Sdk.waitFor(() -> detail.findViewById(R.id.lion_fragment_reply_emoji_gridview) != null);
		GridView emoji = (GridView) detail.findViewById(R.id.lion_fragment_reply_emoji_gridview);
		ForumSteps.layout(emoji);
		// Item 0 of the emoji grid inserts the marker [*$emoji_wx*$], covered by one EmojiSpan.
		emoji.performItemClick(emoji.getChildAt(0), 0, 0);
		// the emoji travels in its text form, drawn as a span
		assertEquals("nice photos [*$emoji_wx*$]", input.getText().toString());
		assertEquals(1, input.getText().getSpans(0, input.length(), EmojiSpan.class).length);

		detail.findViewById(R.id.lion_fragment_reply_send).performClick();
		Sdk.waitFor(() -> f.server.forum.subject(subjectId).comments.size() == 1);
		Forum.Comment posted = f.server.forum.subject(subjectId).comments.get(0);
		assertEquals("nice photos [*$emoji_wx*$]", posted.content);
		assertEquals(2, posted.media.size());
		// Log entries start with the call name and a space. The first postSubjectComment comes
		// after the last uploadImage, so every photo is uploaded before the text is posted.
		assertTrue(f.server.received.indexOf(f.server.received.stream().filter(c -> c.startsWith("v3.forum.postSubjectComment ")).findFirst().get())
				> f.server.received.lastIndexOf(f.server.received.stream().filter(c -> c.startsWith("v3.file.uploadImage ")).reduce((a, b) -> b).get()));
		// Media keep the order of the picks: the first is a.jpg, holding "photo 0".
		assertEquals("photo 0", new String(f.server.uploads.images.get(posted.media.get(0)), "UTF-8"));

		// the new comment shows, its emoji drawn from the text form
		ListView list = ForumSteps.lists(detail.getWindow().getDecorView()).get(0);
		// Polls until some text view in the list starts with the comment's text.
		Sdk.waitFor(() -> shown(list, "nice photos") != null);
		CharSequence comment = shown(list, "nice photos").getText();
		assertEquals(1, ((Spanned) comment).getSpans(0, comment.length(), EmojiSpan.class).length);
	}

	/** The text view under v whose text starts with this, or null. */
	private static TextView shown(View v, String start) {
		// Depth-first search, checking the view itself before its children; the first match wins.
		if (v instanceof TextView && ((TextView) v).getText().toString().startsWith(start)) {
			return (TextView) v;
		}
		// The loop runs only for view groups, so a plain view without a match returns null.
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			TextView found = shown(((ViewGroup) v).getChildAt(i), start);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	@Test
	public void aReplyInAFloorGoesToTheFloorsUser() throws Exception {
		ForumSteps f = new ForumSteps().login();
		String subjectId = f.server.forum.addSubject(f.plateId, "A subject", "text");
		String commentId = f.server.forum.addComment(subjectId, "the floor's comment");
		CommunitySubjectFloorDetailActivity floor = FloorTest.openFloor(commentId);
		Sdk.waitFor(() -> Sdk.received(f.server, "v3.forum.subjectCommentDetail"));
		EditText input = (EditText) floor.findViewById(R.id.lion_fragment_reply_content);
		input.getText().append("thanks a lot");
		floor.findViewById(R.id.lion_fragment_reply_send).performClick();
		Sdk.waitFor(() -> f.server.forum.comment(commentId).replies.size() == 1);
		Forum.Reply reply = f.server.forum.comment(commentId).replies.get(0);
		assertEquals("thanks a lot", reply.content);
		// Without a chosen target, the floor reply is expected to go to Forum.SEED_USER.
		assertEquals(Forum.SEED_USER, reply.toUserId);
		ListView list = ForumSteps.lists(floor.getWindow().getDecorView()).get(0);
		Sdk.waitFor(() -> ForumSteps.texts(list).contains("thanks a lot"));
	}

	@Test
	public void aReplyToAUserInTheSubjectKeepsThatUserAsTheTargetLabelledOnce() throws Exception {
		ForumSteps f = new ForumSteps().login();
		String subjectId = f.server.forum.addSubject(f.plateId, "A subject", "text");
		String commentId = f.server.forum.addComment(subjectId, "the floor's comment");
		CommunitySubjectDetailActivity detail = SubjectDetailTest.openSubject(subjectId, "A subject");
		Sdk.waitFor(() -> Sdk.received(f.server, "v3.forum.subjectCommentList"));
		// Sets the reply target directly: the comment, the user id and the display name.
		detail.onReply(commentId, Forum.SEED_USER, "版主");
		EditText input = (EditText) detail.findViewById(R.id.lion_fragment_reply_content);
		input.getText().append("thanks a lot");
		detail.findViewById(R.id.lion_fragment_reply_send).performClick();
		Sdk.waitFor(() -> f.server.forum.comment(commentId).replies.size() == 1);
		assertEquals("thanks a lot", f.server.forum.comment(commentId).replies.get(0).content);
		// the input is cleared and the same user is put back as the target, labelled once
		String label = detail.getString(R.string.lion_text_community_reply, "版主", " ");
		// The label is put back only after the send completes, so the test waits for the input to
		// fill again. The label's format gets the name and one space.
		Sdk.waitFor(() -> input.length() > 0);
		assertEquals(label, input.getText().toString());
	}
}
