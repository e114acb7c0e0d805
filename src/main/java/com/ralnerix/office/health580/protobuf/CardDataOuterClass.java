/*
 * Defines a protobuf message with 25 fields (nine int32 values, fifteen UTF-8 strings and a
 * repeated list of TagData messages), its mutable Builder, its parser and the descriptor setup
 * that reflection relies on. Bytes come in through PARSER, whose private constructor reads tag by
 * tag into an immutable CardData, and go out through writeTo, which getSerializedSize must mirror
 * exactly. Builder keeps its own copies of the same fields, and buildPartial copies them into a
 * new CardData, handing over the tags list without copying it. The outer static block builds the
 * file descriptor from serialized data plus the TagData descriptor, and both classes read it
 * through the field accessor table.
 */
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
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.RepeatedFieldBuilderV3;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Outer holder class with only static members: the message type, its read-only interface and the
 * descriptor objects built in the static block at the end.
 */
public final class CardDataOuterClass {
    /**
     * Private constructor, so the holder is never instantiated and serves only as a namespace.
     */
    private CardDataOuterClass() {
    }

    /**
     * This file declares no extensions, so the body is empty and registering adds nothing to the
     * registry.
     */
    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }

    /**
     * Widens the full registry to its lite supertype and delegates, so both overloads behave
     * identically and add nothing.
     */
    public static void registerAllExtensions(ExtensionRegistry registry) {
        // The cast picks the lite overload; without it the call would resolve to this method again
        // and recurse.
        registerAllExtensions((ExtensionRegistryLite) registry);
    }

    /**
     * Read-only view shared by CardData and its Builder, so code that only reads fields can accept
     * either the immutable message or a builder in progress.
     */
    public interface CardDataOrBuilder extends
            MessageOrBuilder {
        int getCardID();

        int getNumber();

        int getStyleType();

        int getCompanyID();

        /**
         * Each string field has a String getter and a Bytes getter returning the same value as
         * UTF-8 bytes; both are backed by one stored object in the implementations below.
         */
        String getCompanyLogo();

        ByteString
        getCompanyLogoBytes();

        String getCompanyQRCode();

        ByteString
        getCompanyQRCodeBytes();

        String getCompanyAvatarURL();

        ByteString
        getCompanyAvatarURLBytes();

        String getName();

        ByteString
        getNameBytes();

        String getDuty();

        ByteString
        getDutyBytes();

        String getMobile();

        ByteString
        getMobileBytes();

        String getCompanyName();

        ByteString
        getCompanyNameBytes();

        String getCompanyAddress();

        ByteString
        getCompanyAddressBytes();

        String getEmail();

        ByteString
        getEmailBytes();

        String getTelephone();

        ByteString
        getTelephoneBytes();

        String getWebsite();

        ByteString
        getWebsiteBytes();

        String getFax();

        ByteString
        getFaxBytes();

        String getCardURL();

        ByteString
        getCardURLBytes();

        String getQq();

        ByteString
        getQqBytes();

        int getCardUID();

        String getOwnerAvatarURL();

        ByteString
        getOwnerAvatarURLBytes();

        int getUpdateTime();

        int getCollectID();

        int getIsDelete();

        /**
         * The repeated tags field exposes a whole-list view, indexed access, a count and OrBuilder
         * views; index arguments must be in 0 to count minus one.
         */
        List<TagDataOuterClass.TagData>
        getTagsList();

        TagDataOuterClass.TagData getTags(int index);

        int getTagsCount();

        /**
         * OrBuilder variants let a Builder return live nested builders instead of built messages;
         * on CardData they return the same elements as getTagsList.
         */
        List<? extends TagDataOuterClass.TagDataOrBuilder>
        getTagsOrBuilderList();

        TagDataOuterClass.TagDataOrBuilder getTagsOrBuilder(
                int index);

        int getIsFriend();
    }

    /**
     * Protobuf type {@code com.ralnerix.office.health580.protobuf.CardData}
     */
    public static final class CardData extends
            GeneratedMessageV3 implements
            CardDataOrBuilder {
        private static final long serialVersionUID = 0L;

        /**
         * Used by Builder.buildPartial; the superclass takes what it needs from the builder, and
         * buildPartial then assigns every field directly on the new object.
         */
        private CardData(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }

        /**
         * Sets every field to its proto3 default (zero, empty string, shared empty list); used for
         * DEFAULT_INSTANCE and as the starting state of the parsing constructor.
         */
        private CardData() {
            cardID_ = 0;
            number_ = 0;
            styleType_ = 0;
            companyID_ = 0;
            companyLogo_ = "";
            companyQRCode_ = "";
            companyAvatarURL_ = "";
            name_ = "";
            duty_ = "";
            mobile_ = "";
            companyName_ = "";
            companyAddress_ = "";
            email_ = "";
            telephone_ = "";
            website_ = "";
            fax_ = "";
            cardURL_ = "";
            qq_ = "";
            cardUID_ = 0;
            ownerAvatarURL_ = "";
            updateTime_ = 0;
            collectID_ = 0;
            isDelete_ = 0;
            // The shared immutable empty list is used until a tag arrives, so messages without
            // tags allocate no list.
            tags_ = Collections.emptyList();
            isFriend_ = 0;
        }

        /**
         * Reports the empty default unknown-field set; the parse loop below passes unrecognized
         * tags to skipField and keeps nothing from them.
         */
        @Override
        public final UnknownFieldSet getUnknownFields() {
            return UnknownFieldSet.getDefaultInstance();
        }

        /**
         * Parsing constructor that PARSER calls. It reads tags until the end of input and
         * dispatches each on its wire tag, so fields may arrive in any order.
         */
        private CardData(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            // Starts from defaults so that any field absent from the input reads as zero or empty,
            // as proto3 requires.
            this();
            // Local bit 0x00800000 records that tags_ has been replaced by a fresh ArrayList owned
            // by this parse, so the list is allocated once and frozen in the finally block.
            int mutable_bitField0_ = 0;
            try {
                boolean done = false;
                while (!done) {
                    // readTag returns 0 at the end of the input or at the current length limit,
                    // which is the normal way the loop stops.
                    int tag = input.readTag();
                    switch (tag) {
                        // Tag 0 never appears as a real field, so it ends the loop without error.
                        case 0:
                            done = true;
                            break;
                        // A wire tag is the field number shifted left by three, ORed with the wire
                        // type: 8 is field 1 with varint type 0. If a scalar field appears twice,
                        // the later value overwrites the earlier one.
                        case 8: {

                            // readInt32 reads a varint and keeps the low 32 bits, so a ten-byte
                            // sign-extended encoding of -1 reads back as -1.
                            cardID_ = input.readInt32();
                            break;
                        }
                        // 16 is field 2 as a varint (2 shifted left by 3); cases 24 and 32 follow
                        // the same rule for fields 3 and 4.
                        case 16: {

                            number_ = input.readInt32();
                            break;
                        }
                        case 24: {

                            styleType_ = input.readInt32();
                            break;
                        }
                        case 32: {

                            companyID_ = input.readInt32();
                            break;
                        }
                        // 42 is field 5 with wire type 2, length-delimited. readStringRequireUtf8
                        // throws InvalidProtocolBufferException on malformed UTF-8, so after
                        // parsing the field always holds a decoded String.
                        case 42: {
                            String s = input.readStringRequireUtf8();

                            companyLogo_ = s;
                            break;
                        }
                        case 50: {
                            String s = input.readStringRequireUtf8();

                            companyQRCode_ = s;
                            break;
                        }
                        case 58: {
                            String s = input.readStringRequireUtf8();

                            companyAvatarURL_ = s;
                            break;
                        }
                        // 66 is field 8, length-delimited (8 shifted left by 3, plus 2); every
                        // string case from 42 to 146 steps by 8 because field numbers rise by one.
                        case 66: {
                            String s = input.readStringRequireUtf8();

                            name_ = s;
                            break;
                        }
                        case 74: {
                            String s = input.readStringRequireUtf8();

                            duty_ = s;
                            break;
                        }
                        case 82: {
                            String s = input.readStringRequireUtf8();

                            mobile_ = s;
                            break;
                        }
                        case 90: {
                            String s = input.readStringRequireUtf8();

                            companyName_ = s;
                            break;
                        }
                        case 98: {
                            String s = input.readStringRequireUtf8();

                            companyAddress_ = s;
                            break;
                        }
                        case 106: {
                            String s = input.readStringRequireUtf8();

                            email_ = s;
                            break;
                        }
                        case 114: {
                            String s = input.readStringRequireUtf8();

                            telephone_ = s;
                            break;
                        }
                        case 122: {
                            String s = input.readStringRequireUtf8();

                            website_ = s;
                            break;
                        }
                        // 130 is field 16 length-delimited; from field 16 upward the tag exceeds
                        // 127 and takes two varint bytes on the wire.
                        case 130: {
                            String s = input.readStringRequireUtf8();

                            fax_ = s;
                            break;
                        }
                        case 138: {
                            String s = input.readStringRequireUtf8();

                            cardURL_ = s;
                            break;
                        }
                        case 146: {
                            String s = input.readStringRequireUtf8();

                            qq_ = s;
                            break;
                        }
                        // 152 is field 19 as a varint (19 times 8); the integer cases 168, 176 and
                        // 184 are fields 21, 22 and 23.
                        case 152: {

                            cardUID_ = input.readInt32();
                            break;
                        }
                        // 162 is field 20, length-delimited, which is why it sits between two
                        // varint cases.
                        case 162: {
                            String s = input.readStringRequireUtf8();

                            ownerAvatarURL_ = s;
                            break;
                        }
                        case 168: {

                            updateTime_ = input.readInt32();
                            break;
                        }
                        case 176: {

                            collectID_ = input.readInt32();
                            break;
                        }
                        case 184: {

                            isDelete_ = input.readInt32();
                            break;
                        }
                        // 194 is field 24 (24 times 8 plus 2). The first tag swaps the shared
                        // empty list for an ArrayList and sets the local bit; each later tag
                        // appends, so wire order is kept and repeats accumulate instead of
                        // overwriting.
                        case 194: {
                            if ((mutable_bitField0_ & 0x00800000) != 0x00800000) {
                                tags_ = new ArrayList<TagDataOuterClass.TagData>();
                                mutable_bitField0_ |= 0x00800000;
                            }
                            tags_.add(
                                    input.readMessage(TagDataOuterClass.TagData.parser(), extensionRegistry));
                            break;
                        }
                        // 200 is field 25 as a varint, the highest field number read here.
                        case 200: {

                            isFriend_ = input.readInt32();
                            break;
                        }
                        // Any other tag is consumed by skipField; it returns false on an end-group
                        // tag, which also ends the loop.
                        default: {
                            if (!input.skipField(tag)) {
                                done = true;
                            }
                            break;
                        }
                    }
                }
            }
            catch (InvalidProtocolBufferException e) {
                // Attaches the partly filled message to the exception, so Builder.mergeFrom can
                // recover the fields read before the failure.
                throw e.setUnfinishedMessage(this);
            }
            catch (IOException e) {
                // Plain I/O failures are wrapped so every failure leaves as
                // InvalidProtocolBufferException carrying the partial message.
                throw new InvalidProtocolBufferException(
                        e).setUnfinishedMessage(this);
            }
            finally {
                // Runs even after an error: the tags list this parse created is wrapped
                // unmodifiable, so neither a finished nor a partial message exposes a list callers
                // can change.
                if ((mutable_bitField0_ & 0x00800000) == 0x00800000) {
                    tags_ = Collections.unmodifiableList(tags_);
                }
                makeExtensionsImmutable();
            }
        }

        /**
         * Returns the message descriptor the outer static block extracted; it is available once
         * CardDataOuterClass has initialized.
         */
        public static final Descriptors.Descriptor
        getDescriptor() {
            return CardDataOuterClass.internal_static_com_ralnerix_office_health580_protobuf_CardData_descriptor;
        }

        /**
         * Binds the reflective accessors for CardData and Builder on first use; the table maps
         * each descriptor field to getter and setter methods by the names given in the static
         * block.
         */
        @Override
        protected FieldAccessorTable
        internalGetFieldAccessorTable() {
            return CardDataOuterClass.internal_static_com_ralnerix_office_health580_protobuf_CardData_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            CardDataOuterClass.CardData.class, CardDataOuterClass.CardData.Builder.class);
        }

        private int bitField0_;
        /**
         * Field-number constants feed hashCode; writeTo, getSerializedSize and the parse switch
         * use the same numbers as literals, so a renumbering must change all of them together.
         */
        public static final int CARDID_FIELD_NUMBER = 1;
        /**
         * Holds field 1. Zero is both the default and "not written", so a message cannot
         * distinguish zero from absence.
         */
        private int cardID_;

        @Override
        public int getCardID() {
            return cardID_;
        }

        public static final int NUMBER_FIELD_NUMBER = 2;
        private int number_;

        @Override
        public int getNumber() {
            return number_;
        }

        public static final int STYLETYPE_FIELD_NUMBER = 3;
        private int styleType_;

        @Override
        public int getStyleType() {
            return styleType_;
        }

        public static final int COMPANYID_FIELD_NUMBER = 4;
        private int companyID_;

        @Override
        public int getCompanyID() {
            return companyID_;
        }

        public static final int COMPANYLOGO_FIELD_NUMBER = 5;
        /**
         * Holds either a String or a ByteString for field 5; the getters convert between the two
         * and store the result, and volatile publishes that stored form to other threads. A race
         * only repeats the conversion, since both forms hold the same text.
         */
        private volatile Object companyLogo_;

        /**
         * Returns the stored String directly; if the field holds bytes (after getCompanyLogoBytes
         * ran, or a builder supplied bytes) it decodes them as UTF-8 and keeps the String for the
         * next call.
         */
        @Override
        public String getCompanyLogo() {
            Object ref = companyLogo_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                companyLogo_ = s;
                return s;
            }
        }

        /**
         * Encodes and keeps the UTF-8 bytes when the field holds a String. writeTo and
         * getSerializedSize call this, so after a message is serialized its string fields usually
         * hold ByteString form.
         */
        @Override
        public ByteString
        getCompanyLogoBytes() {
            Object ref = companyLogo_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                companyLogo_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public static final int COMPANYQRCODE_FIELD_NUMBER = 6;
        /**
         * Field 6, wire tag 50; stored and converted in the same two-form way as field 5.
         */
        private volatile Object companyQRCode_;

        @Override
        public String getCompanyQRCode() {
            Object ref = companyQRCode_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                companyQRCode_ = s;
                return s;
            }
        }

        @Override
        public ByteString
        getCompanyQRCodeBytes() {
            Object ref = companyQRCode_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                companyQRCode_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public static final int COMPANYAVATARURL_FIELD_NUMBER = 7;
        /**
         * Field 7, wire tag 58; uses the same String or ByteString storage and caching.
         */
        private volatile Object companyAvatarURL_;

        @Override
        public String getCompanyAvatarURL() {
            Object ref = companyAvatarURL_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                companyAvatarURL_ = s;
                return s;
            }
        }

        @Override
        public ByteString
        getCompanyAvatarURLBytes() {
            Object ref = companyAvatarURL_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                companyAvatarURL_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public static final int NAME_FIELD_NUMBER = 8;
        /**
         * Field 8, wire tag 66. Example: for the value "abc", computeStringSize(8, ...) is 1 tag
         * byte plus 1 length byte plus 3 data bytes, which is 5.
         */
        private volatile Object name_;

        /**
         * Decodes and keeps the String only on the first call after the field holds bytes; later
         * calls return the same String.
         */
        @Override
        public String getName() {
            Object ref = name_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                name_ = s;
                return s;
            }
        }

        @Override
        public ByteString
        getNameBytes() {
            Object ref = name_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                name_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public static final int DUTY_FIELD_NUMBER = 9;
        /**
         * Field 9, wire tag 74; same two-form storage.
         */
        private volatile Object duty_;

        @Override
        public String getDuty() {
            Object ref = duty_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                duty_ = s;
                return s;
            }
        }

        @Override
        public ByteString
        getDutyBytes() {
            Object ref = duty_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                duty_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public static final int MOBILE_FIELD_NUMBER = 10;
        /**
         * Field 10, wire tag 82; same two-form storage.
         */
        private volatile Object mobile_;

        @Override
        public String getMobile() {
            Object ref = mobile_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                mobile_ = s;
                return s;
            }
        }

        @Override
        public ByteString
        getMobileBytes() {
            Object ref = mobile_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                mobile_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public static final int COMPANYNAME_FIELD_NUMBER = 11;
        /**
         * Field 11, wire tag 90; same two-form storage.
         */
        private volatile Object companyName_;

        @Override
        public String getCompanyName() {
            Object ref = companyName_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                companyName_ = s;
                return s;
            }
        }

        @Override
        public ByteString
        getCompanyNameBytes() {
            Object ref = companyName_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                companyName_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public static final int COMPANYADDRESS_FIELD_NUMBER = 12;
        /**
         * Field 12, wire tag 98; same two-form storage.
         */
        private volatile Object companyAddress_;

        @Override
        public String getCompanyAddress() {
            Object ref = companyAddress_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                companyAddress_ = s;
                return s;
            }
        }

        @Override
        public ByteString
        getCompanyAddressBytes() {
            Object ref = companyAddress_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                companyAddress_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public static final int EMAIL_FIELD_NUMBER = 13;
        /**
         * Field 13, wire tag 106; the text is not checked for any format, only for valid UTF-8
         * when set as bytes or parsed.
         */
        private volatile Object email_;

        @Override
        public String getEmail() {
            Object ref = email_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                email_ = s;
                return s;
            }
        }

        @Override
        public ByteString
        getEmailBytes() {
            Object ref = email_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                email_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public static final int TELEPHONE_FIELD_NUMBER = 14;
        /**
         * Field 14, wire tag 114; stored as text, so leading zeros or symbols survive unchanged.
         */
        private volatile Object telephone_;

        @Override
        public String getTelephone() {
            Object ref = telephone_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                telephone_ = s;
                return s;
            }
        }

        @Override
        public ByteString
        getTelephoneBytes() {
            Object ref = telephone_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                telephone_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public static final int WEBSITE_FIELD_NUMBER = 15;
        /**
         * Field 15, wire tag 122, the last string field whose tag fits in one byte.
         */
        private volatile Object website_;

        @Override
        public String getWebsite() {
            Object ref = website_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                website_ = s;
                return s;
            }
        }

        @Override
        public ByteString
        getWebsiteBytes() {
            Object ref = website_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                website_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public static final int FAX_FIELD_NUMBER = 16;
        /**
         * Field 16, wire tag 130, which takes two varint bytes. Example: for "abc" the encoded
         * size is 2 plus 1 plus 3, which is 6.
         */
        private volatile Object fax_;

        @Override
        public String getFax() {
            Object ref = fax_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                fax_ = s;
                return s;
            }
        }

        @Override
        public ByteString
        getFaxBytes() {
            Object ref = fax_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                fax_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public static final int CARDURL_FIELD_NUMBER = 17;
        /**
         * Field 17, wire tag 138; same two-form storage.
         */
        private volatile Object cardURL_;

        @Override
        public String getCardURL() {
            Object ref = cardURL_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                cardURL_ = s;
                return s;
            }
        }

        @Override
        public ByteString
        getCardURLBytes() {
            Object ref = cardURL_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                cardURL_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public static final int QQ_FIELD_NUMBER = 18;
        /**
         * Field 18, wire tag 146; same two-form storage.
         */
        private volatile Object qq_;

        @Override
        public String getQq() {
            Object ref = qq_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                qq_ = s;
                return s;
            }
        }

        @Override
        public ByteString
        getQqBytes() {
            Object ref = qq_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                qq_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public static final int CARDUID_FIELD_NUMBER = 19;
        /**
         * Field 19 as a varint with two-byte tag 152. Example: the value 1 costs 2 tag bytes plus
         * 1 value byte, 3 in all.
         */
        private int cardUID_;

        @Override
        public int getCardUID() {
            return cardUID_;
        }

        public static final int OWNERAVATARURL_FIELD_NUMBER = 20;
        /**
         * Field 20, wire tag 162; same two-form storage.
         */
        private volatile Object ownerAvatarURL_;

        @Override
        public String getOwnerAvatarURL() {
            Object ref = ownerAvatarURL_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                ownerAvatarURL_ = s;
                return s;
            }
        }

        @Override
        public ByteString
        getOwnerAvatarURLBytes() {
            Object ref = ownerAvatarURL_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                ownerAvatarURL_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public static final int UPDATETIME_FIELD_NUMBER = 21;
        /**
         * Field 21 stored as a signed 32-bit int; values are not checked for range.
         */
        private int updateTime_;

        @Override
        public int getUpdateTime() {
            return updateTime_;
        }

        public static final int COLLECTID_FIELD_NUMBER = 22;
        /**
         * Field 22, wire tag 176; written only when non-zero.
         */
        private int collectID_;

        @Override
        public int getCollectID() {
            return collectID_;
        }

        public static final int ISDELETE_FIELD_NUMBER = 23;
        /**
         * Field 23, wire tag 184; any int is accepted, not just 0 or 1.
         */
        private int isDelete_;

        @Override
        public int getIsDelete() {
            return isDelete_;
        }

        public static final int TAGS_FIELD_NUMBER = 24;
        /**
         * Always an unmodifiable list here: the shared empty list, a list frozen by the parser, or
         * the list a builder handed over in buildPartial.
         */
        private List<TagDataOuterClass.TagData> tags_;

        /**
         * Returns the stored list itself without copying; it cannot be modified through this
         * reference.
         */
        @Override
        public List<TagDataOuterClass.TagData> getTagsList() {
            return tags_;
        }

        @Override
        public List<? extends TagDataOuterClass.TagDataOrBuilder>
        getTagsOrBuilderList() {
            // TagData implements TagDataOrBuilder, so the same list serves as the OrBuilder view.
            return tags_;
        }

        @Override
        public int getTagsCount() {
            return tags_.size();
        }

        @Override
        public TagDataOuterClass.TagData getTags(int index) {
            // Throws IndexOutOfBoundsException for an index outside 0 to size minus one.
            return tags_.get(index);
        }

        @Override
        public TagDataOuterClass.TagDataOrBuilder getTagsOrBuilder(
                int index) {
            return tags_.get(index);
        }

        public static final int ISFRIEND_FIELD_NUMBER = 25;
        /**
         * Field 25, wire tag 200, the last field written by writeTo.
         */
        private int isFriend_;

        @Override
        public int getIsFriend() {
            return isFriend_;
        }

        /**
         * Cache for isInitialized: -1 means not yet computed and 1 means true. No shown code
         * stores 0.
         */
        private byte memoizedIsInitialized = -1;

        /**
         * The message has no required fields, so the first call stores 1 and every call returns
         * true.
         */
        @Override
        public final boolean isInitialized() {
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

        /**
         * Writes fields in ascending field-number order and skips any that are zero or empty, so
         * an all-default message serializes to zero bytes; the byte count must match
         * getSerializedSize.
         */
        @Override
        public void writeTo(CodedOutputStream output)
                throws IOException {
            if (cardID_ != 0) {
                output.writeInt32(1, cardID_);
            }
            if (number_ != 0) {
                output.writeInt32(2, number_);
            }
            if (styleType_ != 0) {
                output.writeInt32(3, styleType_);
            }
            if (companyID_ != 0) {
                output.writeInt32(4, companyID_);
            }
            // The emptiness test goes through getCompanyLogoBytes, which also stores the encoded
            // bytes, so writeString receives a ByteString and does not encode the text again.
            if (!getCompanyLogoBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 5, companyLogo_);
            }
            if (!getCompanyQRCodeBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 6, companyQRCode_);
            }
            if (!getCompanyAvatarURLBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 7, companyAvatarURL_);
            }
            if (!getNameBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 8, name_);
            }
            if (!getDutyBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 9, duty_);
            }
            if (!getMobileBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 10, mobile_);
            }
            if (!getCompanyNameBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 11, companyName_);
            }
            if (!getCompanyAddressBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 12, companyAddress_);
            }
            if (!getEmailBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 13, email_);
            }
            if (!getTelephoneBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 14, telephone_);
            }
            if (!getWebsiteBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 15, website_);
            }
            if (!getFaxBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 16, fax_);
            }
            if (!getCardURLBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 17, cardURL_);
            }
            if (!getQqBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 18, qq_);
            }
            if (cardUID_ != 0) {
                output.writeInt32(19, cardUID_);
            }
            if (!getOwnerAvatarURLBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 20, ownerAvatarURL_);
            }
            if (updateTime_ != 0) {
                output.writeInt32(21, updateTime_);
            }
            if (collectID_ != 0) {
                output.writeInt32(22, collectID_);
            }
            if (isDelete_ != 0) {
                output.writeInt32(23, isDelete_);
            }
            // Every element is written, including default TagData values, which appear as field 24
            // with a zero-length body; list order becomes wire order.
            for (int i = 0; i < tags_.size(); i++) {
                output.writeMessage(24, tags_.get(i));
            }
            if (isFriend_ != 0) {
                output.writeInt32(25, isFriend_);
            }
        }

        /**
         * Returns the encoded byte count, stored in memoizedSize with -1 as the "not computed"
         * mark. Storing it is sound because the message never changes after construction; every
         * condition must match writeTo.
         */
        @Override
        public int getSerializedSize() {
            int size = memoizedSize;
            if (size != -1) {
                return size;
            }

            size = 0;
            if (cardID_ != 0) {
                // computeInt32Size adds tag and varint bytes. Example: cardID 150 gives tag 8 (1
                // byte) plus varint 150 (2 bytes), 3 in all; a negative value is sign-extended to
                // ten bytes, so -1 costs 11.
                size += CodedOutputStream
                        .computeInt32Size(1, cardID_);
            }
            if (number_ != 0) {
                size += CodedOutputStream
                        .computeInt32Size(2, number_);
            }
            if (styleType_ != 0) {
                size += CodedOutputStream
                        .computeInt32Size(3, styleType_);
            }
            if (companyID_ != 0) {
                size += CodedOutputStream
                        .computeInt32Size(4, companyID_);
            }
            if (!getCompanyLogoBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(5, companyLogo_);
            }
            if (!getCompanyQRCodeBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(6, companyQRCode_);
            }
            if (!getCompanyAvatarURLBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(7, companyAvatarURL_);
            }
            if (!getNameBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(8, name_);
            }
            if (!getDutyBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(9, duty_);
            }
            if (!getMobileBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(10, mobile_);
            }
            if (!getCompanyNameBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(11, companyName_);
            }
            if (!getCompanyAddressBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(12, companyAddress_);
            }
            if (!getEmailBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(13, email_);
            }
            if (!getTelephoneBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(14, telephone_);
            }
            if (!getWebsiteBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(15, website_);
            }
            if (!getFaxBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(16, fax_);
            }
            if (!getCardURLBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(17, cardURL_);
            }
            if (!getQqBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(18, qq_);
            }
            if (cardUID_ != 0) {
                size += CodedOutputStream
                        .computeInt32Size(19, cardUID_);
            }
            if (!getOwnerAvatarURLBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(20, ownerAvatarURL_);
            }
            if (updateTime_ != 0) {
                size += CodedOutputStream
                        .computeInt32Size(21, updateTime_);
            }
            if (collectID_ != 0) {
                size += CodedOutputStream
                        .computeInt32Size(22, collectID_);
            }
            if (isDelete_ != 0) {
                size += CodedOutputStream
                        .computeInt32Size(23, isDelete_);
            }
            // Each element costs a two-byte tag (194 needs two bytes), a varint length and the
            // element's own size; an empty TagData costs 2 plus 1 plus 0, which is 3 bytes.
            for (int i = 0; i < tags_.size(); i++) {
                size += CodedOutputStream
                        .computeMessageSize(24, tags_.get(i));
            }
            if (isFriend_ != 0) {
                size += CodedOutputStream
                        .computeInt32Size(25, isFriend_);
            }
            // Stored so that repeated size queries made while writing the message cost nothing.
            memoizedSize = size;
            return size;
        }

        /**
         * Two CardData values are equal when all 25 fields are equal; objects of other types are
         * handed to the superclass comparison.
         */
        @Override
        public boolean equals(final Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof CardDataOuterClass.CardData)) {
                return super.equals(obj);
            }
            CardDataOuterClass.CardData other = (CardDataOuterClass.CardData) obj;

            boolean result = true;
            // Each step is ANDed into result, so once a field differs the remaining comparisons
            // are skipped.
            result = result && (getCardID()
                    == other.getCardID());
            result = result && (getNumber()
                    == other.getNumber());
            result = result && (getStyleType()
                    == other.getStyleType());
            result = result && (getCompanyID()
                    == other.getCompanyID());
            // Strings are compared through their String getters, so a message holding bytes equals
            // one holding the same text as a String.
            result = result && getCompanyLogo()
                    .equals(other.getCompanyLogo());
            result = result && getCompanyQRCode()
                    .equals(other.getCompanyQRCode());
            result = result && getCompanyAvatarURL()
                    .equals(other.getCompanyAvatarURL());
            result = result && getName()
                    .equals(other.getName());
            result = result && getDuty()
                    .equals(other.getDuty());
            result = result && getMobile()
                    .equals(other.getMobile());
            result = result && getCompanyName()
                    .equals(other.getCompanyName());
            result = result && getCompanyAddress()
                    .equals(other.getCompanyAddress());
            result = result && getEmail()
                    .equals(other.getEmail());
            result = result && getTelephone()
                    .equals(other.getTelephone());
            result = result && getWebsite()
                    .equals(other.getWebsite());
            result = result && getFax()
                    .equals(other.getFax());
            result = result && getCardURL()
                    .equals(other.getCardURL());
            result = result && getQq()
                    .equals(other.getQq());
            result = result && (getCardUID()
                    == other.getCardUID());
            result = result && getOwnerAvatarURL()
                    .equals(other.getOwnerAvatarURL());
            result = result && (getUpdateTime()
                    == other.getUpdateTime());
            result = result && (getCollectID()
                    == other.getCollectID());
            result = result && (getIsDelete()
                    == other.getIsDelete());
            // List equals compares the elements pairwise in order, so the same tags in a different
            // order are not equal.
            result = result && getTagsList()
                    .equals(other.getTagsList());
            result = result && (getIsFriend()
                    == other.getIsFriend());
            return result;
        }

        /**
         * Mixes each field number and its value into a running hash, stored in memoizedHashCode
         * with 0 as "not computed"; a hash that works out to 0 is recomputed on every call.
         */
        @Override
        public int hashCode() {
            if (memoizedHashCode != 0) {
                return memoizedHashCode;
            }
            int hash = 41;
            // Starting from the descriptor hash makes equal field values in a different message
            // type hash differently.
            hash = (19 * hash) + getDescriptorForType().hashCode();
            hash = (37 * hash) + CARDID_FIELD_NUMBER;
            // An int field's value is added directly: a hash h becomes 37 times h plus 1, and then
            // 53 times that plus cardID.
            hash = (53 * hash) + getCardID();
            hash = (37 * hash) + NUMBER_FIELD_NUMBER;
            hash = (53 * hash) + getNumber();
            hash = (37 * hash) + STYLETYPE_FIELD_NUMBER;
            hash = (53 * hash) + getStyleType();
            hash = (37 * hash) + COMPANYID_FIELD_NUMBER;
            hash = (53 * hash) + getCompanyID();
            hash = (37 * hash) + COMPANYLOGO_FIELD_NUMBER;
            hash = (53 * hash) + getCompanyLogo().hashCode();
            hash = (37 * hash) + COMPANYQRCODE_FIELD_NUMBER;
            hash = (53 * hash) + getCompanyQRCode().hashCode();
            hash = (37 * hash) + COMPANYAVATARURL_FIELD_NUMBER;
            hash = (53 * hash) + getCompanyAvatarURL().hashCode();
            hash = (37 * hash) + NAME_FIELD_NUMBER;
            hash = (53 * hash) + getName().hashCode();
            hash = (37 * hash) + DUTY_FIELD_NUMBER;
            hash = (53 * hash) + getDuty().hashCode();
            hash = (37 * hash) + MOBILE_FIELD_NUMBER;
            hash = (53 * hash) + getMobile().hashCode();
            hash = (37 * hash) + COMPANYNAME_FIELD_NUMBER;
            hash = (53 * hash) + getCompanyName().hashCode();
            hash = (37 * hash) + COMPANYADDRESS_FIELD_NUMBER;
            hash = (53 * hash) + getCompanyAddress().hashCode();
            hash = (37 * hash) + EMAIL_FIELD_NUMBER;
            hash = (53 * hash) + getEmail().hashCode();
            hash = (37 * hash) + TELEPHONE_FIELD_NUMBER;
            hash = (53 * hash) + getTelephone().hashCode();
            hash = (37 * hash) + WEBSITE_FIELD_NUMBER;
            hash = (53 * hash) + getWebsite().hashCode();
            hash = (37 * hash) + FAX_FIELD_NUMBER;
            hash = (53 * hash) + getFax().hashCode();
            hash = (37 * hash) + CARDURL_FIELD_NUMBER;
            hash = (53 * hash) + getCardURL().hashCode();
            hash = (37 * hash) + QQ_FIELD_NUMBER;
            hash = (53 * hash) + getQq().hashCode();
            hash = (37 * hash) + CARDUID_FIELD_NUMBER;
            hash = (53 * hash) + getCardUID();
            hash = (37 * hash) + OWNERAVATARURL_FIELD_NUMBER;
            hash = (53 * hash) + getOwnerAvatarURL().hashCode();
            hash = (37 * hash) + UPDATETIME_FIELD_NUMBER;
            hash = (53 * hash) + getUpdateTime();
            hash = (37 * hash) + COLLECTID_FIELD_NUMBER;
            hash = (53 * hash) + getCollectID();
            hash = (37 * hash) + ISDELETE_FIELD_NUMBER;
            hash = (53 * hash) + getIsDelete();
            // The tags list is mixed in only when non-empty. This stays consistent with equals,
            // because two empty lists are equal and add nothing.
            if (getTagsCount() > 0) {
                hash = (37 * hash) + TAGS_FIELD_NUMBER;
                hash = (53 * hash) + getTagsList().hashCode();
            }
            hash = (37 * hash) + ISFRIEND_FIELD_NUMBER;
            hash = (53 * hash) + getIsFriend();
            // The inherited unknownFields hash is mixed in last, weighted by 29.
            hash = (29 * hash) + unknownFields.hashCode();
            memoizedHashCode = hash;
            return hash;
        }

        /**
         * Every parseFrom overload sends its input through PARSER, which builds the message with
         * the parsing constructor; the ByteString and byte[] forms report bad input as
         * InvalidProtocolBufferException.
         */
        public static CardDataOuterClass.CardData parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        /**
         * The registry is passed through to nested reads of TagData; this file itself declares no
         * extensions.
         */
        public static CardDataOuterClass.CardData parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static CardDataOuterClass.CardData parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static CardDataOuterClass.CardData parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        /**
         * parseWithIOException unwraps the I/O cause, so read failures on the stream surface as
         * their original IOException.
         */
        public static CardDataOuterClass.CardData parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input);
        }

        public static CardDataOuterClass.CardData parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input, extensionRegistry);
        }

        /**
         * Reads a varint length prefix first and then that many bytes, so several messages can sit
         * back to back in one stream; a stream already at its end yields null.
         */
        public static CardDataOuterClass.CardData parseDelimitedFrom(InputStream input)
                throws IOException {
            return GeneratedMessageV3
                    .parseDelimitedWithIOException(PARSER, input);
        }

        public static CardDataOuterClass.CardData parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        /**
         * Reads from a CodedInputStream that is already positioned; the parse stops at end of
         * input or at the stream's current limit.
         */
        public static CardDataOuterClass.CardData parseFrom(
                CodedInputStream input)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input);
        }

        public static CardDataOuterClass.CardData parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input, extensionRegistry);
        }

        /**
         * Reflection entry point; returns a fresh empty builder the same as newBuilder().
         */
        @Override
        public Builder newBuilderForType() {
            return newBuilder();
        }

        /**
         * DEFAULT_INSTANCE.toBuilder takes the identity branch and returns an empty Builder
         * without any merge.
         */
        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        /**
         * Merges the prototype onto an empty builder; since every builder field starts at its
         * default, this copies all non-default fields and the tags, giving a full copy.
         */
        public static Builder newBuilder(CardDataOuterClass.CardData prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        /**
         * The identity check skips a merge that would copy nothing; any other instance is copied
         * in through mergeFrom.
         */
        @Override
        public Builder toBuilder() {
            return this == DEFAULT_INSTANCE
                    ? new Builder() : new Builder().mergeFrom(this);
        }

        /**
         * Creates a builder linked to a parent builder, so that its onChanged calls notify the
         * parent of edits.
         */
        @Override
        protected Builder newBuilderForType(
                BuilderParent parent) {
            Builder builder = new Builder(parent);
            return builder;
        }

        /**
         * Protobuf type {@code com.ralnerix.office.health580.protobuf.CardData}
         */
        public static final class Builder extends
                GeneratedMessageV3.Builder<Builder> implements
                CardDataOrBuilder {
            /**
             * Same descriptor the message class returns; kept static so reflection can reach it
             * from the builder class.
             */
            public static final Descriptors.Descriptor
            getDescriptor() {
                return CardDataOuterClass.internal_static_com_ralnerix_office_health580_protobuf_CardData_descriptor;
            }

            /**
             * Shares the message's accessor table, so the reflective setField and getField calls
             * resolve to this builder's typed methods.
             */
            @Override
            protected FieldAccessorTable
            internalGetFieldAccessorTable() {
                return CardDataOuterClass.internal_static_com_ralnerix_office_health580_protobuf_CardData_fieldAccessorTable
                        .ensureFieldAccessorsInitialized(
                                CardDataOuterClass.CardData.class, CardDataOuterClass.CardData.Builder.class);
            }

            // Construct using com.ralnerix.office.health580.protobuf.CardDataOuterClass.CardData.newBuilder()
            private Builder() {
                // maybeForceBuilderInitialization is called from both constructors so the tags
                // storage mode is chosen before any field is touched.
                maybeForceBuilderInitialization();
            }

            private Builder(
                    BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            /**
             * When the library flag alwaysUseFieldBuilders is set, creates the tags field builder
             * at once, so every tags operation goes through it from the start.
             */
            private void maybeForceBuilderInitialization() {
                if (GeneratedMessageV3
                        .alwaysUseFieldBuilders) {
                    getTagsFieldBuilder();
                }
            }

            /**
             * Resets every field to its default. If a tags field builder exists it is cleared in
             * place rather than dropped, so the builder stays in field-builder mode.
             */
            @Override
            public Builder clear() {
                super.clear();
                cardID_ = 0;

                number_ = 0;

                styleType_ = 0;

                companyID_ = 0;

                companyLogo_ = "";

                companyQRCode_ = "";

                companyAvatarURL_ = "";

                name_ = "";

                duty_ = "";

                mobile_ = "";

                companyName_ = "";

                companyAddress_ = "";

                email_ = "";

                telephone_ = "";

                website_ = "";

                fax_ = "";

                cardURL_ = "";

                qq_ = "";

                cardUID_ = 0;

                ownerAvatarURL_ = "";

                updateTime_ = 0;

                collectID_ = 0;

                isDelete_ = 0;

                // In list mode the shared empty list is restored, and clearing bit 0x00800000
                // marks it as not owned, so the next add copies it first.
                if (tagsBuilder_ == null) {
                    tags_ = Collections.emptyList();
                    bitField0_ = (bitField0_ & ~0x00800000);
                } else {
                    tagsBuilder_.clear();
                }
                isFriend_ = 0;

                return this;
            }

            @Override
            public Descriptors.Descriptor
            getDescriptorForType() {
                return CardDataOuterClass.internal_static_com_ralnerix_office_health580_protobuf_CardData_descriptor;
            }

            @Override
            public CardDataOuterClass.CardData getDefaultInstanceForType() {
                return CardDataOuterClass.CardData.getDefaultInstance();
            }

            /**
             * Builds and checks initialization; since isInitialized always returns true, this
             * never throws here.
             */
            @Override
            public CardDataOuterClass.CardData build() {
                CardDataOuterClass.CardData result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            /**
             * Copies every field into a new message. String fields pass their stored object as is,
             * whether String or ByteString, and the tags list is handed over, not copied.
             */
            @Override
            public CardDataOuterClass.CardData buildPartial() {
                CardDataOuterClass.CardData result = new CardDataOuterClass.CardData(this);
                // Neither local is read or changed after this point; the result's bit field
                // receives 0.
                int from_bitField0_ = bitField0_;
                int to_bitField0_ = 0;
                result.cardID_ = cardID_;
                result.number_ = number_;
                result.styleType_ = styleType_;
                result.companyID_ = companyID_;
                result.companyLogo_ = companyLogo_;
                result.companyQRCode_ = companyQRCode_;
                result.companyAvatarURL_ = companyAvatarURL_;
                result.name_ = name_;
                result.duty_ = duty_;
                result.mobile_ = mobile_;
                result.companyName_ = companyName_;
                result.companyAddress_ = companyAddress_;
                result.email_ = email_;
                result.telephone_ = telephone_;
                result.website_ = website_;
                result.fax_ = fax_;
                result.cardURL_ = cardURL_;
                result.qq_ = qq_;
                result.cardUID_ = cardUID_;
                result.ownerAvatarURL_ = ownerAvatarURL_;
                result.updateTime_ = updateTime_;
                result.collectID_ = collectID_;
                result.isDelete_ = isDelete_;
                if (tagsBuilder_ == null) {
                    // A list this builder owns is frozen and the ownership bit cleared before
                    // sharing, so a later edit on this builder copies the list instead of changing
                    // the one the built message holds.
                    if (((bitField0_ & 0x00800000) == 0x00800000)) {
                        tags_ = Collections.unmodifiableList(tags_);
                        bitField0_ = (bitField0_ & ~0x00800000);
                    }
                    result.tags_ = tags_;
                } else {
                    // In field-builder mode the field builder returns an immutable list of built
                    // TagData messages.
                    result.tags_ = tagsBuilder_.build();
                }
                result.isFriend_ = isFriend_;
                result.bitField0_ = to_bitField0_;
                // Library hook called once the message exists, so the builder reports later edits
                // to its parent again.
                onBuilt();
                return result;
            }

            /**
             * Delegates to the superclass clone; the result is an independent builder with the
             * same field values.
             */
            @Override
            public Builder clone() {
                return super.clone();
            }

            /**
             * The reflective setters below all delegate to the superclass, which resolves each
             * field descriptor through the accessor table to the typed setters in this class.
             */
            @Override
            public Builder setField(
                    Descriptors.FieldDescriptor field,
                    Object value) {
                return super.setField(field, value);
            }

            @Override
            public Builder clearField(
                    Descriptors.FieldDescriptor field) {
                return super.clearField(field);
            }

            @Override
            public Builder clearOneof(
                    Descriptors.OneofDescriptor oneof) {
                return super.clearOneof(oneof);
            }

            @Override
            public Builder setRepeatedField(
                    Descriptors.FieldDescriptor field,
                    int index, Object value) {
                return super.setRepeatedField(field, index, value);
            }

            @Override
            public Builder addRepeatedField(
                    Descriptors.FieldDescriptor field,
                    Object value) {
                return super.addRepeatedField(field, value);
            }

            /**
             * A CardData goes to the typed merge; any other Message is merged reflectively field
             * by field by the superclass.
             */
            @Override
            public Builder mergeFrom(Message other) {
                if (other instanceof CardDataOuterClass.CardData) {
                    return mergeFrom((CardDataOuterClass.CardData) other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            /**
             * Applies proto3 merge rules: non-zero ints and non-empty strings overwrite, and tags
             * append. Example: if this builder has cardID 5 and other has cardID 0, cardID stays
             * 5, since a zero cannot clear a value.
             */
            public Builder mergeFrom(CardDataOuterClass.CardData other) {
                // The default instance has only default values and would change nothing, so it is
                // skipped before any field work.
                if (other == CardDataOuterClass.CardData.getDefaultInstance()) {
                    return this;
                }
                if (other.getCardID() != 0) {
                    setCardID(other.getCardID());
                }
                if (other.getNumber() != 0) {
                    setNumber(other.getNumber());
                }
                if (other.getStyleType() != 0) {
                    setStyleType(other.getStyleType());
                }
                if (other.getCompanyID() != 0) {
                    setCompanyID(other.getCompanyID());
                }
                if (!other.getCompanyLogo().isEmpty()) {
                    // Copies the stored object (String or ByteString) directly, with no
                    // conversion; both forms are immutable, so sharing them is sound.
                    companyLogo_ = other.companyLogo_;
                    onChanged();
                }
                if (!other.getCompanyQRCode().isEmpty()) {
                    companyQRCode_ = other.companyQRCode_;
                    onChanged();
                }
                if (!other.getCompanyAvatarURL().isEmpty()) {
                    companyAvatarURL_ = other.companyAvatarURL_;
                    onChanged();
                }
                if (!other.getName().isEmpty()) {
                    name_ = other.name_;
                    onChanged();
                }
                if (!other.getDuty().isEmpty()) {
                    duty_ = other.duty_;
                    onChanged();
                }
                if (!other.getMobile().isEmpty()) {
                    mobile_ = other.mobile_;
                    onChanged();
                }
                if (!other.getCompanyName().isEmpty()) {
                    companyName_ = other.companyName_;
                    onChanged();
                }
                if (!other.getCompanyAddress().isEmpty()) {
                    companyAddress_ = other.companyAddress_;
                    onChanged();
                }
                if (!other.getEmail().isEmpty()) {
                    email_ = other.email_;
                    onChanged();
                }
                if (!other.getTelephone().isEmpty()) {
                    telephone_ = other.telephone_;
                    onChanged();
                }
                if (!other.getWebsite().isEmpty()) {
                    website_ = other.website_;
                    onChanged();
                }
                if (!other.getFax().isEmpty()) {
                    fax_ = other.fax_;
                    onChanged();
                }
                if (!other.getCardURL().isEmpty()) {
                    cardURL_ = other.cardURL_;
                    onChanged();
                }
                if (!other.getQq().isEmpty()) {
                    qq_ = other.qq_;
                    onChanged();
                }
                if (other.getCardUID() != 0) {
                    setCardUID(other.getCardUID());
                }
                if (!other.getOwnerAvatarURL().isEmpty()) {
                    ownerAvatarURL_ = other.ownerAvatarURL_;
                    onChanged();
                }
                if (other.getUpdateTime() != 0) {
                    setUpdateTime(other.getUpdateTime());
                }
                if (other.getCollectID() != 0) {
                    setCollectID(other.getCollectID());
                }
                if (other.getIsDelete() != 0) {
                    setIsDelete(other.getIsDelete());
                }
                // In list mode, tags from other are appended after the existing ones, keeping
                // order.
                if (tagsBuilder_ == null) {
                    if (!other.tags_.isEmpty()) {
                        if (tags_.isEmpty()) {
                            // When this builder has no tags, it adopts other's list with no copy;
                            // clearing the ownership bit makes the next edit copy it, so other is
                            // never changed.
                            tags_ = other.tags_;
                            bitField0_ = (bitField0_ & ~0x00800000);
                        } else {
                            // Otherwise the list is first made a private mutable copy, then
                            // other's elements are appended.
                            ensureTagsIsMutable();
                            tags_.addAll(other.tags_);
                        }
                        onChanged();
                    }
                } else {
                    if (!other.tags_.isEmpty()) {
                        // An empty field builder is disposed and replaced by other's list, the
                        // same as in list mode; a new field builder is made only when the library
                        // flag demands one.
                        if (tagsBuilder_.isEmpty()) {
                            tagsBuilder_.dispose();
                            tagsBuilder_ = null;
                            tags_ = other.tags_;
                            bitField0_ = (bitField0_ & ~0x00800000);
                            tagsBuilder_ =
                                    GeneratedMessageV3.alwaysUseFieldBuilders ?
                                            getTagsFieldBuilder() : null;
                        } else {
                            // A non-empty field builder appends other's messages as new entries.
                            tagsBuilder_.addAllMessages(other.tags_);
                        }
                    }
                }
                if (other.getIsFriend() != 0) {
                    setIsFriend(other.getIsFriend());
                }
                // onChanged runs even when no field changed, so a parent builder is always
                // notified after a merge.
                onChanged();
                return this;
            }

            /**
             * The builder has no required fields, so build never fails on this check.
             */
            @Override
            public final boolean isInitialized() {
                return true;
            }

            /**
             * Parses a full CardData from the stream and merges it into this builder under the
             * merge rules above.
             */
            @Override
            public Builder mergeFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                CardDataOuterClass.CardData parsedMessage = null;
                try {
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                }
                catch (InvalidProtocolBufferException e) {
                    // Recovers the partial message the parsing constructor attached, then rethrows
                    // the failure; a wrapped IOException comes out as the original IOException.
                    parsedMessage = (CardDataOuterClass.CardData) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                }
                finally {
                    // Runs on both success and failure, so the fields read before an error are
                    // still merged before the exception leaves this method.
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            /**
             * Bit 0x00800000 set means tags_ is an ArrayList this builder owns and may change in
             * place; clear means tags_ may be shared and must be copied before any edit.
             */
            private int bitField0_;

            private int cardID_;

            @Override
            public int getCardID() {
                return cardID_;
            }

            /**
             * Accepts any int, negatives included, with no check; onChanged tells a parent
             * builder, if there is one, that this builder changed.
             */
            public Builder setCardID(int value) {

                cardID_ = value;
                onChanged();
                return this;
            }

            /**
             * Resets to 0, which writeTo omits, the same result as never setting the field.
             */
            public Builder clearCardID() {

                cardID_ = 0;
                onChanged();
                return this;
            }

            private int number_;

            @Override
            public int getNumber() {
                return number_;
            }

            /**
             * Field 2 setter; the same rules apply as for every int setter: no check, onChanged,
             * returns this for chaining.
             */
            public Builder setNumber(int value) {

                number_ = value;
                onChanged();
                return this;
            }

            public Builder clearNumber() {

                number_ = 0;
                onChanged();
                return this;
            }

            private int styleType_;

            @Override
            public int getStyleType() {
                return styleType_;
            }

            /**
             * Field 3 setter; any int is stored as given.
             */
            public Builder setStyleType(int value) {

                styleType_ = value;
                onChanged();
                return this;
            }

            public Builder clearStyleType() {

                styleType_ = 0;
                onChanged();
                return this;
            }

            private int companyID_;

            @Override
            public int getCompanyID() {
                return companyID_;
            }

            /**
             * Field 4 setter; any int is stored as given.
             */
            public Builder setCompanyID(int value) {

                companyID_ = value;
                onChanged();
                return this;
            }

            public Builder clearCompanyID() {

                companyID_ = 0;
                onChanged();
                return this;
            }

            /**
             * Holds a String or a ByteString for field 5, starting as the empty String; the
             * getters convert and store the other form on demand.
             */
            private Object companyLogo_ = "";

            /**
             * Tests for the non-String case first: bytes are decoded as UTF-8 and the String kept,
             * so later reads skip the decoding.
             */
            @Override
            public String getCompanyLogo() {
                Object ref = companyLogo_;
                if (!(ref instanceof String)) {
                    ByteString bs =
                            (ByteString) ref;
                    String s = bs.toStringUtf8();
                    companyLogo_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            /**
             * Encodes a stored String once and keeps the bytes; setCompanyLogoBytes stores bytes
             * directly, so this then returns them without work.
             */
            @Override
            public ByteString
            getCompanyLogoBytes() {
                Object ref = companyLogo_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    companyLogo_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * Rejects null with NullPointerException. An empty string is accepted and acts like
             * clearing, since writeTo skips empty strings.
             */
            public Builder setCompanyLogo(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                companyLogo_ = value;
                onChanged();
                return this;
            }

            /**
             * Restores the default instance's value, the empty string, and notifies any parent.
             */
            public Builder clearCompanyLogo() {

                companyLogo_ = getDefaultInstance().getCompanyLogo();
                onChanged();
                return this;
            }

            /**
             * Rejects null, and checkByteStringIsUtf8 throws on malformed UTF-8, so a stored
             * ByteString always decodes cleanly in the getters.
             */
            public Builder setCompanyLogoBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);

                companyLogo_ = value;
                onChanged();
                return this;
            }

            private Object companyQRCode_ = "";

            @Override
            public String getCompanyQRCode() {
                Object ref = companyQRCode_;
                if (!(ref instanceof String)) {
                    ByteString bs =
                            (ByteString) ref;
                    String s = bs.toStringUtf8();
                    companyQRCode_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            @Override
            public ByteString
            getCompanyQRCodeBytes() {
                Object ref = companyQRCode_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    companyQRCode_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * Field 6 string setter: null throws NullPointerException, and any other String, empty
             * included, is stored as given.
             */
            public Builder setCompanyQRCode(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                companyQRCode_ = value;
                onChanged();
                return this;
            }

            public Builder clearCompanyQRCode() {

                companyQRCode_ = getDefaultInstance().getCompanyQRCode();
                onChanged();
                return this;
            }

            /**
             * Field 6 byte setter: validates UTF-8 and keeps the ByteString form, so writeTo can
             * write it without encoding.
             */
            public Builder setCompanyQRCodeBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);

                companyQRCode_ = value;
                onChanged();
                return this;
            }

            private Object companyAvatarURL_ = "";

            @Override
            public String getCompanyAvatarURL() {
                Object ref = companyAvatarURL_;
                if (!(ref instanceof String)) {
                    ByteString bs =
                            (ByteString) ref;
                    String s = bs.toStringUtf8();
                    companyAvatarURL_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            @Override
            public ByteString
            getCompanyAvatarURLBytes() {
                Object ref = companyAvatarURL_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    companyAvatarURL_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * Field 7 string setter with the same null check and no other validation.
             */
            public Builder setCompanyAvatarURL(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                companyAvatarURL_ = value;
                onChanged();
                return this;
            }

            public Builder clearCompanyAvatarURL() {

                companyAvatarURL_ = getDefaultInstance().getCompanyAvatarURL();
                onChanged();
                return this;
            }

            /**
             * Field 7 byte setter: a null or non-UTF-8 value is rejected before anything is
             * stored.
             */
            public Builder setCompanyAvatarURLBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);

                companyAvatarURL_ = value;
                onChanged();
                return this;
            }

            private Object name_ = "";

            @Override
            public String getName() {
                Object ref = name_;
                if (!(ref instanceof String)) {
                    ByteString bs =
                            (ByteString) ref;
                    String s = bs.toStringUtf8();
                    name_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            @Override
            public ByteString
            getNameBytes() {
                Object ref = name_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    name_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * Field 8 string setter; the value goes to the wire as given, with no trimming.
             */
            public Builder setName(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                name_ = value;
                onChanged();
                return this;
            }

            public Builder clearName() {

                name_ = getDefaultInstance().getName();
                onChanged();
                return this;
            }

            /**
             * Field 8 byte setter; after the UTF-8 check, getName decodes the bytes on first read.
             */
            public Builder setNameBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);

                name_ = value;
                onChanged();
                return this;
            }

            private Object duty_ = "";

            @Override
            public String getDuty() {
                Object ref = duty_;
                if (!(ref instanceof String)) {
                    ByteString bs =
                            (ByteString) ref;
                    String s = bs.toStringUtf8();
                    duty_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            @Override
            public ByteString
            getDutyBytes() {
                Object ref = duty_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    duty_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * Field 9 string setter; null throws and other values, empty included, are stored as
             * given.
             */
            public Builder setDuty(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                duty_ = value;
                onChanged();
                return this;
            }

            public Builder clearDuty() {

                duty_ = getDefaultInstance().getDuty();
                onChanged();
                return this;
            }

            /**
             * Field 9 byte setter with the same UTF-8 check.
             */
            public Builder setDutyBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);

                duty_ = value;
                onChanged();
                return this;
            }

            private Object mobile_ = "";

            @Override
            public String getMobile() {
                Object ref = mobile_;
                if (!(ref instanceof String)) {
                    ByteString bs =
                            (ByteString) ref;
                    String s = bs.toStringUtf8();
                    mobile_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            @Override
            public ByteString
            getMobileBytes() {
                Object ref = mobile_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    mobile_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * Field 10 string setter; the text is not checked against any number format.
             */
            public Builder setMobile(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                mobile_ = value;
                onChanged();
                return this;
            }

            public Builder clearMobile() {

                mobile_ = getDefaultInstance().getMobile();
                onChanged();
                return this;
            }

            /**
             * Field 10 byte setter with the same UTF-8 check.
             */
            public Builder setMobileBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);

                mobile_ = value;
                onChanged();
                return this;
            }

            private Object companyName_ = "";

            @Override
            public String getCompanyName() {
                Object ref = companyName_;
                if (!(ref instanceof String)) {
                    ByteString bs =
                            (ByteString) ref;
                    String s = bs.toStringUtf8();
                    companyName_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            @Override
            public ByteString
            getCompanyNameBytes() {
                Object ref = companyName_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    companyName_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * Field 11 string setter; null throws NullPointerException.
             */
            public Builder setCompanyName(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                companyName_ = value;
                onChanged();
                return this;
            }

            public Builder clearCompanyName() {

                companyName_ = getDefaultInstance().getCompanyName();
                onChanged();
                return this;
            }

            /**
             * Field 11 byte setter with the same UTF-8 check.
             */
            public Builder setCompanyNameBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);

                companyName_ = value;
                onChanged();
                return this;
            }

            private Object companyAddress_ = "";

            @Override
            public String getCompanyAddress() {
                Object ref = companyAddress_;
                if (!(ref instanceof String)) {
                    ByteString bs =
                            (ByteString) ref;
                    String s = bs.toStringUtf8();
                    companyAddress_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            @Override
            public ByteString
            getCompanyAddressBytes() {
                Object ref = companyAddress_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    companyAddress_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * Field 12 string setter; no length limit is applied beyond what the wire format
             * allows.
             */
            public Builder setCompanyAddress(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                companyAddress_ = value;
                onChanged();
                return this;
            }

            public Builder clearCompanyAddress() {

                companyAddress_ = getDefaultInstance().getCompanyAddress();
                onChanged();
                return this;
            }

            /**
             * Field 12 byte setter with the same UTF-8 check.
             */
            public Builder setCompanyAddressBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);

                companyAddress_ = value;
                onChanged();
                return this;
            }

            private Object email_ = "";

            @Override
            public String getEmail() {
                Object ref = email_;
                if (!(ref instanceof String)) {
                    ByteString bs =
                            (ByteString) ref;
                    String s = bs.toStringUtf8();
                    email_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            @Override
            public ByteString
            getEmailBytes() {
                Object ref = email_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    email_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * Field 13 string setter; the text is not checked against any address syntax.
             */
            public Builder setEmail(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                email_ = value;
                onChanged();
                return this;
            }

            public Builder clearEmail() {

                email_ = getDefaultInstance().getEmail();
                onChanged();
                return this;
            }

            /**
             * Field 13 byte setter with the same UTF-8 check.
             */
            public Builder setEmailBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);

                email_ = value;
                onChanged();
                return this;
            }

            private Object telephone_ = "";

            @Override
            public String getTelephone() {
                Object ref = telephone_;
                if (!(ref instanceof String)) {
                    ByteString bs =
                            (ByteString) ref;
                    String s = bs.toStringUtf8();
                    telephone_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            @Override
            public ByteString
            getTelephoneBytes() {
                Object ref = telephone_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    telephone_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * Field 14 string setter; null throws and other values are stored as given.
             */
            public Builder setTelephone(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                telephone_ = value;
                onChanged();
                return this;
            }

            public Builder clearTelephone() {

                telephone_ = getDefaultInstance().getTelephone();
                onChanged();
                return this;
            }

            /**
             * Field 14 byte setter with the same UTF-8 check.
             */
            public Builder setTelephoneBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);

                telephone_ = value;
                onChanged();
                return this;
            }

            private Object website_ = "";

            @Override
            public String getWebsite() {
                Object ref = website_;
                if (!(ref instanceof String)) {
                    ByteString bs =
                            (ByteString) ref;
                    String s = bs.toStringUtf8();
                    website_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            @Override
            public ByteString
            getWebsiteBytes() {
                Object ref = website_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    website_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * Field 15 string setter; the value is neither parsed nor normalized.
             */
            public Builder setWebsite(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                website_ = value;
                onChanged();
                return this;
            }

            public Builder clearWebsite() {

                website_ = getDefaultInstance().getWebsite();
                onChanged();
                return this;
            }

            /**
             * Field 15 byte setter with the same UTF-8 check.
             */
            public Builder setWebsiteBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);

                website_ = value;
                onChanged();
                return this;
            }

            private Object fax_ = "";

            @Override
            public String getFax() {
                Object ref = fax_;
                if (!(ref instanceof String)) {
                    ByteString bs =
                            (ByteString) ref;
                    String s = bs.toStringUtf8();
                    fax_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            @Override
            public ByteString
            getFaxBytes() {
                Object ref = fax_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    fax_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * Field 16 string setter; as that field's tag takes two bytes, a non-empty value costs
             * one byte more on the wire than fields 1 to 15.
             */
            public Builder setFax(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                fax_ = value;
                onChanged();
                return this;
            }

            public Builder clearFax() {

                fax_ = getDefaultInstance().getFax();
                onChanged();
                return this;
            }

            /**
             * Field 16 byte setter with the same UTF-8 check.
             */
            public Builder setFaxBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);

                fax_ = value;
                onChanged();
                return this;
            }

            private Object cardURL_ = "";

            @Override
            public String getCardURL() {
                Object ref = cardURL_;
                if (!(ref instanceof String)) {
                    ByteString bs =
                            (ByteString) ref;
                    String s = bs.toStringUtf8();
                    cardURL_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            @Override
            public ByteString
            getCardURLBytes() {
                Object ref = cardURL_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    cardURL_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * Field 17 string setter; the value is neither parsed nor normalized.
             */
            public Builder setCardURL(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                cardURL_ = value;
                onChanged();
                return this;
            }

            public Builder clearCardURL() {

                cardURL_ = getDefaultInstance().getCardURL();
                onChanged();
                return this;
            }

            /**
             * Field 17 byte setter with the same UTF-8 check.
             */
            public Builder setCardURLBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);

                cardURL_ = value;
                onChanged();
                return this;
            }

            private Object qq_ = "";

            @Override
            public String getQq() {
                Object ref = qq_;
                if (!(ref instanceof String)) {
                    ByteString bs =
                            (ByteString) ref;
                    String s = bs.toStringUtf8();
                    qq_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            @Override
            public ByteString
            getQqBytes() {
                Object ref = qq_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    qq_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * Field 18 string setter; null throws NullPointerException.
             */
            public Builder setQq(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                qq_ = value;
                onChanged();
                return this;
            }

            public Builder clearQq() {

                qq_ = getDefaultInstance().getQq();
                onChanged();
                return this;
            }

            /**
             * Field 18 byte setter with the same UTF-8 check.
             */
            public Builder setQqBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);

                qq_ = value;
                onChanged();
                return this;
            }

            private int cardUID_;

            @Override
            public int getCardUID() {
                return cardUID_;
            }

            /**
             * Field 19 setter; any int is stored, and 0 is omitted on write.
             */
            public Builder setCardUID(int value) {

                cardUID_ = value;
                onChanged();
                return this;
            }

            public Builder clearCardUID() {

                cardUID_ = 0;
                onChanged();
                return this;
            }

            private Object ownerAvatarURL_ = "";

            @Override
            public String getOwnerAvatarURL() {
                Object ref = ownerAvatarURL_;
                if (!(ref instanceof String)) {
                    ByteString bs =
                            (ByteString) ref;
                    String s = bs.toStringUtf8();
                    ownerAvatarURL_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            @Override
            public ByteString
            getOwnerAvatarURLBytes() {
                Object ref = ownerAvatarURL_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    ownerAvatarURL_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * Field 20 string setter with the same null check as the other string fields.
             */
            public Builder setOwnerAvatarURL(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                ownerAvatarURL_ = value;
                onChanged();
                return this;
            }

            public Builder clearOwnerAvatarURL() {

                ownerAvatarURL_ = getDefaultInstance().getOwnerAvatarURL();
                onChanged();
                return this;
            }

            /**
             * Field 20 byte setter with the same UTF-8 check.
             */
            public Builder setOwnerAvatarURLBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);

                ownerAvatarURL_ = value;
                onChanged();
                return this;
            }

            private int updateTime_;

            @Override
            public int getUpdateTime() {
                return updateTime_;
            }

            /**
             * Field 21 setter; a signed 32-bit value, so negatives cost ten value bytes on the
             * wire.
             */
            public Builder setUpdateTime(int value) {

                updateTime_ = value;
                onChanged();
                return this;
            }

            public Builder clearUpdateTime() {

                updateTime_ = 0;
                onChanged();
                return this;
            }

            private int collectID_;

            @Override
            public int getCollectID() {
                return collectID_;
            }

            /**
             * Field 22 setter; any int is stored as given.
             */
            public Builder setCollectID(int value) {

                collectID_ = value;
                onChanged();
                return this;
            }

            public Builder clearCollectID() {

                collectID_ = 0;
                onChanged();
                return this;
            }

            private int isDelete_;

            @Override
            public int getIsDelete() {
                return isDelete_;
            }

            /**
             * Field 23 setter; accepts any int, not just 0 and 1.
             */
            public Builder setIsDelete(int value) {

                isDelete_ = value;
                onChanged();
                return this;
            }

            public Builder clearIsDelete() {

                isDelete_ = 0;
                onChanged();
                return this;
            }

            /**
             * Starts as the shared immutable empty list with the ownership bit clear, so a builder
             * that never adds tags allocates nothing.
             */
            private List<TagDataOuterClass.TagData> tags_ =
                    Collections.emptyList();

            /**
             * Copy-on-write: on the first edit, copies whatever list is held (shared empty,
             * another message's, or one frozen by buildPartial) into an owned ArrayList and sets
             * the bit.
             */
            private void ensureTagsIsMutable() {
                if (!((bitField0_ & 0x00800000) == 0x00800000)) {
                    tags_ = new ArrayList<TagDataOuterClass.TagData>(tags_);
                    bitField0_ |= 0x00800000;
                }
            }

            /**
             * Created lazily by getTagsFieldBuilder; once it exists, tags_ is null and every tags
             * method must use this field builder instead.
             */
            private RepeatedFieldBuilderV3<
                    TagDataOuterClass.TagData, TagDataOuterClass.TagData.Builder, TagDataOuterClass.TagDataOrBuilder> tagsBuilder_;

            /**
             * In list mode, returns an unmodifiable wrapper so callers cannot bypass
             * ensureTagsIsMutable and change the list directly.
             */
            @Override
            public List<TagDataOuterClass.TagData> getTagsList() {
                if (tagsBuilder_ == null) {
                    return Collections.unmodifiableList(tags_);
                } else {
                    return tagsBuilder_.getMessageList();
                }
            }

            @Override
            public int getTagsCount() {
                if (tagsBuilder_ == null) {
                    return tags_.size();
                } else {
                    return tagsBuilder_.getCount();
                }
            }

            @Override
            public TagDataOuterClass.TagData getTags(int index) {
                if (tagsBuilder_ == null) {
                    return tags_.get(index);
                } else {
                    return tagsBuilder_.getMessage(index);
                }
            }

            /**
             * Replaces the element at index, which must be 0 to size minus one; null is rejected
             * with NullPointerException in list mode before the copy-on-write step.
             */
            public Builder setTags(
                    int index, TagDataOuterClass.TagData value) {
                if (tagsBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensureTagsIsMutable();
                    tags_.set(index, value);
                    onChanged();
                } else {
                    tagsBuilder_.setMessage(index, value);
                }
                return this;
            }

            /**
             * Stores builderForValue.build(), a snapshot, so later changes to that builder do not
             * reach this list.
             */
            public Builder setTags(
                    int index, TagDataOuterClass.TagData.Builder builderForValue) {
                if (tagsBuilder_ == null) {
                    ensureTagsIsMutable();
                    tags_.set(index, builderForValue.build());
                    onChanged();
                } else {
                    tagsBuilder_.setMessage(index, builderForValue.build());
                }
                return this;
            }

            /**
             * Appends at the end; a null value throws in list mode before any copy is made.
             */
            public Builder addTags(TagDataOuterClass.TagData value) {
                if (tagsBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensureTagsIsMutable();
                    tags_.add(value);
                    onChanged();
                } else {
                    tagsBuilder_.addMessage(value);
                }
                return this;
            }

            /**
             * Inserts at index and shifts later elements right; index may equal the size, which
             * appends.
             */
            public Builder addTags(
                    int index, TagDataOuterClass.TagData value) {
                if (tagsBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensureTagsIsMutable();
                    tags_.add(index, value);
                    onChanged();
                } else {
                    tagsBuilder_.addMessage(index, value);
                }
                return this;
            }

            /**
             * Appends a snapshot built from the given builder.
             */
            public Builder addTags(
                    TagDataOuterClass.TagData.Builder builderForValue) {
                if (tagsBuilder_ == null) {
                    ensureTagsIsMutable();
                    tags_.add(builderForValue.build());
                    onChanged();
                } else {
                    tagsBuilder_.addMessage(builderForValue.build());
                }
                return this;
            }

            /**
             * Inserts a snapshot built from the given builder at index, shifting later elements.
             */
            public Builder addTags(
                    int index, TagDataOuterClass.TagData.Builder builderForValue) {
                if (tagsBuilder_ == null) {
                    ensureTagsIsMutable();
                    tags_.add(index, builderForValue.build());
                    onChanged();
                } else {
                    tagsBuilder_.addMessage(index, builderForValue.build());
                }
                return this;
            }

            /**
             * Appends every element in iteration order to the owned list, or through the field
             * builder in that mode.
             */
            public Builder addAllTags(
                    Iterable<? extends TagDataOuterClass.TagData> values) {
                if (tagsBuilder_ == null) {
                    ensureTagsIsMutable();
                    AbstractMessageLite.Builder.addAll(
                            values, tags_);
                    onChanged();
                } else {
                    tagsBuilder_.addAllMessages(values);
                }
                return this;
            }

            /**
             * In list mode, returns to the shared empty list with the bit cleared; in
             * field-builder mode, empties the field builder and keeps that mode.
             */
            public Builder clearTags() {
                if (tagsBuilder_ == null) {
                    tags_ = Collections.emptyList();
                    bitField0_ = (bitField0_ & ~0x00800000);
                    onChanged();
                } else {
                    tagsBuilder_.clear();
                }
                return this;
            }

            /**
             * Removes the element at index and shifts later ones left; an index out of range
             * throws.
             */
            public Builder removeTags(int index) {
                if (tagsBuilder_ == null) {
                    ensureTagsIsMutable();
                    tags_.remove(index);
                    onChanged();
                } else {
                    tagsBuilder_.remove(index);
                }
                return this;
            }

            /**
             * Switches this builder to field-builder mode for good and returns a live nested
             * builder whose edits show up in this builder's tags.
             */
            public TagDataOuterClass.TagData.Builder getTagsBuilder(
                    int index) {
                return getTagsFieldBuilder().getBuilder(index);
            }

            /**
             * Returns the stored message in list mode, or the nested builder if one exists in
             * field-builder mode.
             */
            @Override
            public TagDataOuterClass.TagDataOrBuilder getTagsOrBuilder(
                    int index) {
                if (tagsBuilder_ == null) {
                    return tags_.get(index);
                } else {
                    return tagsBuilder_.getMessageOrBuilder(index);
                }
            }

            @Override
            public List<? extends TagDataOuterClass.TagDataOrBuilder>
            getTagsOrBuilderList() {
                // In field-builder mode the list mixes built messages and live nested builders,
                // according to which elements have been opened for editing.
                if (tagsBuilder_ != null) {
                    return tagsBuilder_.getMessageOrBuilderList();
                } else {
                    return Collections.unmodifiableList(tags_);
                }
            }

            /**
             * Appends a default TagData and returns its nested builder, forcing field-builder
             * mode.
             */
            public TagDataOuterClass.TagData.Builder addTagsBuilder() {
                return getTagsFieldBuilder().addBuilder(
                        TagDataOuterClass.TagData.getDefaultInstance());
            }

            /**
             * Same as the previous method but inserts at index, shifting later elements right.
             */
            public TagDataOuterClass.TagData.Builder addTagsBuilder(
                    int index) {
                return getTagsFieldBuilder().addBuilder(
                        index, TagDataOuterClass.TagData.getDefaultInstance());
            }

            /**
             * Returns a builder for every element, forcing field-builder mode and a nested builder
             * per element.
             */
            public List<TagDataOuterClass.TagData.Builder>
            getTagsBuilderList() {
                return getTagsFieldBuilder().getBuilderList();
            }

            /**
             * Creates the field builder on first use, handing it the current list, whether that
             * list is owned (so it can skip a copy), the parent for change notices, and the clean
             * state.
             */
            private RepeatedFieldBuilderV3<
                    TagDataOuterClass.TagData, TagDataOuterClass.TagData.Builder, TagDataOuterClass.TagDataOrBuilder>
            getTagsFieldBuilder() {
                if (tagsBuilder_ == null) {
                    tagsBuilder_ = new RepeatedFieldBuilderV3<TagDataOuterClass.TagData, TagDataOuterClass.TagData.Builder, TagDataOuterClass.TagDataOrBuilder>(
                            tags_,
                            ((bitField0_ & 0x00800000) == 0x00800000),
                            getParentForChildren(),
                            isClean());
                    // Nulling tags_ keeps field-builder mode as the only route to the data, so any
                    // stray list-mode access fails loudly instead of reading stale elements.
                    tags_ = null;
                }
                return tagsBuilder_;
            }

            private int isFriend_;

            @Override
            public int getIsFriend() {
                return isFriend_;
            }

            /**
             * Field 25 setter; any int is stored as given.
             */
            public Builder setIsFriend(int value) {

                isFriend_ = value;
                onChanged();
                return this;
            }

            public Builder clearIsFriend() {

                isFriend_ = 0;
                onChanged();
                return this;
            }

            /**
             * Returns this without storing the given set, matching the message's getUnknownFields,
             * which always reports an empty set.
             */
            @Override
            public final Builder setUnknownFields(
                    final UnknownFieldSet unknownFields) {
                return this;
            }

            /**
             * Same as the method above: the argument is not stored and the builder is returned
             * unchanged.
             */
            @Override
            public final Builder mergeUnknownFields(
                    final UnknownFieldSet unknownFields) {
                return this;
            }

        }

        /**
         * Single all-default instance, shared by everyone; mergeFrom and toBuilder compare against
         * it by identity, so it must never be replaced.
         */
        private static final CardDataOuterClass.CardData DEFAULT_INSTANCE;
        static {
            DEFAULT_INSTANCE = new CardDataOuterClass.CardData();
        }

        public static CardDataOuterClass.CardData getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Stateless parser shared by all parse methods; each call runs the parsing constructor on
         * a new object.
         */
        private static final Parser<CardData>
                PARSER = new AbstractParser<CardData>() {
            @Override
            public CardData parsePartialFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                // The constructor attaches any partial result to its exception, so
                // parsePartialFrom callers can still recover it.
                return new CardData(input, extensionRegistry);
            }
        };

        /**
         * Exposes the shared parser, for instance so a message holding CardData as a field can
         * read it the way this class reads TagData.
         */
        public static Parser<CardData> parser() {
            return PARSER;
        }

        @Override
        public Parser<CardData> getParserForType() {
            return PARSER;
        }

        @Override
        public CardDataOuterClass.CardData getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

    }

    /**
     * Message descriptor and accessor table, both assigned once in the static block below and read
     * by getDescriptor and internalGetFieldAccessorTable.
     */
    private static final Descriptors.Descriptor
            internal_static_com_ralnerix_office_health580_protobuf_CardData_descriptor;
    private static final
    GeneratedMessageV3.FieldAccessorTable
            internal_static_com_ralnerix_office_health580_protobuf_CardData_fieldAccessorTable;

    /**
     * Returns the file descriptor, which the assigner callback sets while the static block runs.
     */
    public static Descriptors.FileDescriptor
    getDescriptor() {
        return descriptor;
    }
    /**
     * Not final because the assigner callback, not an initializer, sets it during
     * internalBuildGeneratedFileFrom.
     */
    private static  Descriptors.FileDescriptor
            descriptor;
    static {
        // Serialized descriptor of the whole .proto file, split across string literals; it must
        // agree with the field numbers and wire tags in the parse switch and in writeTo.
        String[] descriptorData = {
                "\n\016CardData.proto\022&com.ralnerix.office.he" +
                        "alth580.protobuf\032\rTagData.proto\"\377\003\n\010Car" +
                        "dData\022\016\n\006cardID\030\001 \001(\005\022\016\n\006number\030\002 \001(\005\022\021\n" +
                        "\tstyleType\030\003 \001(\005\022\021\n\tcompanyID\030\004 \001(\005\022\023\n\013" +
                        "companyLogo\030\005 \001(\t\022\025\n\rcompanyQRCode\030\006 \001(" +
                        "\t\022\030\n\020companyAvatarURL\030\007 \001(\t\022\014\n\004name\030\010 \001(" +
                        "\t\022\014\n\004duty\030\t \001(\t\022\016\n\006mobile\030\n \001(\t\022\023\n\013comp" +
                        "anyName\030\013 \001(\t\022\026\n\016companyAddress\030\014 \001(\t\022\r" +
                        "\n\005email\030\r \001(\t\022\021\n\ttelephone\030\016 \001(\t\022\017\n\007web" +
                        "site\030\017 \001(\t\022\013\n\003fax\030\020 \001(\t\022\017\n\007cardURL\030\021 \001(" +
                        "\t\022\n\n\002qq\030\022 \001(\t\022\017\n\007cardUID\030\023 \001(\005\022\026\n\016owner" +
                        "AvatarURL\030\024 \001(\t\022\022\n\nupdateTime\030\025 \001(\005\022\021\n\t" +
                        "collectID\030\026 \001(\005\022\020\n\010isDelete\030\027 \001(\005\022=\n\004tag" +
                        "s\030\030 \003(\0132/.com.ralnerix.office.health580.p" +
                        "rotobuf.TagData\022\020\n\010isFriend\030\031 \001(\005b\006proto" +
                        "3"
        };
        // Callback through which the library hands back the built file descriptor; returning null
        // means no extension registry is needed.
        Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
                new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
                    @Override
                    public ExtensionRegistry assignDescriptors(
                            Descriptors.FileDescriptor root) {
                        descriptor = root;
                        return null;
                    }
                };
        // Builds the file descriptor and links it to TagData's descriptor; calling
        // TagDataOuterClass.getDescriptor() first ensures that dependency has finished its own
        // setup.
        Descriptors.FileDescriptor
                .internalBuildGeneratedFileFrom(descriptorData,
                        new Descriptors.FileDescriptor[]{
                                TagDataOuterClass.getDescriptor(),
                        }, assigner);
        // Takes the first message type of the built file descriptor as the CardData descriptor.
        internal_static_com_ralnerix_office_health580_protobuf_CardData_descriptor =
                getDescriptor().getMessageTypes().get(0);
        // The names follow field-number order and map to the getX and setX methods by name, so
        // renaming an accessor without updating this list breaks reflective access to that field.
        internal_static_com_ralnerix_office_health580_protobuf_CardData_fieldAccessorTable = new
                GeneratedMessageV3.FieldAccessorTable(
                internal_static_com_ralnerix_office_health580_protobuf_CardData_descriptor,
                new String[]{"CardID", "Number", "StyleType", "CompanyID", "CompanyLogo", "CompanyQRCode", "CompanyAvatarURL", "Name", "Duty", "Mobile", "CompanyName", "CompanyAddress", "Email", "Telephone", "Website", "Fax", "CardURL", "Qq", "CardUID", "OwnerAvatarURL", "UpdateTime", "CollectID", "IsDelete", "Tags", "IsFriend",});
        TagDataOuterClass.getDescriptor();
    }


}
