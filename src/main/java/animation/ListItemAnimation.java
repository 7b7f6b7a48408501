/*
 * Gives the list adapter two animators for each item that appears: one slides it up into place,
 * the other fades it in.
 */
package animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

import com.chad.library.adapter.base.animation.BaseAnimation;

/**
 * List items slide up into place as they appear.
 */
public class ListItemAnimation implements BaseAnimation {
    @Override
    public Animator[] getAnimators(View view) {
        // The slide starts half the item's measured height down, so a 200 px item starts 100 px
        // lower.
        return new Animator[]{
                ObjectAnimator.ofFloat(view, "translationY", view.getMeasuredHeight() / 2f, 0),
                ObjectAnimator.ofFloat(view, "alpha", 0f, 1f)
        };
    }
}
