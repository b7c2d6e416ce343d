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
	public static double scaleFactor;
	/**
	 * AdManager derives banner sizes from this as cellSize / 6, so it must be set before the
	 * config task finishes.
	 */
	public static int cellSize;
	public static int rowCount;
	public static int columnCount;
	
	// Default grid size
	public static int defaultGridSize = 10;
	
	// Grid parameters		
	public static int[] wordStartX;
	public static int[] wordStartY;
	public static int level;
	public static int score;	
	public static int foundCount;
	public static int hintCount;	
	public static boolean isSolved;	
	public static int selectedIndex;
	public static Typeface gridTypeface;
	
	// Char array used to make the word grid
	public static char[][] gridLetters;
	
	// Words
	public static int maxWordLength = 150;
	public static String[] wordList;
	public static String[] wordHints;
	
	// Found words
	public static ArrayList foundWords = new ArrayList();
	
	// Hint count
	public static int hintsUsed;
	
	// Extra moves
	public static int moveCount;
	
	// Time left
	public static int timeLeft;
	
	// Current locale
	public static Locale currentLocale;
	
	// Character encoding
	public static Charset textCharset;
}
