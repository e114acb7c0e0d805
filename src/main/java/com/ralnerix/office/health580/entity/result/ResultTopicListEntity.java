/*
 * Holds one entry of a topic list as mutable fields, each with a plain getter and setter and no
 * logic between them. Counts such as browse_count, record_count, follow_count, member_count and
 * admin_count are strings. Only id, update_time and isUnread are numeric primitives, so those
 * three default to 0 and every other field to null. Yes/no values such as is_collect, is_noty,
 * is_owner and is_admin are strings too, so their meaning depends on how callers compare the text.
 */
package com.ralnerix.office.health580.entity.result;

/**
 * 话题列表
 *
 */
public class ResultTopicListEntity {
	/** 数据ID */
	private long id;
	/** 话题ID */
	private String topic_id;
	/** 标题  */
	private String content;
	/** 浏览数  */
	private String browse_count;
	/** 话题原图地址 */
	private String big_picture;
	/** 话题缩图地址 */
	private String small_picture;
	/** 是否已收藏  */
	private String is_collect;
	/** 收藏ID */
	private String collect_id;
	/** 参与人数 */
	private String partake_count;
	/** 话题发起用户ID */
	private String topic_uid;
	/** 话题发起昵称 */
	private String topic_nickname;
	/** 未读标记 */
	private int isUnread;
	/** 更新时间 */
	private long update_time;
	/**
	 * This string and the numeric update_time are set and read independently, so nothing keeps the
	 * two in step if a caller changes only one.
	 */
	private String time;
	/** 记录总数 */
	private String record_count;
	/** 关注人数 */
	private String follow_count;
	/** 是否已设置不提醒 */
	private String is_noty;
	/** 是否是话题创建者 */
	private String is_owner;
	/** 话题类型 */
	private String type;
	/** 主持人数量 */
	private String admin_count;
	/** 主持人列表 */
	private String admin_array;
	/** 自己是否是主持人 */
	private String is_admin;
	/** 成员人数 */
	private String member_count;
	/** 我的用户ID */
	private String u_id;
	/** json主键 */
	private String data_key;
	/**
	 * A primitive long, so an entry whose id was never set reads 0 and cannot be told apart from
	 * one set to 0.
	 */
	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public String getTopic_id() {
		return topic_id;
	}
	public void setTopic_id(String topic_id) {
		this.topic_id = topic_id;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getBig_picture() {
		return big_picture;
	}
	public void setBig_picture(String big_picture) {
		this.big_picture = big_picture;
	}
	public String getSmall_picture() {
		return small_picture;
	}
	public void setSmall_picture(String small_picture) {
		this.small_picture = small_picture;
	}
	/**
	 * Returned as stored; a count such as "12" must be parsed by the caller before any arithmetic.
	 */
	public String getPartake_count() {
		return partake_count;
	}
	public void setPartake_count(String partake_count) {
		this.partake_count = partake_count;
	}
	public String getIs_owner() {
		return is_owner;
	}
	public void setIs_owner(String is_owner) {
		this.is_owner = is_owner;
	}
	public String getIs_collect() {
		return is_collect;
	}
	public void setIs_collect(String is_collect) {
		this.is_collect = is_collect;
	}
	public String getCollect_id() {
		return collect_id;
	}
	public void setCollect_id(String collect_id) {
		this.collect_id = collect_id;
	}
	public String getTopic_uid() {
		return topic_uid;
	}
	public void setTopic_uid(String topic_uid) {
		this.topic_uid = topic_uid;
	}
	public String getTopic_nickname() {
		return topic_nickname;
	}
	public void setTopic_nickname(String topic_nickname) {
		this.topic_nickname = topic_nickname;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public String getIs_noty() {
		return is_noty;
	}
	public void setIs_noty(String is_noty) {
		this.is_noty = is_noty;
	}
	public String getU_id() {
		return u_id;
	}
	public void setU_id(String u_id) {
		this.u_id = u_id;
	}
	public String getFollow_count() {
		return follow_count;
	}
	public void setFollow_count(String follow_count) {
		this.follow_count = follow_count;
	}
	public String getAdmin_count() {
		return admin_count;
	}
	public void setAdmin_count(String admin_count) {
		this.admin_count = admin_count;
	}
	public String getIs_admin() {
		return is_admin;
	}
	public void setIs_admin(String is_admin) {
		this.is_admin = is_admin;
	}
	public String getMember_count() {
		return member_count;
	}
	public void setMember_count(String member_count) {
		this.member_count = member_count;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	/**
	 * A single string rather than a list, so any admin IDs inside it must be split by the caller.
	 * admin_count is stored separately and is never checked against it.
	 */
	public String getAdmin_array() {
		return admin_array;
	}
	public void setAdmin_array(String admin_array) {
		this.admin_array = admin_array;
	}
	public String getData_key() {
		return data_key;
	}
	public void setData_key(String data_key) {
		this.data_key = data_key;
	}
	public String getBrowse_count() {
		return browse_count;
	}
	public void setBrowse_count(String browse_count) {
		this.browse_count = browse_count;
	}
	public String getRecord_count() {
		return record_count;
	}
	public void setRecord_count(String record_count) {
		this.record_count = record_count;
	}
	/**
	 * Kept exactly as the setter's caller passed it; the class does no conversion, so its unit is
	 * whatever that caller used.
	 */
	public long getUpdate_time() {
		return update_time;
	}
	public void setUpdate_time(long update_time) {
		this.update_time = update_time;
	}
	/**
	 * An int rather than a boolean, reading 0 until set; this class gives no meaning to any value,
	 * so callers decide which numbers mark an entry unread.
	 */
	public int getIsUnread() {
		return isUnread;
	}
	public void setIsUnread(int isUnread) {
		this.isUnread = isUnread;
	}
	
}
