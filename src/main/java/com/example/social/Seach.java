/*
 * Shows a paged list of links for a network and category taken from the "np" and "vkp" intent
 * extras. It maps that pair to a list id, fetches pages from a server with Jsoup in a background
 * AsyncTask, and feeds the parsed anchors and h6/h5 texts to a Display adapter. Scrolling to the
 * last row loads the next page, and the button restarts from page 1. Tapping a row opens its href
 * in the matching app, falling back to store pages, and the first tap on each item bumps a count
 * persisted in SharedPreferences. The activity and NewThread share the result lists, page,
 * morePages, loadingMore and doc.
 */
package com.example.social;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.jirbo.adcolony.AdColony;
import com.dralevik.android.R;

import java.io.IOException;
import java.util.ArrayList;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Implements OnScrollListener only so onScrollStateChanged can start the next page load.
 */
public class Seach extends Activity implements AbsListView.OnScrollListener{
	String category;
	/**
	 * List id sent as the "ist" query parameter; chosen once in onCreate from network and
	 * category.
	 */
	String token;
	/**
	 * Text of the last h4 element on the latest page; paging continues only while it equals
	 * "true".
	 */
	String morePages;
	/**
	 * The page number and token are appended to this. For example, page 2 with token "likes"
	 * requests ?pag=2&ist=likes.
	 */
	static String website_url;
	private ListView listView;
	/**
	 * Document from the latest fetch; NewThread sets it to null on an IOException so onPostExecute
	 * skips the rebuild.
	 */
	Document doc;
	NewThread searchTask;
	Button searchButton;
	Boolean inProgress;
	/**
	 * Running count of first taps, loaded from preferences "myd" key "don" and written back by
	 * saved.
	 */
	int donate;
	private ProgressDialog progressDialog;
	SharedPreferences sPref;
	private View.OnClickListener buttonClickListener;
	int page;
	private EasyTracker easyTracker;
	private AdView adView;
	String network;
	ArrayAdapter<String> adapter;
	/**
	 * Set while a fetch is pending so scroll events cannot queue a second NewThread.
	 */
	Boolean loadingMore;
	int scrollPosition;

	/**
	 * Every anchor adds one entry to both titleList and hrefList, so the same index in each refers
	 * to the same link.
	 */
	public ArrayList<String> titleList;
	/**
	 * Texts of h6 elements, passed to Display with the titles.
	 */
	public ArrayList<String> polList;
	public ArrayList<String> hrefList;
	/**
	 * Texts of h5 elements, also passed to Display.
	 */
	public ArrayList<String> dateList;
	/**
	 * Item strings already tapped since the last reset; keeps a repeated tap from counting twice.
	 */
	public ArrayList<String> goodList;
	 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Failures are swallowed; the title feature must be requested before setContentView, which
		// is why this comes first.
		try{
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		}catch(Exception e){}
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.klav);
		titleList = new ArrayList<String>(32);
		hrefList = new ArrayList<String>(32);
		polList = new ArrayList<String>(32);
		dateList = new ArrayList<String>(32);
		goodList= new ArrayList<String>(32);
		doc=null;
		website_url="http://sample-site.example/test?pag=";
		
		listView = (ListView) findViewById(R.id.listView1);
		searchButton = (Button) findViewById(R.id.button1);
		inProgress=false;
		// Paging state: page is the next one to fetch, morePages "true" allows more pages, and
		// scrollPosition is the row to scroll back to after a reload.
		page=1;
		morePages="true";
		loadingMore=false;
		scrollPosition=0;
		titleList.clear();
		hrefList.clear();
		polList.clear();
		dateList.clear();
		goodList.clear();
		
		// Must run before any tap so that saved(donate+1) builds on the stored count instead of on
		// 0.
		loaded();
		final Intent intent = getIntent();
		network = intent.getStringExtra("np");
		category = intent.getStringExtra("vkp");

		// With no extras, the defaults behave like the first network's friends category, which
		// maps to token "vk".
		if(network==null){ 
			network="ВКонтакте";
			
		}

		if(category==null){ 
			category="Накрутка друзей";
			
		}
		
		easyTracker = EasyTracker.getInstance(this);
		easyTracker.send(MapBuilder.createEvent("action",     // Event category (required)
				"name",  // Event action (required)
				"Seach "+network+" "+category,   // Event label
				null)            // Event value
				.build()
				);
		
		// Maps the network and category to the list id requested from the server
		if(network.equals("ВКонтакте")){
			if(category.equals("Накрутка друзей"))token="vk"; 
			else if(category.equals("Накрутка подписчиков"))token="podpi";
			else if(category.equals("Накрутка групп"))token="groups"; 
			else if(category.equals("Накрутка лайков"))token="likes";
			else if(category.equals("Накрутка репостов"))token="posts";
			else if(category.equals("Накрутка опросов"))token="votes";
			else if(category.equals("Накрутка комментариев"))token="comments";
			else if(category.equals("Накрутка сообщений"))token="mms";
			else if(category.equals("Накрутка просмотров"))token="promo";
		}
		else if(network.equals("Одноклассники")){
			if(category.equals("Накрутка друзей"))token="odnoklassniki"; 
			else if(category.equals("Накрутка групп"))token="odgroups";
		}
		else if(network.equals("FaceBook")){
			if(category.equals("Накрутка друзей"))token="facebook"; 
			else if(category.equals("Накрутка групп"))token="facegr";
		}
		else if(network.equals("Skype")){
			if(category.equals("Накрутка друзей"))token="skype"; 
			else if(category.equals("Накрутка знакомств"))token="skypezn";
		}
		else if(network.equals("YouTube")){
			if(category.equals("Накрутка подписчиков"))token="youtube"; 
			else if(category.equals("Накрутка просмотров"))token="watchs";
			else if(category.equals("Накрутка лайков"))token="likeview";
		}
		else if(network.equals("Twitter")){
			if(category.equals("Накрутка читателей"))token="twitter"; 
			else if(category.equals("Накрутка ретвитов"))token="twitnyt";
		}
		else if(network.equals("Instagram")){
			if(category.equals("Накрутка лайков"))token="inst"; 
			else if(category.equals("Накрутка комментариев"))token="inscom";
			else if(category.equals("Накрутка подписчиков"))token="inspod";
		}
		else if(network.equals("Спрашивай")){
			if(category.equals("Накрутка вопросов"))token="spr"; 
			else if(category.equals("Накрутка подписчиков"))token="sprpod";
			else if(category.equals("Накрутка лайков"))token="sprlike";
		}
		else if(network.equals("Ask")){
			if(category.equals("Накрутка вопросов"))token="ask"; 
			else if(category.equals("Накрутка подписчиков"))token="askcom";
			else if(category.equals("Накрутка лайков"))token="asklike";
		}
		else{
			token="vk";
		}
		
		// Dialog is dismissed by NewThread.onPostExecute; show failures are ignored so the fetch
		// still starts.
		try{
		progressDialog = ProgressDialog.show(Seach.this, "sample-site.example",
				"Search");
		}catch(Exception e){}
		searchTask = new NewThread();
		searchTask.execute();
		
		// The button is shown only after a failed or too-short load. A click resets paging to page
		// 1, empties the lists and fetches again.
		buttonClickListener = new View.OnClickListener() {
			public void onClick(View v) {
				int id = v.getId();
				switch(id) {
				case R.id.button1:
					searchButton.setVisibility(android.view.View.INVISIBLE);
					listView.setVisibility(android.view.View.VISIBLE);
					
					try{
					progressDialog = ProgressDialog.show(Seach.this,
							"sample-site.example", "Search");
					}catch(Exception e){}
					page=1;
					scrollPosition=0;
					morePages="true";
					titleList.clear();hrefList.clear();polList.clear();dateList.clear();
					goodList.clear();
					searchTask = new NewThread();
					searchTask.execute();	
					break;
				}
			}
		};
		searchButton.setOnClickListener(buttonClickListener);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			public void onItemClick(AdapterView<?> parent, View itemClicked, int position,
					long id) {

				// The row's adapter item as text is the key used for duplicate-tap detection.
				String s=listView.getAdapter().getItem(position).toString();


				// Linear scan of goodList. For example, tapping the same item twice adds it once
				// and raises donate once, until the button clears goodList.
				Boolean firstTap = true;
				for(int i=0;i<goodList.size();i++){ 
					String tapped=goodList.get(i);
					if(s.equals(tapped)) {firstTap=false;break;}
				}
				if(firstTap)goodList.add(s);


				if(network.equals("ВКонтакте")){
					try {
						// The count is saved before startActivity, so it still rises when the app
						// is missing and a store fallback opens instead.
						if(firstTap)saved(donate+1);
						Intent intent_vk = new Intent("android.intent.action.VIEW");
						// Limits the intent to that package. If it is not installed, startActivity
						// throws ActivityNotFoundException, which tries the market URI and then
						// the web store URL.
						intent_vk.setPackage("com.vkontakte.android");
						intent_vk.setData(Uri.parse(hrefList.get(position))); 
						startActivity(intent_vk); 
					}  catch (ActivityNotFoundException anfe) {
						try{
							startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=com.vkontakte.android")));
						}catch(ActivityNotFoundException anfe2) {
							startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=com.vkontakte.android")));
						}}}              
				else if(network.equals("Одноклассники")){
					try {
						if(firstTap)saved(donate+1);
						Intent intent_ok = new Intent("android.intent.action.VIEW");
						intent_ok.setPackage("ru.ok.android");
						intent_ok.setData(Uri.parse(hrefList.get(position))); 
						startActivity(intent_ok); 
					}  catch (ActivityNotFoundException anfe) {
						try{
							startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=ru.ok.android")));
						}catch(ActivityNotFoundException anfe2) {
							startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=ru.ok.android")));
						}}}
				else if(network.equals("FaceBook")){
					try {
						if(firstTap)saved(donate+1);
						// No package is set here, so any handler for the href may open it.
						startActivity(new Intent("android.intent.action.VIEW", Uri.parse(hrefList.get(position))));
					}  catch (ActivityNotFoundException anfe) {
						try{
							startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=com.facebook.katana")));
						}catch(ActivityNotFoundException anfe2) {
							startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=com.facebook.katana")));
						}}}
				else if(network.equals("Skype")){
					try {
						if(firstTap)saved(donate+1);
						Intent intent_sk = new Intent("android.intent.action.VIEW");
						intent_sk.setPackage("com.skype.raider");
						intent_sk.setData(Uri.parse(hrefList.get(position))); 
						startActivity(intent_sk); 
					}  catch (ActivityNotFoundException anfe) {
						try{
							startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=com.skype.raider")));
						}catch(ActivityNotFoundException anfe2) {
							startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=com.skype.raider")));
						}}}
				else if(network.equals("YouTube")){
					try {
						if(firstTap)saved(donate+1);
						Intent intent_yt = new Intent("android.intent.action.VIEW");
						intent_yt.setPackage("com.google.android.youtube");
						intent_yt.setData(Uri.parse(hrefList.get(position))); 
						startActivity(intent_yt); 
					}  catch (ActivityNotFoundException anfe) {
						try{
							startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=com.google.android.youtube")));
						}catch(ActivityNotFoundException anfe2) {
							startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=com.google.android.youtube")));
						}}}
				else if(network.equals("Twitter")){
					try {
						if(firstTap)saved(donate+1);
						Intent intent_tw = new Intent("android.intent.action.VIEW");
						intent_tw.setPackage("com.twitter.android");
						intent_tw.setData(Uri.parse(hrefList.get(position))); 
						startActivity(intent_tw); 
					}  catch (ActivityNotFoundException anfe) {
						try{
							startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=com.twitter.android")));
						}catch(ActivityNotFoundException anfe2) {
							startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=com.twitter.android")));
						}}}                    
				else if(network.equals("Instagram")){
					try {
						if(firstTap)saved(donate+1);
						// Returns null when the app is not installed, so the else branch opens the
						// store without an exception. The outer catch covers a failure to start
						// the named component.
						Intent instIntent = getPackageManager().getLaunchIntentForPackage("com.instagram.android");
						if (instIntent != null) {
							instIntent.setComponent(new ComponentName("com.instagram.android", "com.instagram.android.activity.UrlHandlerActivity"));
							instIntent.setData(Uri.parse(hrefList.get(position)));
							startActivity(instIntent);
						} else {
							try{
								startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=com.instagram.android")));
							}catch(ActivityNotFoundException anfe2) {
								startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=com.instagram.android")));
							}
						}
					}  catch (ActivityNotFoundException anfe) {
						try{
							startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=com.instagram.android")));
						}catch(ActivityNotFoundException anfe2) {
							startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=com.instagram.android")));
						}}}
				else if(network.equals("Спрашивай")){
					try {
						if(firstTap)saved(donate+1);
						Intent intent_sp = new Intent("android.intent.action.VIEW");
						intent_sp.setPackage("ru.sprashivai");
						intent_sp.setData(Uri.parse(hrefList.get(position))); 
						startActivity(intent_sp); 
					}  catch (ActivityNotFoundException anfe) {
						try{
							startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=ru.sprashivai")));
						}catch(ActivityNotFoundException anfe2) {
							startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=ru.sprashivai")));
						}}}
				else if(network.equals("Ask")){
					try {
						if(firstTap)saved(donate+1);
						Intent intent_as = new Intent("android.intent.action.VIEW");
						intent_as.setPackage("com.askfm");
						intent_as.setData(Uri.parse(hrefList.get(position))); 
						startActivity(intent_as); 
					}  catch (ActivityNotFoundException anfe) {
						try{
							startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=com.askfm")));
						}catch(ActivityNotFoundException anfe2) {
							startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=com.askfm")));
						}}}

			}

		});

	    listView.setOnScrollListener(this);
	    
	}
	/**
	 * Left empty: paging is driven only by scroll state changes.
	 */
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount){
	}
	
	/**
	 * getAdvertisingIdInfo blocks, so this must be called off the main thread. IO and
	 * Play-services-unavailable errors leave adInfo null and the method returns quietly.
	 */
	public void getIdThread() throws IllegalStateException, GooglePlayServicesRepairableException {
		AdvertisingIdClient.Info adInfo = null;
		try {
			adInfo = AdvertisingIdClient.getAdvertisingIdInfo(getBaseContext());
		} catch (IOException e) {
			
		} catch (GooglePlayServicesNotAvailableException e) {
			
		}
		if (adInfo != null) {
			adInfo.getId();
			adInfo.isLimitAdTrackingEnabled();
		}
	}
	
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Loads the next page once the last item is visible
		if(listView.getLastVisiblePosition() == adapter.getCount() - 1 && morePages.equals("true") && !loadingMore) {
			// Saved so onPostExecute can scroll back after swapping in the new adapter. For
			// example, first visible row 17 becomes setSelection(17). The check above fires with
			// 30 rows when the last visible position is 29.
			scrollPosition=listView.getFirstVisiblePosition();
			try{
				progressDialog = ProgressDialog.show(Seach.this, "sample-site.example", "Search");
				}catch(Exception e){}
			// Set here as well as in onPreExecute, so another state change before the task starts
			// cannot pass the guard.
			loadingMore=true;
			morePages="true";
			searchTask = new NewThread();
			searchTask.execute();
		}
	}
	@Override
	public void onPause() {
		super.onPause();
		AdColony.pause();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		AdColony.resume(this);
	}

	@Override
	public void onStart() {
		super.onStart();
		EasyTracker.getInstance(this).activityStart(this);

	}

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}

	/**
	 * Keeps donate and preference "don" equal; commit writes synchronously before returning.
	 */
	void saved(int count) {
		donate=count;
		sPref = getSharedPreferences("myd", MODE_PRIVATE);
		SharedPreferences.Editor ed = sPref.edit();
		ed.putInt("don", donate);
		ed.commit();
	}

	/**
	 * Reads the stored count, defaulting to 0 on first run.
	 */
	void loaded() {
		sPref = getSharedPreferences("myd", MODE_PRIVATE);
		donate = sPref.getInt("don", 0);
	}

/**
 * Fetches one page: onPreExecute marks loading, doInBackground downloads and parses, and
 * onPostExecute rebuilds the list and advances page on success.
 */
public class NewThread extends AsyncTask<String, Void, String> {
	 
	@Override
	protected void onPreExecute() {
		// Runs on the UI thread before doInBackground, so the flags are set before any network
		// work.
		inProgress=true;
		loadingMore=true;
	}
 
@Override
protected String doInBackground(String... s) {		
	try {
		// Page 3 with token "groups" requests website_url + "3&ist=groups". An IOException skips
		// all parsing below.
		doc = Jsoup.connect(website_url+page+"&ist="+token).get();
		// Appends to copies: the adapter still attached wraps the old lists until onPostExecute
		// replaces it.
		titleList = new ArrayList<String>(titleList);
		hrefList = new ArrayList<String>(hrefList);
		polList = new ArrayList<String>(polList);
		dateList = new ArrayList<String>(dateList);
		// Anchors are taken in document order. Each page's links are appended after the earlier
		// pages', so list positions continue across pages.
		Elements elements = doc.select("a[href]");
		for (Element el : elements) {
			titleList.add(el.text());
			hrefList.add(el.attr("href"));
		}
		// h6 and h5 texts accumulate separately, so their counts need not match the title count.
		Elements elem_pol = doc.select("h6");
			for (Element el_po : elem_pol) {
				polList.add(el_po.text());
			}
			Elements elem_data = doc.select("h5");
			for (Element data : elem_data) {
				dateList.add(data.text());
			}
			Elements elem_more = doc.select("h4");
			// Only the last h4 survives the loop. With no h4 on the page, morePages keeps its
			// previous value.
			for (Element data : elem_more) {
				morePages=data.text();
			}
	 
		   } catch (IOException e) {
		    	inProgress=false;
		    	loadingMore=false;
		    	// A null doc makes onPostExecute skip the rebuild and leave page unchanged, so
		    	// the same page is requested next time.
		    	doc=null;
		    	try{
		    		// On a failed first load, the list is hidden and the restart button shown. The
		    		// try guards the null adapter and view calls.
		    		if((titleList.size()<3)||(listView.getCount()<3)||(adapter==null)){
		    			listView.setVisibility(android.view.View.INVISIBLE);
		       			searchButton.setVisibility(android.view.View.VISIBLE);
		       		}
		    	}catch(Exception ex){}
		   }
		   // The result is unused: success or failure is signalled through doc.
		   return null;
	}
 
@Override
protected void onPostExecute(String result) {
// doc is non-null only when this run's download succeeded.
if(doc!=null)
	{
	// A null morePages is treated as the end of the list.
	if(morePages==null)morePages="false";
	// A page yielding fewer than three titles builds no adapter and does not advance page.
	if(titleList.size()>2){
		// Display receives titles, h6 and h5 texts; hrefs stay in hrefList for the tap handler.
		adapter = new Display(Seach.this, titleList, polList, dateList);
		if (adapter != null) {
			try{
				listView.setAdapter(adapter);
			}catch(Exception e){}
			// page advances only after a successful page with at least three titles, so a failed
			// or short page is requested again next time.
			page++;
			// Restores the position saved before the load; 0 after the button reset.
			listView.setSelection(scrollPosition);
		}
	}
}
	try {
		// Guarded because the dialog may never have been shown if ProgressDialog.show failed.
		if (progressDialog!=null&&progressDialog.isShowing()) {
		   progressDialog.dismiss();
		}
  	 }catch(Exception e){}
	
	
    // Clearing the flag lets the next scroll to the end start another page.
    loadingMore = false;
	inProgress=false;
	try{
	// With fewer than three titles or rows, or no adapter yet, the list is hidden and the button
	// shown so the user can restart from page 1.
	if((titleList.size()<3)||(listView.getCount()<3)||(adapter==null)){
		listView.setVisibility(android.view.View.INVISIBLE);
		searchButton.setVisibility(android.view.View.VISIBLE);
		searchTask.cancel(true);
			}
	}catch(Exception e){}
	try{
		searchTask.cancel(true);
	}catch(Exception e){}
}
}
	}
