/*
 * Holds the details of one task as six string fields with plain accessors: the moment it comes
 * from, the task's ID and title, a related object ID and a group ID. Nothing is validated or
 * derived, and unset fields read null.
 */
package com.ralnerix.office.health580.entity.result;

/**
 * 获取任务详情
 *
 */
public class TaskDict {
	private String moment_id;//事件的ID
	private String moment_type;//事件的类型
	private String task_id;//任务ID
	private String task_title;//任务标题
	private String object_id;//关联的ID
	/**
	 * The class holds no flag saying which kind of group this ID is, so callers must tell the two
	 * cases apart from other data.
	 */
	private String group_id;//话题/聊天群组ID

	public String getMoment_id() {
		return moment_id;
	}

	public void setMoment_id(String moment_id) {
		this.moment_id = moment_id;
	}

	public String getMoment_type() {
		return moment_type;
	}

	public void setMoment_type(String moment_type) {
		this.moment_type = moment_type;
	}

	public String getTask_id() {
		return task_id;
	}

	public void setTask_id(String task_id) {
		this.task_id = task_id;
	}

	public String getTask_title() {
		return task_title;
	}

	public void setTask_title(String task_title) {
		this.task_title = task_title;
	}

	public String getObject_id() {
		return object_id;
	}

	public void setObject_id(String object_id) {
		this.object_id = object_id;
	}

	public String getGroup_id() {
		return group_id;
	}

	public void setGroup_id(String group_id) {
		this.group_id = group_id;
	}
}
