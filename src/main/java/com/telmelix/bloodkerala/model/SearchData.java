/*
 * Holds one search result as seven strings: user_id, name, blood_group_name, email, phone,
 * district and taluk_name. All are bound by Jackson, and unknown keys are ignored.
 */
package com.telmelix.bloodkerala.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SearchData {

    /**
     * Accessors repeat each field's key, so renaming a Java member alone leaves the JSON mapping
     * unchanged.
     */
    @JsonProperty("user_id")
    public String userId;

    @JsonProperty("name")
    public String name;

    /**
     * Carries the group's name, not its id, whereas BloodData has both.
     */
    @JsonProperty("blood_group_name")
    public String bloodGroupName;

    @JsonProperty("email")
    public String email;

    @JsonProperty("phone")
    public String phone;

    /**
     * A name string as received, not a district id.
     */
    @JsonProperty("district")
    public String district;

    /**
     * The Java name talukName maps from the key taluk_name.
     */
    @JsonProperty("taluk_name")
    public String talukName;

    @JsonProperty("user_id")
    public String getUserId() {
        return userId;
    }

    @JsonProperty("user_id")
    public void setUserId(String userId) {
        this.userId = userId;
    }

    @JsonProperty("name")
    public String getName() {
        return name;
    }

    @JsonProperty("name")
    public void setName(String name) {
        this.name = name;
    }

    @JsonProperty("blood_group_name")
    public String getBloodGroupName() {
        return bloodGroupName;
    }

    @JsonProperty("blood_group_name")
    public void setBloodGroupName(String bloodGroupName) {
        this.bloodGroupName = bloodGroupName;
    }

    @JsonProperty("email")
    public String getEmail() {
        return email;
    }

    @JsonProperty("email")
    public void setEmail(String email) {
        this.email = email;
    }

    @JsonProperty("phone")
    public String getPhone() {
        return phone;
    }

    @JsonProperty("phone")
    public void setPhone(String phone) {
        this.phone = phone;
    }

    @JsonProperty("district")
    public String getDistrict() {
        return district;
    }

    @JsonProperty("district")
    public void setDistrict(String district) {
        this.district = district;
    }

    @JsonProperty("taluk_name")
    public String getTalukName() {
        return talukName;
    }

    @JsonProperty("taluk_name")
    public void setTalukName(String talukName) {
        this.talukName = talukName;
    }
}
