/*
 * Sends a tap on the third rotating banner to the store page for gameId3, read at tap time.
 */
package com.MileDor.WordSearch;

import android.view.View;

class RotatingBannerThreeClickListener implements View.OnClickListener
{
	final AdManager adManager;
	
	RotatingBannerThreeClickListener(AdManager adManager)
	{
		this.adManager = adManager; 
	}
	
	@Override
	public void onClick(View view) 
	{
		adManager.openStoreLink(adManager.gameId3);
	}
}
