package com.ralnerix.office.health580.view.swipemenulistview;

import java.util.ArrayList;
import java.util.List;

/**
 * The buttons a list row shows when swiped, filled in by a SwipeMenuCreator.
 */
public class SwipeMenu {

    private final List<SwipeMenuItem> menuItems = new ArrayList<SwipeMenuItem>();

    public void addMenuItem(SwipeMenuItem item) {
        menuItems.add(item);
    }
}
