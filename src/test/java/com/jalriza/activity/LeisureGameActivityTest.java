/*
 * Walks from the home screen's community_table tile to the leisure games menu and checks that each
 * of its two buttons starts the expected game screen.
 */
package com.jalriza.activity;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import com.jalriza.ScreenTest;

public class LeisureGameActivityTest extends ScreenTest {

	@Test
	public void menuOpensBothGames() {
		MainActivity home = start(MainActivity.class);
		click(home, R.id.community_table);
		LeisureGameActivity games = (LeisureGameActivity) next(home);
		click(games, R.id.rockgame);
		assertEquals(StartActivity.class, next(games).getClass());
		click(games, R.id.fivegame);
		assertEquals(FiveChessActivity.class, next(games).getClass());
	}
}
