/*
 * Maps three named speeds to durations of 100, 200 and 500, and maps durations back to a speed.
 */
package animation;

public enum Speed {
    Fast(100),
    Normal(200),
    Slow(500);

    public final int duration;

    Speed(int duration) {
        this.duration = duration;
    }

    /**
     * Buckets by threshold: under 200 gives Fast (150 or a negative value → Fast), 200 to 499
     * gives Normal (300 → Normal), and 500 or more gives Slow.
     */
    public static Speed fromDuration(int duration) {
        if (duration < Normal.duration) {
            return Fast;
        }
        if (duration < Slow.duration) {
            return Normal;
        }
        return Slow;
    }
}
