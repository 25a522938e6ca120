package com.jalvira.bdsaver;

import android.view.MotionEvent;
import android.view.View;

/**
 * Marks that the user touched the switch, so ToggleListener can tell the user's own toggles from
 * the ones the app makes.
 */
class TouchStartListener implements View.OnTouchListener {
    /**
     * Static and shared by all instances. Any touch event sets it, and ToggleListener clears it.
     */
    static boolean touched;

    TouchStartListener(MainActivity activity) {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        touched = true;
        // Returns false so the switch still handles the touch and toggles.
        return false;
    }
}
