/*
 * Holds only public static final constants, with no state or methods. The int codes are grouped by
 * feature, and every string begins with the "health580_" text held in PageName, except the
 * SEND_TIME_ group. The int groups use ranges such as 201 to 209, 301 to 306, 1101 to 1103 and 11
 * to 13, plus six-digit codes built from a three-digit parent. All int values are distinct, but
 * two SEND_TIME_ strings are equal. As compile-time constants, the values are copied into each
 * class that reads them, so changing one means rebuilding those classes.
 */
package com.ralnerix.office.health580.entity.local;

public class DBCacheConfig {
    /**
     * 10004 lies outside every grouped range in this class, so it collides with none of the 2xx,
     * 3xx, 11xx or 201xxx codes.
     */
    public static final int SHOW_MAIN_LIST_LIST = 10004;
    /**
     * Together with the three NOTIFY_ codes, 11 to 13, this 6 is one of only four int values below
     * 200.
     */
    public static final int TOPIC_Gools = 6;//话题精华帖
    /**
     * 圈子相关 Key  开始
     **/
    public static final int CIRCLE_LAST = 201;//圈子首页最新
    /**
     * The value is CIRCLE_LAST's 201 times 1000 plus an index: 201 * 1000 + 1 = 201001, and the
     * two codes below add 2 and 3.
     */
    public static final int CIRCLE_LAST_CLASS = 201001;//圈子首页类别对应的最新
    public static final int CIRCLE_LAST_CLASS_ITEM = 201002;//圈子首页类别单项
    /**
     * A fourth child of CIRCLE_LAST would follow the same rule and take 201004.
     */
    public static final int CIRCLE_LAST_HOT_CLASSIFY = 201003;//圈子首页类别
    /**
     * Top-level circle codes count up by one from 201, and this block ends at 209.
     */
    public static final int CIRCLE_HOME_LAST = 202;//圈子主页最新
    public static final int CIRCLE_HOME_TOP_LAST = 203;//圈子主页置顶帖最新
    public static final int CIRCLE_HOME_TOP_HOT = 204;//圈子主页置顶帖精华
    public static final int CIRCLE_HOME_OTHOR_RECORDS = 205;//圈子主页同类型圈子推荐的数据
    public static final int CIRCLE_HOME_OTHOR_CIRCLES = 206;//圈子主页同类型圈子推荐

    /**
     * 207 continues straight on from 206; the blank line above starts no new range.
     */
    public static final int CIRCLE_HOME_OTHOR_MEMBER = 207;//圈子主页同类型圈子推荐的数据成员
    public static final int CIRCLE_HOME_OTHOR_INTERACTION = 208;//圈子主页同类型圈子成员互动
    /**
     * 209 is the highest 2xx code in use, so 210 to 299 stay free below the 300 block.
     */
    public static final int CIRCLE_HOT_CIRCLES = 209;//圈子主页热门圈子

    /**
     * 圈子相关 Key  首页相关 300-399
     **/
    public static final int CIRCLE_MAIN_MY_FOLLOWER = 301;//我的关注
    /**
     * The header reserves 300 to 399; 301 to 306 are taken, so the next code here is 307.
     */
    public static final int CIRCLE_MAIN_MY_PUBLISHER = 302;//我的发布
    public static final int CIRCLE_MAIN_BLACKLIST = 303;//黑名单
    public static final int CIRCLE_MAIN_MY_ARCHIVES = 304;//我的档案
    public static final int CIRCLE_MAIN_MY_ARCHIVES_DETAILS = 305;//档案详情
    public static final int CIRCLE_MAIN_COOPERATE = 306;//合作机构
    /**
     * 圈子相关 Key  结束
     **/


    /**
     * 通知数据相关 Key
     */
    public static final String ACTION_ACTION_FAMILY = "health580_action_family";//切换部门
    /**
     * Mixed case in the value matters: Java string equality is case-sensitive, so
     * "health580_action_lastdata" would not equal it.
     */
    public static final String ACTION_LAST_DATA = "health580_action_LastData";//发现数据已更新，服务
    /**
     * Its value has no "action_" segment after the prefix; any comparison sees only the full text,
     * not the constant name.
     */
    public static final String ACTION_LOGIN = "health580_login_service";//服务是否重新登录开启
    public static final String ACTION_PUSH = "health580_push";//未登录的全局推送
    /**
     * This value is a prefix of the two below, which only append "_att" and "_friend", so a
     * startsWith test on it would match all three.
     */
    public static final String ACTION_PUSH_TRENDS_READ = "health580_push_trends_read";//推送已读，消除角标
    public static final String ACTION_PUSH_TRENDS_READ_ATT = "health580_push_trends_read_att";//推送已读，消除角标
    public static final String ACTION_PUSH_TRENDS_READ_FRIEND = "health580_push_trends_read_friend";//推送已读，消除角标

    /**
     * ACTION_PUSH_MSG_READ is this value plus "_read", so startsWith on this value also accepts
     * it; ACTION_PUSH_MSG_CLEAR has "action_" in the middle and is not accepted.
     */
    public static final String ACTION_PUSH_MSG = "health580_push_msg";//推送未读，角标
    public static final String ACTION_PUSH_MSG_CLEAR = "health580_action_push_msg_clear";//推送未读，角标清空
    public static final String ACTION_PUSH_MSG_READ = "health580_push_msg_read";//推送已读，消除角标
    public static final String ACTION_LOGIN_GO = "health580_action_login_go_all";//从登陆页面进入主页
    public static final String ACTION_GOAL_WEIGHT = "health580_action_goal_werght";//设定体重目标成功后的刷新
    /**
     * Its value has "deails_" between "goods_" and "cart_update", so it never equals
     * GOODS_CAER_UPDATE; the two are separate names.
     */
    public static final String GOODS_DEAILS_CAER_UPDATE = "health580_goods_deails_cart_update";//购物车数量更新
    public static final String TASK_INPUT = "health580_task_input";//任务输入第一句
    public static final String ORDER_CREATE_SALE_CONTRACT_SUCCESS = "health580_action_order_sale_contract_success";//创建订单成功
    public static final String MAIN_UPDATE = "health580_main_update";//主页标签切换刷新数据
    public static final String ACTION_CREATETOPIC_IMG = "health580_action_createtopic_img";//话题图片改变
    public static final String ACTION_CREATETOPIC_UPDATE = "health580_action_createtopic_upate";//设置话题图片
    public static final String ACTION_TOPIC_REPLACE = "health580_action_topic_replace";//话题更新
    public static final String UPDATEUSERINFO_ADD = "health580_updateUserInfo_add";//设置档案
    public static final String UPDATEUSERINFO_LEASE_TERM = "health580_updateUserInfo_lease_term";//设置周期
    /**
     * The four GOODS_CAER_ values share "health580_goods_cart_" and differ only in their last
     * word.
     */
    public static final String GOODS_CAER_COUNT = "health580_goods_cart_count";//购物车数量
    public static final String GOODS_CAER_UPDATE = "health580_goods_cart_update";//购物车数量更新
    public static final String GOODS_CAER_GO = "health580_goods_cart_go";//购物车数量操作
    public static final String GOODS_CAER_OK = "health580_goods_cart_ok";//购物车数量操作
    /**
     * This value is a prefix of ACTION_TRENDS_DETAIL_SQUARE and of both ACTION_TRENDS_DETAILS_
     * values, so prefix matching on it would catch those too.
     */
    public static final String ACTION_TRENDS_DETAIL = "health580_action_trends_detail";
    public static final String ACTION_TRENDS_DETAIL_SQUARE = "health580_action_trends_detail_square";
    /**
     * The value puts "detail" before "trends", the reverse of the constant name, so a search for
     * "trends_detail" will not find it.
     */
    public static final String ACTION_TRENDS_DETAIL_FRENDS = "health580_action_detail_trends_frends";
    public static final String ACTION_TRENDS_SQUARE = "health580_action_trends_square";
    public static final String ACTION_RESULT_CODE_ERROR = "health580_action_result_code_error";
    /**
     * 推送消息处理
     */
    public static final String ACTION_PUSH_PRIVATE_MSG_CONTENT = "health580_push_private_msg_content";//解析某一条未读数据
    public static final String ACTION_PUSH_PRIVATE_MSG_LIST = "health580_push_private_msg_list";//解析列表未读数据
    public static final String ACTION_PUSH_REPALCE_MSG = "health580_push_replace_msg";//推送未读，角标,替换原数据
    public static final String ACTION_PUSH_TOPIC_UNREAD = "health580_push_topic_unread";//话题未读相关
    public static final String ACTION_SQURE_UNREAD = "health580_push_squre_unread";//广场未读相关
    /**
     * 好友相关
     */
    public static final String ACTION_NEW_FRIEND = "health580_action_friend_apply";//新朋友
    public static final String ACTION_UPDATE_FRIEND_DATA = "health580_action_update_friend_data";//更改数据
    /**
     * 资源更新
     */
    public static final String ACTION_MERCHANT_LIST_UPDATE = "health580_action_merchant_list_update";//商家列表更新
    public static final String ACTION_MAIN_MINE_CART_NUM = "health580_action_main_mine_cart_num";//主页标签更新
    public static final String ACTION_PRAISE_UPDATE = "health580_action_praise_update";//点赞更新
    public static final String ORDER_UPDATE_SHOW_TYPE = "health580_order_update_show_type";//订单外部显示类型更新
    /**
     * There are three distinct black-list values: this one, ACTION_HOMEPAGE_BLACK and
     * ACTION_LINKMAN_IS_BLACK. None of them is a prefix of another.
     */
    public static final String ACTION_IS_BLACK = "health580_action_is_black";//黑名单
    public static final String ACTION_HOMEPAGE_BLACK = "health580_homepage_black";//主页黑名单
    /**
     * ORDER_PAY_TYPE_UPDATE is this value plus "_update", so only an exact equality check keeps
     * the two apart.
     */
    public static final String ORDER_PAY_TYPE = "health580_order_pay_type";//支付类型更新
    public static final String ORDER_PAY_TYPE_UPDATE = "health580_order_pay_type_update";
    /**
     * 首页档案
     */
    public static final String ACTION_MACHINE_UPDATE = "health580_action_machine_updete";//机器更新
    /**
     * The three case-file values share "health580_main_case_file_" and end in "update",
     * "add_image" or "delete_image".
     */
    public static final String ACTION_MAIN_CASE_FILE_UPDATE = "health580_main_case_file_update";//档案更新
    public static final String ACTION_MAIN_CASE_FILE_ADD_IMAGE = "health580_main_case_file_add_image";//档案添加图片
    public static final String ACTION_MAIN_CASE_FILE_DELETE_IMAGE = "health580_main_case_file_delete_image";//档案删除图片
    public static final String ACTION_TRENDS_ATT = "health580_action_trends_att";//关注
    public static final String ACTION_TRENDS_FRENDS = "health580_action_trends_frends";
    /**
     * The value has two underscores after "action", so joining "health580_action_" with
     * "chat_add_server" would give a different string; ACTION_CHAT_ADD_ARCHIVES has the same
     * double underscore.
     */
    public static final String ACTION_CHAT_ADD_SERVER = "health580_action__chat_add_server";//选择列表后移除消息
    public static final String ACTION_TALK_ASS = "health580_action_team_talk_ass";//选择列表后移除消息
    public static final String ACTION_TEAM_SELECT_MEMBER = "health580_action_team_select_member";//群通讯选择成员后移除消息
    public static final String ACTION_CHAT_ADD_ARCHIVES = "health580_action__chat_add_archives";//在聊天里选择档案
    /**
     * Its value, "health580_action_result_team_show", carries a "result_" segment that the name
     * lacks.
     */
    public static final String ACTION_TEAM_SHOW = "health580_action_result_team_show";//档案详情标签分类
    public static final String ACTION_GO_TO_MAIN = "health580_action_go_to_main";//回到主页
    public static final String ACTION_GO_TO_LOGIN = "health580_action_go_to_login";//回到登陆页
    /**
     * 同步聊天相关
     */
    public static final String ACTION_CHAT_AND_TASK_IMAGW = "health580_action_chat_and_task_chat";//图片下载
    /**
     * ACTION_LINKMAN_CHAT_SAVE_IMAGW uses this value with "linkman_" inserted after "action_", so
     * the two never match each other.
     */
    public static final String ACTION_CHAT_SAVE_IMAGW = "health580_action_chat_sava_chat";//图片下载
    public static final String ACTION_SYNC_DATA_CHAT = "health580_action_sync_data_chat";//更新绑定聊天
    public static final String ACTION_SYNC_DATA_STATE = "health580_action_sync_data_state";//同步数据状态
    public static final String ACTION_SYSN_PRIVATE_MSG_OVER = "health580_sysn_private_msg_over";//同步私信未读完成
    public static final String ACTION_SYSN_TOPIC_OVER = "health580_sysn_topic_over";//同步话题未读完成
    /**
      * 发送时间
     *
      */
    public static final String SEND_TIME_SYNC_GROUP = "SyncChat-4";//群组
    /**
     * The SEND_TIME_ values do not start with PageName, unlike every other string constant here.
     */
    public static final String SEND_TIME_SYNC_PRIVATE_LIST = "SyncChat-1";//私聊列表
    public static final String SEND_TIME_SYNC_TEAM_CHAT = "SyncChat-2";//群组
    public static final String SEND_TIME_SYNC_TIAM_MEMBER = "SyncTeam-2";//群组成员
    public static final String SEND_TIME_SYNC_TASK_LIST = "SyncTask-1";//任务列表
    public static final String SEND_TIME_FRIEN = "frien";//朋友圈
    /**
     * "SyncTeam" is a prefix of SEND_TIME_SYNC_TIAM_MEMBER's "SyncTeam-2".
     */
    public static final String SEND_TIME_SYNC_TIAM_LIST = "SyncTeam";//群组列表
    /**
     * This has the same text as SEND_TIME_SYNC_GROUP, "SyncChat-4", so wherever these strings
     * serve as keys, both names reach the one entry.
     */
    public static final String SEND_TIME_SYNC_CHAT_MEMBER = "SyncChat-4";//单项成员数据
    public static final String SEND_TIME_SYNC_CHAT_TEAM = "chat_team_sync";//单项数据
    public static final String SEND_TIME_SYNC_CHAT_DATA_CHAT = "chat_chat_data_sync";//单项数据聊天
    public static final String SEND_TIME_SYNC_CONTACT = "contact";//联系人
    public static final String SEND_TIME_SYNC_LINKMAN_CHAT = "chat_linkman_sync";
    public static final String SEND_TIME_SYNC_NEW_FRIEND = "chat_new_friend_sync";
    /**
     * 群组相关
     */
    public static final String ACTION_GROUP_UPDETE = "health580_action_group_update";//群组更新
    public static final String ACTION_GROUP_NEW = "health580_action_group_new";//新群组
    public static final String ACTION_GROUP_KICK_OUT = "health580_action_group_kick_out";//踢出
    public static final String ACTION_GROUP_DELETE = "health580_action_group_delete";//群组删除
    public static final String ACTION_GROUP_CREATION = "health580_action_group_creation";//单选创建
    public static final String ACTION_GROUP_SYNC_CHAT = "health580_action_group_sync_chat";//群组聊天数据
    public static final String ACTION_GROUP_SYNC_UPDATE = "health580_action_group_sync_update";//群组更新
    /**
     * 新朋友
     */
    public static final int NEW_FIREND = 1101;//新朋友
    /**
     * The 11xx codes count up from NEW_FIREND's 1101 to 1103, so the next free value is 1104.
     */
    public static final int STRANGER_REPLY = 1102;//回复消息
    public static final int MSG_CIRCLE = 1103;
    /**
     * 绑定的数据
     */
    public static final String ACTION_LOCAL_ADD = "health580_action_local_add";//本地数据新增
    public static final String ACTION_LOCAL_REPLACE = "health580_action_local_replace";//本地数据更新
    public static final String ACTION_LOCAL_DETAIL_ADD = "health580_action_local_detail_add";//本地详情数据新增
    public static final String ACTION_LOCAL_DETAIL_REPLACE = "health580_action_local_detail_replace";//本地详情数据更新
    /**
     * ACTION_TALK_ASS shares "health580_action_team_talk_" with this value and differs only in the
     * final word.
     */
    public static final String ACTION_TALK_UPDATE = "health580_action_team_talk_update";//绑定数据

    public static final String UPDATE_SQUARE_DATA = "health580_update_square_data";//更新广场数据
    public static final String ACTION_TRENDS_DETAILS_DATA_RESULT = "health580_action_trends_details_data_result";
    public static final String ACTION_TRENDS_DELETE_DATA_RESULT = "health580_action_trends_delete_data_result";
    public static final String ACTION_TRENDS_REF_DATA_RESULT = "health580_action_trends_ref_data_result";
    public static final String ACTION_TRENDS_DETAILS_DATA_DETAIL_RESULT = "health580_action_trends_details_data_detail_result";
    /**
     * 11, 12 and 13 are consecutive and distinct from TOPIC_Gools' 6 and from every other int
     * here.
     */
    public static final int NOTIFY_INFORM = 11;//通知，通告
    public static final int NOTIFY_LIKE = 12;//通知，赞
    public static final int NOTIFY_TRENDS = 13;//通知，动态
    public static final String ACTION_UPDATE_MY_USER_DATA = "health580_action_update_my_user_data";//更新登陆用户
    /**
     * Like ACTION_LOGIN, the value skips the "action_" segment; only its exact text counts.
     */
    public static final String ACTION_PAY_SUCCESSFUL = "health580_pay_successful";//支付成功
    /**
     * 客户聊天
     */
    public static final String ACTION_LINKMAN_UPDETE = "health580_action_linkman_update";//客户更新
    public static final String ACTION_LINKMAN_SYNC_UPDATE = "health580_action_linkman_sync_update";
    public static final String ACTION_LINKMAN_CHAT_LIST = "health580_action_linkman_chat_list";//聊天更新列表
    /**
     * The value omits "sync" although the name has it, so search by the value text when tracing
     * users.
     */
    public static final String ACTION_LINKMAN_SYNC_DATA_CHAT = "health580_action_linkman_data_chat";//更新绑定聊天
    public static final String ACTION_LINKMAN_CHAT_ERROR = "health580_action_linkman_chat_error";
    public static final String ACTION_LINKMAN_CHAT_SAVE_IMAGW = "health580_action_linkman_chat_sava_chat";//图片下载
    public static final String ACTION_LINKMAN_CLEAR_CHAT = "health580_action_linkman_clear_chat";//消息清空
    public static final String ACTION_LINKMAN_CLEAR_APPLY_CHAT = "health580_action_linkman_clear_apply_chat";//消息清空
    public static final String ACTION_LINKMAN_IS_BLACK = "health580_action_linkman_is_black";//通讯列表删除
    public static final String ACTION_LINKMAN_RESULT_SHOW = "health580_action_linkman_chat_show";//通讯列表选择
    public static final String ACTION_SERVER_DELETE = "health580_action_server_delete";//移除服务
    public static final String ACTION_SERVER_DETAIL_DELETE = "health580_action_server_detail_delete";//移除服务
    /**
     * The trailing "FIN" is upper case in the value, so a lower-case comparison string would not
     * match.
     */
    public static final String ACTION_UPDATE_FRIEND_FIN = "health580_action_update_friend_FIN";
    /**
     * The value orders its words "update_circle_main", not the "main_circle_update" of the name.
     */
    public static final String ACTION_MAIN_CIRCLE_UPDATE_DATA = "health580_action_update_circle_main_data";
    /**
     * 圈子通知
     */
    public static final String ACTION_CIRCLE_DELETE = "health580_action_circle_delete";
    public static final String ACTION_CIRCLE_REPLY_DETAILS_DELETE = "health580_action_circle_reply_details_delete";
    /**
     * This value and ACTION_CIRCLE_HOME_UPDETE_ITEM share "health580_action_circle_home_updete_"
     * and differ only in "detail" versus "item".
     */
    public static final String ACTION_CIRCLE_HOME_UPDETE_DETAIL = "health580_action_circle_home_updete_detail";
    public static final String ACTION_CIRCLE_HOME_INFO_UPDATE = "health580_action_circle_home_info_updete";
    public static final String ACTION_CIRCLE_HOME_TOP = "health580_action_circle_home_top";
    public static final String ACTION_CIRCLE_HOME_SHIELD_DELETE = "health580_action_circle_home_shield_delete";
    public static final String ACTION_CIRCLE_NEW = "health580_action_circle_new";
    public static final String ACTION_CIRCLE_HOME_UPDETE_ITEM = "health580_action_circle_home_updete_item";

    /**
     * PageName + "push" gives "health580_push", the value of ACTION_PUSH; every non-SEND_TIME_
     * string here begins with this text.
     */
    public static final String PageName = "health580_";
}
