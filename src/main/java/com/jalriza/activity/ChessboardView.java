package com.jalriza.activity;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

/**
 * A 15 x 15 five-in-a-row board. Black moves first and the players alternate; five or more of a
 * colour in a row (across, down or diagonal) wins, and a full board is a draw. In mode 2 the
 * computer answers each black move with white. A tap after the game ends starts a new one.
 */
public class ChessboardView extends View implements IChessboard
{
	private static final int SIZE = 15;
	private static final int EMPTY = 0;
	private static final int BLACK = 1;
	private static final int WHITE = 2;
	private static final int[][] DIRECTIONS = { { 1, 0 }, { 0, 1 }, { 1, 1 }, { 1, -1 } };

	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int[][] board = new int[SIZE][SIZE];
	private int mode = 1;
	private int turn = BLACK;
	private boolean over = false;
	private String status;

	public ChessboardView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		status = context.getString(R.string.mode_ready);
	}

	public void setMode(int mode)
	{
		this.mode = mode;
	}

	@Override
	public List<Point> getFreePoints()
	{
		List<Point> free = new ArrayList<Point>();
		for (int x = 0; x < SIZE; x++) {
			for (int y = 0; y < SIZE; y++) {
				if (board[x][y] == EMPTY) {
					free.add(new Point(x, y));
				}
			}
		}
		return free;
	}

	@Override
	public int getMaxX()
	{
		return SIZE;
	}

	@Override
	public int getMaxY()
	{
		return SIZE;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		if (event.getAction() != MotionEvent.ACTION_UP) {
			return true;
		}
		if (over) {
			board = new int[SIZE][SIZE];
			turn = BLACK;
			over = false;
			status = getContext().getString(R.string.mode_ready);
		} else {
			float cell = cell();
			int x = (int) ((event.getX() - left()) / cell);
			int y = (int) ((event.getY() - top()) / cell);
			if (x >= 0 && x < SIZE && y >= 0 && y < SIZE && board[x][y] == EMPTY) {
				play(x, y);
				if (!over && mode == 2 && turn == WHITE) {
					Point p = computerMove();
					play(p.x, p.y);
				}
			}
		}
		invalidate();
		return true;
	}

	private void play(int x, int y)
	{
		board[x][y] = turn;
		if (lineLength(x, y) >= 5) {
			over = true;
			status = getContext().getString(turn == BLACK ? R.string.player_two_lost
					: R.string.player_one_lost);
		} else if (getFreePoints().isEmpty()) {
			over = true;
			status = "和棋！棋盘已满";
		} else {
			turn = turn == BLACK ? WHITE : BLACK;
			status = turn == BLACK ? "轮到黑棋" : "轮到白棋";
		}
		if (over) {
			Toast.makeText(getContext(), status, Toast.LENGTH_LONG).show();
		}
	}

	/** The longest run of the stone at (x, y) through that cell. */
	private int lineLength(int x, int y)
	{
		int longest = 0;
		for (int[] d : DIRECTIONS) {
			int n = 1 + count(x, y, d[0], d[1], board[x][y]) + count(x, y, -d[0], -d[1], board[x][y]);
			longest = Math.max(longest, n);
		}
		return longest;
	}

	private int count(int x, int y, int dx, int dy, int colour)
	{
		int n = 0;
		for (x += dx, y += dy; inside(x, y) && board[x][y] == colour; x += dx, y += dy) {
			n++;
		}
		return n;
	}

	private static boolean inside(int x, int y)
	{
		return x >= 0 && x < SIZE && y >= 0 && y < SIZE;
	}

	/**
	 * Picks the free point that best builds white's lines or blocks black's, counting for each
	 * direction the run a stone there would make and how many of its ends stay open.
	 */
	private Point computerMove()
	{
		Point best = null;
		long bestScore = -1;
		for (Point p : getFreePoints()) {
			long score = worth(p, WHITE) * 11 / 10 + worth(p, BLACK);
			if (score > bestScore) {
				best = p;
				bestScore = score;
			}
		}
		return best;
	}

	private long worth(Point p, int colour)
	{
		long total = 0;
		for (int[] d : DIRECTIONS) {
			int ahead = count(p.x, p.y, d[0], d[1], colour);
			int behind = count(p.x, p.y, -d[0], -d[1], colour);
			int run = 1 + ahead + behind;
			int open = (isFree(p.x + d[0] * (ahead + 1), p.y + d[1] * (ahead + 1)) ? 1 : 0)
					+ (isFree(p.x - d[0] * (behind + 1), p.y - d[1] * (behind + 1)) ? 1 : 0);
			if (run >= 5) {
				total += 1000000;
			} else if (open > 0) {
				total += (long) Math.pow(10, run) * open;
			}
		}
		return total;
	}

	private boolean isFree(int x, int y)
	{
		return inside(x, y) && board[x][y] == EMPTY;
	}

	private float cell()
	{
		return Math.min(getWidth(), getHeight() - top()) / (float) SIZE;
	}

	private float left()
	{
		return (getWidth() - cell() * SIZE) / 2;
	}

	private float top()
	{
		return 80;
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		float cell = cell();
		float left = left();
		float top = top();
		canvas.drawColor(0xFFDEB887);

		mPaint.setColor(0xFF222222);
		mPaint.setTextSize(24);
		canvas.drawText(status, left, 32, mPaint);
		if (over) {
			canvas.drawText("轻触棋盘再来一局", left, 66, mPaint);
		}

		mPaint.setStrokeWidth(1);
		for (int i = 0; i < SIZE; i++) {
			float c = i * cell + cell / 2;
			canvas.drawLine(left + cell / 2, top + c, left + cell * SIZE - cell / 2, top + c, mPaint);
			canvas.drawLine(left + c, top + cell / 2, left + c, top + cell * SIZE - cell / 2, mPaint);
		}
		for (int x = 0; x < SIZE; x++) {
			for (int y = 0; y < SIZE; y++) {
				if (board[x][y] == EMPTY) {
					continue;
				}
				float cx = left + x * cell + cell / 2;
				float cy = top + y * cell + cell / 2;
				mPaint.setStyle(Paint.Style.FILL);
				mPaint.setColor(board[x][y] == BLACK ? 0xFF111111 : 0xFFFAFAFA);
				canvas.drawCircle(cx, cy, cell * 0.42f, mPaint);
				mPaint.setStyle(Paint.Style.STROKE);
				mPaint.setColor(0xFF222222);
				canvas.drawCircle(cx, cy, cell * 0.42f, mPaint);
				mPaint.setStyle(Paint.Style.FILL);
			}
		}
	}
}
