/*
 * Same shape as the accelerating variant: an AnimationConfig holding a direction, duration and
 * interpolator that do not change after construction. Its Builder defaults to Bottom,
 * Speed.Normal's 200 and a decelerating interpolator.
 */
package animation;

import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import calendar.config.AnimationConfig;

public class DecelerateSlide implements AnimationConfig {

    public final Direction direction;

    public final int duration;

    public final Interpolator interpolator;

    public DecelerateSlide(Direction direction, int duration, Interpolator interpolator) {
        this.direction = direction;
        this.duration = duration;
        this.interpolator = interpolator;
    }

    @Override
    public Direction getPageStyle() {
        return direction;
    }

    @Override
    public int getDuration() {
        return duration;
    }

    @Override
    public Interpolator getInterpolator() {
        return interpolator;
    }

    /**
     * There are no setters here; callers assign the public fields directly before build(), which
     * copies them into a new instance.
     */
    public static class Builder {
        public Direction direction = Direction.Bottom;
        public int duration = Speed.Normal.duration;
        public Interpolator interpolator = new DecelerateInterpolator();

        public DecelerateSlide build() {
            return new DecelerateSlide(direction, duration, interpolator);
        }
    }
}
