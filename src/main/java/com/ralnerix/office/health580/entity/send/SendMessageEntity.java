/*
 * Wraps one message id as text with a plain getter and setter; it is null until set.
 */
package com.ralnerix.office.health580.entity.send;

/**
 * Names one message.
 */
public class SendMessageEntity {
    private String message_id;

    public String getMessage_id() {
        return message_id;
    }

    public void setMessage_id(String message_id) {
        this.message_id = message_id;
    }
}
