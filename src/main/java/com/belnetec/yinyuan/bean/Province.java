/*
 * A two-level place list: a Province has a code, a name and a list of City entries, and each City
 * adds an address, latitude and longitude to its own code and name. All values are strings with
 * plain getters and setters, and cities is passed by reference, so edits to the returned list
 * change the province.
 */
package com.belnetec.yinyuan.bean;

import java.io.Serializable;
import java.util.List;

public class Province implements Serializable {
    private String code;
    private String name;
    private List<City> cities;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<City> getCities() {
        return cities;
    }

    public void setCities(List<City> cities) {
        this.cities = cities;
    }

    public static class City implements Serializable {
        private String code;
        private String name;
        private String address;
        /**
         * Latitude and longitude are kept as strings, so distance or map code must parse them, for
         * example with Double.parseDouble, which throws on null or non-numeric text.
         */
        private String latitude;
        private String longitude;

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
