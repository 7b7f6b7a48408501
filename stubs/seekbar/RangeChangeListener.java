package seekbar;

import com.belnetec.yinyuan.widget.rangeseek.RangeSeekBar;

/** Stand-in for the range seek bar library's listener (the library is not served): see RangeSeekBar. */
public interface RangeChangeListener {
    void onRangeChanged(RangeSeekBar view, float min, float max, boolean isFromUser);

    void onStartTrackingTouch(RangeSeekBar view, boolean isLeft);

    void onStopTrackingTouch(RangeSeekBar view, boolean isLeft);
}
