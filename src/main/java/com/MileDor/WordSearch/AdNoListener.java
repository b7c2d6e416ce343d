package com.MileDor.WordSearch;

import android.view.View;

/**
 * Closes the promotion dialog and leaves the choice at 0, so the promotion shows again.
 */
class AdNoListener implements View.OnClickListener {
	final MainActivity activity; AdNoListener(MainActivity mainActivity) { activity = mainActivity; }
	@Override
	public void onClick(View v) {
		// Nothing is saved, so back can raise the promotion again.
		activity.adDialog.dismiss();
	}
}
