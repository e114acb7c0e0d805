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

public final class RequestRootOuterClass {
    private static final Descriptors.Descriptor internal_static_com_ralnerix_office_health580_protobuf_RequestRoot_descriptor;
    private static final GeneratedMessageV3.FieldAccessorTable internal_static_com_ralnerix_office_health580_protobuf_RequestRoot_fieldAccessorTable;
    private static Descriptors.FileDescriptor descriptor;

    private RequestRootOuterClass() {
    }

    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }

    public static void registerAllExtensions(ExtensionRegistry registry) {
        registerAllExtensions((ExtensionRegistryLite)registry);
    }

    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }

    static {
        String[] descriptorData = new String[]{"\n\u0011RequestRoot.proto\u0012&com.ralnerix.office.health580.protobuf\u001a\u000eEnumRoot.proto\"\u00d0\u0002\n\u000bRequestRoot\u0012B\n\u0006module\u0018\u0001 \u0001(\u000e22.com.ralnerix.office.health580.protobuf.ModuleType\u0012H\n\toperation\u0018\u0002 \u0001(\u000e25.com.ralnerix.office.health580.protobuf.OperationType\u0012\u000e\n\u0006opcode\u0018\u0003 \u0001(\t\u0012\u000e\n\u0006app_id\u0018\u0004 \u0001(\t\u0012\u000f\n\u0007app_ver\u0018\u0005 \u0001(\t\u0012\u000f\n\u0007session\u0018\u0006 \u0001(\t\u0012G\n\u000bclient_type\u0018\u0007 \u0001(\u000e22.com.ralnerix.office.health580.protobuf.ClientType\u0012\f\n\u0004u_id\u0018\b \u0001(\u0005\u0012\f\n\u0004lang\u0018\t \u0001(\u0005",
                "\u0012\f\n\u0004data\u0018\n \u0001(\fb\u0006proto3"};
        Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
            public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {
                RequestRootOuterClass.descriptor = root;
                return null;
            }
        };
        Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new Descriptors.FileDescriptor[]{EnumRoot.getDescriptor()}, assigner);
        internal_static_com_ralnerix_office_health580_protobuf_RequestRoot_descriptor = (Descriptors.Descriptor)getDescriptor().getMessageTypes().get(0);
        internal_static_com_ralnerix_office_health580_protobuf_RequestRoot_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_com_ralnerix_office_health580_protobuf_RequestRoot_descriptor, new String[]{"Module", "Operation", "Opcode", "AppId", "AppVer", "Session", "ClientType", "UId", "Lang", "Data"});
        EnumRoot.getDescriptor();
    }

    public static final class RequestRoot extends GeneratedMessageV3 implements RequestRootOrBuilder {
        public static final int MODULE_FIELD_NUMBER = 1;
        public static final int OPERATION_FIELD_NUMBER = 2;
        public static final int OPCODE_FIELD_NUMBER = 3;
        public static final int APP_ID_FIELD_NUMBER = 4;
        public static final int APP_VER_FIELD_NUMBER = 5;
        public static final int SESSION_FIELD_NUMBER = 6;
        public static final int CLIENT_TYPE_FIELD_NUMBER = 7;
        public static final int U_ID_FIELD_NUMBER = 8;
        public static final int LANG_FIELD_NUMBER = 9;
        public static final int DATA_FIELD_NUMBER = 10;
        private static final long serialVersionUID = 0L;
        private int module_;
        private int operation_;
        private volatile Object opcode_;
        private volatile Object appId_;
        private volatile Object appVer_;
        private volatile Object session_;
        private int clientType_;
        private int uId_;
        private int lang_;
        private ByteString data_;
        private byte memoizedIsInitialized;
        private static final RequestRoot DEFAULT_INSTANCE = new RequestRoot();
        private static final Parser<RequestRoot> PARSER = new AbstractParser<RequestRoot>() {
            public RequestRoot parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new RequestRoot(input, extensionRegistry);
            }
        };

        private RequestRoot(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
            this.memoizedIsInitialized = -1;
        }

        private RequestRoot() {
            this.memoizedIsInitialized = -1;
            this.module_ = 0;
            this.operation_ = 0;
            this.opcode_ = "";
            this.appId_ = "";
            this.appVer_ = "";
            this.session_ = "";
            this.clientType_ = 0;
            this.uId_ = 0;
            this.lang_ = 0;
            this.data_ = ByteString.EMPTY;
        }

        public final UnknownFieldSet getUnknownFields() {
            return UnknownFieldSet.getDefaultInstance();
        }

        private RequestRoot(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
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
                        this.module_ = input.readEnum();
                        break;
                    case 16:
                        this.operation_ = input.readEnum();
                        break;
                    case 26:
                        this.opcode_ = input.readStringRequireUtf8();
                        break;
                    case 34:
                        this.appId_ = input.readStringRequireUtf8();
                        break;
                    case 42:
                        this.appVer_ = input.readStringRequireUtf8();
                        break;
                    case 50:
                        this.session_ = input.readStringRequireUtf8();
                        break;
                    case 56:
                        this.clientType_ = input.readEnum();
                        break;
                    case 64:
                        this.uId_ = input.readInt32();
                        break;
                    case 72:
                        this.lang_ = input.readInt32();
                        break;
                    case 82:
                        this.data_ = input.readBytes();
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
            return RequestRootOuterClass.internal_static_com_ralnerix_office_health580_protobuf_RequestRoot_descriptor;
        }

        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return RequestRootOuterClass.internal_static_com_ralnerix_office_health580_protobuf_RequestRoot_fieldAccessorTable.ensureFieldAccessorsInitialized(RequestRoot.class, RequestRoot.Builder.class);
        }

        public int getModuleValue() {
            return this.module_;
        }

        public EnumRoot.ModuleType getModule() {
            EnumRoot.ModuleType result = EnumRoot.ModuleType.valueOf(this.module_);
            return result == null ? EnumRoot.ModuleType.UNRECOGNIZED : result;
        }

        public int getOperationValue() {
            return this.operation_;
        }

        public EnumRoot.OperationType getOperation() {
            EnumRoot.OperationType result = EnumRoot.OperationType.valueOf(this.operation_);
            return result == null ? EnumRoot.OperationType.UNRECOGNIZED : result;
        }

        public String getOpcode() {
            Object ref = this.opcode_;
            if (ref instanceof String) {
                return (String)ref;
            } else {
                ByteString bs = (ByteString)ref;
                String s = bs.toStringUtf8();
                this.opcode_ = s;
                return s;
            }
        }

        public ByteString getOpcodeBytes() {
            Object ref = this.opcode_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String)ref);
                this.opcode_ = b;
                return b;
            } else {
                return (ByteString)ref;
            }
        }

        public String getAppId() {
            Object ref = this.appId_;
            if (ref instanceof String) {
                return (String)ref;
            } else {
                ByteString bs = (ByteString)ref;
                String s = bs.toStringUtf8();
                this.appId_ = s;
                return s;
            }
        }

        public ByteString getAppIdBytes() {
            Object ref = this.appId_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String)ref);
                this.appId_ = b;
                return b;
            } else {
                return (ByteString)ref;
            }
        }

        public String getAppVer() {
            Object ref = this.appVer_;
            if (ref instanceof String) {
                return (String)ref;
            } else {
                ByteString bs = (ByteString)ref;
                String s = bs.toStringUtf8();
                this.appVer_ = s;
                return s;
            }
        }

        public ByteString getAppVerBytes() {
            Object ref = this.appVer_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String)ref);
                this.appVer_ = b;
                return b;
            } else {
                return (ByteString)ref;
            }
        }

        public String getSession() {
            Object ref = this.session_;
            if (ref instanceof String) {
                return (String)ref;
            } else {
                ByteString bs = (ByteString)ref;
                String s = bs.toStringUtf8();
                this.session_ = s;
                return s;
            }
        }

        public ByteString getSessionBytes() {
            Object ref = this.session_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String)ref);
                this.session_ = b;
                return b;
            } else {
                return (ByteString)ref;
            }
        }

        public int getClientTypeValue() {
            return this.clientType_;
        }

        public EnumRoot.ClientType getClientType() {
            EnumRoot.ClientType result = EnumRoot.ClientType.valueOf(this.clientType_);
            return result == null ? EnumRoot.ClientType.UNRECOGNIZED : result;
        }

        public int getUId() {
            return this.uId_;
        }

        public int getLang() {
            return this.lang_;
        }

        public ByteString getData() {
            return this.data_;
        }

        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            } else if (isInitialized == 0) {
                return false;
            } else {
                this.memoizedIsInitialized = 1;
                return true;
            }
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            if (this.module_ != EnumRoot.ModuleType.GW_IM.getNumber()) {
                output.writeEnum(1, this.module_);
            }

            if (this.operation_ != EnumRoot.OperationType.SyncCardList.getNumber()) {
                output.writeEnum(2, this.operation_);
            }

            if (!this.getOpcodeBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 3, this.opcode_);
            }

            if (!this.getAppIdBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 4, this.appId_);
            }

            if (!this.getAppVerBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 5, this.appVer_);
            }

            if (!this.getSessionBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 6, this.session_);
            }

            if (this.clientType_ != EnumRoot.ClientType.IOS.getNumber()) {
                output.writeEnum(7, this.clientType_);
            }

            if (this.uId_ != 0) {
                output.writeInt32(8, this.uId_);
            }

            if (this.lang_ != 0) {
                output.writeInt32(9, this.lang_);
            }

            if (!this.data_.isEmpty()) {
                output.writeBytes(10, this.data_);
            }

        }

        public int getSerializedSize() {
            int size = this.memoizedSize;
            if (size != -1) {
                return size;
            } else {
                size = 0;
                if (this.module_ != EnumRoot.ModuleType.GW_IM.getNumber()) {
                    size += CodedOutputStream.computeEnumSize(1, this.module_);
                }

                if (this.operation_ != EnumRoot.OperationType.SyncCardList.getNumber()) {
                    size += CodedOutputStream.computeEnumSize(2, this.operation_);
                }

                if (!this.getOpcodeBytes().isEmpty()) {
                    size += GeneratedMessageV3.computeStringSize(3, this.opcode_);
                }

                if (!this.getAppIdBytes().isEmpty()) {
                    size += GeneratedMessageV3.computeStringSize(4, this.appId_);
                }

                if (!this.getAppVerBytes().isEmpty()) {
                    size += GeneratedMessageV3.computeStringSize(5, this.appVer_);
                }

                if (!this.getSessionBytes().isEmpty()) {
                    size += GeneratedMessageV3.computeStringSize(6, this.session_);
                }

                if (this.clientType_ != EnumRoot.ClientType.IOS.getNumber()) {
                    size += CodedOutputStream.computeEnumSize(7, this.clientType_);
                }

                if (this.uId_ != 0) {
                    size += CodedOutputStream.computeInt32Size(8, this.uId_);
                }

                if (this.lang_ != 0) {
                    size += CodedOutputStream.computeInt32Size(9, this.lang_);
                }

                if (!this.data_.isEmpty()) {
                    size += CodedOutputStream.computeBytesSize(10, this.data_);
                }

                this.memoizedSize = size;
                return size;
            }
        }

        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            } else if (!(obj instanceof RequestRoot)) {
                return super.equals(obj);
            } else {
                RequestRoot other = (RequestRoot)obj;
                boolean result = true;
                result = result && this.module_ == other.module_;
                result = result && this.operation_ == other.operation_;
                result = result && this.getOpcode().equals(other.getOpcode());
                result = result && this.getAppId().equals(other.getAppId());
                result = result && this.getAppVer().equals(other.getAppVer());
                result = result && this.getSession().equals(other.getSession());
                result = result && this.clientType_ == other.clientType_;
                result = result && this.getUId() == other.getUId();
                result = result && this.getLang() == other.getLang();
                result = result && this.getData().equals(other.getData());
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
                hash = 53 * hash + this.module_;
                hash = 37 * hash + 2;
                hash = 53 * hash + this.operation_;
                hash = 37 * hash + 3;
                hash = 53 * hash + this.getOpcode().hashCode();
                hash = 37 * hash + 4;
                hash = 53 * hash + this.getAppId().hashCode();
                hash = 37 * hash + 5;
                hash = 53 * hash + this.getAppVer().hashCode();
                hash = 37 * hash + 6;
                hash = 53 * hash + this.getSession().hashCode();
                hash = 37 * hash + 7;
                hash = 53 * hash + this.clientType_;
                hash = 37 * hash + 8;
                hash = 53 * hash + this.getUId();
                hash = 37 * hash + 9;
                hash = 53 * hash + this.getLang();
                hash = 37 * hash + 10;
                hash = 53 * hash + this.getData().hashCode();
                hash = 29 * hash + this.unknownFields.hashCode();
                this.memoizedHashCode = hash;
                return hash;
            }
        }

        public static RequestRoot parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static RequestRoot parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static RequestRoot parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static RequestRoot parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static RequestRoot parseFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static RequestRoot parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static RequestRoot parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
        }

        public static RequestRoot parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static RequestRoot parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static RequestRoot parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public RequestRoot.Builder newBuilderForType() {
            return newBuilder();
        }

        public static RequestRoot.Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static RequestRoot.Builder newBuilder(RequestRoot prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        public RequestRoot.Builder toBuilder() {
            return this == DEFAULT_INSTANCE ? new RequestRoot.Builder() : (new RequestRoot.Builder()).mergeFrom(this);
        }

        protected RequestRoot.Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
            RequestRoot.Builder builder = new RequestRoot.Builder(parent);
            return builder;
        }

        public static RequestRoot getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<RequestRoot> parser() {
            return PARSER;
        }

        public Parser<RequestRoot> getParserForType() {
            return PARSER;
        }

        public RequestRoot getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        public static final class Builder extends GeneratedMessageV3.Builder<RequestRoot.Builder> implements RequestRootOrBuilder {
            private int module_ = 0;
            private int operation_ = 0;
            private Object opcode_ = "";
            private Object appId_ = "";
            private Object appVer_ = "";
            private Object session_ = "";
            private int clientType_ = 0;
            private int uId_;
            private int lang_;
            private ByteString data_;

            public static final Descriptors.Descriptor getDescriptor() {
                return RequestRootOuterClass.internal_static_com_ralnerix_office_health580_protobuf_RequestRoot_descriptor;
            }

            protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return RequestRootOuterClass.internal_static_com_ralnerix_office_health580_protobuf_RequestRoot_fieldAccessorTable.ensureFieldAccessorsInitialized(RequestRoot.class, RequestRoot.Builder.class);
            }

            private Builder() {
                this.opcode_ = "";
                this.appId_ = "";
                this.appVer_ = "";
                this.session_ = "";
                this.clientType_ = 0;
                this.data_ = ByteString.EMPTY;
                this.maybeForceBuilderInitialization();
            }

            private Builder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                this.opcode_ = "";
                this.appId_ = "";
                this.appVer_ = "";
                this.session_ = "";
                this.clientType_ = 0;
                this.data_ = ByteString.EMPTY;
                this.maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                if (RequestRoot.alwaysUseFieldBuilders) {
                    ;
                }

            }

            public RequestRoot.Builder clear() {
                super.clear();
                this.module_ = 0;
                this.operation_ = 0;
                this.opcode_ = "";
                this.appId_ = "";
                this.appVer_ = "";
                this.session_ = "";
                this.clientType_ = 0;
                this.uId_ = 0;
                this.lang_ = 0;
                this.data_ = ByteString.EMPTY;
                return this;
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return RequestRootOuterClass.internal_static_com_ralnerix_office_health580_protobuf_RequestRoot_descriptor;
            }

            public RequestRoot getDefaultInstanceForType() {
                return RequestRoot.getDefaultInstance();
            }

            public RequestRoot build() {
                RequestRoot result = this.buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                } else {
                    return result;
                }
            }

            public RequestRoot buildPartial() {
                RequestRoot result = new RequestRoot(this);
                result.module_ = this.module_;
                result.operation_ = this.operation_;
                result.opcode_ = this.opcode_;
                result.appId_ = this.appId_;
                result.appVer_ = this.appVer_;
                result.session_ = this.session_;
                result.clientType_ = this.clientType_;
                result.uId_ = this.uId_;
                result.lang_ = this.lang_;
                result.data_ = this.data_;
                this.onBuilt();
                return result;
            }

            public RequestRoot.Builder clone() {
                return super.clone();
            }

            public RequestRoot.Builder setField(Descriptors.FieldDescriptor field, Object value) {
                return super.setField(field, value);
            }

            public RequestRoot.Builder clearField(Descriptors.FieldDescriptor field) {
                return super.clearField(field);
            }

            public RequestRoot.Builder clearOneof(Descriptors.OneofDescriptor oneof) {
                return super.clearOneof(oneof);
            }

            public RequestRoot.Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
                return super.setRepeatedField(field, index, value);
            }

            public RequestRoot.Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
                return super.addRepeatedField(field, value);
            }

            public RequestRoot.Builder mergeFrom(Message other) {
                return other instanceof RequestRoot ? this.mergeFrom((RequestRoot)other) : super.mergeFrom(other);
            }

            public RequestRoot.Builder mergeFrom(RequestRoot other) {
                if (other == RequestRoot.getDefaultInstance()) {
                    return this;
                } else {
                    if (other.module_ != 0) {
                        this.setModuleValue(other.getModuleValue());
                    }

                    if (other.operation_ != 0) {
                        this.setOperationValue(other.getOperationValue());
                    }

                    if (!other.getOpcode().isEmpty()) {
                        this.opcode_ = other.opcode_;
                        this.onChanged();
                    }

                    if (!other.getAppId().isEmpty()) {
                        this.appId_ = other.appId_;
                        this.onChanged();
                    }

                    if (!other.getAppVer().isEmpty()) {
                        this.appVer_ = other.appVer_;
                        this.onChanged();
                    }

                    if (!other.getSession().isEmpty()) {
                        this.session_ = other.session_;
                        this.onChanged();
                    }

                    if (other.clientType_ != 0) {
                        this.setClientTypeValue(other.getClientTypeValue());
                    }

                    if (other.getUId() != 0) {
                        this.setUId(other.getUId());
                    }

                    if (other.getLang() != 0) {
                        this.setLang(other.getLang());
                    }

                    if (other.getData() != ByteString.EMPTY) {
                        this.setData(other.getData());
                    }

                    this.onChanged();
                    return this;
                }
            }

            public final boolean isInitialized() {
                return true;
            }

            public RequestRoot.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                RequestRoot parsedMessage = null;

                try {
                    parsedMessage = (RequestRoot)RequestRoot.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (RequestRoot)e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) {
                        this.mergeFrom(parsedMessage);
                    }

                }

                return this;
            }

            public int getModuleValue() {
                return this.module_;
            }

            public RequestRoot.Builder setModuleValue(int value) {
                this.module_ = value;
                this.onChanged();
                return this;
            }

            public EnumRoot.ModuleType getModule() {
                EnumRoot.ModuleType result = EnumRoot.ModuleType.valueOf(this.module_);
                return result == null ? EnumRoot.ModuleType.UNRECOGNIZED : result;
            }

            public RequestRoot.Builder setModule(EnumRoot.ModuleType value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.module_ = value.getNumber();
                    this.onChanged();
                    return this;
                }
            }

            public RequestRoot.Builder clearModule() {
                this.module_ = 0;
                this.onChanged();
                return this;
            }

            public int getOperationValue() {
                return this.operation_;
            }

            public RequestRoot.Builder setOperationValue(int value) {
                this.operation_ = value;
                this.onChanged();
                return this;
            }

            public EnumRoot.OperationType getOperation() {
                EnumRoot.OperationType result = EnumRoot.OperationType.valueOf(this.operation_);
                return result == null ? EnumRoot.OperationType.UNRECOGNIZED : result;
            }

            public RequestRoot.Builder setOperation(EnumRoot.OperationType value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.operation_ = value.getNumber();
                    this.onChanged();
                    return this;
                }
            }

            public RequestRoot.Builder clearOperation() {
                this.operation_ = 0;
                this.onChanged();
                return this;
            }

            public String getOpcode() {
                Object ref = this.opcode_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString)ref;
                    String s = bs.toStringUtf8();
                    this.opcode_ = s;
                    return s;
                } else {
                    return (String)ref;
                }
            }

            public ByteString getOpcodeBytes() {
                Object ref = this.opcode_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String)ref);
                    this.opcode_ = b;
                    return b;
                } else {
                    return (ByteString)ref;
                }
            }

            public RequestRoot.Builder setOpcode(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.opcode_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public RequestRoot.Builder clearOpcode() {
                this.opcode_ = RequestRoot.getDefaultInstance().getOpcode();
                this.onChanged();
                return this;
            }

            public RequestRoot.Builder setOpcodeBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    RequestRoot.checkByteStringIsUtf8(value);
                    this.opcode_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public String getAppId() {
                Object ref = this.appId_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString)ref;
                    String s = bs.toStringUtf8();
                    this.appId_ = s;
                    return s;
                } else {
                    return (String)ref;
                }
            }

            public ByteString getAppIdBytes() {
                Object ref = this.appId_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String)ref);
                    this.appId_ = b;
                    return b;
                } else {
                    return (ByteString)ref;
                }
            }

            public RequestRoot.Builder setAppId(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.appId_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public RequestRoot.Builder clearAppId() {
                this.appId_ = RequestRoot.getDefaultInstance().getAppId();
                this.onChanged();
                return this;
            }

            public RequestRoot.Builder setAppIdBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    RequestRoot.checkByteStringIsUtf8(value);
                    this.appId_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public String getAppVer() {
                Object ref = this.appVer_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString)ref;
                    String s = bs.toStringUtf8();
                    this.appVer_ = s;
                    return s;
                } else {
                    return (String)ref;
                }
            }

            public ByteString getAppVerBytes() {
                Object ref = this.appVer_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String)ref);
                    this.appVer_ = b;
                    return b;
                } else {
                    return (ByteString)ref;
                }
            }

            public RequestRoot.Builder setAppVer(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.appVer_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public RequestRoot.Builder clearAppVer() {
                this.appVer_ = RequestRoot.getDefaultInstance().getAppVer();
                this.onChanged();
                return this;
            }

            public RequestRoot.Builder setAppVerBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    RequestRoot.checkByteStringIsUtf8(value);
                    this.appVer_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public String getSession() {
                Object ref = this.session_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString)ref;
                    String s = bs.toStringUtf8();
                    this.session_ = s;
                    return s;
                } else {
                    return (String)ref;
                }
            }

            public ByteString getSessionBytes() {
                Object ref = this.session_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String)ref);
                    this.session_ = b;
                    return b;
                } else {
                    return (ByteString)ref;
                }
            }

            public RequestRoot.Builder setSession(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.session_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public RequestRoot.Builder clearSession() {
                this.session_ = RequestRoot.getDefaultInstance().getSession();
                this.onChanged();
                return this;
            }

            public RequestRoot.Builder setSessionBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    RequestRoot.checkByteStringIsUtf8(value);
                    this.session_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public int getClientTypeValue() {
                return this.clientType_;
            }

            public RequestRoot.Builder setClientTypeValue(int value) {
                this.clientType_ = value;
                this.onChanged();
                return this;
            }

            public EnumRoot.ClientType getClientType() {
                EnumRoot.ClientType result = EnumRoot.ClientType.valueOf(this.clientType_);
                return result == null ? EnumRoot.ClientType.UNRECOGNIZED : result;
            }

            public RequestRoot.Builder setClientType(EnumRoot.ClientType value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.clientType_ = value.getNumber();
                    this.onChanged();
                    return this;
                }
            }

            public RequestRoot.Builder clearClientType() {
                this.clientType_ = 0;
                this.onChanged();
                return this;
            }

            public int getUId() {
                return this.uId_;
            }

            public RequestRoot.Builder setUId(int value) {
                this.uId_ = value;
                this.onChanged();
                return this;
            }

            public RequestRoot.Builder clearUId() {
                this.uId_ = 0;
                this.onChanged();
                return this;
            }

            public int getLang() {
                return this.lang_;
            }

            public RequestRoot.Builder setLang(int value) {
                this.lang_ = value;
                this.onChanged();
                return this;
            }

            public RequestRoot.Builder clearLang() {
                this.lang_ = 0;
                this.onChanged();
                return this;
            }

            public ByteString getData() {
                return this.data_;
            }

            public RequestRoot.Builder setData(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.data_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public RequestRoot.Builder clearData() {
                this.data_ = RequestRoot.getDefaultInstance().getData();
                this.onChanged();
                return this;
            }

            public final RequestRoot.Builder setUnknownFields(UnknownFieldSet unknownFields) {
                return this;
            }

            public final RequestRoot.Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
                return this;
            }
        }
    }

    public interface RequestRootOrBuilder extends MessageOrBuilder {
        int getModuleValue();

        EnumRoot.ModuleType getModule();

        int getOperationValue();

        EnumRoot.OperationType getOperation();

        String getOpcode();

        ByteString getOpcodeBytes();

        String getAppId();

        ByteString getAppIdBytes();

        String getAppVer();

        ByteString getAppVerBytes();

        String getSession();

        ByteString getSessionBytes();

        int getClientTypeValue();

        EnumRoot.ClientType getClientType();

        int getUId();

        int getLang();

        ByteString getData();
    }
}
