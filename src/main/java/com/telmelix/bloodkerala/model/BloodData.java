package com.telmelix.bloodkerala.model;

import d.f.a.a.q;
import d.f.a.a.v;

import java.io.Serializable;

@q(ignoreUnknown = true)
public class BloodData implements Serializable {

    @v("blood_group_id")
    public String bloodGroupId;

    @v("blood_group_name")
    public String bloodGroupName;

    @v("blood_group_id")
    public String getBloodGroupId() {
        return bloodGroupId;
    }

    @v("blood_group_id")
    public void setBloodGroupId(String bloodGroupId) {
        this.bloodGroupId = bloodGroupId;
    }

    @v("blood_group_name")
    public String getBloodGroupName() {
        return bloodGroupName;
    }

    @v("blood_group_name")
    public void setBloodGroupName(String bloodGroupName) {
        this.bloodGroupName = bloodGroupName;
    }

    @Override
    public String toString() {
        // Returns only the name, which is null when unset.
        return bloodGroupName;
    }
}
