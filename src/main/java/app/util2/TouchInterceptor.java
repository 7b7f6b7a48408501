/*
 * Lets an implementer decide whether to intercept a touch event.
 */
package app.util2;

import android.view.MotionEvent;

//拦截事件
public interface TouchInterceptor {
    boolean onInterceptTouch(MotionEvent ev);
}
