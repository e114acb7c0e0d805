package com.ralnerix.office.health580.entity.local;

/**
 * Pictures added to an existing case file, waiting for upload (stored in a table of its own). The
 * same fields as LocalCaseFileEntity: upDoing 0 = pending; uploadNum of count pictures are up, their keys in photo_url.
 */
public class LocalCaseFileAddImageEntity extends LocalCaseFileEntity {
}
