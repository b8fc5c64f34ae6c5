/*
 * Exposes the downloads table from DBHelper as a content provider. setAuthority must be called
 * before any request: it builds contentUri and registers the two URI patterns, the whole table and
 * one row by numeric id; without it no URI matches and every method throws. Each operation matches
 * the URI, works on the database and notifies observers of the URI. getString and getInt read one
 * column of the cursor's current row, returning null or -1 on any failure.
 */
package com.garnorio.ccpay.db;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

public class DBProvider extends ContentProvider {
	private SQLiteOpenHelper dbHelper;

	// the downloads
	private static final int DOWNLOADS = 7;
	// the individual download
	private static final int DOWNLOAD_ID = 8;

	private static final UriMatcher uriMatcher = new UriMatcher(
			UriMatcher.NO_MATCH);
	/**
	 * Set once; later setAuthority calls return early, so patterns are never added twice and the
	 * first authority stays.
	 */
	private static String authority = null;

	public static Uri contentUri = null;

	/**
	 * 设置uri
	 * */
	public static void setAuthority(String auth) {
		if (authority != null)
			return;
		authority = auth;
		contentUri = Uri.parse("content://" + authority + "/downloads");
		uriMatcher.addURI(authority, "downloads", DOWNLOADS);
		uriMatcher.addURI(authority, "downloads/#", DOWNLOAD_ID);// 匹配downloads表中id字段
	}

	// 删除操作
	@Override
	public int delete(Uri uri, String where, String[] whereArgs) {
		int count = 0;
		SQLiteDatabase db = dbHelper.getWritableDatabase();

		switch (uriMatcher.match(uri)) {
		case DOWNLOADS:// delete the download of the uri query
			count = db
					.delete(DBHelper.TABLE_DOWNLOADS, where, whereArgs);
			break;
		case DOWNLOAD_ID:
			// For the path downloads/42, segment 1 is "42".
			String segment = uri.getPathSegments().get(1);

			// The caller's condition is ANDed with the id, e.g. where "state=2" on downloads/42
			// becomes id=42 AND(state=2).
			if (TextUtils.isEmpty(where))
				where = "id="
						+ segment;
			else
				where = "id="
						+ segment + " AND(" + where + ")";

			count = db
					.delete(DBHelper.TABLE_DOWNLOADS, where, whereArgs);
			break;
		default:
			throw new IllegalArgumentException("Cannot delete from URL: " + uri);
		}

		// Notifies even when no row was deleted.
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}

	@Override
	public String getType(Uri uri) {
		switch (uriMatcher.match(uri)) {
		case DOWNLOADS:
			return "vnd.android.cursor.dir/downloads";
		case DOWNLOAD_ID:
			return "vnd.android.cursor.items/downloads";
		default:
			throw new IllegalArgumentException("Unknown URL");
		}
	}

	@Override
	public Uri insert(Uri uri, ContentValues initialValues) {
		Uri ret = null;

		switch (uriMatcher.match(uri)) {
		case DOWNLOADS: // insert into database
		{
			String tblName = DBHelper.TABLE_DOWNLOADS;
			Uri contentUri = DBProvider.contentUri;

			// A null argument becomes an empty set, which the null-column hack still inserts as a
			// row.
			ContentValues values;
			if (initialValues != null)
				values = new ContentValues(initialValues);
			else
				values = new ContentValues();

			SQLiteDatabase db = dbHelper.getWritableDatabase();
			long rowID = db.insert(tblName, DBHelper.COLUMN_HELPER, values);

			// If there was an error inserting the entry
			if (rowID < 0) {
				throw new SQLException("Failed to insert row into " + uri);
			} else {
				// If the insertion succeeded, return a URI to the new entry
				ret = ContentUris.withAppendedId(contentUri, rowID);
				// Notifies the new row's URI, e.g. rowID 5 gives contentUri with /5 appended, not
				// the table URI.
				getContext().getContentResolver().notifyChange(ret, null);
			}
			break;
		}
		default: // Insert into a URL we weren't expecting
			throw new IllegalArgumentException("Cannot insert into URL: " + uri);
		}

		return ret;
	}

	@Override
	public boolean onCreate() {
		// The database itself is created or upgraded on the first getWritableDatabase or
		// getReadableDatabase call.
		dbHelper = new DBHelper(getContext());
		return true;
	}

	/**
	 * 查看数据库的内容
	 * */
	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
		qb.setTables(DBHelper.TABLE_DOWNLOADS);

		switch (uriMatcher.match(uri)) {
		case DOWNLOAD_ID:
			// The two appendWhere calls build id=<segment>; the query builder ANDs any selection
			// with it.
			qb.appendWhere("id=");
			qb.appendWhere(uri.getPathSegments().get(1));
			break;

		case DOWNLOADS:
			break;

		default:
			throw new IllegalArgumentException("Unknown URL " + uri);
		}

		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor ret = qb.query(db, projection, selection, selectionArgs, null,
				null, sortOrder);

		if (ret == null) {
			Log.v("QUERY", "query failed!");

		} else {
			// Ties the cursor to the request URI, so later notifyChange calls on that URI reach
			// it.
			ret.setNotificationUri(getContext().getContentResolver(), uri);
		}
		return ret;
	}

	@Override
	public int update(Uri uri, ContentValues values, String where,
			String[] whereArgs) {
		int count = 0;
		long rowId = 0;

		int match = uriMatcher.match(uri);
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		switch (match) {
		case DOWNLOADS: {
			count = db
					.update(DBHelper.TABLE_DOWNLOADS, values, where,
							whereArgs);
			break;
		}
		case DOWNLOAD_ID: {
			String segment = uri.getPathSegments().get(1);
			// Unlike delete, the caller's where and whereArgs are ignored here; only the id
			// selects the row.
			rowId = Long.parseLong(segment);
			count = db
					.update(DBHelper.TABLE_DOWNLOADS, values, "id=" + rowId, null);
			break;
		}
		default: {
			throw new UnsupportedOperationException("Cannot update URL: " + uri);
		}
		}

		// rowId stays 0 for the table URI, so the log shows 0 there.
		Log.v("UPDATE", "*** notifyChange() rowId: " + rowId + " url " + uri);

		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}

	/**
	 * @return String A query result string get from cursor
	 * @param cursor
	 *            Which contains query results
	 * @param columnName
	 *            column name
	 */
	public static String getString(Cursor cursor, String columnName) {
		String res = null;
		try {
			// The catch turns any failure, such as a column name the cursor lacks, into null.
			res = cursor.getString(cursor.getColumnIndex(columnName));
		} catch (Exception e) {
		}
		return res;
	}

	/**
	 * @return int A query result int get from cursor, -1 on failure
	 * @param cursor
	 *            Which contains query results
	 * @param columnName
	 *            column name
	 */
	public static int getInt(Cursor cursor, String columnName) {
		// Returned for a missing column or any exception; a stored -1 reads the same.
		int res = -1;
		try {
			res = cursor.getInt(cursor.getColumnIndex(columnName));
		} catch (Exception e) {

		}
		return res;
	}
}
