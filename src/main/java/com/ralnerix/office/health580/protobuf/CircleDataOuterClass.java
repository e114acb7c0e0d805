/*
 * Holds one circle record as a protocol buffers message with sixteen fields (nine int32 values,
 * six strings and a repeated int32 list of admin user IDs) and converts it to and from the
 * protobuf wire format. Bytes come in through the static parseFrom methods or PARSER, which run
 * the private stream constructor to fill a CircleData that has no setters. Values are changed only
 * through CircleData.Builder, whose buildPartial hands its fields over to a new message. writeTo
 * calls getSerializedSize before it writes anything, because that call stores the packed byte
 * length of adminUID that writeTo then emits. The static block at the end builds the schema
 * descriptor and field accessor table that getDescriptor and the reflective methods read, and
 * DEFAULT_INSTANCE supplies the zero-valued message that new builders start from.
 */
package com.ralnerix.office.health580.protobuf;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Namespace holder for the CircleData message, its read interface and its builder, plus the static
 * descriptor state they share; it is never instantiated.
 */
public final class CircleDataOuterClass {

    /**
     * Private so the holder cannot be created; every member is static.
     */
    private CircleDataOuterClass() {
    }

    /**
     * Has an empty body, so registering extensions for this schema has no effect on the registry
     * passed in.
     */
    public static void registerAllExtensions(
            ExtensionRegistryLite registry) {
    }

    /**
     * ExtensionRegistry is a subclass of ExtensionRegistryLite, so the cast sends this call to the
     * Lite overload rather than back into itself, which would recurse without end; that overload
     * does nothing.
     */
    public static void registerAllExtensions(
            ExtensionRegistry registry) {
        registerAllExtensions(
                (ExtensionRegistryLite) registry);
    }

    /**
     * Read-only view shared by CircleData and CircleData.Builder, so code that only reads fields
     * can accept either a finished message or a builder still being filled.
     */
    public interface CircleDataOrBuilder extends
            // @@protoc_insertion_point(interface_extends:com.ralnerix.office.health580.protobuf.CircleData)
            com.google.protobuf.MessageOrBuilder {

        /**
         * <code>int32 circleID = 1;</code>
         */
        int getCircleID();

        /**
         * <pre>
         *圈子名称
         * </pre>
         *
         * <code>string name = 2;</code>
         */
        java.lang.String getName();

        /**
         * <pre>
         *圈子名称
         * </pre>
         *
         * <code>string name = 2;</code>
         */
        ByteString
        getNameBytes();

        /**
         * <pre>
         *圈子简介
         * </pre>
         *
         * <code>string introduce = 3;</code>
         */
        java.lang.String getIntroduce();

        /**
         * <pre>
         *圈子简介
         * </pre>
         *
         * <code>string introduce = 3;</code>
         */
        ByteString
        getIntroduceBytes();

        /**
         * <pre>
         *圈子头像网络路径
         * </pre>
         *
         * <code>string avatarURL = 4;</code>
         */
        java.lang.String getAvatarURL();

        /**
         * <pre>
         *圈子头像网络路径
         * </pre>
         *
         * <code>string avatarURL = 4;</code>
         */
        ByteString
        getAvatarURLBytes();

        /**
         * <pre>
         *圈子个人界面背景图片网络路径
         * </pre>
         *
         * <code>string backgroundImage = 5;</code>
         */
        java.lang.String getBackgroundImage();

        /**
         * <pre>
         *圈子个人界面背景图片网络路径
         * </pre>
         *
         * <code>string backgroundImage = 5;</code>
         */
        ByteString
        getBackgroundImageBytes();

        /**
         * <pre>
         *圈子所属group
         * </pre>
         *
         * <code>int32 groupID = 6;</code>
         */
        int getGroupID();

        /**
         * <pre>
         * 圈子群主UserID
         * </pre>
         *
         * <code>int32 ownerUID = 7;</code>
         */
        int getOwnerUID();

        /**
         * <pre>
         *圈子群主名称
         * </pre>
         *
         * <code>string ownerName = 8;</code>
         */
        java.lang.String getOwnerName();

        /**
         * <pre>
         *圈子群主名称
         * </pre>
         *
         * <code>string ownerName = 8;</code>
         */
        ByteString
        getOwnerNameBytes();

        /**
         * <pre>
         *圈子群主头像
         * </pre>
         *
         * <code>string ownerAvatarURL = 9;</code>
         */
        java.lang.String getOwnerAvatarURL();

        /**
         * <pre>
         *圈子群主头像
         * </pre>
         *
         * <code>string ownerAvatarURL = 9;</code>
         */
        ByteString
        getOwnerAvatarURLBytes();

        /**
         * <pre>
         *创建时间
         * </pre>
         *
         * <code>int32 createTime = 10;</code>
         */
        int getCreateTime();

        /**
         * <pre>
         *更新时间
         * </pre>
         *
         * <code>int32 updateTime = 11;</code>
         */
        int getUpdateTime();

        /**
         * <pre>
         *删除状态
         * </pre>
         *
         * <code>int32 isDelete = 12;</code>
         */
        int getIsDelete();

        /**
         * <pre>
         *未读消息数
         * </pre>
         *
         * <code>int32 unreadCount = 13;</code>
         */
        int getUnreadCount();

        /**
         * <pre>
         * 圈子人数
         * </pre>
         *
         * <code>int32 memberCount = 14;</code>
         */
        int getMemberCount();

        /**
         * <pre>
         * 圈子管理员列表data
         * </pre>
         *
         * <code>repeated int32 adminUID = 15;</code>
         */
        java.util.List<Integer> getAdminUIDList();

        /**
         * <pre>
         * 圈子管理员列表data
         * </pre>
         *
         * <code>repeated int32 adminUID = 15;</code>
         */
        int getAdminUIDCount();

        /**
         * <pre>
         * 圈子管理员列表data
         * </pre>
         *
         * <code>repeated int32 adminUID = 15;</code>
         */
        int getAdminUID(int index);

        /**
         * <code>int32 number = 16;</code>
         */
        int getNumber();
    }

    /**
     * Protobuf type {@code com.ralnerix.office.health580.protobuf.CircleData}
     */
    public  static final class CircleData extends
            GeneratedMessageV3 implements
            // @@protoc_insertion_point(message_implements:com.ralnerix.office.health580.protobuf.CircleData)
            CircleDataOrBuilder {
        private static final long serialVersionUID = 0L;

        // Use CircleData.newBuilder() to construct.
        private CircleData(GeneratedMessageV3.Builder<?> builder) {
            // The builder's fields are not read here; buildPartial assigns every field of the new
            // object right after this constructor returns.
            super(builder);
        }

        /**
         * Sets every field to its zero value: 0 for numbers, "" for strings and an immutable empty
         * list for adminUID. DEFAULT_INSTANCE is built with it, and the parsing constructor calls
         * it first so fields absent from the input keep these values.
         */
        private CircleData() {
            circleID_ = 0;
            name_ = "";
            introduce_ = "";
            avatarURL_ = "";
            backgroundImage_ = "";
            groupID_ = 0;
            ownerUID_ = 0;
            ownerName_ = "";
            ownerAvatarURL_ = "";
            createTime_ = 0;
            updateTime_ = 0;
            isDelete_ = 0;
            unreadCount_ = 0;
            memberCount_ = 0;
            // Collections.emptyList cannot be added to, so the parsing constructor must swap in a
            // new ArrayList before its first adminUID entry; the 0x00004000 bit records that swap.
            adminUID_ = Collections.emptyList();
            number_ = 0;
        }

        @Override
        public final UnknownFieldSet
        getUnknownFields() {
            // Always hands back the shared empty set, because the parsing constructor skips
            // unknown fields instead of collecting them; data for field numbers not listed in the
            // switch is lost when a message is parsed and written again.
            return UnknownFieldSet.getDefaultInstance();
        }

        /**
         * Reads tags one by one until the input ends, storing each known field; a field seen twice
         * keeps its last value, except adminUID, whose entries accumulate in the order read.
         */
        private CircleData(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            this();
            // Local bit set used only during this parse: bit 0x00004000 means adminUID_ now points
            // at a fresh ArrayList that this constructor owns and may add to.
            int mutable_bitField0_ = 0;
            try {
                boolean done = false;
                while (!done) {
                    // A tag packs the field number and wire type as (number << 3) | type; readTag
                    // returns 0 once the input is exhausted, which the first case turns into the
                    // end of the loop.
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        // Any tag not listed below belongs to a field this schema does not know;
                        // skipField reads past its value and returns false only for an end-group
                        // tag, which also stops the loop.
                        default: {
                            if (!input.skipField(tag)) {
                                done = true;
                            }
                            break;
                        }
                        // Tag 8 is (1 << 3) | 0, field circleID sent as a varint.
                        case 8: {

                            circleID_ = input.readInt32();
                            break;
                        }
                        // Tag 18 is (2 << 3) | 2, a length-delimited field; readStringRequireUtf8
                        // throws InvalidProtocolBufferException when the bytes are not valid
                        // UTF-8, so name_ only ever receives well-formed text.
                        case 18: {
                            java.lang.String s = input.readStringRequireUtf8();

                            name_ = s;
                            break;
                        }
                        // Tag 26 is (3 << 3) | 2; the string cases for fields 4, 5, 8 and 9 follow
                        // the same pattern with tags 34, 42, 66 and 74.
                        case 26: {
                            java.lang.String s = input.readStringRequireUtf8();

                            introduce_ = s;
                            break;
                        }
                        case 34: {
                            java.lang.String s = input.readStringRequireUtf8();

                            avatarURL_ = s;
                            break;
                        }
                        case 42: {
                            java.lang.String s = input.readStringRequireUtf8();

                            backgroundImage_ = s;
                            break;
                        }
                        // Tag 48 is (6 << 3) | 0; the varint cases for fields 7 and 10 to 14 use
                        // tags 56, 80, 88, 96, 104 and 112.
                        case 48: {

                            groupID_ = input.readInt32();
                            break;
                        }
                        case 56: {

                            ownerUID_ = input.readInt32();
                            break;
                        }
                        case 66: {
                            java.lang.String s = input.readStringRequireUtf8();

                            ownerName_ = s;
                            break;
                        }
                        case 74: {
                            java.lang.String s = input.readStringRequireUtf8();

                            ownerAvatarURL_ = s;
                            break;
                        }
                        case 80: {

                            createTime_ = input.readInt32();
                            break;
                        }
                        case 88: {

                            updateTime_ = input.readInt32();
                            break;
                        }
                        case 96: {

                            isDelete_ = input.readInt32();
                            break;
                        }
                        case 104: {

                            unreadCount_ = input.readInt32();
                            break;
                        }
                        case 112: {

                            memberCount_ = input.readInt32();
                            break;
                        }
                        // Tag 120 is (15 << 3) | 0, one adminUID value sent on its own; the list
                        // is replaced by a new ArrayList only on the first such entry, so later
                        // entries append to it.
                        case 120: {
                            if (!((mutable_bitField0_ & 0x00004000) == 0x00004000)) {
                                adminUID_ = new ArrayList<Integer>();
                                mutable_bitField0_ |= 0x00004000;
                            }
                            adminUID_.add(input.readInt32());
                            break;
                        }
                        // Tag 122 is (15 << 3) | 2, the packed form: a varint byte count followed
                        // by varints back to back. Both forms are accepted and can be mixed in one
                        // input, all adding to the same list.
                        case 122: {
                            int length = input.readRawVarint32();
                            // pushLimit makes the stream report its end after length bytes, so the
                            // inner loop stops exactly at the end of the packed block; popLimit
                            // then restores the outer limit saved here. Example: length 3 with
                            // bytes 03 AC 02 yields values 3 and 300.
                            int limit = input.pushLimit(length);
                            // The list is only replaced when the block is non-empty, so a packed
                            // block of length 0 leaves the immutable empty list in place.
                            if (!((mutable_bitField0_ & 0x00004000) == 0x00004000) && input.getBytesUntilLimit() > 0) {
                                adminUID_ = new ArrayList<Integer>();
                                mutable_bitField0_ |= 0x00004000;
                            }
                            while (input.getBytesUntilLimit() > 0) {
                                adminUID_.add(input.readInt32());
                            }
                            input.popLimit(limit);
                            break;
                        }
                        // Tag 128 is (16 << 3) | 0; it is the first tag here that needs two varint
                        // bytes, since 128 no longer fits in seven bits.
                        case 128: {

                            number_ = input.readInt32();
                            break;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // Attaches the partly filled object to the exception so a caller such as
                // Builder.mergeFrom can still use the fields read before the failure.
                throw e.setUnfinishedMessage(this);
            } catch (java.io.IOException e) {
                // Any other I/O failure is wrapped so callers of the parser only have to catch
                // InvalidProtocolBufferException.
                throw new InvalidProtocolBufferException(
                        e).setUnfinishedMessage(this);
            } finally {
                // Runs on success and on failure alike, so even a partial message attached to an
                // exception carries an unmodifiable adminUID list.
                if (((mutable_bitField0_ & 0x00004000) == 0x00004000)) {
                    adminUID_ = Collections.unmodifiableList(adminUID_);
                }
                this.makeExtensionsImmutable();
            }
        }

        /**
         * Returns the CircleData descriptor built by the outer class's static block; calling it
         * first triggers that block if it has not run yet.
         */
        public static final com.google.protobuf.Descriptors.Descriptor
        getDescriptor() {
            return CircleDataOuterClass.internal_static_com_ralnerix_office_health580_protobuf_CircleData_descriptor;
        }

        @Override
        protected FieldAccessorTable
        internalGetFieldAccessorTable() {
            // ensureFieldAccessorsInitialized fills the table's getter and setter lookups on first
            // use only, linking it to the two classes named here.
            return CircleDataOuterClass.internal_static_com_ralnerix_office_health580_protobuf_CircleData_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            CircleData.class, CircleData.Builder.class);
        }

        /**
         * Not read or set anywhere in the message shown; buildPartial writes 0 to it.
         */
        private int bitField0_;
        public static final int CIRCLEID_FIELD_NUMBER = 1;
        /**
         * Plain int32 field; 0 doubles as "absent", so it is left out of the wire output when
         * zero.
         */
        private int circleID_;

        /**
         * <code>int32 circleID = 1;</code>
         */
        public int getCircleID() {
            return circleID_;
        }

        public static final int NAME_FIELD_NUMBER = 2;
        /**
         * Holds either a String or a UTF-8 ByteString; each getter converts to the form it needs
         * and stores that form back, so repeated calls of the same getter skip the conversion.
         * volatile makes the stored reference visible to other threads.
         */
        private volatile java.lang.Object name_;

        /**
         * <pre>
         *圈子名称
         * </pre>
         *
         * <code>string name = 2;</code>
         */
        public  java.lang.String getName() {
            // Reads the field once into ref so a concurrent swap between String and ByteString
            // cannot change the value between the type check and the cast.
            java.lang.Object ref = name_;
            if (ref instanceof java.lang.String) {
                return (java.lang.String) ref;
            } else {
                com.google.protobuf.ByteString bs =
                        (com.google.protobuf.ByteString) ref;
                java.lang.String s = bs.toStringUtf8();
                // Caches the decoded String so a following getName returns it directly; the bytes
                // are no longer held after this.
                name_ = s;
                return s;
            }
        }

        /**
         * <pre>
         *圈子名称
         * </pre>
         *
         * <code>string name = 2;</code>
         */
        public  ByteString
        getNameBytes() {
            // The byte form is what writeTo and getSerializedSize use, so after a serialization
            // name_ holds a ByteString until getName is called again.
            java.lang.Object ref = name_;
            if (ref instanceof java.lang.String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (java.lang.String) ref);
                name_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public static final int INTRODUCE_FIELD_NUMBER = 3;
        /**
         * Same String-or-ByteString caching as name_; getIntroduce and getIntroduceBytes convert
         * and store back in the same way.
         */
        private volatile java.lang.Object introduce_;

        /**
         * <pre>
         *圈子简介
         * </pre>
         *
         * <code>string introduce = 3;</code>
         */
        public  java.lang.String getIntroduce() {
            java.lang.Object ref = introduce_;
            if (ref instanceof java.lang.String) {
                return (java.lang.String) ref;
            } else {
                com.google.protobuf.ByteString bs =
                        (com.google.protobuf.ByteString) ref;
                java.lang.String s = bs.toStringUtf8();
                introduce_ = s;
                return s;
            }
        }

        /**
         * <pre>
         *圈子简介
         * </pre>
         *
         * <code>string introduce = 3;</code>
         */
        public  ByteString
        getIntroduceBytes() {
            java.lang.Object ref = introduce_;
            if (ref instanceof java.lang.String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (java.lang.String) ref);
                introduce_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public static final int AVATARURL_FIELD_NUMBER = 4;
        /**
         * Same dual-form caching as name_, used by getAvatarURL and getAvatarURLBytes.
         */
        private volatile java.lang.Object avatarURL_;

        /**
         * <pre>
         *圈子头像网络路径
         * </pre>
         *
         * <code>string avatarURL = 4;</code>
         */
        public  java.lang.String getAvatarURL() {
            java.lang.Object ref = avatarURL_;
            if (ref instanceof java.lang.String) {
                return (java.lang.String) ref;
            } else {
                com.google.protobuf.ByteString bs =
                        (com.google.protobuf.ByteString) ref;
                java.lang.String s = bs.toStringUtf8();
                avatarURL_ = s;
                return s;
            }
        }

        /**
         * <pre>
         *圈子头像网络路径
         * </pre>
         *
         * <code>string avatarURL = 4;</code>
         */
        public  ByteString
        getAvatarURLBytes() {
            java.lang.Object ref = avatarURL_;
            if (ref instanceof java.lang.String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (java.lang.String) ref);
                avatarURL_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public static final int BACKGROUNDIMAGE_FIELD_NUMBER = 5;
        /**
         * Same dual-form caching as name_, used by getBackgroundImage and getBackgroundImageBytes.
         */
        private volatile java.lang.Object backgroundImage_;

        /**
         * <pre>
         *圈子个人界面背景图片网络路径
         * </pre>
         *
         * <code>string backgroundImage = 5;</code>
         */
        public  java.lang.String getBackgroundImage() {
            java.lang.Object ref = backgroundImage_;
            if (ref instanceof java.lang.String) {
                return (java.lang.String) ref;
            } else {
                com.google.protobuf.ByteString bs =
                        (com.google.protobuf.ByteString) ref;
                java.lang.String s = bs.toStringUtf8();
                backgroundImage_ = s;
                return s;
            }
        }

        /**
         * <pre>
         *圈子个人界面背景图片网络路径
         * </pre>
         *
         * <code>string backgroundImage = 5;</code>
         */
        public  ByteString
        getBackgroundImageBytes() {
            java.lang.Object ref = backgroundImage_;
            if (ref instanceof java.lang.String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (java.lang.String) ref);
                backgroundImage_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public static final int GROUPID_FIELD_NUMBER = 6;
        private int groupID_;

        /**
         * <pre>
         *圈子所属group
         * </pre>
         *
         * <code>int32 groupID = 6;</code>
         */
        public int getGroupID() {
            return groupID_;
        }

        public static final int OWNERUID_FIELD_NUMBER = 7;
        private int ownerUID_;

        /**
         * <pre>
         * 圈子群主UserID
         * </pre>
         *
         * <code>int32 ownerUID = 7;</code>
         */
        public int getOwnerUID() {
            return ownerUID_;
        }

        public static final int OWNERNAME_FIELD_NUMBER = 8;
        /**
         * Same dual-form caching as name_, used by getOwnerName and getOwnerNameBytes.
         */
        private volatile java.lang.Object ownerName_;

        /**
         * <pre>
         *圈子群主名称
         * </pre>
         *
         * <code>string ownerName = 8;</code>
         */
        public  java.lang.String getOwnerName() {
            java.lang.Object ref = ownerName_;
            if (ref instanceof java.lang.String) {
                return (java.lang.String) ref;
            } else {
                com.google.protobuf.ByteString bs =
                        (com.google.protobuf.ByteString) ref;
                java.lang.String s = bs.toStringUtf8();
                ownerName_ = s;
                return s;
            }
        }

        /**
         * <pre>
         *圈子群主名称
         * </pre>
         *
         * <code>string ownerName = 8;</code>
         */
        public ByteString
        getOwnerNameBytes() {
            java.lang.Object ref = ownerName_;
            if (ref instanceof java.lang.String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (java.lang.String) ref);
                ownerName_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public static final int OWNERAVATARURL_FIELD_NUMBER = 9;
        /**
         * Same dual-form caching as name_, used by getOwnerAvatarURL and getOwnerAvatarURLBytes.
         */
        private volatile java.lang.Object ownerAvatarURL_;

        /**
         * <pre>
         *圈子群主头像
         * </pre>
         *
         * <code>string ownerAvatarURL = 9;</code>
         */
        public  java.lang.String getOwnerAvatarURL() {
            java.lang.Object ref = ownerAvatarURL_;
            if (ref instanceof java.lang.String) {
                return (java.lang.String) ref;
            } else {
                com.google.protobuf.ByteString bs =
                        (com.google.protobuf.ByteString) ref;
                java.lang.String s = bs.toStringUtf8();
                ownerAvatarURL_ = s;
                return s;
            }
        }

        /**
         * <pre>
         *圈子群主头像
         * </pre>
         *
         * <code>string ownerAvatarURL = 9;</code>
         */
        public  ByteString
        getOwnerAvatarURLBytes() {
            java.lang.Object ref = ownerAvatarURL_;
            if (ref instanceof java.lang.String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (java.lang.String) ref);
                ownerAvatarURL_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public static final int CREATETIME_FIELD_NUMBER = 10;
        private int createTime_;

        /**
         * <pre>
         *创建时间
         * </pre>
         *
         * <code>int32 createTime = 10;</code>
         */
        public int getCreateTime() {
            return createTime_;
        }

        public static final int UPDATETIME_FIELD_NUMBER = 11;
        private int updateTime_;

        /**
         * <pre>
         *更新时间
         * </pre>
         *
         * <code>int32 updateTime = 11;</code>
         */
        public int getUpdateTime() {
            return updateTime_;
        }

        public static final int ISDELETE_FIELD_NUMBER = 12;
        private int isDelete_;

        /**
         * <pre>
         *删除状态
         * </pre>
         *
         * <code>int32 isDelete = 12;</code>
         */
        public int getIsDelete() {
            return isDelete_;
        }

        public static final int UNREADCOUNT_FIELD_NUMBER = 13;
        private int unreadCount_;

        /**
         * <pre>
         *未读消息数
         * </pre>
         *
         * <code>int32 unreadCount = 13;</code>
         */
        public int getUnreadCount() {
            return unreadCount_;
        }

        public static final int MEMBERCOUNT_FIELD_NUMBER = 14;
        private int memberCount_;

        /**
         * <pre>
         * 圈子人数
         * </pre>
         *
         * <code>int32 memberCount = 14;</code>
         */
        public int getMemberCount() {
            return memberCount_;
        }

        public static final int ADMINUID_FIELD_NUMBER = 15;
        /**
         * Set only by the constructors and buildPartial; after a parse with entries or after
         * buildPartial it is an unmodifiable wrapper, otherwise the immutable empty list.
         */
        private java.util.List<Integer> adminUID_;

        /**
         * <pre>
         * 圈子管理员列表data
         * </pre>
         *
         * <code>repeated int32 adminUID = 15;</code>
         */
        public java.util.List<Integer>
        getAdminUIDList() {
            // Returns the stored list itself, not a copy; since that list is wrapped as
            // unmodifiable or is the empty list, callers cannot change the message through it.
            return adminUID_;
        }

        /**
         * <pre>
         * 圈子管理员列表data
         * </pre>
         *
         * <code>repeated int32 adminUID = 15;</code>
         */
        public int getAdminUIDCount() {
            return adminUID_.size();
        }

        /**
         * <pre>
         * 圈子管理员列表data
         * </pre>
         *
         * <code>repeated int32 adminUID = 15;</code>
         */
        public int getAdminUID(int index) {
            // Unboxes the Integer at index; an index outside 0 to getAdminUIDCount() - 1 throws
            // IndexOutOfBoundsException from the list.
            return adminUID_.get(index);
        }

        /**
         * Byte count of the packed adminUID values, stored by getSerializedSize and read by
         * writeTo as the packed length prefix; -1 means it has not been computed yet.
         */
        private int adminUIDMemoizedSerializedSize = -1;

        public static final int NUMBER_FIELD_NUMBER = 16;
        private int number_;

        /**
         * <code>int32 number = 16;</code>
         */
        public int getNumber() {
            return number_;
        }

        /**
         * Tri-state cache: -1 not yet checked, 1 initialized, 0 not initialized.
         */
        private byte memoizedIsInitialized = -1;

        @Override
        public final boolean isInitialized() {
            // Only 1 is ever stored, so every call returns true; Builder.build therefore never
            // throws on this check.
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            }
            if (isInitialized == 0) {
                return false;
            }

            memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public void writeTo(CodedOutputStream output)
                throws IOException {
            // The return value is ignored; the call is needed for its side effect of setting
            // adminUIDMemoizedSerializedSize, which the packed block below writes as its length.
            // Without it a fresh message would write -1 as that length.
            getSerializedSize();
            // Zero and empty values are left out, matching getSerializedSize field by field; the
            // two methods must skip exactly the same fields or the precomputed size will not match
            // the bytes written.
            if (circleID_ != 0) {
                output.writeInt32(1, circleID_);
            }
            // getNameBytes also converts name_ to a ByteString and stores it, so writeString then
            // finds the byte form ready and does not encode the text again.
            if (!getNameBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 2, name_);
            }
            if (!getIntroduceBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 3, introduce_);
            }
            if (!getAvatarURLBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 4, avatarURL_);
            }
            if (!getBackgroundImageBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 5, backgroundImage_);
            }
            if (groupID_ != 0) {
                output.writeInt32(6, groupID_);
            }
            if (ownerUID_ != 0) {
                output.writeInt32(7, ownerUID_);
            }
            if (!getOwnerNameBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 8, ownerName_);
            }
            if (!getOwnerAvatarURLBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 9, ownerAvatarURL_);
            }
            if (createTime_ != 0) {
                output.writeInt32(10, createTime_);
            }
            if (updateTime_ != 0) {
                output.writeInt32(11, updateTime_);
            }
            if (isDelete_ != 0) {
                output.writeInt32(12, isDelete_);
            }
            if (unreadCount_ != 0) {
                output.writeInt32(13, unreadCount_);
            }
            if (memberCount_ != 0) {
                output.writeInt32(14, memberCount_);
            }
            // Writes tag 122 and the byte count only when the list is non-empty; an empty list
            // produces no bytes at all, and the loop below then runs zero times.
            if (getAdminUIDList().size() > 0) {
                output.writeUInt32NoTag(122);
                output.writeUInt32NoTag(adminUIDMemoizedSerializedSize);
            }
            for (int i = 0; i < adminUID_.size(); i++) {
                // Values are written without their own tags, one varint each, directly after the
                // length. Example: [3, 300] produces 7A 03 03 AC 02.
                output.writeInt32NoTag(adminUID_.get(i));
            }
            if (number_ != 0) {
                // Field 16's tag takes two bytes, 0x80 0x01, because 128 needs a second varint
                // byte.
                output.writeInt32(16, number_);
            }
        }

        @Override
        public int getSerializedSize() {
            // memoizedSize is -1 until the first computation; since a message cannot change after
            // it is built, the cached value stays valid from then on.
            int size = memoizedSize;
            if (size != -1) {
                return size;
            }

            size = 0;
            // computeInt32Size includes the one-byte tag; a negative int32 is encoded as ten
            // varint bytes, so circleID = -1 costs 11 bytes while circleID = 5 costs 2.
            if (circleID_ != 0) {
                size += CodedOutputStream
                        .computeInt32Size(1, circleID_);
            }
            // computeStringSize counts tag, length varint and UTF-8 bytes; name = "ab" costs 1 + 1
            // + 2 = 4 bytes.
            if (!getNameBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(2, name_);
            }
            if (!getIntroduceBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(3, introduce_);
            }
            if (!getAvatarURLBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(4, avatarURL_);
            }
            if (!getBackgroundImageBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(5, backgroundImage_);
            }
            if (groupID_ != 0) {
                size += CodedOutputStream
                        .computeInt32Size(6, groupID_);
            }
            if (ownerUID_ != 0) {
                size += CodedOutputStream
                        .computeInt32Size(7, ownerUID_);
            }
            if (!getOwnerNameBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(8, ownerName_);
            }
            if (!getOwnerAvatarURLBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(9, ownerAvatarURL_);
            }
            if (createTime_ != 0) {
                size += CodedOutputStream
                        .computeInt32Size(10, createTime_);
            }
            if (updateTime_ != 0) {
                size += CodedOutputStream
                        .computeInt32Size(11, updateTime_);
            }
            if (isDelete_ != 0) {
                size += CodedOutputStream
                        .computeInt32Size(12, isDelete_);
            }
            if (unreadCount_ != 0) {
                size += CodedOutputStream
                        .computeInt32Size(13, unreadCount_);
            }
            if (memberCount_ != 0) {
                size += CodedOutputStream
                        .computeInt32Size(14, memberCount_);
            }
            {
                // Sums the varint sizes of the values first, because the packed length prefix must
                // equal that sum. Example: [3, 300] gives dataSize 1 + 2 = 3, and the field adds 3
                // + 1 tag byte + 1 length byte = 5 bytes.
                int dataSize = 0;
                for (int i = 0; i < adminUID_.size(); i++) {
                    dataSize += CodedOutputStream
                            .computeInt32SizeNoTag(adminUID_.get(i));
                }
                size += dataSize;
                // Tag 122 fits in one byte, hence the plain size += 1; for an empty list nothing
                // is added and dataSize stays 0.
                if (!getAdminUIDList().isEmpty()) {
                    size += 1;
                    size += CodedOutputStream
                            .computeInt32SizeNoTag(dataSize);
                }
                // Stored on every computation, including the empty case where it is 0, so writeTo
                // always finds a length that matches the values it is about to write.
                adminUIDMemoizedSerializedSize = dataSize;
            }
            if (number_ != 0) {
                // Adds 2 tag bytes plus the value's varint; number = 5 adds 3 bytes.
                size += CodedOutputStream
                        .computeInt32Size(16, number_);
            }
            // The first call pays the cost; later calls, including the one inside writeTo, return
            // this cached total.
            memoizedSize = size;
            return size;
        }

        @Override
        public boolean equals(final Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof CircleData)) {
                // Leaves objects of other types to the inherited equals instead of simply
                // returning false.
                return super.equals(obj);
            }
            CircleData other = (CircleData) obj;

            // Compares every field through its getter, so a String held in one message and a
            // ByteString in the other still compare by decoded text.
            boolean result = true;
            result = result && (getCircleID()
                    == other.getCircleID());
            result = result && getName()
                    .equals(other.getName());
            result = result && getIntroduce()
                    .equals(other.getIntroduce());
            result = result && getAvatarURL()
                    .equals(other.getAvatarURL());
            result = result && getBackgroundImage()
                    .equals(other.getBackgroundImage());
            result = result && (getGroupID()
                    == other.getGroupID());
            result = result && (getOwnerUID()
                    == other.getOwnerUID());
            result = result && getOwnerName()
                    .equals(other.getOwnerName());
            result = result && getOwnerAvatarURL()
                    .equals(other.getOwnerAvatarURL());
            result = result && (getCreateTime()
                    == other.getCreateTime());
            result = result && (getUpdateTime()
                    == other.getUpdateTime());
            result = result && (getIsDelete()
                    == other.getIsDelete());
            result = result && (getUnreadCount()
                    == other.getUnreadCount());
            result = result && (getMemberCount()
                    == other.getMemberCount());
            // List equality is ordered and counts duplicates: [1, 2] differs from [2, 1] and from
            // [1, 2, 2].
            result = result && getAdminUIDList()
                    .equals(other.getAdminUIDList());
            result = result && (getNumber()
                    == other.getNumber());
            return result;
        }

        @Override
        public int hashCode() {
            // 0 marks "not yet computed", so a hash that happens to come out as 0 is recomputed on
            // each call, giving the same value every time.
            if (memoizedHashCode != 0) {
                return memoizedHashCode;
            }
            int hash = 41;
            // Mixing in each field number before its value means the same values placed in
            // different fields give different hashes.
            hash = (19 * hash) + getDescriptorForType().hashCode();
            hash = (37 * hash) + CIRCLEID_FIELD_NUMBER;
            hash = (53 * hash) + getCircleID();
            hash = (37 * hash) + NAME_FIELD_NUMBER;
            hash = (53 * hash) + getName().hashCode();
            hash = (37 * hash) + INTRODUCE_FIELD_NUMBER;
            hash = (53 * hash) + getIntroduce().hashCode();
            hash = (37 * hash) + AVATARURL_FIELD_NUMBER;
            hash = (53 * hash) + getAvatarURL().hashCode();
            hash = (37 * hash) + BACKGROUNDIMAGE_FIELD_NUMBER;
            hash = (53 * hash) + getBackgroundImage().hashCode();
            hash = (37 * hash) + GROUPID_FIELD_NUMBER;
            hash = (53 * hash) + getGroupID();
            hash = (37 * hash) + OWNERUID_FIELD_NUMBER;
            hash = (53 * hash) + getOwnerUID();
            hash = (37 * hash) + OWNERNAME_FIELD_NUMBER;
            hash = (53 * hash) + getOwnerName().hashCode();
            hash = (37 * hash) + OWNERAVATARURL_FIELD_NUMBER;
            hash = (53 * hash) + getOwnerAvatarURL().hashCode();
            hash = (37 * hash) + CREATETIME_FIELD_NUMBER;
            hash = (53 * hash) + getCreateTime();
            hash = (37 * hash) + UPDATETIME_FIELD_NUMBER;
            hash = (53 * hash) + getUpdateTime();
            hash = (37 * hash) + ISDELETE_FIELD_NUMBER;
            hash = (53 * hash) + getIsDelete();
            hash = (37 * hash) + UNREADCOUNT_FIELD_NUMBER;
            hash = (53 * hash) + getUnreadCount();
            hash = (37 * hash) + MEMBERCOUNT_FIELD_NUMBER;
            hash = (53 * hash) + getMemberCount();
            // An empty adminUID list adds nothing to the hash, which agrees with equals treating
            // all empty lists as equal.
            if (getAdminUIDCount() > 0) {
                hash = (37 * hash) + ADMINUID_FIELD_NUMBER;
                hash = (53 * hash) + getAdminUIDList().hashCode();
            }
            hash = (37 * hash) + NUMBER_FIELD_NUMBER;
            hash = (53 * hash) + getNumber();
            // unknownFields is a field inherited from GeneratedMessageV3, not the value returned
            // by getUnknownFields above.
            hash = (29 * hash) + unknownFields.hashCode();
            memoizedHashCode = hash;
            return hash;
        }

        public static CircleData parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            // All the parseFrom overloads run PARSER, which calls the private stream constructor;
            // malformed input throws InvalidProtocolBufferException.
            return PARSER.parseFrom(data);
        }

        public static CircleData parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            // The registry is passed through to the constructor, which does not use it because no
            // extensions are read.
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static CircleData parseFrom(
                byte[] data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static CircleData parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static CircleData parseFrom(InputStream input)
                throws IOException {
            // parseWithIOException unwraps an I/O failure hidden inside
            // InvalidProtocolBufferException, so callers see the original IOException.
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input);
        }

        public static CircleData parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static CircleData parseDelimitedFrom(InputStream input)
                throws IOException {
            // Reads a varint byte count first and then only that many bytes, so several messages
            // can follow each other on one stream; it returns null when the stream is already at
            // its end.
            return GeneratedMessageV3
                    .parseDelimitedWithIOException(PARSER, input);
        }

        public static CircleData parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static CircleData parseFrom(
                CodedInputStream input)
                throws IOException {
            // Reads from the CodedInputStream's current position up to its end or current limit.
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input);
        }

        public static CircleData parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input, extensionRegistry);
        }

        @Override
        public CircleData.Builder newBuilderForType() {
            // Delegates to the static newBuilder, so builders made from an instance start from
            // default values, not from that instance's values.
            return newBuilder();
        }

        public static CircleData.Builder newBuilder() {
            // Since the receiver is DEFAULT_INSTANCE, toBuilder takes its first branch and returns
            // an empty Builder.
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static CircleData.Builder newBuilder(CircleData prototype) {
            // Copies the prototype's non-zero, non-empty fields into a fresh builder; fields of
            // the prototype equal to 0 or "" stay at their defaults anyway.
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        @Override
        public CircleData.Builder toBuilder() {
            // Merging the default instance would change nothing, so that case skips mergeFrom; any
            // other message yields a builder holding its field values.
            return this == DEFAULT_INSTANCE
                    ? new CircleData.Builder() : new CircleData.Builder().mergeFrom(this);
        }

        @Override
        protected CircleData.Builder newBuilderForType(
                BuilderParent parent) {
            // The parent is told of later edits through onChanged, so an enclosing builder learns
            // that this nested one has changed.
            CircleData.Builder builder = new CircleData.Builder(parent);
            return builder;
        }

        /**
         * Protobuf type {@code com.ralnerix.office.health580.protobuf.CircleData}
         */
        public  static final class Builder extends
                GeneratedMessageV3.Builder<CircleData.Builder> implements
                // @@protoc_insertion_point(builder_implements:com.ralnerix.office.health580.protobuf.CircleData)
                CircleDataOrBuilder {
            /**
             * The Builder below keeps its own mutable copy of every field and builds new
             * CircleData objects from it; this static getter returns the same descriptor as
             * CircleData.getDescriptor.
             */
            public static final com.google.protobuf.Descriptors.Descriptor
            getDescriptor() {
                return CircleDataOuterClass.internal_static_com_ralnerix_office_health580_protobuf_CircleData_descriptor;
            }

            @Override
            protected FieldAccessorTable
            internalGetFieldAccessorTable() {
                // Uses the same shared table as the message, initialized for both classes at once
                // on first use.
                return CircleDataOuterClass.internal_static_com_ralnerix_office_health580_protobuf_CircleData_fieldAccessorTable
                        .ensureFieldAccessorsInitialized(
                                CircleData.class, CircleData.Builder.class);
            }

            // Construct using com.ralnerix.office.health580.protobuf.CircleDataOuterClass.CircleData.newBuilder()
            private Builder() {
                // Fields start from their declared initializers: 0, "" and the immutable empty
                // list.
                maybeForceBuilderInitialization();
            }

            private Builder(
                    BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                if (CircleData.alwaysUseFieldBuilders) {
                }
            }

            @Override
            public CircleData.Builder clear() {
                // super.clear runs first so inherited builder state is reset before this class's
                // fields.
                super.clear();
                circleID_ = 0;

                name_ = "";

                introduce_ = "";

                avatarURL_ = "";

                backgroundImage_ = "";

                groupID_ = 0;

                ownerUID_ = 0;

                ownerName_ = "";

                ownerAvatarURL_ = "";

                createTime_ = 0;

                updateTime_ = 0;

                isDelete_ = 0;

                unreadCount_ = 0;

                memberCount_ = 0;

                // Dropping the 0x00004000 bit along with the list means the next add must copy
                // into a new ArrayList first, instead of trying to add to the immutable empty
                // list.
                adminUID_ = Collections.emptyList();
                bitField0_ = (bitField0_ & ~0x00004000);
                number_ = 0;

                return this;
            }

            @Override
            public com.google.protobuf.Descriptors.Descriptor
            getDescriptorForType() {
                return CircleDataOuterClass.internal_static_com_ralnerix_office_health580_protobuf_CircleData_descriptor;
            }

            @Override
            public CircleData getDefaultInstanceForType() {
                return CircleData.getDefaultInstance();
            }

            /**
             * Because isInitialized returns true for every message, this behaves like buildPartial
             * and never throws.
             */
            @Override
            public CircleData build() {
                CircleData result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            @Override
            public CircleData buildPartial() {
                // Each call creates a new message, so one builder can produce several independent
                // messages in turn.
                CircleData result = new CircleData(this);
                int from_bitField0_ = bitField0_;
                int to_bitField0_ = 0;
                result.circleID_ = circleID_;
                result.name_ = name_;
                result.introduce_ = introduce_;
                result.avatarURL_ = avatarURL_;
                result.backgroundImage_ = backgroundImage_;
                result.groupID_ = groupID_;
                result.ownerUID_ = ownerUID_;
                result.ownerName_ = ownerName_;
                result.ownerAvatarURL_ = ownerAvatarURL_;
                result.createTime_ = createTime_;
                result.updateTime_ = updateTime_;
                result.isDelete_ = isDelete_;
                result.unreadCount_ = unreadCount_;
                result.memberCount_ = memberCount_;
                // When the builder owns its ArrayList, that list is wrapped as unmodifiable and
                // handed to the message, and the ownership bit is dropped; the next builder edit
                // then copies into a new ArrayList, so the built message never sees later changes.
                if (((bitField0_ & 0x00004000) == 0x00004000)) {
                    adminUID_ = Collections.unmodifiableList(adminUID_);
                    bitField0_ = (bitField0_ & ~0x00004000);
                }
                // With the bit clear the list is already immutable (the empty list or one adopted
                // in mergeFrom), so sharing it with the message is harmless.
                result.adminUID_ = adminUID_;
                result.number_ = number_;
                result.bitField0_ = to_bitField0_;
                // onBuilt lets the base builder know a message has been produced from it, which
                // affects how it reports later changes to a parent.
                onBuilt();
                return result;
            }

            @Override
            public CircleData.Builder clone() {
                // The cast narrows the base class's return type; the copy comes from the inherited
                // clone.
                return (CircleData.Builder) super.clone();
            }

            @Override
            public CircleData.Builder setField(
                    com.google.protobuf.Descriptors.FieldDescriptor field,
                    Object value) {
                // The reflective setField, clearField and repeated-field methods below work
                // through the field accessor table, which reaches these fields by the names listed
                // in the static block, for example "Name" for setName.
                return (CircleData.Builder) super.setField(field, value);
            }

            @Override
            public CircleData.Builder clearField(
                    com.google.protobuf.Descriptors.FieldDescriptor field) {
                return (CircleData.Builder) super.clearField(field);
            }

            @Override
            public CircleData.Builder clearOneof(
                    com.google.protobuf.Descriptors.OneofDescriptor oneof) {
                return (CircleData.Builder) super.clearOneof(oneof);
            }

            @Override
            public CircleData.Builder setRepeatedField(
                    com.google.protobuf.Descriptors.FieldDescriptor field,
                    int index, Object value) {
                return (CircleData.Builder) super.setRepeatedField(field, index, value);
            }

            @Override
            public CircleData.Builder addRepeatedField(
                    com.google.protobuf.Descriptors.FieldDescriptor field,
                    Object value) {
                return (CircleData.Builder) super.addRepeatedField(field, value);
            }

            @Override
            public CircleData.Builder mergeFrom(com.google.protobuf.Message other) {
                // A CircleData goes to the typed merge below; any other message type falls back to
                // the reflective merge in the base class.
                if (other instanceof CircleData) {
                    return mergeFrom((CircleData) other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            public CircleData.Builder mergeFrom(CircleData other) {
                // Merging the default instance adds nothing, so it returns at once, without the
                // onChanged call at the end.
                if (other == CircleData.getDefaultInstance()) {
                    return this;
                }
                // Zero is treated as "not set", so merging can raise or replace a value but never
                // reset it to 0: builder circleID 7 merged with 0 stays 7, merged with 9 becomes
                // 9.
                if (other.getCircleID() != 0) {
                    setCircleID(other.getCircleID());
                }
                // The other message's raw object is shared as-is, String or ByteString, without
                // conversion; an empty string in other leaves this builder's name unchanged.
                if (!other.getName().isEmpty()) {
                    name_ = other.name_;
                    onChanged();
                }
                if (!other.getIntroduce().isEmpty()) {
                    introduce_ = other.introduce_;
                    onChanged();
                }
                if (!other.getAvatarURL().isEmpty()) {
                    avatarURL_ = other.avatarURL_;
                    onChanged();
                }
                if (!other.getBackgroundImage().isEmpty()) {
                    backgroundImage_ = other.backgroundImage_;
                    onChanged();
                }
                if (other.getGroupID() != 0) {
                    setGroupID(other.getGroupID());
                }
                if (other.getOwnerUID() != 0) {
                    setOwnerUID(other.getOwnerUID());
                }
                if (!other.getOwnerName().isEmpty()) {
                    ownerName_ = other.ownerName_;
                    onChanged();
                }
                if (!other.getOwnerAvatarURL().isEmpty()) {
                    ownerAvatarURL_ = other.ownerAvatarURL_;
                    onChanged();
                }
                if (other.getCreateTime() != 0) {
                    setCreateTime(other.getCreateTime());
                }
                if (other.getUpdateTime() != 0) {
                    setUpdateTime(other.getUpdateTime());
                }
                if (other.getIsDelete() != 0) {
                    setIsDelete(other.getIsDelete());
                }
                if (other.getUnreadCount() != 0) {
                    setUnreadCount(other.getUnreadCount());
                }
                if (other.getMemberCount() != 0) {
                    setMemberCount(other.getMemberCount());
                }
                // Lists are appended, not replaced: builder [1, 2] merged with [3] gives [1, 2,
                // 3], and duplicates are kept.
                if (!other.adminUID_.isEmpty()) {
                    if (adminUID_.isEmpty()) {
                        // An empty builder list simply adopts the other message's immutable list;
                        // clearing the bit makes the next add copy it into a new ArrayList before
                        // changing anything.
                        adminUID_ = other.adminUID_;
                        bitField0_ = (bitField0_ & ~0x00004000);
                    } else {
                        // Makes sure the builder owns a mutable ArrayList before addAll; without
                        // it, addAll could hit an immutable list and throw
                        // UnsupportedOperationException.
                        ensureAdminUIDIsMutable();
                        adminUID_.addAll(other.adminUID_);
                    }
                    onChanged();
                }
                if (other.getNumber() != 0) {
                    setNumber(other.getNumber());
                }
                // Runs once more even when no field was copied, except in the default-instance
                // case that already returned.
                onChanged();
                return this;
            }

            @Override
            public final boolean isInitialized() {
                // Nothing can be missing, so this returns true whatever has been set.
                return true;
            }

            @Override
            public CircleData.Builder mergeFrom(
                    com.google.protobuf.CodedInputStream input,
                    com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                CircleData parsedMessage = null;
                try {
                    // Parses a whole separate message first and only merges it afterwards, so
                    // field values from the stream are combined with the builder's using the same
                    // rules as mergeFrom(CircleData).
                    parsedMessage = (CircleData) PARSER.parsePartialFrom(
                            input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    // On a parse error, the partly filled message attached by the constructor is
                    // taken so the fields read before the failure still reach this builder.
                    parsedMessage = (CircleData) e.getUnfinishedMessage();
                    // unwrapIOException gives back the original IOException when one caused the
                    // error, otherwise the parse exception itself.
                    throw e.unwrapIOException();
                } finally {
                    // Runs on success and on failure, so the merge happens in both cases before
                    // the exception, if any, reaches the caller.
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            /**
             * Only bit 0x00004000 is used: set when adminUID_ is an ArrayList this builder created
             * and may change, clear when the list is immutable or shared.
             */
            private int bitField0_;

            private int circleID_;

            /**
             * <code>int32 circleID = 1;</code>
             */
            public int getCircleID() {
                return circleID_;
            }

            /**
             * <code>int32 circleID = 1;</code>
             */
            public CircleData.Builder setCircleID(int value) {

                circleID_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>int32 circleID = 1;</code>
             */
            public CircleData.Builder clearCircleID() {

                circleID_ = 0;
                onChanged();
                return this;
            }

            /**
             * Like the message's field, holds a String or a ByteString and is converted on demand
             * by the getters below.
             */
            private java.lang.Object name_ = "";

            /**
             * <pre>
             *圈子名称
             * </pre>
             *
             * <code>string name = 2;</code>
             */
            public  java.lang.String getName() {
                java.lang.Object ref = name_;
                // Same result as the message's getName with the test inverted: bytes are decoded
                // once and the String is stored back.
                if (!(ref instanceof java.lang.String)) {
                    java.lang.String s = ((ByteString) ref).toStringUtf8();
                    name_ = s;
                    return s;
                } else {
                    return (java.lang.String) ref;
                }
            }

            /**
             * <pre>
             *圈子名称
             * </pre>
             *
             * <code>string name = 2;</code>
             */
            public  ByteString
            getNameBytes() {
                java.lang.Object ref = name_;
                // Encodes the String to UTF-8 once and stores the bytes, so a later getNameBytes
                // returns them without encoding again.
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (java.lang.String) ref);
                    name_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * <pre>
             *圈子名称
             * </pre>
             *
             * <code>string name = 2;</code>
             */
            public CircleData.Builder setName(
                    java.lang.String value) {
                // A null name is rejected; the empty string is the way to mean "no name", and it
                // is then left out of the wire output.
                if (value == null) {
                    throw new NullPointerException();
                }

                name_ = value;
                onChanged();
                return this;
            }

            /**
             * <pre>
             *圈子名称
             * </pre>
             *
             * <code>string name = 2;</code>
             */
            public CircleData.Builder clearName() {

                // Resets to the default instance's value, which is "".
                name_ = getDefaultInstance().getName();
                onChanged();
                return this;
            }

            /**
             * <pre>
             *圈子名称
             * </pre>
             *
             * <code>string name = 2;</code>
             */
            public CircleData.Builder setNameBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                // checkByteStringIsUtf8 throws when the bytes are not valid UTF-8, keeping the
                // same rule the parser applies with readStringRequireUtf8.
                checkByteStringIsUtf8(value);

                name_ = value;
                onChanged();
                return this;
            }

            private java.lang.Object introduce_ = "";

            /**
             * <pre>
             *圈子简介
             * </pre>
             *
             * <code>string introduce = 3;</code>
             */
            public  java.lang.String getIntroduce() {
                java.lang.Object ref = introduce_;
                if (!(ref instanceof java.lang.String)) {
                    java.lang.String s = ((ByteString) ref).toStringUtf8();
                    introduce_ = s;
                    return s;
                } else {
                    return (java.lang.String) ref;
                }
            }

            /**
             * <pre>
             *圈子简介
             * </pre>
             *
             * <code>string introduce = 3;</code>
             */
            public  ByteString
            getIntroduceBytes() {
                java.lang.Object ref = introduce_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (java.lang.String) ref);
                    introduce_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * <pre>
             *圈子简介
             * </pre>
             *
             * <code>string introduce = 3;</code>
             */
            public CircleData.Builder setIntroduce(
                    java.lang.String value) {
                // As with setName, null throws NullPointerException and "" stands for an absent
                // value.
                if (value == null) {
                    throw new NullPointerException();
                }

                introduce_ = value;
                onChanged();
                return this;
            }

            /**
             * <pre>
             *圈子简介
             * </pre>
             *
             * <code>string introduce = 3;</code>
             */
            public CircleData.Builder clearIntroduce() {

                introduce_ = getDefaultInstance().getIntroduce();
                onChanged();
                return this;
            }

            /**
             * <pre>
             *圈子简介
             * </pre>
             *
             * <code>string introduce = 3;</code>
             */
            public CircleData.Builder setIntroduceBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                // Same UTF-8 check as setNameBytes; setAvatarURLBytes, setBackgroundImageBytes,
                // setOwnerNameBytes and setOwnerAvatarURLBytes apply it as well.
                checkByteStringIsUtf8(value);

                introduce_ = value;
                onChanged();
                return this;
            }

            private java.lang.Object avatarURL_ = "";

            /**
             * <pre>
             *圈子头像网络路径
             * </pre>
             *
             * <code>string avatarURL = 4;</code>
             */
            public  java.lang.String getAvatarURL() {
                java.lang.Object ref = avatarURL_;
                if (!(ref instanceof java.lang.String)) {
                    java.lang.String s = ((ByteString) ref).toStringUtf8();
                    avatarURL_ = s;
                    return s;
                } else {
                    return (java.lang.String) ref;
                }
            }

            /**
             * <pre>
             *圈子头像网络路径
             * </pre>
             *
             * <code>string avatarURL = 4;</code>
             */
            public  ByteString
            getAvatarURLBytes() {
                java.lang.Object ref = avatarURL_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (java.lang.String) ref);
                    avatarURL_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * <pre>
             *圈子头像网络路径
             * </pre>
             *
             * <code>string avatarURL = 4;</code>
             */
            public CircleData.Builder setAvatarURL(
                    java.lang.String value) {
                // Null is rejected here too; the URL text itself is stored without any format
                // check.
                if (value == null) {
                    throw new NullPointerException();
                }

                avatarURL_ = value;
                onChanged();
                return this;
            }

            /**
             * <pre>
             *圈子头像网络路径
             * </pre>
             *
             * <code>string avatarURL = 4;</code>
             */
            public CircleData.Builder clearAvatarURL() {

                avatarURL_ = getDefaultInstance().getAvatarURL();
                onChanged();
                return this;
            }

            /**
             * <pre>
             *圈子头像网络路径
             * </pre>
             *
             * <code>string avatarURL = 4;</code>
             */
            public CircleData.Builder setAvatarURLBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);

                avatarURL_ = value;
                onChanged();
                return this;
            }

            private java.lang.Object backgroundImage_ = "";

            /**
             * <pre>
             *圈子个人界面背景图片网络路径
             * </pre>
             *
             * <code>string backgroundImage = 5;</code>
             */
            public  java.lang.String getBackgroundImage() {
                java.lang.Object ref = backgroundImage_;
                if (!(ref instanceof java.lang.String)) {
                    java.lang.String s = ((ByteString) ref).toStringUtf8();
                    backgroundImage_ = s;
                    return s;
                } else {
                    return (java.lang.String) ref;
                }
            }

            /**
             * <pre>
             *圈子个人界面背景图片网络路径
             * </pre>
             *
             * <code>string backgroundImage = 5;</code>
             */
            public  ByteString
            getBackgroundImageBytes() {
                java.lang.Object ref = backgroundImage_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (java.lang.String) ref);
                    backgroundImage_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * <pre>
             *圈子个人界面背景图片网络路径
             * </pre>
             *
             * <code>string backgroundImage = 5;</code>
             */
            public CircleData.Builder setBackgroundImage(
                    java.lang.String value) {
                // Null is rejected; any other string, including "", is accepted as given.
                if (value == null) {
                    throw new NullPointerException();
                }

                backgroundImage_ = value;
                onChanged();
                return this;
            }

            /**
             * <pre>
             *圈子个人界面背景图片网络路径
             * </pre>
             *
             * <code>string backgroundImage = 5;</code>
             */
            public CircleData.Builder clearBackgroundImage() {

                backgroundImage_ = getDefaultInstance().getBackgroundImage();
                onChanged();
                return this;
            }

            /**
             * <pre>
             *圈子个人界面背景图片网络路径
             * </pre>
             *
             * <code>string backgroundImage = 5;</code>
             */
            public CircleData.Builder setBackgroundImageBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);

                backgroundImage_ = value;
                onChanged();
                return this;
            }

            private int groupID_;

            /**
             * <pre>
             *圈子所属group
             * </pre>
             *
             * <code>int32 groupID = 6;</code>
             */
            public int getGroupID() {
                return groupID_;
            }

            /**
             * <pre>
             *圈子所属group
             * </pre>
             *
             * <code>int32 groupID = 6;</code>
             */
            public CircleData.Builder setGroupID(int value) {

                // Any int32 is accepted; 0 means the field is omitted when written, and negative
                // values cost ten bytes on the wire.
                groupID_ = value;
                onChanged();
                return this;
            }

            /**
             * <pre>
             *圈子所属group
             * </pre>
             *
             * <code>int32 groupID = 6;</code>
             */
            public CircleData.Builder clearGroupID() {

                groupID_ = 0;
                onChanged();
                return this;
            }

            private int ownerUID_;

            /**
             * <pre>
             * 圈子群主UserID
             * </pre>
             *
             * <code>int32 ownerUID = 7;</code>
             */
            public int getOwnerUID() {
                return ownerUID_;
            }

            /**
             * <pre>
             * 圈子群主UserID
             * </pre>
             *
             * <code>int32 ownerUID = 7;</code>
             */
            public CircleData.Builder setOwnerUID(int value) {

                // Stored as given; setting 0 has the same effect as clearOwnerUID.
                ownerUID_ = value;
                onChanged();
                return this;
            }

            /**
             * <pre>
             * 圈子群主UserID
             * </pre>
             *
             * <code>int32 ownerUID = 7;</code>
             */
            public CircleData.Builder clearOwnerUID() {

                ownerUID_ = 0;
                onChanged();
                return this;
            }

            private java.lang.Object ownerName_ = "";

            /**
             * <pre>
             *圈子群主名称
             * </pre>
             *
             * <code>string ownerName = 8;</code>
             */
            public  java.lang.String getOwnerName() {
                java.lang.Object ref = ownerName_;
                if (!(ref instanceof java.lang.String)) {
                    java.lang.String s = ((ByteString) ref).toStringUtf8();
                    ownerName_ = s;
                    return s;
                } else {
                    return (java.lang.String) ref;
                }
            }

            /**
             * <pre>
             *圈子群主名称
             * </pre>
             *
             * <code>string ownerName = 8;</code>
             */
            public  ByteString
            getOwnerNameBytes() {
                java.lang.Object ref = ownerName_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (java.lang.String) ref);
                    ownerName_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * <pre>
             *圈子群主名称
             * </pre>
             *
             * <code>string ownerName = 8;</code>
             */
            public CircleData.Builder setOwnerName(
                    java.lang.String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                // Null is rejected; the value is stored without trimming or length limits.
                ownerName_ = value;
                onChanged();
                return this;
            }

            /**
             * <pre>
             *圈子群主名称
             * </pre>
             *
             * <code>string ownerName = 8;</code>
             */
            public CircleData.Builder clearOwnerName() {

                ownerName_ = getDefaultInstance().getOwnerName();
                onChanged();
                return this;
            }

            /**
             * <pre>
             *圈子群主名称
             * </pre>
             *
             * <code>string ownerName = 8;</code>
             */
            public CircleData.Builder setOwnerNameBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);

                ownerName_ = value;
                onChanged();
                return this;
            }

            private java.lang.Object ownerAvatarURL_ = "";

            /**
             * <pre>
             *圈子群主头像
             * </pre>
             *
             * <code>string ownerAvatarURL = 9;</code>
             */
            public  java.lang.String getOwnerAvatarURL() {
                java.lang.Object ref = ownerAvatarURL_;
                if (!(ref instanceof java.lang.String)) {
                    java.lang.String s = ((ByteString) ref).toStringUtf8();
                    ownerAvatarURL_ = s;
                    return s;
                } else {
                    return (java.lang.String) ref;
                }
            }

            /**
             * <pre>
             *圈子群主头像
             * </pre>
             *
             * <code>string ownerAvatarURL = 9;</code>
             */
            public  ByteString
            getOwnerAvatarURLBytes() {
                java.lang.Object ref = ownerAvatarURL_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (java.lang.String) ref);
                    ownerAvatarURL_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * <pre>
             *圈子群主头像
             * </pre>
             *
             * <code>string ownerAvatarURL = 9;</code>
             */
            public CircleData.Builder setOwnerAvatarURL(
                    java.lang.String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                // Null is rejected; the text is stored as given.
                ownerAvatarURL_ = value;
                onChanged();
                return this;
            }

            /**
             * <pre>
             *圈子群主头像
             * </pre>
             *
             * <code>string ownerAvatarURL = 9;</code>
             */
            public CircleData.Builder clearOwnerAvatarURL() {

                ownerAvatarURL_ = getDefaultInstance().getOwnerAvatarURL();
                onChanged();
                return this;
            }

            /**
             * <pre>
             *圈子群主头像
             * </pre>
             *
             * <code>string ownerAvatarURL = 9;</code>
             */
            public CircleData.Builder setOwnerAvatarURLBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);

                ownerAvatarURL_ = value;
                onChanged();
                return this;
            }

            private int createTime_;

            /**
             * <pre>
             *创建时间
             * </pre>
             *
             * <code>int32 createTime = 10;</code>
             */
            public int getCreateTime() {
                return createTime_;
            }

            /**
             * <pre>
             *创建时间
             * </pre>
             *
             * <code>int32 createTime = 10;</code>
             */
            public CircleData.Builder setCreateTime(int value) {

                // Stored as an int32 without range checks; 0 is not written to the wire.
                createTime_ = value;
                onChanged();
                return this;
            }

            /**
             * <pre>
             *创建时间
             * </pre>
             *
             * <code>int32 createTime = 10;</code>
             */
            public CircleData.Builder clearCreateTime() {

                createTime_ = 0;
                onChanged();
                return this;
            }

            private int updateTime_;

            /**
             * <pre>
             *更新时间
             * </pre>
             *
             * <code>int32 updateTime = 11;</code>
             */
            public int getUpdateTime() {
                return updateTime_;
            }

            /**
             * <pre>
             *更新时间
             * </pre>
             *
             * <code>int32 updateTime = 11;</code>
             */
            public CircleData.Builder setUpdateTime(int value) {

                // Stored as an int32 without range checks; 0 is not written to the wire.
                updateTime_ = value;
                onChanged();
                return this;
            }

            /**
             * <pre>
             *更新时间
             * </pre>
             *
             * <code>int32 updateTime = 11;</code>
             */
            public CircleData.Builder clearUpdateTime() {

                updateTime_ = 0;
                onChanged();
                return this;
            }

            private int isDelete_;

            /**
             * <pre>
             *删除状态
             * </pre>
             *
             * <code>int32 isDelete = 12;</code>
             */
            public int getIsDelete() {
                return isDelete_;
            }

            /**
             * <pre>
             *删除状态
             * </pre>
             *
             * <code>int32 isDelete = 12;</code>
             */
            public CircleData.Builder setIsDelete(int value) {

                // Any int32 is accepted; the code gives no meaning to particular values, and only
                // 0 is treated specially, by being left out when written.
                isDelete_ = value;
                onChanged();
                return this;
            }

            /**
             * <pre>
             *删除状态
             * </pre>
             *
             * <code>int32 isDelete = 12;</code>
             */
            public CircleData.Builder clearIsDelete() {

                isDelete_ = 0;
                onChanged();
                return this;
            }

            private int unreadCount_;

            /**
             * <pre>
             *未读消息数
             * </pre>
             *
             * <code>int32 unreadCount = 13;</code>
             */
            public int getUnreadCount() {
                return unreadCount_;
            }

            /**
             * <pre>
             *未读消息数
             * </pre>
             *
             * <code>int32 unreadCount = 13;</code>
             */
            public CircleData.Builder setUnreadCount(int value) {

                // Stored as given; no check ties it to any other field.
                unreadCount_ = value;
                onChanged();
                return this;
            }

            /**
             * <pre>
             *未读消息数
             * </pre>
             *
             * <code>int32 unreadCount = 13;</code>
             */
            public CircleData.Builder clearUnreadCount() {

                unreadCount_ = 0;
                onChanged();
                return this;
            }

            private int memberCount_;

            /**
             * <pre>
             * 圈子人数
             * </pre>
             *
             * <code>int32 memberCount = 14;</code>
             */
            public int getMemberCount() {
                return memberCount_;
            }

            /**
             * <pre>
             * 圈子人数
             * </pre>
             *
             * <code>int32 memberCount = 14;</code>
             */
            public CircleData.Builder setMemberCount(int value) {

                // Stored as given; it is not derived from adminUID or from any other field.
                memberCount_ = value;
                onChanged();
                return this;
            }

            /**
             * <pre>
             * 圈子人数
             * </pre>
             *
             * <code>int32 memberCount = 14;</code>
             */
            public CircleData.Builder clearMemberCount() {

                memberCount_ = 0;
                onChanged();
                return this;
            }

            /**
             * Starts as the shared immutable empty list; ensureAdminUIDIsMutable replaces it with
             * an owned ArrayList before any change.
             */
            private java.util.List<Integer> adminUID_ = Collections.emptyList();

            /**
             * Copy-on-write: the first change after creation, clear, buildPartial or list adoption
             * in mergeFrom copies the current values into a new ArrayList and sets the ownership
             * bit; later changes reuse that list until the bit is cleared again.
             */
            private void ensureAdminUIDIsMutable() {
                if (!((bitField0_ & 0x00004000) == 0x00004000)) {
                    adminUID_ = new ArrayList<Integer>(adminUID_);
                    bitField0_ |= 0x00004000;
                }
            }

            /**
             * <pre>
             * 圈子管理员列表data
             * </pre>
             *
             * <code>repeated int32 adminUID = 15;</code>
             */
            public java.util.List<Integer>
            getAdminUIDList() {
                // Returns a read-only view of the current list; while the builder keeps the same
                // ArrayList, the view reflects later adds, but after a copy-on-write it still
                // shows the old list, so fetch it again after changes.
                return java.util.Collections.unmodifiableList(adminUID_);
            }

            /**
             * <pre>
             * 圈子管理员列表data
             * </pre>
             *
             * <code>repeated int32 adminUID = 15;</code>
             */
            public int getAdminUIDCount() {
                return adminUID_.size();
            }

            /**
             * <pre>
             * 圈子管理员列表data
             * </pre>
             *
             * <code>repeated int32 adminUID = 15;</code>
             */
            public int getAdminUID(int index) {
                // Unboxes the element at index; out-of-range indexes throw
                // IndexOutOfBoundsException.
                return adminUID_.get(index);
            }

            /**
             * <pre>
             * 圈子管理员列表data
             * </pre>
             *
             * <code>repeated int32 adminUID = 15;</code>
             */
            public CircleData.Builder setAdminUID(
                    int index, int value) {
                // The index must already exist, 0 to getAdminUIDCount() - 1; set cannot grow the
                // list and throws IndexOutOfBoundsException otherwise.
                ensureAdminUIDIsMutable();
                adminUID_.set(index, value);
                onChanged();
                return this;
            }

            /**
             * <pre>
             * 圈子管理员列表data
             * </pre>
             *
             * <code>repeated int32 adminUID = 15;</code>
             */
            public CircleData.Builder addAdminUID(int value) {
                ensureAdminUIDIsMutable();
                // Appends at the end; duplicates are kept, so adding 5 twice gives two entries.
                adminUID_.add(value);
                onChanged();
                return this;
            }

            /**
             * <pre>
             * 圈子管理员列表data
             * </pre>
             *
             * <code>repeated int32 adminUID = 15;</code>
             */
            public CircleData.Builder addAllAdminUID(
                    Iterable<? extends Integer> values) {
                ensureAdminUIDIsMutable();
                // Appends each value in iteration order after the existing entries.
                AbstractMessageLite.Builder.addAll(
                        values, adminUID_);
                onChanged();
                return this;
            }

            /**
             * <pre>
             * 圈子管理员列表data
             * </pre>
             *
             * <code>repeated int32 adminUID = 15;</code>
             */
            public CircleData.Builder clearAdminUID() {
                // Replaces the list with the immutable empty list instead of emptying it in place,
                // so a message built earlier that shares the old list is not affected.
                adminUID_ = Collections.emptyList();
                bitField0_ = (bitField0_ & ~0x00004000);
                onChanged();
                return this;
            }

            private int number_;

            /**
             * <code>int32 number = 16;</code>
             */
            public int getNumber() {
                return number_;
            }

            /**
             * <code>int32 number = 16;</code>
             */
            public CircleData.Builder setNumber(int value) {

                // Field 16 uses a two-byte tag on the wire; the value is stored as given, and 0 is
                // omitted when written.
                number_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>int32 number = 16;</code>
             */
            public CircleData.Builder clearNumber() {

                number_ = 0;
                onChanged();
                return this;
            }

            @Override
            public final CircleData.Builder setUnknownFields(
                    final UnknownFieldSet unknownFields) {
                // The argument is dropped and nothing is stored, so unknown fields cannot be
                // attached to this builder.
                return this;
            }

            @Override
            public final CircleData.Builder mergeUnknownFields(
                    final UnknownFieldSet unknownFields) {
                // The argument is dropped; merging unknown fields leaves the builder unchanged.
                return this;
            }


            // @@protoc_insertion_point(builder_scope:com.ralnerix.office.health580.protobuf.CircleData)
        }

        // @@protoc_insertion_point(class_scope:com.ralnerix.office.health580.protobuf.CircleData)
        private static final CircleData DEFAULT_INSTANCE;

        static {
            // Created through the zero-value constructor; used as the prototype for newBuilder and
            // as the marker that toBuilder and mergeFrom test by identity.
            DEFAULT_INSTANCE = new CircleData();
        }

        /**
         * Returns the one shared instance, so identity comparisons against it are valid.
         */
        public static CircleData getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static final Parser<CircleData>
                PARSER = new AbstractParser<CircleData>() {
            @Override
            public CircleData parsePartialFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                // All reading and field handling happens in the private stream constructor; this
                // method only forwards to it.
                return new CircleData(input, extensionRegistry);
            }
        };

        public static Parser<CircleData> parser() {
            // Returns the same shared instance as getParserForType.
            return PARSER;
        }

        @Override
        public Parser<CircleData> getParserForType() {
            return PARSER;
        }

        @Override
        public CircleData getDefaultInstanceForType() {
            // Returns DEFAULT_INSTANCE, the same object as getDefaultInstance.
            return DEFAULT_INSTANCE;
        }

    }

    /**
     * Filled once by the static block below and then read by both getDescriptor methods.
     */
    private static final com.google.protobuf.Descriptors.Descriptor
            internal_static_com_ralnerix_office_health580_protobuf_CircleData_descriptor;
    /**
     * Built in the static block with the descriptor and the field names; the two
     * internalGetFieldAccessorTable methods finish its setup on first use.
     */
    private static final
    GeneratedMessageV3.FieldAccessorTable
            internal_static_com_ralnerix_office_health580_protobuf_CircleData_fieldAccessorTable;

    /**
     * Returns the file-level descriptor; it is set by the assigner callback inside the static
     * block, so it is only available after that block has run.
     */
    public static com.google.protobuf.Descriptors.FileDescriptor
    getDescriptor() {
        return descriptor;
    }

    private static com.google.protobuf.Descriptors.FileDescriptor
            descriptor;

    static {
        // Holds the serialized schema description that the reflective methods rely on; its field
        // numbers and types must agree with the tags used by the parsing switch, writeTo and
        // getSerializedSize, or the reflective and direct paths will disagree.
        String[] descriptorData = {
                "\n\020CircleData.proto\022&com.ralnerix.office." +
                        "health580.protobuf\"\277\002\n\nCircleData\022\020\n\010ci" +
                        "rcleID\030\001 \001(\005\022\014\n\004name\030\002 \001(\t\022\021\n\tintroduce" +
                        "\030\003 \001(\t\022\021\n\tavatarURL\030\004 \001(\t\022\027\n\017background" +
                        "Image\030\005 \001(\t\022\017\n\007groupID\030\006 \001(\005\022\020\n\010ownerUI" +
                        "D\030\007 \001(\005\022\021\n\townerName\030\010 \001(\t\022\026\n\016ownerAvat" +
                        "arURL\030\t \001(\t\022\022\n\ncreateTime\030\n \001(\005\022\022\n\nupda" +
                        "teTime\030\013 \001(\005\022\020\n\010isDelete\030\014 \001(\005\022\023\n\013unrea" +
                        "dCount\030\r \001(\005\022\023\n\013memberCount\030\016 \001(\005\022\020\n\010ad" +
                        "minUID\030\017 \003(\005\022\016\n\006number\030\020 \001(\005b\006proto3"
        };
        com.google.protobuf.Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
                new com.google.protobuf.Descriptors.FileDescriptor.InternalDescriptorAssigner() {
                    // Called back while the file descriptor is being built; it stores the result
                    // in descriptor and returns null, as no extensions need to be registered.
                    public ExtensionRegistry assignDescriptors(
                            com.google.protobuf.Descriptors.FileDescriptor root) {
                        descriptor = root;
                        return null;
                    }
                };
        // Builds the descriptor from descriptorData with no dependency files; it throws if the
        // data cannot be parsed, which would make class initialization fail.
        com.google.protobuf.Descriptors.FileDescriptor
                .internalBuildGeneratedFileFrom(descriptorData,
                        new com.google.protobuf.Descriptors.FileDescriptor[]{
                        }, assigner);
        // Index 0 is the first message type described in descriptorData, which the rest of this
        // class treats as CircleData.
        internal_static_com_ralnerix_office_health580_protobuf_CircleData_descriptor =
                getDescriptor().getMessageTypes().get(0);
        // The names map each field, in field-number order, to its accessors, for example
        // "CircleID" to getCircleID and setCircleID; a renamed accessor without a matching change
        // here breaks reflective access.
        internal_static_com_ralnerix_office_health580_protobuf_CircleData_fieldAccessorTable = new
                GeneratedMessageV3.FieldAccessorTable(
                internal_static_com_ralnerix_office_health580_protobuf_CircleData_descriptor,
                new String[]{"CircleID", "Name", "Introduce", "AvatarURL", "BackgroundImage", "GroupID", "OwnerUID", "OwnerName", "OwnerAvatarURL", "CreateTime", "UpdateTime", "IsDelete", "UnreadCount", "MemberCount", "AdminUID", "Number",});
    }

    // @@protoc_insertion_point(outer_class_scope)
}
