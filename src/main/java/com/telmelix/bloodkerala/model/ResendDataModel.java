/*
 * Pairs a phone number with an otp code under the JSON keys phone and otp. There is no
 * ignoreUnknown setting, so extra keys depend on the mapper's configuration.
 */
package com.telmelix.bloodkerala.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ResendDataModel {
    @JsonProperty("phone")
    public String phone;

    @JsonProperty("otp")
    public String otp;

    @JsonProperty("phone")
    public String getPhone() {
        return phone;
    }

    @JsonProperty("phone")
    public void setPhone(String phone) {
        this.phone = phone;
    }

    @JsonProperty("otp")
    public String getOtp() {
        return otp;
    }

    @JsonProperty("otp")
    public void setOtp(String otp) {
        this.otp = otp;
    }
}
