/*
 * Pairs a data_key string with one CircleRecordsListData value through plain accessors, with no
 * validation; both fields stay null until set.
 */
package com.ralnerix.office.health580.entity.result;

public class ResultCircleListEntity {
	private String data_key;
	private CircleRecordsListData data_value;
	public String getData_key() {
		return data_key;
	}
	public void setData_key(String data_key) {
		this.data_key = data_key;
	}
	public CircleRecordsListData getData_value() {
		return data_value;
	}
	public void setData_value(CircleRecordsListData data_value) {
		this.data_value = data_value;
	}

}
