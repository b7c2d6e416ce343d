/*
 * Sends a tap on the second rotating banner to the store page for gameId2, read at tap time.
 */
package com.MileDor.WordSearch;

import android.view.View;

class RotatingBannerTwoClickListener implements View.OnClickListener
{
	final AdManager adManager;
	
	RotatingBannerTwoClickListener(AdManager adManager)
	{
		this.adManager = adManager;
	}
	
	@Override
	public void onClick(View view) 
	{
		adManager.openStoreLink(adManager.gameId2);
	}
}
