/*
 * Holds a direction and a message id as text with plain accessors; direction is free text, so no
 * set of directions is enforced here.
 */
package com.ralnerix.office.health580.entity.send;

/**
 * Asks for notifications before or after a message.
 */
public class SendInformEntity {
    private String direction;
    private String message_id;

    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public String getMessage_id() {
        return message_id;
    }

    public void setMessage_id(String message_id) {
        this.message_id = message_id;
    }
}
