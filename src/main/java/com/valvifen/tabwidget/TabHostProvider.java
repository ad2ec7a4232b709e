package com.valvifen.tabwidget;

import android.app.Activity;

/**
 * TabHostProvider acts as a wrapper of a specific activity.
 */
public abstract class TabHostProvider {
    public Activity context;       // primary activity for which tabHost will be returned

    /**
     * The activity is kept as given and is public, so subclasses and callers share it.
     */
    public TabHostProvider(Activity context) {
        this.context = context;
    }

    /**
     * @param tabname String
     * @return TabView
     */
    public abstract TabView getTabHost(String tabname);

}
