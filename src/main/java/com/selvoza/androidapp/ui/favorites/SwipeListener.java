/*
 * Turns touches into horizontal swipe callbacks, measured in pixels from the touch-down point. A
 * release counts as a click if the finger barely moved, and every event is consumed.
 */
package com.selvoza.androidapp.ui.favorites;

import android.view.MotionEvent;
import android.view.View;

public class SwipeListener implements View.OnTouchListener {
    private float _sX, _sY;
    private boolean _move = false;

    private boolean _moved = false;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            _move = true; _moved = false;

            _sX = event.getX();
            _sY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            float eX = event.getX();

            float diffX = eX - _sX;

            _move = false;

            onTouchUp(diffX);

            // Treat a touch without horizontal movement as a click
            if (!_moved && event.getAction() == MotionEvent.ACTION_UP) {
                v.performClick();
            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE && _move) {
            float eX = event.getX();

            float diffX = eX - _sX;

            // Movement beyond 5px in either direction marks a drag, which suppresses the click on
            // release.
            if (Math.abs(diffX) > 5) _moved = true;

            // Called in both directions: dX is negative moving left and positive moving right.
            onDragLeft(diffX);
        }

        return true;
    }

    public void onTouchUp(float diffX) {}

    public void onDragLeft(float diffX) {}
}
