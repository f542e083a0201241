/*
 * Shows a searchable list of titles read from the "tabir" table. words (Struct rows shown through
 * AdapterData) and arrylistselect hold the same titles at the same positions, so a clicked
 * position maps back to its title. initlist fills both with every title, and searchItem fills them
 * with matching ones. A click looks up that title's content and opens ResultActivity with it. Ad
 * visibility is checked on each resume, and splash and app-list screens come from imported library
 * classes.
 */
package com.galvaren.tabirkhaab;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.appgostaran.admob.click.Visiblity;
import com.appgostaran.list.AppList;
import com.appgostaran.splash.Splash;

import ir.adad.Adad;

import java.io.IOException;
import java.util.ArrayList;

public class MainActivity extends ActionBarActivity {

	/**
	 * words and arrylistselect are kept index-aligned: both are always cleared and refilled
	 * together.
	 */
	public ArrayList<Struct> words = new ArrayList<Struct>();
	public ArrayList<String> wordsdb = new ArrayList<String>();
	public ArrayList<String> arrylisttemp = new ArrayList<String>();
	public ArrayList<String> arrylistselect = new ArrayList<String>();
	private DataModel dataModel;
	private ReadDatabase database;
	public ArrayAdapter adapter;
	private String[] items;
	private String description, name;
	private ListView lstContent;
	private EditText edtSearch;
	/**
	 * Static so AdapterData can read it; it is set in onCreate before any row is drawn.
	 */
	public static Typeface typeface;
	Splash splash;
	AppList applist;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		splash = new Splash(this);
		splash.set_identity("1");

		applist = new AppList(this);
		applist.set_identity("1");

		typeface = Typeface.createFromAsset(getAssets(), "font.ttf");
		edtSearch = (EditText) findViewById(R.id.edtSearch);
		edtSearch.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Clearing the box restores the full list; any non-empty text goes to searchItem.
				if (s.toString().equals("")) {
					initlist();

					arrylisttemp.clear();
				} else {
					searchItem(s.toString());
				}

			}

			public void beforeTextChanged(CharSequence s, int Start, int count,
					int after) {
			}

			public void afterTextChanged(Editable s) {
			}
		});

		lstContent = (ListView) findViewById(R.id.lstContent);
		adapter = new AdapterData(words);
		lstContent.setAdapter(adapter);
		lstContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position indexes arrylistselect, which matches words row by row, so the lookup
				// uses the title shown in the clicked row.
				database.open();
				database.getCount("tabir");
				String result = database.getResult("tabir",
						arrylistselect.get(position));


				Intent intent = new Intent(MainActivity.this,
						ResultActivity.class);
				intent.putExtra("result", result);
				intent.putExtra("word", arrylistselect.get(position));

				MainActivity.this.startActivity(intent);
				database.close();

			}

			
		});
		dataModel = new DataModel();
		// Must be created and copied into place before initlist below, which opens the file at
		// ReadDatabase.path_DB.
		database = new ReadDatabase(this);
		try {
			database.createDataBase();
		} catch (IOException e) {
			e.printStackTrace();
		}

		initlist();

	}

	/**
	 * Reloads every title. After the first load wordsdb is the same list that ReadDatabase fills,
	 * and getRecord appends to it without clearing it, so the wordsdb.clear() here keeps rows from
	 * being duplicated.
	 */
	public void initlist() {

		words.clear();
		wordsdb.clear();
		arrylistselect.clear();

		database.open();
		database.getCount("tabir");
		wordsdb = database.getRecord("tabir");
		database.close();

		for (int i = 0; i < wordsdb.size(); i++) {
			Struct data = new Struct();
			arrylistselect.add(wordsdb.get(i));
			data.title = wordsdb.get(i);
			words.add(data);

		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * Queries only from two characters up, so a single character leaves the current list as it is.
	 * For "ab" the rows become the titles that contain "ab" anywhere, read back through wordsdb.
	 */
	public void searchItem(String textToSearch) {
		if (textToSearch.length() >= 2) {
			words.clear();
			database.open();
			arrylistselect.clear();
			words.clear();
			// search() refills the same list that wordsdb refers to
			arrylisttemp = database.search("tabir", textToSearch);
			database.close();
			for (int i = 0; i < wordsdb.size(); i++) {
				arrylistselect.add(wordsdb.get(i));
				Struct data = new Struct();
				data.title = wordsdb.get(i);
				words.add(data);

			}

			adapter.notifyDataSetChanged();
		}

	}

	/**
	 * Checks off the main thread whether Adad ads should show, and disables Adad on the main
	 * thread when the check returns false.
	 */
	private class Adad_Visibelity extends AsyncTask<Void, Void, Boolean> {

		@Override
		protected Boolean doInBackground(Void... params) {
			Visiblity visiblity = new Visiblity();
			boolean status_adad = visiblity
					.isAdadVisible(getApplicationContext());

			return status_adad;

		}

		@Override
		protected void onPostExecute(Boolean b) {
			if (!b) {
				Adad.setDisabled(true);

			}
			super.onPostExecute(b);
		}
	}

	@SuppressLint("NewApi")
	@Override
	protected void onResume() {
		Adad_Visibelity adad_visibelity = new Adad_Visibelity();
		// From Honeycomb on, execute() runs tasks one at a time, so the thread pool is named to
		// let this check run in parallel.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			adad_visibelity
					.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		else
			adad_visibelity.execute();

		super.onResume();
	}

	@Override
	public void onBackPressed() {
		// Ads are re-enabled and the splash is shown before the activity finishes.
		Adad.setDisabled(false);
		splash.Display();
		super.onBackPressed();

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		if (id == R.id.action_settings) {
			applist.Display();

		}
		else if (id==R.id.action_resurce) {
		
			// The dialog ignores Back because of setCancelable(false), but a touch outside it
			// dismisses it; that setting is applied after show().
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		 
			alertDialogBuilder.setTitle("منبع");
		 
			alertDialogBuilder
				.setMessage(R.string.messageresurce)
				.setCancelable(false);
		 
				AlertDialog alertDialog = alertDialogBuilder.create();
			
				alertDialog.show();
				alertDialog.setCanceledOnTouchOutside(true);
		
		}else {
			return super.onOptionsItemSelected(item);
		}
		
		return true;
	}
}
