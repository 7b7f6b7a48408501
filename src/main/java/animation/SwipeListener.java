/*
 * Callback contract for panel slide and drag events: the start of a slide with its direction,
 * position and offset changes, opening and closing, and drag-state changes. EMPTY_LISTENER
 * implements every method as a no-op, so a holder can keep it instead of null and call methods
 * without checks.
 */
package animation;

import android.view.View;

public interface SwipeListener {
    SwipeListener EMPTY_LISTENER = new SwipeListener() {
        @Override
        public void onSlideStart(Direction direction) { }

        @Override
        public void onViewPositionChanged(View drawerView, int progress) { }

        @Override
        public void onPanelSlide(Direction direction, float slideOffset) { }

        @Override
        public void onPanelOpened() { }

        @Override
        public void onPanelClosed() { }

        @Override
        public void onViewDragStateChanged(View drawerView, int state) { }
    };

    void onSlideStart(Direction direction);

    void onViewPositionChanged(View drawerView, int openPercentage);

    void onPanelSlide(Direction direction, float slideOffset);

    void onPanelOpened();

    void onPanelClosed();

    void onViewDragStateChanged(View drawerView, int newState);
}
