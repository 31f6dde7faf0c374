/*
 * Holds a name and a list of nested City entries, each with only a name, all read through getters.
 */
package com.tordalia.tordalia.model;

import java.io.Serializable;
import java.util.List;

/**
 * 省份
 */
public class RegionModel implements Serializable {

    private String name;
    /**
     * city stays null rather than empty when unassigned.
     */
    private List<City> city;

    public String getName() {
        return name;
    }

    public List<City> getCity() {
        return city;
    }

    /**
     * 城市
     */
    public static class City implements Serializable {

        private String name;

        public String getName() {
            return name;
        }
    }
}
