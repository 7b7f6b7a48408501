/*
 * Lists the four slide directions and fixed-size groupings: horizontal (Left, Right), vertical
 * (Top, Bottom) and all four in declaration order.
 */
package animation;

import java.util.Arrays;
import java.util.List;

public enum Direction {
    Left,
    Right,
    Top,
    Bottom;

    public static final List<Direction> HORIZONTAL = Arrays.asList(Left, Right);
    public static final List<Direction> VERTICAL = Arrays.asList(Top, Bottom);
    public static final List<Direction> ALL = Arrays.asList(Direction.values());
}
