/*
 * Holds one taluk entry that Jackson binds from the JSON keys taluk_id and taluk_name, skipping
 * any other keys. toString returns only the name, so anything that displays the object through
 * toString shows the taluk name, or null when that key was absent.
 */
package com.telmelix.bloodkerala.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TalukData {

    @JsonProperty("taluk_id")
    public String talukId;
    @JsonProperty("taluk_name")
    public String talukName;


    @JsonProperty("taluk_id")
    public String getTalukId() {
        return talukId;
    }

    @JsonProperty("taluk_name")
    public String getTalukName() {
        return talukName;
    }

    @JsonProperty("taluk_id")
    public void setTalukId(String talukId) {
        this.talukId = talukId;
    }

    @JsonProperty("taluk_name")
    public void setTalukName(String talukName) {
        this.talukName = talukName;
    }



    @Override
    public String toString() {
        return talukName;
    }


}
