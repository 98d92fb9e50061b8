/*
 * Holds one district entry as an id string and a name string from the JSON keys district_id and
 * district, skipping unknown keys; it can pass through Java serialization.
 */
package com.telmelix.bloodkerala.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class DistrictData implements Serializable {

    @JsonProperty("district_id")
    public String districtId;

    @JsonProperty("district")
    public String district;

    @JsonProperty("district_id")
    public String getDistrictId() {
        return districtId;
    }

    @JsonProperty("district_id")
    public void setDistrictId(String districtId) {
        this.districtId = districtId;
    }

    @JsonProperty("district")
    public String getDistrict() {
        return district;
    }

    @JsonProperty("district")
    public void setDistrict(String district) {
        this.district = district;
    }

    /**
     * Returns only the district name, so any text rendering shows it; the result is null if the
     * name is unset.
     */
    @Override
    public String toString() {
        return district;
    }
}
