package com.MileDor.WordSearch;

import android.content.DialogInterface;

/**
 * Dialog button handler that calls saveRateType with 1, where the no-save handler passes 0, then
 * finishes the activity.
 */
class ExitSaveListener implements DialogInterface.OnClickListener {
	final MainActivity activity; ExitSaveListener(MainActivity mainActivity) { activity = mainActivity; }
	@Override
	public void onClick(DialogInterface dialog, int id) {
		activity.saveRateType(1);
		activity.finish();
	}
}
