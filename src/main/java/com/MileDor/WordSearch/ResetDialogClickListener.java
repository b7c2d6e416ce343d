package com.MileDor.WordSearch;

import android.view.View;

/**
 * Click handler that dismisses the end-game dialog, starts a new game, then invalidates the board
 * view so it redraws.
 */
class ResetDialogClickListener implements View.OnClickListener {
	final MainActivity activity; ResetDialogClickListener(MainActivity mainActivity) { activity = mainActivity; }
	@Override
	public void onClick(View v) {
        activity.endGameDialog.dismiss();
		activity.startGame();
		activity.boardView.invalidate();
	}
}
