/*
 * Builds the activity once and checks the first screen it shows: screen mode 0, the title, English
 * and Normal as the default choices, the menu controls visible and the game views hidden.
 */
package com.MileDor.WordSearch;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void startShowsTheMenu() {
		// setup() takes the activity through create, start and resume, so this is the state a
		// player sees first.
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

		assertEquals(0, activity.screenMode);
		assertEquals("Word Search", activity.titleText.getText().toString());
		assertEquals("English", activity.languageText.getText().toString());
		assertEquals("Normal", activity.difficultyText.getText().toString());
		for (View view : new View[] {activity.titleText, activity.categoryImage, activity.categoryLeftArrow,
				activity.categoryRightArrow, activity.languageText, activity.difficultyText, activity.startButton,
				activity.highScoresButton}) {
			assertEquals(View.VISIBLE, view.getVisibility());
		}
		// The board, score bar, word list and ad view must all be gone while the menu shows.
		for (View view : new View[] {activity.boardView, activity.scoreBarLayout, activity.wordsLayout, activity.adView}) {
			assertEquals(View.GONE, view.getVisibility());
		}
	}
}
