package com.MileDor.WordSearch;

class PuzzleGenerator { // algorithm to generate a random puzzle to solve
	public PuzzleGenerator(){}

	/**
	 * Tries a random direction first, then steps through the others; a step of (0,0) never counts
	 * as placeable. A word may cross letters it shares with words already placed.
	 */
	private boolean tryPlaceWord(WordEntry word, int row, int column) {
		//placeable word in the direction
		boolean placeable=true;
		int dx = (int) (Math.random()*3)-1;//for East West constant
		int dy = (int) (Math.random()*3)-1;//for North South constant
		int tries=0;
		do {
			int endRow = row + (word.word.length() - 1) * dx;
			int endColumn = column + (word.word.length() - 1) * dy;

			//is it out of bounds? (a direction of 0,0 is just a dot)
			if ((dy==0 && dx==0) || endRow < 0 || endRow >= GameSettings.gridRows || endColumn < 0 || endColumn >= GameSettings.gridColumns) {
				placeable = false;
			}
			else {//no, check each letter if 's on the grid already
				placeable=true;
				for (int l = 0; l < word.word.length(); l++) {
					if (GameSettings.gridLetters[row + l*dx][column + l*dy] != ' ' && GameSettings.gridLetters[row + l*dx][column + l*dy] != word.word.charAt(l)) {
						placeable = false;
					}
				}
			}
			//tries with diff line
			if (!placeable) {
				// Goes through dy and then dx over -1..1, so nine tries cover every direction
				// once.
				dy += 1;
				if (dy >= 2) {
					dy = -1;
					dx += 1;
					if (dx >= 2) {
						dx = -1;
					}
				}
			}
			tries += 1;
		} while (!placeable && tries<=8);

		// Counts only the diagonal placements.
		if (placeable && dx!=0 && dy!=0){GameSettings.crossCount+=1;}
		//Write Word if the word is placeable
		if (placeable) {
			for (int l=0; l<word.word.length(); l++) {
				GameSettings.gridLetters[row + l*dx][column + l*dy] = word.word.charAt(l);
			}
		}

		return placeable;
	}//tryPlaceWord

	public void clearGrid() {
		for (int i=0; i<GameSettings.gridRows; i++) {
			for (int j=0; j<GameSettings.gridColumns; j++) {
				GameSettings.gridLetters[i][j] = ' ';
			}
		}
	}

	public void generatePuzzle() {
		// The grid must be reset to spaces, because a space marks a free cell for placement and
		// for the final fill.
		clearGrid();
		// for each word in the list of words
		for (int w=0; w<GameSettings.words.size(); w++) {
			// get the word from the list of words
			WordEntry word = GameSettings.words.get(w);
			// random start row/column for placing the word
			int rowStart = (int) (Math.random()*GameSettings.gridRows);
			int columnStart = (int) (Math.random()*GameSettings.gridColumns);

			// if the word is too long for the grid, then we can't use it
			boolean placeable = false;
			// Words longer than both grid sides can never fit and are skipped.
			if (word.word.length() <= Math.max(GameSettings.gridRows, GameSettings.gridColumns)) {
				// try to place the word on the grid, starting at a random position
				// and scanning for placeable positions column by column, then row by row, until a position is found
				// (stop if row,column gets back to starting position)
				int row = rowStart;
				int column = columnStart;

				placeable = tryPlaceWord(word, row, column);
				// Scans cell by cell from the random start and wraps around, stopping after one
				// full circle back to the start.
				while (!placeable) {
					column++;
					if (column > GameSettings.gridColumns - 1) {
						row++;
						if (row > GameSettings.gridRows - 1) {
							row = 0;
						}
						column = 0;
					}
					if (column == columnStart && row == rowStart) {
						break;
					}
					placeable = tryPlaceWord(word, row, column);
				}
			}
			if(!placeable){
				GameSettings.boardValid = false;
				// Unplaceable words are removed from the list; w steps back so the next word is
				// not skipped.
				GameSettings.words.remove(w);
				w--;
			}
		}

		// Fill up the remaining positions in the grid with a randomly selected letter.
		String letters = "ABCDEFGHIKLMNOPRSTUVYZ";
		for (int row=0; row<GameSettings.gridRows; row++) {
			for (int column=0; column<GameSettings.gridColumns; column++) {
				// Fills only cells no word uses, each with a random letter.
				if (GameSettings.gridLetters[row][column] == ' ') {
					int letterIndex = (int) (Math.random()*letters.length());
					GameSettings.gridLetters[row][column] = letters.charAt(letterIndex);
				}
			}
		}
	}//generatePuzzle
}
