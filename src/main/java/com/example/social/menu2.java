package com.example.social;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.ads.identifier.AdvertisingIdClient.Info;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.jirbo.adcolony.AdColony;
import com.dralevik.android.R;

import java.io.IOException;

public class menu2 extends Activity {

	private AdView adView;
	SharedPreferences sPref;
	String np;
	ListView layoute;
	static final String[] MOBILE_OS = new String[] { 
		 "Накрутка друзей",
		"Накрутка подписчиков", "Накрутка групп", "Накрутка лайков",
		"Накрутка репостов", "Накрутка опросов", "Накрутка комментариев",
		"Накрутка просмотров", "Накрутка сообщений" };
	static final String[] MOBILE_OS2 = new String[] { 
		 "Накрутка друзей", "Накрутка групп" };
	static final String[] MOBILE_OS3 = new String[] { 
		 "Накрутка подписчиков", "Накрутка просмотров",
		"Накрутка лайков" };
	static final String[] MOBILE_OS4 = new String[] { 
		 "Накрутка друзей", "Накрутка знакомств" };
	static final String[] MOBILE_OS5 = new String[] {
		 "Накрутка читателей",
		"Накрутка ретвитов" };
	static final String[] MOBILE_OS6 = new String[] {
		 "Накрутка лайков",
		"Накрутка комментариев", "Накрутка подписчиков" };
	static final String[] MOBILE_OS7 = new String[] { 
		 "Накрутка вопросов", "Накрутка подписчиков", "Накрутка лайков" };

	private EasyTracker easyTracker;
	 
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		Intent intent2 = getIntent();
		np = intent2.getStringExtra("np");
		 
		setContentView(R.layout.klav);
		easyTracker = EasyTracker.getInstance(this);
		easyTracker.send(MapBuilder.createEvent("action",     // Category
			        "name",  // Action
			        "menu2",                // Label
			        null)            // Value
			        .build());
		
		layoute = (ListView) findViewById(R.id.listView1);
		 
		if (np.equals("YouTube"))
			layoute.setAdapter(new MyArrayAdapter(this, MOBILE_OS3));
		else if (np.equals("Одноклассники") || np.equals("FaceBook"))
			layoute.setAdapter(new MyArrayAdapter(this, MOBILE_OS2));
		else if (np.equals("Skype"))
			layoute.setAdapter(new MyArrayAdapter(this, MOBILE_OS4));
		else if (np.equals("Twitter"))
			layoute.setAdapter(new MyArrayAdapter(this, MOBILE_OS5));
		else if (np.equals("Instagram"))
			layoute.setAdapter(new MyArrayAdapter(this, MOBILE_OS6));
		else if (np.equals("Спрашивай") || np.equals("Ask"))
			layoute.setAdapter(new MyArrayAdapter(this, MOBILE_OS7));
		else
			layoute.setAdapter(new MyArrayAdapter(this, MOBILE_OS));
		
		sPref = getSharedPreferences("myd", Context.MODE_PRIVATE);
		Editor ed = sPref.edit();
		ed.putInt("don", 0);
		ed.commit();

		layoute.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemClicked,
					int position, long id) {
				Object listItem = layoute.getAdapter().getItem(position);
				String st = listItem.toString();

				Intent intent2 = new Intent(menu2.this, menu3.class);
				intent2.putExtra("np", np);
				intent2.putExtra("vkp", st);

				startActivity(intent2);

			}
		});

	}

	public void onPause() {
		super.onPause();
		AdColony.pause();

	}

	public void onResume() {
		super.onResume();
		AdColony.resume(this);

	}

	public void getIdThread() throws IllegalStateException,
			GooglePlayServicesRepairableException {

		Info adInfo = null;
		try {
			adInfo = AdvertisingIdClient.getAdvertisingIdInfo(getBaseContext());
		} catch (IOException e) {
		} catch (GooglePlayServicesNotAvailableException e) {
		}
		String id = adInfo.getId();
		final boolean isLAT = adInfo.isLimitAdTrackingEnabled();
	}

	 public void onStart() {
		 
		    super.onStart();
		 
		    EasyTracker.getInstance(this).activityStart(this);
		  }
	 public void onStop() {
		     super.onStop();
		     EasyTracker.getInstance(this).activityStop(this);
		  } }
