/*
 * Drives the local search from the home screen's LocalInfo tile into the results screen, whose two
 * tabs, tagged "地图" and "列表", are fetched through its LocalActivityManager. Each test types a
 * keyword, then reports a phone position through here and the shadow LocationManager, and waits
 * for a toast, the list's row count or a map overlay. assertCentred checks a map's centre against
 * its projection and pixel size.
 */
package com.jalriza.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import android.content.Context;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationManager;
import android.widget.ListView;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.Overlay;
import com.baidu.mapapi.PoiOverlay;
import com.jalriza.RealTabs;
import com.jalriza.ScreenTest;

/**
 * These RealTabs shadows replace Robolectric's tab shadows so that the tab host starts its tab
 * activities, which the tests then look up by tag.
 */
@Config(shadows = { RealTabs.Group.class, RealTabs.Host.class, RealTabs.Spec.class, RealTabs.Manager.class })
public class LocolSrhActivityTest extends ScreenTest {

	/** The phone's position as its GPS reports it. */
	static void here(double latitude, double longitude) {
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(latitude);
		fix.setLongitude(longitude);
		fix.setTime(System.currentTimeMillis());
		// simulateLocation hands the position to the listeners registered with the shadow manager
		// at that moment, so only screens listening now receive it.
		shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
				.simulateLocation(fix);
	}

	// Types the keyword and taps the search button; the next started activity is cast to
	// LocolInfoActivity, so any other screen fails the cast.
	private static LocolInfoActivity search(String keyword) {
		MainActivity home = start(MainActivity.class);
		click(home, R.id.LocalInfo);
		LocolSrhActivity srh = (LocolSrhActivity) next(home);
		type(srh, R.id.locolSrhText, keyword);
		click(srh, R.id.locolSrhButton);
		return (LocolInfoActivity) next(srh);
	}

	@Test
	public void keywordMarksNearbyPlacesOnMapAndListsThemNearestFirst() {
		LocolInfoActivity info = search("加油站");
		assertEquals("搜索：“加油站”", text(info, R.id.textTile));
		// The position is sent only after the results screen is up, so its tabs have registered
		// their listeners when it arrives.
		here(23.1370, 113.3265);
		waitFor(() -> "找到 2 个结果".equals(ShadowToast.getTextOfLatestToast()));
		MapView map = (MapView) info.getLocalActivityManager().getActivity("地图").findViewById(R.id.locoInfoBaidu);
		assertTrue(map.getOverlays().stream().anyMatch(o -> o instanceof PoiOverlay));

		info.getTabHost().setCurrentTab(1);
		final LocolInfoListActicity list = (LocolInfoListActicity) info.getLocalActivityManager().getActivity("列表");
		final ListView rows = (ListView) list.findViewById(R.id.locolInfoDetailList);
		waitFor(() -> rows.getAdapter().getCount() == 2);
		// populateItems builds the row views, so the ids below resolve in tree order to the first
		// row, the nearest place by the test's name.
		shadowOf(rows).populateItems();
		assertEquals("天河北路加油站", text(list, R.id.locolDTListText1));
		assertEquals("广州市天河区天河北路101号", text(list, R.id.locolDTListText2));
		assertEquals("020-10000101", text(list, R.id.locolDTListText3));
	}

	@Test
	public void listRowShowsThePlaceOnTheMapWithItsName() {
		LocolInfoActivity info = search("停车场");
		here(23.1370, 113.3265);
		info.getTabHost().setCurrentTab(1);
		LocolInfoListActicity list = (LocolInfoListActicity) info.getLocalActivityManager().getActivity("列表");
		final ListView rows = (ListView) list.findViewById(R.id.locolInfoDetailList);
		waitFor(() -> rows.getAdapter().getCount() == 2);
		shadowOf(rows).performItemClick(0);
		LocolBaiduDetailActicity detail = (LocolBaiduDetailActicity) next(list);
		assertEquals("定位信息", text(detail, R.id.textTile));
		final MapView map = (MapView) detail.findViewById(R.id.locoBaiduDetail2);
		waitFor(() -> map.getOverlays().stream().anyMatch(o -> o instanceof LocolBaiduDetailActicity.MyOverlay));
		// The expected centre, 23.1395 by 113.3240 in micro-degrees, differs from the reported
		// position 23.1370, 113.3265, so the map is not centred on the phone.
		assertCentred(map, 23139500, 113324000);
		// Paused and resumed, the map still takes the phone's fixes.
		final Overlay marker = map.getOverlays().stream().filter(o -> o instanceof LocolBaiduDetailActicity.MyOverlay).findFirst().get();
		detail.onPause();
		detail.onResume();
		here(23.1372, 113.3266);
		// A second, slightly different position must bring a new MyOverlay, told apart by identity
		// from the one captured before the pause.
		waitFor(() -> map.getOverlays().stream().anyMatch(o -> o instanceof LocolBaiduDetailActicity.MyOverlay && o != marker));
	}

	@Test
	public void tabsLeftBeforeTheFixSearchOnceShownAgain() {
		LocolInfoActivity info = search("加油站");
		LocolInfoBaiduActicity map = (LocolInfoBaiduActicity) info.getLocalActivityManager().getActivity("地图");
		info.getTabHost().setCurrentTab(1);
		LocolInfoListActicity list = (LocolInfoListActicity) info.getLocalActivityManager().getActivity("列表");
		// Each tab is paused and resumed before any position arrives; the single report afterwards
		// must still bring both the count toast and the two rows.
		map.onPause();
		map.onResume();
		list.onPause();
		list.onResume();
		here(23.1370, 113.3265);
		waitFor(() -> "找到 2 个结果".equals(ShadowToast.getTextOfLatestToast()));
		final ListView rows = (ListView) list.findViewById(R.id.locolInfoDetailList);
		waitFor(() -> rows.getAdapter().getCount() == 2);
	}

	/** The map's middle shows the point (micro-degrees). */
	static void assertCentred(MapView map, int latitudeE6, int longitudeE6) {
		// toPixels maps the point to view pixels; a centred point lands at half the width and
		// height within one pixel, so a 480-wide map expects x between 239 and 241.
		Point p = map.getProjection().toPixels(new GeoPoint(latitudeE6, longitudeE6), null);
		assertEquals(map.getWidth() / 2, p.x, 1);
		assertEquals(map.getHeight() / 2, p.y, 1);
	}

	@Test
	public void keywordFoundNowhereSaysSo() {
		search("游乐场");
		// Far from the places: the position the map tab keeps for a later visit finds none near.
		here(39.9087, 116.3975);
		waitFor(() -> "抱歉，未找到结果".equals(ShadowToast.getTextOfLatestToast()));
	}
}
