/*
 * Declares board queries: a list of Points plus the largest x and y values.
 */
package com.jalriza.activity;

import java.util.List;

public interface IChessboard
{
	List<Point> getFreePoints();
	int getMaxX();
	int getMaxY();
}
