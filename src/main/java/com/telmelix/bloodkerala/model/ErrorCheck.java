package com.telmelix.bloodkerala.model;

import d.f.a.a.v;

import java.util.List;

public class ErrorCheck {
    @v("status")
    public Boolean status;

    @v("status_code")
    public Integer statusCode;

    @v("message")
    public String message;

    /**
     * Null until set; check it before iterating.
     */
    @v("error")
    public List<String> error = null;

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

    @v("message")
    public String getMessage() {
        return message;
    }

    @v("message")
    public void setMessage(String message) {
        this.message = message;
    }

    @v("error")
    public List<String> getError() {
        return error;
    }

    @v("error")
    public void setError(List<String> error) {
        this.error = error;
    }
}
