/*
 * Receives a selection made of two integer values.
 */
package app.util2;

public interface PairSelectListener {
    void onPairSelected(int first, int second);
}
