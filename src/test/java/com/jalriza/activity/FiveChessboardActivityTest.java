/*
 * Plays gomoku on the board view in two-player and against-computer modes by dispatching down and
 * up touch events at cell centres. tap() turns a cell into pixels. Cell size is the smaller of the
 * width and the height below the 80 px top strip, divided by 15. The board is centred
 * horizontally.
 */
package com.jalriza.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.jalriza.ScreenTest;

public class FiveChessboardActivityTest extends ScreenTest {

	private static View board(int tile) {
		FiveChessActivity menu = start(FiveChessActivity.class);
		click(menu, tile);
		return next(menu).findViewById(R.id.snake);
	}

	/** Taps the centre of cell (x, y) on the 15 x 15 board drawn 80 px below the view's top. */
	private static void tap(View board, int x, int y) {
		// Worked example: a 480 × 800 view gives min(480, 720) / 15 = 32 per cell and left = 0, so
		// cell (4, 0) is tapped at (144, 96).
		float cell = Math.min(board.getWidth(), board.getHeight() - 80) / 15f;
		float left = (board.getWidth() - cell * 15) / 2;
		long now = SystemClock.uptimeMillis();
		board.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, left + (x + 0.5f) * cell,
				80 + (y + 0.5f) * cell, 0));
		board.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, left + (x + 0.5f) * cell,
				80 + (y + 0.5f) * cell, 0));
	}

	@Test
	public void twoPlayersTakeTurnsAndFiveInARowWins() {
		View board = board(R.id.five_p2pImg);
		// Black fills row 0 and white row 1, one stone each per turn. The repeat tap on a taken
		// point must not pass the turn; if it did, the colours of the two rows would mix.
		for (int i = 0; i < 4; i++) {
			tap(board, i, 0);
			tap(board, i, 0); // a taken point is no move
			tap(board, i, 1);
		}
		assertNull(ShadowToast.getTextOfLatestToast());
		tap(board, 4, 0);
		assertEquals("黑棋胜！五子连珠", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void computerAnswersEachMoveAndWinsFiveInARow() {
		View board = board(R.id.five_p2mImg);
		// The loop stops at the first toast. The cells (7i mod 15, 14 − 4i mod 15) spread the
		// player's stones, e.g. i = 1 gives (7, 10), and the assertion needs white, the computer,
		// to win within ten moves.
		for (int i = 0; i < 10 && ShadowToast.getTextOfLatestToast() == null; i++) {
			tap(board, (i * 7) % 15, 14 - (i * 4) % 15);
		}
		assertEquals("白棋胜！五子连珠", ShadowToast.getTextOfLatestToast());
	}
}
