package com.valvifen.cellatlas;

import android.app.Activity;
import android.content.Intent;

import com.valvifen.tabwidget.Tab;
import com.valvifen.tabwidget.TabHostProvider;
import com.valvifen.tabwidget.TabView;

public class CommonTabView extends TabHostProvider
{
	private TabView	tabView;
	private	Tab callAtlasTab,callQuizTab,videoTab;
	
	public CommonTabView(Activity context)
	{
		super(context);
	}
	
	/**
	 * Builds a new TabView and new tabs on every call, replacing the stored fields. Tabs are not
	 * shared between calls.
	 */
	@Override
	public TabView getTabHost(String category) 
	{
		// Create a TabView, and create three Tab Objects
		// each Tab represent a different activity

    	tabView			= new TabView(context);
    	// Puts the tab bar at the bottom of the screen.
    	tabView.setOrientation(TabView.Orientation.BOTTOM);
    	
		callAtlasTab	= new Tab(context,"One");
		callQuizTab		= new Tab(context,"Two");
		videoTab		= new Tab(context,"Three");
		
	
    	callAtlasTab.setIcon(R.drawable.tabbar_cellatlas);
    	callAtlasTab.setIconSelected(R.drawable.tabbar_cellatlas_sel);

		callQuizTab.setIcon(R.drawable.tabbar_cellquiz);
    	callQuizTab.setIconSelected(R.drawable.tabbar_cellquiz_sel);
    	
    	videoTab.setIcon(R.drawable.tabbar_video);
    	videoTab.setIconSelected(R.drawable.tabbar_video_sel);
    	
		// Attach a Intent to the Tab, the system intent will run then
		callAtlasTab.setIntent(new Intent(context, CellAtlas.class));
		callQuizTab.setIntent(new Intent(context, CellQuiz.class));
		videoTab.setIntent(new Intent(context, CellVideos.class));
				
	    	// The order of these addTab calls is the order the tabs appear: atlas, then quiz, then
	    	// videos.
	    	tabView.addTab(callAtlasTab);
	    	tabView.addTab(callQuizTab);
	    	tabView.addTab(videoTab);
    	
		// set the layout (use layout named tab_layout as the base)
    	tabView.setCurrentView(R.layout.tab_layout);
    	
    	return tabView;
	}

}
