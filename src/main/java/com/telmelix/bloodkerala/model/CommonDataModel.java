/*
 * Holds the status flag and the message from a JSON reply; ignoreUnknown lets Jackson skip any
 * other key, so extra reply fields never fail parsing.
 */
package com.telmelix.bloodkerala.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Answer of donate_now: the status and the server's message.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CommonDataModel {
    @JsonProperty("status")
    public boolean status;
    @JsonProperty("message")
    public String message;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
