/*
 * Supplies the page direction, duration and interpolator for a calendar animation.
 */
package calendar.config;

import animation.Direction;

import android.view.animation.Interpolator;

public interface AnimationConfig {

    Direction getPageStyle();

    int getDuration();

    Interpolator getInterpolator();
}
