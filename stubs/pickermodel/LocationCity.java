package pickermodel;

/** Stand-in for the city picker library's located city (the library is not served). */
public class LocationCity extends PickedCity {

    public LocationCity(String name, String province, String code, String latitude, String longitude) {
        super(name, province, code, latitude, longitude);
    }
}
