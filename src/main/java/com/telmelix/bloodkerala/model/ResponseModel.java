/*
 * Maps a response with message, status, status_code, a single error string and a nested data
 * object that holds message, user_id and otp.
 */
package com.telmelix.bloodkerala.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Has no ignoreUnknown setting, so extra keys depend on the mapper's configuration.
 */
public class ResponseModel {
    @JsonProperty("message")
    public String message;

    @JsonProperty("status")
    public Boolean status;

    @JsonProperty("status_code")
    public Integer statusCode;

    @JsonProperty("data")
    public Data data;

    /**
     * Here error is a single string, while ErrorCheck reads the same key as a list.
     */
    @JsonProperty("error")
    public String error;

    @JsonProperty("message")
    public String getMessage() {
        return message;
    }

    @JsonProperty("message")
    public void setMessage(String message) {
        this.message = message;
    }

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

    @JsonProperty("data")
    public Data getData() {
        return data;
    }

    @JsonProperty("data")
    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Unannotated, but the names match the error field, so Jackson links them to that key.
     */
    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }


    /**
     * A non-static inner class, so each Data instance holds a reference to an enclosing
     * ResponseModel and needs one in order to be constructed.
     */
    public class Data {
        @JsonProperty("message")
        public String message;

        @JsonProperty("user_id")
        public String userId;

        @JsonProperty("otp")
        public String otp;

        /**
         * Unannotated, but the field's key is also message, so the mapping is the same.
         */
        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        @JsonProperty("user_id")
        public String getUserId() {
            return userId;
        }

        @JsonProperty("user_id")
        public void setUserId(String userId) {
            this.userId = userId;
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
}
