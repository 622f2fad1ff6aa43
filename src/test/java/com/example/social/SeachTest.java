/*
 * Tests the link list that Seach fetches page by page in its searchTask, reached from the task
 * menu's "Задания" row through MenuTest's helpers. loaded polls that task until FINISHED and fails
 * after twenty seconds. Tests cover the first page, the search button that replaces the list, the
 * next page on scrolling to the end, and opening links while counting done tasks in "myd".
 */
package com.example.social;

import static com.example.social.MenuTest.items;
import static com.example.social.MenuTest.list;
import static com.example.social.MenuTest.next;
import static com.example.social.MenuTest.prefs;
import static com.example.social.MenuTest.tap;
import static com.example.social.MenuTest.tasksFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.dralevik.android.R;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The link list, loaded from the stand-in site that the build starts, reached from the menus. */
@RunWith(RobolectricTestRunner.class)
public class SeachTest {

	static Seach loaded(Seach search) throws InterruptedException {
		long end = System.currentTimeMillis() + 20000;
		// Each pass idles the main looper so posted results run and sleeps 10 ms so the background
		// work can go on; the deadline turns a hang into a failure.
		while (search.searchTask.getStatus() != AsyncTask.Status.FINISHED) {
			assertTrue("the page did not load", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		// After FINISHED, 100 ms of looper time runs work posted for later so the rows reach the
		// adapter.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		return search;
	}

	static Seach linksFor(String network, String category) throws Exception {
		menu3 tasks = tasksFor(network, category);
		tap(tasks, "Задания");
		return loaded(next(tasks, Seach.class));
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	static void scrollToEnd(Seach search) {
		// Selecting the last row, then calling the scroll listener with SCROLL_STATE_IDLE
		// directly, acts as a scroll that stops at the list's end.
		list(search).setSelection(list(search).getCount() - 1);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		search.onScrollStateChanged(list(search), AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	@Test
	public void list_showsTheFirstPageOfTheCategory() throws Exception {
		Seach search = linksFor("ВКонтакте", "Накрутка друзей");
		assertEquals(Arrays.asList("Анна Смирнова", "Иван Петров", "Мария Кузнецова", "Олег Соколов",
				"Елена Попова"), items(search));
		View row = list(search).getAdapter().getView(1, null, list(search));
		assertEquals("Мужской", text(row, R.id.textView2));
		assertEquals("12.05.2014", text(row, R.id.textView3));
		// With a full first page of five rows the search button stays hidden.
		assertEquals(View.INVISIBLE, search.findViewById(R.id.button1).getVisibility());

		// Without extras the list is the one of ВКонтакте / Накрутка друзей.
		Seach fallback = loaded(Robolectric.buildActivity(Seach.class).setup().get());
		assertEquals(items(search), items(fallback));
	}

	@Test
	public void searchButton_showsOnFewRowsOrNoSiteAndReloads() throws Exception {
		Seach groups = linksFor("ВКонтакте", "Накрутка групп");
		// This category's page leaves the list hidden and the button shown.
		assertEquals(View.INVISIBLE, list(groups).getVisibility());
		assertEquals(View.VISIBLE, groups.findViewById(R.id.button1).getVisibility());

		String port = System.getProperty("http.proxyPort");
		// Pointing HTTP at port 1 makes the request fail; the finally restores the old port so
		// later loads reach the site.
		System.setProperty("http.proxyPort", "1");
		Seach search;
		try {
			search = linksFor("ВКонтакте", "Накрутка друзей");
		} finally {
			System.setProperty("http.proxyPort", port);
		}
		assertEquals(View.INVISIBLE, list(search).getVisibility());
		View button = search.findViewById(R.id.button1);
		assertEquals(View.VISIBLE, button.getVisibility());

		// The button starts a new load; with the port restored it fills and shows the list and
		// hides the button.
		button.performClick();
		loaded(search);
		assertEquals(View.VISIBLE, list(search).getVisibility());
		assertEquals(View.INVISIBLE, button.getVisibility());
		assertEquals(5, items(search).size());
	}

	@Test
	public void nextPage_appendsUntilTheSiteSaysFalse() throws Exception {
		Seach search = linksFor("ВКонтакте", "Накрутка друзей");
		scrollToEnd(search);
		// get() blocks the test thread until the background work returns, without running the main
		// looper.
		search.searchTask.get();
		// Until the page is shown, the attached adapter keeps the rows that the list was told of.
		assertEquals(5, list(search).getAdapter().getCount());
		loaded(search);
		// 5 + 2 = 7 rows; page two was the last, so scrolling to the end again starts no task:
		// searchTask stays the same object and the count stays 7.
		assertEquals(7, items(search).size());
		assertEquals("Ольга Новикова", items(search).get(6));

		AsyncTask<?, ?, ?> last = search.searchTask;
		scrollToEnd(search);
		assertSame(last, search.searchTask);
		assertEquals(7, items(search).size());
	}

	@Test
	public void openLink_inTheNetworksAppCountingEachRowOnce() throws Exception {
		Seach search = linksFor("ВКонтакте", "Накрутка друзей");
		// Tapping row 2 opens its link with ACTION_VIEW aimed at the network's app package and
		// raises the done count from 0 to 1.
		list(search).performItemClick(null, 2, 2);
		Intent view = shadowOf(search).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("com.vkontakte.android", view.getPackage());
		assertEquals("https://vk.com/id103", view.getDataString());
		assertEquals(1, prefs("myd").getInt("don", -1));

		// A second tap on the same row leaves the count at 1: each row counts once.
		list(search).performItemClick(null, 2, 2);
		assertEquals(1, prefs("myd").getInt("don", -1));

		// Without the app the store's page for it opens.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.vkontakte.android"));
		ResolveInfo store = new ResolveInfo();
		store.activityInfo = new ActivityInfo();
		store.activityInfo.packageName = "com.android.vending";
		store.activityInfo.name = "Store";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(market, store);
		list(search).performItemClick(null, 3, 3);
		assertEquals(market.getData(), shadowOf(search).getNextStartedActivity().getData());
		assertEquals(2, prefs("myd").getInt("don", -1));
	}
}
