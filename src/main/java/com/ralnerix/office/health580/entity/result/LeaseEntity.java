/*
 * Carries a lease item's title, amount, price and type as strings with plain accessors.
 */
package com.ralnerix.office.health580.entity.result;

public class LeaseEntity {


    private String lease_title;
    /**
     * Amount and price are strings, so no rounding or unit handling happens here. Arithmetic needs
     * parsing at the caller, for example new BigDecimal(getLease_price()), which throws on null or
     * non-numeric text.
     */
    private String lease_amount;
    private String lease_price;
    private String lease_type;

    public String getLease_title() {
        return lease_title;
    }

    public void setLease_title(String lease_title) {
        this.lease_title = lease_title;
    }

    public String getLease_amount() {
        return lease_amount;
    }

    public void setLease_amount(String lease_amount) {
        this.lease_amount = lease_amount;
    }

    public String getLease_price() {
        return lease_price;
    }

    public void setLease_price(String lease_price) {
        this.lease_price = lease_price;
    }

    public String getLease_type() {
        return lease_type;
    }

    public void setLease_type(String lease_type) {
        this.lease_type = lease_type;
    }
}
