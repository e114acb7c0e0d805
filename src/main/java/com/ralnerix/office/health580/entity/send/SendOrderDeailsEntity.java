/*
 * Holds an order id, an order lease id and a channel as text with plain getters and setters.
 */
package com.ralnerix.office.health580.entity.send;

/**
 * Asks to pay an order through a channel.
 */
public class SendOrderDeailsEntity {
    private String order_id;
    private String order_lease_id;
    /**
     * Free text; no set of channels is enforced here, so an unknown value passes through.
     */
    private String channel;

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getOrder_lease_id() {
        return order_lease_id;
    }

    public void setOrder_lease_id(String order_lease_id) {
        this.order_lease_id = order_lease_id;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }
}
