/*
 * Shows the fixed list of networks in NETWORKS and, when a row is tapped, starts menu2 with that
 * row's text in the "np" extra; MenuTest launches this activity as the package's launcher.
 */
package com.example.social;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.dralevik.android.R;

public class menu1 extends Activity {

	ListView listView;
	/**
	 * Row positions follow this array's order, so the tests read position 5 as Twitter and
	 * position 8 as Ask.
	 */
	static final String[] NETWORKS = new String[] { 
		 "ВКонтакте", "Одноклассники", "FaceBook", "Skype", "YouTube",
		"Twitter", "Instagram", "Спрашивай", "Ask" };

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.klav);

		listView = (ListView) findViewById(R.id.listView1);
		listView.setAdapter(new MyArrayAdapter(this, NETWORKS));

		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemClicked,
					int position, long id) {
				Intent intent = new Intent(menu1.this, menu2.class);
				// The extra is the adapter's item at the tapped position as text, so tapping
				// "Twitter" gives menu2 an "np" of "Twitter".
				intent.putExtra("np", listView.getAdapter().getItem(position).toString());

				startActivity(intent);

			}
		});

	}
}
