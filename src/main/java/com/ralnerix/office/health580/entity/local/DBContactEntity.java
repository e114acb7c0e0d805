package com.ralnerix.office.health580.entity.local;

/**
 * A phone contact of a member list entry.
 */
public class DBContactEntity {
}
