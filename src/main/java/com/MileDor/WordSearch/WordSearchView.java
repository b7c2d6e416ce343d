/*
 * Draws the letter grid held in GameSettings and turns a finger drag into a straight selection
 * along one of eight directions. Each move clamps the finger to the board and picks a direction
 * from the drag angle. It then snaps the line start to an edge of the first cell, projects the end
 * onto that direction and reads the letters between the two cells. A match with an unfound word
 * gives it a coloured line and notifies the activity, which may end the game. Fields such as
 * direction, snapX and endX carry state between these steps and onDraw.
 */
package com.MileDor.WordSearch;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import java.util.Iterator;
import java.util.Random;

public class WordSearchView extends View{

	/**
	 * Start of the drag line, moved by snapToGrid to the edge of the first cell facing away from
	 * the drag; a found word's line also starts here.
	 */
	float snapX, snapY;
	/**
	 * Current end of the drag line: the clamped finger position, replaced by computeEndPoint with
	 * a point on the chosen direction.
	 */
	float endX, endY;
	/**
	 * Raw point of the last ACTION_DOWN; snapToGrid and collectSelectedLetters take the first cell
	 * from it.
	 */
	float downX, downY;
	float highlightX, highlightY;

	/**
	 * direction runs 1 to 8 counterclockwise from east on screen (1 east, 3 north, 5 west, 7
	 * south, even values diagonal). variant tells which half of a diagonal was hit and keeps its
	 * last value when no diagonal is picked. colorIndex is the categoryColors slot of the last
	 * found word.
	 */
	int direction=0, variant=0, colorIndex;
	float letterSize;
	/**
	 * Cleared once a word is found, so later moves of the same drag are ignored until a new
	 * ACTION_DOWN.
	 */
	boolean touching=true;
	String selected="";
	Random random=new Random();
	Paint textPaint, linePaint;
	Rect textBounds = new Rect();
	
	MainActivity activity;

	//CONSTRUCTOR
	public WordSearchView(Context context) {
		super(context);
		// The cast needs the view to be created with the MainActivity as its context, or it throws
		// a ClassCastException.
		activity=(MainActivity) context;
	}
	/**
	 * Starts a selection as a zero-length line at the touch point; snapping waits for the first
	 * move.
	 */
	private void onTouchDown(float x, float y) {
		touching=true;
		downX=x; downY=y;
		snapX=downX; snapY=downY;
		endX=downX; endY=downY;
	}
	private void onTouchMove(float x, float y) {
		if(touching){
			selected="";
			endX=x;endY=y;
			// Keeps a drag that leaves the view on the board; computeEndPoint later trims the
			// upper bound to boardSize-1.
			if(endX<0){endX=0;}else if(endX>GameSettings.boardSize){endX=GameSettings.boardSize;}
			if(endY<0){endY=0;}else if(endY>GameSettings.boardSize){endY=GameSettings.boardSize;}

			// Order matters: the first pass snaps the start from the raw down point.
			// updateDirectionVariant then measures from that snapped point and sets variant, and
			// the second snap moves the start to the edge for the possibly changed direction
			// before the end is projected.
			updateDirection();
			snapToGrid();
			updateDirectionVariant();
			snapToGrid();
			computeEndPoint();
			// Any exception from the walk, such as an index past the grid edge, is discarded,
			// leaving selected with the letters gathered before it.
			try{collectSelectedLetters();}catch (Exception x0){}
			activity.statusText.setText(selected);
			// On a match the drag stops, so later moves of this gesture cannot alter the found
			// line; showEndGame runs only when no word is left unfound.
			if (checkWordFound()){
				touching=false;
				activity.markFoundWords();
				if(allWordsFound()){activity.showEndGame();}
			}
		}
	}
	private void onTouchUp(){
		// Collapses the live line to zero length at the down point; direction and selected keep
		// their values.
		snapX=downX; snapY=downY;
		endX=downX; endY=downY;
	}

	public double distance(float x,float y, float x0,float y0){
		return Math.sqrt(
				((x-x0)*(x-x0))+
				((y-y0)*(y-y0)));
	}

	/**
	 * Must run before the first onDraw, which uses both paints. Cell size is boardSize divided by
	 * gridRows alone, e.g. boardSize 600 with 12 rows gives 50 px cells, 33.3 px text and a 33.3
	 * px stroke.
	 */
	public void initPaints(){
		//LETTER SIZE
		letterSize=(float)GameSettings.boardSize/GameSettings.gridRows;
		Log.i("letterSize",""+letterSize);
		
		//init LETTER PAINT
		textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setColor(activity.getResources().getColor(R.color.darkgrey));
		textPaint.setTextSize(letterSize*2/3);

		//init LINE PAINT
		linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		linePaint.setStyle(Paint.Style.STROKE);
		linePaint.setStrokeWidth(letterSize*2/3);
		linePaint.setColor(activity.getResources().getColor(GameSettings.categoryColors[GameSettings.category]));
		linePaint.setAlpha(GameSettings.lineAlpha);
		// Starting at the category slot means the first found word gets the next slot in
		// categoryColors.
		colorIndex=GameSettings.category;
	}

	/**
	 * Creates a new Puzzle
	 */
	public void newPuzzle(){
		// The generator clears GameSettings.gridLetters, places each word or removes it from
		// GameSettings.words, and fills blank cells with random letters.
		PuzzleGenerator g = new PuzzleGenerator();
		g.generatePuzzle();
	}

	//CALLED ON TOUCH MOVE
	//picks one of the 8 directions from the slope of the drag
	public void updateDirection(){
		// Each quadrant's slope is a ratio of its two sides, so it is positive, and 0.42 and 2.4
		// cut it into near-axis, diagonal and near-other-axis sectors. A drag from (100,100) to
		// (150,80) gives 20/50 = 0.4, so direction 1. If the end equals the down point, direction
		// keeps its old value.
		double slope;
		if(endY<downY) {
			if (downX < endX) {
				slope = (downY - endY) / (endX - downX);
				if (slope < 0.42) {
					direction = 1;
				} else if (slope < 1.0) {
					direction = 2;
				} else if (slope < 2.4) {
					direction = 2;
				} else {
					direction = 3;
				}
			} else if (endX < downX) {
				slope = (downX - endX) / (downY - endY);
				if (slope < 0.42) {
					direction = 3;
				} else if (slope < 1.0) {
					direction = 4;
				} else if (slope < 2.4) {
					direction = 4;
				} else {
					direction = 5;
				}
			} else {
				direction = 3;
			}
		}
		else{
			if (downY < endY) {
				if (endX < downX) {
					slope = (endY - downY) / (downX - endX);
					if (slope < 0.42) {
						direction = 5;
					} else if (slope < 1.0) {
						direction = 6;
					} else if (slope < 2.4) {
						direction = 6;
					} else {
						direction = 7;
					}
				} else if (downX < endX) {
					slope = (endX - downX) / (endY - downY);
					if (slope < 0.42) {
						direction = 7;
					} else if (slope < 1.0) {
						direction = 8;
					} else if (slope < 2.4) {
						direction = 8;
					} else {
						direction = 1;
					}
				} else {
					direction = 7;
				}
			} else {
				// A drag with no vertical change lands here and becomes west or east.
				if (endX < downX) {
					direction = 5;
				} else if (downX < endX) {
					direction = 1;
				}
			}
		}
	}
	public void updateDirectionVariant(){
		// Measures from the snapped start instead of the raw touch, and each diagonal records its
		// half as direction*10 plus 1 (slope below 1.0) or 2 (1.0 up to 2.4). Snapped start
		// (100,150) and end (160,90) give 60/60 = 1.0, so direction 2, variant 22.
		double slope;
		if(endY<snapY) {
			if (snapX < endX) {
				slope = (snapY - endY) / (endX - snapX);
				if (slope < 0.42) {
					direction = 1;
				} else if (slope < 1.0) {
					direction = 2;
					variant=21;
				} else if (slope < 2.4) {
					direction = 2;
					variant=22;
				} else {
					direction = 3;
				}
			} else if (endX < snapX) {
				slope = (snapX - endX) / (snapY - endY);
				if (slope < 0.42) {
					direction = 3;
				} else if (slope < 1.0) {
					direction = 4;
					variant=41;
				} else if (slope < 2.4) {
					direction = 4;
					variant=42;
				} else {
					direction = 5;
				}
			} else {
				direction = 3;
			}
		}
		else{
			if (snapY < endY) {
				if (endX < snapX) {
					slope = (endY - snapY) / (snapX - endX);
					if (slope < 0.42) {
						direction = 5;
					} else if (slope < 1.0) {
						direction = 6;
						variant=61;
					} else if (slope < 2.4) {
						direction = 6;
						variant=62;
					} else {
						direction = 7;
					}
				} else if (snapX < endX) {
					slope = (endX - snapX) / (endY - snapY);
					if (slope < 0.42) {
						direction = 7;
					} else if (slope < 1.0) {
						direction = 8;
						variant=81;
					} else if (slope < 2.4) {
						direction = 8;
						variant=82;
					} else {
						direction = 1;
					}
				} else {
					direction = 7;
				}
			} else {
				if (endX < snapX) {
					direction = 5;
				} else if (snapX < endX) {
					direction = 1;
				}
			}
		}
	}

	public void snapToGrid(){
		// Uses the down cell's edge facing away from the drag, so the line covers the first letter
		// whole. With 50 px cells, down point (120,70) is column 2, row 1, and east snaps to
		// (100,75). Other direction values leave the snap point unchanged.
		int col = (int) (downX / letterSize);
		int row = (int) (downY / letterSize);

		if (direction == 1) { // 1 EAST
			snapX = col * letterSize;
			snapY = row * letterSize + letterSize / 2;
		} else if (direction == 2) { // 2 NORTH-EAST
			snapX = col * letterSize;
			snapY = row * letterSize + letterSize;
		} else if (direction == 3) { // 3 NORTH
			snapX = col * letterSize + letterSize / 2;
			snapY = row * letterSize + letterSize;
		} else if (direction == 4) { // 4 NORTH-WEST
			snapX = col * letterSize + letterSize;
			snapY = row * letterSize + letterSize;
		} else if (direction == 5) { // 5 WEST
			snapX = col * letterSize + letterSize;
			snapY = row * letterSize + letterSize / 2;
		} else if (direction == 6) { // 6 SOUTH-WEST
			snapX = col * letterSize + letterSize;
			snapY = row * letterSize;
		} else if (direction == 7) { // 7 SOUTH
			snapX = col * letterSize + letterSize / 2;
			snapY = row * letterSize;
		} else if (direction == 8) { // 8 SOUTH-EAST
			snapX = col * letterSize;
			snapY = row * letterSize;
		}
	}
	public void computeEndPoint(){
		boolean assigned=true;
		// d keeps the drag length from the snapped start; h is the per-axis step giving a
		// 45-degree line of that length, e.g. d 100 gives h about 70.7.
		float d=(float)distance(snapX,snapY,endX,endY);
		float h= (float)(d/Math.sqrt(2));

		if (direction==1){ // 1 EAST
			endX=snapX+d;
			endY=snapY;
		}else if (direction==2) { // 2 NORTH-EAST
			// The variant picks which board edge may stop the diagonal, clamping on that axis
			// while keeping 45 degrees. North-east meets x=boardSize after boardSize-snapX and y=0
			// after snapY, so snapX+snapY > boardSize means the right edge comes first.
			if (variant==22) {
				if(snapX+snapY>GameSettings.boardSize){
					if (snapX+h>GameSettings.boardSize){endX=GameSettings.boardSize;}
					else{endX = snapX + h;}
					endY = snapY - (endX-snapX);
					assigned=true;
				}else{assigned=false;}
			}else if(variant==21){
				if(snapX+snapY<=GameSettings.boardSize) {
					if (snapY - h < 0) {endY = 0;}
					else{endY = snapY - h;}
					endX = snapX+(snapY-endY);
					assigned=true;
				}else{assigned = false;}
			}else{assigned=false;}
			// With no matching variant case the end moves h on each axis unclamped; the clamps at
			// the end of the method then bound each axis on its own.
			if (!assigned) {
				endY=snapY-h;
				endX=snapX+h;
			}
		}else if (direction==3) { // 3 NORTH
			endX=snapX;
			endY=snapY-d;
		}else if (direction==4) { // 4 NORTH-WEST
			// North-west meets the top edge first when snapY < snapX and the left edge otherwise,
			// hence these tests.
			if (variant==42) {
				if(snapX>snapY){
					if (snapY-h<0){endY=0;}
					else{endY = snapY - h;}
					endX = snapX - (snapY-endY);
					assigned=true;
				}else{assigned=false;}
			}else if(variant==41){
				if(snapX<=snapY) {
					if (snapX - h < 0) {endX = 0;}
					else {endX = snapX - h;}
					endY = snapY - (snapX-endX);
					assigned=true;
				}else{assigned = false;}
			}else{assigned=false;}
			if (!assigned) {
				endY=snapY-h;
				endX=snapX-h;
			}
		}else if (direction==5) { // 5 WEST
			endX=snapX-d;
			endY=snapY;
		}else if (direction==6) { // 6 SOUTH-WEST
			if (variant==62) {
				// South-west meets the left edge after snapX and the bottom after boardSize-snapY,
				// so snapX+snapY <= boardSize means the left edge comes first.
				if(snapX+snapY<=GameSettings.boardSize){
					if (snapX-h<0){endX=0;}
					else{endX = snapX - h;}
					endY = snapY + (snapX-endX);
					assigned=true;
				}else{assigned=false;}
			}else if(variant==61){
				if(snapX+snapY>GameSettings.boardSize) {
					if (snapY+h>GameSettings.boardSize){endY = GameSettings.boardSize;}
					else{endY = snapY + h;}
					endX = snapX - (endY-snapY);
					assigned=true;
				}else{assigned = false;}
			}else{assigned=false;}
			if (!assigned) {
				endY=snapY+h;
				endX=snapX-h;
			}
		}else if (direction==7) { // 7 SOUTH
			endX=snapX;
			endY=snapY+d;
		}else if (direction==8) { // 8 SOUTH-EAST
			// South-east meets the bottom first when snapX <= snapY; the clamped branches rely on
			// assigned keeping its initial true.
			if(variant==82){
				if(snapX<=snapY){
					if (snapY+h>GameSettings.boardSize){endY=GameSettings.boardSize;}
					else {endY = snapY + h;}
					endX=snapX+(endY-snapY);
				}else{assigned = false;}
			}else if (variant==81){
				if(snapX>snapY){
					if (snapX+h>GameSettings.boardSize){endX=GameSettings.boardSize;}
					else{endX = snapX + h;}
					endY=snapY+(endX-snapX);
				}else{assigned=false;}
			}else{assigned=false;}
			if(!assigned){
				endY=snapY+h;
				endX=snapX+h;
			}
		}

		//keep an end lying on a cell border inside the last cell
		if (direction==2||direction==8)if(endX%letterSize==0){endX-=1;}
		// With 50 px cells an endY of 150 becomes 149, so the row index is 2 rather than 3.
		if (direction==6||direction==8)if(endY%letterSize==0){endY-=1;}
		//MINMAX
		if (endX>=GameSettings.boardSize){endX=GameSettings.boardSize-1;}
		// With the clamp above, each end coordinate stays below boardSize, e.g. at most 499 with
		// boardSize 500, so the end cell index is at most 9 with 50 px cells.
		if (endY>=GameSettings.boardSize){endY=GameSettings.boardSize-1;}
		if (endX<0){endX=0;}
		if (endY<0){endY=0;}
	}
	//called in TouchMove
	public void collectSelectedLetters(){
		// Appends letters from the down cell to the end cell onto selected, which the caller has
		// emptied; gridLetters is indexed [column][row] as in onDraw. Diagonals count steps by
		// column difference only, e.g. north-east from column 2 to 5 reads 4 letters.
		int stLetX = (int)(downX/letterSize);
		int stLetY = (int)(downY/letterSize);
		int endLetX = (int)(endX/letterSize);
		int endLetY = (int)(endY/letterSize);
		//collectLetters along direction
		if(direction==1){//EAST
			while(stLetX<=endLetX) {
				selected += GameSettings.gridLetters[stLetX][stLetY];
				stLetX++;}
		}else if(direction==2){//NORTHEAST
			for(int i = 0;i<=endLetX-stLetX;i++) {
				selected+=GameSettings.gridLetters[stLetX+i][stLetY-i];}
		}else if (direction==3){//NORTH
			while(stLetY>=endLetY) {
				selected += GameSettings.gridLetters[stLetX][stLetY];
				stLetY--;}
		}else if (direction==4){//NORTHWEST
			for(int i = 0;i<=stLetX-endLetX;i++) {
				selected+=GameSettings.gridLetters[stLetX-i][stLetY-i];}
		}else if (direction==5){//WEST
			while(stLetX>=endLetX) {
				selected += GameSettings.gridLetters[stLetX][stLetY];
				stLetX--;}
		}else if (direction==6){//SOUTHWEST
			for(int i = 0;i<=stLetX-endLetX;i++) {
				selected+=GameSettings.gridLetters[stLetX-i][stLetY+i];}
		}else if (direction==7){//SOUTH
			while(stLetY<=endLetY) {
				selected += GameSettings.gridLetters[stLetX][stLetY];
				stLetY++;}
		}else if (direction==8){//SOUTHEAST
			for(int i = 0;i<=endLetX-stLetX;i++) {
				selected+=GameSettings.gridLetters[stLetX+i][stLetY+i];}
		}
	}

	public boolean checkWordFound(){
		// Takes the first unfound word equal to selected, so a word listed twice is matched one
		// entry at a time.
		Iterator<WordEntry> iterator=GameSettings.words.iterator();
		WordEntry word=new WordEntry("");
		boolean found=false;
		while(iterator.hasNext() && !found){
			word=iterator.next();
			if(!word.found && word.word.equals(selected)){found=true;}
		}
		if(found){
			word.found=true;
			this.computeHighlightEnd();
			word.startPoint=new PointF(snapX, snapY);
			word.endPoint=new PointF(highlightX, highlightY);

			// Cycles through the colour slots, wrapping at categoryCount.
			colorIndex=(colorIndex+1)%GameSettings.categoryCount;
			// word.colorIndex holds the colour resource, which onDraw passes to getColor, not the
			// slot; with 6 categories slot 5 wraps to 0.
			word.colorIndex=GameSettings.categoryColors[colorIndex];
		}
		return found;
	}
	public boolean allWordsFound(){
		// Returns at the first unfound word; an empty list counts as all found.
		Iterator<WordEntry> iterator=GameSettings.words.iterator();
		WordEntry word;
		boolean all=true;
		while(iterator.hasNext()){
			word=iterator.next();
			if(!word.found){all=false;return all;}
		}
		return all;
	}
	public void computeHighlightEnd(){
		// Mirror of snapToGrid for the end cell, using the edge facing the drag: east with end
		// column 4 and 50 px cells gives highlightX 250 at the row middle.
		int col = (int)(endX/letterSize);
		int row = (int)(endY/letterSize);
		if(direction==1){//EAST
			highlightX=col*letterSize+letterSize;
			highlightY=row*letterSize+letterSize/2;
		}else if(direction==2){//NORTHEAST
			highlightX=col*letterSize+letterSize;
			highlightY=row*letterSize;
		}else if (direction==3){//NORTH
			highlightX=col*letterSize+letterSize/2;
			highlightY=row*letterSize;
		}else if (direction==4){//NORTHWEST
			highlightX=col*letterSize;
			highlightY=row*letterSize;
		}else if (direction==5){//WEST
			highlightX=col*letterSize;
			highlightY=row*letterSize+letterSize/2;
		}else if (direction==6){//SOUTHWEST
			highlightX=col*letterSize;
			highlightY=row*letterSize+letterSize;
		}else if (direction==7){//SOUTH
			highlightX=col*letterSize+letterSize/2;
			highlightY=row*letterSize+letterSize;
		}else if (direction==8){//SOUTHEAST
			highlightX=col*letterSize+letterSize;
			highlightY=row*letterSize+letterSize;
		}
	}

	@Override public void onDraw(Canvas canvas) {
		super.onDraw(canvas);	
		float x,y;
		String s;
			//LETTER GRID
			for(int col = 1; col<=GameSettings.gridColumns; col++){
				for(int row=1; row<=GameSettings.gridRows; row++) {
					// Loops are 1-based, so column 1 is centred at 25 with 50 px cells; half the
					// measured text bounds centres each glyph.
					x=col*letterSize-(letterSize/2); y=row*letterSize-(letterSize/2);
					s="" + GameSettings.gridLetters[col-1][row-1];
					textPaint.getTextBounds(s, 0, 1, textBounds);
					canvas.drawText(s, x-textBounds.width()/2, y + textBounds.height()/2, textPaint);
				}
			}
			//LINE TOUCH
			linePaint.setColor(activity.getResources().getColor(GameSettings.categoryColors[GameSettings.category]));
			linePaint.setAlpha(GameSettings.lineAlpha);
			// Found-word lines drawn after the live line are painted over it.
			canvas.drawLine(snapX, snapY, endX, endY, linePaint);
			//LINES FOUND
			for (WordEntry word: GameSettings.words) {
				// Only checkWordFound sets startPoint and endPoint, so the found test also guards
				// them.
				if(word.found) {
					linePaint.setColor(activity.getResources().getColor(word.colorIndex));
					linePaint.setAlpha(GameSettings.lineAlpha);
					canvas.drawLine(word.startPoint.x, word.startPoint.y, word.endPoint.x, word.endPoint.y, linePaint);

				}
			}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning true keeps this view receiving the rest of each gesture; every handled action
		// redraws.
		float x = event.getX();           
		float y = event.getY();         
		switch (event.getAction()) {        
			case MotionEvent.ACTION_DOWN:                 
				onTouchDown(x, y);                 
				 invalidate();                 
				 break;                 
			case MotionEvent.ACTION_MOVE:                	 
				onTouchMove(x, y);				
				invalidate();				
				break;                 
			case MotionEvent.ACTION_UP:
				onTouchUp();				
				invalidate();                 
				 break;					
		}         
		return true;     
	}


}
