/*
 * Runs a word-search game on one Android screen. It builds the menu and game views in code on one
 * RelativeLayout and switches between them through screenMode. A game runs from the chosen
 * category, language and difficulty: startGame sets up the grid, loadWords reads a
 * languageCode_category asset, generateBoard retries pickWords and boardView.newPuzzle until the
 * board is accepted, resetBoard clears the labels, and showGameScreen fills them and starts the
 * timer. Scores, records, play counts and choices persist in the SharedPreferences files SCORE,
 * CHOICE and LANG, while shared game state lives in static GameSettings fields. At the end,
 * showEndGame stops the timer, saves and submits the score, and shows the end dialog and an
 * interstitial.
 */
package com.MileDor.WordSearch;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.d_2;
import com.google.android.gms.games.c_2;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Handles touches on the menu's arrows and buttons itself through onTouch, dispatching on the
 * numeric view ids assigned in buildMenuLayout.
 */
public class MainActivity extends com.google.a.a.a.a implements View.OnTouchListener {
	
	// layouts
	RelativeLayout wordsLayout;
	// word list
	TextView wordView1;
	TextView wordView2;
	TextView wordView3;
	TextView wordView4;
	TextView wordView5;
	TextView wordView6;
	TextView wordView7;
	TextView wordView8;
	TextView wordView9;
	TextView wordView10;
	TextView wordView11;
	TextView wordView12;
	TextView wordView13;
	TextView wordView14;
	TextView wordView15;
	/**
	 * wordView1 to wordView16 form a 4×4 label grid in buildGameLayout; label k shows
	 * GameSettings.words entry k-1, and wordView16's typeface is the reference typeface
	 * clearStrikeOut restores on every label.
	 */
	TextView wordView16;
	// end dialog views
	TextView endScoreText; 
	/**
	 * Both end-dialog texts are created once in buildEndGameDialog and rewritten on each
	 * showEndGame call.
	 */
	TextView endRecordText; 
	// layouts
	RelativeLayout adLayout;
	// dialogs
	Dialog endGameDialog; 
	/**
	 * Built by buildAdDialog; onBackPressed only toggles it once it is non-null, otherwise back
	 * falls through to the rate and exit logic.
	 */
	Dialog adDialog;
	// buttons
	Button newGameButton, menuButton; 
	// text views
	TextView titleText, languageText, difficultyText;
	// image views
	ImageView categoryImage;
	/**
	 * Each arrow carries an id matched in onTouch: 11 and 12 for category, 4 and 5 for language, 7
	 * and 8 for difficulty.
	 */
	ImageView categoryLeftArrow;
	ImageView categoryRightArrow;
	ImageView languageLeftArrow;
	ImageView languageRightArrow;
	ImageView difficultyLeftArrow;
	ImageView difficultyRightArrow;
	// buttons
	Button startButton, highScoresButton; 
	// loading text views
	TextView scoreText;
	TextView statusText;
	/**
	 * Score, status and time texts sit in scoreBarLayout, and resetBoard puts them back to 0,
	 * empty and 0:00 for each new game.
	 */
	TextView timeText;
	// game objects
	WordSearchView boardView;
	// layouts
	RelativeLayout scoreBarLayout; 
	// ads
	AdView adView;
	// current screen (0 menu, 1 game)
	public int screenMode = 0;
	// files
	public String wordFile = "en.txt";		
	/**
	 * languageCode prefixes the asset name in startGame, and applyLanguage keeps it in step with
	 * GameSettings.language; the initial wordFile value is overwritten on every startGame.
	 */
	public String languageCode = "en";		
	// word storage
	ArrayList<String> wordList;
	/**
	 * After loadWords, wordCount always equals wordList.size(), and pickWords uses it as the bound
	 * for random indexes.
	 */
	int wordCount;
	// pseudo random number generator
	java.util.Random random = new java.util.Random();	
	// manage score 
	SharedPreferences prefs;
	// stop watch
	Handler handler = new Handler();
	/**
	 * Wall-clock start of the current game in milliseconds; onRestart shifts it forward by the
	 * time spent stopped so the paused interval is not counted.
	 */
	long startTime;
	/**
	 * Captured in onStop and consumed in onRestart.
	 */
	long pauseTime;
	/**
	 * Seconds played, read by awardTimeBonus to size the bonus.
	 */
	int elapsedSeconds;
	// google ads
	private com.google.android.gms.ads.j interstitialAd;
	// leaderboard rank view request code
	final int requestCode = 5001;
	// keep system informed we want to show leaderboard when ready
	boolean pendingLeaderboard = false;
	// admob configuration
	final String adUnitId = "ca-app-pub-0000000000000000/0000000000";
	// number of plays before asking on exit
	int rateThreshold = 2;
	// ad dialog size
	int adDialogSize;
	
	// timer for keeping track of play time
	final Runnable timerTask = new ElapsedTimeUpdater(this);

	// leaderboard service event handlers
	private void showLeaderboard() {
		// requestCode 5001 tags the result of the launched activity; requestLeaderboard and m()
		// are the two callers.
		startActivityForResult(c_2.j.a(R()),
				requestCode);
	}
	
	/**
	 * Re-skins the menu's start button and the end dialog's new-game button with the drawable for
	 * the current category, mapping categories 0 to 9 to button10_normal to button19_normal. It
	 * needs buildEndGameDialog to have run, because newGameButton is dereferenced here; onCreate
	 * builds that dialog before any touch can reach this method.
	 */
	private void updateCategoryButtons() {
		
		// categoryIcons is filled in initDisplay, which onCreate runs before the menu can be
		// touched.
		categoryImage.setImageResource(GameSettings.categoryIcons[GameSettings.category]);
		if (GameSettings.category==0) {
			startButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.button10_normal));
			newGameButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.button10_normal));
		} 
		else if (GameSettings.category==1) {
			startButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.button11_normal));
			newGameButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.button11_normal));
		} 
		else if (GameSettings.category==2) {
			startButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.button12_normal));
			newGameButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.button12_normal));
		} 
		else if (GameSettings.category==3) {
			startButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.button13_normal));
			newGameButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.button13_normal));
		} 
		else if (GameSettings.category==4) {
			startButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.button14_normal));
			newGameButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.button14_normal));
		} 
		else if (GameSettings.category==5) {
			startButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.button15_normal));
			newGameButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.button15_normal));
		} 
		else if (GameSettings.category==6) {
			startButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.button16_normal));
			newGameButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.button16_normal));
		} 
		else if (GameSettings.category==7) {
			startButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.button17_normal));
			newGameButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.button17_normal));
		} 
		else if (GameSettings.category==8) {
			startButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.button18_normal));
			newGameButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.button18_normal));
		} 
		else if (GameSettings.category==9) {
			startButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.button19_normal));
			newGameButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.button19_normal));
		} 
		// The score bar colour is set only here, so the game screen keeps the colour of the last
		// category change; before any change it stays the blue set in buildGameLayout, which
		// matches category 0.
		scoreBarLayout.setBackgroundColor(getResources().getColor(GameSettings.categoryColors[GameSettings.category])); 
	}
	
	/**
	 * Shows the difficulty name and shades the menu background with lightgrey1, lightgrey2 or
	 * lightgrey3 by level. showMenuScreen repeats the same three-way choice, so returning to the
	 * menu restores the shade.
	 */
	private void updateDifficultyView() {
		
		difficultyText.setText(GameSettings.difficultyNames[GameSettings.difficulty]);
		
		RelativeLayout layout = (RelativeLayout) findViewById(R.id.main);
		
		if (GameSettings.difficulty==0) {
			layout.setBackgroundColor(getResources().getColor(R.color.lightgrey1));
		}
		else if (GameSettings.difficulty==1) {
			layout.setBackgroundColor(getResources().getColor(R.color.lightgrey2));			
		}
		else if (GameSettings.difficulty==2) {
			layout.setBackgroundColor(getResources().getColor(R.color.lightgrey3));			
		}
	}
	
	/**
	 * Maps GameSettings.language (0 to 8) to three settings used later: languageCode for the asset
	 * file name, the charset loadWords decodes that file with, and the locale pickWords
	 * upper-cases words with. The index is then written to the LANG file under ID, which
	 * initDisplay reads at the next launch, so autodetection only happens until a language has
	 * been stored. An index outside 0 to 8 keeps the previous three settings but is still stored.
	 */
	private void applyLanguage() {
		if (GameSettings.language==0) {			// english
			languageCode = "en"; 
			// English files are read with the platform default charset and the others with the
			// single-byte charsets below, so each asset file must be encoded to match or its
			// letters decode wrongly.
			GameSettings.charset = Charset.defaultCharset();
			GameSettings.locale = Locale.ENGLISH;
		}
		else if (GameSettings.language==1) {		// portuguese
			languageCode = "pt"; 
			GameSettings.charset = Charset.forName("ISO-8859-1");
			GameSettings.locale = new Locale("pt");
		}
		else if (GameSettings.language==2) {		// spanish
			languageCode = "es"; 
			GameSettings.charset = Charset.forName("ISO-8859-1");
			GameSettings.locale = new Locale("es");
		}
		else if (GameSettings.language==3) {		// french
			languageCode = "fr"; 
			GameSettings.charset = Charset.forName("ISO-8859-1");
			GameSettings.locale = Locale.FRENCH;
		}
		else if (GameSettings.language==4) {		// german
			languageCode = "de"; 
			GameSettings.charset = Charset.forName("ISO-8859-1");
			GameSettings.locale = Locale.GERMAN;
		}
		else if (GameSettings.language==5) {		// dutch
			languageCode = "nl"; 
			GameSettings.charset = Charset.forName("ISO-8859-1");
			GameSettings.locale = new Locale("nl");
		}
		else if (GameSettings.language==6) {		// italian
			languageCode = "it"; 
			GameSettings.charset = Charset.forName("ISO-8859-1");
			GameSettings.locale = Locale.ITALIAN;
		}
		else if (GameSettings.language==7) {		// russian
			languageCode = "ru"; 
			GameSettings.charset = Charset.forName("Windows-1251");
			GameSettings.locale = new Locale("ru");
		}
		else if (GameSettings.language==8) {		// turkish
			languageCode = "tr"; 
			GameSettings.charset = Charset.forName("ISO-8859-9");
			// The Turkish locale matters when upper-casing, because under it a lowercase i becomes
			// the dotted capital İ rather than I.
			GameSettings.locale = new Locale("tr");
		}
		
		// store value
		prefs = getSharedPreferences("LANG", MODE_PRIVATE);
		// commit writes synchronously, so the stored ID is saved before the method returns.
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("ID", GameSettings.language);
		
		// commit changes
		editor.commit();
	}
	
	/**
	 * Marks a found word by OR-ing the strike-through bit into the existing paint flags, which
	 * keeps any other flags set, and greys the text.
	 */
	private void strikeOut(TextView text) {
		text.setPaintFlags(text.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		text.setTextColor(getResources().getColor(R.color.grey));
	}
	
	/**
	 * Undoes strikeOut for a new game: it restores normal style on wordView16's typeface and the
	 * dark grey colour, and clears only the strike-through bit with AND-NOT, so other paint flags
	 * survive.
	 */
	private void clearStrikeOut(TextView text) {
		text.setTypeface(wordView16.getTypeface(), 
						      Typeface.NORMAL); 
		text.setTextColor(getResources().getColor(R.color.darkgrey));
		text.setPaintFlags(text.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
	}

	////////////////////////// PUBLIC METHODS ///////////////////////////////
	
	// start game button
	public void startGame() {
		// Starts a game from the current menu choices. Each step needs state that the step before
		// it prepares.
		String fileName = "";

		if (GameSettings.category == 0){
			fileName = "all.txt";
		}
		else if (GameSettings.category == 1){
			fileName = "clothes.txt";
		}
		else if (GameSettings.category == 2){
			fileName = "sport.txt";
		}
		else if (GameSettings.category == 3){
			fileName = "food.txt";
		}
		else if (GameSettings.category == 4){
			fileName = "animal.txt";
		}
		else if (GameSettings.category == 5){
			fileName = "body.txt";
		}
		else if (GameSettings.category == 6){
			fileName = "country.txt";
		}
		else if (GameSettings.category == 7){
			fileName = "kitchen.txt";
		}
		else if (GameSettings.category == 8){
			fileName = "school.txt";
		}
		else if (GameSettings.category == 9){
			fileName = "transport.txt";
		}
		// For example, language code es with category 4 gives es_animal.txt; a category outside 0
		// to 9 leaves fileName empty and yields just es_.
		wordFile = languageCode + "_" + fileName;
		
		// Grid setup must come before loadWords, because its length filter reads gridColumns, and
		// before generateBoard, because wordsPerGame sets how many words are picked.
		if (GameSettings.difficulty==0){
			// easy
			setupSmallGrid();
		}
		else if (GameSettings.difficulty==1){
			// normal
			setupMediumGrid();
		}
		else if (GameSettings.difficulty==2){
			// hard
			setupLargeGrid();
		}			
		
		// increment number of games played for tracking
		incrementPlayCount();
		
		// load words
		loadWords(wordFile);

		// create crossword
		generateBoard();
		// resetBoard runs after the board is built and before showGameScreen, so labels lose any
		// strike-through from the previous game and the score is back to 0 before the timer
		// starts.
		resetBoard();
		showGameScreen();
	}


	/**
	 * Adds one time bonus per call and then re-strikes every word whose entry is marked found,
	 * mapping entry k-1 to wordView k. Labels that are already struck are struck again with no
	 * visible change, since the flag is OR-ed in, but calling the method twice awards the bonus
	 * twice.
	 */
	public void markFoundWords() {
		awardTimeBonus();
		// The loop runs over 1 to wordsPerGame (8, 12 or 16), so GameSettings.words must hold at
		// least that many entries, which pickWords ensures.
		for (int k=1; k<=GameSettings.wordsPerGame; k++) {
			if (GameSettings.words.get(k-1).found) {
				if (k==1) {
					strikeOut(wordView1);
				}
				else if (k==2) {
					strikeOut(wordView2);
				}		
				else if (k==3) {
					strikeOut(wordView3);
				}		
				else if (k==4) {
					strikeOut(wordView4);
				}		
				else if (k==5) {
					strikeOut(wordView5);
				}		
				else if (k==6) {
					strikeOut(wordView6);
				}		
				else if (k==7) {
					strikeOut(wordView7);
				}		
				else if (k==8) {
					strikeOut(wordView8);
				}		
				else if (k==9) {
					strikeOut(wordView9);
				}		
				else if (k==10) {
					strikeOut(wordView10);
				}		
				else if (k==11) {
					strikeOut(wordView11);
				}		
				else if (k==12) {
					strikeOut(wordView12);
				}		
				else if (k==13) {
					strikeOut(wordView13);
				}		
				else if (k==14) {
					strikeOut(wordView14);
				}		
				else if (k==15) {
					strikeOut(wordView15);
				}		
				else if (k==16) {
					strikeOut(wordView16);
				}				
			}
		}
	}
	
	
	/**
	 * Clears all 16 labels, not only those in use, because an earlier game at a higher difficulty
	 * may have struck labels 9 to 16. It also zeroes GameSettings.score together with its display
	 * so the two stay in step.
	 */
	public void resetBoard() {
		clearStrikeOut(wordView1);
		clearStrikeOut(wordView2);
		clearStrikeOut(wordView3);
		clearStrikeOut(wordView4);
		clearStrikeOut(wordView5);
		clearStrikeOut(wordView6);
		clearStrikeOut(wordView7);
		clearStrikeOut(wordView8);
		clearStrikeOut(wordView9);
		clearStrikeOut(wordView10);
		clearStrikeOut(wordView11);
		clearStrikeOut(wordView12);
		clearStrikeOut(wordView13);
		clearStrikeOut(wordView14);
		clearStrikeOut(wordView15);
		clearStrikeOut(wordView16);
		scoreText.setText("0");
		statusText.setText("");
		timeText.setText("0:00");
		GameSettings.score = 0;
	}
	
	
	// end game screen
	public void buildEndGameDialog() {
		// Sizes come from the screen; for example, a 720×1280 screen gives text of 53 px, a dialog
		// width of 480, a button height of 128 and a vertical margin of 32.
		int h = GameSettings.screenHeight;
		int w = GameSettings.screenWidth;
		int storyTextSize = h/24;
		int buttonTextSize = h/24;
		int dialogWidth = 2*w/3;
		int buttonHeight = h/10;
		int dialogMarginY = h/40;
		// dialog
		endGameDialog = new Dialog(this);
		// requestWindowFeature has to run before the dialog's setContentView, which is why it
		// comes right after construction.
		endGameDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The four views are added to this inflated root with RelativeLayout rules, which take
		// effect only if the root is a RelativeLayout.
		ViewGroup root = (ViewGroup) getLayoutInflater().inflate(R.layout.endgame_dialog, null);
		// end score text
		endScoreText = new TextView(this);
		// Ids 201 to 204 exist so the BELOW rules can reference the views; they only need to be
		// unique inside this dialog.
		endScoreText.setId(201);
		endScoreText.setTextSize(TypedValue.COMPLEX_UNIT_PX, storyTextSize); 
		endScoreText.setTextColor(getResources().getColor(R.color.darkgrey));
		endScoreText.setTypeface(GameSettings.typeface);
		endScoreText.setGravity(Gravity.CENTER | Gravity.CENTER_HORIZONTAL);
		// end record text
		endRecordText = new TextView(this);
		endRecordText.setId(202);
		endRecordText.setTextSize(TypedValue.COMPLEX_UNIT_PX, storyTextSize); 
		endRecordText.setTextColor(getResources().getColor(R.color.darkgrey));
		endRecordText.setTypeface(GameSettings.typeface);
		endRecordText.setGravity(Gravity.CENTER | Gravity.CENTER_HORIZONTAL);
		// new game button
		newGameButton = new Button(this);
		newGameButton.setId(203);
		newGameButton.setText(R.string.new_game);
		newGameButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonTextSize); 
		newGameButton.setTypeface(GameSettings.typeface);
		newGameButton.setTextColor(getResources().getColor(R.color.white));
		newGameButton.setPadding(0,0,0,0);
		newGameButton.setMinHeight(0);
		newGameButton.setMinWidth(0);
		newGameButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.button10_normal));
		newGameButton.setOnClickListener(new ResetDialogClickListener(this));
		// menu button
		menuButton = new Button(this);
		menuButton.setId(204);
		menuButton.setText(R.string.menu);
		menuButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonTextSize); 
		menuButton.setTypeface(GameSettings.typeface);
		menuButton.setTextColor(getResources().getColor(R.color.white));
		menuButton.setPadding(0,0,0,0);
		menuButton.setMinHeight(0);
		menuButton.setMinWidth(0);
		menuButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.button2_normal));
		menuButton.setOnClickListener(new MenuClickListener(this));
		// build dialog layout
		
		RelativeLayout.LayoutParams pt = new RelativeLayout.LayoutParams(dialogWidth, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Stacks the score text, the record text, the new-game button and the menu button, each
		// rule pointing BELOW the previous view's id, so changing one id breaks the chain below
		// it.
		pt.setMargins(0, dialogMarginY, 0, dialogMarginY);
		pt.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		pt.addRule(RelativeLayout.CENTER_HORIZONTAL);
	
		RelativeLayout.LayoutParams plr = new RelativeLayout.LayoutParams(dialogWidth, RelativeLayout.LayoutParams.WRAP_CONTENT);
		plr.setMargins(0, 0, 0, dialogMarginY);
		plr.addRule(RelativeLayout.BELOW, endScoreText.getId());
		plr.addRule(RelativeLayout.CENTER_HORIZONTAL);
	
		RelativeLayout.LayoutParams pns = new RelativeLayout.LayoutParams(dialogWidth, buttonHeight);
		pns.setMargins(0, 0, 0, 0);
		pns.addRule(RelativeLayout.BELOW, endRecordText.getId());
		pns.addRule(RelativeLayout.CENTER_HORIZONTAL);
	
		RelativeLayout.LayoutParams pgo = new RelativeLayout.LayoutParams(dialogWidth, buttonHeight);
		pgo.setMargins(0, 0, 0, 0);
		pgo.addRule(RelativeLayout.BELOW, newGameButton.getId());
		pgo.addRule(RelativeLayout.CENTER_HORIZONTAL);
		
		// set view layouts
		endScoreText.setLayoutParams(pt);
		endRecordText.setLayoutParams(plr);
		newGameButton.setLayoutParams(pns);
		menuButton.setLayoutParams(pgo); 
		
		// assemble dialog
		root.addView(endScoreText); 
		root.addView(endRecordText); 		
		root.addView(newGameButton); 		
		root.addView(menuButton); 
		endGameDialog.setContentView(root); 
		// Because the dialog is not cancelable, the back key cannot dismiss it and the player has
		// to choose one of its two buttons.
		endGameDialog.setCancelable(false);
	}

	
	/**
	 * Removes the timer callbacks first so the clock stops at the final time. The score is saved
	 * as the record (only if it ties or beats the stored one) and as the last score for the
	 * current difficulty. The record line is read after saving, so a new best shows as both score
	 * and record, and the interstitial is requested after the dialog is shown.
	 */
	public void showEndGame() {
		handler.removeCallbacks(timerTask);
		saveHighScore(GameSettings.score);	
		saveLastScore(GameSettings.score);	
		// getLastScore is read right after saveLastScore, so it returns GameSettings.score for the
		// current difficulty.
		submitScore(getLastScore());
		endScoreText.setText(getResources().getString(R.string.score) 
				+ ": " + GameSettings.score);
		endRecordText.setText(getResources().getString(R.string.record) 
				+ ": " + getHighScore());
		endGameDialog.show();
		showAd();
	}
	
	
	/**
	 * Shown when back is pressed during a game; No has no listener, so it only closes the prompt
	 * and the game keeps running.
	 */
	public void confirmQuit() {
		AlertDialog.Builder confirmQuitDialog = new AlertDialog.Builder(this);
		confirmQuitDialog.setTitle(R.string.game_quit_title);
		confirmQuitDialog
		.setPositiveButton(R.string.yes, new ConfirmQuitListener(this))
		.setNegativeButton(R.string.no, null);
		confirmQuitDialog.create().show();
	}
	
	
	/**
	 * Offers three answers to the exit prompt, each handled by its own listener; onBackPressed
	 * shows it only while RATE_TYPE is still 0 and at least rateThreshold games have been started.
	 */
	public void confirmExit() {
		AlertDialog.Builder confirmExitDialog = new AlertDialog.Builder(this);
		confirmExitDialog.setTitle(R.string.app_quit_title);
		confirmExitDialog
		.setNegativeButton(R.string.no, new ExitSaveListener(this))
		.setPositiveButton(R.string.yes, new ExitConfirmListener(this))
		 .setNeutralButton(R.string.later, new ExitNoSaveListener(this));
		confirmExitDialog.create().show();
	}
	
	
	/**
	 * Reads RATE_TYPE from SCORE, defaulting to 0 when nothing has been saved; 0 is the value that
	 * lets onBackPressed show the exit prompt.
	 */
	public int getRateType() {
		prefs = getSharedPreferences("SCORE", MODE_PRIVATE);
		return prefs.getInt("RATE_TYPE", 0);
	}
	
	
	/**
	 * Defaults to 0 and rises by one on each startGame call through incrementPlayCount.
	 */
	public int getPlayCount() {
		prefs = getSharedPreferences("SCORE", MODE_PRIVATE);
		return prefs.getInt("PLAY_COUNT", 0);
	}
	
	
	/**
	 * Reads the count through getPlayCount before editing, so with 2 stored it writes 3.
	 */
	public void incrementPlayCount() {
		prefs = getSharedPreferences("SCORE", MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		int count = getPlayCount();
		editor.putInt("PLAY_COUNT", count+1);
		editor.commit();
	}
	
	
	/**
	 * Lays out a square dialog from the screen width alone. With m = 5w/36 and side s = 6m, a main
	 * image s wide and 5m tall sits on top and two half-width images m tall sit below it, left and
	 * right. For w = 720 this gives m = 100, s = 600, a 600×500 main image and two 300×100 images,
	 * filling 600×600 exactly. adDialogSize keeps s for onBackPressed, which sizes the window to
	 * it.
	 */
	public void buildAdDialog() {
		
		int w = GameSettings.screenWidth;
		int m = 5*w/36;
		int s = 6*m, m2 = s/2, m3 = 5*m;
		int h1 = m;
		
		adDialogSize = s;
		
		// dialog
		adDialog = new Dialog(this);
		adDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		RelativeLayout root = new RelativeLayout(this);
		// exit image
		ImageView exitImage = new ImageView(this);
		exitImage.setId(101);
		exitImage.setPadding(0,0,0,0);
		// The three bitmaps are read from static AdManager fields when the dialog is built, so the
		// dialog shows whatever those fields hold at that moment.
		exitImage.setImageBitmap(AdManager.promoNoImage);
		exitImage.setOnClickListener(new SaveAndExitClickListener(this));
		// yes image
		ImageView yesImage = new ImageView(this);
		yesImage.setId(102);
		yesImage.setPadding(0,0,0,0);
		yesImage.setImageBitmap(AdManager.promoYesImage);
		yesImage.setOnClickListener(new AdYesListener(this));
		// background image view
		ImageView backgroundImage = new ImageView(this);
		backgroundImage.setId(103);
		backgroundImage.setImageBitmap(AdManager.promoMainImage);
		backgroundImage.setOnClickListener(new AdNoListener(this));
			
		// build dialog layout
		RelativeLayout.LayoutParams dl = new RelativeLayout.LayoutParams(s, s);
		
		RelativeLayout.LayoutParams pia = new RelativeLayout.LayoutParams(s, m3);
		pia.setMargins(0, 0, 0, 0);
		pia.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		pia.addRule(RelativeLayout.CENTER_HORIZONTAL);
		
		RelativeLayout.LayoutParams pee = new RelativeLayout.LayoutParams(m2, h1);
		pee.setMargins(0, 0, 0, 0);
		pee.addRule(RelativeLayout.BELOW, backgroundImage.getId());
		pee.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
	
		RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(m2, h1);
		p.setMargins(0, 0, 0, 0);
		p.addRule(RelativeLayout.BELOW, backgroundImage.getId());
		p.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

		// set view layouts
		root.setLayoutParams(dl);			// dialog 
		backgroundImage.setLayoutParams(pia);
		exitImage.setLayoutParams(pee);
		yesImage.setLayoutParams(p);
		
		// assemble dialog
		root.addView(backgroundImage);
		root.addView(exitImage);
		root.addView(yesImage);
		adDialog.setContentView(root); 
		// A transparent window background leaves only the three images visible around the square
		// layout.
		adDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

	}
	
	
	/**
	 * CHOICE holds CHOICE_TYPE and NO_COUNT, both defaulting to 0, and resetChoice puts both back
	 * to 0.
	 */
	public int getChoiceType() {
		prefs = getSharedPreferences("CHOICE", MODE_PRIVATE);
		return prefs.getInt("CHOICE_TYPE", 0);
	}
	
	
	/**
	 * Reads the counter that incrementNoCount raises and resetChoice clears.
	 */
	public int getNoCount() {
		prefs = getSharedPreferences("CHOICE", MODE_PRIVATE);
		return prefs.getInt("NO_COUNT", 0);
	}
	
	
	/**
	 * Uses the same read-then-write pattern as incrementPlayCount, but on the CHOICE file.
	 */
	public void incrementNoCount() {
		prefs = getSharedPreferences("CHOICE", MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		int count = getNoCount();
		editor.putInt("NO_COUNT", count+1);
		editor.commit();
	}
	
	
	/**
	 * Writes both keys in one commit, so they are reset together.
	 */
	public void resetChoice() {
		prefs = getSharedPreferences("CHOICE", MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("CHOICE_TYPE", 0);
		editor.putInt("NO_COUNT", 0);
		editor.commit();
	}
	
	
	/**
	 * CODE lives in the SCORE file next to the scores, defaults to 0 and is written by saveCode.
	 */
	public int getCode() {
		prefs = getSharedPreferences("SCORE", MODE_PRIVATE);
		return prefs.getInt("CODE", 0);
	}
	
	
	/**
	 * Replaces wordList with the lines of an asset decoded with GameSettings.charset, keeping only
	 * words of 3 to gridColumns-2 characters; on the 11-column grid that is 3 to 9. An IOException
	 * ends reading with no error raised, and wordList keeps whatever was read before it, possibly
	 * nothing. The result depends on gridColumns and charset, so a grid setup and applyLanguage
	 * must run first.
	 */
	public void loadWords(String fileName) {
		
		wordList = new ArrayList<String>();
		wordCount = 0;
		
		try {
			BufferedReader br = new BufferedReader
				  (new InputStreamReader
				  (getAssets().open(fileName), GameSettings.charset));
			
			String word;
			while ((word = br.readLine()) != null) { 
				// keep words that fit the grid
				if ((word.length() <= GameSettings.gridColumns - 2) && (word.length() >= 3)) {
					// for russian, check longest word
					if (GameSettings.language == 7) {				// russian
						// Russian words are also capped at 10 characters, which only changes
						// anything on the 13-column grid, where the general cap is 11.
						if (word.length() <= 10) {
							// set
							wordList.add(word);
							wordCount++;
						}
					}
					else {
						// set
						wordList.add(word);
						wordCount++;
					}
				}
			}

			// close the reader
			br.close();
		}
		catch (IOException ioe) {}
	}
	
	
	/**
	 * Picks the leaderboard id string for the current difficulty and reports finalScore only when
	 * S() returns true; otherwise, and for a difficulty outside 0 to 2, nothing is sent.
	 */
	public void submitScore(int finalScore) {
		
		// check whether user is signed in
		if (S()) {
			
			// report score to leaderboard
			if (GameSettings.difficulty == 0) {
				c_2.j.a(R(), 
					           getString(R.string.leaderboard_easy), 
					           finalScore);
					} else if (GameSettings.difficulty == 1) {
						c_2.j.a(R(), 
					           getString(R.string.leaderboard_normal), 
					           finalScore);
					} else if (GameSettings.difficulty == 2) {
						c_2.j.a(R(), 
					           getString(R.string.leaderboard_hard), 
					           finalScore);
				}
		}
	}
	
	
	/**
	 * Compares against the stored record for the current difficulty and writes only when score is
	 * at least that value. A tie rewrites the same value, and a lower score changes nothing; for
	 * example, stored 12000 and score 9000 writes nothing. Records are kept per level under
	 * HIGHEST_SCORE_EASY, HIGHEST_SCORE_NORMAL and HIGHEST_SCORE_HARD.
	 */
	public void saveHighScore(int score) {
		if (getHighScore()<=score) {
		// set
			prefs = getSharedPreferences("SCORE", MODE_PRIVATE);
			SharedPreferences.Editor editor = prefs.edit();
	
			if (GameSettings.difficulty==0){
				editor.putInt("HIGHEST_SCORE_EASY", score);
			} 
			else if (GameSettings.difficulty==1){
				editor.putInt("HIGHEST_SCORE_NORMAL", score);
			} 
			else if (GameSettings.difficulty==2){
				editor.putInt("HIGHEST_SCORE_HARD", score);
			} 
			
			// commit changes
			editor.commit();
		}
	}
	
	
	/**
	 * Always overwrites the last score for the current difficulty; showEndGame reads it back to
	 * submit, and m() resubmits it when it is positive.
	 */
	public void saveLastScore(int score) {
		// set
		prefs = getSharedPreferences("SCORE", MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();

		if (GameSettings.difficulty==0){
			editor.putInt("LAST_SCORE_EASY", score);
		} 
		else if (GameSettings.difficulty==1){
			editor.putInt("LAST_SCORE_NORMAL", score);
		} 
		else if (GameSettings.difficulty==2){
			editor.putInt("LAST_SCORE_HARD", score);
		} 
		
		// commit changes
		editor.commit();
	}
	
	
	/**
	 * Stores the value getRateType reads; any non-zero value stops onBackPressed from showing the
	 * exit prompt.
	 */
	public void saveRateType(int rateType) {
		// set
		prefs = getSharedPreferences("SCORE", MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();

		editor.putInt("RATE_TYPE", rateType);
		// commit changes
		editor.commit();
	}
	
	
	/**
	 * Integer division makes the bonus fall in steps; at 300 s the divisor is 65, which gives a
	 * bonus of 153 and a score gain of 1530.
	 */
	public void awardTimeBonus() {
		// Bonus shrinks with elapsedSeconds in steps of five seconds, e.g. 0 s gives 10000/5=2000
		// (score +20000) and 20 s gives 10000/9=1111 (score +11110).
		int bonus = 10000/(5+elapsedSeconds/5);
		// assign award 
		GameSettings.score += 10*bonus;
		// set score text
		scoreText.setText(GameSettings.score+"");
	}
	
	
	/**
	 * Writes CHOICE_TYPE, which getChoiceType reads back with 0 as the default.
	 */
	public void saveChoiceType(int choiceType) {
		// set
		prefs = getSharedPreferences("CHOICE", MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();

		editor.putInt("CHOICE_TYPE", choiceType);
		// commit changes
		editor.commit();
	}
	
	
	/**
	 * Returns 0 when no record is stored or when difficulty is outside 0 to 2, so saveHighScore
	 * treats any score as a new record in those cases.
	 */
	public int getHighScore() {
		int highScore = 0;
		// get
		prefs = getSharedPreferences("SCORE", MODE_PRIVATE);
		
		if (GameSettings.difficulty==0){
			highScore = prefs.getInt("HIGHEST_SCORE_EASY", 0);
		} 
		else if (GameSettings.difficulty==1){
			highScore = prefs.getInt("HIGHEST_SCORE_NORMAL", 0);
		} 
		else if (GameSettings.difficulty==2){
			highScore = prefs.getInt("HIGHEST_SCORE_HARD", 0);
		} 
			
		return highScore;
	}
	
	
	/**
	 * Stores the value getCode returns.
	 */
	public void saveCode(int code) {
		// set
		prefs = getSharedPreferences("SCORE", MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();

		editor.putInt("CODE", code);
		// commit changes
		editor.commit();
	}
	
	
	/**
	 * Mirrors getHighScore for the LAST_SCORE keys and also returns 0 when nothing is stored.
	 */
	public int getLastScore() {
		int lastScore = 0;
		// get
		prefs = getSharedPreferences("SCORE", MODE_PRIVATE);
		
		if (GameSettings.difficulty==0){
			lastScore = prefs.getInt("LAST_SCORE_EASY", 0);
		} 
		else if (GameSettings.difficulty==1){
			lastScore = prefs.getInt("LAST_SCORE_NORMAL", 0);
		} 
		else if (GameSettings.difficulty==2){
			lastScore = prefs.getInt("LAST_SCORE_HARD", 0);
		} 
			
		return lastScore;
	}
	
	
	////////////////////////// STANDARD ACTIVITY METHODS ///////////////////////////////

	public void initAds() {
		// create an interstitial ad.
		interstitialAd = new com.google.android.gms.ads.j(this);
		interstitialAd.a(adUnitId);
		
		// set ad listener
		interstitialAd
				.a(new AdCloseListener(this));

		// Load the initial ad.
		loadAd();
	}

	/**
	 * Builds a fresh request on each call, and relies on initAds having created interstitialAd
	 * first.
	 */
	public void loadAd() {
		// Create ad request.
		d_2 adRequest = new com.google.android.gms.ads.f().a();

		// Begin loading your interstitial.
		interstitialAd.a(adRequest);
	}
	
	/**
	 * Calls b() only when a() returns true and otherwise does nothing.
	 */
	public void showAd() {
		if (interstitialAd.a()) {
			interstitialAd.b();
		}
	}
	
	/**
	 * Drops a pending leaderboard request so a later m() call does not open the leaderboard.
	 */
	@Override
	public void l() {
		if (pendingLeaderboard) {
			pendingLeaderboard = false;
		}
	}
	
	/**
	 * Calls the superclass first, then completes a request left by requestLeaderboard. It
	 * resubmits the stored last score for the current difficulty when that is above 0, shows the
	 * leaderboard and clears the flag so this happens only once.
	 */
	@Override
	public void m() {
		   super.m();

		   if (pendingLeaderboard) {
			   if (getLastScore()>0) {
				   // submit score to leaderboard
				   submitScore(getLastScore());
			   }
			   // show leaderboard screen
			   showLeaderboard();
			   // reset
			   pendingLeaderboard = false;
		   }
	}
	
	
	/**
	 * When S() is false, records the request in pendingLeaderboard and calls T(); the leaderboard
	 * then opens from m(), or the request is dropped in l().
	 */
	public void requestLeaderboard() {
		// check whether user is signed in
		if (S()) {
			// show leaderboard
			showLeaderboard();
		}
		else {
			// request login and show leaderboard
			pendingLeaderboard = true;
			T();
		}
	}
	

	/**
	 * Fills the static GameSettings fields the rest of the activity reads: screen size and ratio,
	 * the name arrays, category 0, difficulty 1, the language, the typeface, and the per-category
	 * icons and colours. It must run before the build methods, which size views from screenHeight
	 * and screenWidth and use the typeface and name arrays.
	 */
	public void initDisplay() {
		// get device specs
		Display display = getWindowManager().getDefaultDisplay(); 
		GameSettings.screenHeight = display.getHeight();
		GameSettings.screenWidth = display.getWidth();
		// Casting before dividing keeps the fraction, so a 720×1280 display gives 1.78, where
		// integer division would give 1.
		GameSettings.screenRatio = (double) GameSettings.screenHeight/GameSettings.screenWidth;
		Log.i("screen ratio: ", "" + GameSettings.screenRatio);
		
		// get language and difficulty names
		Resources res = this.getResources();
		GameSettings.languageNames = res.getStringArray(R.array.language_array);
		GameSettings.difficultyNames = res.getStringArray(R.array.difficulty_array);
		
		// set category
		GameSettings.category = 0;
		
		// set difficulty level
		GameSettings.difficulty = 1;
		
		// get saved language preference 
		prefs = getSharedPreferences("LANG", MODE_PRIVATE);
		// -1 marks that no language was ever stored, since valid ids start at 0.
		GameSettings.language = prefs.getInt("ID", -1);
		
		// auto detect language 
		if (GameSettings.language==-1) {
			detectLanguage();
		}
		// applyLanguage runs in both cases, so a detected language is also stored and used from
		// the next launch on.
		applyLanguage();
		
		// set typeface
		GameSettings.typeface = Typeface.createFromAsset(getAssets(), "Tuffy.otf"); 
		
		// set icons for each category
		
		GameSettings.categoryIcons = new int[GameSettings.categoryCount];
		// The array is sized by categoryCount but indices 0 to 9 are filled here, so categoryCount
		// must be at least 10. Each index must also match the file chosen in startGame and the
		// drawable in updateCategoryButtons.
		GameSettings.categoryIcons[0] = R.drawable.all;
		GameSettings.categoryIcons[1] = R.drawable.clothes;
		GameSettings.categoryIcons[2] = R.drawable.sport;
		GameSettings.categoryIcons[3] = R.drawable.food;
		GameSettings.categoryIcons[4] = R.drawable.animals;
		GameSettings.categoryIcons[5] = R.drawable.body;
		GameSettings.categoryIcons[6] = R.drawable.countries;
		GameSettings.categoryIcons[7] = R.drawable.kitchen;
		GameSettings.categoryIcons[8] = R.drawable.school;
		GameSettings.categoryIcons[9] = R.drawable.travel;
		
		// set background colour for each category
		
		GameSettings.categoryColors = new int[GameSettings.categoryCount];
		// The colours repeat after index 5, so categories 6 to 9 reuse the colours of categories 0
		// to 3.
		GameSettings.categoryColors[0] = R.color.blue;
		GameSettings.categoryColors[1] = R.color.yellow;
		GameSettings.categoryColors[2] = R.color.red;
		GameSettings.categoryColors[3] = R.color.orange;
		GameSettings.categoryColors[4] = R.color.purple;
		GameSettings.categoryColors[5] = R.color.pink;
		GameSettings.categoryColors[6] = R.color.blue;
		GameSettings.categoryColors[7] = R.color.yellow;
		GameSettings.categoryColors[8] = R.color.red;
		GameSettings.categoryColors[9] = R.color.orange;

	}
	
	
	/**
	 * On the menu, back toggles the ad dialog once it exists. Before that, it asks for
	 * confirmation only while RATE_TYPE is 0 and at least rateThreshold (2) games have been
	 * started; otherwise the activity closes normally. During a game, back asks whether to quit.
	 */
	@Override
	public void onBackPressed() {
		if (screenMode==0) {
			
			// check whether ad has been created
			if (adDialog!=null) {
		    	// check if ad is visible
		    	if (adDialog.isShowing()) {
		    		// hide it
		    		adDialog.dismiss();
		    	}
		    	else {
		    		// show it
		    		adDialog.show();
		    		// The window is sized after show so that the square side from buildAdDialog
		    		// applies to the displayed dialog.
		    		adDialog.getWindow().setLayout(adDialogSize, adDialogSize);
		    	}
			}
			else {
				if ((getRateType()== 0) 
						&& (getPlayCount()>=rateThreshold)) {
					// confirm exit
					confirmExit();
				}
				else {
				   super.onBackPressed();
				}
			}
		}
		else {
			// confirm quit
			confirmQuit();
		}
	}
	
	// called when the activity is first created 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The call order matters: initDisplay sets sizes, typeface and names before any view is
		// built, and buildEndGameDialog creates newGameButton, which updateCategoryButtons needs.
		// showMenuScreen hides views created by buildGameLayout, so it comes last.
		super.onCreate(savedInstanceState);
		
		// set content
		setContentView(R.layout.activity_main);
		
		// set up ad components
		initAds();
		
		// initialise game data
		initDisplay();

		new AdManager(this).loadConfig();
		
		// build menu view
		buildMenuLayout();
		// build game view
		buildGameLayout();
		// build end game dialog
		buildEndGameDialog();
		
		showMenuScreen();
	}
	
	/**
	 * Shifts startTime forward by the stopped interval so elapsed time resumes where it was. For
	 * example, a game started at 10000 ms and stopped at 40000 (30 s played) that restarts at
	 * 100000 gets startTime 70000, and the clock again reads 30 s.
	 */
	@Override
	public void onRestart() {
		super.onRestart();
		// resume timer from where it was
		startTime = System.currentTimeMillis() - ( pauseTime - startTime);
		// The timer is reposted only while a game is being played, not on the menu or the end dialog.
		if (screenMode == 1 && !endGameDialog.isShowing()) {
			// Reposts timerTask, which onStop removed, but only during play; the menu and the end
			// dialog leave it stopped.
			handler.postDelayed(timerTask, 0);
		}
	}
	
	// called when the app loses focus
	@Override
	public void onStop() {
		// Removing the callbacks stops timerTask while the activity is not visible, and pauseTime
		// records when that began for onRestart.
		super.onStop();
		handler.removeCallbacks(timerTask);
		pauseTime = System.currentTimeMillis();
	}
	

	/**
	 * Returns true for every event, including ACTION_DOWN, which is what lets the view receive the
	 * matching ACTION_UP, so every action fires on release. Ids 3 and 6, the language and
	 * difficulty labels, also reach this method but match no case.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {

		// while press down
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
		} 
		else if (event.getAction() == MotionEvent.ACTION_UP) {

			// interpret event according to target button click
			switch (v.getId()) {
			
			case 4:									// language left
				// Adding the length before the modulo wraps left from the first entry; for
				// example, with 9 names, language 0 goes to (0 - 1 + 9) % 9 = 8.
				GameSettings.language = (GameSettings.language - 1 + GameSettings.languageNames.length) % GameSettings.languageNames.length;
				// apply new language
				applyLanguage();
				// update ui
				languageText.setText(GameSettings.languageNames[GameSettings.language]);
				break; 	
				
			case 5:									// language right
				// The right arrow wraps the last index back to 0.
				GameSettings.language = (GameSettings.language + 1) % GameSettings.languageNames.length;
				// apply new language
				applyLanguage();
				// update ui
				languageText.setText(GameSettings.languageNames[GameSettings.language]);
				break; 	
				
			case 7:									// difficulty left
				// A difficulty change only updates the menu; grid size and word count are chosen
				// from it when startGame runs.
				GameSettings.difficulty = (GameSettings.difficulty - 1 + GameSettings.difficultyNames.length) % GameSettings.difficultyNames.length;
				updateDifficultyView();
				break; 	
				
			case 8:									// difficulty right
				GameSettings.difficulty = (GameSettings.difficulty + 1) % GameSettings.difficultyNames.length;
				updateDifficultyView();
				break; 	
				
			case 9:									// start game 
				startGame();
				break; 	
				
			case 10:									// leaderboard 
				requestLeaderboard();
				break; 	
				
			case 11:									// category left
				// Category wraps over categoryCount, the same count that sizes categoryIcons and
				// categoryColors.
				GameSettings.category = (GameSettings.category - 1 + GameSettings.categoryCount) % GameSettings.categoryCount;
				updateCategoryButtons();
				break; 	
				
			case 12:									// category right
				GameSettings.category = (GameSettings.category + 1) % GameSettings.categoryCount;
				updateCategoryButtons();
				break; 	
				
			}

		}
		return true;
	}
	
	
	/**
	 * Compares the full default locale string exactly, so only the listed forms map to a language.
	 * For example, pt_BR gives 1, while fr_LU or a locale with a script or variant suffix falls
	 * through to English (0). The numbers match the branches of applyLanguage.
	 */
	public void detectLanguage() {
		String defaultLocale = Locale.getDefault().toString();

		if (defaultLocale.equals("ru") || defaultLocale.equals("ru_RU")) {
			// russian
			GameSettings.language = 7;
		}
		else if (defaultLocale.equals("pt") || defaultLocale.equals("pt_BR") 
				|| defaultLocale.equals("pt_PT")) {
			// portuguese
			GameSettings.language = 1;
		}
		else if (defaultLocale.equals("tr") || defaultLocale.equals("tr_TR")) {
			// turkish
			GameSettings.language = 8;
		}
		else if (defaultLocale.equals("es") || defaultLocale.equals("es_ES")
				|| defaultLocale.equals("es_US")) {
			// spanish
			GameSettings.language = 2;
		}
		else if (defaultLocale.equals("fr") || defaultLocale.equals("fr_BE")
				|| defaultLocale.equals("fr_CA") || defaultLocale.equals("fr_CH") 
				|| defaultLocale.equals("fr_FR")) {
			// french
			GameSettings.language = 3;
		}
		else if (defaultLocale.equals("de") || defaultLocale.equals("de_AT")
				|| defaultLocale.equals("de_CH") || defaultLocale.equals("de_DE")) {
			// german
			GameSettings.language = 4;
		}
		else if (defaultLocale.equals("nl") || defaultLocale.equals("nl_BE")
				|| defaultLocale.equals("nl_NL")) {
			// dutch
			GameSettings.language = 5;
		}
		else if (defaultLocale.equals("it") || defaultLocale.equals("it_CH")
				|| defaultLocale.equals("it_IT")) {
			// italian
			GameSettings.language = 6;
		}
		else {
			// english
			GameSettings.language = 0;
		}
	}
	
	
	/**
	 * Creates the menu views in code and stacks them in the main RelativeLayout: the title, the
	 * category image with arrows on either side, the language row, the difficulty row, and the
	 * start and leaderboard buttons. Ids 1 to 12 serve both the BELOW, LEFT_OF and RIGHT_OF rules
	 * and the onTouch switch, so they must stay unique in the main layout and match the cases
	 * there.
	 */
	public void buildMenuLayout() {
		// add controls to main layout
		RelativeLayout mainLayout = (RelativeLayout) findViewById(R.id.main);

		int h = GameSettings.screenHeight;
		int w = GameSettings.screenWidth;
		
		// layout
		int p_tmt, p_tmb, 
		p_lmb_text_size, b3, b1, b_h, 
		ta_mb, b4, b2, ri_mh, ri_mv, 
		p_lmb, tbne_mb, tbne_h, 
		tbne_mt, t_h;

		// Sizes scale from screen height, except the widths b3 and tbne_mb, which scale from
		// width. For h = 1280 and w = 720 this gives title text and top margin of 85, a 170-pixel
		// square category image, 160×106 arrows and 432×85 buttons.
		p_tmt = h/15;
		p_tmb = h/30;
		p_lmb_text_size = h/28;
		b3 = w/3;
		b1 = h/8;
		b_h = h/12;
		b4 = h/16;
		b2 = h/24;
		ri_mh = h/50;
		ri_mv = h/20;
		p_lmb = h/25;
		tbne_mb = w*3/5;
		tbne_h = h/15;
		tbne_mt = h/25;
		t_h = h*2/15;
		// ta_mb derives from t_h, so it must be computed after t_h.
		ta_mb = t_h/6;
		
		/////////////////////////////////////////////////////////////////////
		// views
		/////////////////////////////////////////////////////////////////////
		
		// title text
		titleText = new TextView(this);
		titleText.setId(1);
		titleText.setText(R.string.app_name);
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, p_tmt); 
		titleText.setTextColor(getResources().getColor(R.color.darkgrey));
		titleText.setTypeface(GameSettings.typeface);
		
		// category image
		categoryImage = new ImageView(this);
		categoryImage.setId(2);
		categoryImage.setImageResource(R.drawable.all);
	
		// category left arrow
		categoryLeftArrow = new ImageView(this);
		categoryLeftArrow.setId(11);
		categoryLeftArrow.setOnTouchListener(this);
		categoryLeftArrow.setImageResource(R.drawable.arrow_left);
		// setAlpha with 200 out of 255 leaves the arrows slightly see-through.
		categoryLeftArrow.setAlpha(200);
		
		// category right arrow
		categoryRightArrow = new ImageView(this);
		categoryRightArrow.setId(12);
		categoryRightArrow.setOnTouchListener(this);
		categoryRightArrow.setImageResource(R.drawable.arrow_right);
		categoryRightArrow.setAlpha(200);
		
		// language description text
		languageText = new TextView(this);
		languageText.setId(3);
		// The text reads GameSettings.language, so initDisplay must have set a valid index first.
		languageText.setText(GameSettings.languageNames[GameSettings.language]);
		languageText.setTextSize(TypedValue.COMPLEX_UNIT_PX, p_lmb_text_size); 
		languageText.setTextColor(getResources().getColor(R.color.darkgrey));
		languageText.setGravity(Gravity.CENTER | Gravity.CENTER_HORIZONTAL);
		languageText.setTypeface(GameSettings.typeface);
		languageText.setOnTouchListener(this);
		
		// language left arrow
		languageLeftArrow = new ImageView(this);
		languageLeftArrow.setId(4);
		languageLeftArrow.setOnTouchListener(this);
		languageLeftArrow.setImageResource(R.drawable.arrow_left);
		languageLeftArrow.setAlpha(200);
		
		// language right arrow
		languageRightArrow = new ImageView(this);
		languageRightArrow.setId(5);
		languageRightArrow.setOnTouchListener(this);
		languageRightArrow.setImageResource(R.drawable.arrow_right);
		languageRightArrow.setAlpha(200);
		
		// difficulty text
		difficultyText = new TextView(this);
		difficultyText.setId(6);
		difficultyText.setText(GameSettings.difficultyNames[GameSettings.difficulty]);
		difficultyText.setTextSize(TypedValue.COMPLEX_UNIT_PX, p_lmb_text_size); 
		difficultyText.setTextColor(getResources().getColor(R.color.darkgrey));
		difficultyText.setGravity(Gravity.CENTER | Gravity.CENTER_HORIZONTAL);
		difficultyText.setTypeface(GameSettings.typeface);
		difficultyText.setOnTouchListener(this);
		
		// difficulty left arrow
		difficultyLeftArrow = new ImageView(this);
		difficultyLeftArrow.setId(7);
		difficultyLeftArrow.setOnTouchListener(this);
		difficultyLeftArrow.setImageResource(R.drawable.arrow_left);
		difficultyLeftArrow.setAlpha(200);
		
		// difficulty right arrow
		difficultyRightArrow = new ImageView(this);
		difficultyRightArrow.setId(8);
		difficultyRightArrow.setOnTouchListener(this);
		difficultyRightArrow.setImageResource(R.drawable.arrow_right);
		difficultyRightArrow.setAlpha(200);
		
		// start game button
		startButton = new Button(this);
		startButton.setId(9);
		startButton.setText(R.string.start_game);
		startButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, p_lmb_text_size); 
		startButton.setTypeface(GameSettings.typeface);
		startButton.setTextColor(getResources().getColor(R.color.white));
		startButton.setPadding(0,0,0,0);
		startButton.setMinHeight(0);
		startButton.setMinWidth(0);
		startButton.setOnTouchListener(this);
		startButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.button10_normal));
		
		// high scores button
		highScoresButton = new Button(this);
		highScoresButton.setId(10);
		highScoresButton.setText(R.string.high_scores);
		highScoresButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, p_lmb_text_size); 
		highScoresButton.setTypeface(GameSettings.typeface);
		highScoresButton.setTextColor(getResources().getColor(R.color.white));
		highScoresButton.setPadding(0,0,0,0);
		highScoresButton.setMinHeight(0);
		highScoresButton.setMinWidth(0);
		highScoresButton.setOnTouchListener(this);
		highScoresButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.button2_normal));
		
		/////////////////////////////////////////////////////////////////////
		// layouts
		/////////////////////////////////////////////////////////////////////
		
		  RelativeLayout.LayoutParams pt = new RelativeLayout.LayoutParams( 
      			RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		  pt.setMargins(0, p_tmt, 0, p_tmb);
		  pt.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		  pt.addRule(RelativeLayout.CENTER_HORIZONTAL);
		
		  RelativeLayout.LayoutParams plr = new RelativeLayout.LayoutParams(t_h, t_h);
		  plr.setMargins(0, 0, 0, p_lmb);
		  plr.addRule(RelativeLayout.BELOW, titleText.getId());
		  plr.addRule(RelativeLayout.CENTER_HORIZONTAL);
		
		  RelativeLayout.LayoutParams pns = new RelativeLayout.LayoutParams(b1, b_h);
		  // A top margin of (t_h - b_h)/2 centres each arrow against the category image, which is
		  // (170 - 106)/2 = 32 in the 1280-high example.
		  pns.setMargins(0, (t_h-b_h)/2, ta_mb, 0);
		  pns.addRule(RelativeLayout.LEFT_OF, categoryImage.getId());
		  pns.addRule(RelativeLayout.BELOW, titleText.getId());           
		
		  RelativeLayout.LayoutParams pgo = new RelativeLayout.LayoutParams(b1, b_h);
		  pgo.setMargins(ta_mb, (t_h-b_h)/2, 0, 0);
		  pgo.addRule(RelativeLayout.RIGHT_OF, categoryImage.getId());
		  pgo.addRule(RelativeLayout.BELOW, titleText.getId());
		
		  RelativeLayout.LayoutParams plt = new RelativeLayout.LayoutParams(b3, RelativeLayout.LayoutParams.WRAP_CONTENT);
		  plt.setMargins(ri_mh, 0, ri_mh, ri_mv);
		  plt.addRule(RelativeLayout.CENTER_HORIZONTAL);
		  plt.addRule(RelativeLayout.BELOW, categoryImage.getId());
		  
		  RelativeLayout.LayoutParams plna = new RelativeLayout.LayoutParams(b4, b2);
		  plna.setMargins(0, 0, 0, 0);
		  // The language arrows sit LEFT_OF and RIGHT_OF the fixed-width centred text, so their
		  // horizontal position follows b3 = w/3.
		  plna.addRule(RelativeLayout.LEFT_OF, languageText.getId());           
		  plna.addRule(RelativeLayout.BELOW, categoryImage.getId());
		  
		  RelativeLayout.LayoutParams plnb = new RelativeLayout.LayoutParams(b4, b2);
		  plnb.setMargins(0, 0, 0, 0);
		  plnb.addRule(RelativeLayout.RIGHT_OF, languageText.getId());           
		  plnb.addRule(RelativeLayout.BELOW, categoryImage.getId());
		  
		  RelativeLayout.LayoutParams pl2t = new RelativeLayout.LayoutParams(b3, RelativeLayout.LayoutParams.WRAP_CONTENT);
		  pl2t.setMargins(ri_mh, 0, ri_mh, ri_mv);
		  pl2t.addRule(RelativeLayout.CENTER_HORIZONTAL);
		  pl2t.addRule(RelativeLayout.BELOW, languageText.getId());
		  
		  RelativeLayout.LayoutParams pl2na = new RelativeLayout.LayoutParams(b4, b2);
		  pl2na.setMargins(0, 0, 0, 0);
		  pl2na.addRule(RelativeLayout.LEFT_OF, difficultyText.getId());           
		  pl2na.addRule(RelativeLayout.BELOW, languageText.getId());
		  
		  RelativeLayout.LayoutParams pl2nb = new RelativeLayout.LayoutParams(b4, b2);
		  pl2nb.setMargins(0, 0, 0, 0);
		  pl2nb.addRule(RelativeLayout.RIGHT_OF, difficultyText.getId());           
		  pl2nb.addRule(RelativeLayout.BELOW, languageText.getId());
		
		  RelativeLayout.LayoutParams psb = new RelativeLayout.LayoutParams(tbne_mb, tbne_h);
		  psb.setMargins(0, tbne_mt, 0, 0);
		  psb.addRule(RelativeLayout.CENTER_HORIZONTAL);
		  psb.addRule(RelativeLayout.BELOW, difficultyText.getId());
		  
		  RelativeLayout.LayoutParams phb = new RelativeLayout.LayoutParams(tbne_mb, tbne_h);
		  phb.setMargins(0, tbne_mt, 0, 0);
		  phb.addRule(RelativeLayout.CENTER_HORIZONTAL);
		  phb.addRule(RelativeLayout.BELOW, startButton.getId());
		  
		  // set view layouts
		  titleText.setLayoutParams(pt);			// title
		  categoryImage.setLayoutParams(plr); 	// category image
		  categoryLeftArrow.setLayoutParams(pns); 	// left arrow
		  categoryRightArrow.setLayoutParams(pgo);	// right arrow
		  languageText.setLayoutParams(plt); 	// language description text
		  languageLeftArrow.setLayoutParams(plna); 	// left arrow
		  languageRightArrow.setLayoutParams(plnb); 	// right arrow
		  difficultyText.setLayoutParams(pl2t); 	// difficulty text
		  difficultyLeftArrow.setLayoutParams(pl2na); 	// left arrow
		  difficultyRightArrow.setLayoutParams(pl2nb); 	// right arrow
		  startButton.setLayoutParams(psb); 		// start game
		  highScoresButton.setLayoutParams(phb); 		// leaderboard 
		
		// assemble main layout 
		mainLayout.addView(titleText); 
		mainLayout.addView(categoryImage); 
		mainLayout.addView(categoryLeftArrow); 
		mainLayout.addView(categoryRightArrow); 
		mainLayout.addView(languageText); 
		mainLayout.addView(languageLeftArrow); 
		mainLayout.addView(languageRightArrow); 
		mainLayout.addView(difficultyText); 
		mainLayout.addView(difficultyLeftArrow); 
		mainLayout.addView(difficultyRightArrow); 
		mainLayout.addView(startButton); 
		mainLayout.addView(highScoresButton); 
	}
	
	
	/**
	 * Builds the game views that the menu hides: a score bar with score, status and time, the
	 * square board view below it, and a 4×4 grid of word labels below the board. Heights scale
	 * with screen height and shrink on squat screens, and the banner AdView comes from the XML
	 * layout and gets a request here.
	 */
	public void buildGameLayout() {
		// add controls to main layout
		RelativeLayout mainLayout = (RelativeLayout) findViewById(R.id.main);

		int w = GameSettings.screenWidth;
		int h = GameSettings.screenHeight;
		
		// layout
		int sb_h, wl_h, 
		wl_margin, st_s, si_p, 
		st_text_size, wlb_h, wlb_w, w_text_size;
		
			// For h = 1280, the score bar is 93, the label block 170 and its margin 12. For a
			// screenRatio of 1.4 or less, such as 1024 high on 768 wide (ratio 1.33), the bar
			// becomes 51, the block 107 and the margin 0.
			sb_h = (int) (2.2*h/30);
			wl_h = 4*h/30;
			wl_margin = (int) (0.3*h/30);
	
			if (GameSettings.screenRatio<=1.4) {
				sb_h = 2*h/40;
				wl_h = (int) (4.2*h/40);
				wl_margin = 0;
			}
			st_s = sb_h*4/10;
			si_p = w/50;
			st_text_size = sb_h*4/10;
			// Each label is a quarter of the block height and a quarter of the width, so four rows
			// of four fill the block. Its text is 3/5 of the label height; for example, 170/4 = 42
			// and 42*3/5 = 25.
			wlb_h = wl_h/4;
			wlb_w = w/4;
			w_text_size = wlb_h*3/5;

		/////////////////////////////////////////////////////////////////////
		// banner ads
		/////////////////////////////////////////////////////////////////////
		
		// Look up the AdView as a resource and load a request.
		adView = (AdView) mainLayout.findViewById(R.id.adView);
		d_2 adRequest = new com.google.android.gms.ads.f().a();
		adView.a(adRequest);
		
		/////////////////////////////////////////////////////////////////////
		// views
		/////////////////////////////////////////////////////////////////////
		
		// score bar layout
		scoreBarLayout = new RelativeLayout(this);
		// Ids 101 to 108 and 121 to 136 are what the BELOW and RIGHT_OF rules below reference;
		// those in the same parent must stay distinct.
		scoreBarLayout.setId(101);
		scoreBarLayout.setBackgroundColor(getResources().getColor(R.color.blue));
		
		// score image view
		ImageView scoreImage = new ImageView(this);
		scoreImage.setId(102);
		scoreImage.setImageResource(R.drawable.score);
		
		// score text view
		scoreText = new TextView(this);
		scoreText.setId(103);
		scoreText.setTextSize(TypedValue.COMPLEX_UNIT_PX, st_text_size); 
		scoreText.setTextColor(getResources().getColor(R.color.white));
		scoreText.setGravity(Gravity.CENTER | Gravity.CENTER_HORIZONTAL);
		
		// status text view
		statusText = new TextView(this);
		statusText.setId(104);
		statusText.setTextSize(TypedValue.COMPLEX_UNIT_PX, st_text_size); 
		statusText.setTextColor(getResources().getColor(R.color.white));
		statusText.setGravity(Gravity.CENTER | Gravity.CENTER_HORIZONTAL);
		
		// clock stamp image view
		ImageView clockStampImage = new ImageView(this);
		clockStampImage.setId(105);
		clockStampImage.setImageResource(R.drawable.clock);
		
		// time text view
		timeText = new TextView(this);
		timeText.setId(106);
		timeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, st_text_size); 
		timeText.setTextColor(getResources().getColor(R.color.white));
		timeText.setGravity(Gravity.CENTER | Gravity.CENTER_HORIZONTAL);

		// word search view
		boardView = new WordSearchView(this);
		boardView.setPadding(0,0,0,0);
		// The board starts at w×w, and generateBoard later trims both sides to a multiple of
		// gridColumns.
		boardView.setId(107);
	    boardView.setBackgroundColor(getResources().getColor(R.color.white));

		// word list layout
		wordsLayout = new RelativeLayout(this);
		wordsLayout.setId(108);

		// word list labels
		wordView1 = new TextView(this);
		wordView1.setId(121);
		wordView1.setTextSize(TypedValue.COMPLEX_UNIT_PX, w_text_size); 
		wordView1.setGravity(Gravity.CENTER | Gravity.CENTER_HORIZONTAL);
		wordView2 = new TextView(this);
		wordView2.setId(122);
		wordView2.setTextSize(TypedValue.COMPLEX_UNIT_PX, w_text_size); 
		wordView2.setGravity(Gravity.CENTER | Gravity.CENTER_HORIZONTAL);
		wordView3 = new TextView(this);
		wordView3.setId(123);
		wordView3.setTextSize(TypedValue.COMPLEX_UNIT_PX, w_text_size); 
		wordView3.setGravity(Gravity.CENTER | Gravity.CENTER_HORIZONTAL);
		wordView4 = new TextView(this);
		wordView4.setId(124);
		wordView4.setTextSize(TypedValue.COMPLEX_UNIT_PX, w_text_size); 
		wordView4.setGravity(Gravity.CENTER | Gravity.CENTER_HORIZONTAL);
		wordView5 = new TextView(this);
		wordView5.setId(125);
		wordView5.setTextSize(TypedValue.COMPLEX_UNIT_PX, w_text_size); 
		wordView5.setGravity(Gravity.CENTER | Gravity.CENTER_HORIZONTAL);
		wordView6 = new TextView(this);
		wordView6.setId(126);
		wordView6.setTextSize(TypedValue.COMPLEX_UNIT_PX, w_text_size); 
		wordView6.setGravity(Gravity.CENTER | Gravity.CENTER_HORIZONTAL);
		wordView7 = new TextView(this);
		wordView7.setId(127);
		wordView7.setTextSize(TypedValue.COMPLEX_UNIT_PX, w_text_size); 
		wordView7.setGravity(Gravity.CENTER | Gravity.CENTER_HORIZONTAL);
		wordView8 = new TextView(this);
		wordView8.setId(128);
		wordView8.setTextSize(TypedValue.COMPLEX_UNIT_PX, w_text_size); 
		wordView8.setGravity(Gravity.CENTER | Gravity.CENTER_HORIZONTAL);
		wordView9 = new TextView(this);
		wordView9.setId(129);
		wordView9.setTextSize(TypedValue.COMPLEX_UNIT_PX, w_text_size); 
		wordView9.setGravity(Gravity.CENTER | Gravity.CENTER_HORIZONTAL);
		wordView10 = new TextView(this);
		wordView10.setId(130);
		wordView10.setTextSize(TypedValue.COMPLEX_UNIT_PX, w_text_size); 
		wordView10.setGravity(Gravity.CENTER | Gravity.CENTER_HORIZONTAL);
		wordView11 = new TextView(this);
		wordView11.setId(131);
		wordView11.setTextSize(TypedValue.COMPLEX_UNIT_PX, w_text_size); 
		wordView11.setGravity(Gravity.CENTER | Gravity.CENTER_HORIZONTAL);
		wordView12 = new TextView(this);
		wordView12.setId(132);
		wordView12.setTextSize(TypedValue.COMPLEX_UNIT_PX, w_text_size); 
		wordView12.setGravity(Gravity.CENTER | Gravity.CENTER_HORIZONTAL);
		wordView13 = new TextView(this);
		wordView13.setId(133);
		wordView13.setTextSize(TypedValue.COMPLEX_UNIT_PX, w_text_size); 
		wordView13.setGravity(Gravity.CENTER | Gravity.CENTER_HORIZONTAL);
		wordView14 = new TextView(this);
		wordView14.setId(134);
		wordView14.setTextSize(TypedValue.COMPLEX_UNIT_PX, w_text_size); 
		wordView14.setGravity(Gravity.CENTER | Gravity.CENTER_HORIZONTAL);
		wordView15 = new TextView(this);
		wordView15.setId(135);
		wordView15.setTextSize(TypedValue.COMPLEX_UNIT_PX, w_text_size); 
		wordView15.setGravity(Gravity.CENTER | Gravity.CENTER_HORIZONTAL);
		wordView16 = new TextView(this);
		wordView16.setId(136);
		wordView16.setTextSize(TypedValue.COMPLEX_UNIT_PX, w_text_size); 
		wordView16.setGravity(Gravity.CENTER | Gravity.CENTER_HORIZONTAL);

		/////////////////////////////////////////////////////////////////////
		// layouts
		/////////////////////////////////////////////////////////////////////
		
		// score bar	
		RelativeLayout.LayoutParams p4 = new RelativeLayout.LayoutParams( 
					    RelativeLayout.LayoutParams.MATCH_PARENT, sb_h);
		p4.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		
		// score image
		RelativeLayout.LayoutParams p5 = new RelativeLayout.LayoutParams(st_s, st_s);
		p5.setMargins(si_p, 0, si_p/2, 0);
		p5.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		p5.addRule(RelativeLayout.CENTER_VERTICAL);
		
		// score text
		RelativeLayout.LayoutParams p6 = new RelativeLayout.LayoutParams( 
					    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		p6.addRule(RelativeLayout.RIGHT_OF, scoreImage.getId());
		p6.addRule(RelativeLayout.CENTER_VERTICAL);
		
		// status text
		RelativeLayout.LayoutParams p7 = new RelativeLayout.LayoutParams( 
					    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// CENTER_IN_PARENT keeps the status text in the middle of the bar, whatever the widths of
		// the score and time.
		p7.addRule(RelativeLayout.CENTER_IN_PARENT);
		p7.addRule(RelativeLayout.CENTER_VERTICAL);
		
		// time text	
		RelativeLayout.LayoutParams p9 = new RelativeLayout.LayoutParams( 
					    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		p9.setMargins(si_p/2, 0, si_p, 0);
		p9.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		p9.addRule(RelativeLayout.CENTER_VERTICAL);
		
		// clock image	
		RelativeLayout.LayoutParams p8 = new RelativeLayout.LayoutParams(st_s, st_s);
		// The clock image sits LEFT_OF the time text, so the width of the time text decides where
		// the clock lands.
		p8.addRule(RelativeLayout.LEFT_OF, timeText.getId());
		p8.addRule(RelativeLayout.CENTER_VERTICAL);
					    
		// word search grid
		RelativeLayout.LayoutParams p10 = new RelativeLayout.LayoutParams(w, w);
		p10.addRule(RelativeLayout.BELOW, scoreBarLayout.getId());
		p10.addRule(RelativeLayout.CENTER_HORIZONTAL);
		
		// word labels
		RelativeLayout.LayoutParams p11 = new RelativeLayout.LayoutParams(
					    RelativeLayout.LayoutParams.MATCH_PARENT, wl_h);
		p11.setMargins(0, wl_margin, 0, 0);
		p11.addRule(RelativeLayout.BELOW, boardView.getId());

		// word markers
		RelativeLayout.LayoutParams p12 = new RelativeLayout.LayoutParams(wlb_w, wlb_h);
		// Label k goes BELOW label k-4 and RIGHT_OF label k-1, with the first label of each row
		// aligned left; p12 to p15 form the top row.
		p12.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		p12.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		
		RelativeLayout.LayoutParams p13 = new RelativeLayout.LayoutParams(wlb_w, wlb_h);
		p13.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		p13.addRule(RelativeLayout.RIGHT_OF, wordView1.getId());
		
		RelativeLayout.LayoutParams p14 = new RelativeLayout.LayoutParams(wlb_w, wlb_h);
		p14.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		p14.addRule(RelativeLayout.RIGHT_OF, wordView2.getId());
		
		RelativeLayout.LayoutParams p15 = new RelativeLayout.LayoutParams(wlb_w, wlb_h);
		p15.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		p15.addRule(RelativeLayout.RIGHT_OF, wordView3.getId());
		
		RelativeLayout.LayoutParams p16 = new RelativeLayout.LayoutParams(wlb_w, wlb_h);
		p16.addRule(RelativeLayout.BELOW, wordView1.getId());
		p16.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		
		RelativeLayout.LayoutParams p17 = new RelativeLayout.LayoutParams(wlb_w, wlb_h);
		p17.addRule(RelativeLayout.BELOW, wordView2.getId());
		p17.addRule(RelativeLayout.RIGHT_OF, wordView5.getId());
		
		RelativeLayout.LayoutParams p18 = new RelativeLayout.LayoutParams(wlb_w, wlb_h);
		p18.addRule(RelativeLayout.BELOW, wordView3.getId());
		p18.addRule(RelativeLayout.RIGHT_OF, wordView6.getId());
		
		RelativeLayout.LayoutParams p19 = new RelativeLayout.LayoutParams(wlb_w, wlb_h);
		p19.addRule(RelativeLayout.BELOW, wordView4.getId());
		p19.addRule(RelativeLayout.RIGHT_OF, wordView7.getId());
		
		RelativeLayout.LayoutParams p20 = new RelativeLayout.LayoutParams(wlb_w, wlb_h);
		p20.addRule(RelativeLayout.BELOW, wordView5.getId());
		p20.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		
		RelativeLayout.LayoutParams p21 = new RelativeLayout.LayoutParams(wlb_w, wlb_h);
		p21.addRule(RelativeLayout.BELOW, wordView6.getId());
		p21.addRule(RelativeLayout.RIGHT_OF, wordView9.getId());
		
		RelativeLayout.LayoutParams p22 = new RelativeLayout.LayoutParams(wlb_w, wlb_h);
		p22.addRule(RelativeLayout.BELOW, wordView7.getId());
		p22.addRule(RelativeLayout.RIGHT_OF, wordView10.getId());
		
		RelativeLayout.LayoutParams p23 = new RelativeLayout.LayoutParams(wlb_w, wlb_h);
		p23.addRule(RelativeLayout.BELOW, wordView8.getId());
		p23.addRule(RelativeLayout.RIGHT_OF, wordView11.getId());
		
		RelativeLayout.LayoutParams p24 = new RelativeLayout.LayoutParams(wlb_w, wlb_h);
		p24.addRule(RelativeLayout.BELOW, wordView9.getId());
		p24.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		
		RelativeLayout.LayoutParams p25 = new RelativeLayout.LayoutParams(wlb_w, wlb_h);
		p25.addRule(RelativeLayout.BELOW, wordView10.getId());
		p25.addRule(RelativeLayout.RIGHT_OF, wordView13.getId());
		
		RelativeLayout.LayoutParams p26 = new RelativeLayout.LayoutParams(wlb_w, wlb_h);
		p26.addRule(RelativeLayout.BELOW, wordView11.getId());
		p26.addRule(RelativeLayout.RIGHT_OF, wordView14.getId());
		
		RelativeLayout.LayoutParams p27 = new RelativeLayout.LayoutParams(wlb_w, wlb_h);
		p27.addRule(RelativeLayout.BELOW, wordView12.getId());
		p27.addRule(RelativeLayout.RIGHT_OF, wordView15.getId());
		
		// set view layouts
		scoreBarLayout.setLayoutParams(p4);
		scoreImage.setLayoutParams(p5);
		scoreText.setLayoutParams(p6);
		statusText.setLayoutParams(p7);
		timeText.setLayoutParams(p9);
		clockStampImage.setLayoutParams(p8);
		boardView.setLayoutParams(p10);
		wordsLayout.setLayoutParams(p11);
		

		wordView1.setLayoutParams(p12);
		wordView2.setLayoutParams(p13);
		wordView3.setLayoutParams(p14);
		wordView4.setLayoutParams(p15);
		wordView5.setLayoutParams(p16);
		wordView6.setLayoutParams(p17);
		wordView7.setLayoutParams(p18);
		wordView8.setLayoutParams(p19);
		wordView9.setLayoutParams(p20);
		wordView10.setLayoutParams(p21);
		wordView11.setLayoutParams(p22);
		wordView12.setLayoutParams(p23);
		wordView13.setLayoutParams(p24);
		wordView14.setLayoutParams(p25);
		wordView15.setLayoutParams(p26);
		wordView16.setLayoutParams(p27);

		// add controls to score bar and word list
		scoreBarLayout.addView(scoreText); 
		scoreBarLayout.addView(scoreImage);
		scoreBarLayout.addView(statusText);
		scoreBarLayout.addView(clockStampImage);
		scoreBarLayout.addView(timeText);
		wordsLayout.addView(wordView1); 
		wordsLayout.addView(wordView2); 
		wordsLayout.addView(wordView3); 
		wordsLayout.addView(wordView4); 
		wordsLayout.addView(wordView5); 
		wordsLayout.addView(wordView6); 
		wordsLayout.addView(wordView7); 
		wordsLayout.addView(wordView8); 
		wordsLayout.addView(wordView9); 
		wordsLayout.addView(wordView10); 
		wordsLayout.addView(wordView11); 
		wordsLayout.addView(wordView12); 
		wordsLayout.addView(wordView13); 
		wordsLayout.addView(wordView14); 
		wordsLayout.addView(wordView15); 
		wordsLayout.addView(wordView16); 
		
		// add controls to main layout 
		mainLayout.addView(scoreBarLayout);
		mainLayout.addView(boardView);
		mainLayout.addView(wordsLayout);
	
	}

	/**
	 * Writes words 0 to 7 always, 8 to 11 from normal upward and 12 to 15 only on hard, and blanks
	 * the unused labels. This matches wordsPerGame values of 8, 12 and 16, so GameSettings.words
	 * must hold that many entries for the current difficulty.
	 */
	public void fillWordLabels() {
		
		wordView1.setText(GameSettings.words.get(0).word);
		wordView2.setText(GameSettings.words.get(1).word);
		wordView3.setText(GameSettings.words.get(2).word);
		wordView4.setText(GameSettings.words.get(3).word);
		wordView5.setText(GameSettings.words.get(4).word);
		wordView6.setText(GameSettings.words.get(5).word);
		wordView7.setText(GameSettings.words.get(6).word);
		wordView8.setText(GameSettings.words.get(7).word);
		if (GameSettings.difficulty>0) {
			wordView9.setText(GameSettings.words.get(8).word);
			wordView10.setText(GameSettings.words.get(9).word);
			wordView11.setText(GameSettings.words.get(10).word);
			wordView12.setText(GameSettings.words.get(11).word);
		}
		else {
			wordView9.setText("");
			wordView10.setText("");
			wordView11.setText("");
			wordView12.setText("");
		}
		if (GameSettings.difficulty>1) {
			wordView13.setText(GameSettings.words.get(12).word);
			wordView14.setText(GameSettings.words.get(13).word);
			wordView15.setText(GameSettings.words.get(14).word);
			wordView16.setText(GameSettings.words.get(15).word);
		}
		else {
			wordView13.setText("");
			wordView14.setText("");
			wordView15.setText("");
			wordView16.setText("");
		}
	}
	
	/**
	 * Sets screenMode to 0, which onBackPressed reads, shows the twelve menu views and hides the
	 * game views and banner. It also restores the difficulty shade that showGameScreen replaced
	 * with lightgrey2.
	 */
	public void showMenuScreen() {

		screenMode = 0;
		titleText.setVisibility(View.VISIBLE); 
		categoryImage.setVisibility(View.VISIBLE); 
		categoryLeftArrow.setVisibility(View.VISIBLE); 
		categoryRightArrow.setVisibility(View.VISIBLE); 
		languageText.setVisibility(View.VISIBLE); 
		difficultyText.setVisibility(View.VISIBLE); 
		languageLeftArrow.setVisibility(View.VISIBLE); 
		languageRightArrow.setVisibility(View.VISIBLE); 
		difficultyLeftArrow.setVisibility(View.VISIBLE); 
		difficultyRightArrow.setVisibility(View.VISIBLE); 
		startButton.setVisibility(View.VISIBLE); 
		highScoresButton.setVisibility(View.VISIBLE); 
		if (adLayout!=null) {
			adLayout.setVisibility(View.VISIBLE); 
		}
		boardView.setVisibility(View.GONE);
		scoreBarLayout.setVisibility(View.GONE);
		wordsLayout.setVisibility(View.GONE);
		adView.setVisibility(View.GONE);
		
		RelativeLayout layout = (RelativeLayout) findViewById(R.id.main);
		if (GameSettings.difficulty==0) {
			layout.setBackgroundColor(getResources().getColor(R.color.lightgrey1));
		}
		else if (GameSettings.difficulty==1) {
			layout.setBackgroundColor(getResources().getColor(R.color.lightgrey2));			
		}
		else if (GameSettings.difficulty==2) {
			layout.setBackgroundColor(getResources().getColor(R.color.lightgrey3));			
		}
	}
	
	/**
	 * Reverses showMenuScreen with screenMode 1, then fills the labels and starts the clock.
	 */
	public void showGameScreen() {

		screenMode = 1;
		titleText.setVisibility(View.GONE); 
		categoryImage.setVisibility(View.GONE); 
		categoryLeftArrow.setVisibility(View.GONE); 
		categoryRightArrow.setVisibility(View.GONE); 
		languageText.setVisibility(View.GONE); 
		difficultyText.setVisibility(View.GONE); 
		languageLeftArrow.setVisibility(View.GONE); 
		languageRightArrow.setVisibility(View.GONE); 
		difficultyLeftArrow.setVisibility(View.GONE); 
		difficultyRightArrow.setVisibility(View.GONE); 
		startButton.setVisibility(View.GONE); 
		highScoresButton.setVisibility(View.GONE); 
		if (adLayout!=null) {
			adLayout.setVisibility(View.GONE); 
		}
		boardView.setVisibility(View.VISIBLE);
		scoreBarLayout.setVisibility(View.VISIBLE);
		wordsLayout.setVisibility(View.VISIBLE);
		adView.setVisibility(View.VISIBLE);
		// On squat screens (ratio 1.4 or less), hard difficulty hides the banner again; that is
		// the case with the 13×13 grid and all 16 labels.
		if ((GameSettings.screenRatio<=1.4) && (GameSettings.difficulty==2)) {
			adView.setVisibility(View.GONE);
		}
		
		fillWordLabels();
		// A handler created on the main thread runs the posted task only after this method
		// returns, so startTime, set on the next line, is in place when timerTask first runs.
		handler.postDelayed(timerTask, 0);
		startTime = System.currentTimeMillis();
		
		RelativeLayout layout = (RelativeLayout) findViewById(R.id.main);
		// The game screen always uses lightgrey2, whatever the difficulty.
		layout.setBackgroundColor(getResources().getColor(R.color.lightgrey2));

	}
	

	/**
	 * Draws random words from wordList, upper-cases them with GameSettings.locale and keeps each
	 * one only if it is not already in tempList, until GameSettings.words holds wordsPerGame
	 * entries. Because the check is on the upper-cased text, two file lines that differ only in
	 * case count as one word. The loop has no other exit, so it needs wordCount above 0, since
	 * nextInt throws otherwise, and at least wordsPerGame distinct words after upper-casing.
	 */
	public void pickWords() {
		int r;
		
		// clear existing words
		GameSettings.words.clear();
		
		// build list of words to be used
		String word;
		WordEntry wordEntry;
		
		ArrayList<String> tempList = new ArrayList<String>();
		
		while (true)
		{
			// choose a random word from the main list
			r = random.nextInt(wordCount); 
			// get the word
			word = wordList.get(r);
			word = word.toUpperCase(GameSettings.locale);
			// The short-circuit order of the check below matters: the entry is added to words and
			// the text to tempList only when tempList lacked the word.
			wordEntry = new WordEntry(word);
			// check if word has not been used before
			if ((!tempList.contains(word)) && (GameSettings.words.add(wordEntry)) 
					&& (tempList.add(word))) {
				// capture number of words
				if (GameSettings.words.size()>=GameSettings.wordsPerGame)
					break;
			}
		}
		
	}

	/**
	 * Easy uses a 9×9 grid with 8 words, so loadWords then keeps words of 3 to 7 letters;
	 * gridLetters is reallocated so no letters carry over from the last game.
	 */
	public void setupSmallGrid() {
		GameSettings.gridColumns = 9;
		GameSettings.gridRows = 9;
		GameSettings.wordsPerGame = 8;
		GameSettings.gridLetters = new char[GameSettings.gridColumns][GameSettings.gridRows];
	}
	
	/**
	 * Normal uses an 11×11 grid with 12 words of 3 to 9 letters.
	 */
	public void setupMediumGrid() {
		GameSettings.gridColumns = 11;
		GameSettings.gridRows = 11;
		GameSettings.wordsPerGame = 12;
		GameSettings.gridLetters = new char[GameSettings.gridColumns][GameSettings.gridRows];
	}
	
	/**
	 * Hard uses a 13×13 grid with 16 words of 3 to 11 letters, or 10 for Russian.
	 */
	public void setupLargeGrid() {
		GameSettings.gridColumns = 13;
		GameSettings.gridRows = 13;
		GameSettings.wordsPerGame = 16;
		GameSettings.gridLetters = new char[GameSettings.gridColumns][GameSettings.gridRows];
	}
	
	/**
	 * Trims boardSize to a multiple of gridColumns so it divides evenly into cells; for example,
	 * width 1080 with 13 columns leaves remainder 1, which gives 1079 and 83-pixel cells. It then
	 * retries picking words and building the puzzle until boardValid stays true and crossCount is
	 * at least 2. Both are reset at the start of each attempt, so a previous attempt's result
	 * cannot end the loop.
	 */
	public void generateBoard() {

		// set new search grid size and apply
		int rem = GameSettings.screenWidth%GameSettings.gridColumns;
		GameSettings.boardSize = GameSettings.screenWidth - rem; 
		ViewGroup.LayoutParams layouts = boardView.getLayoutParams();
		layouts.width = GameSettings.boardSize;
		layouts.height = GameSettings.boardSize;
		
		// initialise board array 
		boardView.initPaints();
		
		// create crossword game
		do {
			// start by assuming it will be successful
			GameSettings.boardValid = true;
			GameSettings.crossCount = 0;
			
			// pick words
			pickWords();
			
			// add words to board
			boardView.newPuzzle();
			
			Log.i("crossWordCount", "" + GameSettings.crossCount);
		} while ((!GameSettings.boardValid) || (GameSettings.crossCount<2));
	
	}
	
	
}
