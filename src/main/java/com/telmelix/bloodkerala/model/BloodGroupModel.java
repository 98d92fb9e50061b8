/*
 * Wraps a blood-group list response: Jackson binds status, status_code, message and a data array
 * of BloodData, ignoring any other keys.
 */
package com.telmelix.bloodkerala.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class BloodGroupModel {

    /**
     * Boxed types keep absent keys as null, which is distinct from false or 0.
     */
    @JsonProperty("status")
    public Boolean status;

    @JsonProperty("status_code")
    public Integer statusCode;

    @JsonProperty("message")
    public String message;

    /**
     * Stays null when the response has no data key, so callers must check it before iterating.
     */
    @JsonProperty("data")
    public List<BloodData> data = null;

    /**
     * Accessors repeat the field's key, so renaming a Java member alone does not change the JSON
     * mapping.
     */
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

    @JsonProperty("data")
    public List<BloodData> getData() {
        return data;
    }

    @JsonProperty("data")
    public void setData(List<BloodData> data) {
        this.data = data;
    }
}
