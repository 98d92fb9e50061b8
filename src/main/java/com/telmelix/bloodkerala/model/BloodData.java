/*
 * Holds one blood group entry as an id string and a name string, bound by Jackson to the keys
 * blood_group_id and blood_group_name. Unknown keys are skipped, and the class can pass through
 * Java serialization.
 */
package com.telmelix.bloodkerala.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class BloodData implements Serializable {

    @JsonProperty("blood_group_id")
    public String bloodGroupId;

    @JsonProperty("blood_group_name")
    public String bloodGroupName;

    @JsonProperty("blood_group_id")
    public String getBloodGroupId() {
        return bloodGroupId;
    }

    @JsonProperty("blood_group_id")
    public void setBloodGroupId(String bloodGroupId) {
        this.bloodGroupId = bloodGroupId;
    }

    @JsonProperty("blood_group_name")
    public String getBloodGroupName() {
        return bloodGroupName;
    }

    @JsonProperty("blood_group_name")
    public void setBloodGroupName(String bloodGroupName) {
        this.bloodGroupName = bloodGroupName;
    }

    /**
     * Returns only the name, so anything that renders the object as text shows it; the result is
     * null if the name was never set.
     */
    @Override
    public String toString() {
        return bloodGroupName;
    }
}
