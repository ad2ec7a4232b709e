/*
 * Holds the settings of one tab. The fields are package-private so TabView reads them directly; an
 * icon or intent that is never set stays 0 or null.
 */
package com.valvifen.tabwidget;

import android.app.Activity;
import android.content.Intent;

/**
 * One tab of a TabView: its icons, plain and selected, and the Intent a tap on it starts.
 */
public class Tab {
    Activity context;
    String name;
    int icon;
    int iconSelected;
    Intent intent;

    public Tab(Activity context, String name) {
        this.context = context;
        this.name = name;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setIconSelected(int iconSelected) {
        this.iconSelected = iconSelected;
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }
}
