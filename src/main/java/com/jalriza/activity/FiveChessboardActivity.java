package com.jalriza.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

/**
 * The five-in-a-row board. The int extra "mode" picks the game: 1 two players take turns on this
 * phone, 2 the player (black) plays against the computer (white).
 */
public class FiveChessboardActivity extends Activity {

	private ChessboardView chessboard;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 去掉窗口标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 全屏设置：最大化窗口
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.five_chess_game);

		chessboard = (ChessboardView) findViewById(R.id.snake);
		chessboard.setMode(getIntent().getIntExtra("mode", 1));
	}
}
