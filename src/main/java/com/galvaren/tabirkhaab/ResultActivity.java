/*
 * Shows the content for one word and lets the user share it as plain text. It must be started with
 * "result" and "word" extras, as MainActivity does. The text shown is a fixed prefix, the word,
 * two line breaks and the content with its HTML rendered, and that same text becomes the body of
 * the share.
 */
package com.galvaren.tabirkhaab;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

public class ResultActivity extends Activity {
	public Intent sharingIntent;
	Typeface typeface;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.result_activtiy);
        
		typeface = Typeface.createFromAsset(getApplicationContext().getAssets(),
				"font.ttf");
		sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
	    sharingIntent.setType("text/plain");
	    sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "اشتراک");
		TextView txtresult=(TextView)findViewById(R.id.txtResult);
		Bundle extras=getIntent().getExtras();
		String result=extras.getString("result");
		// Joining Spanned values to strings keeps only their text, so the HTML in result is
		// rendered to plain text and any styling is dropped.
		txtresult.setText(" در مورد تعبیر خواب  "+extras.getString("word")+" :"
	 +Html.fromHtml("<br/><br/>")	+Html.fromHtml(result));
		sharingIntent.putExtra(Intent.EXTRA_TEXT, txtresult.getText().toString());
		txtresult.setTypeface(typeface);

		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.yourentry, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		// action_about opens the share chooser with the text prepared in onCreate.
		if (id == R.id.action_about) {
			startActivity(Intent.createChooser(sharingIntent, "اشتراک"));
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

}
