package com.example.social;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.dralevik.android.R;

/**
 * Enables the boost for the network and category it was started with: the tasks done are spent
 * and one of the bonus boosts is used.
 */
public class Add extends Activity {

	SharedPreferences sPref;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.tabled);

		Intent intent = getIntent();
		((TextView) findViewById(R.id.textView1)).setText(intent.getStringExtra("np"));
		((TextView) findViewById(R.id.textView2)).setText(intent.getStringExtra("vkp"));
		((TextView) findViewById(R.id.textView3)).setText(intent.getStringExtra("dbor"));

		sPref = getSharedPreferences("myd", MODE_PRIVATE);
		sPref.edit().putInt("don", 0).commit();

		sPref = getSharedPreferences("fpriz", MODE_PRIVATE);
		int priz = sPref.getInt("fizs", 0);
		if (priz > 0) {
			sPref.edit().putInt("fizs", priz - 1).commit();
		}
	}
}
