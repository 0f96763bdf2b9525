/*
 * For multi-touch events, asks the parent chain not to intercept the rest of the gesture; it never
 * consumes the event and ignores the activity argument.
 */
package app.exam.ui;

import android.view.MotionEvent;
import android.view.View;

import com.garvolin.examsapp.TakePracticeExamActivity;

public class PracticeExamTouchGuard implements View.OnTouchListener {
    public PracticeExamTouchGuard(TakePracticeExamActivity takePracticeExamActivity) {
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getPointerCount() <= 1) {
            return false;
        }
        view.getParent().requestDisallowInterceptTouchEvent(true);
        return false;
    }
}
