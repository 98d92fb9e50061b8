/*
 * Maps an error response that has status, status_code, message and a list of error strings.
 */
package com.telmelix.bloodkerala.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * Has no ignoreUnknown setting, so an unlisted key is handled by the mapper's own configuration;
 * Jackson's default rejects such keys.
 */
public class ErrorCheck {
    @JsonProperty("status")
    public Boolean status;

    @JsonProperty("status_code")
    public Integer statusCode;

    @JsonProperty("message")
    public String message;

    /**
     * Null when the key is absent; each element is one error text.
     */
    @JsonProperty("error")
    public List<String> error = null;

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

    @JsonProperty("error")
    public List<String> getError() {
        return error;
    }

    @JsonProperty("error")
    public void setError(List<String> error) {
        this.error = error;
    }
}
