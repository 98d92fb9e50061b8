/*
 * Holds a response with message, status, status code, a version string, image status and name, and
 * a banner array. Jackson parses each banner element as another VersionCheck, so every entry can
 * carry the same keys as the top level. Fields without a matching key stay null, because all of
 * them are object types.
 */
package com.telmelix.bloodkerala.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class VersionCheck {

    @JsonProperty("message")
    public String message;

    @JsonProperty("status")
    public Boolean status;

    @JsonProperty("status_code")
    public Integer statusCode;

    @JsonProperty("version")
    public String version;

    @JsonProperty("image_status")
    public String image_status;

    @JsonProperty("image_name")
    public String image_name;

    /**
     * Recursive list. A nested entry's own banner stays null unless that element contains a banner
     * key too.
     */
    @JsonProperty("banner")
    public List<VersionCheck> banner;

    public List<VersionCheck> getBanner() {
        return banner;
    }

    public String getImage_name() {
        return image_name;
    }

    public String getImage_status() {
        return image_status;
    }

    public String getMessage() {
        return message;
    }

    public Boolean getStatus() {
        return status;
    }

    public Integer getStatusCode() {
        return statusCode;
    }

    public String getVersion() {
        return version;
    }

    public void setBanner(List<VersionCheck> banner) {
        this.banner = banner;
    }

    public void setImage_name(String image_name) {
        this.image_name = image_name;
    }

    public void setImage_status(String image_status) {
        this.image_status = image_status;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public void setStatusCode(Integer statusCode) {
        this.statusCode = statusCode;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
