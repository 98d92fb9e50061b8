package com.telmelix.bloodkerala.model;

import d.f.a.a.q;
import d.f.a.a.v;

@q(ignoreUnknown = true)
public class SearchData {

    @v("user_id")
    public String userId;

    @v("name")
    public String name;

    /**
     * The key is "blood_group_name", not "blood_group" as in RegisterMainModel.
     */
    @v("blood_group_name")
    public String bloodGroupName;

    @v("email")
    public String email;

    @v("phone")
    public String phone;

    /**
     * District comes as a name; there is no district id key here.
     */
    @v("district")
    public String district;

    /**
     * The key is "taluk_name", not "taluk" as in RegisterMainModel.
     */
    @v("taluk_name")
    public String talukName;

    @v("user_id")
    public String getUserId() {
        return userId;
    }

    @v("user_id")
    public void setUserId(String userId) {
        this.userId = userId;
    }

    @v("name")
    public String getName() {
        return name;
    }

    @v("name")
    public void setName(String name) {
        this.name = name;
    }

    @v("blood_group_name")
    public String getBloodGroupName() {
        return bloodGroupName;
    }

    @v("blood_group_name")
    public void setBloodGroupName(String bloodGroupName) {
        this.bloodGroupName = bloodGroupName;
    }

    @v("email")
    public String getEmail() {
        return email;
    }

    @v("email")
    public void setEmail(String email) {
        this.email = email;
    }

    @v("phone")
    public String getPhone() {
        return phone;
    }

    @v("phone")
    public void setPhone(String phone) {
        this.phone = phone;
    }

    @v("district")
    public String getDistrict() {
        return district;
    }

    @v("district")
    public void setDistrict(String district) {
        this.district = district;
    }

    @v("taluk_name")
    public String getTalukName() {
        return talukName;
    }

    @v("taluk_name")
    public void setTalukName(String talukName) {
        this.talukName = talukName;
    }
}
