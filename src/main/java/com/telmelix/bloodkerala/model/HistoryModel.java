/*
 * One class serves both the history response and its entries. The outer object carries status,
 * status_code, message and a data list. Each list element reuses the same type for id, user_id,
 * date_time, blood_bank, comments, created_at, district_id and district.
 */
package com.telmelix.bloodkerala.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * Has no ignoreUnknown setting, so extra keys depend on the mapper's configuration.
 */
public class HistoryModel {

@JsonProperty("id")
public String  id;
@JsonProperty("user_id")
public String  user_id;
@JsonProperty("date_time")
public String  date_time;
@JsonProperty("blood_bank")
public String  blood_bank;
@JsonProperty("comments")
public String  comments;
/**
 * created_at and district_id have no accessors; Jackson binds them through these public annotated
 * fields.
 */
@JsonProperty("created_at")
public String  created_at;
@JsonProperty("district_id")
public String  district_id;
    @JsonProperty("district")
    public String  district;

    @JsonProperty("message")
    public String  message ;
    /**
     * This field is primitive, so a missing status reads as false and a missing status_code as 0,
     * never null.
     */
    @JsonProperty("status")
    public boolean  status ;
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getDate_time() {
        return date_time;
    }

    public void setDate_time(String date_time) {
        this.date_time = date_time;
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

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

public String getMessage() {
        return message;
   }

public void setMessage(String message) {
        this.message = message;
   }

public boolean isStatus() {
        return status;
   }

public void setStatus(boolean status) {
        this.status = status;
   }


    /**
     * The list elements are HistoryModel too, and an element's own data stays null unless its JSON
     * has a data key.
     */
    public List<HistoryModel> getData() {
        return data;
    }

    public void setData(List<HistoryModel> data) {
        this.data = data;
    }

    @JsonProperty("data")
    public List<HistoryModel> data;
    @JsonProperty("status_code")
    public int status_code;

    public int getStatus_code() {
        return status_code;
    }

    public void setStatus_code(int status_code) {
        this.status_code = status_code;
    }
}
