package com.MileDor.WordSearch;

import android.graphics.PointF;

/**
 * One target word with its found state and its highlight line for drawing.
 */
class WordEntry{ //class used to keep track of the words we're working on
	public String word;
	public PointF startPoint, endPoint;
	public int colorIndex;
	public boolean found;
	
	public WordEntry(String s){
		// Stored in upper case so it can be compared with the grid letters; a null argument throws
		// here.
		word=s.toUpperCase();
		startPoint=null;
		endPoint=null;
		found=false;
	}
}
