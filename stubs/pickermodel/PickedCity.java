package pickermodel;

/** Stand-in for the city picker library's city (the library is not served): a city with its codes and position. */
public class PickedCity {
    private final String name;
    private final String province;
    private final String code;
    private final String latitude;
    private final String longitude;

    public PickedCity(String name, String province, String code, String latitude, String longitude) {
        this.name = name;
        this.province = province;
        this.code = code;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    /** The area a search is made in: the city's own code. */
    public String getAreaCode() {
        return code;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }
}
