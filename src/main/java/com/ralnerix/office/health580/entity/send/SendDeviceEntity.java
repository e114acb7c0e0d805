package com.ralnerix.office.health580.entity.send;

/**
 * A request that carries no fields.
 */
public class SendDeviceEntity {
}
