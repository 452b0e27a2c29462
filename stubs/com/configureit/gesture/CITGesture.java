package com.configureit.gesture;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Stand-in for the screen framework's runtime (not served by any registry): a touch listener that
 * reports a single tap on its view to singleFingerTap.
 */
public class CITGesture implements View.OnTouchListener {
    private final GestureDetector detector;
    private View touched;

    public CITGesture(Context context) {
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                singleFingerTap(touched);
                return true;
            }
        });
        // Each tap is reported, also one that follows another quickly.
        detector.setOnDoubleTapListener(null);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        touched = view;
        return detector.onTouchEvent(event);
    }

    public void singleFingerTap(View view) {
    }
}
