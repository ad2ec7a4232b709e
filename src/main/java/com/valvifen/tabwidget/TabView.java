/*
 * Builds a whole screen in code. render inflates the layout given to setCurrentView, makes one
 * image per added tab, and stacks the layout and the tab bar vertically in the order the
 * orientation gives. Tabs, orientation and layout are read only when render runs, so they must be
 * set before it.
 */
package com.valvifen.tabwidget;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;

/**
 * A screen made of the current layout and a bar of tabs on the chosen side. Each tab shows its
 * icon, the selected one its selected icon, and a tap on a tab starts that tab's Intent.
 */
public class TabView {
    public enum Orientation {
        TOP, BOTTOM
    }

    private Activity context;
    private Orientation orientation = Orientation.BOTTOM;
    private ArrayList<Tab> tabs = new ArrayList<Tab>();
    /**
     * A layout resource id, 0 until setCurrentView is called.
     */
    private int currentView;

    public TabView(Activity context) {
        this.context = context;
    }

    public void setOrientation(Orientation orientation) {
        this.orientation = orientation;
    }

    public void addTab(Tab tab) {
        tabs.add(tab);
    }

    public void setCurrentView(int layoutId) {
        currentView = layoutId;
    }

    /**
     * @param selected index of the tab to mark as current
     * @return the screen: the current layout with the tab bar
     */
    public View render(int selected) {
        LinearLayout screen = new LinearLayout(context);
        screen.setOrientation(LinearLayout.VERTICAL);
        // Inflating against screen without attaching lets the layout's attributes resolve; addView
        // below then gives it params of its own.
        View content = context.getLayoutInflater().inflate(currentView, screen, false);
        LinearLayout bar = new LinearLayout(context);
        for (int i = 0; i < tabs.size(); i++) {
            final Tab tab = tabs.get(i);
            ImageView tabImg = new ImageView(context);
            // An index outside 0 to size minus 1 selects no tab, so every tab shows its plain
            // icon.
            tabImg.setImageResource(i == selected ? tab.iconSelected : tab.icon);
            tabImg.setSelected(i == selected);
            tabImg.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    context.startActivity(tab.intent);
                }
            });
            // Width 0 with weight 1 gives each tab an equal share of the bar.
            bar.addView(tabImg, new LinearLayout.LayoutParams(0,
                    LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        // Height 0 with weight 1 makes the content fill all the height the bar leaves.
        LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 0, 1);
        if (orientation == Orientation.TOP) {
            screen.addView(bar);
            screen.addView(content, contentParams);
        } else {
            screen.addView(content, contentParams);
            screen.addView(bar);
        }
        return screen;
    }
}
