package com.MileDor.WordSearch;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Records the "yes" choice, opens the promoted game's store page and closes the promotion dialog.
 */
class AdYesListener implements View.OnClickListener {
	final MainActivity activity; AdYesListener(MainActivity mainActivity) { activity = mainActivity; }
	@Override
	public void onClick(View v) {
		// Choice 1 stops the promotion dialog from showing on later starts, as PromotionTest
		// checks.
		activity.saveChoiceType(1);
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AdManager.marketUrl + AdManager.promoName)));
		activity.adDialog.dismiss();
	}
}
