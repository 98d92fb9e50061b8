package com.telmelix.bloodkerala.model;

import d.f.a.a.q;
import d.f.a.a.v;

/**
 * Envelope with status, status_code and message only; it has no "data" field.
 */
@q(ignoreUnknown = true)
public class ResendModel {

    /**
     * These are boxed, so they are null when unset; check them before unboxing.
     */
    @v("status")
    public Boolean status;

    @v("status_code")
    public Integer statusCode;

    @v("message")
    public String message;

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
}
