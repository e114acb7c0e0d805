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

public final class RespondSyncRootOuterClass {
    private static final Descriptors.Descriptor internal_static_com_ralnerix_office_health580_protobuf_RespondSyncRoot_descriptor;
    private static final GeneratedMessageV3.FieldAccessorTable internal_static_com_ralnerix_office_health580_protobuf_RespondSyncRoot_fieldAccessorTable;
    private static Descriptors.FileDescriptor descriptor;

    static {
        String[] descriptorData = {"\n\u0015RespondSyncRoot.proto\u0012&com.ralnerix.office.health580.protobuf\u001a\u000eEnumRoot.proto\"\u00f1\u0001\n\u000fRespondSyncRoot\u0012H\n\toperation\u0018\u0001 \u0001(\u000e25.com.ralnerix.office.health580.protobuf.OperationType\u0012\u000e\n\u0006opcode\u0018\u0002 \u0001(\t\u0012\u0016\n\u000eresult_message\u0018\u0003 \u0001(\t\u0012\u000e\n\u0006result\u0018\u0004 \u0001(\u0005\u0012\u0010\n\bsequence\u0018\u0005 \u0001(\u0005\u0012\r\n\u0005total\u0018\u0006 \u0001(\u0005\u0012\f\n\u0004data\u0018\u0007 \u0001(\f\u0012\u0016\n\u000erequest_params\u0018\b \u0001(\f\u0012\u0015\n\rdownload_time\u0018\t \u0001(\u0005b\u0006proto3"};
        Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
            @Override
            public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {
                descriptor = root;
                return null;
            }
        };
        Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new Descriptors.FileDescriptor[]{EnumRoot.getDescriptor()}, assigner);
        internal_static_com_ralnerix_office_health580_protobuf_RespondSyncRoot_descriptor = getDescriptor().getMessageTypes().get(0);
        internal_static_com_ralnerix_office_health580_protobuf_RespondSyncRoot_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_com_ralnerix_office_health580_protobuf_RespondSyncRoot_descriptor, new String[]{"Operation", "Opcode", "ResultMessage", "Result", "Sequence", "Total", "Data", "RequestParams", "DownloadTime"});
        EnumRoot.getDescriptor();
    }

    private RespondSyncRootOuterClass() {
    }

    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }

    public static void registerAllExtensions(ExtensionRegistry registry) {
        registerAllExtensions((ExtensionRegistryLite) registry);
    }

    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }

    public interface RespondSyncRootOrBuilder extends MessageOrBuilder {

        int getOperationValue();

        EnumRoot.OperationType getOperation();

        String getOpcode();

        ByteString getOpcodeBytes();

        String getResultMessage();

        ByteString getResultMessageBytes();

        int getResult();

        int getSequence();

        int getTotal();

        ByteString getData();

        ByteString getRequestParams();

        int getDownloadTime();
    }

    public static final class RespondSyncRoot extends GeneratedMessageV3 implements RespondSyncRootOrBuilder {
        public static final int OPERATION_FIELD_NUMBER = 1;
        public static final int OPCODE_FIELD_NUMBER = 2;
        public static final int RESULT_MESSAGE_FIELD_NUMBER = 3;
        public static final int RESULT_FIELD_NUMBER = 4;
        public static final int SEQUENCE_FIELD_NUMBER = 5;
        public static final int TOTAL_FIELD_NUMBER = 6;
        public static final int DATA_FIELD_NUMBER = 7;
        public static final int REQUEST_PARAMS_FIELD_NUMBER = 8;
        public static final int DOWNLOAD_TIME_FIELD_NUMBER = 9;
        private static final long serialVersionUID = 0L;
        private static final RespondSyncRoot DEFAULT_INSTANCE = new RespondSyncRoot();
        private static final Parser<RespondSyncRoot> PARSER = new AbstractParser<RespondSyncRoot>() {
            @Override
            public RespondSyncRoot parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new RespondSyncRoot(input, extensionRegistry);
            }
        };
        private byte memoizedIsInitialized = -1;
        private int operation_;
        private volatile Object opcode_;
        private volatile Object resultMessage_;
        private int result_;
        private int sequence_;
        private int total_;
        private ByteString data_;
        private ByteString requestParams_;
        private int downloadTime_;

        private RespondSyncRoot(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }

        private RespondSyncRoot() {
            operation_ = 0;
            opcode_ = "";
            resultMessage_ = "";
            result_ = 0;
            sequence_ = 0;
            total_ = 0;
            data_ = ByteString.EMPTY;
            requestParams_ = ByteString.EMPTY;
            downloadTime_ = 0;
        }

        private RespondSyncRoot(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            this();
            boolean done = false;
            try {
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            continue;
                        case 8: {
                            int rawValue = input.readEnum();
                            operation_ = rawValue;
                            continue;
                        }
                        case 18: {
                            String s = input.readStringRequireUtf8();
                            opcode_ = s;
                            continue;
                        }
                        case 26: {
                            String s = input.readStringRequireUtf8();
                            resultMessage_ = s;
                            continue;
                        }
                        case 32: {
                            result_ = input.readInt32();
                            continue;
                        }
                        case 40: {
                            sequence_ = input.readInt32();
                            continue;
                        }
                        case 48: {
                            total_ = input.readInt32();
                            continue;
                        }
                        case 58: {
                            data_ = input.readBytes();
                            continue;
                        }
                        case 66: {
                            requestParams_ = input.readBytes();
                            continue;
                        }
                        case 72: {
                            downloadTime_ = input.readInt32();
                            continue;
                        }
                        default: {
                            if (!input.skipField(tag)) {
                                done = true;
                            }
                            continue;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
            } finally {
                makeExtensionsImmutable();
            }
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return internal_static_com_ralnerix_office_health580_protobuf_RespondSyncRoot_descriptor;
        }

        public static RespondSyncRoot getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<RespondSyncRoot> parser() {
            return PARSER;
        }

        public static RespondSyncRoot parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static RespondSyncRoot parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static RespondSyncRoot parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static RespondSyncRoot parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static RespondSyncRoot parseFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static RespondSyncRoot parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static RespondSyncRoot parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
        }

        public static RespondSyncRoot parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static RespondSyncRoot parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static RespondSyncRoot parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(RespondSyncRoot prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        @Override
        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return internal_static_com_ralnerix_office_health580_protobuf_RespondSyncRoot_fieldAccessorTable.ensureFieldAccessorsInitialized(RespondSyncRoot.class, Builder.class);
        }

        @Override
        public int getOperationValue() {
            return operation_;
        }

        @Override
        public EnumRoot.OperationType getOperation() {
            EnumRoot.OperationType result = EnumRoot.OperationType.valueOf(operation_);
            return result == null ? EnumRoot.OperationType.UNRECOGNIZED : result;
        }

        @Override
        public String getOpcode() {
            Object ref = opcode_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                opcode_ = s;
                return s;
            }
        }

        @Override
        public ByteString getOpcodeBytes() {
            Object ref = opcode_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                opcode_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        @Override
        public String getResultMessage() {
            Object ref = resultMessage_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                resultMessage_ = s;
                return s;
            }
        }

        @Override
        public ByteString getResultMessageBytes() {
            Object ref = resultMessage_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                resultMessage_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        @Override
        public int getResult() {
            return result_;
        }

        @Override
        public int getSequence() {
            return sequence_;
        }

        @Override
        public int getTotal() {
            return total_;
        }

        @Override
        public ByteString getData() {
            return data_;
        }

        @Override
        public ByteString getRequestParams() {
            return requestParams_;
        }

        @Override
        public int getDownloadTime() {
            return downloadTime_;
        }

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

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            if (operation_ != EnumRoot.OperationType.SyncCardList.getNumber()) {
                output.writeEnum(1, operation_);
            }
            if (!getOpcodeBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 2, opcode_);
            }
            if (!getResultMessageBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 3, resultMessage_);
            }
            if (result_ != 0) {
                output.writeInt32(4, result_);
            }
            if (sequence_ != 0) {
                output.writeInt32(5, sequence_);
            }
            if (total_ != 0) {
                output.writeInt32(6, total_);
            }
            if (!data_.isEmpty()) {
                output.writeBytes(7, data_);
            }
            if (!requestParams_.isEmpty()) {
                output.writeBytes(8, requestParams_);
            }
            if (downloadTime_ != 0) {
                output.writeInt32(9, downloadTime_);
            }
        }

        @Override
        public int getSerializedSize() {
            int size = memoizedSize;
            if (size != -1) {
                return size;
            }

            size = 0;
            if (operation_ != EnumRoot.OperationType.SyncCardList.getNumber()) {
                size += CodedOutputStream.computeEnumSize(1, operation_);
            }
            if (!getOpcodeBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(2, opcode_);
            }
            if (!getResultMessageBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(3, resultMessage_);
            }
            if (result_ != 0) {
                size += CodedOutputStream.computeInt32Size(4, result_);
            }
            if (sequence_ != 0) {
                size += CodedOutputStream.computeInt32Size(5, sequence_);
            }
            if (total_ != 0) {
                size += CodedOutputStream.computeInt32Size(6, total_);
            }
            if (!data_.isEmpty()) {
                size += CodedOutputStream.computeBytesSize(7, data_);
            }
            if (!requestParams_.isEmpty()) {
                size += CodedOutputStream.computeBytesSize(8, requestParams_);
            }
            if (downloadTime_ != 0) {
                size += CodedOutputStream.computeInt32Size(9, downloadTime_);
            }

            memoizedSize = size;
            return size;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof RespondSyncRoot)) {
                return super.equals(obj);
            }
            RespondSyncRoot other = (RespondSyncRoot) obj;

            boolean result = true;
            result = result && (operation_ == other.operation_);
            result = result && getOpcode().equals(other.getOpcode());
            result = result && getResultMessage().equals(other.getResultMessage());
            result = result && (getResult() == other.getResult());
            result = result && (getSequence() == other.getSequence());
            result = result && (getTotal() == other.getTotal());
            result = result && getData().equals(other.getData());
            result = result && getRequestParams().equals(other.getRequestParams());
            result = result && (getDownloadTime() == other.getDownloadTime());
            return result;
        }

        @Override
        public int hashCode() {
            if (memoizedHashCode != 0) {
                return memoizedHashCode;
            }
            int hash = 779 + getDescriptorForType().hashCode();
            hash = (37 * hash) + OPERATION_FIELD_NUMBER;
            hash = (53 * hash) + operation_;
            hash = (37 * hash) + OPCODE_FIELD_NUMBER;
            hash = (53 * hash) + getOpcode().hashCode();
            hash = (37 * hash) + RESULT_MESSAGE_FIELD_NUMBER;
            hash = (53 * hash) + getResultMessage().hashCode();
            hash = (37 * hash) + RESULT_FIELD_NUMBER;
            hash = (53 * hash) + getResult();
            hash = (37 * hash) + SEQUENCE_FIELD_NUMBER;
            hash = (53 * hash) + getSequence();
            hash = (37 * hash) + TOTAL_FIELD_NUMBER;
            hash = (53 * hash) + getTotal();
            hash = (37 * hash) + DATA_FIELD_NUMBER;
            hash = (53 * hash) + getData().hashCode();
            hash = (37 * hash) + REQUEST_PARAMS_FIELD_NUMBER;
            hash = (53 * hash) + getRequestParams().hashCode();
            hash = (37 * hash) + DOWNLOAD_TIME_FIELD_NUMBER;
            hash = (53 * hash) + getDownloadTime();
            hash = (29 * hash) + unknownFields.hashCode();

            memoizedHashCode = hash;
            return hash;
        }

        @Override
        public Parser<RespondSyncRoot> getParserForType() {
            return PARSER;
        }

        @Override
        public RespondSyncRoot getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        @Override
        public RespondSyncRoot.Builder newBuilderForType() {
            return newBuilder();
        }

        @Override
        protected RespondSyncRoot.Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
            RespondSyncRoot.Builder builder = new RespondSyncRoot.Builder(parent);
            return builder;
        }

        @Override
        public RespondSyncRoot.Builder toBuilder() {
            return this == DEFAULT_INSTANCE
                    ? new RespondSyncRoot.Builder() : new RespondSyncRoot.Builder().mergeFrom(this);
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return UnknownFieldSet.getDefaultInstance();
        }

        public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements RespondSyncRootOrBuilder {
            private int operation_ = 0;
            private Object opcode_ = "";
            private Object resultMessage_ = "";
            private int result_;
            private int sequence_;
            private int total_;
            private ByteString data_ = ByteString.EMPTY;
            private ByteString requestParams_ = ByteString.EMPTY;
            private int downloadTime_;

            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            public static final Descriptors.Descriptor getDescriptor() {
                return internal_static_com_ralnerix_office_health580_protobuf_RespondSyncRoot_descriptor;
            }

            @Override
            protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return internal_static_com_ralnerix_office_health580_protobuf_RespondSyncRoot_fieldAccessorTable.ensureFieldAccessorsInitialized(RespondSyncRoot.class, Builder.class);
            }

            private void maybeForceBuilderInitialization() {
                if (RespondSyncRoot.alwaysUseFieldBuilders) {
                }
            }

            @Override
            public RespondSyncRoot.Builder clear() {
                super.clear();
                operation_ = 0;
                opcode_ = "";
                resultMessage_ = "";
                result_ = 0;
                sequence_ = 0;
                total_ = 0;
                data_ = ByteString.EMPTY;
                requestParams_ = ByteString.EMPTY;
                downloadTime_ = 0;
                return this;
            }

            @Override
            public Descriptors.Descriptor getDescriptorForType() {
                return internal_static_com_ralnerix_office_health580_protobuf_RespondSyncRoot_descriptor;
            }

            @Override
            public RespondSyncRoot getDefaultInstanceForType() {
                return RespondSyncRoot.getDefaultInstance();
            }

            @Override
            public RespondSyncRoot build() {
                RespondSyncRoot result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            @Override
            public RespondSyncRoot buildPartial() {
                RespondSyncRoot result = new RespondSyncRoot(this);
                result.operation_ = operation_;
                result.opcode_ = opcode_;
                result.resultMessage_ = resultMessage_;
                result.result_ = result_;
                result.sequence_ = sequence_;
                result.total_ = total_;
                result.data_ = data_;
                result.requestParams_ = requestParams_;
                result.downloadTime_ = downloadTime_;
                onBuilt();
                return result;
            }

            @Override
            public RespondSyncRoot.Builder clone() {
                return super.clone();
            }

            @Override
            public RespondSyncRoot.Builder setField(Descriptors.FieldDescriptor field, Object value) {
                return super.setField(field, value);
            }

            @Override
            public RespondSyncRoot.Builder clearField(Descriptors.FieldDescriptor field) {
                return super.clearField(field);
            }

            @Override
            public RespondSyncRoot.Builder clearOneof(Descriptors.OneofDescriptor oneof) {
                return super.clearOneof(oneof);
            }

            @Override
            public RespondSyncRoot.Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
                return super.setRepeatedField(field, index, value);
            }

            @Override
            public RespondSyncRoot.Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
                return super.addRepeatedField(field, value);
            }

            @Override
            public RespondSyncRoot.Builder mergeFrom(Message other) {
                if (other instanceof RespondSyncRoot) {
                    return mergeFrom((RespondSyncRoot) other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            public RespondSyncRoot.Builder mergeFrom(RespondSyncRoot other) {
                if (other == RespondSyncRoot.getDefaultInstance()) {
                    return this;
                }
                if (other.operation_ != 0) {
                    setOperationValue(other.getOperationValue());
                }
                if (!other.getOpcode().isEmpty()) {
                    opcode_ = other.opcode_;
                    onChanged();
                }
                if (!other.getResultMessage().isEmpty()) {
                    resultMessage_ = other.resultMessage_;
                    onChanged();
                }
                if (other.getResult() != 0) {
                    setResult(other.getResult());
                }
                if (other.getSequence() != 0) {
                    setSequence(other.getSequence());
                }
                if (other.getTotal() != 0) {
                    setTotal(other.getTotal());
                }
                if (other.getData() != ByteString.EMPTY) {
                    setData(other.getData());
                }
                if (other.getRequestParams() != ByteString.EMPTY) {
                    setRequestParams(other.getRequestParams());
                }
                if (other.getDownloadTime() != 0) {
                    setDownloadTime(other.getDownloadTime());
                }
                onChanged();
                return this;
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            @Override
            public RespondSyncRoot.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                RespondSyncRoot parsedMessage = null;
                try {
                    parsedMessage = RespondSyncRoot.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (RespondSyncRoot) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            @Override
            public int getOperationValue() {
                return operation_;
            }

            public RespondSyncRoot.Builder setOperationValue(int value) {
                operation_ = value;
                onChanged();
                return this;
            }

            @Override
            public EnumRoot.OperationType getOperation() {
                EnumRoot.OperationType result = EnumRoot.OperationType.valueOf(operation_);
                return result == null ? EnumRoot.OperationType.UNRECOGNIZED : result;
            }

            public RespondSyncRoot.Builder setOperation(EnumRoot.OperationType value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                operation_ = value.getNumber();
                onChanged();
                return this;
            }

            public RespondSyncRoot.Builder clearOperation() {

                operation_ = 0;
                onChanged();
                return this;
            }

            @Override
            public String getOpcode() {
                Object ref = opcode_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    opcode_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            @Override
            public ByteString getOpcodeBytes() {
                Object ref = opcode_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8((String) ref);
                    opcode_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            public RespondSyncRoot.Builder setOpcode(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                opcode_ = value;
                onChanged();
                return this;
            }

            public RespondSyncRoot.Builder clearOpcode() {

                opcode_ = getDefaultInstance().getOpcode();
                onChanged();
                return this;
            }

            public RespondSyncRoot.Builder setOpcodeBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);

                opcode_ = value;
                onChanged();
                return this;
            }

            @Override
            public String getResultMessage() {
                Object ref = resultMessage_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    resultMessage_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            @Override
            public ByteString getResultMessageBytes() {
                Object ref = resultMessage_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8((String) ref);
                    resultMessage_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            public RespondSyncRoot.Builder setResultMessage(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                resultMessage_ = value;
                onChanged();
                return this;
            }

            public RespondSyncRoot.Builder clearResultMessage() {

                resultMessage_ = getDefaultInstance().getResultMessage();
                onChanged();
                return this;
            }

            public RespondSyncRoot.Builder setResultMessageBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);

                resultMessage_ = value;
                onChanged();
                return this;
            }

            @Override
            public int getResult() {
                return result_;
            }

            public RespondSyncRoot.Builder setResult(int value) {

                result_ = value;
                onChanged();
                return this;
            }

            public RespondSyncRoot.Builder clearResult() {

                result_ = 0;
                onChanged();
                return this;
            }

            @Override
            public int getSequence() {
                return sequence_;
            }

            public RespondSyncRoot.Builder setSequence(int value) {

                sequence_ = value;
                onChanged();
                return this;
            }

            public RespondSyncRoot.Builder clearSequence() {

                sequence_ = 0;
                onChanged();
                return this;
            }

            @Override
            public int getTotal() {
                return total_;
            }

            public RespondSyncRoot.Builder setTotal(int value) {

                total_ = value;
                onChanged();
                return this;
            }

            public RespondSyncRoot.Builder clearTotal() {

                total_ = 0;
                onChanged();
                return this;
            }

            @Override
            public ByteString getData() {
                return data_;
            }

            public RespondSyncRoot.Builder setData(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                data_ = value;
                onChanged();
                return this;
            }

            public RespondSyncRoot.Builder clearData() {

                data_ = getDefaultInstance().getData();
                onChanged();
                return this;
            }

            @Override
            public ByteString getRequestParams() {
                return requestParams_;
            }

            public RespondSyncRoot.Builder setRequestParams(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                requestParams_ = value;
                onChanged();
                return this;
            }

            public RespondSyncRoot.Builder clearRequestParams() {

                requestParams_ = getDefaultInstance().getRequestParams();
                onChanged();
                return this;
            }

            @Override
            public int getDownloadTime() {
                return downloadTime_;
            }

            public RespondSyncRoot.Builder setDownloadTime(int value) {

                downloadTime_ = value;
                onChanged();
                return this;
            }

            public RespondSyncRoot.Builder clearDownloadTime() {

                downloadTime_ = 0;
                onChanged();
                return this;
            }

            @Override
            public final RespondSyncRoot.Builder setUnknownFields(final UnknownFieldSet unknownFields) {
                return this;
            }

            @Override
            public final RespondSyncRoot.Builder mergeUnknownFields(final UnknownFieldSet unknownFields) {
                return this;
            }
        }
    }
}
