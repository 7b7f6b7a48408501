/*
 * Three selection behaviours, two for a single choice and one that allows multiple choices.
 */
package calendar.type;

public enum SelectionMode {

    SINGLE_SELECTED,
    SINGLE_UNSELECTED,
    MULTIPLE
}
