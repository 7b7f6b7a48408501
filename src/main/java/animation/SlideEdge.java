/*
 * Enumerates no edge, each single edge, and each corner pairing of top or bottom with left or
 * right.
 */
package animation;

public enum SlideEdge {
    None,
    Top,
    TopAndLeft,
    TopAndRight,
    Bottom,
    BottomAndLeft,
    BottomAndRight,
    Left,
    Right;
}
