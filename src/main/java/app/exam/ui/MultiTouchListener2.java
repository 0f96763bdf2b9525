package app.exam.ui;

import android.view.MotionEvent;
import android.view.View;

public class MultiTouchListener2 implements View.OnTouchListener {
    public MultiTouchListener2(EncashAdapter adapter) {
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getPointerCount() > 1) {
            view.getParent().requestDisallowInterceptTouchEvent(true);
        }
        return false;
    }
}
