/*
 * Drives the menus under Robolectric as a user would: launch starts the package's launcher
 * activity, tap clicks a list row by its text and drains the main looper, and next builds
 * whichever activity was just started, from that recorded intent. Tests chain these through the
 * network, category and task menus and check rows, icons, extras, dialogs and the counters in the
 * "myd" and "fpriz" preference files, which they often set directly before a tap.
 */
package com.example.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dralevik.android.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The menus, from the launcher on, as the manifest joins them. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	/** Starts the manifest's launcher activity, as the home screen does. */
	static menu1 launch() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// The class comes from the launch intent's component, so the cast on the next line fails
		// if the manifest's launcher is not menu1.
		Class<? extends Activity> type = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		// setup() runs create, start and resume, so views and adapter exist on return.
		return (menu1) Robolectric.buildActivity(type, launch).setup().get();
	}

	/** Builds the activity that the given one has just started. */
	static <T extends Activity> T next(Activity from, Class<T> type) {
		// Each call consumes one recorded intent; with none recorded it returns null and the next
		// line throws.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	static ListView list(Activity activity) {
		return (ListView) activity.findViewById(R.id.listView1);
	}

	static List<String> items(Activity activity) {
		List<String> items = new ArrayList<String>();
		for (int i = 0; i < list(activity).getCount(); i++) {
			items.add(list(activity).getItemAtPosition(i).toString());
		}
		return items;
	}

	static void tap(Activity activity, String item) {
		// indexOf matches whole row text and takes the first match; a missing item fails with the
		// full list shown.
		int position = items(activity).indexOf(item);
		if (position < 0) {
			fail(item + " not in " + items(activity));
		}
		// No row view is passed and the position doubles as the id; idling afterwards runs work
		// the listener posted, such as starting an activity or showing a dialog.
		list(activity).performItemClick(null, position, position);
		shadowOf(Looper.getMainLooper()).idle();
	}

	static int icon(Activity activity, int position) {
		// A fresh row is built with a null convertView, so icon checks do not depend on rows laid
		// out on screen.
		ImageView logo = (ImageView) list(activity).getAdapter().getView(position, null, list(activity)).findViewById(R.id.logo);
		return shadowOf(logo.getDrawable()).getCreatedFromResId();
	}

	static SharedPreferences prefs(String name) {
		return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	static menu3 tasksFor(String network, String category) throws Exception {
		menu1 networks = launch();
		tap(networks, network);
		menu2 categories = next(networks, menu2.class);
		tap(categories, category);
		return next(categories, menu3.class);
	}

	static String dialogMessage() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		return shadowOf(dialog).getMessage().toString();
	}

	@Test
	public void start() throws Exception {
		menu1 networks = launch();
		assertEquals(Arrays.asList("ВКонтакте", "Одноклассники", "FaceBook", "Skype", "YouTube",
				"Twitter", "Instagram", "Спрашивай", "Ask"), items(networks));
		assertEquals(R.drawable.twitter, icon(networks, 5));
		assertEquals(R.drawable.ask, icon(networks, 8));

		tap(networks, "Twitter");
		menu2 twitter = next(networks, menu2.class);
		assertEquals("Twitter", twitter.np);
		assertEquals(Arrays.asList("Накрутка читателей", "Накрутка ретвитов"), items(twitter));
	}

	@Test
	public void categories_perNetworkResetTasksAndOpenTheTaskMenu() throws Exception {
		// Presetting 4 shows, at the assertion below, that opening a category menu resets the done
		// count to 0.
		prefs("myd").edit().putInt("don", 4).commit();
		menu1 networks = launch();
		tap(networks, "YouTube");
		menu2 youtube = next(networks, menu2.class);
		assertEquals(Arrays.asList("Накрутка подписчиков", "Накрутка просмотров", "Накрутка лайков"), items(youtube));
		assertEquals(R.drawable.ic2, icon(youtube, 0));
		assertEquals(R.drawable.watch, icon(youtube, 1));
		assertEquals(R.drawable.like, icon(youtube, 2));
		assertEquals(0, prefs("myd").getInt("don", -1));

		tap(youtube, "Накрутка просмотров");
		menu3 tasks = next(youtube, menu3.class);
		assertEquals("YouTube", tasks.network);
		assertEquals("Накрутка просмотров", tasks.category);
		assertEquals(Arrays.asList("Задания", "Включить накрутку", "Получить бонус"), items(tasks));

		tap(networks, "ВКонтакте");
		assertEquals(9, items(next(networks, menu2.class)).size());
	}

	@Test
	public void tasks_openTheLinkList() throws Exception {
		menu3 tasks = tasksFor("Skype", "Накрутка знакомств");
		tap(tasks, "Задания");
		Intent search = shadowOf(tasks).getNextStartedActivity();
		assertEquals(Seach.class.getName(), search.getComponent().getClassName());
		assertEquals("Skype", search.getStringExtra("np"));
		assertEquals("Накрутка знакомств", search.getStringExtra("vkp"));
		assertEquals("Задания", search.getStringExtra("dbor"));
	}

	@Test
	public void enableBoost_needsSixTasksThenOpensAdd() throws Exception {
		menu3 tasks = tasksFor("ВКонтакте", "Накрутка лайков");
		// With 2 done the dialog asks for 4 more, six minus two, and no activity starts.
		prefs("myd").edit().putInt("don", 2).commit();
		tap(tasks, "Включить накрутку");
		assertEquals("Выполните задания: 4", dialogMessage());
		assertNull(shadowOf(tasks).getNextStartedActivity());

		// A stored bonus with no tasks done counts as one task.
		prefs("myd").edit().putInt("don", 0).commit();
		// Worked case: done 0 with 6 in "fizs" raises done to 1, so the dialog asks for 5.
		prefs("fpriz").edit().putInt("fizs", 6).commit();
		tap(tasks, "Включить накрутку");
		assertEquals("Выполните задания: 5", dialogMessage());
		assertEquals(1, prefs("myd").getInt("don", -1));

		// At 6 done the Add screen opens; its onCreate sets done to 0 and lowers "fizs" from 6 to
		// 5.
		prefs("myd").edit().putInt("don", 6).commit();
		tap(tasks, "Включить накрутку");
		Add boost = next(tasks, Add.class);
		assertEquals("ВКонтакте", ((TextView) boost.findViewById(R.id.textView1)).getText().toString());
		assertEquals("Накрутка лайков", ((TextView) boost.findViewById(R.id.textView2)).getText().toString());
		assertEquals(0, prefs("myd").getInt("don", -1));
		assertEquals(5, prefs("fpriz").getInt("fizs", -1));
	}

	@Test
	public void bonus_storesSixAndIsOfferedOncePerMenu() throws Exception {
		menu3 tasks = tasksFor("Instagram", "Накрутка лайков");
		tap(tasks, "Получить бонус");
		dialogMessage();
		// Accepting the bonus dialog stores 6 in "fizs" once the looper has run the click.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(6, prefs("fpriz").getInt("fizs", 0));

		// The interstitial has shown: no second bonus dialog on this menu.
		ShadowAlertDialog.reset();
		// reset() clears the latest dialog, so a null result proves the second tap showed none.
		tap(tasks, "Получить бонус");
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void advertisingId_withoutPlayServicesLeavesTheScreen() throws Exception {
		final menu3 tasks = tasksFor("Ask", "Накрутка вопросов");
		// A one-slot array lets the anonymous thread hand back whatever getIdThread throws, since
		// it can only capture final locals.
		final Throwable[] failure = new Throwable[1];
		// getIdThread runs on its own thread; the test waits up to 20 seconds, then checks that
		// nothing was thrown and the menu still has three rows.
		Thread thread = new Thread() {
			public void run() {
				try {
					tasks.getIdThread();
				} catch (Throwable t) {
					failure[0] = t;
				}
			}
		};
		thread.start();
		thread.join(20000);
		assertNull(failure[0]);
		assertEquals(3, items(tasks).size());
	}
}
