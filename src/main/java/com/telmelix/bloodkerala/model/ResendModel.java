/*
 * Maps a plain status response of status, status_code and message, with no data payload; unknown
 * keys are ignored.
 */
package com.telmelix.bloodkerala.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ResendModel {

    /**
     * Boxed types leave absent keys as null, so callers checking the status must handle null as
     * well as false.
     */
    @JsonProperty("status")
    public Boolean status;

    @JsonProperty("status_code")
    public Integer statusCode;

    @JsonProperty("message")
    public String message;

    @JsonProperty("status")
    public Boolean getStatus() {
        return status;
    }

    @JsonProperty("status")
    public void setStatus(Boolean status) {
        this.status = status;
    }

    @JsonProperty("status_code")
    public Integer getStatusCode() {
        return statusCode;
    }

    @JsonProperty("status_code")
    public void setStatusCode(Integer statusCode) {
        this.statusCode = statusCode;
    }

    @JsonProperty("message")
    public String getMessage() {
        return message;
    }

    @JsonProperty("message")
    public void setMessage(String message) {
        this.message = message;
    }
}
