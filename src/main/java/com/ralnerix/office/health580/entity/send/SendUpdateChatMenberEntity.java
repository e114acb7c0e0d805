package com.ralnerix.office.health580.entity.send;

/**
 * Changes the members of a chat group.
 */
public class SendUpdateChatMenberEntity {
}
