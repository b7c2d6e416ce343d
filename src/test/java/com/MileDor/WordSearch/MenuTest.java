/*
 * Checks the menu of a freshly built activity. The category, language and difficulty arrows wrap
 * around and restyle the menu. The language is saved and restored, or taken from the locale on
 * first start; the high-scores button signs in and submits a score; and back may ask for a rating.
 * start() builds a new activity on each call, but shared preferences persist within a test, so a
 * later start() sees what an earlier one saved. Each choice is checked on the views and, after a
 * start tap, on the word file and GameSettings that the game loads.
 */
package com.MileDor.WordSearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;

import com.google.android.gms.games.c_2;

import java.nio.charset.Charset;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
	private MainActivity start() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/**
	 * Resolves a colour resource so it can be compared with a ColorDrawable's colour.
	 */
	private int color(MainActivity activity, int id) {
		return activity.getResources().getColor(id);
	}

	@Test
	public void categoryArrowsWrapAndTheColoursAndWordsFollow() {
		MainActivity activity = start();
		// Left from the first category wraps to the last, index 9. Its image, both button
		// backgrounds and the score-bar colour change together, and its word file is the transport
		// list.
		Play.tap(activity.categoryLeftArrow);
		assertEquals(9, GameSettings.category);
		assertEquals(R.drawable.travel, shadowOf(activity.categoryImage.getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.button19_normal, shadowOf(activity.startButton.getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.button19_normal, shadowOf(activity.newGameButton.getBackground()).getCreatedFromResId());
		assertEquals(color(activity, R.color.orange), ((ColorDrawable) activity.scoreBarLayout.getBackground()).getColor());
		Play.tap(activity.startButton);
		assertEquals("en_transport.txt", activity.wordFile);

		// showMenuScreen returns straight to the menu with no confirmation. The two right taps
		// then go 9 → 0 → 1.
		activity.showMenuScreen();
		Play.tap(activity.categoryRightArrow);
		Play.tap(activity.categoryRightArrow);
		assertEquals(1, GameSettings.category);
		assertEquals(R.drawable.clothes, shadowOf(activity.categoryImage.getDrawable()).getCreatedFromResId());
		assertEquals(color(activity, R.color.yellow), ((ColorDrawable) activity.scoreBarLayout.getBackground()).getColor());
	}

	@Test
	public void languageArrowsWrapAndTheChoiceIsSavedAndRestored() {
		MainActivity activity = start();
		// From English, left wraps to the last language, and two right taps pass English to reach
		// Portuguese. The Portuguese file is read as ISO-8859-1.
		Play.tap(activity.languageLeftArrow);
		assertEquals("Türkçe", activity.languageText.getText().toString());
		Play.tap(activity.languageRightArrow);
		Play.tap(activity.languageRightArrow);
		assertEquals("Português", activity.languageText.getText().toString());
		Play.tap(activity.startButton);
		assertEquals("pt_all.txt", activity.wordFile);
		assertEquals(Charset.forName("ISO-8859-1"), GameSettings.charset);

		// A new activity reads the saved ID 1 back from the LANG preferences.
		MainActivity restarted = start();
		assertEquals("Português", restarted.languageText.getText().toString());
		assertEquals(1, restarted.getSharedPreferences("LANG", 0).getInt("ID", -1));
	}

	@Test
	public void theFirstStartTakesTheLanguageFromTheLocale() {
		// The default locale is set before the first start, when no language is saved yet. It is
		// restored in finally so later tests see the original.
		Locale before = Locale.getDefault();
		Locale.setDefault(new Locale("ru", "RU"));
		try {
			MainActivity activity = start();
			assertEquals("Русский", activity.languageText.getText().toString());
			assertEquals(7, activity.getSharedPreferences("LANG", 0).getInt("ID", -1));
			Play.tap(activity.startButton);
			assertEquals("ru_all.txt", activity.wordFile);
			// The first letter of the first word must be Cyrillic, which shows the Russian file
			// was loaded.
			assertEquals(Character.UnicodeBlock.CYRILLIC, Character.UnicodeBlock.of(GameSettings.words.get(0).word.charAt(0)));
		} finally {
			Locale.setDefault(before);
		}
	}

	@Test
	public void difficultyArrowsWrapAndTheTintAndGridFollow() {
		MainActivity activity = start();
		// From Normal, two right taps wrap to Easy and one left tap wraps back to Hard. Each
		// choice tints the main layout, and Hard gives a 13-cell grid with 16 words.
		Play.tap(activity.difficultyRightArrow);
		Play.tap(activity.difficultyRightArrow);
		assertEquals("Easy", activity.difficultyText.getText().toString());
		assertEquals(color(activity, R.color.lightgrey1), ((ColorDrawable) activity.findViewById(R.id.main).getBackground()).getColor());
		Play.tap(activity.difficultyLeftArrow);
		assertEquals("Hard", activity.difficultyText.getText().toString());
		assertEquals(color(activity, R.color.lightgrey3), ((ColorDrawable) activity.findViewById(R.id.main).getBackground()).getColor());
		Play.tap(activity.startButton);
		assertEquals(13, GameSettings.gridLetters.length);
		assertEquals(16, GameSettings.words.size());
	}

	@Test
	public void highScoresSignsInFirstAndSubmitsTheLastScore() {
		MainActivity activity = start();
		ShadowActivity shadow = shadowOf(activity);
		// The leaderboard map is emptied and a last score is saved, so the first tap has exactly
		// one score to submit. That tap must also start the leaderboard screen for a result.
		c_2.j.scores.clear();
		activity.saveLastScore(1234);
		Play.tap(activity.highScoresButton);
		assertEquals(Integer.valueOf(1234), c_2.j.scores.get("leaderboard_normal"));
		ShadowActivity.IntentForResult shown = shadow.getNextStartedActivityForResult();
		assertEquals(5001, shown.requestCode);
		// The started intent is compared by action with the one the games API builds for the
		// client that R() returns.
		assertEquals(c_2.j.a(activity.R()).getAction(), shown.intent.getAction());

		// Signed in now: the leaderboard opens straight away.
		Play.tap(activity.highScoresButton);
		assertEquals(5001, shadow.getNextStartedActivityForResult().requestCode);

		// A failed sign-in drops the request: a later sign-in opens nothing.
		MainActivity other = start();
		// pendingLeaderboard is set by hand to fake a waiting request before the failure and
		// success callbacks run.
		other.pendingLeaderboard = true;
		other.l();
		other.m();
		assertNull(shadowOf(other).getNextStartedActivityForResult());
	}

	@Test
	public void backOnTheMenuExitsOrAsksToRateOnceEnoughGamesArePlayed() {
		MainActivity activity = start();
		// With nothing saved yet, back on the menu finishes the activity at once.
		activity.onBackPressed();
		assertTrue(activity.isFinishing());

		// Each pass answers the rate dialog with one button, and every answer finishes the
		// activity. Positive stores rate type 1 and opens this app's store page, negative stores 1
		// without opening it, and neutral keeps 0.
		int[] buttons = {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_NEUTRAL};
		int[] rateTypes = {1, 1, 0};
		for (int i = 0; i < 3; i++) {
			activity = start();
			// Preferences persist between passes, so rate type 0 and a play count of 2 are set
			// again each time to make back show the dialog.
			activity.saveRateType(0);
			activity.getSharedPreferences("SCORE", 0).edit().putInt("PLAY_COUNT", 2).commit();
			activity.onBackPressed();
			assertFalse(activity.isFinishing());
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			dialog.getButton(buttons[i]).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertTrue(activity.isFinishing());
			assertEquals(rateTypes[i], activity.getRateType());
			Intent store = shadowOf(activity).getNextStartedActivity();
			// Only the positive answer may have started an activity, and it must carry the store
			// URL for this package.
			assertEquals(i == 0 ? AdManager.marketUrl + "com.MileDor.WordSearch" : null, store == null ? null : store.getDataString());
		}
	}
}
