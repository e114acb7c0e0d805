package com.ralnerix.office.health580.view.swipemenulistview;

/**
 * Fills the swipe menu of a row.
 */
public interface SwipeMenuCreator {

    void create(SwipeMenu menu);
}
