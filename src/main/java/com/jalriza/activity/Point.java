package com.jalriza.activity;

/**
 * A cell of the five-in-a-row board: column x, row y.
 */
public class Point
{
	public int x;
	public int y;

	public Point(int x, int y)
	{
		this.x = x;
		this.y = y;
	}
}
