/*
 * Single-pointer events pass through untouched; with two or more pointers, it stops ancestor views
 * from intercepting the gesture and never consumes the event.
 */
package app.exam.ui;

import android.view.MotionEvent;
import android.view.View;

public class ExamsAdapterTouchGuard implements View.OnTouchListener {
    public ExamsAdapterTouchGuard(NoticeAdapter noticeAdapter) {
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        int pointerCount = motionEvent.getPointerCount();
        if (pointerCount <= 1) {
            return false;
        }
        view.getParent().requestDisallowInterceptTouchEvent(true);
        return false;
    }
}
