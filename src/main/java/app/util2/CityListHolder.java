/*
 * Declares a hook that receives the city list loaded for a province.
 */
package app.util2;

import com.belnetec.yinyuan.bean.Province;

import java.util.List;

public class CityListHolder {
    public void onCitiesLoaded(List<Province.City> cities) {
        throw null;
    }
}
