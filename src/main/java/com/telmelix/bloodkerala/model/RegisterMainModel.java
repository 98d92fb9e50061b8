package com.telmelix.bloodkerala.model;

import d.f.a.a.v;

public class RegisterMainModel {
    @v("name")
    public String name;

    @v("dob")
    public String dob;

    @v("phone")
    public String phone;

    @v("gender")
    public String gender;
    /**
     * The field bloodGroup takes the key "blood_group"; SearchData uses "blood_group_name"
     * instead.
     */
    @v("blood_group")
    public String bloodGroup;

    @v("weight")
    public String weight;
    @v("email")
    public String email;

    @v("district")
    public String district;

    @v("address")
    public String address;

    /**
     * The key is "taluk" here and "taluk_name" in SearchData.
     */
    @v("taluk")
    public String taluk;

    @v("comment")
    public String comment;

    @v("name")
    public String getName() {
        return name;
    }

    @v("name")
    public void setName(String name) {
        this.name = name;
    }

    @v("dob")
    public String getDob() {
        return dob;
    }

    @v("dob")
    public void setDob(String dob) {
        this.dob = dob;
    }

    @v("phone")
    public String getPhone() {
        return phone;
    }

    @v("phone")
    public void setPhone(String phone) {
        this.phone = phone;
    }

    @v("gender")
    public String getGender() {
        return gender;
    }

    @v("gender")
    public void setGender(String gender) {
        this.gender = gender;
    }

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

    @v("email")
    public String getEmail() {
        return email;
    }

    @v("email")
    public void setEmail(String email) {
        this.email = email;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    @v("address")
    public String getAddress() {
        return address;
    }

    @v("address")
    public void setAddress(String address) {
        this.address = address;
    }

    public String getTaluk() {
        return taluk;
    }

    public void setTaluk(String taluk) {
        this.taluk = taluk;
    }

    @v("comment")
    public String getComment() {
        return comment;
    }

    @v("comment")
    public void setComment(String comment) {
        this.comment = comment;
    }
}
