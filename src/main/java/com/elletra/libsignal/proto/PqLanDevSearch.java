package com.elletra.libsignal.proto;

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
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Objects;

public final class PqLanDevSearch {
    private static final Descriptors.Descriptor internal_static_PqBox_LanDevSearchRequest_descriptor;
    private static final GeneratedMessageV3.FieldAccessorTable internal_static_PqBox_LanDevSearchRequest_fieldAccessorTable;
    private static final Descriptors.Descriptor internal_static_PqBox_LanDevSearchResponse_descriptor;
    private static final GeneratedMessageV3.FieldAccessorTable internal_static_PqBox_LanDevSearchResponse_fieldAccessorTable;
    private static Descriptors.FileDescriptor descriptor;

    static {
        String[] descriptorData = {"\n\u0014PqLanDevSearch.proto\u0012\u0005PqBox\"t\n\u0013LanDevSearchRequest\u0012\f\n\u0004type\u0018\u0001 \u0001(\t\u0012\u0012\n\nversion_id\u0018\u0002 \u0001(\r\u0012\u0012\n\nsession_id\u0018\u0003 \u0001(\t\u0012\u0012\n\nuser_agent\u0018\u0004 \u0001(\t\u0012\u0013\n\u000bboxId_check\u0018\u0005 \u0001(\t\"j\n\u0014LanDevSearchResponse\u0012\f\n\u0004type\u0018\u0001 \u0001(\t\u0012\u0012\n\nversion_id\u0018\u0002 \u0001(\r\u0012\f\n\u0004code\u0018\u0003 \u0001(\r\u0012\u0012\n\nsession_id\u0018\u0004 \u0001(\t\u0012\u000e\n\u0006ipAddr\u0018\u0005 \u0001(\tB\u001b\n\u0019com.pqtel.libsignal.protob\u0006proto3"};
        descriptor = Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new Descriptors.FileDescriptor[0]);
        internal_static_PqBox_LanDevSearchRequest_descriptor = getDescriptor().getMessageTypes().get(0);
        internal_static_PqBox_LanDevSearchRequest_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_PqBox_LanDevSearchRequest_descriptor,
                new String[]{"Type", "VersionId", "SessionId", "UserAgent", "BoxIdCheck"});
        internal_static_PqBox_LanDevSearchResponse_descriptor = getDescriptor().getMessageTypes().get(1);
        internal_static_PqBox_LanDevSearchResponse_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_PqBox_LanDevSearchResponse_descriptor,
                new String[]{"Type", "VersionId", "Code", "SessionId", "IpAddr"});
    }

    private PqLanDevSearch() {
    }

    public static void registerAllExtensions(ExtensionRegistry registry) {
        registerAllExtensions((ExtensionRegistryLite) registry);
    }

    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }

    public static com.google.protobuf.Descriptors.FileDescriptor getDescriptor() {
        return PqLanDevSearch.descriptor;
    }

    public interface LanDevSearchResponseOrBuilder extends MessageOrBuilder {
        String getType();

        ByteString getTypeBytes();

        int getVersionId();

        int getCode();

        String getSessionId();

        ByteString getSessionIdBytes();

        String getIpAddr();

        ByteString getIpAddrBytes();
    }

    public interface LanDevSearchRequestOrBuilder extends MessageOrBuilder {
        String getType();

        ByteString getTypeBytes();

        int getVersionId();

        String getSessionId();

        ByteString getSessionIdBytes();

        String getUserAgent();

        ByteString getUserAgentBytes();

        String getBoxIdCheck();

        ByteString getBoxIdCheckBytes();
    }

    public static final class LanDevSearchResponse extends GeneratedMessageV3 implements LanDevSearchResponseOrBuilder {
        public static final int TYPE_FIELD_NUMBER = 1;
        public static final int VERSION_ID_FIELD_NUMBER = 2;
        public static final int CODE_FIELD_NUMBER = 3;
        public static final int SESSION_ID_FIELD_NUMBER = 4;
        public static final int IPADDR_FIELD_NUMBER = 5;
        private static final long serialVersionUID = 0L;
        private static final LanDevSearchResponse DEFAULT_INSTANCE = new LanDevSearchResponse();
        private static final Parser<LanDevSearchResponse> PARSER = new AbstractParser<LanDevSearchResponse>() {
            public LanDevSearchResponse parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new LanDevSearchResponse(input, extensionRegistry);
            }
        };
        private volatile Object type_;
        private int versionId_;
        private int code_;
        private volatile Object sessionId_;
        private volatile Object ipAddr_;
        private byte memoizedIsInitialized = -1;

        private LanDevSearchResponse(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }

        private LanDevSearchResponse() {
            this.type_ = "";
            this.sessionId_ = "";
            this.ipAddr_ = "";
        }

        protected Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
            return new LanDevSearchResponse();
        }

        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        private LanDevSearchResponse(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            this();
            Objects.requireNonNull(extensionRegistry);
            com.google.protobuf.UnknownFieldSet.Builder unknownFieldsBuilder = UnknownFieldSet.newBuilder();
            boolean done = false;

            try {
                while(!done) {
                    // Tags are (field number << 3) | wire type
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        case 10:
                            this.type_ = input.readStringRequireUtf8();
                            break;
                        case 16:
                            this.versionId_ = input.readUInt32();
                            break;
                        case 24:
                            this.code_ = input.readUInt32();
                            break;
                        case 34:
                            this.sessionId_ = input.readStringRequireUtf8();
                            break;
                        case 42:
                            this.ipAddr_ = input.readStringRequireUtf8();
                            break;
                        default:
                            if (!this.parseUnknownField(input, unknownFieldsBuilder, extensionRegistry, tag)) {
                                done = true;
                            }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(this);
            } finally {
                this.unknownFields = unknownFieldsBuilder.build();
                this.makeExtensionsImmutable();
            }

        }

        public static final Descriptors.Descriptor getDescriptor() {
            return PqLanDevSearch.internal_static_PqBox_LanDevSearchResponse_descriptor;
        }

        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return PqLanDevSearch.internal_static_PqBox_LanDevSearchResponse_fieldAccessorTable.ensureFieldAccessorsInitialized(LanDevSearchResponse.class, Builder.class);
        }

        public String getType() {
            Object ref = this.type_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bytes = (ByteString) ref;
                String s = bytes.toStringUtf8();
                this.type_ = s;
                return s;
            }
        }

        public ByteString getTypeBytes() {
            Object ref = this.type_;
            if (ref instanceof String) {
                ByteString bytes = ByteString.copyFromUtf8((String) ref);
                this.type_ = bytes;
                return bytes;
            } else {
                return (ByteString) ref;
            }
        }

        public int getVersionId() {
            return this.versionId_;
        }

        public int getCode() {
            return this.code_;
        }

        public String getSessionId() {
            Object ref = this.sessionId_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bytes = (ByteString) ref;
                String s = bytes.toStringUtf8();
                this.sessionId_ = s;
                return s;
            }
        }

        public ByteString getSessionIdBytes() {
            Object ref = this.sessionId_;
            if (ref instanceof String) {
                ByteString bytes = ByteString.copyFromUtf8((String) ref);
                this.sessionId_ = bytes;
                return bytes;
            } else {
                return (ByteString) ref;
            }
        }

        public String getIpAddr() {
            Object ref = this.ipAddr_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bytes = (ByteString) ref;
                String s = bytes.toStringUtf8();
                this.ipAddr_ = s;
                return s;
            }
        }

        public ByteString getIpAddrBytes() {
            Object ref = this.ipAddr_;
            if (ref instanceof String) {
                ByteString bytes = ByteString.copyFromUtf8((String) ref);
                this.ipAddr_ = bytes;
                return bytes;
            } else {
                return (ByteString) ref;
            }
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
            if (!isStringEmpty(this.type_)) {
                writeString(output, 1, this.type_);
            }

            if (this.versionId_ != 0) {
                output.writeUInt32(2, this.versionId_);
            }

            if (this.code_ != 0) {
                output.writeUInt32(3, this.code_);
            }

            if (!isStringEmpty(this.sessionId_)) {
                writeString(output, 4, this.sessionId_);
            }

            if (!isStringEmpty(this.ipAddr_)) {
                writeString(output, 5, this.ipAddr_);
            }

            this.unknownFields.writeTo(output);
        }

        public int getSerializedSize() {
            int size = this.memoizedSize;
            if (size != -1) {
                return size;
            } else {
                size = 0;
                if (!isStringEmpty(this.type_)) {
                    size += computeStringSize(1, this.type_);
                }

                if (this.versionId_ != 0) {
                    size += CodedOutputStream.computeUInt32Size(2, this.versionId_);
                }

                if (this.code_ != 0) {
                    size += CodedOutputStream.computeUInt32Size(3, this.code_);
                }

                if (!isStringEmpty(this.sessionId_)) {
                    size += computeStringSize(4, this.sessionId_);
                }

                if (!isStringEmpty(this.ipAddr_)) {
                    size += computeStringSize(5, this.ipAddr_);
                }

                size += this.unknownFields.getSerializedSize();
                this.memoizedSize = size;
                return size;
            }
        }

        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            } else if (!(obj instanceof LanDevSearchResponse)) {
                return super.equals(obj);
            } else {
                LanDevSearchResponse other = (LanDevSearchResponse) obj;
                if (!this.getType().equals(other.getType())) {
                    return false;
                } else if (this.getVersionId() != other.getVersionId()) {
                    return false;
                } else if (this.getCode() != other.getCode()) {
                    return false;
                } else if (!this.getSessionId().equals(other.getSessionId())) {
                    return false;
                } else if (!this.getIpAddr().equals(other.getIpAddr())) {
                    return false;
                } else {
                    return this.unknownFields.equals(other.unknownFields);
                }
            }
        }

        public int hashCode() {
            if (this.memoizedHashCode != 0) {
                return this.memoizedHashCode;
            } else {
                int hash = 41;
                hash = 19 * hash + getDescriptor().hashCode();
                hash = 37 * hash + 1;
                hash = 53 * hash + this.getType().hashCode();
                hash = 37 * hash + 2;
                hash = 53 * hash + this.getVersionId();
                hash = 37 * hash + 3;
                hash = 53 * hash + this.getCode();
                hash = 37 * hash + 4;
                hash = 53 * hash + this.getSessionId().hashCode();
                hash = 37 * hash + 5;
                hash = 53 * hash + this.getIpAddr().hashCode();
                hash = 29 * hash + this.unknownFields.hashCode();
                this.memoizedHashCode = hash;
                return hash;
            }
        }

        public static LanDevSearchResponse parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static LanDevSearchResponse parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static LanDevSearchResponse parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static LanDevSearchResponse parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static LanDevSearchResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static LanDevSearchResponse parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static LanDevSearchResponse parseFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static LanDevSearchResponse parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static LanDevSearchResponse parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
        }

        public static LanDevSearchResponse parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static LanDevSearchResponse parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static LanDevSearchResponse parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        public static LanDevSearchResponse.Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static LanDevSearchResponse.Builder newBuilder(LanDevSearchResponse prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        public Builder toBuilder() {
            return this == DEFAULT_INSTANCE ? new Builder() : (new Builder()).mergeFrom(this);
        }

        protected Builder newBuilderForType(BuilderParent parent) {
            Builder builder = new Builder(parent);
            return builder;
        }

        public static LanDevSearchResponse getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<LanDevSearchResponse> parser() {
            return PARSER;
        }

        public Parser<LanDevSearchResponse> getParserForType() {
            return PARSER;
        }

        public LanDevSearchResponse getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        public static final class Builder extends com.google.protobuf.GeneratedMessageV3.Builder<Builder> implements LanDevSearchResponseOrBuilder {
            private Object type_ = "";
            private int versionId_;
            private int code_;
            private Object sessionId_ = "";
            private Object ipAddr_ = "";

            public static final Descriptors.Descriptor getDescriptor() {
                return PqLanDevSearch.internal_static_PqBox_LanDevSearchResponse_descriptor;
            }

            protected FieldAccessorTable internalGetFieldAccessorTable() {
                return PqLanDevSearch.internal_static_PqBox_LanDevSearchResponse_fieldAccessorTable.ensureFieldAccessorsInitialized(LanDevSearchResponse.class, Builder.class);
            }

            private Builder() {
                this.maybeForceBuilderInitialization();
            }

            private Builder(BuilderParent parent) {
                super(parent);
                this.maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                if (com.google.protobuf.GeneratedMessageV3.alwaysUseFieldBuilders) {
                }

            }

            public Builder clear() {
                super.clear();
                this.type_ = "";
                this.versionId_ = 0;
                this.code_ = 0;
                this.sessionId_ = "";
                this.ipAddr_ = "";
                return this;
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return PqLanDevSearch.internal_static_PqBox_LanDevSearchResponse_descriptor;
            }

            public LanDevSearchResponse getDefaultInstanceForType() {
                return PqLanDevSearch.LanDevSearchResponse.getDefaultInstance();
            }

            public LanDevSearchResponse build() {
                LanDevSearchResponse result = this.buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                } else {
                    return result;
                }
            }

            public LanDevSearchResponse buildPartial() {
                LanDevSearchResponse result = new LanDevSearchResponse(this);
                result.type_ = this.type_;
                result.versionId_ = this.versionId_;
                result.code_ = this.code_;
                result.sessionId_ = this.sessionId_;
                result.ipAddr_ = this.ipAddr_;
                this.onBuilt();
                return result;
            }

            public Builder clone() {
                return (Builder) super.clone();
            }

            public Builder setField(Descriptors.FieldDescriptor field, Object value) {
                return (Builder) super.setField(field, value);
            }

            public Builder clearField(Descriptors.FieldDescriptor field) {
                return (Builder) super.clearField(field);
            }

            public Builder clearOneof(Descriptors.OneofDescriptor oneof) {
                return (Builder) super.clearOneof(oneof);
            }

            public Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
                return (Builder) super.setRepeatedField(field, index, value);
            }

            public Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
                return (Builder) super.addRepeatedField(field, value);
            }

            public Builder mergeFrom(Message other) {
                if (other instanceof LanDevSearchResponse) {
                    return this.mergeFrom((LanDevSearchResponse) other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            public Builder mergeFrom(LanDevSearchResponse other) {
                if (other == PqLanDevSearch.LanDevSearchResponse.getDefaultInstance()) {
                    return this;
                } else {
                    if (!other.getType().isEmpty()) {
                        this.type_ = other.type_;
                        this.onChanged();
                    }

                    if (other.getVersionId() != 0) {
                        this.setVersionId(other.getVersionId());
                    }

                    if (other.getCode() != 0) {
                        this.setCode(other.getCode());
                    }

                    if (!other.getSessionId().isEmpty()) {
                        this.sessionId_ = other.sessionId_;
                        this.onChanged();
                    }

                    if (!other.getIpAddr().isEmpty()) {
                        this.ipAddr_ = other.ipAddr_;
                        this.onChanged();
                    }

                    this.mergeUnknownFields(other.unknownFields);
                    this.onChanged();
                    return this;
                }
            }

            public final boolean isInitialized() {
                return true;
            }

            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                LanDevSearchResponse parsedMessage = null;

                try {
                    parsedMessage = (LanDevSearchResponse) PqLanDevSearch.LanDevSearchResponse.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (LanDevSearchResponse) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) {
                        this.mergeFrom(parsedMessage);
                    }

                }

                return this;
            }

            public String getType() {
                Object ref = this.type_;
                if (!(ref instanceof String)) {
                    ByteString bytes = (ByteString) ref;
                    String s = bytes.toStringUtf8();
                    this.type_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            public ByteString getTypeBytes() {
                Object ref = this.type_;
                if (ref instanceof String) {
                    ByteString bytes = ByteString.copyFromUtf8((String) ref);
                    this.type_ = bytes;
                    return bytes;
                } else {
                    return (ByteString) ref;
                }
            }

            public Builder setType(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.type_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public Builder clearType() {
                this.type_ = PqLanDevSearch.LanDevSearchResponse.getDefaultInstance().getType();
                this.onChanged();
                return this;
            }

            public Builder setTypeBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    AbstractMessageLite.checkByteStringIsUtf8(value);
                    this.type_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public int getVersionId() {
                return this.versionId_;
            }

            public Builder setVersionId(int value) {
                this.versionId_ = value;
                this.onChanged();
                return this;
            }

            public Builder clearVersionId() {
                this.versionId_ = 0;
                this.onChanged();
                return this;
            }

            public int getCode() {
                return this.code_;
            }

            public Builder setCode(int value) {
                this.code_ = value;
                this.onChanged();
                return this;
            }

            public Builder clearCode() {
                this.code_ = 0;
                this.onChanged();
                return this;
            }

            public String getSessionId() {
                Object ref = this.sessionId_;
                if (!(ref instanceof String)) {
                    ByteString bytes = (ByteString) ref;
                    String s = bytes.toStringUtf8();
                    this.sessionId_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            public ByteString getSessionIdBytes() {
                Object ref = this.sessionId_;
                if (ref instanceof String) {
                    ByteString bytes = ByteString.copyFromUtf8((String) ref);
                    this.sessionId_ = bytes;
                    return bytes;
                } else {
                    return (ByteString) ref;
                }
            }

            public Builder setSessionId(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.sessionId_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public Builder clearSessionId() {
                this.sessionId_ = PqLanDevSearch.LanDevSearchResponse.getDefaultInstance().getSessionId();
                this.onChanged();
                return this;
            }

            public Builder setSessionIdBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    AbstractMessageLite.checkByteStringIsUtf8(value);
                    this.sessionId_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public String getIpAddr() {
                Object ref = this.ipAddr_;
                if (!(ref instanceof String)) {
                    ByteString bytes = (ByteString) ref;
                    String s = bytes.toStringUtf8();
                    this.ipAddr_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            public ByteString getIpAddrBytes() {
                Object ref = this.ipAddr_;
                if (ref instanceof String) {
                    ByteString bytes = ByteString.copyFromUtf8((String) ref);
                    this.ipAddr_ = bytes;
                    return bytes;
                } else {
                    return (ByteString) ref;
                }
            }

            public Builder setIpAddr(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.ipAddr_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public Builder clearIpAddr() {
                this.ipAddr_ = PqLanDevSearch.LanDevSearchResponse.getDefaultInstance().getIpAddr();
                this.onChanged();
                return this;
            }

            public Builder setIpAddrBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    AbstractMessageLite.checkByteStringIsUtf8(value);
                    this.ipAddr_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public final Builder setUnknownFields(UnknownFieldSet fields) {
                return (Builder) super.setUnknownFields(fields);
            }

            public final Builder mergeUnknownFields(UnknownFieldSet fields) {
                return (Builder) super.mergeUnknownFields(fields);
            }
        }
    }

    public static final class LanDevSearchRequest extends GeneratedMessageV3 implements LanDevSearchRequestOrBuilder {
        public static final int TYPE_FIELD_NUMBER = 1;
        public static final int VERSION_ID_FIELD_NUMBER = 2;
        public static final int SESSION_ID_FIELD_NUMBER = 3;
        public static final int USER_AGENT_FIELD_NUMBER = 4;
        public static final int BOXID_CHECK_FIELD_NUMBER = 5;
        private static final long serialVersionUID = 0L;
        private static final LanDevSearchRequest DEFAULT_INSTANCE = new LanDevSearchRequest();
        private static final Parser<LanDevSearchRequest> PARSER = new AbstractParser<LanDevSearchRequest>() {
            public LanDevSearchRequest parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new LanDevSearchRequest(input, extensionRegistry);
            }
        };
        private volatile Object type_;
        private int versionId_;
        private volatile Object sessionId_;
        private volatile Object userAgent_;
        private volatile Object boxIdCheck_;
        private byte memoizedIsInitialized = -1;

        private LanDevSearchRequest(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }

        private LanDevSearchRequest() {
            this.type_ = "";
            this.sessionId_ = "";
            this.userAgent_ = "";
            this.boxIdCheck_ = "";
        }

        protected Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
            return new LanDevSearchRequest();
        }

        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        private LanDevSearchRequest(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            this();
            Objects.requireNonNull(extensionRegistry);
            com.google.protobuf.UnknownFieldSet.Builder unknownFieldsBuilder = UnknownFieldSet.newBuilder();
            boolean done = false;

            try {
                while(!done) {
                    // Tags are (field number << 3) | wire type
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        case 10:
                            this.type_ = input.readStringRequireUtf8();
                            break;
                        case 16:
                            this.versionId_ = input.readUInt32();
                            break;
                        case 26:
                            this.sessionId_ = input.readStringRequireUtf8();
                            break;
                        case 34:
                            this.userAgent_ = input.readStringRequireUtf8();
                            break;
                        case 42:
                            this.boxIdCheck_ = input.readStringRequireUtf8();
                            break;
                        default:
                            if (!this.parseUnknownField(input, unknownFieldsBuilder, extensionRegistry, tag)) {
                                done = true;
                            }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(this);
            } finally {
                this.unknownFields = unknownFieldsBuilder.build();
                this.makeExtensionsImmutable();
            }

        }

        public static final Descriptors.Descriptor getDescriptor() {
            return PqLanDevSearch.internal_static_PqBox_LanDevSearchRequest_descriptor;
        }

        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return PqLanDevSearch.internal_static_PqBox_LanDevSearchRequest_fieldAccessorTable.ensureFieldAccessorsInitialized(LanDevSearchRequest.class, Builder.class);
        }

        public String getType() {
            Object ref = this.type_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bytes = (ByteString) ref;
                String s = bytes.toStringUtf8();
                this.type_ = s;
                return s;
            }
        }

        public ByteString getTypeBytes() {
            Object ref = this.type_;
            if (ref instanceof String) {
                ByteString bytes = ByteString.copyFromUtf8((String) ref);
                this.type_ = bytes;
                return bytes;
            } else {
                return (ByteString) ref;
            }
        }

        public int getVersionId() {
            return this.versionId_;
        }

        public String getSessionId() {
            Object ref = this.sessionId_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bytes = (ByteString) ref;
                String s = bytes.toStringUtf8();
                this.sessionId_ = s;
                return s;
            }
        }

        public ByteString getSessionIdBytes() {
            Object ref = this.sessionId_;
            if (ref instanceof String) {
                ByteString bytes = ByteString.copyFromUtf8((String) ref);
                this.sessionId_ = bytes;
                return bytes;
            } else {
                return (ByteString) ref;
            }
        }

        public String getUserAgent() {
            Object ref = this.userAgent_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bytes = (ByteString) ref;
                String s = bytes.toStringUtf8();
                this.userAgent_ = s;
                return s;
            }
        }

        public ByteString getUserAgentBytes() {
            Object ref = this.userAgent_;
            if (ref instanceof String) {
                ByteString bytes = ByteString.copyFromUtf8((String) ref);
                this.userAgent_ = bytes;
                return bytes;
            } else {
                return (ByteString) ref;
            }
        }

        public String getBoxIdCheck() {
            Object ref = this.boxIdCheck_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bytes = (ByteString) ref;
                String s = bytes.toStringUtf8();
                this.boxIdCheck_ = s;
                return s;
            }
        }

        public ByteString getBoxIdCheckBytes() {
            Object ref = this.boxIdCheck_;
            if (ref instanceof String) {
                ByteString bytes = ByteString.copyFromUtf8((String) ref);
                this.boxIdCheck_ = bytes;
                return bytes;
            } else {
                return (ByteString) ref;
            }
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
            if (!isStringEmpty(this.type_)) {
                writeString(output, 1, this.type_);
            }

            if (this.versionId_ != 0) {
                output.writeUInt32(2, this.versionId_);
            }

            if (!isStringEmpty(this.sessionId_)) {
                writeString(output, 3, this.sessionId_);
            }

            if (!isStringEmpty(this.userAgent_)) {
                writeString(output, 4, this.userAgent_);
            }

            if (!isStringEmpty(this.boxIdCheck_)) {
                writeString(output, 5, this.boxIdCheck_);
            }

            this.unknownFields.writeTo(output);
        }

        public int getSerializedSize() {
            int size = this.memoizedSize;
            if (size != -1) {
                return size;
            } else {
                size = 0;
                if (!isStringEmpty(this.type_)) {
                    size += computeStringSize(1, this.type_);
                }

                if (this.versionId_ != 0) {
                    size += CodedOutputStream.computeUInt32Size(2, this.versionId_);
                }

                if (!isStringEmpty(this.sessionId_)) {
                    size += computeStringSize(3, this.sessionId_);
                }

                if (!isStringEmpty(this.userAgent_)) {
                    size += computeStringSize(4, this.userAgent_);
                }

                if (!isStringEmpty(this.boxIdCheck_)) {
                    size += computeStringSize(5, this.boxIdCheck_);
                }

                size += this.unknownFields.getSerializedSize();
                this.memoizedSize = size;
                return size;
            }
        }

        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            } else if (!(obj instanceof LanDevSearchRequest)) {
                return super.equals(obj);
            } else {
                LanDevSearchRequest other = (LanDevSearchRequest) obj;
                if (!this.getType().equals(other.getType())) {
                    return false;
                } else if (this.getVersionId() != other.getVersionId()) {
                    return false;
                } else if (!this.getSessionId().equals(other.getSessionId())) {
                    return false;
                } else if (!this.getUserAgent().equals(other.getUserAgent())) {
                    return false;
                } else if (!this.getBoxIdCheck().equals(other.getBoxIdCheck())) {
                    return false;
                } else {
                    return this.unknownFields.equals(other.unknownFields);
                }
            }
        }

        public int hashCode() {
            if (this.memoizedHashCode != 0) {
                return this.memoizedHashCode;
            } else {
                int hash = 41;
                hash = 19 * hash + getDescriptor().hashCode();
                hash = 37 * hash + 1;
                hash = 53 * hash + this.getType().hashCode();
                hash = 37 * hash + 2;
                hash = 53 * hash + this.getVersionId();
                hash = 37 * hash + 3;
                hash = 53 * hash + this.getSessionId().hashCode();
                hash = 37 * hash + 4;
                hash = 53 * hash + this.getUserAgent().hashCode();
                hash = 37 * hash + 5;
                hash = 53 * hash + this.getBoxIdCheck().hashCode();
                hash = 29 * hash + this.unknownFields.hashCode();
                this.memoizedHashCode = hash;
                return hash;
            }
        }

        public static LanDevSearchRequest parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static LanDevSearchRequest parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static LanDevSearchRequest parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static LanDevSearchRequest parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static LanDevSearchRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static LanDevSearchRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static LanDevSearchRequest parseFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static LanDevSearchRequest parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static LanDevSearchRequest parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
        }

        public static LanDevSearchRequest parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static LanDevSearchRequest parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static LanDevSearchRequest parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        public static LanDevSearchRequest.Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static LanDevSearchRequest.Builder newBuilder(LanDevSearchRequest prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        public Builder toBuilder() {
            return this == DEFAULT_INSTANCE ? new Builder() : (new Builder()).mergeFrom(this);
        }

        protected Builder newBuilderForType(BuilderParent parent) {
            Builder builder = new Builder(parent);
            return builder;
        }

        public static LanDevSearchRequest getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<LanDevSearchRequest> parser() {
            return PARSER;
        }

        public Parser<LanDevSearchRequest> getParserForType() {
            return PARSER;
        }

        public LanDevSearchRequest getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        public static final class Builder extends com.google.protobuf.GeneratedMessageV3.Builder<Builder> implements LanDevSearchRequestOrBuilder {
            private Object type_ = "";
            private int versionId_;
            private Object sessionId_ = "";
            private Object userAgent_ = "";
            private Object boxIdCheck_ = "";

            public static final Descriptors.Descriptor getDescriptor() {
                return PqLanDevSearch.internal_static_PqBox_LanDevSearchRequest_descriptor;
            }

            protected FieldAccessorTable internalGetFieldAccessorTable() {
                return PqLanDevSearch.internal_static_PqBox_LanDevSearchRequest_fieldAccessorTable.ensureFieldAccessorsInitialized(LanDevSearchRequest.class, Builder.class);
            }

            private Builder() {
                this.maybeForceBuilderInitialization();
            }

            private Builder(BuilderParent parent) {
                super(parent);
                this.maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                if (com.google.protobuf.GeneratedMessageV3.alwaysUseFieldBuilders) {
                }

            }

            public Builder clear() {
                super.clear();
                this.type_ = "";
                this.versionId_ = 0;
                this.sessionId_ = "";
                this.userAgent_ = "";
                this.boxIdCheck_ = "";
                return this;
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return PqLanDevSearch.internal_static_PqBox_LanDevSearchRequest_descriptor;
            }

            public LanDevSearchRequest getDefaultInstanceForType() {
                return PqLanDevSearch.LanDevSearchRequest.getDefaultInstance();
            }

            public LanDevSearchRequest build() {
                LanDevSearchRequest result = this.buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                } else {
                    return result;
                }
            }

            public LanDevSearchRequest buildPartial() {
                LanDevSearchRequest result = new LanDevSearchRequest(this);
                result.type_ = this.type_;
                result.versionId_ = this.versionId_;
                result.sessionId_ = this.sessionId_;
                result.userAgent_ = this.userAgent_;
                result.boxIdCheck_ = this.boxIdCheck_;
                this.onBuilt();
                return result;
            }

            public Builder clone() {
                return (Builder) super.clone();
            }

            public Builder setField(Descriptors.FieldDescriptor field, Object value) {
                return (Builder) super.setField(field, value);
            }

            public Builder clearField(Descriptors.FieldDescriptor field) {
                return (Builder) super.clearField(field);
            }

            public Builder clearOneof(Descriptors.OneofDescriptor oneof) {
                return (Builder) super.clearOneof(oneof);
            }

            public Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
                return (Builder) super.setRepeatedField(field, index, value);
            }

            public Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
                return (Builder) super.addRepeatedField(field, value);
            }

            public Builder mergeFrom(Message other) {
                if (other instanceof LanDevSearchRequest) {
                    return this.mergeFrom((LanDevSearchRequest) other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            public Builder mergeFrom(LanDevSearchRequest other) {
                if (other == PqLanDevSearch.LanDevSearchRequest.getDefaultInstance()) {
                    return this;
                } else {
                    if (!other.getType().isEmpty()) {
                        this.type_ = other.type_;
                        this.onChanged();
                    }

                    if (other.getVersionId() != 0) {
                        this.setVersionId(other.getVersionId());
                    }

                    if (!other.getSessionId().isEmpty()) {
                        this.sessionId_ = other.sessionId_;
                        this.onChanged();
                    }

                    if (!other.getUserAgent().isEmpty()) {
                        this.userAgent_ = other.userAgent_;
                        this.onChanged();
                    }

                    if (!other.getBoxIdCheck().isEmpty()) {
                        this.boxIdCheck_ = other.boxIdCheck_;
                        this.onChanged();
                    }

                    this.mergeUnknownFields(other.unknownFields);
                    this.onChanged();
                    return this;
                }
            }

            public final boolean isInitialized() {
                return true;
            }

            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                LanDevSearchRequest parsedMessage = null;

                try {
                    parsedMessage = (LanDevSearchRequest) PqLanDevSearch.LanDevSearchRequest.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (LanDevSearchRequest) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) {
                        this.mergeFrom(parsedMessage);
                    }

                }

                return this;
            }

            public String getType() {
                Object ref = this.type_;
                if (!(ref instanceof String)) {
                    ByteString bytes = (ByteString) ref;
                    String s = bytes.toStringUtf8();
                    this.type_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            public ByteString getTypeBytes() {
                Object ref = this.type_;
                if (ref instanceof String) {
                    ByteString bytes = ByteString.copyFromUtf8((String) ref);
                    this.type_ = bytes;
                    return bytes;
                } else {
                    return (ByteString) ref;
                }
            }

            public Builder setType(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.type_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public Builder clearType() {
                this.type_ = PqLanDevSearch.LanDevSearchRequest.getDefaultInstance().getType();
                this.onChanged();
                return this;
            }

            public Builder setTypeBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    AbstractMessageLite.checkByteStringIsUtf8(value);
                    this.type_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public int getVersionId() {
                return this.versionId_;
            }

            public Builder setVersionId(int value) {
                this.versionId_ = value;
                this.onChanged();
                return this;
            }

            public Builder clearVersionId() {
                this.versionId_ = 0;
                this.onChanged();
                return this;
            }

            public String getSessionId() {
                Object ref = this.sessionId_;
                if (!(ref instanceof String)) {
                    ByteString bytes = (ByteString) ref;
                    String s = bytes.toStringUtf8();
                    this.sessionId_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            public ByteString getSessionIdBytes() {
                Object ref = this.sessionId_;
                if (ref instanceof String) {
                    ByteString bytes = ByteString.copyFromUtf8((String) ref);
                    this.sessionId_ = bytes;
                    return bytes;
                } else {
                    return (ByteString) ref;
                }
            }

            public Builder setSessionId(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.sessionId_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public Builder clearSessionId() {
                this.sessionId_ = PqLanDevSearch.LanDevSearchRequest.getDefaultInstance().getSessionId();
                this.onChanged();
                return this;
            }

            public Builder setSessionIdBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    AbstractMessageLite.checkByteStringIsUtf8(value);
                    this.sessionId_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public String getUserAgent() {
                Object ref = this.userAgent_;
                if (!(ref instanceof String)) {
                    ByteString bytes = (ByteString) ref;
                    String s = bytes.toStringUtf8();
                    this.userAgent_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            public ByteString getUserAgentBytes() {
                Object ref = this.userAgent_;
                if (ref instanceof String) {
                    ByteString bytes = ByteString.copyFromUtf8((String) ref);
                    this.userAgent_ = bytes;
                    return bytes;
                } else {
                    return (ByteString) ref;
                }
            }

            public Builder setUserAgent(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.userAgent_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public Builder clearUserAgent() {
                this.userAgent_ = PqLanDevSearch.LanDevSearchRequest.getDefaultInstance().getUserAgent();
                this.onChanged();
                return this;
            }

            public Builder setUserAgentBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    AbstractMessageLite.checkByteStringIsUtf8(value);
                    this.userAgent_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public String getBoxIdCheck() {
                Object ref = this.boxIdCheck_;
                if (!(ref instanceof String)) {
                    ByteString bytes = (ByteString) ref;
                    String s = bytes.toStringUtf8();
                    this.boxIdCheck_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            public ByteString getBoxIdCheckBytes() {
                Object ref = this.boxIdCheck_;
                if (ref instanceof String) {
                    ByteString bytes = ByteString.copyFromUtf8((String) ref);
                    this.boxIdCheck_ = bytes;
                    return bytes;
                } else {
                    return (ByteString) ref;
                }
            }

            public Builder setBoxIdCheck(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.boxIdCheck_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public Builder clearBoxIdCheck() {
                this.boxIdCheck_ = PqLanDevSearch.LanDevSearchRequest.getDefaultInstance().getBoxIdCheck();
                this.onChanged();
                return this;
            }

            public Builder setBoxIdCheckBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    AbstractMessageLite.checkByteStringIsUtf8(value);
                    this.boxIdCheck_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public final Builder setUnknownFields(UnknownFieldSet fields) {
                return (Builder) super.setUnknownFields(fields);
            }

            public final Builder mergeUnknownFields(UnknownFieldSet fields) {
                return (Builder) super.mergeUnknownFields(fields);
            }
        }
    }
}
