package com.MileDor.WordSearch;

/**
 * Shows the current banner, advances the index cyclically and reschedules itself.
 */
class BannerRotator implements Runnable
{
	final AdManager adManager;
	
	BannerRotator(AdManager adManager)
	{
		this.adManager = adManager;
	}
	
	@Override
	public void run() 
	{	
		adManager.showBannerIndex(adManager.bannerIndex);
		
		// Update banner index
		adManager.bannerIndex = (adManager.bannerIndex % adManager.bannerCount) + 1;
			
		// Post rotation job back to the parent handler
		adManager.handler.postDelayed(adManager.rotateRunnable, adManager.bannerDelaySeconds * 1000);
	}
}
