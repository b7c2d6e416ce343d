package com.MileDor.WordSearch;

import android.os.AsyncTask;
import android.view.View;

/**
 * Runs the network loading in the background, then builds the ads and the promo dialog on the UI
 * thread.
 */
class ConfigLoadTask extends AsyncTask<Void, Void, Void>
{
	final AdManager adManager;
	
	ConfigLoadTask(AdManager adManager)
	{
		this.adManager = adManager;
	}
	
	@Override
	protected void onPreExecute()
	{
		
	}
	
	/**
	 * Order matters: each download step uses ids or names read by the config step just before it.
	 */
	protected Void loadData(Void... voids)
	{
		// Check if internet is available
    	if (adManager.isNetworkAvailable())
    	{
    		// Load banner configuration file
    		adManager.loadBannerConfig();
    		
    		// Download banners
    		adManager.downloadBanners();
    		
    		// Load promo configuration
    		adManager.loadPromoConfig();
    		
    		// Download promos
    		adManager.downloadPromoImages();    		   	
    	}
    	
    	return null;
	}
	
	protected void applyLoadedData(Void voids)
	{
		// Check if internet connection is available
    	if (adManager.isNetworkAvailable())
    	{
    		// Check if rotating banners are used
    		if (adManager.bannerCount > 0)
    		{
    			// Banner size is a sixth of the screen width.
    			adManager.showRotatingBanners(GameSettings.screenWidth / 6);
    			
    			// Start rotation of the ad banners
    			adManager.handler.postDelayed(adManager.rotateRunnable, adManager.bannerDelaySeconds * 1000);	    			
    		}    		
    		else
    		{    			
    			// Show three banners
    			adManager.showThreeBanners(GameSettings.screenWidth / 6);
    		}
    		
    		// Hide ads for a non-zero screen mode
    		if (adManager.activity.screenMode > 0)
    		{
    			adManager.activity.adLayout.setVisibility(View.GONE);
    		}
    		
    		// Check if a new promo is available
    		if (AdManager.promoCode != adManager.activity.getCode())
    		{
    			// Clear choices made by the user
    			adManager.activity.resetChoice();
    			
    			// Build promotion dialog    			
    			if ((AdManager.promoMainImage != null) && (AdManager.promoYesImage != null) &&
    				(AdManager.promoNoImage != null))
    			{
    				adManager.activity.buildAdDialog();
    			}
    			    			
    		}
    		// Continue showing promotion if user tapped "No"
    		else if ((adManager.activity.getChoiceType() == 0) && (adManager.activity.getNoCount() < 1))
    		{
    			// Build promotion dialog    			
    			if ((AdManager.promoMainImage != null) && (AdManager.promoYesImage != null) &&
        				(AdManager.promoNoImage != null))
        			{
        				adManager.activity.buildAdDialog();
        			}
    		}
    		
    		// Save the promotion code
    		adManager.activity.saveCode(AdManager.promoCode);
    	}
    	
	}
	
	@Override
    protected Void doInBackground(Void... voids) 
    {
        return loadData(voids);
    }
	
	@Override
    protected void onPostExecute(Void voids) 
    {
        applyLoadedData(voids);
    }		
}
