/*
 * Binds a status and an image_name value from JSON, ignoring unknown keys. Here status is text,
 * not a Boolean as in the list models.
 */
package com.telmelix.bloodkerala.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ImagesData {

    @JsonProperty("status")
    public String status;

    @JsonProperty("image_name")
    public String image_name;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getImage_name() {
        return image_name;
    }

    public void setImage_name(String image_name) {
        this.image_name = image_name;
    }
}
