package com.telmelix.bloodkerala.model;

import d.f.a.a.v;

/**
 * Phone and otp are Strings, so leading zeros and formatting are kept.
 */
public class ResendDataModel {
    @v("phone")
    public String phone;

    @v("otp")
    public String otp;

    @v("phone")
    public String getPhone() {
        return phone;
    }

    @v("phone")
    public void setPhone(String phone) {
        this.phone = phone;
    }

    @v("otp")
    public String getOtp() {
        return otp;
    }

    @v("otp")
    public void setOtp(String otp) {
        this.otp = otp;
    }
}
