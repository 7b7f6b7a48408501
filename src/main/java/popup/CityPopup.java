/*
 * Builds a full-width dropdown that lists every city of the given provinces as tappable rows in a
 * scrolling column. When null is passed, the rows come from the list AppUtils.loadProvinces
 * returns instead. A tap first dismisses the popup and then hands that city to the listener.
 */
package popup;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.belnetec.yinyuan.bean.Province;

import java.util.List;

import app.util.AppUtils;

/**
 * Picks one city (from the app's province list) to search the feed in.
 */
public class CityPopup extends PopupWindow {

    public interface OnCityChosenListener {
        void onCityChosen(Province.City city);
    }

    public CityPopup(Activity activity, List<Province> provinces, int selected, OnCityChosenListener listener) {
        // The content view starts as an empty ScrollView; the row column is added to it at the end
        // of the constructor. The last argument makes the window focusable.
        super(new ScrollView(activity), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        LinearLayout list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        List<Province> source = provinces != null ? provinces : AppUtils.loadProvinces();
        // Converts 14 dp to pixels. At density 3.0 this is 42 px on every side of a row.
        int padding = (int) (14 * activity.getResources().getDisplayMetrics().density);
        for (Province p : source) {
            // A province without a city list adds no rows instead of failing.
            if (p.getCities() == null) continue;
            for (Province.City city : p.getCities()) {
                TextView item = new TextView(activity);
                item.setText(city.getName());
                item.setPadding(padding, padding, padding, padding);
                // The listener is called without a null check, so callers must pass one.
                item.setOnClickListener(v -> {
                    dismiss();
                    listener.onCityChosen(city);
                });
                list.addView(item);
            }
        }
        ((ScrollView) getContentView()).addView(list);
        getContentView().setBackgroundColor(0xFFFFFFFF);
    }

    @Override
    public void showAsDropDown(View anchor) {
        super.showAsDropDown(anchor);
    }
}
