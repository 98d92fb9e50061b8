package com.telmelix.bloodkerala.model;

import d.f.a.a.q;
import d.f.a.a.v;

@q(ignoreUnknown = true)
public class ImagesData {

    /**
     * A String here, not the Boolean status used by the other models.
     */
    @v("status")
    public String status;

    @v("image_name")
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
