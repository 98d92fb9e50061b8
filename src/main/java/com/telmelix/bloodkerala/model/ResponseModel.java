package com.telmelix.bloodkerala.model;

import d.f.a.a.v;

public class ResponseModel {
    @v("message")
    public String message;

    @v("status")
    public Boolean status;

    @v("status_code")
    public Integer statusCode;

    @v("data")
    public Data data;

    /**
     * A single String here, while ErrorCheck holds "error" as a list.
     */
    @v("error")
    public String error;

    @v("message")
    public String getMessage() {
        return message;
    }

    @v("message")
    public void setMessage(String message) {
        this.message = message;
    }

    @v("status")
    public Boolean getStatus() {
        return status;
    }

    @v("status")
    public void setStatus(Boolean status) {
        this.status = status;
    }

    @v("status_code")
    public Integer getStatusCode() {
        return statusCode;
    }

    @v("status_code")
    public void setStatusCode(Integer statusCode) {
        this.statusCode = statusCode;
    }

    @v("data")
    public Data getData() {
        return data;
    }

    @v("data")
    public void setData(Data data) {
        this.data = data;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }


    /**
     * Data is inner, not static: every instance holds a ResponseModel and cannot be created
     * without one.
     */
    public class Data {
        @v("message")
        public String message;

        @v("user_id")
        public String userId;

        @v("otp")
        public String otp;

        /**
         * Separate from the outer message; both use the key "message", one level apart.
         */
        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        @v("user_id")
        public String getUserId() {
            return userId;
        }

        @v("user_id")
        public void setUserId(String userId) {
            this.userId = userId;
        }

        @v("otp")
        public String getOtp() {
            return otp;
        }

        @v("otp")
        public void setOtp(String otp) {
            this.otp = otp;
        }

    }
}
