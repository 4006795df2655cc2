/*
 * A listener for NestedScrollLayout. A touch scroll reports onScrollStart, then ratios as the
 * content moves, and onScrollEnd either at once or after the spring back finishes.
 */
package com.vivo.springkit.nestedScroll;

/**
 * Listener of a NestedScrollLayout: onScrollStart() a scroll starts, onPulledPastEdge() the
 * content is pulled past its edge, onSpringBack() it springs back, onScrollRatioChanged(ratio) the
 * content moved, onScrollEnd() the scroll ended.
 */
public interface NestedScrollListener {
    void onScrollStart();

    void onPulledPastEdge();

    void onSpringBack();

    /**
     * @param scrollRatio how far the content moved, in heights of the layout: below zero once it
     *                    is scrolled up, above zero while it is pulled down past its top
     */
    void onScrollRatioChanged(float scrollRatio);

    /**
     * onScrollEnd is not called when the spring back is cancelled.
     */
    void onScrollEnd();
}
