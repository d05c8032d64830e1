package com.example.mylistview.swipemenu;

/**
 * Fills the menu shown behind a row swiped left. Called each time a row starts a swipe.
 */
public interface SwipeMenuCreator {

	void create(SwipeMenu menu);
}
