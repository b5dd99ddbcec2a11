package com.dratemex.rule.the.world.gcepapers.util;

import android.support.design.widget.NavigationView;

public class WidgetUtils {

    /**
     * The navigation view's first child is the list that holds its menu.
     */
    public static void disableNavigationViewScrollbars(NavigationView navigationView) {
        navigationView.getChildAt(0).setVerticalScrollBarEnabled(false);
    }
}
