/*
 * Describes a slide animation as an AnimationConfig whose direction, duration and interpolator are
 * fixed at construction. The nested Builder starts from Right, Speed.Normal's 200 and an
 * accelerating interpolator. Chained setters override any of these, and build() copies the current
 * values into a new instance.
 */
package animation;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;

import calendar.config.AnimationConfig;

public class AccelerateSlide implements AnimationConfig {

    public final Direction direction;

    public final int duration;

    public final Interpolator interpolator;

    public AccelerateSlide(Direction direction, int duration, Interpolator interpolator) {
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

    public static class Builder {
        public Direction direction = Direction.Right;

        public int duration = Speed.Normal.duration;

        public Interpolator interpolator = new AccelerateInterpolator();

        /**
         * Each call makes a new instance from the Builder's current fields, so one Builder can
         * produce several configs. Those configs share one interpolator object unless it is
         * replaced between calls.
         */
        public AccelerateSlide build() {
            return new AccelerateSlide(direction, duration, interpolator);
        }

        public Builder setDuration(int duration) {
            this.duration = duration;
            return this;
        }

        public Builder setDirection(Direction direction) {
            this.direction = direction;
            return this;
        }

        public Builder setInterpolator(Interpolator interpolator) {
            this.interpolator = interpolator;
            return this;
        }
    }
}
