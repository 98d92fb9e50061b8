package com.telmelix.bloodkerala.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Body of get_otp (phone only) and login (phone and otp).
 */
public class LoginModel {
    @JsonProperty("phone")
    public String phone;
    @JsonProperty("otp")
    public String otp;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getOtp() {
        return otp;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }
}
