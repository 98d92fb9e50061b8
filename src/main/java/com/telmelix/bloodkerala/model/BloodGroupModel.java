package com.telmelix.bloodkerala.model;

import d.f.a.a.q;
import d.f.a.a.v;

import java.util.List;

/**
 * Envelope of status, status_code, message and a BloodData list under "data".
 */
@q(ignoreUnknown = true)
public class BloodGroupModel {

    /**
     * These are boxed, so they are null when unset; unboxing without a check throws
     * NullPointerException.
     */
    @v("status")
    public Boolean status;

    @v("status_code")
    public Integer statusCode;

    @v("message")
    public String message;

    /**
     * Stays null until set, rather than an empty list.
     */
    @v("data")
    public List<BloodData> data = null;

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

    @v("data")
    public List<BloodData> getData() {
        return data;
    }

    @v("data")
    public void setData(List<BloodData> data) {
        this.data = data;
    }
}
