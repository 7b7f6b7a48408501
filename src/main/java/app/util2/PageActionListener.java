/*
 * Page callbacks for opening screens and reporting position or index changes.
 */
package app.util2;

public interface PageActionListener {
    void openMemberCenter();
    void openAuth();
    void onPositionChanged(int position);
    void onIndexSelected(int index);
}
