package com.MileDor.WordSearch;

import android.graphics.Typeface;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Shared static game state, read and written from anywhere in the app.
 */
public class GameSettings
{	
	// Layout size parameters
	public static double screenRatio;
	/**
	 * ConfigLoadTask derives banner sizes from this as screenWidth / 6, so it must be set before the
	 * config task finishes.
	 */
	public static int screenWidth;
	public static int boardSize;
	public static int screenHeight;
	
	// Menu choices
	public static int difficulty;
	public static int language;
	public static String[] languageNames;
	public static String[] difficultyNames;
	
	// Number of categories
	public static int categoryCount = 10;
	
	// Grid parameters		
	public static int[] categoryIcons;
	public static int[] categoryColors;
	public static int level;
	public static int score;	
	public static int gridColumns;
	public static int gridRows;
	public static int wordsPerGame;
	public static int foundCount;
	public static int category;	
	public static boolean boardValid;	
	public static int selectedIndex;
	public static Typeface typeface;
	
	// Char array used to make the word grid
	public static char[][] gridLetters;
	
	// Alpha of the drawn word lines
	public static int lineAlpha = 150;
	
	// Words
	public static String[] wordList;
	public static String[] wordHints;
	
	// Words of the game
	public static ArrayList<WordEntry> words = new ArrayList<WordEntry>();
	
	// Hint count
	public static int hintsUsed;
	
	// Words placed diagonally
	public static int crossCount;
	
	// Time left
	public static int timeLeft;
	
	// Current locale
	public static Locale locale;
	
	// Character encoding
	public static Charset charset;
}
