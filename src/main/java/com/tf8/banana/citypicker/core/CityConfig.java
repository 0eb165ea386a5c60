/*
 * Holds whether the province, city and district wheels wrap around at their ends. CityPickerView
 * reads the three flags each time it shows.
 */
package com.tf8.banana.citypicker.core;

/**
 * 城市选择器配置: whether each wheel wraps around at its ends (all do by default).
 *
 */
public class CityConfig {
    private boolean provinceCyclic = true;
    private boolean cityCyclic = true;
    private boolean districtCyclic = true;

    /**
     * Private, so instances come only from Builder.build, which gives the all-true defaults; the
     * setters then change single wheels.
     */
    private CityConfig() {
    }

    public boolean isProvinceCyclic() {
        return provinceCyclic;
    }

    public void setProvinceCyclic(boolean provinceCyclic) {
        this.provinceCyclic = provinceCyclic;
    }

    public boolean isCityCyclic() {
        return cityCyclic;
    }

    public void setCityCyclic(boolean cityCyclic) {
        this.cityCyclic = cityCyclic;
    }

    public boolean isDistrictCyclic() {
        return districtCyclic;
    }

    public void setDistrictCyclic(boolean districtCyclic) {
        this.districtCyclic = districtCyclic;
    }

    public static class Builder {
        public CityConfig build() {
            return new CityConfig();
        }
    }
}
