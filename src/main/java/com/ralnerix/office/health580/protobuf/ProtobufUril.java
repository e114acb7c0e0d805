/*
 * Converts between the generated protobuf messages and the app's local entity objects. It
 * serialises a sync request to bytes, and maps received chat-list, chat-message and card messages
 * into entities. Almost every scalar is stored as a string via "" +, and nested sub-objects are
 * kept both as objects and as fastjson strings. A helper deletes inventory rows by user, type and
 * optional group. All methods are static and share no state, so they can be called in any order.
 */
package com.ralnerix.office.health580.protobuf;

import com.alibaba.fastjson.JSON;
import com.google.protobuf.ByteString;
import com.ralnerix.office.health580.entity.local.DBChatMemberEntity;
import com.ralnerix.office.health580.entity.local.DBGroupListData;
import com.ralnerix.office.health580.entity.local.DBInventoryListEntity;
import com.ralnerix.office.health580.entity.local.MsgDict;
import com.ralnerix.office.health580.entity.local.Product_Array;
import com.ralnerix.office.health580.entity.result.ChatShareData;
import com.ralnerix.office.health580.entity.result.FileDict;
import com.ralnerix.office.health580.entity.send.SendDataTimeEntity;
import com.ralnerix.office.health580.util.StringUtils;
import com.ralnerix.office.health580.util.Utils;
import com.ralnerix.office.health580.xutils.DbUtils;
import com.ralnerix.office.health580.xutils.db.sqlite.WhereBuilder;
import com.ralnerix.office.health580.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.List;

/**
 * 功 能: Protobuf 解析
 */
public class ProtobufUril {

    /**
     * Builds a RequestSyncListData from the entity's string fields and returns its wire bytes.
     * Integer.parseInt throws NumberFormatException if either string is non-numeric or outside int
     * range, and nothing here catches it.
     */
    public static ByteString getSendSyncData(SendDataTimeEntity downloadPrivateTimeData) {
        //获取对象的构造器
        RequestSyncListDataOuterClass.RequestSyncListData.Builder builder = RequestSyncListDataOuterClass.RequestSyncListData.newBuilder();
        // A null or empty download time becomes 0, so the request always carries an explicit time;
        // "12345" is sent as 12345.
        if (downloadPrivateTimeData.getDownload_time() != null && downloadPrivateTimeData.getDownload_time().length() > 0) {
            builder.setDownloadTime(Integer.parseInt(downloadPrivateTimeData.getDownload_time()));
        } else {
            builder.setDownloadTime(0);
        }


        // Object id is set only when non-empty; otherwise the field keeps the builder's default
        // value.
        if (downloadPrivateTimeData.getObject_id() != null && downloadPrivateTimeData.getObject_id().length() > 0)
            builder.setObjectId(Integer.parseInt(downloadPrivateTimeData.getObject_id()));

        //执行构造
        RequestSyncListDataOuterClass.RequestSyncListData requestSyncListData = builder.build();
        // Logs the full message text on every call.
        Utils.LogE("RequestSyncListDataOuterClass=" + requestSyncListData.toString());
        //返回 ByteString 对象
        return requestSyncListData.toByteString();
    }


    /**
     * Maps one ChatData onto a DBGroupListData. Every scalar is turned into a string with "" +,
     * and the group name is stored as the title.
     */
    public static DBGroupListData getChatLisData(ChatDataOuterClass.ChatData data) {
        DBGroupListData chatListData = new DBGroupListData();
        chatListData.setAvatar_url("" + data.getAvatarURL());
        chatListData.setMsg_remark("" + data.getMsgRemark());
        chatListData.setContent("" + data.getContent());
        chatListData.setData_key("" + data.getDataKey());
        chatListData.setGroup_id("" + data.getGroupID());
        chatListData.setIs_delete("" + data.getIsDelete());
        chatListData.setIs_ignore("" + data.getIsIgnore());
        chatListData.setIs_top("" + data.getIsTop());
        chatListData.setMessage_list_id("" + data.getMessageListID());
        chatListData.setMsg_uid("" + data.getMsgUID());
        chatListData.setOther_uid("" + data.getOtherUID());
        chatListData.setTeam_id("" + data.getTeamID());
        chatListData.setTitle("" + data.getGroupName());
        chatListData.setUnread_count("" + data.getUnreadCount());
        chatListData.setUpdate_time("" + data.getUpdateTime());
        chatListData.setIs_at("" + data.getIsAt());
        chatListData.setIs_remove("" + data.getIsRemove());

        // Enum fields are stored as their numeric wire values, e.g. a chat type of 2 becomes "2",
        // so unrecognised values still map.
        chatListData.setChat_type("" + data.getChatTypeValue());
        chatListData.setMsg_type("" + data.getMessageTypeValue());
        // Admin ids are converted to strings and saved as a JSON array text, e.g. [3, 17] becomes
        // ["3","17"]. An empty list gives "[]".
        if (data.getAdminUIDList() != null) {
            List<String> temp = new ArrayList<>();
            List<Integer> AdminUIDList = data.getAdminUIDList();
            for (int i = 0; i < AdminUIDList.size(); i++) {
                temp.add(String.valueOf(AdminUIDList.get(i)));
            }
            chatListData.setAdmin_uid_string(JSON.toJSONString(temp));
        }

        // Member avatars are stored the same way, as a JSON array of URL strings.
        if (data.getMemberAvatarList() != null) {
            List<String> memberAvatars = data.getMemberAvatarList();
            chatListData.setMember_avatar_string(JSON.toJSONString(memberAvatars));
        }

        return chatListData;
    }


    /**
     * Maps one ChatMsgRoot onto a MsgDict. Top-level scalars become strings. The data key fills
     * both gdata_key and data_key, and the nickname fills both other_name and nickname. Optional
     * file, product, share and helper parts are copied only when their guard field is non-empty.
     */
    public static MsgDict getMsgData(ChatMsgRootOuterClass.ChatMsgRoot chatMsgRoot) {

        MsgDict chatEntity = new MsgDict();

        chatEntity.setFrom_message_id("" + chatMsgRoot.getFromMessageID());
        chatEntity.setGdata_key("" + chatMsgRoot.getDataKey());
        chatEntity.setGroup_id("" + chatMsgRoot.getGroupID());
        chatEntity.setTeam_id("" + chatMsgRoot.getTeamID());
        chatEntity.setOther_uid("" + chatMsgRoot.getOtherUID());
        chatEntity.setOther_name("" + chatMsgRoot.getNickname());
        chatEntity.setMessage_id("" + chatMsgRoot.getMessageID());

        chatEntity.setCreate_time("" + chatMsgRoot.getCreateTime());
        chatEntity.setData_key("" + chatMsgRoot.getDataKey());
        chatEntity.setIs_delete("" + chatMsgRoot.getIsDelete());
        chatEntity.setChat_type("" + chatMsgRoot.getChatTypeValue());
        chatEntity.setContent("" + chatMsgRoot.getContent());

        chatEntity.setFrom_message_id("" + chatMsgRoot.getFromMessageID());
        chatEntity.setFrom_content("" + chatMsgRoot.getFromContent());
        chatEntity.setFrom_nickname("" + chatMsgRoot.getFromNickname());

        chatEntity.setU_id("" + chatMsgRoot.getUid());
        chatEntity.setNickname("" + chatMsgRoot.getNickname());
        // Unlike the other fields, the avatar URL is assigned directly without "" + concatenation.
        chatEntity.setAvatar_url(chatMsgRoot.getAvatarURL());

        chatEntity.setMsg_type("" + chatMsgRoot.getMessageTypeValue());

        //文件数据
        if (chatMsgRoot.getFileData() != null && chatMsgRoot.getFileData().getFileKey() != null && chatMsgRoot.getFileData().getFileKey().length() > 0) {
            // File data is copied only when the file key is non-empty. The FileDict is attached
            // both as an object and as its JSON text, so readers of either field see the same
            // content.
            FileDict dbFileEntity = new FileDict();
            dbFileEntity.setFile_id("" + chatMsgRoot.getFileData().getFileID());
            dbFileEntity.setFile_type("" + chatMsgRoot.getFileData().getFileTypeValue());
            dbFileEntity.setFile_url("" + chatMsgRoot.getFileData().getFileURL());
            dbFileEntity.setFile_name("" + chatMsgRoot.getFileData().getFileName());

            dbFileEntity.setFile_remark("" + chatMsgRoot.getFileData().getFileRemark());
            dbFileEntity.setFile_size("" + chatMsgRoot.getFileData().getFileSize());
            dbFileEntity.setPhoto_height("" + chatMsgRoot.getFileData().getPhotoHeight());
            dbFileEntity.setPhoto_width("" + chatMsgRoot.getFileData().getPhotoWidth());
            dbFileEntity.setFile_comefrom("" + chatMsgRoot.getFileData().getFileComefrom());

            dbFileEntity.setFile_avatar_url("" + chatMsgRoot.getFileData().getFileAvatarURL());
            dbFileEntity.setFile_preview("" + chatMsgRoot.getFileData().getFilePreview());
            dbFileEntity.setFile_isdelete("" + chatMsgRoot.getFileData().getIsDelete());
            chatEntity.setFile_dict(dbFileEntity);
            chatEntity.setFile_dict_string(JSON.toJSONString(dbFileEntity));
        }

        //商品类型
        if (chatMsgRoot.getProductData() != null && chatMsgRoot.getProductData().getAvatarURL() != null && chatMsgRoot.getProductData().getAvatarURL().length() > 0) {
            // Product data is copied only when its avatar URL is non-empty. Only the title passes
            // through StringUtils.encode64String; the id and URL stay plain.
            Product_Array product_dict = new Product_Array();
            product_dict.setAvatar_url("" + chatMsgRoot.getProductData().getAvatarURL());
            product_dict.setProduct_id("" + chatMsgRoot.getProductData().getProductID());
            product_dict.setTitle(StringUtils.encode64String("" + chatMsgRoot.getProductData().getTitle()));
            chatEntity.setProduct_dict(product_dict);
            chatEntity.setProduct_dict_string(JSON.toJSONString(product_dict));
        }

        //分享
        if (chatMsgRoot.getShareData() != null && chatMsgRoot.getShareData().getShareContent() != null && chatMsgRoot.getShareData().getShareAvatarUrl().length() > 0) {
            // Share data is built only when the share avatar URL is non-empty. Content and title
            // pass through StringUtils.encode64String, while the URL, object id and numeric type
            // are stored as plain strings. The result is kept both as an object and as JSON text.
            ChatShareData shareData = new ChatShareData();
            shareData.setShare_avatar_url("" + chatMsgRoot.getShareData().getShareAvatarUrl());
            shareData.setShare_content(StringUtils.encode64String("" + chatMsgRoot.getShareData().getShareContent()));
            shareData.setShare_object_id("" + chatMsgRoot.getShareData().getShareObjectID());
            shareData.setShare_title(StringUtils.encode64String("" + chatMsgRoot.getShareData().getShareTitle()));
            shareData.setShare_type("" + chatMsgRoot.getShareData().getShareTypeValue());
            shareData.setShare_url("" + chatMsgRoot.getShareData().getShareUrl());
            chatEntity.setShare_dict(shareData);
            chatEntity.setShare_dict_string(JSON.toJSONString(shareData));
        }

        //助手数据
        if (chatMsgRoot.getHelperData() != null && chatMsgRoot.getHelperData().getAvatarURL() != null && chatMsgRoot.getHelperData().getAvatarURL().length() > 0) {
            // Helper data is flattened into separate helper_* fields on the MsgDict rather than
            // nested. It is copied only when the helper avatar URL is non-empty, with enum values
            // stored as their numeric strings.
            chatEntity.setHelper_helperType("" + chatMsgRoot.getHelperData().getHelperTypeValue());
            chatEntity.setHelper_remark("" + chatMsgRoot.getHelperData().getRemark());
            chatEntity.setHelper_avatarURL("" + chatMsgRoot.getHelperData().getAvatarURL());
            chatEntity.setHelper_objectID("" + chatMsgRoot.getHelperData().getObjectID());

            chatEntity.setHelper_objectName("" + chatMsgRoot.getHelperData().getObjectName());
            chatEntity.setHelper_dealStatus("" + chatMsgRoot.getHelperData().getDealStatusValue());
            chatEntity.setHelper_extra("" + chatMsgRoot.getHelperData().getExtra());
            chatEntity.setHelper_groupID("" + chatMsgRoot.getHelperData().getGroupID());
        }

        return chatEntity;
    }

    /**
     * 删除清单表中指定用户、类型（及群组）的数据
     */
    public static void deleteDBInventoryListEntity(DbUtils db, String type, String u_id, String group_id) {


        // With a non-empty group_id, only rows matching user, type and that group are removed.
        // With a null or empty group_id, every row for that user and type is deleted regardless of
        // group.
        try {

            if (group_id != null && group_id.length() > 0) {
                db.delete(DBInventoryListEntity.class,
                        WhereBuilder.b("u_id", "=", u_id).and("type", "=", type).and("group_id", "=", group_id));
            } else {
                db.delete(DBInventoryListEntity.class,
                        WhereBuilder.b("u_id", "=", u_id).and("type", "=", type));
            }


        } catch (DbException e) {
            // A DbException is printed and swallowed, so callers get no signal that the delete
            // failed.
            e.printStackTrace();
        }
    }

    /**
     * Maps a CardData onto a DBChatMemberEntity. The card's UID is stored as u_id, and the name
     * passes through StringUtils.encode64String before storage.
     */
    public static DBChatMemberEntity getDBChatMemberData(CardDataOuterClass.CardData cardData) {
        DBChatMemberEntity dbCardListEntity = new DBChatMemberEntity();
        dbCardListEntity.setNumber("" + cardData.getNumber());
        dbCardListEntity.setName(StringUtils.encode64String("" + cardData.getName()));
        dbCardListEntity.setOwner_avatar_url("" + cardData.getOwnerAvatarURL());
        dbCardListEntity.setIs_delete("" + cardData.getIsDelete());
        dbCardListEntity.setU_id("" + cardData.getCardUID());
        // Logs the mapped entity as JSON on every call.
        Utils.LogE("DBChatMemberEntity=" + JSON.toJSONString(dbCardListEntity));
        return dbCardListEntity;
    }

}
