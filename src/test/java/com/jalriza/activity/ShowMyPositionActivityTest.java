/*
 * Opens the my-location screen from the home screen through the tools menu, feeds a phone fix
 * through LocolSrhActivityTest.here, then checks the coordinate text (five decimals) and the map
 * centre.
 */
package com.jalriza.activity;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import com.baidu.mapapi.MapView;
import com.jalriza.ScreenTest;

public class ShowMyPositionActivityTest extends ScreenTest {

	@Test
	public void toolsMyLocationCentresTheMapOnThePhone() {
		MainActivity home = start(MainActivity.class);
		click(home, R.id.tools_table);
		ToolsActivity tools = (ToolsActivity) next(home);
		click(tools, R.id.MyLocation);
		final ShowMyPositionActivity me = (ShowMyPositionActivity) next(tools);
		LocolSrhActivityTest.here(23.1370, 113.3265);
		waitFor(() -> text(me, R.id.textview).equals("我的位置：纬度 23.13700，经度 113.32650"));
		// The expected centre is the fix scaled by a million: 23.1370 gives 23137000 and 113.3265
		// gives 113326500.
		LocolSrhActivityTest.assertCentred((MapView) me.findViewById(R.id.bmapsView), 23137000, 113326500);
	}
}
