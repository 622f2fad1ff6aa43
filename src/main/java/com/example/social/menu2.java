/*
 * Shows a list of category labels chosen by the np string passed in the launching Intent, using
 * MyArrayAdapter for icons. On creation it also resets the don value in the myd preferences to 0
 * and sends one analytics event. Tapping a row starts menu3 with the same np plus the tapped label
 * as vkp. Lifecycle callbacks pause and resume AdColony and bracket the screen with EasyTracker
 * start and stop calls.
 */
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
	ListView listView;
	/**
	 * Label lists shown per platform. Each label also drives the icon lookup in MyArrayAdapter and
	 * is forwarded to menu3 as vkp, so renaming one affects both.
	 */
	static final String[] VKONTAKTE_CATEGORIES = new String[] { 
		 "Накрутка друзей",
		"Накрутка подписчиков", "Накрутка групп", "Накрутка лайков",
		"Накрутка репостов", "Накрутка опросов", "Накрутка комментариев",
		"Накрутка просмотров", "Накрутка сообщений" };
	static final String[] ODNOKLASSNIKI_FACEBOOK_CATEGORIES = new String[] { 
		 "Накрутка друзей", "Накрутка групп" };
	static final String[] YOUTUBE_CATEGORIES = new String[] { 
		 "Накрутка подписчиков", "Накрутка просмотров",
		"Накрутка лайков" };
	static final String[] SKYPE_CATEGORIES = new String[] { 
		 "Накрутка друзей", "Накрутка знакомств" };
	static final String[] TWITTER_CATEGORIES = new String[] {
		 "Накрутка читателей",
		"Накрутка ретвитов" };
	static final String[] INSTAGRAM_CATEGORIES = new String[] {
		 "Накрутка лайков",
		"Накрутка комментариев", "Накрутка подписчиков" };
	static final String[] ASK_CATEGORIES = new String[] { 
		 "Накрутка вопросов", "Накрутка подписчиков", "Накрутка лайков" };

	private EasyTracker easyTracker;
	 
	/**
	 * Requires the launching Intent to carry a non-null np extra, since it is compared with equals
	 * below.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 
		// Window features must be requested before setContentView, so this call has to stay ahead
		// of it.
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
		
		listView = (ListView) findViewById(R.id.listView1);
		 
		// Any np value not listed here, including an unknown one, gets the VKONTAKTE list. For
		// example, np equal to FaceBook yields the two-entry list it shares with the other
		// platform on that branch.
		if (np.equals("YouTube"))
			listView.setAdapter(new MyArrayAdapter(this, YOUTUBE_CATEGORIES));
		else if (np.equals("Одноклассники") || np.equals("FaceBook"))
			listView.setAdapter(new MyArrayAdapter(this, ODNOKLASSNIKI_FACEBOOK_CATEGORIES));
		else if (np.equals("Skype"))
			listView.setAdapter(new MyArrayAdapter(this, SKYPE_CATEGORIES));
		else if (np.equals("Twitter"))
			listView.setAdapter(new MyArrayAdapter(this, TWITTER_CATEGORIES));
		else if (np.equals("Instagram"))
			listView.setAdapter(new MyArrayAdapter(this, INSTAGRAM_CATEGORIES));
		else if (np.equals("Спрашивай") || np.equals("Ask"))
			listView.setAdapter(new MyArrayAdapter(this, ASK_CATEGORIES));
		else
			listView.setAdapter(new MyArrayAdapter(this, VKONTAKTE_CATEGORIES));
		
		// Resets don to 0 each time this screen is created. commit writes synchronously, before
		// the click listener is attached.
		sPref = getSharedPreferences("myd", Context.MODE_PRIVATE);
		Editor ed = sPref.edit();
		ed.putInt("don", 0);
		ed.commit();

		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemClicked,
					int position, long id) {
				// The adapter returns the label string at the tapped position, which becomes the
				// vkp extra alongside the unchanged np.
				String category = listView.getAdapter().getItem(position).toString();

				Intent intent2 = new Intent(menu2.this, menu3.class);
				intent2.putExtra("np", np);
				intent2.putExtra("vkp", category);

				startActivity(intent2);

			}
		});

	}

	public void onPause() {
		super.onPause();
		// AdColony is paused here and resumed in onResume, following this activity's visibility.
		AdColony.pause();

	}

	public void onResume() {
		super.onResume();
		AdColony.resume(this);

	}

	/**
	 * Same advertising-ID read as in the adapters, using the base context. It blocks, so it must
	 * not be called on the main thread, and its results are not kept.
	 */
	public void getIdThread() throws IllegalStateException,
			GooglePlayServicesRepairableException {

		Info adInfo = null;
		try {
			adInfo = AdvertisingIdClient.getAdvertisingIdInfo(getBaseContext());
		} catch (IOException e) {
		} catch (GooglePlayServicesNotAvailableException e) {
		}
		adInfo.getId();
		adInfo.isLimitAdTrackingEnabled();
	}

	 public void onStart() {
		 
		    super.onStart();
		 
		    // activityStart here pairs with activityStop in onStop, so the analytics session
		    // covers exactly the time this screen is started.
		    EasyTracker.getInstance(this).activityStart(this);
		  }
	 public void onStop() {
		     super.onStop();
		     EasyTracker.getInstance(this).activityStop(this);
		  } }
