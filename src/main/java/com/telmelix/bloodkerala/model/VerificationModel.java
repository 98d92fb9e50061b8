/*
 * Holds a bare status response with status, status_code and message keys, skipping any other keys.
 * All three are object types, so a key missing from the JSON leaves its field null. A caller must
 * therefore check status for null before unboxing it.
 */
package com.telmelix.bloodkerala.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class VerificationModel {

    @JsonProperty("status")
    public Boolean status;
    @JsonProperty("status_code")
    public Integer statusCode;
    @JsonProperty("message")
    public String message;

    @JsonProperty("message")
    public String getMessage() {
        return message;
    }

    @JsonProperty("status")
    public Boolean getStatus() {
        return status;
    }

    @JsonProperty("status_code")
    public Integer getStatusCode() {
        return statusCode;
    }

    @JsonProperty("message")
    public void setMessage(String message) {
        this.message = message;
    }

    @JsonProperty("status")
    public void setStatus(Boolean status) {
        this.status = status;
    }

    @JsonProperty("status_code")
    public void setStatusCode(Integer statusCode) {
        this.statusCode = statusCode;
    }

}
