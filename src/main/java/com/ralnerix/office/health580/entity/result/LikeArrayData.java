package com.ralnerix.office.health580.entity.result;

/**
 * The like of a "praised me" entry.
 */
public class LikeArrayData {
}
