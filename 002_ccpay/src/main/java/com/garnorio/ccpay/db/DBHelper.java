/*
 * Creates and versions the SQLite database behind DBProvider, which holds one downloads table
 * keyed by an integer id, with text and integer columns for each download's URLs, paths, byte
 * counts, state and times.
 */
package com.garnorio.ccpay.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

final class DBHelper extends SQLiteOpenHelper {
	public final static String TABLE_DOWNLOADS = "downloads";

	/**
	 * Passed as the null-column hack to insert, so an empty ContentValues still yields a row.
	 */
	public final static String COLUMN_HELPER = "reserve";

	public DBHelper(Context context) {
		super(context, "com.garnorio.ccpay.db", null, 20160224);
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
		db.execSQL(String
				.format("create table if not exists %s (%s integer primary key,%s text,%s text,%s text,%s text,%s text,%s integer,%s integer,%s integer,%s integer,%s integer,%s text,%s text)",
						TABLE_DOWNLOADS, "id", "download_url", "icon_url",
						"package_name", "apk_name", "destination_path",
						"current_bytes", "total_bytes", "state", "start_time",
						"completed_time", "download_from", COLUMN_HELPER));
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion,
			int newVersion) {
		Log.v("UPGRADE", "Upgrading database from version " + oldVersion
				+ " to " + newVersion + ", which will destroy all old data");

		// Any version change drops the table and rebuilds it empty, so stored downloads are lost.
		db.execSQL("drop table if exists " + TABLE_DOWNLOADS);
		onCreate(db);

	}

}
