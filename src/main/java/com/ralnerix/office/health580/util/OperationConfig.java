/*
 * Declares public static final String constants, each holding the exact operation name the client
 * uses for one remote interface. They are grouped by feature: start-up and account; circles and
 * topics; friends and groups; push device info; products, archives and devices; orders, carts and
 * goods; notifications and likes; topic records and replies; and IM and sync result types. Nothing
 * here runs; other classes read these fields to choose or recognise an operation. Several fields
 * share one value, so wherever strings are compared those fields mean the same thing.
 */
package com.ralnerix.office.health580.util;

/**
 * 接口列表
 */
public class OperationConfig {

    /**
     * Every field is a compile-time constant, so Java copies its value into each class that reads
     * it. After changing a value, recompile those classes, or they keep using the old string.
     */
    public final static String OPERTION_BOOT_SPLASH = "FactioryPhoto";//获得启动页
    public final static String OPERTION_VERSION = "Android_VerUpdate";             //获得最新版本
    /**
     * Account operations share the prefix Account and differ only by suffix: Account-1 registers,
     * Account-2 resets the password, Account-4 logs in, Account-5 changes the password and
     * Account-X logs out. A wrong suffix therefore picks another operation without any error.
     */
    public final static String OPERTION_LOGIN = "Account-4";                       //登录
    public final static String OPERTION_QINIU = "Qiniu_UploadToken";               //七牛
    public final static String OPERTION_FIND_PASS = "RetrievePassword-1";          //找回密码
    public final static String OPERTION_REGISTER_LIMIT = "RegisterLimit-1";          //注册地址限制
    public final static String OPERTION_REGISTER = "Account-1";                    //注册
    public final static String OPERTION_CHECK_SMS_CODE = "CheckIdentCode-1";      //检查短信验证码
    public final static String OPERTION_GET_SMS_CODE = "SmsIdentCode-1";    //获取短信验证码
    public final static String OPERTION_UPDATEINFO = "User-1";                     //修改个人信息
    public final static String OPERTION_REQUEST_QRLOGIN = "RequestQRLogin";        //生成登陆二维码
    public final static String OPERTION_QUERY_LOGIN = "QueryLoginUser";            //查询登陆账户
    public final static String OPERTION_FINISH_QRLOGIN = "FinishQRLogin";          //登陆二维码登陆
    public final static String OPERTION_SETPASS = "Account-2";                     //重设密码
    public final static String OPERTION_UPDATE_PASS = "Account-5";                 //修改密码
    public final static String OPERTION_LOGIN_OUT = "Account-X";                   //退出登录
    public final static String OPERTION_CIRCLE_HOT_CLASSIFY = "HotClassify";        //标签列表
    public final static String OPERTION_CIRCLE_CIRCLE_ADMIN = "CircleAdmin";        //圈主相关操作
    public final static String OPERTION_CIRCLE_CIRCLE_ACTIVE = "CircleActive";        //成员加入退出相关操作
    public final static String OPERTION_CIRCLE_CIRCLE_UPDATE_PHOTO = "UpdateCirclePhoto";        //更换圈子背景
    public final static String OPERTION_CIRCLE_CIRCLE_SEARCH_MEMBER = "SearchMember";        //搜索圈子成员
    public final static String OPERTION_CIRCLE_CIRCLE_DELETE_MEMBER = "DeleteMember";        //删除成员话题
    public final static String OPERTION_CIRCLE_HOT_CIRCLES = "HotCircles";          //热门圈子
    public final static String OPERTION_CIRCLE_SET_BLACK = "SetCircleBlack";    //圈子加入黑名单
    public final static String OPERTION_CIRCLE_OTHER_RECORDS = "OtherRecords";    //查看他人话题
    public final static String OPERTION_CIRCLE_RECODES_HOT = "CircleHotRecords";   //热门话题
    public final static String OPERTION_CIRCLE_RECODES_TOP = "CircleTopRecords";   //置顶话题
    public final static String OPERTION_CIRCLE_RECODES = "CircleRecords";          //最新话题

    public final static String OPERTION_CIRCLE_MESSAGE_DEL_ALL = "DelAllCircleMessage";//清空圈子消息

    public final static String OPERTION_CIRCLE_CLASSIFY = "ClassifyCircles";        //设置标签
    public final static String OPERTION_CIRCLE_OTHER = "OtherCircles";              //个人介绍页
    public final static String OPERTION_CIRCLE_CREATE = "CreateCircle";             //新建圈子
    public final static String OPERTION_CLASSIFY_CLEAR = "ClearClassify";        //清空标签
    public final static String OPERTION_COMPANY_CLEAR_NEW = "ClearNew";
    public final static String OPERTION_CIRCLE_MEMBER = "CircleMember";             //圈成员
    /**
     * NotyListTopic here and NotyListTopic-1 in OPERTION_TOPIC_MSG_GET differ only by suffix, one
     * for circle comment notices and one for the user's own topic notices. String matching treats
     * them as unrelated.
     */
    public final static String OPERTION_CIRCLE_MSG_GET = "NotyListTopic";           //获取圈子评论通知消息
    public final static String OPERTION_CIRCLE_LAST_RECOUDS = "ClassifyRecord";    //标签对应的最近帖子
    public final static String OPERTION_CIRCLE_LAST_RECOUDS_CLASSIFY = "CirclesClassify";    //根据标签推荐圈子
    public final static String OPERTION_CIRCLE_JOIN = "JoinCircle";                 //加入圈子
    public final static String OPERTION_CIRCLE_QUIT = "QuitCircle";                 //退出圈子
    public final static String OPERTION_CIRCLE_DETAIL = "CircleDetail";             //圈子详情
    public final static String OPERTION_CIRCLE_MY = "MyCircles";                    //我的圈子
    public final static String OPERTION_CIRCLE_SIGN = "SignCircle";                 //圈子签到
    /**
     * Deleting a topic has several names that are easy to confuse: DeleteTopic-1 here,
     * DeleteTopicMsg-1 for topic messages and DelRecord in OPERTION_RECORD_DEL. None of them is an
     * alias of another.
     */
    public final static String OPERTION_CIRCLE_DELETE_TOPIC = "DeleteTopic-1";    //删除话题接口
    public final static String OPERTION_CIRCLE_BLACK = "CircleBlack";         //圈子黑名单
    public final static String OPERTION_CIRCLE_SEARCH = "SearchTopic";              //话题搜索
    public final static String OPERTION_TOPIC_MSG_GET = "NotyListTopic-1";        //获取我的话题通知消息
    public final static String OPERTION_TOPIC_DELETE = "DeleteTopicMsg-1";        //删除话题消息
    public final static String OPERTION_TOPIC_DELETE_ALL = "ClearNotyListTopic-1";//清空话题消息接口
    /**
     * TOPIC_DEAL_JOIN lacks the OPERTION_ prefix its neighbours use, so search for it by its own
     * name when tracing where join applications are handled.
     */
    public final static String TOPIC_DEAL_JOIN = "DealApplyJoin";        //处理申请加入圈子
    public final static String OPERTION_CIRCLE_APPLY_JOIN = "ApplyJoinCircle";      //申请加入圈子
    public final static String OPERTION_CIRCLE_UPDATE_ADMIN = "UpdateCircleAdmin";  //修改圈子管理员
    public final static String OPERTION_CIRCLE_MESSAGE_DEL_ALL_LIKE = "DelAllLikeMessage";  //清空点赞消息

    public final static String OPERTION_ALLOTSERVICE = "AllotService-1"; //Ims分配云客服接口

    /**
     * Friend operations share the Friend prefix with a numeric suffix: Friend-1 accepts a request,
     * Friend-2 deletes, Friend-3 sets a remark, Friend-4 blacklists with a remark, Friend-5 undoes
     * that and Friend-7 searches. Friend-8 and Friend-9 appear further down.
     */
    public final static String OPERTION_BLACKLIST_REMARK = "Friend-4";              //加黑名单并备注
    public final static String OPERTION_CANCEL_BLACKLIST_REMARK = "Friend-5";       //取消加入黑名单
    public final static String OPERTION_SET_FREND_REMARK = "Friend-3";              //设置好友备注
    public final static String OPERTION_CANCEL_FREND = "Friend-2";                  //删除好友
    public final static String OPERTION_SEARCH_FRIEND = "Friend-7";                  //查询好友
    public final static String OPERTION_CONTACT_UPLOAD = "UploadContact";           //上传联系人
    public final static String OPERTION_CONTACT_ADD = "AddFriend";                  //请求添加好友
    public final static String OPERTION_CONTACT_UTEAM = "InviteJoinTeam";           //邀请加入SME
    public final static String OPERTION_MAIN_FOLLOW = "Follow";                     //关注
    public final static String OPERTION_MAIN_FOLLOW_UN = "UnFollow";                //取消关注
    public final static String OPERTION_MAIN_IN_BLACKLIST = "InBlacklist";          //拉黑
    public final static String OPERTION_MAIN_OUT_BLACKLIST = "OutBlacklist";        //取消拉黑
    public final static String OPERTION_MAIN_BLACKLIST = "MyBlackList";             //黑名单列表
    /**
     * MyFavorite is also the value of OPERTION_MY_MESSAGE. Because both fields hold the same
     * string, one switch statement cannot use both as case labels, since Java rejects duplicate
     * case constants.
     */
    public final static String OPERTION_MAIN_FAVORITE = "MyFavorite";               //我的收藏
    public final static String OPERTION_GROUP_LIST = "QueryList";                  //我的群组
    /**
     * CancelCollect is shared with OPERTION_CANCEL_MESSAGE, so the two fields cannot be told apart
     * by their value.
     */
    public final static String OPERTION_MAIN_FAVORITE_CANCEL = "CancelCollect";     //取消收藏
    public final static String OPERTION_ADD_FREND = "Friend-9";              //添加好友
    public final static String OPERTION_CONSENT_FREND = "Friend-1";                //同意添加好友
    public final static String OPERTION_ADD_LIST_FREND = "Friend-8";             //黑名单列表
    public final static String OPERTION_COOPERATE_LIST = "CooperateList";          //业务合作人列表
    public final static String OPERTION_HOMEPAGE_OTHER = "Homepage";        //好友主页

    public final static String OPERTION_GROUP_CREAT = "NewGroup";                  //创建群组
    public final static String OPERTION_GROUP_DETAIL = "ChatDetail";               //群聊详情
    public final static String OPERTION_GROUP_REMOVE_MEMBER = "RemoveMember";      //剔除群成员
    public final static String OPERTION_GROUP_QUIT = "QuitGroup";                  //退出群成员
    public final static String OPERTION_GROUP_UPDATE = "EditGroup";                //修改群组信息
    public final static String OPERTION_GROUP_SYNINFO = "SyncInfo";                //同步群组信息

    public final static String OPERTION_UPLOACD_DEVICE_INFO = "Upload_DeviceInfo";    //上传推送相关信息

    public final static String OPERTION_PRODUCT_CONSIGNEE_LIST = "ConsigneeList";          //获取收货地址列表
    public final static String OPERTION_PRODUCT_UPDATE_CONSIGNEE = "UpdateConsignee";      //更新收货地址
    public final static String OPERTION_PRODUCT_LIST = "ProductList";               //服务项目列表
    public final static String OPERTION_PRODUCT_DETAIL = "ProductDetail";           //服务项目详情
    public final static String OPERTION_PRODUCT_DELETE_APPLY = "DeleteApply";       //撤回申请
    public final static String OPERTION_PRODUCT_CLASSIFY = "ClassifyList";          //服务项目列表

    public final static String ARCHIVES_ADD = "AddArchives";               //添加个人档案
    public final static String ARCHIVES_LIST = "ArchivesList";             //获取档案列表
    public final static String ARCHIVES_DETAIL = "ArchivesDetail";         //档案详情
    public final static String ARCHIVES_UPDATE = "UpdateArchives";         //修改档案
    public final static String ARCHIVES_UPDATE_FILE = "UpdateFile";         //修改档案文件

    /**
     * BindMachine and UnBindMachine below differ only by the Un prefix, so a prefix or contains
     * test on BindMachine would match both.
     */
    public final static String OPERTION_MACHINE_INFO = "MachineTypeInfo";           //获取设备信息
    public final static String OPERTION_MACHINE_LIST = "MachineList";               //设备列表
    public final static String OPERTION_BIND_UN_MACHINE = "UnBindMachine";          //设备反绑定
    public final static String OPERTION_BIND_MACHINE = "BindMachine";               //设备绑定


    /**
     * Version suffixes in these values do not always match the number in the field name:
     * ORDER_SEND_2 holds SubmitOrder-3. Read the value, not the field name, when checking which
     * version is used.
     */
    public final static String ORDER_DETAIL = "DetailOrder-2";
    public final static String ORDER_SEND_2 = "SubmitOrder-3";//提交订单
    public final static String ORDER_TAKE_HIRE = "HireAgreement-1";//租用协议
    public final static String ORDER_MY_2 = "MyOrders-2";//订单列表
    public final static String ORDER_NOPAY_NUM = "IncompleteOrder-1";//未完成订单数量
    public final static String ORDER_PAY_FREE_PAYMENT = "FreePaymentOrder";
    public final static String ORDER_PAY_PAYMENT_ORDER_WX = "PaymentOrderWx-1";

    public final static String ORDER_CANCEL = "CancelOrder-1";//取消订单
    public final static String ORDER_RELOAD_2 = "ReloadOrder-2";//再来一单
    public final static String ORDER_TAKE_GOODS = "ReceivingConfirmation-1";//确认收货
    public final static String MY_CART_MYLESE = "MyLease-1";//租赁中
    public final static String MY_CART_UPDATE_2 = "UpdateCart-2";//更新购物车
    public final static String MY_CART_DELETE_2 = "DeleteCart-2";//删除购物车
    public final static String MY_CART_2 = "MyCart-2";//购物车列表
    public final static String PAY_CART_2 = "SettleCart-2";//购物车结算
    /**
     * MY_SHARE holds MyRecords-1, while OPERTION_MY_RECORDS holds MyRecords with no suffix; they
     * are distinct strings.
     */
    public final static String MY_SHARE = "MyRecords-1";//我的分享
    public final static String MY_ADDRESS = "MyAddresses-1";//我的地址
    public final static String MY_ADDRESS_UPDATE = "UpdateAddress-1";//修改地址

    public final static String ERROR_LOG = "ClientLogs-1";//上传错误日志
    public final static String FEEDBACK = "Feedback-1";//意见反馈

    public final static String GOODS_GET = "GoodsList-2";//商品列表
    public final static String GOODS_DETAIL = "GoodsDetail-2";//商品详情
    public final static String GOODS_SEARCH = "SearchGoods";//商品搜索

    public final static String OPERTION_NOTIFICATION_GET = "NotyListAll";           //获取动态消息
    public final static String OPERTION_NOTIFICATION_PUBLISHER_RECORDS = "PublisherRecords";        //信息中心我的发布
    public final static String OPERTION_NOTIFICATION_DEL_MESSAGE = "DelMessage";        //信息中心我的发布清空
    public final static String OPERTION_NOTIFICATION_DEL_LIKE_MESSAGE = "DelLikeMessage";        //信息中心点赞消息清空
    public final static String OPERTION_NOTIFICATION_DEL_CIRCLE_MESSAGE = "DelCircleMessage";        //信息中心圈子消息清空
    /**
     * Notification deletion names nest their suffixes: Notification-2 deletes all,
     * Notification-2-2 all stranger notices, Notification-2-3 all new-friend notices and
     * Notification-3 a single one. Comparisons must use the full string, since a prefix test on
     * Notification-2 would also match the two nested names.
     */
    public final static String OPERTION_NOTIFICATION_DELETE_ALL = "Notification-2";             //全部删除通告
    public final static String OPERTION_NOTIFICATION_DELETE_ALL_NEW_FRIENDS = "Notification-2-3";  //新朋友全部删除通告
    public final static String OPERTION_NOTIFICATION_DELETE_ALL_STRANGER = "Notification-2-2";      //陌生人全部删除通告
    public final static String OPERTION_NOTIFICATION_DELETE = "Notification-3";                     //删除通告


    /**
     * Like-3 deletes one notice and Like-2-1 deletes all, while the list itself is fetched with
     * NotyListPraise-1. NotyListLike below is a separate name.
     */
    public final static String OPERTION_LIKE_GET = "NotyListPraise-1";              //获取点赞消息
    public final static String OPERTION_LIKE_DELETE = "Like-3";                     //删除通知
    public final static String OPERTION_LIKE_DELETE_ALL = "Like-2-1";                 //删除全部通知

    /**
     * NotyListNewfollow fetches new-friend notices and NotyListNewfollow-1 in
     * OPERTION_MESSAGE_UNEWFOLLOW clears them, so the suffix alone separates reading from
     * clearing.
     */
    public final static String OPERTION_NEW_FRIENDS_STNOTIFICATION_GET = "NotyListNewfollow";       //获取新朋友通知消息
    public final static String OPERTION_NNOTY_LIST_LIKE = "NotyListLike";       //获取点赞列表
    public final static String OPERTION_MESSAGE_APPLYJOINTEAM = "NotyListApplyJoinTeam-1";      //获取申请加入港圈宝消息
    public final static String OPERTION_MESSAGE_UNEWFOLLOW = "NotyListNewfollow-1";             //清空新朋友消息1级
    public final static String OPERTION_STRANGER_STNOTIFICATION_GET = "NotyListStranger-1";     //获取陌生人消息
    public final static String OPERTION_MY_MESSAGE = "MyFavorite";                //获取我的收藏
    public final static String OPERTION_MY_PULBLISHER = "MyPublisher";            //获取我的发布
    public final static String OPERTION_MY_FOLLOWER = "MyFollower";              //获取我的关注
    public final static String OPERTION_MY_RECORDS = "MyRecords";               //获取分享话题
    public final static String OPERTION_COLLECT_MESSAGE = "CollectMessage";       //收藏消息
    public final static String OPERTION_CANCEL_MESSAGE = "CancelCollect";         //取消消息收藏
    /**
     * AddRecord is also the value of OPERTION_UP_TOPIC, so the two fields name one operation;
     * AddRecord-1 in OPERTION_UPTRENDS is a different string.
     */
    public final static String OPERTION_RECORD_ADD = "AddRecord";                 //添加话题
    public final static String OPERTION_RECORD_DEL = "DelRecord";                 //删除话题
    public final static String OPERTION_RECORD_LIKE = "LikeRecord";               //点赞话题
    public final static String OPERTION_RECORD_DEL_LIKE = "DelLike";              //取消点赞
    /**
     * ShieldRecord here and ShieldRecord-1 in OPERTION_SHIELD_RECORD are different strings,
     * although both hide a topic.
     */
    public final static String OPERTION_RECORD_SHIELD = "ShieldRecord";           //设置屏蔽
    /**
     * Reply names in this block are shared with the OPERTION_REVIEW_* group below: ReplyRecord
     * equals OPERTION_REVIEW_NEW, ReplyRecordSec equals OPERTION_REVIEW_NEW_SEC, and DelReplySec
     * equals OPERTION_DELETE_REVIEW_NEW.
     */
    public final static String OPERTION_RECORD_REPLY = "ReplyRecord";             //回复话题
    public final static String OPERTION_RECORD_DEL_REPLY = "DelReply";            //删除话题回复
    public final static String OPERTION_GET_ANONYMITY = "Record-7";               //获得匿名信息
    public final static String OPERTION_RECORD_REPLY_SEC = "ReplyRecordSec";      //回复回复
    public final static String OPERTION_RECORD_DEL_REPLY_SEC = "DelReplySec";     //删除回复回复
    public final static String OPERTION_RECORD_ALL_SECOND = "AllSecondReply";     //话题所有二级回复
    public final static String OPERTION_RECORD_COMMENT_REPLY = "CommentAndReply";//获取话题的评论及回复
    public final static String OPERTION_RECORD_TOP_RECORD = "TopRecord";         //置顶话题
    public final static String OPERTION_RECORD_DETAIL = "RecordDetail";          //话题详情


    /**
     * Record-N names pair an action with its removal by adding 100 to the number: Record-2 with
     * Record-102 for OPERTION_REVIEW, Record-3 with Record-103 for OPERTION_REVIEW_LOW, and
     * Record-4 with Record-104 for OPERTION_PAISE.
     */
    public final static String OPERTION_REVIEW = "Record-2";
    public final static String OPERTION_REVIEW_NEW = "ReplyRecord";
    public final static String OPERTION_REVIEW_NEW_SEC = "ReplyRecordSec";

    public final static String OPERTION_REVIEW_LOW = "Record-3";
    public final static String OPERTION_PAISE = "Record-4";
    public final static String OPERTION_PAISE_DELETE = "Record-104";
    public final static String OPERTION_TRANS = "Record-5";
    public final static String OPERTION_UP_TYPE = "Record-8";
    public final static String OPERTION_UPTRENDS = "AddRecord-1";
    public final static String OPERTION_UP_TOPIC = "AddRecord";

    public final static String OPERTION_DELETE_TRENDS = "Record-101";
    public final static String OPERTION_DELETE_REVIEW = "Record-102";
    public final static String OPERTION_DELETE_REVIEW_LOW = "Record-103";
    public final static String OPERTION_DELETE_REVIEW_NEW = "DelReplySec";

    public final static String OPERTION_NOTIFICATION_UNREAD_COUNT = "UnreadCount";//获取各种未读信息数量

    /**
     * UnreadMessage-1 is also the value of OPERTION_PUSH_MSG at the end of this class, whereas
     * OPERTION_RESULT_PUSH_UNREAD uses PushUnread.
     */
    public final static String OPERTION_GET_UNREADMSG = "UnreadMessage-1";

    public final static String OPERTION_PRIVATEMSG_SEND = "Privatemsg-5-1";        //新增新的发送接口IMS
    public final static String OPERTION_PRIVATEMSG_CALLBACK = "Privatemsg-8-1";//上传消息发送结果
    public final static String OPERTION_SHIELD_RECORD = "ShieldRecord-1";//屏蔽话题

    public final static String OPERTION_RESULT_IM = "GW_IM";
    public final static String OPERTION_RESULT_IM_BINUID = "BindUid-1";
    public final static String OPERTION_RESULT_IM_UNBINDUID = "UnbindUid-1";
    public final static String OPERTION_RESULT_IM_CHAT_CB = "ChatCB-1";
    public final static String OPERTION_RESULT_IM_CHAT_CB_2 = "ChatCB-2";
    public final static String OPERTION_RESULT_IM_LINKAM = "NewFriendNoty-1";
    public final static String OPERTION_RESULT_IM_TEAM = "TeamInfo_1";

    /**
     * This value is lowercase with underscores, unlike the names around it. Java string comparison
     * is case-sensitive, so it must be used exactly as written.
     */
    public final static String SEND_TIME_SYNC_CHAT_DATA_CHAT = "chat_chat_data_sync";

    public final static String OPERTION_RESULT_CHAT_1 = "Chat-1";
    public final static String OPERTION_RESULT_CHAT_2 = "Chat-2";

    public final static String OPERTION_SYNC_MEASURE_CALLBACK = "SyncMeasureCallback";//上传体征成功回调
    public final static String OPERTION_RESULT_SYNC = "GW_Sync";//同步数据

    /**
     * Each sync kind has a request name and a name ending in CB, and some also have a data name;
     * for chat 1 these are SyncChat-1, SyncChatCB-1 and SyncChat-1_data.
     */
    public final static String OPERTION_RESULT_SYNC_CHAT_1 = "SyncChat-1";
    public final static String OPERTION_RESULT_SYNC_CHAT_1_CB = "SyncChatCB-1";
    public final static String OPERTION_RESULT_SYNC_CHAT_1_DATA = "SyncChat-1_data";
    public final static String OPERTION_RESULT_SYNC_CHAT_2 = "SyncChat-2";
    public final static String OPERTION_RESULT_SYNC_CHAT_2_CB = "SyncChatCB-1";

    public final static String OPERTION_RESULT_SYNC_CHAT_3 = "SyncChat-3";
    public final static String OPERTION_RESULT_SYNC_CHAT_3_CB = "SyncChatCB-3";
    public final static String OPERTION_RESULT_SYNC_CHAT_3_DATA = "SyncChat-3_data";
    public final static String OPERTION_RESULT_SYNC_CHAT_4 = "SyncChat-4";
    public final static String OPERTION_RESULT_SYNC_CHAT_4_DATA = "SyncChat-4-data";
    /**
     * Field names and values diverge here: OPERTION_RESULT_SYNC_CONTACTCB_2_1 holds
     * SyncContactCB-2, so look up the value before reusing a field.
     */
    public final static String OPERTION_RESULT_SYNC_CONTACT = "SyncContact-1";
    public final static String OPERTION_RESULT_SYNC_CONTACT_CB = "SyncContactCB-1";
    public final static String OPERTION_RESULT_SYNC_CONTACT_2 = "SyncContact-2";
    public final static String OPERTION_RESULT_SYNC_CONTACTCB_2_1 = "SyncContactCB-2";
    public final static String OPERTION_RESULT_SYNC_NEWFRIENDNOTY = "SyncNewFriendNoty-1";
    public final static String OPERTION_RESULT_SYNC_NEWFRIENDNOTY_CB = "SyncNewFriendNotyCB-1";

    /**
     * ForceLogout-1 is a separate string from Account-X, the logout name held by
     * OPERTION_LOGIN_OUT.
     */
    public final static String OPERTION_RESULT_FORCLE_LOGOUT = "ForceLogout-1";

    //个推token更新
    public final static String OPERTION_GETUI = "Igetui_BindCID";

    /**
     * PushUnread differs from OPERTION_PUSH_MSG below, which reuses UnreadMessage-1 from
     * OPERTION_GET_UNREADMSG.
     */
    public final static String OPERTION_RESULT_PUSH_UNREAD = "PushUnread";
    //消息推送
    public final static String OPERTION_PUSH_MSG = "UnreadMessage-1";
}
