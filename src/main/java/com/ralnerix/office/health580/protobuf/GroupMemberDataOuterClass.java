package com.ralnerix.office.health580.protobuf;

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
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;

public final class GroupMemberDataOuterClass {
    private static Descriptors.FileDescriptor descriptor;
    private static final Descriptors.Descriptor internal_static_com_ralnerix_office_health580_protobuf_GroupMemberData_descriptor;
    private static final GeneratedMessageV3.FieldAccessorTable internal_static_com_ralnerix_office_health580_protobuf_GroupMemberData_fieldAccessorTable;

    static {
        // Serialized GroupMemberData.proto file descriptor
        String[] descriptorData = {"\n\u0015GroupMemberData.proto\u0012&com.ralnerix.office.health580.protobuf\"B\n\u000fGroupMemberData\u0012\u000b\n\u0003uid\u0018\u0001 \u0001(\u0005\u0012\u0010\n\bisDelete\u0018\u0002 \u0001(\u0005\u0012\u0010\n\bjoinTime\u0018\u0003 \u0001(\u0005b\u0006proto3"};
        Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
            @Override
            public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {
                GroupMemberDataOuterClass.descriptor = root;
                return null;
            }
        };
        Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new Descriptors.FileDescriptor[0], assigner);
        internal_static_com_ralnerix_office_health580_protobuf_GroupMemberData_descriptor = getDescriptor().getMessageTypes().get(0);
        internal_static_com_ralnerix_office_health580_protobuf_GroupMemberData_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_com_ralnerix_office_health580_protobuf_GroupMemberData_descriptor, new String[]{"Uid", "IsDelete", "JoinTime"});
    }

    private GroupMemberDataOuterClass() {
    }

    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }

    public static void registerAllExtensions(ExtensionRegistry registry) {
        registerAllExtensions((ExtensionRegistryLite)registry);
    }

    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }

    public interface GroupMemberDataOrBuilder extends MessageOrBuilder {
        int getUid();

        int getIsDelete();

        int getJoinTime();
    }

    public static final class GroupMemberData extends GeneratedMessageV3 implements GroupMemberDataOrBuilder {
        private static final long serialVersionUID = 0L;
        public static final int UID_FIELD_NUMBER = 1;
        private int uid_;
        public static final int ISDELETE_FIELD_NUMBER = 2;
        private int isDelete_;
        public static final int JOINTIME_FIELD_NUMBER = 3;
        private int joinTime_;
        private byte memoizedIsInitialized = -1;
        private static final GroupMemberDataOuterClass.GroupMemberData DEFAULT_INSTANCE = new GroupMemberDataOuterClass.GroupMemberData();
        private static final Parser<GroupMemberData> PARSER = new AbstractParser<GroupMemberData>() {
            public GroupMemberDataOuterClass.GroupMemberData parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new GroupMemberDataOuterClass.GroupMemberData(input, extensionRegistry);
            }
        };
        private GroupMemberData(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }
        private GroupMemberData() {
            uid_ = 0;
            isDelete_ = 0;
            joinTime_ = 0;
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return UnknownFieldSet.getDefaultInstance();
        }

        private GroupMemberData(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            this();
            boolean done = false;

            try {
                while(!done) {
                    int tag = input.readTag();
                    switch(tag) {
                        case 0:
                            done = true;
                            break;
                        case 8:
                            uid_ = input.readInt32();
                            break;
                        case 16:
                            isDelete_ = input.readInt32();
                            break;
                        case 24:
                            joinTime_ = input.readInt32();
                            break;
                        default:
                            if (!input.skipField(tag)) {
                                done = true;
                            }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(this);
            } finally {
                this.makeExtensionsImmutable();
            }
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return GroupMemberDataOuterClass.internal_static_com_ralnerix_office_health580_protobuf_GroupMemberData_descriptor;
        }

        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return GroupMemberDataOuterClass.internal_static_com_ralnerix_office_health580_protobuf_GroupMemberData_fieldAccessorTable.ensureFieldAccessorsInitialized(GroupMemberDataOuterClass.GroupMemberData.class, Builder.class);
        }

        public int getUid() {
            return this.uid_;
        }

        public int getIsDelete() {
            return this.isDelete_;
        }

        public int getJoinTime() {
            return this.joinTime_;
        }

        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            } else if (isInitialized == 0) {
                return false;
            } else {
                this.memoizedIsInitialized = (byte)1;
                return true;
            }
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            if (this.uid_ != 0) {
                output.writeInt32(1, this.uid_);
            }

            if (this.isDelete_ != 0) {
                output.writeInt32(2, this.isDelete_);
            }

            if (this.joinTime_ != 0) {
                output.writeInt32(3, this.joinTime_);
            }

        }

        public int getSerializedSize() {
            int size = this.memoizedSize;
            if (size != -1) {
                return size;
            } else {
                size = 0;
                if (this.uid_ != 0) {
                    size += CodedOutputStream.computeInt32Size(1, this.uid_);
                }

                if (this.isDelete_ != 0) {
                    size += CodedOutputStream.computeInt32Size(2, this.isDelete_);
                }

                if (this.joinTime_ != 0) {
                    size += CodedOutputStream.computeInt32Size(3, this.joinTime_);
                }

                this.memoizedSize = size;
                return size;
            }
        }

        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            } else if (!(obj instanceof GroupMemberDataOuterClass.GroupMemberData)) {
                return super.equals(obj);
            } else {
                GroupMemberDataOuterClass.GroupMemberData other = (GroupMemberDataOuterClass.GroupMemberData)obj;
                boolean result = true;
                result = result && this.getUid() == other.getUid();
                result = result && this.getIsDelete() == other.getIsDelete();
                result = result && this.getJoinTime() == other.getJoinTime();
                return result;
            }
        }

        public int hashCode() {
            if (this.memoizedHashCode != 0) {
                return this.memoizedHashCode;
            } else {
                int hash = 41;
                hash = 19 * hash + getDescriptorForType().hashCode();
                hash = 37 * hash + 1;
                hash = 53 * hash + this.getUid();
                hash = 37 * hash + 2;
                hash = 53 * hash + this.getIsDelete();
                hash = 37 * hash + 3;
                hash = 53 * hash + this.getJoinTime();
                hash = 29 * hash + this.unknownFields.hashCode();
                this.memoizedHashCode = hash;
                return hash;
            }
        }

        public static GroupMemberDataOuterClass.GroupMemberData parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return (GroupMemberDataOuterClass.GroupMemberData)PARSER.parseFrom(data);
        }

        public static GroupMemberDataOuterClass.GroupMemberData parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (GroupMemberDataOuterClass.GroupMemberData)PARSER.parseFrom(data, extensionRegistry);
        }

        public static GroupMemberDataOuterClass.GroupMemberData parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return (GroupMemberDataOuterClass.GroupMemberData)PARSER.parseFrom(data);
        }

        public static GroupMemberDataOuterClass.GroupMemberData parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (GroupMemberDataOuterClass.GroupMemberData)PARSER.parseFrom(data, extensionRegistry);
        }

        public static GroupMemberDataOuterClass.GroupMemberData parseFrom(InputStream input) throws IOException {
            return (GroupMemberDataOuterClass.GroupMemberData)GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static GroupMemberDataOuterClass.GroupMemberData parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (GroupMemberDataOuterClass.GroupMemberData)GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static GroupMemberDataOuterClass.GroupMemberData parseDelimitedFrom(InputStream input) throws IOException {
            return (GroupMemberDataOuterClass.GroupMemberData)GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
        }

        public static GroupMemberDataOuterClass.GroupMemberData parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (GroupMemberDataOuterClass.GroupMemberData)GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static GroupMemberDataOuterClass.GroupMemberData parseFrom(CodedInputStream input) throws IOException {
            return (GroupMemberDataOuterClass.GroupMemberData)GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static GroupMemberDataOuterClass.GroupMemberData parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (GroupMemberDataOuterClass.GroupMemberData)GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public GroupMemberDataOuterClass.GroupMemberData.Builder newBuilderForType() {
            return newBuilder();
        }

        public static GroupMemberDataOuterClass.GroupMemberData.Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static GroupMemberDataOuterClass.GroupMemberData.Builder newBuilder(GroupMemberDataOuterClass.GroupMemberData prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        public GroupMemberDataOuterClass.GroupMemberData.Builder toBuilder() {
            return this == DEFAULT_INSTANCE ? new GroupMemberDataOuterClass.GroupMemberData.Builder() : (new GroupMemberDataOuterClass.GroupMemberData.Builder()).mergeFrom(this);
        }

        protected GroupMemberDataOuterClass.GroupMemberData.Builder newBuilderForType(BuilderParent parent) {
            GroupMemberDataOuterClass.GroupMemberData.Builder builder = new GroupMemberDataOuterClass.GroupMemberData.Builder(parent);
            return builder;
        }

        public static GroupMemberDataOuterClass.GroupMemberData getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<GroupMemberData> parser() {
            return PARSER;
        }

        public Parser<GroupMemberData> getParserForType() {
            return PARSER;
        }

        public GroupMemberDataOuterClass.GroupMemberData getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        public static final class Builder extends GeneratedMessageV3.Builder<GroupMemberDataOuterClass.GroupMemberData.Builder> implements GroupMemberDataOuterClass.GroupMemberDataOrBuilder {
            private int uid_;
            private int isDelete_;
            private int joinTime_;

            public static final Descriptors.Descriptor getDescriptor() {
                return GroupMemberDataOuterClass.internal_static_com_ralnerix_office_health580_protobuf_GroupMemberData_descriptor;
            }

            protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return GroupMemberDataOuterClass.internal_static_com_ralnerix_office_health580_protobuf_GroupMemberData_fieldAccessorTable.ensureFieldAccessorsInitialized(GroupMemberDataOuterClass.GroupMemberData.class, GroupMemberDataOuterClass.GroupMemberData.Builder.class);
            }

            private Builder() {
                this.maybeForceBuilderInitialization();
            }

            private Builder(BuilderParent parent) {
                super(parent);
                this.maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                if (GroupMemberDataOuterClass.GroupMemberData.alwaysUseFieldBuilders) {
                }

            }

            public GroupMemberDataOuterClass.GroupMemberData.Builder clear() {
                super.clear();
                this.uid_ = 0;
                this.isDelete_ = 0;
                this.joinTime_ = 0;
                return this;
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return GroupMemberDataOuterClass.internal_static_com_ralnerix_office_health580_protobuf_GroupMemberData_descriptor;
            }

            public GroupMemberDataOuterClass.GroupMemberData getDefaultInstanceForType() {
                return GroupMemberDataOuterClass.GroupMemberData.getDefaultInstance();
            }

            public GroupMemberDataOuterClass.GroupMemberData build() {
                GroupMemberDataOuterClass.GroupMemberData result = this.buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                } else {
                    return result;
                }
            }

            public GroupMemberDataOuterClass.GroupMemberData buildPartial() {
                GroupMemberDataOuterClass.GroupMemberData result = new GroupMemberDataOuterClass.GroupMemberData(this);
                result.uid_ = this.uid_;
                result.isDelete_ = this.isDelete_;
                result.joinTime_ = this.joinTime_;
                this.onBuilt();
                return result;
            }

            public GroupMemberDataOuterClass.GroupMemberData.Builder clone() {
                return (GroupMemberDataOuterClass.GroupMemberData.Builder)super.clone();
            }

            public GroupMemberDataOuterClass.GroupMemberData.Builder setField(Descriptors.FieldDescriptor field, Object value) {
                return (GroupMemberDataOuterClass.GroupMemberData.Builder)super.setField(field, value);
            }

            public GroupMemberDataOuterClass.GroupMemberData.Builder clearField(Descriptors.FieldDescriptor field) {
                return (GroupMemberDataOuterClass.GroupMemberData.Builder)super.clearField(field);
            }

            public GroupMemberDataOuterClass.GroupMemberData.Builder clearOneof(Descriptors.OneofDescriptor oneof) {
                return (GroupMemberDataOuterClass.GroupMemberData.Builder)super.clearOneof(oneof);
            }

            public GroupMemberDataOuterClass.GroupMemberData.Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
                return (GroupMemberDataOuterClass.GroupMemberData.Builder)super.setRepeatedField(field, index, value);
            }

            public GroupMemberDataOuterClass.GroupMemberData.Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
                return (GroupMemberDataOuterClass.GroupMemberData.Builder)super.addRepeatedField(field, value);
            }

            public GroupMemberDataOuterClass.GroupMemberData.Builder mergeFrom(Message other) {
                return other instanceof GroupMemberDataOuterClass.GroupMemberData ? this.mergeFrom((GroupMemberDataOuterClass.GroupMemberData)other) : (GroupMemberDataOuterClass.GroupMemberData.Builder)super.mergeFrom(other);
            }

            public GroupMemberDataOuterClass.GroupMemberData.Builder mergeFrom(GroupMemberDataOuterClass.GroupMemberData other) {
                if (other == GroupMemberDataOuterClass.GroupMemberData.getDefaultInstance()) {
                    return this;
                } else {
                    if (other.getUid() != 0) {
                        this.setUid(other.getUid());
                    }

                    if (other.getIsDelete() != 0) {
                        this.setIsDelete(other.getIsDelete());
                    }

                    if (other.getJoinTime() != 0) {
                        this.setJoinTime(other.getJoinTime());
                    }

                    this.onChanged();
                    return this;
                }
            }

            public final boolean isInitialized() {
                return true;
            }

            public GroupMemberDataOuterClass.GroupMemberData.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                GroupMemberDataOuterClass.GroupMemberData parsedMessage = null;

                try {
                    parsedMessage = (GroupMemberDataOuterClass.GroupMemberData)GroupMemberDataOuterClass.GroupMemberData.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (GroupMemberDataOuterClass.GroupMemberData)e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) {
                        this.mergeFrom(parsedMessage);
                    }

                }

                return this;
            }

            public int getUid() {
                return this.uid_;
            }

            public GroupMemberDataOuterClass.GroupMemberData.Builder setUid(int value) {
                this.uid_ = value;
                this.onChanged();
                return this;
            }

            public GroupMemberDataOuterClass.GroupMemberData.Builder clearUid() {
                this.uid_ = 0;
                this.onChanged();
                return this;
            }

            public int getIsDelete() {
                return this.isDelete_;
            }

            public GroupMemberDataOuterClass.GroupMemberData.Builder setIsDelete(int value) {
                this.isDelete_ = value;
                this.onChanged();
                return this;
            }

            public GroupMemberDataOuterClass.GroupMemberData.Builder clearIsDelete() {
                this.isDelete_ = 0;
                this.onChanged();
                return this;
            }

            public int getJoinTime() {
                return this.joinTime_;
            }

            public GroupMemberDataOuterClass.GroupMemberData.Builder setJoinTime(int value) {
                this.joinTime_ = value;
                this.onChanged();
                return this;
            }

            public GroupMemberDataOuterClass.GroupMemberData.Builder clearJoinTime() {
                this.joinTime_ = 0;
                this.onChanged();
                return this;
            }

            public final GroupMemberDataOuterClass.GroupMemberData.Builder setUnknownFields(UnknownFieldSet unknownFields) {
                return this;
            }

            public final GroupMemberDataOuterClass.GroupMemberData.Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
                return this;
            }
        }
    }
}
