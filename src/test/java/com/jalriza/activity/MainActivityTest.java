package com.jalriza.activity;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.jalriza.ScreenTest;

public class MainActivityTest extends ScreenTest {

	@Test
	public void homeShowsForecastAndOfficeNews() {
		final MainActivity home = start(MainActivity.class);
		waitFor(() -> text(home, R.id.main_news_text).startsWith("公告：") && text(home, R.id.temper_text).contains("～"));
		assertTrue(text(home, R.id.weather_date).length() > 0);
	}
}
