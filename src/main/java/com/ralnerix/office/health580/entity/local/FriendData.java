package com.ralnerix.office.health580.entity.local;

/**
 * The friend data of a member list entry.
 */
public class FriendData {
}
