/*
 * Holds a response with message, otp, status, status_code and token keys, which Jackson binds
 * through the annotations on the public fields; the getters and setters only read and write those
 * fields.
 */
package com.telmelix.bloodkerala.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ValidateModel {

    @JsonProperty("message")
    public String messgae;
    @JsonProperty("otp")
    public String otp;
    /**
     * Primitive fields, so an absent key leaves status false and status_code 0. In the other
     * response models these are boxed and stay null instead.
     */
    @JsonProperty("status")
    public boolean status;
    @JsonProperty("status_code")
    public int status_code;
    @JsonProperty("token")
    public String token;

    public String getMessgae() {
        return messgae;
    }

    public String getOtp() {
        return otp;
    }

    public int getStatus_code() {
        return status_code;
    }

    public String getToken() {
        return token;
    }

    public boolean isStatus() {
        return status;
    }

    public void setMessgae(String messgae) {
        this.messgae = messgae;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public void setStatus_code(int status_code) {
        this.status_code = status_code;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
