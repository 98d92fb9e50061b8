/*
 * Jackson fills these public fields from the login reply, and the getters read them back. Any key
 * not listed is skipped, both at the top level and inside data. The profile sits in the nested
 * Data class, while the token and the donated flag stay beside it at the top level. A key that is
 * missing leaves its field at the Java default: null for strings and data, false for the booleans.
 */
package com.telmelix.bloodkerala.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Answer of login: the donor's profile in data, the token for later calls and the donated flag.
 * data is absent when the phone, token or OTP do not match.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserLoginModel {
    @JsonProperty("status")
    public boolean status;
    @JsonProperty("message")
    public String message;
    /**
     * When the reply has no data key, this stays null and getData returns null. Read it only after
     * checking.
     */
    @JsonProperty("data")
    public Data data;
    @JsonProperty("user_token")
    public String user_token;
    /**
     * Reads false both when the server sends false and when the key is absent.
     */
    @JsonProperty("donated")
    public boolean donated;

    public Data getData() {
        return data;
    }

    public String getUser_token() {
        return user_token;
    }

    public boolean isDonated() {
        return donated;
    }

    /**
     * The outer class's ignoreUnknown does not reach a nested type, so Data needs its own
     * annotation for extra profile keys.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Data {
        @JsonProperty("user_id")
        public String user_id;
        @JsonProperty("name")
        public String name;
        @JsonProperty("phone")
        public String phone;
        @JsonProperty("email")
        public String email;
        @JsonProperty("dob")
        public String dob;
        @JsonProperty("gender")
        public String gender;
        @JsonProperty("address")
        public String address;
        @JsonProperty("district")
        public String district;
        @JsonProperty("taluk_name")
        public String taluk_name;
        /**
         * Kept as text. Jackson also accepts a JSON number here by turning it into a string, so no
         * numeric parsing happens in this model.
         */
        @JsonProperty("weight")
        public String weight;
        @JsonProperty("blood_group_name")
        public String blood_group_name;

        public String getUser_id() {
            return user_id;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getEmail() {
            return email;
        }

        public String getDob() {
            return dob;
        }

        public String getGender() {
            return gender;
        }

        public String getAddress() {
            return address;
        }

        public String getDistrict() {
            return district;
        }

        public String getTaluk_name() {
            return taluk_name;
        }

        public String getWeight() {
            return weight;
        }

        public String getBlood_group_name() {
            return blood_group_name;
        }
    }
}
