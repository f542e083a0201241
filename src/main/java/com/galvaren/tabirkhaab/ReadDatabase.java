/*
 * Keeps a prebuilt SQLite file, tabir.sqlite, on external storage under /mydatabase/ and reads
 * titles and content from it. createDataBase copies the file from assets the first time it cannot
 * be opened there. After that, each use is open(), then queries on Mydb, then close(). search and
 * getRecord both fill and return the single datas list, so every list they return is the same
 * object.
 */
package com.galvaren.tabirkhaab;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;

public class ReadDatabase extends SQLiteOpenHelper {
	public static String DB_NAME = "tabir.sqlite";
	public static String TBL_NAME = "foods";
	public static String TBL_FLASH = "cards";
	
	/**
	 * Computed once when the class loads; the constructor creates this directory.
	 */
	public static String path_DB = Environment.getExternalStorageDirectory()
			.getAbsolutePath() + "/mydatabase/";
	public SQLiteDatabase Mydb;
	static Context Mycontext;
	public ArrayList<String> datas = new ArrayList<String>();

	public ReadDatabase(Context context) {
		super(context, DB_NAME, null, 1);
		Mycontext = context;
		File afile = new File(path_DB);
		afile.mkdirs();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

	/**
	 * When the file cannot be opened, getReadableDatabase is called on the helper and the asset is
	 * copied; a copy failure surfaces as an Error, not an IOException.
	 */
	public void createDataBase() throws IOException {
		boolean dbExist = checkDataBase();
		if (!dbExist) {
			this.getReadableDatabase();
			try {
				copyDataBase();
			} catch (IOException e) {
				throw new Error("Error copying database");
			}
		}
	}

	// The database exists if it can be opened from external storage
	private boolean checkDataBase() {
		// Any SQLiteException, such as a missing file, counts as the file being absent.
		SQLiteDatabase checkDB = null;
		try {
			checkDB = SQLiteDatabase.openDatabase(path_DB + DB_NAME, null,
					SQLiteDatabase.OPEN_READWRITE);
		} catch (SQLiteException e) {
		}
		if (checkDB != null) {
			checkDB.close();
		}
		return checkDB != null ? true : false;
	}

	private void copyDataBase() throws IOException {
		InputStream myInput = Mycontext.getAssets().open(DB_NAME);
		String outFileName = path_DB + DB_NAME;
		OutputStream myOutput = new FileOutputStream(outFileName);
		byte[] buffer = new byte[1024];
		int length;
		// read returns -1 at end of stream, which ends the loop; each pass writes only the bytes
		// actually read.
		while ((length = myInput.read(buffer)) > 0) {
			myOutput.write(buffer, 0, length);
		}
		myOutput.flush();
		myOutput.close();
		myInput.close();
	}

	/**
	 * Must come before every query method, because they all use Mydb.
	 */
	public void open() {
		Mydb = SQLiteDatabase.openDatabase(path_DB + DB_NAME, null,
				SQLiteDatabase.OPEN_READWRITE);
	}

	@Override
	public synchronized void close() {
		if (Mydb != null)
			Mydb.close();
		super.close();
	}

	/**
	 * Clears datas first. The text is bound as a parameter wrapped in %, so "ab" becomes "%ab%"
	 * and matches titles that contain it anywhere; the table name is joined into the SQL.
	 */
	public ArrayList<String> search(String table, String serchText) {
		datas.clear();
		String selectQuery = "SELECT * FROM " + table + " WHERE title LIKE ? ";

		Cursor Cursorserch = Mydb.rawQuery(selectQuery,
				new String[] { "%" + serchText + "%" });

		if (Cursorserch != null) {
			Cursorserch.moveToFirst();
			if (Cursorserch.moveToFirst()) {
				while (!Cursorserch.isAfterLast()) {
					String name = Cursorserch.getString(Cursorserch
							.getColumnIndex("title"));
					datas.add(name);
					Cursorserch.moveToNext();
				}
			}
			Cursorserch.close();
		}

		return datas;

	}

	/**
	 * Appends to datas without clearing it, so callers clear the returned list before calling
	 * again.
	 */
	public ArrayList<String> getRecord(String TBL_NAME) {

		String selectQuery = "SELECT * FROM " + TBL_NAME;
		Cursor cu = Mydb.rawQuery(selectQuery, null); // pointer object

		if (cu != null) {
			cu.moveToFirst();

			if (cu.moveToFirst()) {
				while (!cu.isAfterLast()) {
					String name = cu.getString(cu.getColumnIndex("title"));
					datas.add(name);
					cu.moveToNext();
				}
			}
			cu.close();
		}

		return datas;

	}

	/**
	 * Counts by running SELECT * and reading the cursor's row count.
	 */
	public int getCount(String DbTbName) {
		int count;
		final String selectQueryCount = "SELECT  * FROM " + DbTbName;
		Cursor cu = Mydb.rawQuery(selectQueryCount, null);
		DataModel flashDic = new DataModel();
		if (cu != null) {
			cu.moveToFirst();

		}
		count = cu.getCount();
		cu.close();
		return count;
	}

	/**
	 * Returns the content column of the first row whose title equals word. word must match a row,
	 * because the cursor is read without checking whether moveToFirst succeeded.
	 */
	public String getResult(String table, String word) {

		String content = null;
		String selectQuery = "SELECT * FROM " + table + " WHERE  title = ?";

		Cursor Cursorresult = Mydb.rawQuery(selectQuery, new String[] { word });

		if (Cursorresult != null) {
			Cursorresult.moveToFirst();
			content = Cursorresult.getString(Cursorresult
					.getColumnIndex("content"));

		}
		Cursorresult.close();

		return content;

	}

	/**
	 * Stores the date as epoch milliseconds, written as text, in DATE of the cards rows whose
	 * ENG_WORD equals Word.
	 */
	public void updateDatabase(Date date, String Word) {
		Timestamp ts_now = new Timestamp(date.getTime());
		Log.i("log", " time cast = " + ts_now.getTime());
		Mydb.execSQL("UPDATE " + TBL_FLASH + " SET DATE = '" + ts_now.getTime()
				+ "' WHERE ENG_WORD = ?", new Object[] { Word });
	}

	/**
	 * Blanks DATE on every row of cards.
	 */
	public void updateReset() {
		Mydb.execSQL("UPDATE " + TBL_FLASH + " SET DATE = ''");
	}

}
