package com.telmelix.bloodkerala.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Body of verify: the id the server gave at registration.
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
}
