package com.telmelix.bloodkerala.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Body of verify: the id the server gave at registration and the code the user typed.
 */
public class User {
    @JsonProperty("user_id")
    public String user_id;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    @JsonProperty("otp")
    public String otp;

    public void setOtp(String otp) {
        this.otp = otp;
    }
}
