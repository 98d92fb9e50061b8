package com.telmelix.bloodkerala.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Carries eleven string properties of a person, each mapped to a JSON key through Jackson
 * annotations. There is no ignoreUnknown setting, so reading JSON with extra keys depends on the
 * mapper's configuration.
 */
public class RegisterMainModel {
    @JsonProperty("name")
    public String name;

    /**
     * Kept as plain text; no date format is checked or parsed here.
     */
    @JsonProperty("dob")
    public String dob;

    @JsonProperty("phone")
    public String phone;

    @JsonProperty("gender")
    public String gender;
    /**
     * The Java field bloodGroup is written and read under the key blood_group.
     */
    @JsonProperty("blood_group")
    public String bloodGroup;

    /**
     * Weight is also a string, so any numeric check is left to the caller.
     */
    @JsonProperty("weight")
    public String weight;
    @JsonProperty("email")
    public String email;

    /**
     * District and taluk hold whatever string the caller sets; nothing here ties them to
     * DistrictData ids.
     */
    @JsonProperty("district")
    public String district;

    @JsonProperty("address")
    public String address;

    @JsonProperty("taluk")
    public String taluk;

    @JsonProperty("comment")
    public String comment;

    /**
     * Accessors that repeat the field's key keep the mapping fixed even if a Java member is
     * renamed.
     */
    @JsonProperty("name")
    public String getName() {
        return name;
    }

    @JsonProperty("name")
    public void setName(String name) {
        this.name = name;
    }

    @JsonProperty("dob")
    public String getDob() {
        return dob;
    }

    @JsonProperty("dob")
    public void setDob(String dob) {
        this.dob = dob;
    }

    @JsonProperty("phone")
    public String getPhone() {
        return phone;
    }

    @JsonProperty("phone")
    public void setPhone(String phone) {
        this.phone = phone;
    }

    @JsonProperty("gender")
    public String getGender() {
        return gender;
    }

    @JsonProperty("gender")
    public void setGender(String gender) {
        this.gender = gender;
    }

    /**
     * These accessors carry no annotation. Jackson links them to the annotated field by the shared
     * name bloodGroup, so the key stays blood_group; the same holds for weight, district and
     * taluk.
     */
    public String getBloodGroup() {
        return bloodGroup;
    }

    public void setBloodGroup(String bloodGroup) {
        this.bloodGroup = bloodGroup;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    @JsonProperty("email")
    public String getEmail() {
        return email;
    }

    @JsonProperty("email")
    public void setEmail(String email) {
        this.email = email;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    @JsonProperty("address")
    public String getAddress() {
        return address;
    }

    @JsonProperty("address")
    public void setAddress(String address) {
        this.address = address;
    }

    public String getTaluk() {
        return taluk;
    }

    public void setTaluk(String taluk) {
        this.taluk = taluk;
    }

    @JsonProperty("comment")
    public String getComment() {
        return comment;
    }

    @JsonProperty("comment")
    public void setComment(String comment) {
        this.comment = comment;
    }
}
