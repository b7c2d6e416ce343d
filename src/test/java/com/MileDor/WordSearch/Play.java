package com.MileDor.WordSearch;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

/**
 * Drives the app as a player does: taps on its views and drags across the board.
 */
class Play {
	static void tap(View view) {
		// The point (1, 1) lies inside the view. Idling runs the click that the up event posts.
		touch(view, MotionEvent.ACTION_DOWN, 1, 1);
		touch(view, MotionEvent.ACTION_UP, 1, 1);
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void touch(View view, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		view.dispatchTouchEvent(event);
		// Events come from a pool, so each one is recycled once dispatched.
		event.recycle();
	}

	/** Drags across the board from the centre of one cell to the centre of another. */
	static void drag(MainActivity activity, int[] cells) {
		// x comes from the column and y from the row. With a letter size of 40, column 2 maps to x
		// = 100, the centre of that cell.
		float size = activity.boardView.letterSize;
		touch(activity.boardView, MotionEvent.ACTION_DOWN, (cells[0] + 0.5f) * size, (cells[1] + 0.5f) * size);
		// One move straight to the end cell; the tests rely on the board selecting the whole line
		// from it.
		touch(activity.boardView, MotionEvent.ACTION_MOVE, (cells[2] + 0.5f) * size, (cells[3] + 0.5f) * size);
		touch(activity.boardView, MotionEvent.ACTION_UP, (cells[2] + 0.5f) * size, (cells[3] + 0.5f) * size);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The first and last cell (column, row) of a word in GameSettings.gridLetters, or null. */
	static int[] find(String word) {
		char[][] grid = GameSettings.gridLetters;
		for (int x = 0; x < grid.length; x++) {
			for (int y = 0; y < grid[x].length; y++) {
				for (int dx = -1; dx <= 1; dx++) {
					for (int dy = -1; dy <= 1; dy++) {
						// The end cell is checked before the walk, so no index in the loop can
						// leave the grid.
						int ex = x + dx * (word.length() - 1), ey = y + dy * (word.length() - 1);
						if ((dx != 0 || dy != 0) && ex >= 0 && ey >= 0 && ex < grid.length && ey < grid[x].length) {
							int l = 0;
							while (l < word.length() && grid[x + dx * l][y + dy * l] == word.charAt(l)) {
								l++;
							}
							// The first match in scan order is returned, so a word lying twice
							// gives only one place.
							if (l == word.length()) {
								return new int[] {x, y, ex, ey};
							}
						}
					}
				}
			}
		}
		return null;
	}

	static void findAllWords(MainActivity activity) {
		// A copy, so the loop is not upset if a drag changes GameSettings.words.
		for (WordEntry word : new java.util.ArrayList<WordEntry>(GameSettings.words)) {
			if (!word.found) {
				drag(activity, find(word.word));
			}
		}
	}
}
