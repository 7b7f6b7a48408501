package listener;

import com.belnetec.yinyuan.bean.Province;

import java.util.List;

/** Hears the cities picked. */
public interface OnCitySelectedListener {
    void onCitiesSelected(List<Province.City> cities);
}
