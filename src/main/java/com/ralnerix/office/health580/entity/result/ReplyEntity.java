/*
 * Pairs a data_key string with one ReplyData_value, storing both as given with no checks; either
 * stays null until set.
 */
package com.ralnerix.office.health580.entity.result;

/**
 * 评论多条回复
 *
 */
public class ReplyEntity {
	private String data_key;
	private ReplyData_value data_value;
	public String getData_key() {
		return data_key;
	}
	public void setData_key(String data_key) {
		this.data_key = data_key;
	}
	public ReplyData_value getData_value() {
		return data_value;
	}
	public void setData_value(ReplyData_value data_value) {
		this.data_value = data_value;
	}

}
