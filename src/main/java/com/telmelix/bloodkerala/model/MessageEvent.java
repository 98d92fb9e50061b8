package com.telmelix.bloodkerala.model;

/**
 * Posted on the EventBus once new banners are stored; "success" makes the search screen reload
 * its flipper.
 */
public class MessageEvent {
    public String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
