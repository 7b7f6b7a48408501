package entity;

/**
 * An entry of a pick list.
 */
public class ListItem {
}
