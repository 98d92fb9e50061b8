/*
 * Wraps a taluk list response. Jackson binds status, status_code, message and the data array,
 * turning each element of data into a TalukData and skipping unknown keys at both levels. Status
 * and status code are boxed, so keys missing from the JSON leave them null rather than false or 0.
 */
package com.telmelix.bloodkerala.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TalukModel {

    @JsonProperty("status")
    public Boolean status;
    @JsonProperty("status_code")
    public Integer statusCode;
    @JsonProperty("message")
    public String message;
    @JsonProperty("data")
    public List<TalukData> data = null;

    @JsonProperty("data")
    public List<TalukData> getData() {
        return data;
    }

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

    @JsonProperty("data")
    public void setData(List<TalukData> data) {
        this.data = data;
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
