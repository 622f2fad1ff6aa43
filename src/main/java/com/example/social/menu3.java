/*
 * Shows a three-item menu and branches on the text of the tapped label. One branch opens Add once
 * a stored task counter exceeds 5, and otherwise shows a dialog with the number of tasks still
 * needed. Another branch offers an ad in exchange for a stored bonus value, and the rest open
 * Seach. The network and category extras received at creation are forwarded along with the tapped
 * label. The task counter and the bonus live in two SharedPreferences files that are reread on
 * every tap, so the fields only mirror storage between taps.
 */
package com.example.social;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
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
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.jirbo.adcolony.AdColony;
import com.jirbo.adcolony.AdColonyVideoAd;
import com.dralevik.android.R;

import java.io.IOException;

public class menu3 extends Activity {

	ListView menuList;
	Intent intent3;

	private EasyTracker easyTracker;
	private InterstitialAd interstitialAd;

	/**
	 * offerBonus is 1 while the bonus dialog may still be offered and drops to 0 once an
	 * interstitial is actually shown; donateCount and prizeCount hold values read from
	 * preferences.
	 */
	int offerBonus,donateCount, prizeCount;
	SharedPreferences sPref;

	AlertDialog bonusAlert, taskAlert;
	AlertDialog.Builder bonusDialogBuilder, taskDialogBuilder;

	String network, category;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		// Получение доп. данных
		Intent intent = getIntent();

		// Either extra is null when the launching intent omits it, and that null is forwarded
		// unchanged to the next screen.
		network = intent.getStringExtra("np");

		category = intent.getStringExtra("vkp");

		// Присоединяение макета
		setContentView(R.layout.klav);

		// Any failure while building or loading the interstitial is swallowed; displayInterstitial
		// wraps its own calls in a catch, so a missing ad only means no interstitial appears.
		try {

			// Построение и загрузка объявлений для полноэкранной рекламы
			interstitialAd = new InterstitialAd(this);
			interstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
			
			AdRequest adRequest = new AdRequest.Builder().build();

			interstitialAd.loadAd(adRequest);

		} catch (Exception e) {
		}

		easyTracker = EasyTracker.getInstance(this);

		easyTracker.send(MapBuilder.createEvent("action", "name", "menu3", null)
				.build());

		// Reset on every creation, so the bonus offer returns each time the activity is recreated.
		offerBonus = 1;

		// Присоединяение ассортимента и настройка слушателя
		menuList = (ListView) findViewById(R.id.listView1);

		// The click handler matches these labels as text. Changing an entry in MENU_ITEMS changes
		// which screen opens.
		MyArrayAdapter adapter = new MyArrayAdapter(this, MENU_ITEMS);

		menuList.setAdapter(adapter);

		menuList.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> menuList, View itemClicked,
					int position, long id) {
				
				//Извлекаем на нажатие текст
				String choice = menuList.getAdapter().getItem(position).toString();
				
				//Выгрузка сохранённых данных
				
				loaded();
				
				// Both counters are reread from storage rather than taken from the fields, because
				// the bonus dialog writes the bonus value only to preferences.
				loadpriz();
				
				//При условии обнуления счетчика действий, а также существования бонуса ...
				
				if (donateCount == 0 && prizeCount > 0) {
					
					donateCount = 1;
					
					saved(donateCount);
					
				}
				//Если выбрано включение накрутки
				if (choice == "Включить накрутку") {
					
					//И счетчик продействий больше 5, выполняем переход на "Добавление"
					if (donateCount > 5) {
						
						intent3 = new Intent(menu3.this, Add.class);
						
						intent3.putExtra("np", network);
						
						intent3.putExtra("vkp", category);
						
						intent3.putExtra("dbor", choice);
						
						startActivity(intent3);
						
					} else {
						
						//Если меньше - блок ограничения
						
						if (donateCount < 0) {
							
							donateCount = 0;
							
						} else if (donateCount > 5) {
							
							donateCount = 5;
							
						}
						
						//Вызываем Диалоговое окно с указанием, еще требуемых действий
						
						taskDialogBuilder = new AlertDialog.Builder(menu3.this);

						taskDialogBuilder.setCancelable(false);
						
						// Remaining tasks are 6 minus the counter: a counter of 2 shows 4, and a
						// negative counter clamped to 0 above shows 6.
						taskDialogBuilder.setMessage("Выполните задания: "
								+ (6 - donateCount));
						
						taskDialogBuilder.setPositiveButton("Ок",
								new DialogInterface.OnClickListener() {
									// The button only dismisses the dialog, which
									// setCancelable(false) makes the only way to close it.
									public void onClick(DialogInterface dialog,
											int id) { 
										
									}
								});

						taskAlert = taskDialogBuilder.create();
						
						taskAlert.show();

					}

				} else {
					
					//Если выбран бонус, а реклама уже была показана,то ничего не делаем
					
					if (choice == "Получить бонус") {
						
						// Once an interstitial has been shown, offerBonus is 0 and this tap does
						// nothing.
						if (offerBonus == 1) {
							//Если нет - показываем диалог, который ссылается на просмотр рекламы
							bonusDialogBuilder = new AlertDialog.Builder(
									menu3.this);

							bonusDialogBuilder.setCancelable(false);
							
							bonusDialogBuilder
									.setMessage("Бонус: Вам нужно выполнять меньше заданий на следующие 6 накруток. Чтобы получить бонус, посмотрите нашу рекламу!");
							
							bonusDialogBuilder.setPositiveButton("Ок",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {

											// The bonus is stored before any ad plays, so it is
											// kept even when neither AdColony nor the interstitial
											// has an ad ready.
											savepriz(6);

											AdColonyVideoAd ad = new AdColonyVideoAd();
											
											// An AdColony video is tried first, and the AdMob
											// interstitial serves as the fallback.
											if (ad.isReady())
												ad.show();
											else {
												
												displayInterstitial();
												
											}

										}
									});

							bonusAlert = bonusDialogBuilder.create();
							
							bonusAlert.show();

						}
					} else {
						
						//Отправляем данные на "поиск"
						
						intent3 = new Intent(menu3.this, Seach.class);
						
						intent3.putExtra("np", network);
						
						intent3.putExtra("vkp", category);
						
						intent3.putExtra("dbor", choice);
						
						startActivity(intent3);
					}
					
				}

			}
		});

	}

	// Получение рекламного идентификатора
	public void getIdThread() throws IllegalStateException, GooglePlayServicesRepairableException {

		AdvertisingIdClient.Info adInfo = null;
		try {
			adInfo = AdvertisingIdClient.getAdvertisingIdInfo(getBaseContext());

		}

		catch (IOException e) {
			// Ошибка связи с Google Play сервисами
		} 
		catch (GooglePlayServicesNotAvailableException e) {
			// Play-службы, которые необходимы для AdvertisingIdClient недоступны
		}

		// adInfo stays null after an IOException or unavailable Play Services, and the method
		// returns without reading it.
		if (adInfo == null) {
			return;
		}

		adInfo.getId();
		adInfo.isLimitAdTrackingEnabled();

	}

	//Показ полноэкранной рекламы
	

	public void displayInterstitial() {
		
		try {
			
			if (interstitialAd.isLoaded()) {
				
				interstitialAd.show();
				
				// Cleared only after show is called on a loaded ad, so an interstitial that has
				// not finished loading leaves the bonus offer open.
				offerBonus = 0;
				
			}
			
		} catch (Exception e) {
		}

	}

	//Заполнение массива данными ассортимента меню
	
	static final String[] MENU_ITEMS = new String[] { "Задания",
			"Включить накрутку", "Получить бонус" };

	@Override
	public void onPause() {
		super.onPause();

		// AdColony is paused and resumed in step with this activity's own lifecycle.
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

		// Matching activityStart and activityStop calls bracket this screen's visible period for
		// analytics.
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();

		EasyTracker.getInstance(this).activityStop(this);
	}

	//Сохранение значения задания в память
	
	void saved(int d) {
		
		// Updates the field and the "don" key in the "myd" file together; commit writes
		// synchronously, here on the UI thread during a tap.
		donateCount = d;
		
		sPref = getSharedPreferences("myd", MODE_PRIVATE);
		
		Editor ed = sPref.edit();
		
		ed.putInt("don", donateCount);
		
		ed.commit();
		
 	}
	
	//Выгрузка значения задания из памяти

	void loaded() {
		
		sPref = getSharedPreferences("myd", MODE_PRIVATE);
		
		// A missing key reads as 0, the same as a fresh install, which keeps Add locked until the
		// counter exceeds 5.
		donateCount = sPref.getInt("don", 0);
		
	}
	
	//Сохранение значения бонуса
  
	void savepriz(int d) {
			
			sPref = getSharedPreferences("fpriz", MODE_PRIVATE);
			
			Editor ed = sPref.edit();
			
			// The bonus sits in its own preferences file, apart from the task counter.
			ed.putInt("fizs", d);
			
			ed.commit();
			
	}

	//Выгрузка значения бонуса
	
	void loadpriz() {
			
			sPref = getSharedPreferences("fpriz", MODE_PRIVATE);
			
			// A missing key reads as 0, which means no bonus applies.
			prizeCount = sPref.getInt("fizs",0);
			
	}
}
