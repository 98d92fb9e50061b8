/*
 * Carries four strings without annotations. A serializer that names keys after fields or bean
 * accessors produces the snake_case keys date_time, district_id, blood_bank and comments.
 */
package com.telmelix.bloodkerala.model;

public class SubmitModel {
    public String date_time;
    /**
     * Holds an id here, whereas HistoryModel carries both district_id and a district name.
     */
    public String district_id;
    public String blood_bank;
    public String comments;

    public String getDate_time() {
        return date_time;
    }

    public void setDate_time(String date_time) {
        this.date_time = date_time;
    }

    public String getDistrict_id() {
        return district_id;
    }

    public void setDistrict_id(String district_id) {
        this.district_id = district_id;
    }

    public String getBlood_bank() {
        return blood_bank;
    }

    public void setBlood_bank(String blood_bank) {
        this.blood_bank = blood_bank;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }
}
