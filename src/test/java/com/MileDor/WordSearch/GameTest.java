/*
 * Plays whole games through the real activity under Robolectric and checks the board, the score,
 * the end-of-game dialog, the timer and puzzle generation. JUnit makes a new test instance for
 * each method, so every test gets a fresh activity from the field initialisers. Tests tap views
 * through Play and read results from the activity's views and from the static GameSettings, which
 * a started game fills with the grid and the word list. Play.find locates a word in
 * GameSettings.gridLetters so that a drag can hit its first and last cells.
 */
package com.MileDor.WordSearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.os.Looper;
import android.widget.TextView;

import com.google.android.gms.games.c_2;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class GameTest {
	/**
	 * setup() takes the activity through create, start and resume. The controller is kept so tests
	 * can later pause, stop and restart the same activity.
	 */
	final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
	final MainActivity activity = controller.get();

	/**
	 * Back during a game opens a confirmation dialog whose positive button returns to the menu.
	 * Idling the looper lets the posted work run before the caller goes on.
	 */
	private void leaveGame() {
		activity.onBackPressed();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void everyLanguageCategoryAndDifficultyStartsAGame() {
		// Each loop taps its arrow once per pass and wraps back to its starting choice: three
		// difficulties, nine languages and ten categories. That makes 3 × 9 × 10 = 270 games, one
		// per combination.
		for (int difficulty = 0; difficulty < 3; difficulty++) {
			// GameSettings.difficulty holds the current choice. At 1 the grid is 9 + 2 = 11 cells
			// a side with 8 + 4 = 12 words; at 2 it is 13 cells with 16 words.
			int side = 9 + 2 * GameSettings.difficulty;
			for (int language = 0; language < 9; language++) {
				for (int category = 0; category < 10; category++) {
					Play.tap(activity.startButton);
					// The message names the word file and the side, so a failure points to the
					// combination that broke.
					String game = activity.wordFile + " " + side;
					assertEquals(game, 1, activity.screenMode);
					assertEquals(game, side, GameSettings.gridLetters.length);
					assertEquals(game, 8 + 4 * GameSettings.difficulty, GameSettings.words.size());
					assertTrue(game, GameSettings.crossCount >= 2);
					// The eighth word in the list must be the text of the eighth word view, which
					// ties list order to the views.
					assertEquals(game, GameSettings.words.get(7).word, activity.wordView8.getText().toString());
					for (WordEntry word : GameSettings.words) {
						// Every word must lie in a straight line on the grid and must hold only
						// letters, whatever the language's file.
						assertNotNull(game + " " + word.word, Play.find(word.word));
						for (char letter : word.word.toCharArray()) {
							assertTrue(game + " " + word.word, Character.isLetter(letter));
						}
					}
					assertEquals("0", activity.scoreText.getText().toString());
					leaveGame();
					Play.tap(activity.categoryRightArrow);
				}
				Play.tap(activity.languageRightArrow);
			}
			Play.tap(activity.difficultyRightArrow);
		}
	}

	@Test
	public void draggingAcrossAWordFindsItAndAcrossOtherLettersFindsNothing() {
		Play.tap(activity.startButton);
		WordEntry first = GameSettings.words.get(0);
		int[] cells = Play.find(first.word);
		// The drag keeps the word's start but steps its end one cell back toward the start.
		// Example: a word from (2,3) to (2,7) gives signums 0 and 1, so the drag ends at (2,6) and
		// covers one letter fewer.
		int[] notAWord = {cells[0], cells[1], cells[2] - Integer.signum(cells[2] - cells[0]), cells[3] - Integer.signum(cells[3] - cells[1])};

		Play.drag(activity, notAWord);
		// The status shows the dragged letters, one fewer than the word has, and a partial drag
		// scores nothing.
		assertEquals(first.word.length() - 1, activity.statusText.getText().length());
		assertEquals("0", activity.scoreText.getText().toString());
		assertFalse(first.found);

		Play.drag(activity, cells);
		assertEquals(first.word, activity.statusText.getText().toString());
		assertTrue(first.found);
		// Only the found word's view is struck through; the second word's view keeps plain text.
		assertNotEquals(0, activity.wordView1.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG);
		assertEquals(0, activity.wordView2.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG);
		// A word found right after the start is worth 20000.
		assertEquals("20000", activity.scoreText.getText().toString());
	}

	@Test
	public void findingTheLastWordEndsTheGameAndKeepsTheRecord() {
		// The high-scores tap comes before the leaderboard map is emptied, so the only submission
		// left to check is this game's.
		Play.tap(activity.highScoresButton);
		c_2.j.scores.clear();
		Play.tap(activity.startButton);
		Play.findAllWords(activity);

		// Twelve words at 20000 each gives 240000.
		int score = 12 * 20000;
		assertTrue(activity.endGameDialog.isShowing());
		assertEquals("Score: " + score, activity.endScoreText.getText().toString());
		assertEquals("Record: " + score, activity.endRecordText.getText().toString());
		assertEquals(score, activity.getSharedPreferences("SCORE", 0).getInt("LAST_SCORE_NORMAL", 0));
		assertEquals(Integer.valueOf(score), c_2.j.scores.get("leaderboard_normal"));

		// "New game" starts another game; it is played slowly, so its lower score leaves the record.
		activity.newGameButton.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(activity.endGameDialog.isShowing());
		assertEquals(1, activity.screenMode);
		assertEquals("0", activity.scoreText.getText().toString());
		// Moving the start ten minutes back makes this game slow, so after the one-second tick
		// each word is worth 800. That gives 12 × 800 = 9600, which is below the 240000 record.
		// The record stays on screen and in HIGHEST_SCORE_NORMAL, while the last score becomes
		// 9600.
		activity.startTime -= 600000;
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		Play.findAllWords(activity);
		assertEquals("Score: " + 12 * 800, activity.endScoreText.getText().toString());
		assertEquals("Record: " + score, activity.endRecordText.getText().toString());
		assertEquals(score, activity.getSharedPreferences("SCORE", 0).getInt("HIGHEST_SCORE_NORMAL", 0));
		assertEquals(12 * 800, activity.getLastScore());

		// "Menu" goes back to the menu.
		activity.menuButton.performClick();
		// The menu button closes the dialog and sets screen mode 0.
		assertFalse(activity.endGameDialog.isShowing());
		assertEquals(0, activity.screenMode);
	}

	@Test
	public void backDuringAGameAsksBeforeGoingToTheMenu() {
		Play.tap(activity.startButton);
		activity.onBackPressed();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertEquals(1, activity.screenMode);

		leaveGame();
		assertEquals(0, activity.screenMode);
		assertEquals(TextView.VISIBLE, activity.startButton.getVisibility());
	}

	@Test
	public void theTimerPausesWhileTheAppIsStopped() {
		Play.tap(activity.startButton);
		// Moving the start back 65000 ms puts the clock at 1:05 once the one-second tick redraws
		// it.
		activity.startTime -= 65000;
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("1:05", activity.timeText.getText().toString());

		controller.pause().stop();
		// Ten minutes pass while the app is stopped.
		activity.startTime -= 600000;
		activity.pauseTime -= 600000;
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("1:05", activity.timeText.getText().toString());

		controller.restart().start().resume();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("1:05", activity.timeText.getText().toString());

		// Once the game is over, a stop and restart leave the clock stopped.
		Play.findAllWords(activity);
		String shown = activity.timeText.getText().toString();
		controller.pause().stop();
		// Only startTime moves here. A finished game's clock must still read what it showed when
		// the game ended.
		activity.startTime -= 600000;
		controller.restart().start().resume();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(shown, activity.timeText.getText().toString());
	}

	@Test
	public void aWordThatCannotBePlacedIsDroppedAndTheBoardRedone() {
		// A 5 × 5 grid has no line longer than five cells, so the eight-letter word cannot be
		// placed. It is dropped, boardValid is cleared and the other word is placed. The find for
		// CAT shows that placed words are upper-cased.
		GameSettings.gridRows = GameSettings.gridColumns = 5;
		GameSettings.gridLetters = new char[5][5];
		GameSettings.words.clear();
		GameSettings.words.add(new WordEntry("elephant"));
		GameSettings.words.add(new WordEntry("cat"));
		GameSettings.boardValid = true;

		new PuzzleGenerator().generatePuzzle();

		assertFalse(GameSettings.boardValid);
		assertEquals(1, GameSettings.words.size());
		assertNotNull(Play.find("CAT"));

		// On a grid of 5 rows and 9 columns, five long words fill it and the last one has no room.
		GameSettings.gridRows = 5;
		GameSettings.gridColumns = 9;
		GameSettings.gridLetters = new char[5][9];
		GameSettings.words.clear();
		for (String word : new String[] {"AAAAAAAAA", "BBBBBBBBB", "CCCCCCCCC", "DDDDDDDDD", "EEEEEEEEE", "FFF"}) {
			GameSettings.words.add(new WordEntry(word));
		}
		new PuzzleGenerator().generatePuzzle();
		assertEquals(5, GameSettings.words.size());
		for (WordEntry word : GameSettings.words) {
			assertNotNull(word.word, Play.find(word.word));
		}
	}
}
