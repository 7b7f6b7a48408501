/*
 * Chooses how many entries a removal takes out, either all of them or only the first.
 */
package calendar.type;

public enum RemoveStrategy {

    /**
     * 删除全部
     */
    FULL_CLEAR,

    /**
     * 删除第一个
     */
    FULL_REMOVE_FIRST
}
