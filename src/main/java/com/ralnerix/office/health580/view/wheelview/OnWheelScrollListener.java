package com.ralnerix.office.health580.view.wheelview;

/**
 * Told when a wheel starts moving under the finger and when it has settled on an item.
 */
public interface OnWheelScrollListener {

    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
