/*
 * Checks the sync path without a socket. It builds three RespondSyncRoot replies, each wrapping
 * one serialized message, and writes them length-delimited into a byte buffer. A loop reads them
 * back, passes each to the ProtobufUril converter chosen by its operation, and saves the result
 * with DbUtils; the rows are then read back by key and checked field by field. A second test
 * checks the request body built from a SendDataTimeEntity, and the delete of inventory rows
 * limited by user, type and group. Both tests open the database through openDb, so they use the
 * same name and schema version.
 */
package com.ralnerix.office.health580.protobuf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.ralnerix.office.health580.entity.local.DBChatMemberEntity;
import com.ralnerix.office.health580.entity.local.DBGroupListData;
import com.ralnerix.office.health580.entity.local.DBInventoryListEntity;
import com.ralnerix.office.health580.entity.local.MsgDict;
import com.ralnerix.office.health580.entity.send.SendDataTimeEntity;
import com.ralnerix.office.health580.util.StringUtils;
import com.ralnerix.office.health580.xutils.DbUtils;
import com.ralnerix.office.health580.xutils.db.sqlite.Selector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * A sync reply, as framed on the sync socket, turned into the rows the app reads.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ProtobufUrilTest {

    /**
     * The database name and schema version are set here once, so both tests work on the same
     * tables; the context is Robolectric's application for the running test.
     */
    private static DbUtils openDb() {
        DbUtils.DaoConfig config = new DbUtils.DaoConfig(RuntimeEnvironment.getApplication());
        config.setDbName("cloudMany");
        config.setDbVersion(29);
        return DbUtils.create(config);
    }

    /**
     * Sets sequence 1 of total 1, so each reply stands alone as one part. The data field holds
     * only the message's bytes, so the reader must pick the message type to parse from the
     * operation.
     */
    private static RespondSyncRootOuterClass.RespondSyncRoot respond(EnumRoot.OperationType operation,
            com.google.protobuf.MessageLite item) {
        return RespondSyncRootOuterClass.RespondSyncRoot.newBuilder()
                .setOperation(operation).setResult(0).setSequence(1).setTotal(1)
                .setData(item.toByteString()).build();
    }

    /**
     * The messages set numbers and repeated fields; the rows are expected to hold them as strings
     * and JSON arrays.
     */
    @Test
    public void syncReplyBecomesStoredRows() throws Exception {
        // every checked-in and generated descriptor builds (a wrong one fails only here)
        assertNotNull(EnumRoot.getDescriptor());
        assertNotNull(RequestRootOuterClass.getDescriptor());
        assertNotNull(RespondSyncRootOuterClass.getDescriptor());
        assertNotNull(ChatDataOuterClass.getDescriptor());
        assertNotNull(ChatMsgRootOuterClass.getDescriptor());
        assertNotNull(GroupMemberDataOuterClass.getDescriptor());
        assertNotNull(CardDataOuterClass.getDescriptor());
        assertNotNull(CircleDataOuterClass.getDescriptor());

        // Group 42 with chat type number 5, message type 1, three unread and two admin uids. The
        // assertions below expect each of these back as text, for example 12 and 34 becoming the
        // array ["12","34"].
        ChatDataOuterClass.ChatData chat = ChatDataOuterClass.ChatData.newBuilder()
                .setGroupID(42).setChatType(EnumChat.ChatType.forNumber(5)).setGroupName("Team")
                .setMessageType(EnumChat.MessageType.forNumber(1)).setUnreadCount(3).setDataKey("g42")
                .addAdminUID(12).addAdminUID(34).addMemberAvatar("http://a/1.png").build();
        // Sets file, product and card data but no share data and no helper, so those two row
        // fields are expected to stay null.
        ChatMsgRootOuterClass.ChatMsgRoot msg = ChatMsgRootOuterClass.ChatMsgRoot.newBuilder()
                .setGroupID(42).setMessageID(7).setCreateTime(1700000000).setDataKey("m7")
                .setMessageType(EnumChat.MessageType.forNumber(9)).setChatTypeValue(5)
                .setContent("hello").setUid(12).setNickname("Ann").setAvatarURL("http://a/ann.png")
                .setFileData(ChatMsgData.FileData.newBuilder().setFileKey("k1").setFileTypeValue(1)
                        .setFileURL("http://f/k1").setPhotoWidth(640).setPhotoHeight(480))
                .setProductData(ChatMsgData.ProductData.newBuilder().setProductID(99).setTitle("Tea")
                        .setAvatarURL("http://p/99.png"))
                .setCardData(CardDataOuterClass.CardData.newBuilder()
                        .addTags(TagDataOuterClass.TagData.getDefaultInstance()))
                .build();
        // Card uid 34 is the key the member row is looked up by after saving.
        CardDataOuterClass.CardData member = CardDataOuterClass.CardData.newBuilder()
                .setCardUID(34).setName("Bob").setNumber(2).setOwnerAvatarURL("http://a/bob.png").build();

        // the server writes each reply length-delimited; the service reads them back the same way
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Written in the order chat, message, member; the loop below reads them back in that same
        // order.
        respond(EnumRoot.OperationType.GetChat, chat).writeDelimitedTo(out);
        respond(EnumRoot.OperationType.GetMsg, msg).writeDelimitedTo(out);
        respond(EnumRoot.OperationType.GetChatMember, member).writeDelimitedTo(out);
        InputStream in = new ByteArrayInputStream(out.toByteArray());

        DbUtils db = openDb();
        RespondSyncRootOuterClass.RespondSyncRoot reply;
        // parseDelimitedFrom returns null only when the stream is already at its end, which ends
        // the loop; a frame cut short would throw instead.
        while ((reply = RespondSyncRootOuterClass.RespondSyncRoot.parseDelimitedFrom(in)) != null) {
            // Each operation names the message type inside its data; an operation with no case
            // here is read and skipped.
            switch (reply.getOperation()) {
                case GetChat:
                    db.save(ProtobufUril.getChatLisData(ChatDataOuterClass.ChatData.parseFrom(reply.getData())));
                    break;
                case GetMsg:
                    db.save(ProtobufUril.getMsgData(ChatMsgRootOuterClass.ChatMsgRoot.parseFrom(reply.getData())));
                    break;
                case GetChatMember:
                    db.save(ProtobufUril.getDBChatMemberData(CardDataOuterClass.CardData.parseFrom(reply.getData())));
                    break;
                default:
                    break;
            }
        }

        // The group id is compared as the string "42", matching how the converter stores numbers
        // as text.
        DBGroupListData group = db.findFirst(Selector.from(DBGroupListData.class).where("group_id", "=", "42"));
        assertEquals("5", group.getChat_type());
        assertEquals("1", group.getMsg_type());
        assertEquals("Team", group.getTitle());
        assertEquals("3", group.getUnread_count());
        // is_top was never set on the message, yet it is expected as "0" and not null.
        assertEquals("0", group.getIs_top());
        assertEquals("[\"12\",\"34\"]", group.getAdmin_uid_string());
        assertEquals("[\"http://a/1.png\"]", group.getMember_avatar_string());

        // Looked up by the message's data key m7, which the row also returns as its gdata key.
        MsgDict row = db.findFirst(Selector.from(MsgDict.class).where("data_key", "=", "m7"));
        assertEquals("m7", row.getGdata_key());
        assertEquals("42", row.getGroup_id());
        assertEquals("7", row.getMessage_id());
        assertEquals("1700000000", row.getCreate_time());
        assertEquals("9", row.getMsg_type());
        assertEquals("hello", row.getContent());
        assertEquals("Ann", row.getOther_name());
        // Checked with contains rather than equality, so the order of keys inside the stored JSON
        // does not matter; numbers such as 640 are stored quoted.
        assertTrue(row.getFile_dict_string().contains("\"file_url\":\"http://f/k1\""));
        assertTrue(row.getFile_dict_string().contains("\"photo_width\":\"640\""));
        // The product title is expected Base64-encoded through StringUtils, while the message
        // content "hello" is stored as given.
        assertTrue(row.getProduct_dict_string().contains("\"title\":\"" + StringUtils.encode64String("Tea") + "\""));
        // no share and no helper attached: their fields stay empty
        assertNull(row.getShare_dict_string());
        assertNull(row.getHelper_avatarURL());

        DBChatMemberEntity stored = db.findFirst(Selector.from(DBChatMemberEntity.class).where("u_id", "=", "34"));
        // The member's name is stored encoded in the same way as the product title.
        assertEquals(StringUtils.encode64String("Bob"), stored.getName());
        assertEquals("2", stored.getNumber());
        assertEquals("http://a/bob.png", stored.getOwner_avatar_url());
    }

    /**
     * An empty download time must give zeros, and set values must come through as numbers.
     */
    @Test
    public void syncRequestBodyAndInventoryDelete() throws Exception {
        SendDataTimeEntity time = new SendDataTimeEntity();
        // Only the download time is set, to the empty string, and both fields are expected to
        // parse to 0; object_id has not been set at all.
        time.setDownload_time("");
        RequestSyncListDataOuterClass.RequestSyncListData body =
                RequestSyncListDataOuterClass.RequestSyncListData.parseFrom(ProtobufUril.getSendSyncData(time));
        assertEquals(0, body.getDownloadTime());
        assertEquals(0, body.getObjectId());
        time.setDownload_time("1700000000");
        time.setObject_id("42");
        // Given "1700000000" and "42", the body carries 1700000000 and 42 as numbers.
        body = RequestSyncListDataOuterClass.RequestSyncListData.parseFrom(ProtobufUril.getSendSyncData(time));
        assertEquals(1700000000, body.getDownloadTime());
        assertEquals(42, body.getObjectId());

        DbUtils db = openDb();
        // Two rows for the same user and type, differing only in group, so the first delete can
        // remove just one of them.
        for (String group : new String[]{"1", "2"}) {
            DBInventoryListEntity row = new DBInventoryListEntity();
            row.setU_id("u1");
            row.setType("chat");
            row.setGroup_id(group);
            db.save(row);
        }
        // a group id limits the delete to that group; an empty one clears the user's type
        ProtobufUril.deleteDBInventoryListEntity(db, "chat", "u1", "1");
        // After deleting group 1, exactly one row is left, and it is group 2.
        assertEquals(1, db.findAll(DBInventoryListEntity.class).size());
        assertEquals("2", db.findAll(DBInventoryListEntity.class).get(0).getGroup_id());
        ProtobufUril.deleteDBInventoryListEntity(db, "chat", "u1", "");
        // Same as asserting the table is empty: the empty group id removed the row for group 2 as
        // well.
        assertFalse(db.findAll(DBInventoryListEntity.class).size() > 0);
    }
}
