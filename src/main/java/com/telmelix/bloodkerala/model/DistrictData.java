package com.telmelix.bloodkerala.model;

import d.f.a.a.q;
import d.f.a.a.v;

import java.io.Serializable;

@q(ignoreUnknown = true)
public class DistrictData implements Serializable {

    @v("district_id")
    public String districtId;

    @v("district")
    public String district;

    @v("district_id")
    public String getDistrictId() {
        return districtId;
    }

    @v("district_id")
    public void setDistrictId(String districtId) {
        this.districtId = districtId;
    }

    @v("district")
    public String getDistrict() {
        return district;
    }

    @v("district")
    public void setDistrict(String district) {
        this.district = district;
    }

    @Override
    public String toString() {
        // Returns only the name, which is null when unset.
        return district;
    }
}
