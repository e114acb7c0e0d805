package com.ralnerix.office.health580.protobuf;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.LazyStringArrayList;
import com.google.protobuf.LazyStringList;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.ProtocolStringList;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ChatDataOuterClass {
    private ChatDataOuterClass(){}

    public static void registerAllExtensions(ExtensionRegistryLite registry){}

    public static void registerAllExtensions(ExtensionRegistry registry){registerAllExtensions((ExtensionRegistryLite)registry);}

    public interface ChatDataOrBuilder extends MessageOrBuilder{
        int getGroupID();

        int getChatTypeValue();//enum对应的number

        /**
         * <code>.com.ralnerix.office.health580.protobuf.ChatType chatType = 2;</code>
         */
        EnumChat.ChatType getChatType();

        int getMessageListID();

        int getUpdateTime();

        int getIsDelete();

        int getTeamID();

        int getOtherUID();

        String getAvatarURL();

        ByteString getAvatarURLBytes();

        String getContent();

        ByteString getContentBytes();

        String getGroupName();

        ByteString getGroupNameBytes();

        String getDataKey();

        ByteString getDataKeyBytes();

        int getIsTop();

        int getIsIgnore();

        int getUnreadCount();

        int getHolderUID();

        int getMessageTypeValue();

        EnumChat.MessageType getMessageType();

        int getMsgUID();

        String getMsgRemark();

        ByteString getMsgRemarkBytes();

        int getIsAt();

        int getIsRemove();

        int getCircleID();

        /**
         * <pre>
         *圈子群管理员UID列表
         * </pre>
         *
         * <code>repeated int32 adminUID = 22;</code>
         * @return A list containing the adminUID.
         */
        List<Integer> getAdminUIDList();

        int getAdminUIDCount();

        int getAdminUID(int index);

        /**
         * <pre>
         *创建群的成员头像列表
         * </pre>
         *
         * <code>repeated string memberAvatar = 23;</code>
         * @return A list containing the memberAvatar.
         */
        List<String> getMemberAvatarList();

        /**
         * <pre>
         *创建群的成员头像列表
         * </pre>
         *
         * <code>repeated string memberAvatar = 23;</code>
         * @return The count of memberAvatar.
         */
        int getMemberAvatarCount();
        /**
         * <pre>
         *创建群的成员头像列表
         * </pre>
         *
         * <code>repeated string memberAvatar = 23;</code>
         * @param index The index of the element to return.
         * @return The memberAvatar at the given index.
         */
        String getMemberAvatar(int index);
        /**
         * <pre>
         *创建群的成员头像列表
         * </pre>
         *
         * <code>repeated string memberAvatar = 23;</code>
         * @param index The index of the value to return.
         * @return The bytes of the memberAvatar at the given index.
         */
        ByteString getMemberAvatarBytes(int index);
    }

    /**
     * <pre>
     *会话中最大的一级数据，作为外部数据索引主键，使用DataKey作为主键索引
     * </pre>
     *
     * Protobuf type {@code com.ralnerix.office.health580.protobuf.ChatData}
     */
    public static final class ChatData extends GeneratedMessageV3 implements ChatDataOrBuilder{
        private static final long serialVersionUID = 0L;
        private int bitField0_;

        private ChatData(GeneratedMessageV3.Builder builder){super(builder);}

        private ChatData(){
            groupID_ = 0;
            chatType_ = 0;
            messageListID_ = 0;
            updateTime_ = 0;
            isDelete_ = 0;
            teamID_ = 0;
            otherUID_ = 0;
            avatarURL_ = "";
            content_ = "";
            groupName_ = "";
            dataKey_ = "";
            isTop_ = 0;
            isIgnore_ = 0;
            unreadCount_ = 0;
            holderUID_ = 0;
            messageType_ = 0;
            msgUID_ = 0;
            msgRemark_ = "";
            isAt_ = 0;
            isRemove_ = 0;
            circleID_ = 0;
            adminUID_ = Collections.emptyList();
            memberAvatar_ = LazyStringArrayList.EMPTY;
        }

        @Override
        public final UnknownFieldSet getUnknownFields(){ return UnknownFieldSet.getDefaultInstance(); }

        private ChatData(CodedInputStream input,ExtensionRegistryLite extensionRegistry)throws InvalidProtocolBufferException{
            this();
            int mutable_bitField0_ = 0;
            try {
                boolean done = false;
                while (!done){
                    int tag = input.readTag();
                    switch(tag){
                        case 0:
                            done = true;
                            break;
                        case 8:
                            groupID_ = input.readInt32();
                            break;
                        case 16:
                            int rawValue = input.readEnum();
                            chatType_ = rawValue;
                            break;
                        case 24:
                            messageListID_ = input.readInt32();
                            break;
                        case 32:
                            updateTime_ = input.readInt32();
                            break;
                        case 40:
                            isDelete_ = input.readInt32();
                            break;
                        case 48:
                            teamID_ = input.readInt32();
                            break;
                        case 56:
                            otherUID_ = input.readInt32();
                            break;
                        case 66:
                            String s = input.readStringRequireUtf8();
                            avatarURL_ = s;
                            break;
                        case 74:
                            String s1 = input.readStringRequireUtf8();
                            content_ = s1;
                            break;
                        case 82:
                            String s2 = input.readStringRequireUtf8();
                            groupName_ = s2;
                            break;
                        case 90:
                            String s3 = input.readStringRequireUtf8();
                            dataKey_ = s3;
                            break;
                        case 96:
                            isTop_ = input.readInt32();
                            break;
                        case 104:
                            isIgnore_ = input.readInt32();
                            break;
                        case 112:
                            unreadCount_ = input.readInt32();
                            break;
                        case 120:
                            holderUID_ = input.readInt32();
                            break;
                        case 128:
                            int rawValue1 = input.readEnum();
                            messageType_ = rawValue1;
                            break;
                        case 136:
                            msgUID_ = input.readInt32();
                            break;
                        case 146:
                            String s4 = input.readStringRequireUtf8();
                            msgRemark_ = s4;
                            break;
                        case 152:
                            isAt_ = input.readInt32();
                            break;
                        case 160:
                            isRemove_ = input.readInt32();
                            break;
                        case 168:
                            circleID_ = input.readInt32();
                            break;
                        case 176:
                            if((mutable_bitField0_ & 0x00200000) != 0x00200000){
                                adminUID_ = new ArrayList<Integer>();
                                mutable_bitField0_ |= 0x00200000;
                            }
                            adminUID_.add(input.readInt32());
                            break;
                        case 178:
                            int length = input.readRawVarint32();
                            int limit = input.pushLimit(length);
                            if((mutable_bitField0_ & 0x00200000) != 0x00200000 && input.getBytesUntilLimit() > 0){
                                adminUID_ = new ArrayList<Integer>();
                                mutable_bitField0_ |= 0x00200000;
                            }
                            while (input.getBytesUntilLimit() > 0){
                                adminUID_.add(input.readInt32());
                            }
                            input.popLimit(limit);
                            break;
                        case 186:
                            String s5 = input.readStringRequireUtf8();
                            if((mutable_bitField0_ & 0x00400000) != 0x00400000){
                                memberAvatar_ = new LazyStringArrayList();
                                mutable_bitField0_ |= 0x00400000;
                            }
                            memberAvatar_.add(s5);
                            break;
                        default:
                            if(!input.skipField(tag)) done = true;
                            break;
                    }
                }
            } catch (InvalidProtocolBufferException e){
                throw e.setUnfinishedMessage(this);
            } catch (IOException e){
                throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
            } finally {
                if((mutable_bitField0_ & 0x00200000) == 0x00200000){
                    adminUID_ = Collections.unmodifiableList(adminUID_);
                }
                if((mutable_bitField0_ & 0x00400000) == 0x00400000){
                    memberAvatar_ = memberAvatar_.getUnmodifiableView();
                }
                makeExtensionsImmutable();
            }
        }

        public static final Descriptors.Descriptor getDescriptor(){
            return ChatDataOuterClass.internal_static_com_ralnerix_office_health580_protobuf_ChatData_descriptor;
        }

        @Override
        protected FieldAccessorTable internalGetFieldAccessorTable() {
            return ChatDataOuterClass.internal_static_com_ralnerix_office_health580_protobuf_ChatData_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(ChatData.class,Builder.class);
        }

        public static final int GROUPID_FIELD_NUMBER = 1;
        private int groupID_;
        /**
         * <pre>
         *分组标识,
         * 圈子群和点对点为群ID为0的值
         * </pre>
         *
         * <code>int32 groupID = 1;</code>
         */
        @Override
        public int getGroupID(){return groupID_;}

        public static final int CHATTYPE_FIELD_NUMBER = 2;
        private int chatType_;
        public int getChatTypeValue(){return chatType_;}

        public EnumChat.ChatType getChatType(){
            @SuppressWarnings("deprecation")
            EnumChat.ChatType result = EnumChat.ChatType.valueOf(chatType_);
            return result == null ? EnumChat.ChatType.UNRECOGNIZED : result;
        }

        public static final int MESSAGELISTID_FIELD_NUMBER = 3;
        private int messageListID_;
        /**
         * <pre>
         *记录虚拟消息队列ID
         * </pre>
         *
         * <code>int32 messageListID = 3;</code>
         */
        @Override
        public int getMessageListID() {
            return messageListID_;
        }

        public static final int UPDATETIME_FIELD_NUMBER = 4;
        private int updateTime_;
        /**
         * <code>int32 updateTime = 4;</code>
         */
        @Override
        public int getUpdateTime() {
            return updateTime_;
        }

        public static final int ISDELETE_FIELD_NUMBER = 5;
        private int isDelete_;
        /**
         * <pre>
         *本地检测到对方删除，对方OUID也不在群里返回值
         * </pre>
         *
         * <code>int32 isDelete = 5;</code>
         */
        @Override
        public int getIsDelete() {
            return isDelete_;
        }

        public static final int TEAMID_FIELD_NUMBER = 6;
        private int teamID_;
        /**
         * <code>int32 teamID = 6;</code>
         */
        @Override
        public int getTeamID() {
            return teamID_;
        }

        public static final int OTHERUID_FIELD_NUMBER = 7;
        private int otherUID_;
        /**
         * <pre>
         *非自己的UID
         * </pre>
         *
         * <code>int32 otherUID = 7;</code>
         */
        @Override
        public int getOtherUID() {
            return otherUID_;
        }

        public static final int AVATARURL_FIELD_NUMBER = 8;
        private volatile Object avatarURL_;
        /**
         * <pre>
         *点对点群头像为头像，圈子群和组织群头像为文件路径，前端收到信息后同时显示
         * </pre>
         *
         * <code>string avatarURL = 8;</code>
         * @return The avatarURL.
         */
        @Override
        public String getAvatarURL() {
            Object ref = avatarURL_;
            if(ref instanceof String){
                return (String)ref;
            }else {
                ByteString bs = (ByteString)ref;
                String s = bs.toStringUtf8();
                avatarURL_ = s;
                return s;
            }
        }

        /**
         * <pre>
         *点对点群头像为头像，圈子群和组织群头像为文件路径，前端收到信息后同时显示
         * </pre>
         *
         * <code>string avatarURL = 8;</code>
         * @return The bytes for avatarURL.
         */
        @Override
        public ByteString getAvatarURLBytes() {
            Object ref = avatarURL_;
            if(ref instanceof String){
                ByteString b = ByteString.copyFromUtf8((String)ref);
                avatarURL_ = b;
                return b;
            }else {
                return (ByteString)ref;
            }
        }

        public static final int CONTENT_FIELD_NUMBER = 9;
        private volatile Object content_;
        /**
         * <pre>
         *缓存数据，每次收到消息更新到这里
         * </pre>
         *
         * <code>string content = 9;</code>
         * @return The content.
         */
        @Override
        public String getContent() {
            Object ref = content_;
            if(ref instanceof String){
                return (String)ref;
            }else{
                ByteString bs = (ByteString)ref;
                String s = bs.toStringUtf8();
                content_ = s;
                return s;
            }
        }

        /**
         * <pre>
         *缓存数据，每次收到消息更新到这里
         * </pre>
         *
         * <code>string content = 9;</code>
         * @return The bytes for content.
         */
        @Override
        public ByteString getContentBytes() {
            Object ref = content_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String)ref);
                content_ = b;
                return b;
            } else {
                return (ByteString)ref;
            }
        }

        public static final int GROUPNAME_FIELD_NUMBER = 10;
        private volatile Object groupName_;
        /**
         * <code>string groupName = 10;</code>
         */
        @Override
        public String getGroupName(){
            Object ref = groupName_;
            if(ref instanceof String){
                return (String)ref;
            }else{
                ByteString bs = (ByteString)ref;
                String s = bs.toStringUtf8();
                groupName_ = s;
                return s;
            }
        }

        /**
         * <code>string groupName = 10;</code>
         * @return The bytes for groupName.
         */
        @Override
        public ByteString getGroupNameBytes(){
            Object ref = groupName_;
            if(ref instanceof String){
                ByteString b = ByteString.copyFromUtf8((String)ref);
                groupName_ = b;
                return b;
            }else{
                return (ByteString)ref;
            }
        }

        public static final int DATAKEY_FIELD_NUMBER = 11;
        private volatile Object dataKey_;
        /**
         * <pre>
         *最后一级数据存储key，有分组Key+对方UserID+对方Group+消息列表ID
         * </pre>
         *
         * <code>string dataKey = 11;</code>
         * @return The dataKey.
         */
        @Override
        public String getDataKey() {
            Object ref = dataKey_;
            if(ref instanceof String){
                return (String)ref;
            }else {
                ByteString bs = (ByteString)ref;
                String s = bs.toStringUtf8();
                dataKey_ = s;
                return s;
            }
        }

        /**
         * <pre>
         *最后一级数据存储key，有分组Key+对方UserID+对方Group+消息列表ID
         * </pre>
         *
         * <code>string dataKey = 11;</code>
         * @return The bytes for dataKey.
         */
        @Override
        public ByteString getDataKeyBytes() {
            Object ref = dataKey_;
            if(ref instanceof String){
                ByteString b = ByteString.copyFromUtf8((String)ref);
                dataKey_ = b;
                return b;
            }else {
                return (ByteString)ref;
            }
        }

        public static final int ISTOP_FIELD_NUMBER = 12;
        private int isTop_;
        /**
         * <pre>
         *前端操作置顶会话显示，数据上为0是未置顶
         * </pre>
         *
         * <code>int32 isTop = 12;</code>
         */
        @Override
        public int getIsTop() {
            return isTop_;
        }

        public static final int ISIGNORE_FIELD_NUMBER = 13;
        private int isIgnore_;
        /**
         * <pre>
         *前端操作忽略会话消息不显示，数据上为0是未置忽略
         * </pre>
         *
         * <code>int32 isIgnore = 13;</code>
         */
        @Override
        public int getIsIgnore() {
            return isIgnore_;
        }

        public static final int UNREADCOUNT_FIELD_NUMBER = 14;
        private int unreadCount_;
        /**
         * <pre>
         *前端操作其他字段为已读，或完成读后，同步修改这个字段为0
         * </pre>
         *
         * <code>int32 unreadCount = 14;</code>
         */
        @Override
        public int getUnreadCount() {
            return unreadCount_;
        }

        public static final int HOLDERUID_FIELD_NUMBER = 15;
        private int holderUID_;
        /**
         * <pre>
         *点对点和圈子群为自己的UID，圈子群为群拥有者
         * </pre>
         *
         * <code>int32 holderUID = 15;</code>
         */
        @Override
        public int getHolderUID() {
            return holderUID_;
        }

        public static final int MESSAGETYPE_FIELD_NUMBER = 16;
        private int messageType_;
        /**
         * <pre>
         *记录整组对应的MessageType
         * </pre>
         *
         * <code>.com.ralnerix.office.health580.protobuf.MessageType messageType = 16;</code>
         */
        @Override
        public int getMessageTypeValue() {
            return messageType_;
        }

        public EnumChat.MessageType getMessageType(){
            @SuppressWarnings("deprecation")
            EnumChat.MessageType result = EnumChat.MessageType.valueOf(messageType_);
            return result == null ? EnumChat.MessageType.UNRECOGNIZED : result;
        }

        public static final int MSGUID_FIELD_NUMBER = 17;
        private int msgUID_;
        /**
         * <pre>
         *消息所属人的UID，方便检索点对点会话
         * </pre>
         *
         * <code>int32 msgUID = 17;</code>
         */
        @Override
        public int getMsgUID() {
            return msgUID_;
        }

        public static final int MSGREMARK_FIELD_NUMBER = 18;
        private volatile Object msgRemark_;
        /**
         * <pre>
         *附属信息，针对那条信息发来的消息
         * </pre>
         *
         * <code>string msgRemark = 18;</code>
         * @return The msgRemark.
         */
        @Override
        public String getMsgRemark() {
            Object ref = msgRemark_;
            if(ref instanceof String){
                return (String)ref;
            }else {
                ByteString bs = (ByteString)ref;
                String s = bs.toStringUtf8();
                msgRemark_ = s;
                return s;
            }
        }

        /**
         * <pre>
         *附属信息，针对那条信息发来的消息
         * </pre>
         *
         * <code>string msgRemark = 18;</code>
         * @return The bytes for msgRemark.
         */
        @Override
        public ByteString getMsgRemarkBytes() {
            Object ref = msgRemark_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String)ref);
                msgRemark_ = b;
                return b;
            } else {
                return (ByteString)ref;
            }
        }

        public static final int ISAT_FIELD_NUMBER = 19;
        private int isAt_;
        /**
         * <pre>
         *前端操作@会话显示，数据上为0是未@，有两个0周期
         * </pre>
         *
         * <code>int32 isAt = 19;</code>
         */
        @Override
        public int getIsAt() {
            return isAt_;
        }

        public static final int ISREMOVE_FIELD_NUMBER = 20;
        private int isRemove_;
        /**
         * <pre>
         *前端操作移除会话猴，会通知后端这里变为0，作先后新来会话排序
         * </pre>
         *
         * <code>int32 isRemove = 20;</code>
         */
        @Override
        public int getIsRemove() {
            return isRemove_;
        }

        public static final int CIRCLEID_FIELD_NUMBER = 21;
        private int circleID_;
        /**
         * <pre>
         *圈子群和组织群没有teamID时这里会返回一个CircleID
         * </pre>
         *
         * <code>int32 circleID = 21;</code>
         *
         * @return The circleID.
         */
        @Override
        public int getCircleID() {
            return circleID_;
        }

        public static final int ADMINUID_FIELD_NUMBER = 22;
        private List<Integer> adminUID_;
        /**
         * <pre>
         *圈子群管理员UID列表
         * </pre>
         *
         * <code>repeated int32 adminUID = 22;</code>
         * @return A list containing the adminUID.
         */
        @Override
        public List<Integer> getAdminUIDList() {
            return adminUID_;
        }

        /**
         * <pre>
         *圈子群管理员UID列表
         * </pre>
         *
         * <code>repeated int32 adminUID = 22;</code>
         * @return The count of adminUID.
         */
        @Override
        public int getAdminUIDCount() {
            return adminUID_.size();
        }

        /**
         * <pre>
         *圈子群管理员UID列表
         * </pre>
         *
         * <code>repeated int32 adminUID = 22;</code>
         * @param index The index of the element to return.
         * @return The adminUID at the given index.
         */
        @Override
        public int getAdminUID(int index) {
            return adminUID_.get(index);
        }

        private int adminUIDMemoizedSerializedSize = -1;

        public static final int MEMBERAVATAR_FIELD_NUMBER = 23;
        private LazyStringList memberAvatar_;
        /**
         * <pre>
         *创建群的成员头像列表
         * </pre>
         *
         * <code>repeated string memberAvatar = 23;</code>
         * @return A list containing the memberAvatar.
         */
        @Override
        public ProtocolStringList getMemberAvatarList() {
            return memberAvatar_;
        }

        /**
         * <pre>
         *创建群的成员头像列表
         * </pre>
         *
         * <code>repeated string memberAvatar = 23;</code>
         * @return The count of memberAvatar.
         */
        @Override
        public int getMemberAvatarCount() {
            return memberAvatar_.size();
        }

        /**
         * <pre>
         *创建群的成员头像列表
         * </pre>
         *
         * <code>repeated string memberAvatar = 23;</code>
         * @param index The index of the element to return.
         * @return The memberAvatar at the given index.
         */
        @Override
        public String getMemberAvatar(int index) {
            return memberAvatar_.get(index);
        }

        /**
         * <pre>
         *创建群的成员头像列表
         * </pre>
         *
         * <code>repeated string memberAvatar = 23;</code>
         * @param index The index of the value to return.
         * @return The bytes of the memberAvatar at the given index.
         */
        @Override
        public ByteString getMemberAvatarBytes(int index) {
            return memberAvatar_.getByteString(index);
        }

        private byte memoizedIsInitialized = -1;
        @Override
        public final boolean isInitialized(){
            byte isInitialized = memoizedIsInitialized;
            if(isInitialized == 1) return true;
            if(isInitialized == 0) return false;

            memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public void writeTo(CodedOutputStream output)throws IOException{
            getSerializedSize();
            if(groupID_ != 0){
                output.writeInt32(1,groupID_);
            }
            if(chatType_ != EnumChat.ChatType.ChatUnknow.getNumber()){
                output.writeEnum(2,chatType_);
            }
            if(messageListID_ != 0){
                output.writeInt32(3, messageListID_);
            }
            if(updateTime_ != 0){
                output.writeInt32(4, updateTime_);
            }
            if(isDelete_ != 0){
                output.writeInt32(5, isDelete_);
            }
            if(teamID_ != 0){
                output.writeInt32(6, teamID_);
            }
            if(otherUID_ != 0){
                output.writeInt32(7, otherUID_);
            }
            if(!getAvatarURLBytes().isEmpty()){
                GeneratedMessageV3.writeString(output, 8, avatarURL_);
            }
            if(!getContentBytes().isEmpty()){
                GeneratedMessageV3.writeString(output, 9, content_);
            }
            if(!getGroupNameBytes().isEmpty()){
                GeneratedMessageV3.writeString(output, 10, groupName_);
            }
            if(!getDataKeyBytes().isEmpty()){
                GeneratedMessageV3.writeString(output, 11, dataKey_);
            }
            if(isTop_ != 0){
                output.writeInt32(12, isTop_);
            }
            if(isIgnore_ != 0){
                output.writeInt32(13, isIgnore_);
            }
            if(unreadCount_ != 0){
                output.writeInt32(14, unreadCount_);
            }
            if(holderUID_ != 0){
                output.writeInt32(15, holderUID_);
            }
            if(messageType_ != EnumChat.MessageType.MsgUnknow.getNumber()){
                output.writeEnum(16, messageType_);
            }
            if(msgUID_ != 0){
                output.writeInt32(17, msgUID_);
            }
            if(!getMsgRemarkBytes().isEmpty()){
                GeneratedMessageV3.writeString(output, 18, msgRemark_);
            }
            if(isAt_ != 0){
                output.writeInt32(19, isAt_);
            }
            if(isRemove_ != 0){
                output.writeInt32(20, isRemove_);
            }
            if(circleID_ != 0){
                output.writeInt32(21, circleID_);
            }
            if(getAdminUIDList().size() > 0){
                output.writeUInt32NoTag(178);
                output.writeUInt32NoTag(adminUIDMemoizedSerializedSize);
            }
            for(int i=0; i<adminUID_.size(); i++){
                output.writeInt32NoTag(adminUID_.get(i));
            }
            for(int i=0; i<memberAvatar_.size(); i++){
                GeneratedMessageV3.writeString(output, 23, memberAvatar_.getRaw(i));
            }
        }

        @Override
        public int getSerializedSize(){
            int size = memoizedSize;
            if(size != -1) return size;

            size = 0;
            if(groupID_ != 0){
                size += CodedOutputStream.computeInt32Size(1, groupID_);
            }
            if(chatType_ != EnumChat.ChatType.ChatUnknow.getNumber()){
                size += CodedOutputStream.computeEnumSize(2, chatType_);
            }
            if(messageListID_ != 0){
                size += CodedOutputStream.computeInt32Size(3, messageListID_);
            }
            if(updateTime_ != 0){
                size += CodedOutputStream.computeInt32Size(4, updateTime_);
            }
            if(isDelete_ != 0){
                size += CodedOutputStream.computeInt32Size(5, isDelete_);
            }
            if(teamID_ != 0){
                size += CodedOutputStream.computeInt32Size(6, teamID_);
            }
            if(otherUID_ != 0){
                size += CodedOutputStream.computeInt32Size(7, otherUID_);
            }
            if(!getAvatarURLBytes().isEmpty()){
                size += GeneratedMessageV3.computeStringSize(8, avatarURL_);
            }
            if(!getContentBytes().isEmpty()){
                size += GeneratedMessageV3.computeStringSize(9, content_);
            }
            if(!getGroupNameBytes().isEmpty()){
                size += GeneratedMessageV3.computeStringSize(10, groupName_);
            }
            if(!getDataKeyBytes().isEmpty()){
                size += GeneratedMessageV3.computeStringSize(11, dataKey_);
            }
            if(isTop_ != 0){
                size += CodedOutputStream.computeInt32Size(12, isTop_);
            }
            if(isIgnore_ != 0){
                size += CodedOutputStream.computeInt32Size(13, isIgnore_);
            }
            if(unreadCount_ != 0){
                size += CodedOutputStream.computeInt32Size(14, unreadCount_);
            }
            if(holderUID_ != 0){
                size += CodedOutputStream.computeInt32Size(15, holderUID_);
            }
            if(messageType_ != EnumChat.MessageType.MsgUnknow.getNumber()){
                size += CodedOutputStream.computeEnumSize(16, messageType_);
            }
            if(msgUID_ != 0){
                size += CodedOutputStream.computeInt32Size(17, msgUID_);
            }
            if(!getMsgRemarkBytes().isEmpty()){
                size += GeneratedMessageV3.computeStringSize(18, msgRemark_);
            }
            if(isAt_ != 0){
                size += CodedOutputStream.computeInt32Size(19, isAt_);
            }
            if(isRemove_ != 0){
                size += CodedOutputStream.computeInt32Size(20, isRemove_);
            }
            if(circleID_ != 0){
                size += CodedOutputStream.computeInt32Size(21, circleID_);
            }
            {
                int dataSize = 0;
                for(int i=0; i<adminUID_.size(); i++){
                    dataSize += CodedOutputStream.computeInt32SizeNoTag(adminUID_.get(i));
                }
                size += dataSize;
                if(!getAdminUIDList().isEmpty()){
                    size += 2;
                    size += CodedOutputStream.computeInt32SizeNoTag(dataSize);
                }
                adminUIDMemoizedSerializedSize = dataSize;
            }
            {
                int dataSize = 0;
                for (int i = 0; i < memberAvatar_.size(); i++) {
                    dataSize += computeStringSizeNoTag(memberAvatar_.getRaw(i));
                }
                size += dataSize;
                size += getMemberAvatarList().size() * 2;
            }
            memoizedSize = size;
            return size;
        }

        @Override
        public boolean equals(final Object obj){
            if(obj == this){
                return true;
            }
            if(!(obj instanceof ChatData)){
                return super.equals(obj);
            }
            ChatData other = (ChatData)obj;

            if(!(getGroupID() == other.getGroupID())) return false;
            if(chatType_ != other.chatType_) return false;
            if(!(getMessageListID() == other.getMessageListID())) return false;
            if(!(getUpdateTime() == other.getUpdateTime())) return false;
            if(!(getIsDelete() == other.getIsDelete())) return false;
            if(!(getTeamID() == other.getTeamID())) return false;
            if(!(getOtherUID() == other.getOtherUID())) return false;
            if(!getAvatarURL().equals(other.getAvatarURL())) return false;
            if(!getContent().equals(other.getContent())) return false;
            if(!getGroupName().equals(other.getGroupName())) return false;
            if(!getDataKey().equals(other.getDataKey())) return false;
            if(!(getIsTop() == other.getIsTop())) return false;
            if(!(getIsIgnore() == other.getIsIgnore())) return false;
            if(!(getUnreadCount() == other.getUnreadCount())) return false;
            if(!(getHolderUID() == other.getHolderUID())) return false;
            if(messageType_ != other.messageType_) return false;
            if(!(getMsgUID() == other.getMsgUID())) return false;
            if(!getMsgRemark().equals(other.getMsgRemark())) return false;
            if(!(getIsAt() == other.getIsAt())) return false;
            if(!(getIsRemove() == other.getIsRemove())) return false;
            if(!(getCircleID() == other.getCircleID())) return false;
            if(!getAdminUIDList().equals(other.getAdminUIDList())) return false;
            if(!getMemberAvatarList().equals(other.getMemberAvatarList())) return false;
            return true;
        }

        @Override
        public int hashCode(){
            if(memoizedHashCode != 0){
                return memoizedHashCode;
            }
            int hash = 41;
            hash = (19 * hash) + getDescriptorForType().hashCode();
            hash = (37 * hash) + GROUPID_FIELD_NUMBER;
            hash = (53 * hash) + getGroupID();
            hash = (37 * hash) + CHATTYPE_FIELD_NUMBER;
            hash = (53 * hash) + chatType_;
            hash = (37 * hash) + MESSAGELISTID_FIELD_NUMBER;
            hash = (53 * hash) + getMessageListID();
            hash = (37 * hash) + UPDATETIME_FIELD_NUMBER;
            hash = (53 * hash) + getUpdateTime();
            hash = (37 * hash) + ISDELETE_FIELD_NUMBER;
            hash = (53 * hash) + getIsDelete();
            hash = (37 * hash) + TEAMID_FIELD_NUMBER;
            hash = (53 * hash) + getTeamID();
            hash = (37 * hash) + OTHERUID_FIELD_NUMBER;
            hash = (53 * hash) + getOtherUID();
            hash = (37 * hash) + AVATARURL_FIELD_NUMBER;
            hash = (53 * hash) + getAvatarURL().hashCode();
            hash = (37 * hash) + CONTENT_FIELD_NUMBER;
            hash = (53 * hash) + getContent().hashCode();
            hash = (37 * hash) + GROUPNAME_FIELD_NUMBER;
            hash = (53 * hash) + getGroupName().hashCode();
            hash = (37 * hash) + DATAKEY_FIELD_NUMBER;
            hash = (53 * hash) + getDataKey().hashCode();
            hash = (37 * hash) + ISTOP_FIELD_NUMBER;
            hash = (53 * hash) + getIsTop();
            hash = (37 * hash) + ISIGNORE_FIELD_NUMBER;
            hash = (53 * hash) + getIsIgnore();
            hash = (37 * hash) + UNREADCOUNT_FIELD_NUMBER;
            hash = (53 * hash) + getUnreadCount();
            hash = (37 * hash) + HOLDERUID_FIELD_NUMBER;
            hash = (53 * hash) + getHolderUID();
            hash = (37 * hash) + MESSAGETYPE_FIELD_NUMBER;
            hash = (53 * hash) + messageType_;
            hash = (37 * hash) + MSGUID_FIELD_NUMBER;
            hash = (53 * hash) + getMsgUID();
            hash = (37 * hash) + MSGREMARK_FIELD_NUMBER;
            hash = (53 * hash) + getMsgRemark().hashCode();
            hash = (37 * hash) + ISAT_FIELD_NUMBER;
            hash = (53 * hash) + getIsAt();
            hash = (37 * hash) + ISREMOVE_FIELD_NUMBER;
            hash = (53 * hash) + getIsRemove();
            hash = (37 * hash) + CIRCLEID_FIELD_NUMBER;
            hash = (53 * hash) + getCircleID();
            if(getAdminUIDCount() > 0){
                hash = (37 * hash) + ADMINUID_FIELD_NUMBER;
                hash = (53 * hash) + getAdminUIDList().hashCode();
            }
            if(getMemberAvatarCount() > 0){
                hash = (37 * hash) + MEMBERAVATAR_FIELD_NUMBER;
                hash = (53 * hash) + getMemberAvatarList().hashCode();
            }
            hash = (29 * hash) + unknownFields.hashCode();
            memoizedHashCode = hash;
            return hash;
        }

        public static ChatData parseFrom(ByteString data)throws InvalidProtocolBufferException{
            return PARSER.parseFrom(data);
        }

        public static ChatData parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException{
            return PARSER.parseFrom(data,extensionRegistry);
        }

        public static ChatData parseFrom(byte[] data)throws InvalidProtocolBufferException{
            return PARSER.parseFrom(data);
        }

        public static ChatData parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException{
            return PARSER.parseFrom(data,extensionRegistry);
        }

        public static ChatData parseFrom(InputStream input)throws IOException{
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static ChatData parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)throws IOException{
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static ChatData parseDelimitedFrom(InputStream input)throws IOException{
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
        }

        public static ChatData parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static ChatData parseFrom(CodedInputStream input)throws IOException{
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static ChatData parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        @Override
        public Builder newBuilderForType(){return newBuilder();}
        public static Builder newBuilder(){return DEFAULT_INSTANCE.toBuilder();}

        public static Builder newBuilder(ChatData prototype){
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        @Override
        public Builder toBuilder(){
            return this == DEFAULT_INSTANCE
                    ?new Builder() : new Builder().mergeFrom(this);
        }

        @Override
        protected Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent){
            Builder builder = new Builder(parent);
            return builder;
        }

        /**
         * <pre>
         *会话中最大的一级数据，作为外部数据索引主键，使用DataKey作为主键索引
         * </pre>
         *
         * Protobuf type {@code com.ralnerix.office.health580.protobuf.ChatData}
         */
        public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements ChatDataOrBuilder{
            public static final Descriptors.Descriptor getDescriptor(){
                return ChatDataOuterClass.internal_static_com_ralnerix_office_health580_protobuf_ChatData_descriptor;
            }

            @Override
            protected FieldAccessorTable internalGetFieldAccessorTable() {
                return ChatDataOuterClass.internal_static_com_ralnerix_office_health580_protobuf_ChatData_fieldAccessorTable
                        .ensureFieldAccessorsInitialized(ChatData.class,Builder.class);
            }

            private Builder(){
                maybeForceBuilderInitialization();
            }

            private Builder(BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }
            private void maybeForceBuilderInitialization(){
                if(ChatData.alwaysUseFieldBuilders){
                }
            }

            @Override
            public Builder clear(){
                super.clear();
                groupID_ = 0;
                chatType_ = 0;
                messageListID_ = 0;
                updateTime_ = 0;
                isDelete_ = 0;
                teamID_ = 0;
                otherUID_ = 0;
                avatarURL_ = "";
                content_ = "";
                groupName_ = "";
                dataKey_ = "";
                isTop_ = 0;
                isIgnore_ = 0;
                unreadCount_ = 0;
                holderUID_ = 0;
                messageType_ = 0;
                msgUID_ = 0;
                msgRemark_ = "";
                isAt_ = 0;
                isRemove_ = 0;
                circleID_ = 0;
                adminUID_ = Collections.emptyList();
                bitField0_ = (bitField0_ & ~0x00200000);
                memberAvatar_ = LazyStringArrayList.EMPTY;
                bitField0_ = (bitField0_ & ~0x00400000);
                return this;
            }

            @Override
            public Descriptors.Descriptor getDescriptorForType(){
                return ChatDataOuterClass.internal_static_com_ralnerix_office_health580_protobuf_ChatData_descriptor;
            }

            @Override
            public ChatData getDefaultInstanceForType(){return ChatData.getDefaultInstance();}

            @Override
            public ChatData build(){
                ChatData result = buildPartial();
                if(!result.isInitialized()){
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            @Override
            public ChatData buildPartial(){
                ChatData result = new ChatData(this);
                int from_bitField0_ = bitField0_;
                int to_bitField0_ = 0;
                result.groupID_ = groupID_;
                result.chatType_ = chatType_;
                result.messageListID_ = messageListID_;
                result.updateTime_ = updateTime_;
                result.isDelete_ = isDelete_;
                result.teamID_ = teamID_;
                result.otherUID_ = otherUID_;
                result.avatarURL_ = avatarURL_;
                result.content_ = content_;
                result.groupName_ = groupName_;
                result.dataKey_ = dataKey_;
                result.isTop_ = isTop_;
                result.isIgnore_ = isIgnore_;
                result.unreadCount_ = unreadCount_;
                result.holderUID_ = holderUID_;
                result.messageType_ = messageType_;
                result.msgUID_ = msgUID_;
                result.msgRemark_ = msgRemark_;
                result.isAt_ = isAt_;
                result.isRemove_ = isRemove_;
                result.circleID_ = circleID_;
                if((bitField0_ & 0x00200000) == 0x00200000){
                    adminUID_ = Collections.unmodifiableList(adminUID_);
                    bitField0_ = (bitField0_ & ~0x00200000);
                }
                result.adminUID_ = adminUID_;
                if((bitField0_ & 0x00400000) == 0x00400000){
                    memberAvatar_ = memberAvatar_.getUnmodifiableView();
                    bitField0_ = (bitField0_ & ~0x00400000);
                }
                result.memberAvatar_ = memberAvatar_;
                result.bitField0_ = to_bitField0_;
                onBuilt();
                return result;
            }

            @Override
            public Builder clone(){
                return super.clone();
            }

            @Override
            public Builder setField(Descriptors.FieldDescriptor field,Object value){
                return super.setField(field,value);
            }

            @Override
            public Builder clearField(Descriptors.FieldDescriptor field){
                return super.clearField(field);
            }

            @Override
            public Builder clearOneof(Descriptors.OneofDescriptor oneof){
                return super.clearOneof(oneof);
            }

            @Override
            public Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value){
                return super.setRepeatedField(field, index, value);
            }

            @Override
            public Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value){
                return super.addRepeatedField(field, value);
            }

            @Override
            public Builder mergeFrom(Message other){
                if(other instanceof ChatData){
                    return mergeFrom((ChatData)other);
                }else{
                    super.mergeFrom(other);
                    return this;
                }
            }

            public Builder mergeFrom(ChatData other){
                if(other == ChatData.getDefaultInstance()) return this;
                if(other.getGroupID() != 0){
                    setGroupID(other.getGroupID());
                }
                if(other.chatType_ != 0){
                    setChatTypeValue(other.getChatTypeValue());
                }
                if(other.getMessageListID() != 0){
                    setMessageListID(other.getMessageListID());
                }
                if(other.getUpdateTime() != 0){
                    setUpdateTime(other.getUpdateTime());
                }
                if(other.getIsDelete() != 0){
                    setIsDelete(other.getIsDelete());
                }
                if(other.getTeamID() != 0){
                    setTeamID(other.getTeamID());
                }
                if(other.getOtherUID() != 0){
                    setOtherUID(other.getOtherUID());
                }
                if(!other.getAvatarURL().isEmpty()){
                    avatarURL_ = other.avatarURL_;
                    onChanged();
                }
                if(!other.getContent().isEmpty()){
                    content_ = other.content_;
                    onChanged();
                }
                if(!other.getGroupName().isEmpty()){
                    groupName_ = other.groupName_;
                    onChanged();
                }
                if(!other.getDataKey().isEmpty()){
                    dataKey_ = other.dataKey_;
                    onChanged();
                }
                if(other.getIsTop() != 0){
                    setIsTop(other.getIsTop());
                }
                if(other.getIsIgnore() != 0){
                    setIsIgnore(other.getIsIgnore());
                }
                if(other.getUnreadCount() != 0){
                    setUnreadCount(other.getUnreadCount());
                }
                if(other.getHolderUID() != 0){
                    setHolderUID(other.getHolderUID());
                }
                if(other.messageType_ != 0){
                    setMessageTypeValue(other.getMessageTypeValue());
                }
                if(other.getMsgUID() != 0){
                    setMsgUID(other.getMsgUID());
                }
                if(!other.getMsgRemark().isEmpty()){
                    msgRemark_ = other.msgRemark_;
                    onChanged();
                }
                if(other.getIsAt() != 0){
                    setIsAt(other.getIsAt());
                }
                if(other.getIsRemove() != 0){
                    setIsRemove(other.getIsRemove());
                }
                if(other.getCircleID() != 0){
                    setCircleID(other.getCircleID());
                }
                if(!other.adminUID_.isEmpty()){
                    if(adminUID_.isEmpty()){
                        adminUID_ = other.adminUID_;
                        bitField0_ = (bitField0_ & ~0x00200000);
                    }else{
                        ensureAdminUIDIsMutable();
                        adminUID_.addAll(other.adminUID_);
                    }
                    onChanged();
                }
                if(!other.memberAvatar_.isEmpty()){
                    if(memberAvatar_.isEmpty()){
                        memberAvatar_ = other.memberAvatar_;
                        bitField0_ = (bitField0_ & ~0x00400000);
                    }else{
                        ensureMemberAvatarIsMutable();
                        memberAvatar_.addAll(other.memberAvatar_);
                    }
                    onChanged();
                }
                onChanged();
                return this;
            }

            @Override
            public final boolean isInitialized(){
                return true;
            }

            @Override
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)throws IOException{
                ChatData parsedMessage = null;
                try {
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (ChatData)e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if(parsedMessage != null)
                        mergeFrom(parsedMessage);
                }
                return this;
            }

            private int bitField0_;

            private int groupID_;
            /**
             * <pre>
             *分组标识,
             * 圈子群和点对点为群ID为0的值
             * </pre>
             *
             * <code>int32 groupID = 1;</code>
             * @return The groupID.
             */
            @Override
            public int getGroupID() {
                return groupID_;
            }
            /**
             * <pre>
             *分组标识,
             * 圈子群和点对点为群ID为0的值
             * </pre>
             *
             * <code>int32 groupID = 1;</code>
             * @param value The groupID to set.
             * @return This builder for chaining.
             */
            public Builder setGroupID(int value) {

                groupID_ = value;
                onChanged();
                return this;
            }
            /**
             * <pre>
             *分组标识,
             * 圈子群和点对点为群ID为0的值
             * </pre>
             *
             * <code>int32 groupID = 1;</code>
             * @return This builder for chaining.
             */
            public Builder clearGroupID() {

                groupID_ = 0;
                onChanged();
                return this;
            }

            private int chatType_ = 0;
            /**
             * <code>.com.ralnerix.office.health580.protobuf.ChatType chatType = 2;</code>
             * @return The enum numeric value on the wire for chatType.
             */
            @Override public int getChatTypeValue() {
                return chatType_;
            }
            /**
             * <code>.com.ralnerix.office.health580.protobuf.ChatType chatType = 2;</code>
             * @param value The enum numeric value on the wire for chatType to set.
             * @return This builder for chaining.
             */
            public Builder setChatTypeValue(int value) {

                chatType_ = value;
                onChanged();
                return this;
            }
            /**
             * <code>.com.ralnerix.office.health580.protobuf.ChatType chatType = 2;</code>
             * @return The chatType.
             */
            @Override
            public EnumChat.ChatType getChatType() {
                @SuppressWarnings("deprecation")
                EnumChat.ChatType result = EnumChat.ChatType.valueOf(chatType_);
                return result == null ? EnumChat.ChatType.UNRECOGNIZED : result;
            }
            /**
             * <code>.com.ralnerix.office.health580.protobuf.ChatType chatType = 2;</code>
             * @param value The chatType to set.
             * @return This builder for chaining.
             */
            public Builder setChatType(EnumChat.ChatType value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                chatType_ = value.getNumber();
                onChanged();
                return this;
            }
            /**
             * <code>.com.ralnerix.office.health580.protobuf.ChatType chatType = 2;</code>
             * @return This builder for chaining.
             */
            public Builder clearChatType() {

                chatType_ = 0;
                onChanged();
                return this;
            }

            private int messageListID_;
            /**
             * <pre>
             *记录虚拟消息队列ID
             * </pre>
             *
             * <code>int32 messageListID = 3;</code>
             * @return The messageListID.
             */
            @Override
            public int getMessageListID() {
                return messageListID_;
            }
            /**
             * <pre>
             *记录虚拟消息队列ID
             * </pre>
             *
             * <code>int32 messageListID = 3;</code>
             * @param value The messageListID to set.
             * @return This builder for chaining.
             */
            public Builder setMessageListID(int value) {

                messageListID_ = value;
                onChanged();
                return this;
            }
            /**
             * <pre>
             *记录虚拟消息队列ID
             * </pre>
             *
             * <code>int32 messageListID = 3;</code>
             * @return This builder for chaining.
             */
            public Builder clearMessageListID() {

                messageListID_ = 0;
                onChanged();
                return this;
            }

            private int updateTime_;
            /**
             * <code>int32 updateTime = 4;</code>
             * @return The updateTime.
             */
            @Override
            public int getUpdateTime() {
                return updateTime_;
            }
            /**
             * <code>int32 updateTime = 4;</code>
             * @param value The updateTime to set.
             * @return This builder for chaining.
             */
            public Builder setUpdateTime(int value) {

                updateTime_ = value;
                onChanged();
                return this;
            }
            /**
             * <code>int32 updateTime = 4;</code>
             * @return This builder for chaining.
             */
            public Builder clearUpdateTime() {

                updateTime_ = 0;
                onChanged();
                return this;
            }

            private int isDelete_;
            /**
             * <pre>
             *本地检测到对方删除，对方OUID也不在群里返回值
             * </pre>
             *
             * <code>int32 isDelete = 5;</code>
             * @return The isDelete.
             */
            @Override
            public int getIsDelete() {
                return isDelete_;
            }
            /**
             * <pre>
             *本地检测到对方删除，对方OUID也不在群里返回值
             * </pre>
             *
             * <code>int32 isDelete = 5;</code>
             * @param value The isDelete to set.
             * @return This builder for chaining.
             */
            public Builder setIsDelete(int value) {

                isDelete_ = value;
                onChanged();
                return this;
            }
            /**
             * <pre>
             *本地检测到对方删除，对方OUID也不在群里返回值
             * </pre>
             *
             * <code>int32 isDelete = 5;</code>
             * @return This builder for chaining.
             */
            public Builder clearIsDelete() {

                isDelete_ = 0;
                onChanged();
                return this;
            }

            private int teamID_;
            /**
             * <code>int32 teamID = 6;</code>
             * @return The teamID.
             */
            @Override
            public int getTeamID() {
                return teamID_;
            }
            /**
             * <code>int32 teamID = 6;</code>
             * @param value The teamID to set.
             * @return This builder for chaining.
             */
            public Builder setTeamID(int value) {

                teamID_ = value;
                onChanged();
                return this;
            }
            /**
             * <code>int32 teamID = 6;</code>
             * @return This builder for chaining.
             */
            public Builder clearTeamID() {

                teamID_ = 0;
                onChanged();
                return this;
            }

            private int otherUID_;
            /**
             * <pre>
             *非自己的UID
             * </pre>
             *
             * <code>int32 otherUID = 7;</code>
             * @return The otherUID.
             */
            @Override
            public int getOtherUID() {
                return otherUID_;
            }
            /**
             * <pre>
             *非自己的UID
             * </pre>
             *
             * <code>int32 otherUID = 7;</code>
             * @param value The otherUID to set.
             * @return This builder for chaining.
             */
            public Builder setOtherUID(int value) {

                otherUID_ = value;
                onChanged();
                return this;
            }
            /**
             * <pre>
             *非自己的UID
             * </pre>
             *
             * <code>int32 otherUID = 7;</code>
             * @return This builder for chaining.
             */
            public Builder clearOtherUID() {

                otherUID_ = 0;
                onChanged();
                return this;
            }

            private Object avatarURL_ = "";
            /**
             * <pre>
             *点对点群头像为头像，圈子群和组织群头像为文件路径，前端收到信息后同时显示
             * </pre>
             *
             * <code>string avatarURL = 8;</code>
             * @return The avatarURL.
             */
            @Override
            public String getAvatarURL() {
                Object ref = avatarURL_;
                if(!(ref instanceof String)){
                    ByteString bs = (ByteString)ref;
                    String s = bs.toStringUtf8();
                    avatarURL_ = s;
                    return s;
                }else {
                    return (String)ref;
                }
            }
            /**
             * <pre>
             *点对点群头像为头像，圈子群和组织群头像为文件路径，前端收到信息后同时显示
             * </pre>
             *
             * <code>string avatarURL = 8;</code>
             * @return The bytes for avatarURL.
             */
            @Override
            public ByteString getAvatarURLBytes() {
                Object ref = avatarURL_;
                if(ref instanceof String){
                    ByteString b = ByteString.copyFromUtf8((String)ref);
                    avatarURL_ = b;
                    return b;
                }else {
                    return (ByteString)ref;
                }
            }
            /**
             * <pre>
             *点对点群头像为头像，圈子群和组织群头像为文件路径，前端收到信息后同时显示
             * </pre>
             *
             * <code>string avatarURL = 8;</code>
             * @param value The avatarURL to set.
             * @return This builder for chaining.
             */
            public Builder setAvatarURL(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                avatarURL_ = value;
                onChanged();
                return this;
            }
            /**
             * <pre>
             *点对点群头像为头像，圈子群和组织群头像为文件路径，前端收到信息后同时显示
             * </pre>
             *
             * <code>string avatarURL = 8;</code>
             * @return This builder for chaining.
             */
            public Builder clearAvatarURL() {

                avatarURL_ = getDefaultInstance().getAvatarURL();
                onChanged();
                return this;
            }
            /**
             * <pre>
             *点对点群头像为头像，圈子群和组织群头像为文件路径，前端收到信息后同时显示
             * </pre>
             *
             * <code>string avatarURL = 8;</code>
             * @param value The bytes for avatarURL to set.
             * @return This builder for chaining.
             */
            public Builder setAvatarURLBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);

                avatarURL_ = value;
                onChanged();
                return this;
            }

            private Object content_ = "";
            /**
             * <pre>
             *缓存数据，每次收到消息更新到这里
             * </pre>
             *
             * <code>string content = 9;</code>
             * @return The content.
             */
            @Override
            public String getContent() {
                Object ref = content_;
                if(!(ref instanceof String)){
                    ByteString bs = (ByteString)ref;
                    String s = bs.toStringUtf8();
                    content_ = s;
                    return s;
                }else{
                    return (String)ref;
                }
            }
            /**
             * <pre>
             *缓存数据，每次收到消息更新到这里
             * </pre>
             *
             * <code>string content = 9;</code>
             * @return The bytes for content.
             */
            @Override
            public ByteString getContentBytes() {
                Object ref = content_;
                if(ref instanceof String){
                    ByteString b = ByteString.copyFromUtf8((String)ref);
                    content_ = b;
                    return b;
                }else{
                    return (ByteString)ref;
                }
            }
            /**
             * <pre>
             *缓存数据，每次收到消息更新到这里
             * </pre>
             *
             * <code>string content = 9;</code>
             * @param value The content to set.
             * @return This builder for chaining.
             */
            public Builder setContent(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                content_ = value;
                onChanged();
                return this;
            }
            /**
             * <pre>
             *缓存数据，每次收到消息更新到这里
             * </pre>
             *
             * <code>string content = 9;</code>
             * @return This builder for chaining.
             */
            public Builder clearContent() {

                content_ = getDefaultInstance().getContent();
                onChanged();
                return this;
            }
            /**
             * <pre>
             *缓存数据，每次收到消息更新到这里
             * </pre>
             *
             * <code>string content = 9;</code>
             * @param value The bytes for content to set.
             * @return This builder for chaining.
             */
            public Builder setContentBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);

                content_ = value;
                onChanged();
                return this;
            }

            private Object groupName_ = "";
            /**
             * <code>string groupName = 10;</code>
             * @return The groupName.
             */
            @Override
            public String getGroupName() {
                Object ref = groupName_;
                if(!(ref instanceof String)){
                    ByteString bs = (ByteString)ref;
                    String s = bs.toStringUtf8();
                    groupName_ = s;
                    return s;
                }else{
                    return (String)ref;
                }
            }
            /**
             * <code>string groupName = 10;</code>
             * @return The bytes for groupName.
             */
            @Override
            public ByteString getGroupNameBytes() {
                Object ref = groupName_;
                if(ref instanceof String){
                    ByteString b = ByteString.copyFromUtf8((String)ref);
                    groupName_ = b;
                    return b;
                }else{
                    return (ByteString)ref;
                }
            }
            /**
             * <code>string groupName = 10;</code>
             * @param value The groupName to set.
             * @return This builder for chaining.
             */
            public Builder setGroupName(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                groupName_ = value;
                onChanged();
                return this;
            }
            /**
             * <code>string groupName = 10;</code>
             * @return This builder for chaining.
             */
            public Builder clearGroupName() {

                groupName_ = getDefaultInstance().getGroupName();
                onChanged();
                return this;
            }
            /**
             * <code>string groupName = 10;</code>
             * @param value The bytes for groupName to set.
             * @return This builder for chaining.
             */
            public Builder setGroupNameBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);

                groupName_ = value;
                onChanged();
                return this;
            }

            private Object dataKey_ = "";
            /**
             * <pre>
             *最后一级数据存储key，有分组Key+对方UserID+对方Group+消息列表ID
             * </pre>
             *
             * <code>string dataKey = 11;</code>
             * @return The dataKey.
             */
            @Override
            public String getDataKey() {
                Object ref = dataKey_;
                if(!(ref instanceof String)){
                    ByteString bs = (ByteString)ref;
                    String s = bs.toStringUtf8();
                    dataKey_ = s;
                    return s;
                }else {
                    return (String)ref;
                }
            }
            /**
             * <pre>
             *最后一级数据存储key，有分组Key+对方UserID+对方Group+消息列表ID
             * </pre>
             *
             * <code>string dataKey = 11;</code>
             * @return The bytes for dataKey.
             */
            @Override
            public ByteString getDataKeyBytes() {
                Object ref = dataKey_;
                if(ref instanceof String){
                    ByteString b = ByteString.copyFromUtf8((String)ref);
                    dataKey_ = b;
                    return b;
                }else{
                    return (ByteString)ref;
                }
            }
            /**
             * <pre>
             *最后一级数据存储key，有分组Key+对方UserID+对方Group+消息列表ID
             * </pre>
             *
             * <code>string dataKey = 11;</code>
             * @param value The dataKey to set.
             * @return This builder for chaining.
             */
            public Builder setDataKey(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                dataKey_ = value;
                onChanged();
                return this;
            }
            /**
             * <pre>
             *最后一级数据存储key，有分组Key+对方UserID+对方Group+消息列表ID
             * </pre>
             *
             * <code>string dataKey = 11;</code>
             * @return This builder for chaining.
             */
            public Builder clearDataKey() {

                dataKey_ = getDefaultInstance().getDataKey();
                onChanged();
                return this;
            }
            /**
             * <pre>
             *最后一级数据存储key，有分组Key+对方UserID+对方Group+消息列表ID
             * </pre>
             *
             * <code>string dataKey = 11;</code>
             * @param value The bytes for dataKey to set.
             * @return This builder for chaining.
             */
            public Builder setDataKeyBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);

                dataKey_ = value;
                onChanged();
                return this;
            }

            private int isTop_;
            /**
             * <pre>
             *前端操作置顶会话显示，数据上为0是未置顶
             * </pre>
             *
             * <code>int32 isTop = 12;</code>
             * @return The isTop.
             */
            @Override
            public int getIsTop() {
                return isTop_;
            }
            /**
             * <pre>
             *前端操作置顶会话显示，数据上为0是未置顶
             * </pre>
             *
             * <code>int32 isTop = 12;</code>
             * @param value The isTop to set.
             * @return This builder for chaining.
             */
            public Builder setIsTop(int value) {

                isTop_ = value;
                onChanged();
                return this;
            }
            /**
             * <pre>
             *前端操作置顶会话显示，数据上为0是未置顶
             * </pre>
             *
             * <code>int32 isTop = 12;</code>
             * @return This builder for chaining.
             */
            public Builder clearIsTop() {

                isTop_ = 0;
                onChanged();
                return this;
            }

            private int isIgnore_;
            /**
             * <pre>
             *前端操作忽略会话消息不显示，数据上为0是未置忽略
             * </pre>
             *
             * <code>int32 isIgnore = 13;</code>
             * @return The isIgnore.
             */
            @Override
            public int getIsIgnore() {
                return isIgnore_;
            }
            /**
             * <pre>
             *前端操作忽略会话消息不显示，数据上为0是未置忽略
             * </pre>
             *
             * <code>int32 isIgnore = 13;</code>
             * @param value The isIgnore to set.
             * @return This builder for chaining.
             */
            public Builder setIsIgnore(int value) {

                isIgnore_ = value;
                onChanged();
                return this;
            }
            /**
             * <pre>
             *前端操作忽略会话消息不显示，数据上为0是未置忽略
             * </pre>
             *
             * <code>int32 isIgnore = 13;</code>
             * @return This builder for chaining.
             */
            public Builder clearIsIgnore() {

                isIgnore_ = 0;
                onChanged();
                return this;
            }

            private int unreadCount_;
            /**
             * <pre>
             *前端操作其他字段为已读，或完成读后，同步修改这个字段为0
             * </pre>
             *
             * <code>int32 unreadCount = 14;</code>
             * @return The unreadCount.
             */
            @Override
            public int getUnreadCount() {
                return unreadCount_;
            }
            /**
             * <pre>
             *前端操作其他字段为已读，或完成读后，同步修改这个字段为0
             * </pre>
             *
             * <code>int32 unreadCount = 14;</code>
             * @param value The unreadCount to set.
             * @return This builder for chaining.
             */
            public Builder setUnreadCount(int value) {

                unreadCount_ = value;
                onChanged();
                return this;
            }
            /**
             * <pre>
             *前端操作其他字段为已读，或完成读后，同步修改这个字段为0
             * </pre>
             *
             * <code>int32 unreadCount = 14;</code>
             * @return This builder for chaining.
             */
            public Builder clearUnreadCount() {

                unreadCount_ = 0;
                onChanged();
                return this;
            }

            private int holderUID_;
            /**
             * <pre>
             *点对点和圈子群为自己的UID，圈子群为群拥有者
             * </pre>
             *
             * <code>int32 holderUID = 15;</code>
             * @return The holderUID.
             */
            @Override
            public int getHolderUID() {
                return holderUID_;
            }
            /**
             * <pre>
             *点对点和圈子群为自己的UID，圈子群为群拥有者
             * </pre>
             *
             * <code>int32 holderUID = 15;</code>
             * @param value The holderUID to set.
             * @return This builder for chaining.
             */
            public Builder setHolderUID(int value) {

                holderUID_ = value;
                onChanged();
                return this;
            }
            /**
             * <pre>
             *点对点和圈子群为自己的UID，圈子群为群拥有者
             * </pre>
             *
             * <code>int32 holderUID = 15;</code>
             * @return This builder for chaining.
             */
            public Builder clearHolderUID() {

                holderUID_ = 0;
                onChanged();
                return this;
            }

            private int messageType_ = 0;
            /**
             * <pre>
             *记录整组对应的MessageType
             * </pre>
             *
             * <code>.com.ralnerix.office.health580.protobuf.MessageType messageType = 16;</code>
             * @return The enum numeric value on the wire for messageType.
             */
            @Override
            public int getMessageTypeValue() {
                return messageType_;
            }
            /**
             * <pre>
             *记录整组对应的MessageType
             * </pre>
             *
             * <code>.com.ralnerix.office.health580.protobuf.MessageType messageType = 16;</code>
             * @param value The enum numeric value on the wire for messageType to set.
             * @return This builder for chaining.
             */
            public Builder setMessageTypeValue(int value) {

                messageType_ = value;
                onChanged();
                return this;
            }
            /**
             * <pre>
             *记录整组对应的MessageType
             * </pre>
             *
             * <code>.com.ralnerix.office.health580.protobuf.MessageType messageType = 16;</code>
             * @return The messageType.
             */
            @Override
            public EnumChat.MessageType getMessageType() {
                @SuppressWarnings("deprecation")
                EnumChat.MessageType result = EnumChat.MessageType.valueOf(messageType_);
                return result == null ? EnumChat.MessageType.UNRECOGNIZED : result;
            }
            /**
             * <pre>
             *记录整组对应的MessageType
             * </pre>
             *
             * <code>.com.ralnerix.office.health580.protobuf.MessageType messageType = 16;</code>
             * @param value The messageType to set.
             * @return This builder for chaining.
             */
            public Builder setMessageType(EnumChat.MessageType value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                messageType_ = value.getNumber();
                onChanged();
                return this;
            }
            /**
             * <pre>
             *记录整组对应的MessageType
             * </pre>
             *
             * <code>.com.ralnerix.office.health580.protobuf.MessageType messageType = 16;</code>
             * @return This builder for chaining.
             */
            public Builder clearMessageType() {

                messageType_ = 0;
                onChanged();
                return this;
            }

            private int msgUID_;
            /**
             * <pre>
             *消息所属人的UID，方便检索点对点会话
             * </pre>
             *
             * <code>int32 msgUID = 17;</code>
             * @return The msgUID.
             */
            @Override
            public int getMsgUID() {
                return msgUID_;
            }
            /**
             * <pre>
             *消息所属人的UID，方便检索点对点会话
             * </pre>
             *
             * <code>int32 msgUID = 17;</code>
             * @param value The msgUID to set.
             * @return This builder for chaining.
             */
            public Builder setMsgUID(int value) {

                msgUID_ = value;
                onChanged();
                return this;
            }
            /**
             * <pre>
             *消息所属人的UID，方便检索点对点会话
             * </pre>
             *
             * <code>int32 msgUID = 17;</code>
             * @return This builder for chaining.
             */
            public Builder clearMsgUID() {

                msgUID_ = 0;
                onChanged();
                return this;
            }

            private Object msgRemark_ = "";
            /**
             * <pre>
             *附属信息，针对那条信息发来的消息
             * </pre>
             *
             * <code>string msgRemark = 18;</code>
             * @return The msgRemark.
             */
            @Override
            public String getMsgRemark() {
                Object ref = msgRemark_;
                if(!(ref instanceof String)){
                    ByteString bs = (ByteString)ref;
                    String s = bs.toStringUtf8();
                    msgRemark_ = s;
                    return s;
                }else {
                    return (String)ref;
                }
            }
            /**
             * <pre>
             *附属信息，针对那条信息发来的消息
             * </pre>
             *
             * <code>string msgRemark = 18;</code>
             * @return The bytes for msgRemark.
             */
            @Override
            public ByteString getMsgRemarkBytes() {
                Object ref = msgRemark_;
                if(ref instanceof String){
                    ByteString b = ByteString.copyFromUtf8((String)ref);
                    msgRemark_ = b;
                    return b;
                }else{
                    return (ByteString)ref;
                }
            }
            /**
             * <pre>
             *附属信息，针对那条信息发来的消息
             * </pre>
             *
             * <code>string msgRemark = 18;</code>
             * @param value The msgRemark to set.
             * @return This builder for chaining.
             */
            public Builder setMsgRemark(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                msgRemark_ = value;
                onChanged();
                return this;
            }
            /**
             * <pre>
             *附属信息，针对那条信息发来的消息
             * </pre>
             *
             * <code>string msgRemark = 18;</code>
             * @return This builder for chaining.
             */
            public Builder clearMsgRemark() {

                msgRemark_ = getDefaultInstance().getMsgRemark();
                onChanged();
                return this;
            }
            /**
             * <pre>
             *附属信息，针对那条信息发来的消息
             * </pre>
             *
             * <code>string msgRemark = 18;</code>
             * @param value The bytes for msgRemark to set.
             * @return This builder for chaining.
             */
            public Builder setMsgRemarkBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);

                msgRemark_ = value;
                onChanged();
                return this;
            }

            private int isAt_;
            /**
             * <pre>
             *前端操作@会话显示，数据上为0是未@，有两个0周期
             * </pre>
             *
             * <code>int32 isAt = 19;</code>
             * @return The isAt.
             */
            @Override
            public int getIsAt() {
                return isAt_;
            }
            /**
             * <pre>
             *前端操作@会话显示，数据上为0是未@，有两个0周期
             * </pre>
             *
             * <code>int32 isAt = 19;</code>
             * @param value The isAt to set.
             * @return This builder for chaining.
             */
            public Builder setIsAt(int value) {

                isAt_ = value;
                onChanged();
                return this;
            }
            /**
             * <pre>
             *前端操作@会话显示，数据上为0是未@，有两个0周期
             * </pre>
             *
             * <code>int32 isAt = 19;</code>
             * @return This builder for chaining.
             */
            public Builder clearIsAt() {

                isAt_ = 0;
                onChanged();
                return this;
            }

            private int isRemove_;
            /**
             * <pre>
             *前端操作移除会话猴，会通知后端这里变为0，作先后新来会话排序
             * </pre>
             *
             * <code>int32 isRemove = 20;</code>
             * @return The isRemove.
             */
            @Override
            public int getIsRemove() {
                return isRemove_;
            }
            /**
             * <pre>
             *前端操作移除会话猴，会通知后端这里变为0，作先后新来会话排序
             * </pre>
             *
             * <code>int32 isRemove = 20;</code>
             * @param value The isRemove to set.
             * @return This builder for chaining.
             */
            public Builder setIsRemove(int value) {

                isRemove_ = value;
                onChanged();
                return this;
            }
            /**
             * <pre>
             *前端操作移除会话猴，会通知后端这里变为0，作先后新来会话排序
             * </pre>
             *
             * <code>int32 isRemove = 20;</code>
             * @return This builder for chaining.
             */
            public Builder clearIsRemove() {

                isRemove_ = 0;
                onChanged();
                return this;
            }

            private int circleID_;
            /**
             * <pre>
             *圈子群和组织群没有teamID时这里会返回一个CircleID
             * </pre>
             *
             * <code>int32 circleID = 21;</code>
             * @return The circleID.
             */
            @Override
            public int getCircleID() {
                return circleID_;
            }
            /**
             * <pre>
             *圈子群和组织群没有teamID时这里会返回一个CircleID
             * </pre>
             *
             * <code>int32 circleID = 21;</code>
             * @param value The circleID to set.
             * @return This builder for chaining.
             */
            public Builder setCircleID(int value) {

                circleID_ = value;
                onChanged();
                return this;
            }
            /**
             * <pre>
             *圈子群和组织群没有teamID时这里会返回一个CircleID
             * </pre>
             *
             * <code>int32 circleID = 21;</code>
             * @return This builder for chaining.
             */
            public Builder clearCircleID() {

                circleID_ = 0;
                onChanged();
                return this;
            }

            private List<Integer> adminUID_ = Collections.emptyList();
            private void ensureAdminUIDIsMutable(){
                if((bitField0_ & 0x00200000) != 0x00200000){
                    adminUID_ = new ArrayList<Integer>(adminUID_);
                    bitField0_ |= 0x00200000;
                }
            }
            /**
             * <pre>
             *圈子群管理员UID列表
             * </pre>
             *
             * <code>repeated int32 adminUID = 22;</code>
             * @return A list containing the adminUID.
             */
            @Override
            public List<Integer> getAdminUIDList() {
                return Collections.unmodifiableList(adminUID_);
            }

            /**
             * <pre>
             *圈子群管理员UID列表
             * </pre>
             *
             * <code>repeated int32 adminUID = 22;</code>
             * @return The count of adminUID.
             */
            @Override
            public int getAdminUIDCount() {
                return adminUID_.size();
            }

            /**
             * <pre>
             *圈子群管理员UID列表
             * </pre>
             *
             * <code>repeated int32 adminUID = 22;</code>
             * @param index The index of the element to return.
             * @return The adminUID at the given index.
             */
            @Override
            public int getAdminUID(int index) {
                return adminUID_.get(index);
            }

            /**
             * <pre>
             *圈子群管理员UID列表
             * </pre>
             *
             * <code>repeated int32 adminUID = 22;</code>
             * @param index The index to set the value at.
             * @param value The adminUID to set.
             * @return This builder for chaining.
             */
            public Builder setAdminUID(int index, int value) {
                ensureAdminUIDIsMutable();
                adminUID_.set(index, value);
                onChanged();
                return this;
            }

            /**
             * <pre>
             *圈子群管理员UID列表
             * </pre>
             *
             * <code>repeated int32 adminUID = 22;</code>
             * @param value The adminUID to add.
             * @return This builder for chaining.
             */
            public Builder addAdminUID(int value) {
                ensureAdminUIDIsMutable();
                adminUID_.add(value);
                onChanged();
                return this;
            }

            /**
             * <pre>
             *圈子群管理员UID列表
             * </pre>
             *
             * <code>repeated int32 adminUID = 22;</code>
             * @param values The adminUID to add.
             * @return This builder for chaining.
             */
            public Builder addAllAdminUID(Iterable<? extends Integer> values) {
                ensureAdminUIDIsMutable();
                AbstractMessageLite.Builder.addAll(values, adminUID_);
                onChanged();
                return this;
            }

            /**
             * <pre>
             *圈子群管理员UID列表
             * </pre>
             *
             * <code>repeated int32 adminUID = 22;</code>
             * @return This builder for chaining.
             */
            public Builder clearAdminUID() {
                adminUID_ = Collections.emptyList();
                bitField0_ = (bitField0_ & ~0x00200000);
                onChanged();
                return this;
            }

            private LazyStringList memberAvatar_ = LazyStringArrayList.EMPTY;
            private void ensureMemberAvatarIsMutable(){
                if((bitField0_ & 0x00400000) != 0x00400000){
                    memberAvatar_ = new LazyStringArrayList(memberAvatar_);
                    bitField0_ |= 0x00400000;
                }
            }
            /**
             * <pre>
             *创建群的成员头像列表
             * </pre>
             *
             * <code>repeated string memberAvatar = 23;</code>
             * @return A list containing the memberAvatar.
             */
            @Override
            public ProtocolStringList getMemberAvatarList() {
                return memberAvatar_.getUnmodifiableView();
            }

            /**
             * <pre>
             *创建群的成员头像列表
             * </pre>
             *
             * <code>repeated string memberAvatar = 23;</code>
             * @return The count of memberAvatar.
             */
            @Override
            public int getMemberAvatarCount() {
                return memberAvatar_.size();
            }

            /**
             * <pre>
             *创建群的成员头像列表
             * </pre>
             *
             * <code>repeated string memberAvatar = 23;</code>
             * @param index The index of the element to return.
             * @return The memberAvatar at the given index.
             */
            @Override
            public String getMemberAvatar(int index) {
                return memberAvatar_.get(index);
            }

            /**
             * <pre>
             *创建群的成员头像列表
             * </pre>
             *
             * <code>repeated string memberAvatar = 23;</code>
             * @param index The index of the value to return.
             * @return The bytes of the memberAvatar at the given index.
             */
            @Override
            public ByteString getMemberAvatarBytes(int index) {
                return memberAvatar_.getByteString(index);
            }

            /**
             * <pre>
             *创建群的成员头像列表
             * </pre>
             *
             * <code>repeated string memberAvatar = 23;</code>
             * @param index The index to set the value at.
             * @param value The memberAvatar to set.
             * @return This builder for chaining.
             */
            public Builder setMemberAvatar(int index, String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureMemberAvatarIsMutable();
                memberAvatar_.set(index, value);
                onChanged();
                return this;
            }

            /**
             * <pre>
             *创建群的成员头像列表
             * </pre>
             *
             * <code>repeated string memberAvatar = 23;</code>
             * @param value The memberAvatar to add.
             * @return This builder for chaining.
             */
            public Builder addMemberAvatar(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureMemberAvatarIsMutable();
                memberAvatar_.add(value);
                onChanged();
                return this;
            }

            /**
             * <pre>
             *创建群的成员头像列表
             * </pre>
             *
             * <code>repeated string memberAvatar = 23;</code>
             * @param values The memberAvatar to add.
             * @return This builder for chaining.
             */
            public Builder addAllMemberAvatar(Iterable<String> values) {
                ensureMemberAvatarIsMutable();
                AbstractMessageLite.Builder.addAll(values, memberAvatar_);
                onChanged();
                return this;
            }

            /**
             * <pre>
             *创建群的成员头像列表
             * </pre>
             *
             * <code>repeated string memberAvatar = 23;</code>
             * @return This builder for chaining.
             */
            public Builder clearMemberAvatar() {
                memberAvatar_ = LazyStringArrayList.EMPTY;
                bitField0_ = (bitField0_ & ~0x00400000);
                onChanged();
                return this;
            }

            /**
             * <pre>
             *创建群的成员头像列表
             * </pre>
             *
             * <code>repeated string memberAvatar = 23;</code>
             * @param value The bytes of the memberAvatar to add.
             * @return This builder for chaining.
             */
            public Builder addMemberAvatarBytes(ByteString value) {
                if (value == null) {
                  throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);
                ensureMemberAvatarIsMutable();
                memberAvatar_.add(value);
                onChanged();
                return this;
            }
            @Override
            public final Builder setUnknownFields(final UnknownFieldSet unknownFields){
                return this;
            }

            @Override
            public final Builder mergeUnknownFields(final UnknownFieldSet unknownFields){
                return this;
            }
        }

        private static final ChatData DEFAULT_INSTANCE;
        static {
            DEFAULT_INSTANCE = new ChatData();
        }

        public static ChatData getDefaultInstance(){return DEFAULT_INSTANCE;}

        private static final Parser<ChatData> PARSER = new AbstractParser<ChatData>() {
            @Override
            public ChatData parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException{
                return new ChatData(input, extensionRegistry);
            }
        };
        public static Parser<ChatData> parser(){return PARSER;}

        @Override
        public Parser<ChatData> getParserForType(){return PARSER;}

        @Override
        public ChatData getDefaultInstanceForType(){return DEFAULT_INSTANCE;}
    }

    private static final Descriptors.Descriptor internal_static_com_ralnerix_office_health580_protobuf_ChatData_descriptor;
    private static final GeneratedMessageV3.FieldAccessorTable internal_static_com_ralnerix_office_health580_protobuf_ChatData_fieldAccessorTable;

    public static Descriptors.FileDescriptor getDescriptor(){return descriptor;}
    private static  Descriptors.FileDescriptor descriptor;
    static {
        String[] descriptorData = {"\n\u000eChatData.proto\u0012&com.ralnerix.office.health580" +
                ".protobuf\u001a\u000eEnumChat.proto\"\u0096\u0004\n\bChatData\u0012\u000f\n\u0007groupID\u0018" +
                "\u0001 \u0001(\u0005\u0012B\n\bchatType\u0018\u0002 \u0001(\u000e20.com.ralnerix.office.hea" +
                "lth580.protobuf.ChatType\u0012\u0015\n\rmessageListID\u0018\u0003 \u0001(\u0005\u0012\u0012\n\n" +
                "updateTime\u0018\u0004 \u0001(\u0005\u0012\u0010\n\bisDelete\u0018\u0005 \u0001(\u0005\u0012\u000e\n\u0006" +
                "teamID\u0018\u0006 \u0001(\u0005\u0012\u0010\n\botherUID\u0018\u0007 \u0001(\u0005\u0012\u0011\n\tavatar" +
                "URL\u0018\b \u0001(\t\u0012\u000f\n\u0007content\u0018\t \u0001(\t\u0012\u0011\n\tgroupN" +
                "ame\u0018\n \u0001(\t\u0012\u000f\n\u0007dataKey\u0018\u000b \u0001(\t\u0012\r\n\u0005isTop\u0018" +
                "\f \u0001(\u0005\u0012\u0010\n\bisIgnore\u0018\r \u0001(\u0005\u0012\u0013\n\u000bunreadCount\u0018" +
                "\u000e \u0001(\u0005\u0012\u0011\n\tholde" +
                "rUID\u0018\u000f \u0001(\u0005\u0012H\n\u000bmessageType\u0018\u0010 \u0001(\u000e2" +
                "3.com.ralnerix.office.health580.protobuf.MessageType\u0012\u000e\n" +
                "\u0006msgUID\u0018\u0011 \u0001(\u0005\u0012\u0011\n\tmsgRemark\u0018\u0012 \u0001(\t\u0012\f\n" +
                "\u0004isAt\u0018\u0013 \u0001(\u0005\u0012\u0010\n\bisRemove\u0018\u0014 \u0001(\u0005\u0012\u0010\n" +
                "\bcircleID\u0018\u0015 \u0001(\u0005\u0012\u0010\n\badminUID\u0018\u0016 \u0003(\u0005\u0012" +
                "\u0014\n\fmemberAvatar\u0018\u0017 \u0003(\tb\u0006proto3"};
        Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
            @Override
            public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {
                descriptor = root;
                return null;
            }
        };
        Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new Descriptors.FileDescriptor[]{
                EnumChat.getDescriptor()
        },assigner);
        internal_static_com_ralnerix_office_health580_protobuf_ChatData_descriptor = getDescriptor().getMessageTypes().get(0);
        internal_static_com_ralnerix_office_health580_protobuf_ChatData_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(
                internal_static_com_ralnerix_office_health580_protobuf_ChatData_descriptor,
                new String[] { "GroupID", "ChatType", "MessageListID", "UpdateTime", "IsDelete",
                        "TeamID", "OtherUID", "AvatarURL", "Content", "GroupName", "DataKey", "IsTop",
                        "IsIgnore", "UnreadCount", "HolderUID", "MessageType", "MsgUID", "MsgRemark",
                        "IsAt", "IsRemove", "CircleID", "AdminUID", "MemberAvatar"});
        EnumChat.getDescriptor();
    }



}
