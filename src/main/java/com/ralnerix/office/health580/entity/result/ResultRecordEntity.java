/*
 * Wraps one Data_value with a data_key, a long id and a local flag, where id reads 0 and isLocal
 * false until set and the other two fields start null.
 */
package com.ralnerix.office.health580.entity.result;

/**
 * 文章评论
 */
public class ResultRecordEntity {
	private long id;
	private String data_key;
	private Data_value data_value;
	/**
	 * Set to false explicitly; only setIsLocal changes it after construction.
	 */
	private boolean isLocal = false;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public boolean isLocal() {
		return isLocal;
	}

	public void setIsLocal(boolean isLocal) {
		this.isLocal = isLocal;
	}

	public String getData_key() {
		return data_key;
	}
	public void setData_key(String data_key) {
		this.data_key = data_key;
	}
	public Data_value getData_value() {
		return data_value;
	}
	public void setData_value(Data_value data_value) {
		this.data_value = data_value;
	}
	
}
