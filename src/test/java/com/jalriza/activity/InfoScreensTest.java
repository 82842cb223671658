/*
 * Opens each information screen from its tile and checks its list: road news with paging, rescue
 * providers, designated drivers, gas prices by province and the weather forecast. Each test waits
 * for the list adapter before reading rows. Paging is driven by scrollAtEdge, which lays the
 * screen out tall enough for every row to show. It then calls the scroll listener passed in, which
 * for news and drivers is the screen itself.
 */
package com.jalriza.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import android.app.Activity;
import android.app.ListActivity;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.jalriza.ScreenTest;

/** The information screens behind the tools tiles (and the owner-service tile for gas prices). */
public class InfoScreensTest extends ScreenTest {

	@Test
	public void roadNewsPageTwoAfterScrollingToTheEndAndOneItemsFullText() {
		ToolsActivity tools = start(ToolsActivity.class);
		click(tools, R.id.RoadInfor);
		final RoadNewsListActivity news = (RoadNewsListActivity) next(tools);
		final ListView list = (ListView) news.findViewById(R.id.listview);
		waitFor(() -> list.getAdapter() != null);
		// Page 1 of the news has four items, and page 2, checked below, has two.
		assertEquals(4, list.getAdapter().getCount());
		assertEquals("广州大道北施工", row(list.getAdapter(), 0, R.id.road_item_title));

		// After seven scroll rounds with the last row showing, the list is expected to switch to
		// page 2.
		scrollAtEdge(news, list, news, 7);
		waitFor(() -> list.getAdapter().getCount() == 2);
		assertEquals("广深高速缓行", row(list.getAdapter(), 0, R.id.road_item_title));
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		RoadNewsDetailActivity detail = (RoadNewsDetailActivity) next(news);
		assertEquals("广深高速缓行", text(detail, R.id.road_news_detail_title));
		assertTrue(text(detail, R.id.road_news_detail_content).contains("新塘段往深圳方向缓行约三公里"));

		// Back at the top of page 2, page 1 again.
		scrollAtEdge(news, list, news, 7);
		waitFor(() -> list.getAdapter().getCount() == 4);
		assertEquals("广州大道北施工", row(list.getAdapter(), 0, R.id.road_item_title));
	}

	@Test
	public void roadRescueProvidersAndPhones() {
		ToolsActivity tools = start(ToolsActivity.class);
		click(tools, R.id.RoadRescue);
		Activity rescue = next(tools);
		final ListView list = (ListView) rescue.findViewById(R.id.listview);
		waitFor(() -> list.getAdapter() != null);
		assertEquals(3, list.getAdapter().getCount());
		// Non-digits are stripped, so the number matches whatever label or separators the row
		// shows around it.
		assertEquals("95512", row(list.getAdapter(), 1, R.id.emergency_tel).replaceAll("\\D", ""));
	}

	@Test
	public void designatedDriversShortLastPageShowsOnlyItsOwnRows() {
		ToolsActivity tools = start(ToolsActivity.class);
		click(tools, R.id.RepDrive);
		final ReplaceDriveListActivity drivers = (ReplaceDriveListActivity) next(tools);
		final ListView list = (ListView) drivers.findViewById(R.id.listview);
		waitFor(() -> list.getAdapter() != null);
		assertEquals(10, list.getAdapter().getCount());
		assertTrue(row(list.getAdapter(), 1, R.id.replace_drive_provider).contains("安心代驾"));

		// The driver list is checked at once, with no wait. The last page must hold its one row,
		// not the ten of a full page.
		scrollAtEdge(drivers, list, drivers, 7);
		assertEquals(1, list.getAdapter().getCount());
		assertTrue(row(list.getAdapter(), 0, R.id.replace_drive_provider).contains("海珠代驾"));
	}

	@Test
	public void gasPricesForThePickedProvince() {
		OwnerServerActivity owner = start(OwnerServerActivity.class);
		click(owner, R.id.GasPrice);
		final ListActivity gas = (ListActivity) next(owner);
		waitFor(() -> gas.getListAdapter() != null);
		assertEquals(4, gas.getListAdapter().getCount());
		// Row 0 is the first province's first price. Picking spinner position 2 reloads the list,
		// so the test waits for row 0 to change.
		assertEquals("7.45(元/升)", row(gas.getListAdapter(), 0, R.id.gasprice));

		((Spinner) gas.findViewById(R.id.GasSpinner)).setSelection(2);
		waitFor(() -> row(gas.getListAdapter(), 0, R.id.gasprice).equals("7.32(元/升)"));
		assertEquals("7.44(元/升)", row(gas.getListAdapter(), 3, R.id.gasprice));
	}

	@Test
	public void weatherForecastForTheUsersCity() {
		// The forecast city comes from the userCity default preference, which must be set before
		// MainActivity starts.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("userCity", "汕头").commit();
		MainActivity home = start(MainActivity.class);
		click(home, R.id.weatherImageFrom);
		final Activity weather = next(home);
		final ExpandableListView days = (ExpandableListView) weather.findViewById(R.id.expandableList);
		waitFor(() -> days.getExpandableListAdapter() != null);
		assertEquals("汕头天气预报", text(weather, R.id.textTile));
		assertEquals(1, days.getExpandableListAdapter().getGroupCount());
		// The group view is built straight from the adapter with a null convertView, so no
		// expanding or layout is needed.
		View day = days.getExpandableListAdapter().getGroupView(0, true, null, days);
		assertEquals("24℃～32℃", ((TextView) day.findViewById(R.id.group2Tempe)).getText().toString());
	}

	/** Lays the whole list out, then gives it that many scroll-state changes with its last row shown. */
	private static void scrollAtEdge(Activity screen, ListView list, AbsListView.OnScrollListener listener, int times) {
		// Measuring and laying out the decor view at 480 × 4000 gives the list real children, so
		// getChildCount is the number of rows shown.
		View root = screen.getWindow().getDecorView();
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 4000);
		for (int i = 0; i < times; i++) {
			// Passes first visible 0, the shown children as the visible count and the adapter
			// count as the total. When every row fits, 0 + shown equals total, which reads as both
			// the top and the bottom edge. The idle state that follows lets the listener act on
			// it.
			listener.onScroll(list, 0, list.getChildCount(), list.getAdapter().getCount());
			listener.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		}
	}

	private static String row(ListAdapter adapter, int position, int id) {
		// Builds the row with no convertView and no parent, then reads one text view from it.
		return ((TextView) adapter.getView(position, null, null).findViewById(id)).getText().toString();
	}
}
