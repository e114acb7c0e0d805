/*
 * Holds the result of the first homepage load in three groups: status strings (result, operation,
 * result_message, opcode), paging strings (first_time, sum_page, complete) and a list of Data
 * entries. Each value is stored and returned as given, and numeric-looking strings such as
 * sum_page are left for callers to parse. Unset fields are null.
 */
package com.ralnerix.office.health580.entity.result;

import java.util.ArrayList;

/**
 * 返回首页初始化的数据
 *
 */
public class ResultHomepageFirstData {


	private String result;
	private String operation;
	private String result_message;
	private String opcode;
	private String first_time;
	private String sum_page;
	private String complete;
	/**
	 * The list is kept by reference, so changes made to it after setData are visible through
	 * getData. Null means no list was set, which differs from an empty list.
	 */
	private ArrayList<Data> data;

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getOperation() {
		return operation;
	}

	public void setOperation(String operation) {
		this.operation = operation;
	}

	public String getResult_message() {
		return result_message;
	}

	public void setResult_message(String result_message) {
		this.result_message = result_message;
	}

	public String getOpcode() {
		return opcode;
	}

	public void setOpcode(String opcode) {
		this.opcode = opcode;
	}

	public String getFirst_time() {
		return first_time;
	}

	public void setFirst_time(String first_time) {
		this.first_time = first_time;
	}

	public String getSum_page() {
		return sum_page;
	}

	public void setSum_page(String sum_page) {
		this.sum_page = sum_page;
	}

	public String getComplete() {
		return complete;
	}

	public void setComplete(String complete) {
		this.complete = complete;
	}

	public ArrayList<Data> getData() {
		return data;
	}

	public void setData(ArrayList<Data> data) {
		this.data = data;
	}

	/**
	 * Each entry holds a numeric id plus friend and user IDs, a nickname and a photo URL. Because
	 * the class is not static, every instance is bound to an enclosing ResultHomepageFirstData and
	 * must be created through one.
	 */
	public class Data {
		/**
		 * A primitive long, so an entry whose id was never set reads 0 rather than null.
		 */
		private long id;
		private String friend_uid;
		private String nickname;
		private String headphoto_url;
		private String u_id;

		public long getId() {
			return id;
		}

		public void setId(long id) {
			this.id = id;
		}

		public String getFriend_uid() {
			return friend_uid;
		}

		public void setFriend_uid(String friend_uid) {
			this.friend_uid = friend_uid;
		}

		public String getNickname() {
			return nickname;
		}

		public void setNickname(String nickname) {
			this.nickname = nickname;
		}

		public String getHeadphoto_url() {
			return headphoto_url;
		}

		public void setHeadphoto_url(String headphoto_url) {
			this.headphoto_url = headphoto_url;
		}

		public String getU_id() {
			return u_id;
		}

		public void setU_id(String u_id) {
			this.u_id = u_id;
		}
	}
}
