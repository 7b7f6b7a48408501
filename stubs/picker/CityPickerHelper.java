package picker;

import android.app.AlertDialog;

import androidx.fragment.app.FragmentActivity;

import com.belnetec.yinyuan.bean.Province;

import java.util.ArrayList;
import java.util.List;

import app.util.AppUtils;
import pickerlistener.CityPickListener;
import pickermodel.LocationCity;
import pickermodel.PickedCity;

/**
 * Stand-in for a city picker library (not served): a list with the located city first and then the
 * cities of the app's province.json. Tapping the first row before a location is known asks the
 * listener to locate (onLocate), and locateComplete shows the located city there; closing the list
 * reports onCancel. from(activity) hands back the picker last shown for that activity.
 */
public class CityPickerHelper {
    private static CityPickerHelper current;

    private final FragmentActivity activity;
    private LocationCity locatedCity;
    private CityPickListener listener;
    private AlertDialog dialog;

    private CityPickerHelper(FragmentActivity activity) {
        this.activity = activity;
    }

    public static CityPickerHelper from(FragmentActivity activity) {
        if (current == null || current.activity != activity) {
            current = new CityPickerHelper(activity);
        }
        return current;
    }

    public CityPickerHelper enableAnimation(boolean enable) {
        return this;
    }

    public CityPickerHelper setAnimationStyle(int style) {
        return this;
    }

    public CityPickerHelper setLocatedCity(LocationCity city) {
        locatedCity = city;
        return this;
    }

    public CityPickerHelper setHotCities(List<PickedCity> cities) {
        return this;
    }

    public CityPickerHelper setOnPickListener(CityPickListener listener) {
        this.listener = listener;
        return this;
    }

    public void show() {
        List<PickedCity> cities = new ArrayList<>();
        for (Province province : AppUtils.loadProvinces()) {
            for (Province.City city : province.getCities()) {
                cities.add(new PickedCity(city.getName(), province.getName(), city.getCode(), city.getLatitude(), city.getLongitude()));
            }
        }
        String[] names = new String[cities.size() + 1];
        names[0] = locatedCity == null ? "定位当前城市" : "当前定位：" + locatedCity.getName();
        for (int i = 0; i < cities.size(); i++) {
            names[i + 1] = cities.get(i).getName();
        }
        dialog = new AlertDialog.Builder(activity)
                .setItems(names, (d, which) -> {
                    if (which == 0 && locatedCity == null) {
                        listener.onLocate();
                    } else {
                        listener.onPick(which, which == 0 ? locatedCity : cities.get(which - 1));
                    }
                })
                .setOnCancelListener(d -> listener.onCancel())
                .show();
    }

    /** Shows the located city in the list's first row, reopening the list. */
    public void locateComplete(LocationCity city, int state) {
        locatedCity = city;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        show();
    }
}
