/*
 * Wraps a data_key string and one ResultGoodsListEntity in plain get and set pairs, with no
 * validation; unset fields stay null.
 */
package com.ralnerix.office.health580.entity.result;

/**
 * 商品列表
 *
 */
public class ResultGoodsEntity {
	private String data_key;
	private ResultGoodsListEntity data_value;
	public String getData_key() {
		return data_key;
	}
	public void setData_key(String data_key) {
		this.data_key = data_key;
	}
	public ResultGoodsListEntity getData_value() {
		return data_value;
	}
	public void setData_value(ResultGoodsListEntity data_value) {
		this.data_value = data_value;
	}
}
