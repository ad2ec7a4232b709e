package com.valvifen.cellatlas;

import android.app.Activity;
import android.content.Intent;

import com.valvifen.tabwidget.Tab;
import com.valvifen.tabwidget.TabHostProvider;
import com.valvifen.tabwidget.TabView;

public class CommonTabView extends TabHostProvider
{
	private TabView	tabView;
	private	Tab cellAtlasTab,cellQuizTab,videoTab;
	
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
    	
		cellAtlasTab	= new Tab(context,"One");
		cellQuizTab		= new Tab(context,"Two");
		videoTab		= new Tab(context,"Three");
		
	
    	cellAtlasTab.setIcon(R.drawable.tabbar_cellatlas);
    	cellAtlasTab.setIconSelected(R.drawable.tabbar_cellatlas_sel);

		cellQuizTab.setIcon(R.drawable.tabbar_cellquiz);
    	cellQuizTab.setIconSelected(R.drawable.tabbar_cellquiz_sel);
    	
    	videoTab.setIcon(R.drawable.tabbar_video);
    	videoTab.setIconSelected(R.drawable.tabbar_video_sel);
    	
		// Attach a Intent to the Tab, the system intent will run then
		cellAtlasTab.setIntent(new Intent(context, CellAtlas.class));
		cellQuizTab.setIntent(new Intent(context, CellQuiz.class));
		videoTab.setIntent(new Intent(context, CellVideos.class));
				
	    	// The order of these addTab calls is the order the tabs appear: atlas, then quiz, then
	    	// videos.
	    	tabView.addTab(cellAtlasTab);
	    	tabView.addTab(cellQuizTab);
	    	tabView.addTab(videoTab);
    	
		// set the layout (use layout named tab_layout as the base)
    	tabView.setCurrentView(R.layout.tab_layout);
    	
    	return tabView;
	}

}
