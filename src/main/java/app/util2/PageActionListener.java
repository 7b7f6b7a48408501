package app.util2;

public interface PageActionListener {
    void onStart();
    void onStop();
    void onPositionChanged(int position);
    void onIndexSelected(int index);
}
