/*
 * Defines the ChatMsgRoot protocol buffer message: a chat message with int32 identifiers and a
 * timestamp, several UTF-8 strings, two enum fields held as raw numbers, a repeated int32 list,
 * and seven optional sub-messages from ChatMsgData and CardDataOuterClass. Bytes enter through the
 * static PARSER, which every parseFrom overload uses and which runs the private stream
 * constructor; writeTo and getSerializedSize turn a message back into bytes and leave out any
 * field that holds its default value. Messages are immutable once built and are put together with
 * the nested Builder, whose buildPartial copies its state into a new ChatMsgRoot. The static block
 * at the end builds the file descriptor and field accessor table that getDescriptor and
 * reflection-based access need, and it requires the EnumChat, ChatMsgData and CardDataOuterClass
 * descriptors to exist first.
 */
package com.ralnerix.office.health580.protobuf;

public final class ChatMsgRootOuterClass {
  /**
   * The outer class only carries static members and nested types, so its constructor is private
   * and never called.
   */
  private ChatMsgRootOuterClass() {}
  /**
   * No extensions are declared for this message, so there is nothing to add and the body is empty.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }

  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistry registry) {
    // An ExtensionRegistry is an ExtensionRegistryLite, so this upcast sends both overloads into
    // the same empty body.
    registerAllExtensions(
        (com.google.protobuf.ExtensionRegistryLite) registry);
  }
  /**
   * Read-only view shared by the immutable ChatMsgRoot and its Builder, so code can read fields
   * from either one without knowing which it holds. Each string field has a String getter and a
   * ByteString getter over the same value. Each enum field has a raw-number getter and a typed
   * getter. Each sub-message field has a has-method, a getter that falls back to the default
   * instance, and an OrBuilder getter.
   */
  public interface ChatMsgRootOrBuilder extends
      // @@protoc_insertion_point(interface_extends:com.ralnerix.office.health580.protobuf.ChatMsgRoot)
      com.google.protobuf.MessageOrBuilder {

    /**
     * <pre>
     * 团队Id
     * </pre>
     *
     * <code>int32 teamID = 1;</code>
     * @return The teamID.
     */
    int getTeamID();

    /**
     * <pre>
     * 群Id
     * </pre>
     *
     * <code>int32 groupID = 2;</code>
     * @return The groupID.
     */
    int getGroupID();

    /**
     * <pre>
     * 单聊时的聊天对象ID
     * </pre>
     *
     * <code>int32 otherUID = 3;</code>
     * @return The otherUID.
     */
    int getOtherUID();

    /**
     * <pre>
     * 消息ID
     * </pre>
     *
     * <code>int32 messageID = 4;</code>
     * @return The messageID.
     */
    int getMessageID();

    /**
     * <pre>
     * 时间戳
     * </pre>
     *
     * <code>int32 createTime = 5;</code>
     * @return The createTime.
     */
    int getCreateTime();

    /**
     * <pre>
     * 消息对应data key
     * </pre>
     *
     * <code>string dataKey = 6;</code>
     * @return The dataKey.
     */
    java.lang.String getDataKey();
    /**
     * <pre>
     * 消息对应data key
     * </pre>
     *
     * <code>string dataKey = 6;</code>
     * @return The bytes for dataKey.
     */
    com.google.protobuf.ByteString
        getDataKeyBytes();

    /**
     * <pre>
     * 是否删除
     * </pre>
     *
     * <code>int32 isDelete = 7;</code>
     * @return The isDelete.
     */
    int getIsDelete();

    /**
     * <pre>
     * 消息类型
     * </pre>
     *
     * <code>.com.ralnerix.office.health580.protobuf.MessageType messageType = 8;</code>
     * @return The enum numeric value on the wire for messageType.
     */
    int getMessageTypeValue();
    /**
     * <pre>
     * 消息类型
     * </pre>
     *
     * <code>.com.ralnerix.office.health580.protobuf.MessageType messageType = 8;</code>
     * @return The messageType.
     */
    com.ralnerix.office.health580.protobuf.EnumChat.MessageType getMessageType();

    /**
     * <pre>
     * 聊天类型
     * </pre>
     *
     * <code>.com.ralnerix.office.health580.protobuf.ChatType chatType = 9;</code>
     * @return The enum numeric value on the wire for chatType.
     */
    int getChatTypeValue();
    /**
     * <pre>
     * 聊天类型
     * </pre>
     *
     * <code>.com.ralnerix.office.health580.protobuf.ChatType chatType = 9;</code>
     * @return The chatType.
     */
    com.ralnerix.office.health580.protobuf.EnumChat.ChatType getChatType();

    /**
     * <pre>
     * 消息内容
     * </pre>
     *
     * <code>string content = 10;</code>
     * @return The content.
     */
    java.lang.String getContent();
    /**
     * <pre>
     * 消息内容
     * </pre>
     *
     * <code>string content = 10;</code>
     * @return The bytes for content.
     */
    com.google.protobuf.ByteString
        getContentBytes();

    /**
     * <pre>
     * 引用消息ID
     * </pre>
     *
     * <code>int32 fromMessageID = 11;</code>
     * @return The fromMessageID.
     */
    int getFromMessageID();

    /**
     * <pre>
     * 引用消息内容
     * </pre>
     *
     * <code>string fromContent = 12;</code>
     * @return The fromContent.
     */
    java.lang.String getFromContent();
    /**
     * <pre>
     * 引用消息内容
     * </pre>
     *
     * <code>string fromContent = 12;</code>
     * @return The bytes for fromContent.
     */
    com.google.protobuf.ByteString
        getFromContentBytes();

    /**
     * <pre>
     * 引用消息的发送者
     * </pre>
     *
     * <code>int32 fromUID = 13;</code>
     * @return The fromUID.
     */
    int getFromUID();

    /**
     * <pre>
     * 引用消息的发送者昵称
     * </pre>
     *
     * <code>string fromNickname = 14;</code>
     * @return The fromNickname.
     */
    java.lang.String getFromNickname();
    /**
     * <pre>
     * 引用消息的发送者昵称
     * </pre>
     *
     * <code>string fromNickname = 14;</code>
     * @return The bytes for fromNickname.
     */
    com.google.protobuf.ByteString
        getFromNicknameBytes();

    /**
     * <pre>
     * 发送者
     * </pre>
     *
     * <code>int32 uid = 15;</code>
     * @return The uid.
     */
    int getUid();

    /**
     * <pre>
     * 发送者昵称
     * </pre>
     *
     * <code>string nickname = 16;</code>
     * @return The nickname.
     */
    java.lang.String getNickname();
    /**
     * <pre>
     * 发送者昵称
     * </pre>
     *
     * <code>string nickname = 16;</code>
     * @return The bytes for nickname.
     */
    com.google.protobuf.ByteString
        getNicknameBytes();

    /**
     * <pre>
     * 发送者头像
     * </pre>
     *
     * <code>string avatarURL = 17;</code>
     * @return The avatarURL.
     */
    java.lang.String getAvatarURL();
    /**
     * <pre>
     * 发送者头像
     * </pre>
     *
     * <code>string avatarURL = 17;</code>
     * @return The bytes for avatarURL.
     */
    com.google.protobuf.ByteString
        getAvatarURLBytes();

    /**
     * <pre>
     * @成员的ID
     * </pre>
     *
     * <code>repeated int32 atArray = 18;</code>
     * @return A list containing the atArray.
     */
    java.util.List<java.lang.Integer> getAtArrayList();
    /**
     * <pre>
     * @成员的ID
     * </pre>
     *
     * <code>repeated int32 atArray = 18;</code>
     * @return The count of atArray.
     */
    int getAtArrayCount();
    /**
     * <pre>
     * @成员的ID
     * </pre>
     *
     * <code>repeated int32 atArray = 18;</code>
     * @param index The index of the element to return.
     * @return The atArray at the given index.
     */
    int getAtArray(int index);

    /**
     * <pre>
     * 文件
     * </pre>
     *
     * <code>.com.ralnerix.office.health580.protobuf.FileData fileData = 19;</code>
     * @return Whether the fileData field is set.
     */
    boolean hasFileData();
    /**
     * <pre>
     * 文件
     * </pre>
     *
     * <code>.com.ralnerix.office.health580.protobuf.FileData fileData = 19;</code>
     * @return The fileData.
     */
    com.ralnerix.office.health580.protobuf.ChatMsgData.FileData getFileData();
    /**
     * <pre>
     * 文件
     * </pre>
     *
     * <code>.com.ralnerix.office.health580.protobuf.FileData fileData = 19;</code>
     */
    com.ralnerix.office.health580.protobuf.ChatMsgData.FileDataOrBuilder getFileDataOrBuilder();

    /**
     * <pre>
     * 帮助中心数据
     * </pre>
     *
     * <code>.com.ralnerix.office.health580.protobuf.HelperData helperData = 20;</code>
     * @return Whether the helperData field is set.
     */
    boolean hasHelperData();
    /**
     * <pre>
     * 帮助中心数据
     * </pre>
     *
     * <code>.com.ralnerix.office.health580.protobuf.HelperData helperData = 20;</code>
     * @return The helperData.
     */
    com.ralnerix.office.health580.protobuf.ChatMsgData.HelperData getHelperData();
    /**
     * <pre>
     * 帮助中心数据
     * </pre>
     *
     * <code>.com.ralnerix.office.health580.protobuf.HelperData helperData = 20;</code>
     */
    com.ralnerix.office.health580.protobuf.ChatMsgData.HelperDataOrBuilder getHelperDataOrBuilder();

    /**
     * <pre>
     * 任务中心
     * </pre>
     *
     * <code>.com.ralnerix.office.health580.protobuf.TaskData taskData = 21;</code>
     * @return Whether the taskData field is set.
     */
    boolean hasTaskData();
    /**
     * <pre>
     * 任务中心
     * </pre>
     *
     * <code>.com.ralnerix.office.health580.protobuf.TaskData taskData = 21;</code>
     * @return The taskData.
     */
    com.ralnerix.office.health580.protobuf.ChatMsgData.TaskData getTaskData();
    /**
     * <pre>
     * 任务中心
     * </pre>
     *
     * <code>.com.ralnerix.office.health580.protobuf.TaskData taskData = 21;</code>
     */
    com.ralnerix.office.health580.protobuf.ChatMsgData.TaskDataOrBuilder getTaskDataOrBuilder();

    /**
     * <pre>
     * 产品服务
     * </pre>
     *
     * <code>.com.ralnerix.office.health580.protobuf.ProductData productData = 22;</code>
     * @return Whether the productData field is set.
     */
    boolean hasProductData();
    /**
     * <pre>
     * 产品服务
     * </pre>
     *
     * <code>.com.ralnerix.office.health580.protobuf.ProductData productData = 22;</code>
     * @return The productData.
     */
    com.ralnerix.office.health580.protobuf.ChatMsgData.ProductData getProductData();
    /**
     * <pre>
     * 产品服务
     * </pre>
     *
     * <code>.com.ralnerix.office.health580.protobuf.ProductData productData = 22;</code>
     */
    com.ralnerix.office.health580.protobuf.ChatMsgData.ProductDataOrBuilder getProductDataOrBuilder();

    /**
     * <pre>
     * 申请流程
     * </pre>
     *
     * <code>.com.ralnerix.office.health580.protobuf.ApplyData applyData = 23;</code>
     * @return Whether the applyData field is set.
     */
    boolean hasApplyData();
    /**
     * <pre>
     * 申请流程
     * </pre>
     *
     * <code>.com.ralnerix.office.health580.protobuf.ApplyData applyData = 23;</code>
     * @return The applyData.
     */
    com.ralnerix.office.health580.protobuf.ChatMsgData.ApplyData getApplyData();
    /**
     * <pre>
     * 申请流程
     * </pre>
     *
     * <code>.com.ralnerix.office.health580.protobuf.ApplyData applyData = 23;</code>
     */
    com.ralnerix.office.health580.protobuf.ChatMsgData.ApplyDataOrBuilder getApplyDataOrBuilder();

    /**
     * <pre>
     * 卡片交互数据
     * </pre>
     *
     * <code>.com.ralnerix.office.health580.protobuf.CardData cardData = 24;</code>
     * @return Whether the cardData field is set.
     */
    boolean hasCardData();
    /**
     * <pre>
     * 卡片交互数据
     * </pre>
     *
     * <code>.com.ralnerix.office.health580.protobuf.CardData cardData = 24;</code>
     * @return The cardData.
     */
    com.ralnerix.office.health580.protobuf.CardDataOuterClass.CardData getCardData();
    /**
     * <pre>
     * 卡片交互数据
     * </pre>
     *
     * <code>.com.ralnerix.office.health580.protobuf.CardData cardData = 24;</code>
     */
    com.ralnerix.office.health580.protobuf.CardDataOuterClass.CardDataOrBuilder getCardDataOrBuilder();

    /**
     * <pre>
     * 分享数据
     * </pre>
     *
     * <code>.com.ralnerix.office.health580.protobuf.ShareData shareData = 25;</code>
     * @return Whether the shareData field is set.
     */
    boolean hasShareData();
    /**
     * <pre>
     * 分享数据
     * </pre>
     *
     * <code>.com.ralnerix.office.health580.protobuf.ShareData shareData = 25;</code>
     * @return The shareData.
     */
    com.ralnerix.office.health580.protobuf.ChatMsgData.ShareData getShareData();
    /**
     * <pre>
     * 分享数据
     * </pre>
     *
     * <code>.com.ralnerix.office.health580.protobuf.ShareData shareData = 25;</code>
     */
    com.ralnerix.office.health580.protobuf.ChatMsgData.ShareDataOrBuilder getShareDataOrBuilder();
  }
  /**
   * Protobuf type {@code com.ralnerix.office.health580.protobuf.ChatMsgRoot}
   */
  public  static final class ChatMsgRoot extends
      com.google.protobuf.GeneratedMessageV3 implements
      // @@protoc_insertion_point(message_implements:com.ralnerix.office.health580.protobuf.ChatMsgRoot)
      ChatMsgRootOrBuilder {
  /**
   * ChatMsgRoot fields are assigned only by its constructors and by Builder.buildPartial, and its
   * getters only read them, apart from the string getters caching a converted form. A fixed
   * serialVersionUID of zero is declared for Java serialization of the class.
   */
  private static final long serialVersionUID = 0L;
    // Use ChatMsgRoot.newBuilder() to construct.
    private ChatMsgRoot(com.google.protobuf.GeneratedMessageV3.Builder<?> builder) {
      // Used only by Builder.buildPartial, which fills in every field of the new message right
      // after this call returns.
      super(builder);
    }
    /**
     * Sets each scalar and enum to 0, each string to the empty String and atArray_ to an immutable
     * empty list, and leaves the seven sub-message references null. This is the state of
     * DEFAULT_INSTANCE, and it is also the starting point that the parsing constructor overwrites
     * field by field.
     */
    private ChatMsgRoot() {
      teamID_ = 0;
      groupID_ = 0;
      otherUID_ = 0;
      messageID_ = 0;
      createTime_ = 0;
      dataKey_ = "";
      isDelete_ = 0;
      // Enum fields hold the raw wire number rather than an enum constant. Numbers that EnumChat
      // has no constant for therefore survive a parse and a re-encode unchanged.
      messageType_ = 0;
      chatType_ = 0;
      content_ = "";
      fromMessageID_ = 0;
      fromContent_ = "";
      fromUID_ = 0;
      fromNickname_ = "";
      uid_ = 0;
      nickname_ = "";
      avatarURL_ = "";
      atArray_ = java.util.Collections.emptyList();
    }

    /**
     * Always reports an empty set. The parser below skips tags it does not know instead of storing
     * them, so any field this class does not declare is dropped when bytes are parsed and written
     * back.
     */
    @java.lang.Override
    public final com.google.protobuf.UnknownFieldSet
    getUnknownFields() {
      return com.google.protobuf.UnknownFieldSet.getDefaultInstance();
    }
    /**
     * Reads one tag after another until readTag returns 0 at end of input or skipField refuses a
     * tag. A tag is the field number shifted left by three, ORed with the wire type: 8 is field 1
     * as a varint, and 50 is field 6 as a length-delimited value. If a scalar field appears twice,
     * the last value wins. Repeated atArray entries accumulate, and a sub-message seen twice is
     * merged with the earlier one.
     */
    private ChatMsgRoot(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      // Starting from the defaults means any field absent from the input keeps its zero, empty or
      // null value.
      this();
      // Local flag word. Bit 0x00020000, which is 1 << 17, records that atArray_ has been swapped
      // for a fresh ArrayList during this parse, so the finally block knows it must wrap that
      // list.
      int mutable_bitField0_ = 0;
      try {
        // The loop ends either through tag 0 or through skipField returning false. Every other
        // path sets a field and keeps reading.
        boolean done = false;
        while (!done) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            // Tag 8 = field 1 << 3 | wire type 0. The plain int32 cases that follow use the same
            // rule: tags 16, 24, 32 and 40 are fields 2 to 5.
            case 8: {
              teamID_ = input.readInt32();
              break;
            }
            case 16: {
              groupID_ = input.readInt32();
              break;
            }
            case 24: {
              otherUID_ = input.readInt32();
              break;
            }
            case 32: {
              messageID_ = input.readInt32();
              break;
            }
            // readInt32 accepts a negative value encoded as a ten-byte varint and truncates it
            // back to its 32-bit int, so negative timestamps round-trip.
            case 40: {
              createTime_ = input.readInt32();
              break;
            }
            // Tag 50 = 6 << 3 | 2, a length-delimited string. readStringRequireUtf8 throws
            // InvalidProtocolBufferException on bytes that are not valid UTF-8, so a parsed
            // message only holds decodable text.
            case 50: {
              java.lang.String s = input.readStringRequireUtf8();

              dataKey_ = s;
              break;
            }
            // Tag 56 = 7 << 3 | 0. Any int is accepted here; the parser does not restrict isDelete
            // to 0 and 1.
            case 56: {
              isDelete_ = input.readInt32();
              break;
            }
            // Tag 64 = 8 << 3 | 0. The number is stored without being checked against MessageType,
            // so a value with no constant is kept and later reads as UNRECOGNIZED from
            // getMessageType.
            case 64: {
              int rawValue = input.readEnum();

              messageType_ = rawValue;
              break;
            }
            // Tag 72 = 9 << 3 | 0. It is handled like messageType, storing the raw ChatType number
            // unchecked.
            case 72: {
              int rawValue = input.readEnum();

              chatType_ = rawValue;
              break;
            }
            // Tag 82 = 10 << 3 | 2. The remaining string fields, 12, 14, 16 and 17, follow the
            // same read-and-store pattern as dataKey.
            case 82: {
              java.lang.String s = input.readStringRequireUtf8();

              content_ = s;
              break;
            }
            // Tag 88 = 11 << 3 | 0.
            case 88: {
              fromMessageID_ = input.readInt32();
              break;
            }
            case 98: {
              java.lang.String s = input.readStringRequireUtf8();

              fromContent_ = s;
              break;
            }
            case 104: {
              fromUID_ = input.readInt32();
              break;
            }
            case 114: {
              java.lang.String s = input.readStringRequireUtf8();

              fromNickname_ = s;
              break;
            }
            // Tag 120 = 15 << 3 | 0. This is the last field whose tag fits in a single varint
            // byte.
            case 120: {
              uid_ = input.readInt32();
              break;
            }
            // Tag 130 = 16 << 3 | 2 exceeds 127, so on the wire it takes two varint bytes. readTag
            // still hands back the plain integer, which is why the case label is simply 130.
            case 130: {
              java.lang.String s = input.readStringRequireUtf8();

              nickname_ = s;
              break;
            }
            case 138: {
              java.lang.String s = input.readStringRequireUtf8();

              avatarURL_ = s;
              break;
            }
            // Tag 144 = 18 << 3 | 0: one atArray element encoded unpacked. On the first element
            // the immutable empty list from the default constructor is replaced with an ArrayList
            // and the flag bit is set. Later elements, packed or unpacked, then append to that
            // same list.
            case 144: {
              if (!((mutable_bitField0_ & 0x00020000) == 0x00020000)) {
                atArray_ = new java.util.ArrayList<java.lang.Integer>();
                mutable_bitField0_ |= 0x00020000;
              }
              atArray_.add(input.readInt32());
              break;
            }
            // Tag 146 = 18 << 3 | 2: a packed run of int32 values. pushLimit confines reading to
            // the declared length so the loop stops exactly at the end of the run, and popLimit
            // restores the outer limit. For example, a length of 3 followed by bytes 05 07 09
            // appends 5, 7 and 9. A zero-length run creates no list and leaves the empty default
            // in place.
            case 146: {
              int length = input.readRawVarint32();
              int limit = input.pushLimit(length);
              if (!((mutable_bitField0_ & 0x00020000) == 0x00020000) && input.getBytesUntilLimit() > 0) {
                atArray_ = new java.util.ArrayList<java.lang.Integer>();
                mutable_bitField0_ |= 0x00020000;
              }
              while (input.getBytesUntilLimit() > 0) {
                atArray_.add(input.readInt32());
              }
              input.popLimit(limit);
              break;
            }
            // Tag 154 = 19 << 3 | 2. If fileData was already read, the new occurrence is merged
            // into the earlier value through a builder instead of replacing it. This follows the
            // protobuf rule that repeated occurrences of a singular message field merge. The other
            // six sub-message cases, tags 162 to 202 in steps of 8, do the same.
            case 154: {
              com.ralnerix.office.health580.protobuf.ChatMsgData.FileData.Builder subBuilder = null;
              if (fileData_ != null) {
                subBuilder = fileData_.toBuilder();
              }
              // readMessage reads the length prefix and parses the sub-message inside that limit
              // with FileData's own parser, passing the extension registry down to it.
              fileData_ = input.readMessage(com.ralnerix.office.health580.protobuf.ChatMsgData.FileData.parser(), extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom(fileData_);
                // buildPartial keeps the merged sub-message without running an initialization
                // check on it.
                fileData_ = subBuilder.buildPartial();
              }

              break;
            }
            case 162: {
              com.ralnerix.office.health580.protobuf.ChatMsgData.HelperData.Builder subBuilder = null;
              if (helperData_ != null) {
                subBuilder = helperData_.toBuilder();
              }
              helperData_ = input.readMessage(com.ralnerix.office.health580.protobuf.ChatMsgData.HelperData.parser(), extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom(helperData_);
                helperData_ = subBuilder.buildPartial();
              }

              break;
            }
            case 170: {
              com.ralnerix.office.health580.protobuf.ChatMsgData.TaskData.Builder subBuilder = null;
              if (taskData_ != null) {
                subBuilder = taskData_.toBuilder();
              }
              taskData_ = input.readMessage(com.ralnerix.office.health580.protobuf.ChatMsgData.TaskData.parser(), extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom(taskData_);
                taskData_ = subBuilder.buildPartial();
              }

              break;
            }
            case 178: {
              com.ralnerix.office.health580.protobuf.ChatMsgData.ProductData.Builder subBuilder = null;
              if (productData_ != null) {
                subBuilder = productData_.toBuilder();
              }
              productData_ = input.readMessage(com.ralnerix.office.health580.protobuf.ChatMsgData.ProductData.parser(), extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom(productData_);
                productData_ = subBuilder.buildPartial();
              }

              break;
            }
            case 186: {
              com.ralnerix.office.health580.protobuf.ChatMsgData.ApplyData.Builder subBuilder = null;
              if (applyData_ != null) {
                subBuilder = applyData_.toBuilder();
              }
              applyData_ = input.readMessage(com.ralnerix.office.health580.protobuf.ChatMsgData.ApplyData.parser(), extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom(applyData_);
                applyData_ = subBuilder.buildPartial();
              }

              break;
            }
            case 194: {
              com.ralnerix.office.health580.protobuf.CardDataOuterClass.CardData.Builder subBuilder = null;
              if (cardData_ != null) {
                subBuilder = cardData_.toBuilder();
              }
              cardData_ = input.readMessage(com.ralnerix.office.health580.protobuf.CardDataOuterClass.CardData.parser(), extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom(cardData_);
                cardData_ = subBuilder.buildPartial();
              }

              break;
            }
            case 202: {
              com.ralnerix.office.health580.protobuf.ChatMsgData.ShareData.Builder subBuilder = null;
              if (shareData_ != null) {
                subBuilder = shareData_.toBuilder();
              }
              shareData_ = input.readMessage(com.ralnerix.office.health580.protobuf.ChatMsgData.ShareData.parser(), extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom(shareData_);
                shareData_ = subBuilder.buildPartial();
              }

              break;
            }
            // An unknown tag is skipped and its data discarded. skipField returns false for an
            // end-group tag, and that also stops the loop.
            default: {
              if (!input.skipField(tag)) {
                done = true;
              }
              break;
            }
          }
        }
      } catch (com.google.protobuf.InvalidProtocolBufferException e) {
        // The partly filled message is attached to the exception, so a caller can see the fields
        // read before the failure.
        throw e.setUnfinishedMessage(this);
      } catch (java.io.IOException e) {
        // Any other I/O failure is wrapped in InvalidProtocolBufferException, again carrying the
        // partial message.
        throw new com.google.protobuf.InvalidProtocolBufferException(
            e).setUnfinishedMessage(this);
      } finally {
        // Runs on success and on failure alike. If parsing created a mutable list, it is wrapped
        // unmodifiable, so no finished message can have atArray changed through getAtArrayList,
        // not even a partial one carried by an exception.
        if (((mutable_bitField0_ & 0x00020000) == 0x00020000)) {
          atArray_ = java.util.Collections.unmodifiableList(atArray_);
        }
        makeExtensionsImmutable();
      }
    }
    /**
     * Returns the descriptor assigned in the outer class's static block. Reading that static field
     * makes Java initialize the outer class first, so the value is in place before it is returned.
     */
    public static final com.google.protobuf.Descriptors.Descriptor
        getDescriptor() {
      return com.ralnerix.office.health580.protobuf.ChatMsgRootOuterClass.internal_static_com_ralnerix_office_health580_protobuf_ChatMsgRoot_descriptor;
    }

    /**
     * Reflection table linking descriptor fields to this class's getters and the Builder's
     * setters. ensureFieldAccessorsInitialized binds the accessors on first use, and both the
     * message and Builder versions return the same shared table.
     */
    @java.lang.Override
    protected com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
        internalGetFieldAccessorTable() {
      return com.ralnerix.office.health580.protobuf.ChatMsgRootOuterClass.internal_static_com_ralnerix_office_health580_protobuf_ChatMsgRoot_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              com.ralnerix.office.health580.protobuf.ChatMsgRootOuterClass.ChatMsgRoot.class, com.ralnerix.office.health580.protobuf.ChatMsgRootOuterClass.ChatMsgRoot.Builder.class);
    }

    /**
     * buildPartial always stores 0 here, because no field of this message uses a presence bit.
     */
    private int bitField0_;
    /**
     * The field-number constants equal the numbers encoded in the tags the parser matches.
     * hashCode mixes each one in just before that field's value.
     */
    public static final int TEAMID_FIELD_NUMBER = 1;
    private int teamID_;
    /**
     * <pre>
     * 团队Id
     * </pre>
     *
     * <code>int32 teamID = 1;</code>
     * @return The teamID.
     */
    @java.lang.Override
    public int getTeamID() {
      return teamID_;
    }

    public static final int GROUPID_FIELD_NUMBER = 2;
    private int groupID_;
    /**
     * <pre>
     * 群Id
     * </pre>
     *
     * <code>int32 groupID = 2;</code>
     * @return The groupID.
     */
    @java.lang.Override
    public int getGroupID() {
      return groupID_;
    }

    public static final int OTHERUID_FIELD_NUMBER = 3;
    private int otherUID_;
    /**
     * <pre>
     * 单聊时的聊天对象ID
     * </pre>
     *
     * <code>int32 otherUID = 3;</code>
     * @return The otherUID.
     */
    @java.lang.Override
    public int getOtherUID() {
      return otherUID_;
    }

    public static final int MESSAGEID_FIELD_NUMBER = 4;
    private int messageID_;
    /**
     * <pre>
     * 消息ID
     * </pre>
     *
     * <code>int32 messageID = 4;</code>
     * @return The messageID.
     */
    @java.lang.Override
    public int getMessageID() {
      return messageID_;
    }

    public static final int CREATETIME_FIELD_NUMBER = 5;
    private int createTime_;
    /**
     * <pre>
     * 时间戳
     * </pre>
     *
     * <code>int32 createTime = 5;</code>
     * @return The createTime.
     */
    @java.lang.Override
    public int getCreateTime() {
      return createTime_;
    }

    public static final int DATAKEY_FIELD_NUMBER = 6;
    /**
     * Holds either a String or a ByteString with the UTF-8 bytes. Each getter converts on demand
     * and stores the converted form back, so repeating the same call does no more work. volatile
     * means a reference swapped in by one thread is seen by other threads reading the same
     * message.
     */
    private volatile java.lang.Object dataKey_;
    /**
     * <pre>
     * 消息对应data key
     * </pre>
     *
     * <code>string dataKey = 6;</code>
     * @return The dataKey.
     */
    @java.lang.Override
    public java.lang.String getDataKey() {
      // The parser stores a String here, so the ByteString branch runs only when the value came
      // from setDataKeyBytes on a Builder or after getDataKeyBytes replaced it.
      java.lang.Object ref = dataKey_;
      if (ref instanceof java.lang.String) {
        return (java.lang.String) ref;
      } else {
        // A non-String value in this field is always a ByteString, the only other type stored in
        // it.
        com.google.protobuf.ByteString bs =
            (com.google.protobuf.ByteString) ref;
        // No UTF-8 check is made here. Every path that stores bytes has already checked them:
        // setDataKeyBytes calls checkByteStringIsUtf8, and getDataKeyBytes encodes a valid String.
        java.lang.String s = bs.toStringUtf8();
        dataKey_ = s;
        return s;
      }
    }
    /**
     * <pre>
     * 消息对应data key
     * </pre>
     *
     * <code>string dataKey = 6;</code>
     * @return The bytes for dataKey.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getDataKeyBytes() {
      // Encodes the String once and caches the ByteString. writeTo and getSerializedSize call this
      // for their emptiness test, so after one serialization the field holds bytes, and a later
      // getDataKey decodes them again.
      java.lang.Object ref = dataKey_;
      if (ref instanceof java.lang.String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8(
                (java.lang.String) ref);
        dataKey_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }

    public static final int ISDELETE_FIELD_NUMBER = 7;
    /**
     * The field takes any int, and writeTo omits it only when it is 0.
     */
    private int isDelete_;
    /**
     * <pre>
     * 是否删除
     * </pre>
     *
     * <code>int32 isDelete = 7;</code>
     * @return The isDelete.
     */
    @java.lang.Override
    public int getIsDelete() {
      return isDelete_;
    }

    public static final int MESSAGETYPE_FIELD_NUMBER = 8;
    private int messageType_;
    /**
     * <pre>
     * 消息类型
     * </pre>
     *
     * <code>.com.ralnerix.office.health580.protobuf.MessageType messageType = 8;</code>
     * @return The enum numeric value on the wire for messageType.
     */
    @java.lang.Override public int getMessageTypeValue() {
      // Returns the stored number even when MessageType has no constant for it, which the typed
      // getter cannot show.
      return messageType_;
    }
    /**
     * <pre>
     * 消息类型
     * </pre>
     *
     * <code>.com.ralnerix.office.health580.protobuf.MessageType messageType = 8;</code>
     * @return The messageType.
     */
    @java.lang.Override public com.ralnerix.office.health580.protobuf.EnumChat.MessageType getMessageType() {
      @SuppressWarnings("deprecation")
      com.ralnerix.office.health580.protobuf.EnumChat.MessageType result = com.ralnerix.office.health580.protobuf.EnumChat.MessageType.valueOf(messageType_);
      // valueOf returns null for a number with no constant, and that case maps to UNRECOGNIZED
      // instead, so callers never get null. If a stored 99 had no constant, this would return
      // UNRECOGNIZED while getMessageTypeValue still returned 99.
      return result == null ? com.ralnerix.office.health580.protobuf.EnumChat.MessageType.UNRECOGNIZED : result;
    }

    public static final int CHATTYPE_FIELD_NUMBER = 9;
    private int chatType_;
    /**
     * <pre>
     * 聊天类型
     * </pre>
     *
     * <code>.com.ralnerix.office.health580.protobuf.ChatType chatType = 9;</code>
     * @return The enum numeric value on the wire for chatType.
     */
    @java.lang.Override public int getChatTypeValue() {
      return chatType_;
    }
    /**
     * <pre>
     * 聊天类型
     * </pre>
     *
     * <code>.com.ralnerix.office.health580.protobuf.ChatType chatType = 9;</code>
     * @return The chatType.
     */
    @java.lang.Override public com.ralnerix.office.health580.protobuf.EnumChat.ChatType getChatType() {
      @SuppressWarnings("deprecation")
      com.ralnerix.office.health580.protobuf.EnumChat.ChatType result = com.ralnerix.office.health580.protobuf.EnumChat.ChatType.valueOf(chatType_);
      // Same null-to-UNRECOGNIZED mapping as getMessageType, applied to the ChatType number.
      return result == null ? com.ralnerix.office.health580.protobuf.EnumChat.ChatType.UNRECOGNIZED : result;
    }

    public static final int CONTENT_FIELD_NUMBER = 10;
    /**
     * Same String-or-ByteString storage as dataKey_, with the same conversion in both getters.
     */
    private volatile java.lang.Object content_;
    /**
     * <pre>
     * 消息内容
     * </pre>
     *
     * <code>string content = 10;</code>
     * @return The content.
     */
    @java.lang.Override
    public java.lang.String getContent() {
      java.lang.Object ref = content_;
      if (ref instanceof java.lang.String) {
        return (java.lang.String) ref;
      } else {
        com.google.protobuf.ByteString bs =
            (com.google.protobuf.ByteString) ref;
        java.lang.String s = bs.toStringUtf8();
        content_ = s;
        return s;
      }
    }
    /**
     * <pre>
     * 消息内容
     * </pre>
     *
     * <code>string content = 10;</code>
     * @return The bytes for content.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getContentBytes() {
      // copyFromUtf8 makes a new byte array only on the first call. Later calls return the cached
      // ByteString until getContent converts it back.
      java.lang.Object ref = content_;
      if (ref instanceof java.lang.String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8(
                (java.lang.String) ref);
        content_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }

    public static final int FROMMESSAGEID_FIELD_NUMBER = 11;
    private int fromMessageID_;
    /**
     * <pre>
     * 引用消息ID
     * </pre>
     *
     * <code>int32 fromMessageID = 11;</code>
     * @return The fromMessageID.
     */
    @java.lang.Override
    public int getFromMessageID() {
      return fromMessageID_;
    }

    public static final int FROMCONTENT_FIELD_NUMBER = 12;
    /**
     * Holds the quoted message's text, stored and converted exactly like content_.
     */
    private volatile java.lang.Object fromContent_;
    /**
     * <pre>
     * 引用消息内容
     * </pre>
     *
     * <code>string fromContent = 12;</code>
     * @return The fromContent.
     */
    @java.lang.Override
    public java.lang.String getFromContent() {
      java.lang.Object ref = fromContent_;
      if (ref instanceof java.lang.String) {
        return (java.lang.String) ref;
      } else {
        com.google.protobuf.ByteString bs =
            (com.google.protobuf.ByteString) ref;
        java.lang.String s = bs.toStringUtf8();
        fromContent_ = s;
        return s;
      }
    }
    /**
     * <pre>
     * 引用消息内容
     * </pre>
     *
     * <code>string fromContent = 12;</code>
     * @return The bytes for fromContent.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getFromContentBytes() {
      java.lang.Object ref = fromContent_;
      if (ref instanceof java.lang.String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8(
                (java.lang.String) ref);
        fromContent_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }

    public static final int FROMUID_FIELD_NUMBER = 13;
    private int fromUID_;
    /**
     * <pre>
     * 引用消息的发送者
     * </pre>
     *
     * <code>int32 fromUID = 13;</code>
     * @return The fromUID.
     */
    @java.lang.Override
    public int getFromUID() {
      return fromUID_;
    }

    public static final int FROMNICKNAME_FIELD_NUMBER = 14;
    /**
     * fromNickname_ and the nickname_ and avatarURL_ fields further down use the same two-form
     * storage as dataKey_.
     */
    private volatile java.lang.Object fromNickname_;
    /**
     * <pre>
     * 引用消息的发送者昵称
     * </pre>
     *
     * <code>string fromNickname = 14;</code>
     * @return The fromNickname.
     */
    @java.lang.Override
    public java.lang.String getFromNickname() {
      java.lang.Object ref = fromNickname_;
      if (ref instanceof java.lang.String) {
        return (java.lang.String) ref;
      } else {
        com.google.protobuf.ByteString bs =
            (com.google.protobuf.ByteString) ref;
        java.lang.String s = bs.toStringUtf8();
        fromNickname_ = s;
        return s;
      }
    }
    /**
     * <pre>
     * 引用消息的发送者昵称
     * </pre>
     *
     * <code>string fromNickname = 14;</code>
     * @return The bytes for fromNickname.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getFromNicknameBytes() {
      java.lang.Object ref = fromNickname_;
      if (ref instanceof java.lang.String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8(
                (java.lang.String) ref);
        fromNickname_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }

    public static final int UID_FIELD_NUMBER = 15;
    private int uid_;
    /**
     * <pre>
     * 发送者
     * </pre>
     *
     * <code>int32 uid = 15;</code>
     * @return The uid.
     */
    @java.lang.Override
    public int getUid() {
      return uid_;
    }

    public static final int NICKNAME_FIELD_NUMBER = 16;
    private volatile java.lang.Object nickname_;
    /**
     * <pre>
     * 发送者昵称
     * </pre>
     *
     * <code>string nickname = 16;</code>
     * @return The nickname.
     */
    @java.lang.Override
    public java.lang.String getNickname() {
      java.lang.Object ref = nickname_;
      if (ref instanceof java.lang.String) {
        return (java.lang.String) ref;
      } else {
        com.google.protobuf.ByteString bs =
            (com.google.protobuf.ByteString) ref;
        java.lang.String s = bs.toStringUtf8();
        nickname_ = s;
        return s;
      }
    }
    /**
     * <pre>
     * 发送者昵称
     * </pre>
     *
     * <code>string nickname = 16;</code>
     * @return The bytes for nickname.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getNicknameBytes() {
      java.lang.Object ref = nickname_;
      if (ref instanceof java.lang.String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8(
                (java.lang.String) ref);
        nickname_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }

    public static final int AVATARURL_FIELD_NUMBER = 17;
    private volatile java.lang.Object avatarURL_;
    /**
     * <pre>
     * 发送者头像
     * </pre>
     *
     * <code>string avatarURL = 17;</code>
     * @return The avatarURL.
     */
    @java.lang.Override
    public java.lang.String getAvatarURL() {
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
     * 发送者头像
     * </pre>
     *
     * <code>string avatarURL = 17;</code>
     * @return The bytes for avatarURL.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getAvatarURLBytes() {
      java.lang.Object ref = avatarURL_;
      if (ref instanceof java.lang.String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8(
                (java.lang.String) ref);
        avatarURL_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }

    public static final int ATARRAY_FIELD_NUMBER = 18;
    /**
     * Once a message exists, this is always an unmodifiable list: the empty default, a list
     * wrapped by the parser's finally block, or one wrapped or shared by Builder.buildPartial.
     * getAtArrayList therefore hands it out directly without copying.
     */
    private java.util.List<java.lang.Integer> atArray_;
    /**
     * <pre>
     * @成员的ID
     * </pre>
     *
     * <code>repeated int32 atArray = 18;</code>
     * @return A list containing the atArray.
     */
    @java.lang.Override
    public java.util.List<java.lang.Integer>
        getAtArrayList() {
      return atArray_;
    }
    /**
     * <pre>
     * @成员的ID
     * </pre>
     *
     * <code>repeated int32 atArray = 18;</code>
     * @return The count of atArray.
     */
    public int getAtArrayCount() {
      // An empty list gives 0. hashCode and writeTo both skip the field in that case.
      return atArray_.size();
    }
    /**
     * <pre>
     * @成员的ID
     * </pre>
     *
     * <code>repeated int32 atArray = 18;</code>
     * @param index The index of the element to return.
     * @return The atArray at the given index.
     */
    public int getAtArray(int index) {
      // Unboxes the Integer. An index outside 0 to count-1 makes the list throw
      // IndexOutOfBoundsException.
      return atArray_.get(index);
    }
    /**
     * Byte length of the packed atArray payload, stored by getSerializedSize and written by
     * writeTo as the length prefix. It stays at -1 until getSerializedSize first runs, which is
     * why writeTo calls that method before writing anything.
     */
    private int atArrayMemoizedSerializedSize = -1;

    public static final int FILEDATA_FIELD_NUMBER = 19;
    private com.ralnerix.office.health580.protobuf.ChatMsgData.FileData fileData_;
    /**
     * <pre>
     * 文件
     * </pre>
     *
     * <code>.com.ralnerix.office.health580.protobuf.FileData fileData = 19;</code>
     * @return Whether the fileData field is set.
     */
    @java.lang.Override
    public boolean hasFileData() {
      // Presence is tracked only by the reference. null means absent, and any non-null value, even
      // an empty FileData, counts as present and is written.
      return fileData_ != null;
    }
    /**
     * <pre>
     * 文件
     * </pre>
     *
     * <code>.com.ralnerix.office.health580.protobuf.FileData fileData = 19;</code>
     * @return The fileData.
     */
    @java.lang.Override
    public com.ralnerix.office.health580.protobuf.ChatMsgData.FileData getFileData() {
      // An absent field reads as the shared default instance, never null, so getters can be
      // chained. Use hasFileData to tell an absent field from an empty one.
      return fileData_ == null ? com.ralnerix.office.health580.protobuf.ChatMsgData.FileData.getDefaultInstance() : fileData_;
    }
    /**
     * <pre>
     * 文件
     * </pre>
     *
     * <code>.com.ralnerix.office.health580.protobuf.FileData fileData = 19;</code>
     */
    @java.lang.Override
    public com.ralnerix.office.health580.protobuf.ChatMsgData.FileDataOrBuilder getFileDataOrBuilder() {
      // The message cannot change, so the OrBuilder view is just the stored value or the default.
      return getFileData();
    }

    /**
     * HelperData, TaskData, ProductData, ApplyData and ShareData come from ChatMsgData, while
     * CardData at field 24 comes from CardDataOuterClass. All seven use the fileData pattern: null
     * means absent, and the getter falls back to the type's default instance.
     */
    public static final int HELPERDATA_FIELD_NUMBER = 20;
    private com.ralnerix.office.health580.protobuf.ChatMsgData.HelperData helperData_;
    /**
     * <pre>
     * 帮助中心数据
     * </pre>
     *
     * <code>.com.ralnerix.office.health580.protobuf.HelperData helperData = 20;</code>
     * @return Whether the helperData field is set.
     */
    @java.lang.Override
    public boolean hasHelperData() {
      return helperData_ != null;
    }
    /**
     * <pre>
     * 帮助中心数据
     * </pre>
     *
     * <code>.com.ralnerix.office.health580.protobuf.HelperData helperData = 20;</code>
     * @return The helperData.
     */
    @java.lang.Override
    public com.ralnerix.office.health580.protobuf.ChatMsgData.HelperData getHelperData() {
      return helperData_ == null ? com.ralnerix.office.health580.protobuf.ChatMsgData.HelperData.getDefaultInstance() : helperData_;
    }
    /**
     * <pre>
     * 帮助中心数据
     * </pre>
     *
     * <code>.com.ralnerix.office.health580.protobuf.HelperData helperData = 20;</code>
     */
    @java.lang.Override
    public com.ralnerix.office.health580.protobuf.ChatMsgData.HelperDataOrBuilder getHelperDataOrBuilder() {
      return getHelperData();
    }

    public static final int TASKDATA_FIELD_NUMBER = 21;
    private com.ralnerix.office.health580.protobuf.ChatMsgData.TaskData taskData_;
    /**
     * <pre>
     * 任务中心
     * </pre>
     *
     * <code>.com.ralnerix.office.health580.protobuf.TaskData taskData = 21;</code>
     * @return Whether the taskData field is set.
     */
    @java.lang.Override
    public boolean hasTaskData() {
      return taskData_ != null;
    }
    /**
     * <pre>
     * 任务中心
     * </pre>
     *
     * <code>.com.ralnerix.office.health580.protobuf.TaskData taskData = 21;</code>
     * @return The taskData.
     */
    @java.lang.Override
    public com.ralnerix.office.health580.protobuf.ChatMsgData.TaskData getTaskData() {
      return taskData_ == null ? com.ralnerix.office.health580.protobuf.ChatMsgData.TaskData.getDefaultInstance() : taskData_;
    }
    /**
     * <pre>
     * 任务中心
     * </pre>
     *
     * <code>.com.ralnerix.office.health580.protobuf.TaskData taskData = 21;</code>
     */
    @java.lang.Override
    public com.ralnerix.office.health580.protobuf.ChatMsgData.TaskDataOrBuilder getTaskDataOrBuilder() {
      return getTaskData();
    }

    public static final int PRODUCTDATA_FIELD_NUMBER = 22;
    private com.ralnerix.office.health580.protobuf.ChatMsgData.ProductData productData_;
    /**
     * <pre>
     * 产品服务
     * </pre>
     *
     * <code>.com.ralnerix.office.health580.protobuf.ProductData productData = 22;</code>
     * @return Whether the productData field is set.
     */
    @java.lang.Override
    public boolean hasProductData() {
      return productData_ != null;
    }
    /**
     * <pre>
     * 产品服务
     * </pre>
     *
     * <code>.com.ralnerix.office.health580.protobuf.ProductData productData = 22;</code>
     * @return The productData.
     */
    @java.lang.Override
    public com.ralnerix.office.health580.protobuf.ChatMsgData.ProductData getProductData() {
      return productData_ == null ? com.ralnerix.office.health580.protobuf.ChatMsgData.ProductData.getDefaultInstance() : productData_;
    }
    /**
     * <pre>
     * 产品服务
     * </pre>
     *
     * <code>.com.ralnerix.office.health580.protobuf.ProductData productData = 22;</code>
     */
    @java.lang.Override
    public com.ralnerix.office.health580.protobuf.ChatMsgData.ProductDataOrBuilder getProductDataOrBuilder() {
      return getProductData();
    }

    public static final int APPLYDATA_FIELD_NUMBER = 23;
    private com.ralnerix.office.health580.protobuf.ChatMsgData.ApplyData applyData_;
    /**
     * <pre>
     * 申请流程
     * </pre>
     *
     * <code>.com.ralnerix.office.health580.protobuf.ApplyData applyData = 23;</code>
     * @return Whether the applyData field is set.
     */
    @java.lang.Override
    public boolean hasApplyData() {
      return applyData_ != null;
    }
    /**
     * <pre>
     * 申请流程
     * </pre>
     *
     * <code>.com.ralnerix.office.health580.protobuf.ApplyData applyData = 23;</code>
     * @return The applyData.
     */
    @java.lang.Override
    public com.ralnerix.office.health580.protobuf.ChatMsgData.ApplyData getApplyData() {
      return applyData_ == null ? com.ralnerix.office.health580.protobuf.ChatMsgData.ApplyData.getDefaultInstance() : applyData_;
    }
    /**
     * <pre>
     * 申请流程
     * </pre>
     *
     * <code>.com.ralnerix.office.health580.protobuf.ApplyData applyData = 23;</code>
     */
    @java.lang.Override
    public com.ralnerix.office.health580.protobuf.ChatMsgData.ApplyDataOrBuilder getApplyDataOrBuilder() {
      return getApplyData();
    }

    public static final int CARDDATA_FIELD_NUMBER = 24;
    /**
     * The one sub-message whose type lives in CardDataOuterClass. It is parsed with
     * CardData.parser() under tag 194 = 24 << 3 | 2.
     */
    private com.ralnerix.office.health580.protobuf.CardDataOuterClass.CardData cardData_;
    /**
     * <pre>
     * 卡片交互数据
     * </pre>
     *
     * <code>.com.ralnerix.office.health580.protobuf.CardData cardData = 24;</code>
     * @return Whether the cardData field is set.
     */
    @java.lang.Override
    public boolean hasCardData() {
      return cardData_ != null;
    }
    /**
     * <pre>
     * 卡片交互数据
     * </pre>
     *
     * <code>.com.ralnerix.office.health580.protobuf.CardData cardData = 24;</code>
     * @return The cardData.
     */
    @java.lang.Override
    public com.ralnerix.office.health580.protobuf.CardDataOuterClass.CardData getCardData() {
      return cardData_ == null ? com.ralnerix.office.health580.protobuf.CardDataOuterClass.CardData.getDefaultInstance() : cardData_;
    }
    /**
     * <pre>
     * 卡片交互数据
     * </pre>
     *
     * <code>.com.ralnerix.office.health580.protobuf.CardData cardData = 24;</code>
     */
    @java.lang.Override
    public com.ralnerix.office.health580.protobuf.CardDataOuterClass.CardDataOrBuilder getCardDataOrBuilder() {
      return getCardData();
    }

    public static final int SHAREDATA_FIELD_NUMBER = 25;
    /**
     * Field 25, the highest field number here, with tag 202 = 25 << 3 | 2. writeTo and
     * getSerializedSize handle it last because fields go in ascending number order.
     */
    private com.ralnerix.office.health580.protobuf.ChatMsgData.ShareData shareData_;
    /**
     * <pre>
     * 分享数据
     * </pre>
     *
     * <code>.com.ralnerix.office.health580.protobuf.ShareData shareData = 25;</code>
     * @return Whether the shareData field is set.
     */
    @java.lang.Override
    public boolean hasShareData() {
      return shareData_ != null;
    }
    /**
     * <pre>
     * 分享数据
     * </pre>
     *
     * <code>.com.ralnerix.office.health580.protobuf.ShareData shareData = 25;</code>
     * @return The shareData.
     */
    @java.lang.Override
    public com.ralnerix.office.health580.protobuf.ChatMsgData.ShareData getShareData() {
      return shareData_ == null ? com.ralnerix.office.health580.protobuf.ChatMsgData.ShareData.getDefaultInstance() : shareData_;
    }
    /**
     * <pre>
     * 分享数据
     * </pre>
     *
     * <code>.com.ralnerix.office.health580.protobuf.ShareData shareData = 25;</code>
     */
    @java.lang.Override
    public com.ralnerix.office.health580.protobuf.ChatMsgData.ShareDataOrBuilder getShareDataOrBuilder() {
      return getShareData();
    }

    /**
     * Cache for isInitialized: -1 means not yet computed, 1 means true and 0 means false. This
     * message has no required fields and checks no sub-messages, so the first call stores 1 and
     * every call returns true.
     */
    private byte memoizedIsInitialized = -1;
    @java.lang.Override
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized == 1) return true;
      if (isInitialized == 0) return false;

      memoizedIsInitialized = 1;
      return true;
    }

    /**
     * Writes fields in ascending field-number order. It skips each int equal to 0, each empty
     * string, each enum equal to its Unknow constant's number and each null sub-message, following
     * the proto3 rule that default values are not encoded. The bytes written match
     * getSerializedSize exactly.
     */
    @java.lang.Override
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      // Called for its side effect. It fills atArrayMemoizedSerializedSize, which the packed
      // atArray length prefix below needs; without this call, a message never sized before would
      // write -1 as that length.
      getSerializedSize();
      if (teamID_ != 0) {
        output.writeInt32(1, teamID_);
      }
      if (groupID_ != 0) {
        output.writeInt32(2, groupID_);
      }
      if (otherUID_ != 0) {
        output.writeInt32(3, otherUID_);
      }
      if (messageID_ != 0) {
        output.writeInt32(4, messageID_);
      }
      if (createTime_ != 0) {
        output.writeInt32(5, createTime_);
      }
      // The emptiness test runs on the UTF-8 bytes, which also caches them in dataKey_.
      // writeString then writes whichever form the field holds.
      if (!getDataKeyBytes().isEmpty()) {
        com.google.protobuf.GeneratedMessageV3.writeString(output, 6, dataKey_);
      }
      if (isDelete_ != 0) {
        output.writeInt32(7, isDelete_);
      }
      // An enum field is left out when it equals the number of MsgUnknow, or of ChatUnknow for
      // chatType below. Any other number is written, including ones with no enum constant.
      if (messageType_ != com.ralnerix.office.health580.protobuf.EnumChat.MessageType.MsgUnknow.getNumber()) {
        output.writeEnum(8, messageType_);
      }
      if (chatType_ != com.ralnerix.office.health580.protobuf.EnumChat.ChatType.ChatUnknow.getNumber()) {
        output.writeEnum(9, chatType_);
      }
      if (!getContentBytes().isEmpty()) {
        com.google.protobuf.GeneratedMessageV3.writeString(output, 10, content_);
      }
      if (fromMessageID_ != 0) {
        output.writeInt32(11, fromMessageID_);
      }
      if (!getFromContentBytes().isEmpty()) {
        com.google.protobuf.GeneratedMessageV3.writeString(output, 12, fromContent_);
      }
      if (fromUID_ != 0) {
        output.writeInt32(13, fromUID_);
      }
      if (!getFromNicknameBytes().isEmpty()) {
        com.google.protobuf.GeneratedMessageV3.writeString(output, 14, fromNickname_);
      }
      if (uid_ != 0) {
        output.writeInt32(15, uid_);
      }
      if (!getNicknameBytes().isEmpty()) {
        com.google.protobuf.GeneratedMessageV3.writeString(output, 16, nickname_);
      }
      if (!getAvatarURLBytes().isEmpty()) {
        com.google.protobuf.GeneratedMessageV3.writeString(output, 17, avatarURL_);
      }
      // Packed encoding: tag 146 (field 18, wire type 2), then the byte length of all elements,
      // then each value with no tag of its own. For [3, 200], 3 takes one byte and 200 takes two,
      // so the prefix is 3. A negative element takes ten bytes because int32 values are
      // sign-extended to 64 bits on the wire.
      if (getAtArrayList().size() > 0) {
        output.writeUInt32NoTag(146);
        output.writeUInt32NoTag(atArrayMemoizedSerializedSize);
      }
      // For an empty list this loop runs zero times, matching the header skipped just above.
      for (int i = 0; i < atArray_.size(); i++) {
        output.writeInt32NoTag(atArray_.get(i));
      }
      // writeMessage writes the tag, the sub-message's length and then its bytes. Only non-null
      // references reach it, so an absent field produces no bytes at all.
      if (fileData_ != null) {
        output.writeMessage(19, getFileData());
      }
      if (helperData_ != null) {
        output.writeMessage(20, getHelperData());
      }
      if (taskData_ != null) {
        output.writeMessage(21, getTaskData());
      }
      if (productData_ != null) {
        output.writeMessage(22, getProductData());
      }
      if (applyData_ != null) {
        output.writeMessage(23, getApplyData());
      }
      if (cardData_ != null) {
        output.writeMessage(24, getCardData());
      }
      if (shareData_ != null) {
        output.writeMessage(25, getShareData());
      }
    }

    /**
     * Computes the encoded byte count once and caches it in memoizedSize, which is correct only
     * because the message never changes after construction. Each test here mirrors one in writeTo,
     * so the two must be changed together; otherwise the length prefix an enclosing message writes
     * for this one will not match the bytes that follow.
     */
    @java.lang.Override
    public int getSerializedSize() {
      int size = memoizedSize;
      if (size != -1) return size;

      size = 0;
      // computeInt32Size counts the tag byte plus the varint. teamID 5 costs 1 + 1 = 2 bytes,
      // teamID 300 costs 1 + 2 = 3, and a negative teamID costs 1 + 10 = 11.
      if (teamID_ != 0) {
        size += com.google.protobuf.CodedOutputStream
          .computeInt32Size(1, teamID_);
      }
      if (groupID_ != 0) {
        size += com.google.protobuf.CodedOutputStream
          .computeInt32Size(2, groupID_);
      }
      if (otherUID_ != 0) {
        size += com.google.protobuf.CodedOutputStream
          .computeInt32Size(3, otherUID_);
      }
      if (messageID_ != 0) {
        size += com.google.protobuf.CodedOutputStream
          .computeInt32Size(4, messageID_);
      }
      if (createTime_ != 0) {
        size += com.google.protobuf.CodedOutputStream
          .computeInt32Size(5, createTime_);
      }
      // computeStringSize counts the tag, the length varint and the UTF-8 bytes. The "é" in a
      // string, for example, counts as two bytes, not one.
      if (!getDataKeyBytes().isEmpty()) {
        size += com.google.protobuf.GeneratedMessageV3.computeStringSize(6, dataKey_);
      }
      if (isDelete_ != 0) {
        size += com.google.protobuf.CodedOutputStream
          .computeInt32Size(7, isDelete_);
      }
      if (messageType_ != com.ralnerix.office.health580.protobuf.EnumChat.MessageType.MsgUnknow.getNumber()) {
        size += com.google.protobuf.CodedOutputStream
          .computeEnumSize(8, messageType_);
      }
      if (chatType_ != com.ralnerix.office.health580.protobuf.EnumChat.ChatType.ChatUnknow.getNumber()) {
        size += com.google.protobuf.CodedOutputStream
          .computeEnumSize(9, chatType_);
      }
      if (!getContentBytes().isEmpty()) {
        size += com.google.protobuf.GeneratedMessageV3.computeStringSize(10, content_);
      }
      if (fromMessageID_ != 0) {
        size += com.google.protobuf.CodedOutputStream
          .computeInt32Size(11, fromMessageID_);
      }
      if (!getFromContentBytes().isEmpty()) {
        size += com.google.protobuf.GeneratedMessageV3.computeStringSize(12, fromContent_);
      }
      if (fromUID_ != 0) {
        size += com.google.protobuf.CodedOutputStream
          .computeInt32Size(13, fromUID_);
      }
      if (!getFromNicknameBytes().isEmpty()) {
        size += com.google.protobuf.GeneratedMessageV3.computeStringSize(14, fromNickname_);
      }
      if (uid_ != 0) {
        size += com.google.protobuf.CodedOutputStream
          .computeInt32Size(15, uid_);
      }
      // From field 16 on, the tag itself takes two bytes, and computeStringSize and
      // computeMessageSize include that.
      if (!getNicknameBytes().isEmpty()) {
        size += com.google.protobuf.GeneratedMessageV3.computeStringSize(16, nickname_);
      }
      if (!getAvatarURLBytes().isEmpty()) {
        size += com.google.protobuf.GeneratedMessageV3.computeStringSize(17, avatarURL_);
      }
      {
        // dataSize adds up only the element varints. The 2 added below is the two-byte tag 146,
        // and computeInt32SizeNoTag(dataSize) is the length prefix. For [3, 200], dataSize is 3
        // and the field costs 3 + 2 + 1 = 6 bytes in total.
        int dataSize = 0;
        for (int i = 0; i < atArray_.size(); i++) {
          dataSize += com.google.protobuf.CodedOutputStream
            .computeInt32SizeNoTag(atArray_.get(i));
        }
        size += dataSize;
        if (!getAtArrayList().isEmpty()) {  
          size += 2;
          size += com.google.protobuf.CodedOutputStream
            .computeInt32SizeNoTag(dataSize);
        }
        // Stored even when the list is empty, so writeTo never reads a stale length.
        atArrayMemoizedSerializedSize = dataSize;
      }
      // computeMessageSize asks each present sub-message for its own serialized size, so the cost
      // of nested data is counted once here and cached inside the child.
      if (fileData_ != null) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(19, getFileData());
      }
      if (helperData_ != null) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(20, getHelperData());
      }
      if (taskData_ != null) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(21, getTaskData());
      }
      if (productData_ != null) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(22, getProductData());
      }
      if (applyData_ != null) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(23, getApplyData());
      }
      if (cardData_ != null) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(24, getCardData());
      }
      if (shareData_ != null) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(25, getShareData());
      }
      // Later calls return the cached value at once, including the one writeTo makes at its start.
      memoizedSize = size;
      return size;
    }

    /**
     * Compares field by field through the getters, so a string stored as a String on one side and
     * as a ByteString on the other still compares equal. Enums compare by raw number, so two
     * different unrecognized values stay unequal. A sub-message is compared only when both sides
     * have it; present on one side and absent on the other makes the messages unequal, even if the
     * present one is empty.
     */
    @java.lang.Override
    public boolean equals(final java.lang.Object obj) {
      if (obj == this) {
       return true;
      }
      if (!(obj instanceof com.ralnerix.office.health580.protobuf.ChatMsgRootOuterClass.ChatMsgRoot)) {
        // Any object of another type is handed to the superclass's general message comparison.
        return super.equals(obj);
      }
      com.ralnerix.office.health580.protobuf.ChatMsgRootOuterClass.ChatMsgRoot other = (com.ralnerix.office.health580.protobuf.ChatMsgRootOuterClass.ChatMsgRoot) obj;

      if (getTeamID()
          != other.getTeamID()) return false;
      if (getGroupID()
          != other.getGroupID()) return false;
      if (getOtherUID()
          != other.getOtherUID()) return false;
      if (getMessageID()
          != other.getMessageID()) return false;
      if (getCreateTime()
          != other.getCreateTime()) return false;
      if (!getDataKey()
          .equals(other.getDataKey())) return false;
      if (getIsDelete()
          != other.getIsDelete()) return false;
      if (messageType_ != other.messageType_) return false;
      if (chatType_ != other.chatType_) return false;
      if (!getContent()
          .equals(other.getContent())) return false;
      if (getFromMessageID()
          != other.getFromMessageID()) return false;
      if (!getFromContent()
          .equals(other.getFromContent())) return false;
      if (getFromUID()
          != other.getFromUID()) return false;
      if (!getFromNickname()
          .equals(other.getFromNickname())) return false;
      if (getUid()
          != other.getUid()) return false;
      if (!getNickname()
          .equals(other.getNickname())) return false;
      if (!getAvatarURL()
          .equals(other.getAvatarURL())) return false;
      // List equality is by order and content, so [1, 2] and [2, 1] are different, and duplicates
      // matter.
      if (!getAtArrayList()
          .equals(other.getAtArrayList())) return false;
      if (hasFileData() != other.hasFileData()) return false;
      if (hasFileData()) {
        if (!getFileData()
            .equals(other.getFileData())) return false;
      }
      if (hasHelperData() != other.hasHelperData()) return false;
      if (hasHelperData()) {
        if (!getHelperData()
            .equals(other.getHelperData())) return false;
      }
      if (hasTaskData() != other.hasTaskData()) return false;
      if (hasTaskData()) {
        if (!getTaskData()
            .equals(other.getTaskData())) return false;
      }
      if (hasProductData() != other.hasProductData()) return false;
      if (hasProductData()) {
        if (!getProductData()
            .equals(other.getProductData())) return false;
      }
      if (hasApplyData() != other.hasApplyData()) return false;
      if (hasApplyData()) {
        if (!getApplyData()
            .equals(other.getApplyData())) return false;
      }
      if (hasCardData() != other.hasCardData()) return false;
      if (hasCardData()) {
        if (!getCardData()
            .equals(other.getCardData())) return false;
      }
      if (hasShareData() != other.hasShareData()) return false;
      if (hasShareData()) {
        if (!getShareData()
            .equals(other.getShareData())) return false;
      }
      return true;
    }

    /**
     * Cached in memoizedHashCode, where 0 means not computed yet; a hash that really comes out as
     * 0 is simply worked out again on each call. The descriptor's hash seeds the mix. Each field
     * then adds its field number and its value, so equal values in different fields do not cancel
     * out. atArray and the sub-messages are added only when non-empty or present, which matches
     * equals.
     */
    @java.lang.Override
    public int hashCode() {
      if (memoizedHashCode != 0) {
        return memoizedHashCode;
      }
      int hash = 41;
      hash = (19 * hash) + getDescriptor().hashCode();
      hash = (37 * hash) + TEAMID_FIELD_NUMBER;
      hash = (53 * hash) + getTeamID();
      hash = (37 * hash) + GROUPID_FIELD_NUMBER;
      hash = (53 * hash) + getGroupID();
      hash = (37 * hash) + OTHERUID_FIELD_NUMBER;
      hash = (53 * hash) + getOtherUID();
      hash = (37 * hash) + MESSAGEID_FIELD_NUMBER;
      hash = (53 * hash) + getMessageID();
      hash = (37 * hash) + CREATETIME_FIELD_NUMBER;
      hash = (53 * hash) + getCreateTime();
      hash = (37 * hash) + DATAKEY_FIELD_NUMBER;
      hash = (53 * hash) + getDataKey().hashCode();
      hash = (37 * hash) + ISDELETE_FIELD_NUMBER;
      hash = (53 * hash) + getIsDelete();
      hash = (37 * hash) + MESSAGETYPE_FIELD_NUMBER;
      // Enums hash by raw number, which matches how equals compares them.
      hash = (53 * hash) + messageType_;
      hash = (37 * hash) + CHATTYPE_FIELD_NUMBER;
      hash = (53 * hash) + chatType_;
      hash = (37 * hash) + CONTENT_FIELD_NUMBER;
      hash = (53 * hash) + getContent().hashCode();
      hash = (37 * hash) + FROMMESSAGEID_FIELD_NUMBER;
      hash = (53 * hash) + getFromMessageID();
      hash = (37 * hash) + FROMCONTENT_FIELD_NUMBER;
      hash = (53 * hash) + getFromContent().hashCode();
      hash = (37 * hash) + FROMUID_FIELD_NUMBER;
      hash = (53 * hash) + getFromUID();
      hash = (37 * hash) + FROMNICKNAME_FIELD_NUMBER;
      hash = (53 * hash) + getFromNickname().hashCode();
      hash = (37 * hash) + UID_FIELD_NUMBER;
      hash = (53 * hash) + getUid();
      hash = (37 * hash) + NICKNAME_FIELD_NUMBER;
      hash = (53 * hash) + getNickname().hashCode();
      hash = (37 * hash) + AVATARURL_FIELD_NUMBER;
      hash = (53 * hash) + getAvatarURL().hashCode();
      if (getAtArrayCount() > 0) {
        hash = (37 * hash) + ATARRAY_FIELD_NUMBER;
        hash = (53 * hash) + getAtArrayList().hashCode();
      }
      if (hasFileData()) {
        hash = (37 * hash) + FILEDATA_FIELD_NUMBER;
        hash = (53 * hash) + getFileData().hashCode();
      }
      if (hasHelperData()) {
        hash = (37 * hash) + HELPERDATA_FIELD_NUMBER;
        hash = (53 * hash) + getHelperData().hashCode();
      }
      if (hasTaskData()) {
        hash = (37 * hash) + TASKDATA_FIELD_NUMBER;
        hash = (53 * hash) + getTaskData().hashCode();
      }
      if (hasProductData()) {
        hash = (37 * hash) + PRODUCTDATA_FIELD_NUMBER;
        hash = (53 * hash) + getProductData().hashCode();
      }
      if (hasApplyData()) {
        hash = (37 * hash) + APPLYDATA_FIELD_NUMBER;
        hash = (53 * hash) + getApplyData().hashCode();
      }
      if (hasCardData()) {
        hash = (37 * hash) + CARDDATA_FIELD_NUMBER;
        hash = (53 * hash) + getCardData().hashCode();
      }
      if (hasShareData()) {
        hash = (37 * hash) + SHAREDATA_FIELD_NUMBER;
        hash = (53 * hash) + getShareData().hashCode();
      }
      // The superclass's unknownFields is added last, after all declared fields.
      hash = (29 * hash) + unknownFields.hashCode();
      memoizedHashCode = hash;
      return hash;
    }

    /**
     * Every parseFrom overload sends its input to PARSER, which runs the stream constructor. The
     * ByteString and byte[] forms report bad input as InvalidProtocolBufferException.
     */
    public static com.ralnerix.office.health580.protobuf.ChatMsgRootOuterClass.ChatMsgRoot parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static com.ralnerix.office.health580.protobuf.ChatMsgRootOuterClass.ChatMsgRoot parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static com.ralnerix.office.health580.protobuf.ChatMsgRootOuterClass.ChatMsgRoot parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static com.ralnerix.office.health580.protobuf.ChatMsgRootOuterClass.ChatMsgRoot parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    /**
     * The stream forms go through parseWithIOException, so a plain I/O error reaches the caller as
     * IOException instead of being wrapped.
     */
    public static com.ralnerix.office.health580.protobuf.ChatMsgRootOuterClass.ChatMsgRoot parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageV3
          .parseWithIOException(PARSER, input);
    }
    public static com.ralnerix.office.health580.protobuf.ChatMsgRootOuterClass.ChatMsgRoot parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageV3
          .parseWithIOException(PARSER, input, extensionRegistry);
    }
    /**
     * parseDelimitedFrom first reads a varint length and then parses exactly that many bytes, so
     * several messages written one after another with a length before each can be read from one
     * stream in turn.
     */
    public static com.ralnerix.office.health580.protobuf.ChatMsgRootOuterClass.ChatMsgRoot parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageV3
          .parseDelimitedWithIOException(PARSER, input);
    }
    public static com.ralnerix.office.health580.protobuf.ChatMsgRootOuterClass.ChatMsgRoot parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageV3
          .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }
    /**
     * Takes an already positioned CodedInputStream. Parsing runs from its current position to its
     * end or to a limit the caller has pushed.
     */
    public static com.ralnerix.office.health580.protobuf.ChatMsgRootOuterClass.ChatMsgRoot parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageV3
          .parseWithIOException(PARSER, input);
    }
    public static com.ralnerix.office.health580.protobuf.ChatMsgRootOuterClass.ChatMsgRoot parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageV3
          .parseWithIOException(PARSER, input, extensionRegistry);
    }

    @java.lang.Override
    public Builder newBuilderForType() { return newBuilder(); }
    /**
     * toBuilder on DEFAULT_INSTANCE takes the shortcut and returns a blank Builder without merging
     * anything.
     */
    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    /**
     * mergeFrom skips default values, and on a blank builder that still yields a full copy of the
     * prototype.
     */
    public static Builder newBuilder(com.ralnerix.office.health580.protobuf.ChatMsgRootOuterClass.ChatMsgRoot prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }
    @java.lang.Override
    public Builder toBuilder() {
      // The identity check against DEFAULT_INSTANCE avoids a merge that would do nothing. Any
      // other message, even one equal to the default, is merged field by field.
      return this == DEFAULT_INSTANCE
          ? new Builder() : new Builder().mergeFrom(this);
    }

    @java.lang.Override
    protected Builder newBuilderForType(
        com.google.protobuf.GeneratedMessageV3.BuilderParent parent) {
      // Used when this message sits inside another message's builder. The parent link lets changes
      // made here mark the enclosing builder as changed.
      Builder builder = new Builder(parent);
      return builder;
    }
    /**
     * Protobuf type {@code com.ralnerix.office.health580.protobuf.ChatMsgRoot}
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageV3.Builder<Builder> implements
        // @@protoc_insertion_point(builder_implements:com.ralnerix.office.health580.protobuf.ChatMsgRoot)
        com.ralnerix.office.health580.protobuf.ChatMsgRootOuterClass.ChatMsgRootOrBuilder {
      /**
       * The Builder is the mutable counterpart of ChatMsgRoot. Scalars and strings live in plain
       * fields, and atArray_ is copied before its first change, guarded by bit 0x00020000 of
       * bitField0_. Each sub-message lives either as a finished message in its field or, once a
       * nested builder has been requested, inside a SingleFieldBuilderV3, never in both. Mutating
       * methods call onChanged so a parent builder can notice.
       */
      public static final com.google.protobuf.Descriptors.Descriptor
          getDescriptor() {
        return com.ralnerix.office.health580.protobuf.ChatMsgRootOuterClass.internal_static_com_ralnerix_office_health580_protobuf_ChatMsgRoot_descriptor;
      }

      @java.lang.Override
      protected com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
          internalGetFieldAccessorTable() {
        return com.ralnerix.office.health580.protobuf.ChatMsgRootOuterClass.internal_static_com_ralnerix_office_health580_protobuf_ChatMsgRoot_fieldAccessorTable
            .ensureFieldAccessorsInitialized(
                com.ralnerix.office.health580.protobuf.ChatMsgRootOuterClass.ChatMsgRoot.class, com.ralnerix.office.health580.protobuf.ChatMsgRootOuterClass.ChatMsgRoot.Builder.class);
      }

      // Construct using com.ralnerix.office.health580.protobuf.ChatMsgRootOuterClass.ChatMsgRoot.newBuilder()
      private Builder() {
        maybeForceBuilderInitialization();
      }

      private Builder(
          com.google.protobuf.GeneratedMessageV3.BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
      }
      /**
       * The if body is empty, so whichever way the flag reads, construction creates no nested
       * field builders.
       */
      private void maybeForceBuilderInitialization() {
        if (com.google.protobuf.GeneratedMessageV3
                .alwaysUseFieldBuilders) {
        }
      }
      /**
       * Resets every field to the defaults the message's default constructor uses. For each
       * sub-message both the stored value and any field builder are dropped, so a nested builder
       * handed out earlier is cut loose and later edits to it no longer affect this builder.
       */
      @java.lang.Override
      public Builder clear() {
        super.clear();
        teamID_ = 0;

        groupID_ = 0;

        otherUID_ = 0;

        messageID_ = 0;

        createTime_ = 0;

        dataKey_ = "";

        isDelete_ = 0;

        messageType_ = 0;

        chatType_ = 0;

        content_ = "";

        fromMessageID_ = 0;

        fromContent_ = "";

        fromUID_ = 0;

        fromNickname_ = "";

        uid_ = 0;

        nickname_ = "";

        avatarURL_ = "";

        atArray_ = java.util.Collections.emptyList();
        // Clearing the bit marks the empty list as not owned by this builder, so the next add
        // copies it into a new ArrayList.
        bitField0_ = (bitField0_ & ~0x00020000);
        if (fileDataBuilder_ == null) {
          fileData_ = null;
        } else {
          fileData_ = null;
          fileDataBuilder_ = null;
        }
        if (helperDataBuilder_ == null) {
          helperData_ = null;
        } else {
          helperData_ = null;
          helperDataBuilder_ = null;
        }
        if (taskDataBuilder_ == null) {
          taskData_ = null;
        } else {
          taskData_ = null;
          taskDataBuilder_ = null;
        }
        if (productDataBuilder_ == null) {
          productData_ = null;
        } else {
          productData_ = null;
          productDataBuilder_ = null;
        }
        if (applyDataBuilder_ == null) {
          applyData_ = null;
        } else {
          applyData_ = null;
          applyDataBuilder_ = null;
        }
        if (cardDataBuilder_ == null) {
          cardData_ = null;
        } else {
          cardData_ = null;
          cardDataBuilder_ = null;
        }
        if (shareDataBuilder_ == null) {
          shareData_ = null;
        } else {
          shareData_ = null;
          shareDataBuilder_ = null;
        }
        return this;
      }

      @java.lang.Override
      public com.google.protobuf.Descriptors.Descriptor
          getDescriptorForType() {
        return com.ralnerix.office.health580.protobuf.ChatMsgRootOuterClass.internal_static_com_ralnerix_office_health580_protobuf_ChatMsgRoot_descriptor;
      }

      @java.lang.Override
      public com.ralnerix.office.health580.protobuf.ChatMsgRootOuterClass.ChatMsgRoot getDefaultInstanceForType() {
        return com.ralnerix.office.health580.protobuf.ChatMsgRootOuterClass.ChatMsgRoot.getDefaultInstance();
      }

      @java.lang.Override
      public com.ralnerix.office.health580.protobuf.ChatMsgRootOuterClass.ChatMsgRoot build() {
        // isInitialized always returns true for this message, so this check never throws and build
        // returns the same result as buildPartial.
        com.ralnerix.office.health580.protobuf.ChatMsgRootOuterClass.ChatMsgRoot result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      @java.lang.Override
      public com.ralnerix.office.health580.protobuf.ChatMsgRootOuterClass.ChatMsgRoot buildPartial() {
        // Copies every field into a new message. Strings are copied by reference in whatever form
        // they hold, String or ByteString; both are immutable, so nothing needs duplicating. The
        // builder stays usable after the call.
        com.ralnerix.office.health580.protobuf.ChatMsgRootOuterClass.ChatMsgRoot result = new com.ralnerix.office.health580.protobuf.ChatMsgRootOuterClass.ChatMsgRoot(this);
        int from_bitField0_ = bitField0_;
        int to_bitField0_ = 0;
        result.teamID_ = teamID_;
        result.groupID_ = groupID_;
        result.otherUID_ = otherUID_;
        result.messageID_ = messageID_;
        result.createTime_ = createTime_;
        result.dataKey_ = dataKey_;
        result.isDelete_ = isDelete_;
        result.messageType_ = messageType_;
        result.chatType_ = chatType_;
        result.content_ = content_;
        result.fromMessageID_ = fromMessageID_;
        result.fromContent_ = fromContent_;
        result.fromUID_ = fromUID_;
        result.fromNickname_ = fromNickname_;
        result.uid_ = uid_;
        result.nickname_ = nickname_;
        result.avatarURL_ = avatarURL_;
        // If the builder owns a mutable list, the list is wrapped unmodifiable and ownership is
        // given up by clearing the bit. The message and the builder then share one list, and the
        // builder copies it before its next change, so the built message never changes afterwards.
        if (((bitField0_ & 0x00020000) == 0x00020000)) {
          atArray_ = java.util.Collections.unmodifiableList(atArray_);
          bitField0_ = (bitField0_ & ~0x00020000);
        }
        result.atArray_ = atArray_;
        // When a field builder exists, its build produces the current sub-message; otherwise the
        // stored message, or null for an absent field, passes straight through.
        if (fileDataBuilder_ == null) {
          result.fileData_ = fileData_;
        } else {
          result.fileData_ = fileDataBuilder_.build();
        }
        if (helperDataBuilder_ == null) {
          result.helperData_ = helperData_;
        } else {
          result.helperData_ = helperDataBuilder_.build();
        }
        if (taskDataBuilder_ == null) {
          result.taskData_ = taskData_;
        } else {
          result.taskData_ = taskDataBuilder_.build();
        }
        if (productDataBuilder_ == null) {
          result.productData_ = productData_;
        } else {
          result.productData_ = productDataBuilder_.build();
        }
        if (applyDataBuilder_ == null) {
          result.applyData_ = applyData_;
        } else {
          result.applyData_ = applyDataBuilder_.build();
        }
        if (cardDataBuilder_ == null) {
          result.cardData_ = cardData_;
        } else {
          result.cardData_ = cardDataBuilder_.build();
        }
        if (shareDataBuilder_ == null) {
          result.shareData_ = shareData_;
        } else {
          result.shareData_ = shareDataBuilder_.build();
        }
        result.bitField0_ = to_bitField0_;
        // Marks the builder clean, so the next change through onChanged notifies a parent builder
        // again.
        onBuilt();
        return result;
      }

      @java.lang.Override
      public Builder clone() {
        return super.clone();
      }
      /**
       * These reflective overrides only narrow the return type to Builder so calls can be chained.
       * The superclass does the work through the field accessor table.
       */
      @java.lang.Override
      public Builder setField(
          com.google.protobuf.Descriptors.FieldDescriptor field,
          java.lang.Object value) {
        return super.setField(field, value);
      }
      @java.lang.Override
      public Builder clearField(
          com.google.protobuf.Descriptors.FieldDescriptor field) {
        return super.clearField(field);
      }
      @java.lang.Override
      public Builder clearOneof(
          com.google.protobuf.Descriptors.OneofDescriptor oneof) {
        return super.clearOneof(oneof);
      }
      @java.lang.Override
      public Builder setRepeatedField(
          com.google.protobuf.Descriptors.FieldDescriptor field,
          int index, java.lang.Object value) {
        return super.setRepeatedField(field, index, value);
      }
      @java.lang.Override
      public Builder addRepeatedField(
          com.google.protobuf.Descriptors.FieldDescriptor field,
          java.lang.Object value) {
        return super.addRepeatedField(field, value);
      }
      @java.lang.Override
      public Builder mergeFrom(com.google.protobuf.Message other) {
        // A message of the same type takes the typed merge below. Any other Message goes to the
        // superclass's reflective merge.
        if (other instanceof com.ralnerix.office.health580.protobuf.ChatMsgRootOuterClass.ChatMsgRoot) {
          return mergeFrom((com.ralnerix.office.health580.protobuf.ChatMsgRootOuterClass.ChatMsgRoot)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }

      /**
       * Proto3 merge. Each non-default scalar, string or enum in other overwrites the value here,
       * while default values in other leave this builder alone, so a 0 or an empty string can
       * never be merged in over a set value. atArray elements are appended, and present
       * sub-messages are merged recursively. Example: a builder with teamID 7 and uid 3, merged
       * with other holding teamID 0 and uid 9, ends with teamID 7 and uid 9.
       */
      public Builder mergeFrom(com.ralnerix.office.health580.protobuf.ChatMsgRootOuterClass.ChatMsgRoot other) {
        // Merging the default instance would change nothing, so the method returns at once without
        // calling onChanged.
        if (other == com.ralnerix.office.health580.protobuf.ChatMsgRootOuterClass.ChatMsgRoot.getDefaultInstance()) return this;
        if (other.getTeamID() != 0) {
          setTeamID(other.getTeamID());
        }
        if (other.getGroupID() != 0) {
          setGroupID(other.getGroupID());
        }
        if (other.getOtherUID() != 0) {
          setOtherUID(other.getOtherUID());
        }
        if (other.getMessageID() != 0) {
          setMessageID(other.getMessageID());
        }
        if (other.getCreateTime() != 0) {
          setCreateTime(other.getCreateTime());
        }
        if (!other.getDataKey().isEmpty()) {
          // The raw field is copied, String or ByteString, so a merge does no text conversion.
          // getDataKey is used only for the emptiness test.
          dataKey_ = other.dataKey_;
          onChanged();
        }
        if (other.getIsDelete() != 0) {
          setIsDelete(other.getIsDelete());
        }
        // The test is on the raw number, so an unrecognized value in other is copied just like a
        // known one.
        if (other.messageType_ != 0) {
          setMessageTypeValue(other.getMessageTypeValue());
        }
        if (other.chatType_ != 0) {
          setChatTypeValue(other.getChatTypeValue());
        }
        if (!other.getContent().isEmpty()) {
          content_ = other.content_;
          onChanged();
        }
        if (other.getFromMessageID() != 0) {
          setFromMessageID(other.getFromMessageID());
        }
        if (!other.getFromContent().isEmpty()) {
          fromContent_ = other.fromContent_;
          onChanged();
        }
        if (other.getFromUID() != 0) {
          setFromUID(other.getFromUID());
        }
        if (!other.getFromNickname().isEmpty()) {
          fromNickname_ = other.fromNickname_;
          onChanged();
        }
        if (other.getUid() != 0) {
          setUid(other.getUid());
        }
        if (!other.getNickname().isEmpty()) {
          nickname_ = other.nickname_;
          onChanged();
        }
        if (!other.getAvatarURL().isEmpty()) {
          avatarURL_ = other.avatarURL_;
          onChanged();
        }
        // If this builder's list is empty, it shares other's unmodifiable list and clears the
        // ownership bit, so nothing is copied until this builder changes the list. Otherwise the
        // list is made mutable and other's elements are appended. Example: [1, 2] merged with [2,
        // 3] becomes [1, 2, 2, 3]; duplicates are kept.
        if (!other.atArray_.isEmpty()) {
          if (atArray_.isEmpty()) {
            atArray_ = other.atArray_;
            bitField0_ = (bitField0_ & ~0x00020000);
          } else {
            ensureAtArrayIsMutable();
            atArray_.addAll(other.atArray_);
          }
          onChanged();
        }
        // Each present sub-message is combined with any existing value through the mergeX methods
        // below, never simply replacing it.
        if (other.hasFileData()) {
          mergeFileData(other.getFileData());
        }
        if (other.hasHelperData()) {
          mergeHelperData(other.getHelperData());
        }
        if (other.hasTaskData()) {
          mergeTaskData(other.getTaskData());
        }
        if (other.hasProductData()) {
          mergeProductData(other.getProductData());
        }
        if (other.hasApplyData()) {
          mergeApplyData(other.getApplyData());
        }
        if (other.hasCardData()) {
          mergeCardData(other.getCardData());
        }
        if (other.hasShareData()) {
          mergeShareData(other.getShareData());
        }
        // Runs once more at the end, even if every field of other was default and nothing above
        // changed.
        onChanged();
        return this;
      }

      @java.lang.Override
      public final boolean isInitialized() {
        // Always true because the message type has no required fields to check.
        return true;
      }

      /**
       * Parses a whole message from the stream and merges it into this builder. If parsing fails,
       * the partly read message is still merged in the finally block before the exception leaves,
       * so the builder keeps whatever was read before the error. unwrapIOException rethrows an
       * underlying IOException in its original form.
       */
      @java.lang.Override
      public Builder mergeFrom(
          com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
        com.ralnerix.office.health580.protobuf.ChatMsgRootOuterClass.ChatMsgRoot parsedMessage = null;
        try {
          parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
          parsedMessage = (com.ralnerix.office.health580.protobuf.ChatMsgRootOuterClass.ChatMsgRoot) e.getUnfinishedMessage();
          throw e.unwrapIOException();
        } finally {
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }
      /**
       * Only bit 0x00020000 is used. It is set while atArray_ is a private ArrayList this builder
       * may change, and clear while the list is shared or immutable and must be copied before any
       * change.
       */
      private int bitField0_;

      private int teamID_ ;
      /**
       * <pre>
       * 团队Id
       * </pre>
       *
       * <code>int32 teamID = 1;</code>
       * @return The teamID.
       */
      @java.lang.Override
      public int getTeamID() {
        return teamID_;
      }
      /**
       * <pre>
       * 团队Id
       * </pre>
       *
       * <code>int32 teamID = 1;</code>
       * @param value The teamID to set.
       * @return This builder for chaining.
       */
      public Builder setTeamID(int value) {
        
        // Any int is accepted, 0 included. Setting 0 makes the field look unset, because writeTo
        // skips zero values and mergeFrom ignores them.
        teamID_ = value;
        onChanged();
        return this;
      }
      /**
       * <pre>
       * 团队Id
       * </pre>
       *
       * <code>int32 teamID = 1;</code>
       * @return This builder for chaining.
       */
      public Builder clearTeamID() {
        
        // Has the same result as setTeamID(0).
        teamID_ = 0;
        onChanged();
        return this;
      }

      private int groupID_ ;
      /**
       * <pre>
       * 群Id
       * </pre>
       *
       * <code>int32 groupID = 2;</code>
       * @return The groupID.
       */
      @java.lang.Override
      public int getGroupID() {
        return groupID_;
      }
      /**
       * <pre>
       * 群Id
       * </pre>
       *
       * <code>int32 groupID = 2;</code>
       * @param value The groupID to set.
       * @return This builder for chaining.
       */
      public Builder setGroupID(int value) {
        
        // The onChanged call after each store is what lets a parent builder, if there is one,
        // notice the change.
        groupID_ = value;
        onChanged();
        return this;
      }
      /**
       * <pre>
       * 群Id
       * </pre>
       *
       * <code>int32 groupID = 2;</code>
       * @return This builder for chaining.
       */
      public Builder clearGroupID() {
        
        groupID_ = 0;
        onChanged();
        return this;
      }

      private int otherUID_ ;
      /**
       * <pre>
       * 单聊时的聊天对象ID
       * </pre>
       *
       * <code>int32 otherUID = 3;</code>
       * @return The otherUID.
       */
      @java.lang.Override
      public int getOtherUID() {
        return otherUID_;
      }
      /**
       * <pre>
       * 单聊时的聊天对象ID
       * </pre>
       *
       * <code>int32 otherUID = 3;</code>
       * @param value The otherUID to set.
       * @return This builder for chaining.
       */
      public Builder setOtherUID(int value) {
        
        // No check links this field to groupID or chatType; any combination of values is stored as
        // given.
        otherUID_ = value;
        onChanged();
        return this;
      }
      /**
       * <pre>
       * 单聊时的聊天对象ID
       * </pre>
       *
       * <code>int32 otherUID = 3;</code>
       * @return This builder for chaining.
       */
      public Builder clearOtherUID() {
        
        otherUID_ = 0;
        onChanged();
        return this;
      }

      private int messageID_ ;
      /**
       * <pre>
       * 消息ID
       * </pre>
       *
       * <code>int32 messageID = 4;</code>
       * @return The messageID.
       */
      @java.lang.Override
      public int getMessageID() {
        return messageID_;
      }
      /**
       * <pre>
       * 消息ID
       * </pre>
       *
       * <code>int32 messageID = 4;</code>
       * @param value The messageID to set.
       * @return This builder for chaining.
       */
      public Builder setMessageID(int value) {
        
        // Any int, including negative values, is stored. A negative messageID will cost ten varint
        // bytes when written.
        messageID_ = value;
        onChanged();
        return this;
      }
      /**
       * <pre>
       * 消息ID
       * </pre>
       *
       * <code>int32 messageID = 4;</code>
       * @return This builder for chaining.
       */
      public Builder clearMessageID() {
        
        messageID_ = 0;
        onChanged();
        return this;
      }

      private int createTime_ ;
      /**
       * <pre>
       * 时间戳
       * </pre>
       *
       * <code>int32 createTime = 5;</code>
       * @return The createTime.
       */
      @java.lang.Override
      public int getCreateTime() {
        return createTime_;
      }
      /**
       * <pre>
       * 时间戳
       * </pre>
       *
       * <code>int32 createTime = 5;</code>
       * @param value The createTime to set.
       * @return This builder for chaining.
       */
      public Builder setCreateTime(int value) {
        
        // No unit or range check is made on createTime.
        createTime_ = value;
        onChanged();
        return this;
      }
      /**
       * <pre>
       * 时间戳
       * </pre>
       *
       * <code>int32 createTime = 5;</code>
       * @return This builder for chaining.
       */
      public Builder clearCreateTime() {
        
        createTime_ = 0;
        onChanged();
        return this;
      }

      /**
       * Starts as the empty String, the default. Like the message field it may hold a String or a
       * ByteString, but this field is not declared volatile.
       */
      private java.lang.Object dataKey_ = "";
      /**
       * <pre>
       * 消息对应data key
       * </pre>
       *
       * <code>string dataKey = 6;</code>
       * @return The dataKey.
       */
      public java.lang.String getDataKey() {
        java.lang.Object ref = dataKey_;
        // Converts and caches in the same way as the message's getter, with the instanceof test
        // written the other way round.
        if (!(ref instanceof java.lang.String)) {
          com.google.protobuf.ByteString bs =
              (com.google.protobuf.ByteString) ref;
          java.lang.String s = bs.toStringUtf8();
          dataKey_ = s;
          return s;
        } else {
          return (java.lang.String) ref;
        }
      }
      /**
       * <pre>
       * 消息对应data key
       * </pre>
       *
       * <code>string dataKey = 6;</code>
       * @return The bytes for dataKey.
       */
      public com.google.protobuf.ByteString
          getDataKeyBytes() {
        java.lang.Object ref = dataKey_;
        // After this call dataKey_ holds bytes, and buildPartial passes that ByteString form into
        // the message unchanged.
        if (ref instanceof String) {
          com.google.protobuf.ByteString b = 
              com.google.protobuf.ByteString.copyFromUtf8(
                  (java.lang.String) ref);
          dataKey_ = b;
          return b;
        } else {
          return (com.google.protobuf.ByteString) ref;
        }
      }
      /**
       * <pre>
       * 消息对应data key
       * </pre>
       *
       * <code>string dataKey = 6;</code>
       * @param value The dataKey to set.
       * @return This builder for chaining.
       */
      public Builder setDataKey(
          java.lang.String value) {
        // null is rejected with NullPointerException. To reset the field, call clearDataKey, which
        // restores the empty string.
        if (value == null) {
    throw new NullPointerException();
  }
  
        dataKey_ = value;
        onChanged();
        return this;
      }
      /**
       * <pre>
       * 消息对应data key
       * </pre>
       *
       * <code>string dataKey = 6;</code>
       * @return This builder for chaining.
       */
      public Builder clearDataKey() {
        
        // The default is read from the default instance, which holds the empty String set by the
        // message's default constructor.
        dataKey_ = getDefaultInstance().getDataKey();
        onChanged();
        return this;
      }
      /**
       * <pre>
       * 消息对应data key
       * </pre>
       *
       * <code>string dataKey = 6;</code>
       * @param value The bytes for dataKey to set.
       * @return This builder for chaining.
       */
      public Builder setDataKeyBytes(
          com.google.protobuf.ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  // checkByteStringIsUtf8 throws IllegalArgumentException for bytes that are not valid UTF-8, so
  // this builder never holds bytes that getDataKey could not decode.
  checkByteStringIsUtf8(value);
        
        dataKey_ = value;
        onChanged();
        return this;
      }

      private int isDelete_ ;
      /**
       * <pre>
       * 是否删除
       * </pre>
       *
       * <code>int32 isDelete = 7;</code>
       * @return The isDelete.
       */
      @java.lang.Override
      public int getIsDelete() {
        return isDelete_;
      }
      /**
       * <pre>
       * 是否删除
       * </pre>
       *
       * <code>int32 isDelete = 7;</code>
       * @param value The isDelete to set.
       * @return This builder for chaining.
       */
      public Builder setIsDelete(int value) {
        
        // Any int is stored; nothing here limits isDelete to 0 and 1.
        isDelete_ = value;
        onChanged();
        return this;
      }
      /**
       * <pre>
       * 是否删除
       * </pre>
       *
       * <code>int32 isDelete = 7;</code>
       * @return This builder for chaining.
       */
      public Builder clearIsDelete() {
        
        isDelete_ = 0;
        onChanged();
        return this;
      }

      private int messageType_ = 0;
      /**
       * <pre>
       * 消息类型
       * </pre>
       *
       * <code>.com.ralnerix.office.health580.protobuf.MessageType messageType = 8;</code>
       * @return The enum numeric value on the wire for messageType.
       */
      @java.lang.Override public int getMessageTypeValue() {
        return messageType_;
      }
      /**
       * <pre>
       * 消息类型
       * </pre>
       *
       * <code>.com.ralnerix.office.health580.protobuf.MessageType messageType = 8;</code>
       * @param value The enum numeric value on the wire for messageType to set.
       * @return This builder for chaining.
       */
      public Builder setMessageTypeValue(int value) {
        
        // Stores any number without checking it against MessageType. A value with no constant is
        // kept and reads back as UNRECOGNIZED from getMessageType.
        messageType_ = value;
        onChanged();
        return this;
      }
      /**
       * <pre>
       * 消息类型
       * </pre>
       *
       * <code>.com.ralnerix.office.health580.protobuf.MessageType messageType = 8;</code>
       * @return The messageType.
       */
      @java.lang.Override
      public com.ralnerix.office.health580.protobuf.EnumChat.MessageType getMessageType() {
        @SuppressWarnings("deprecation")
        com.ralnerix.office.health580.protobuf.EnumChat.MessageType result = com.ralnerix.office.health580.protobuf.EnumChat.MessageType.valueOf(messageType_);
        // Same null-to-UNRECOGNIZED mapping as the message's getter, applied to the builder's
        // current number.
        return result == null ? com.ralnerix.office.health580.protobuf.EnumChat.MessageType.UNRECOGNIZED : result;
      }
      /**
       * <pre>
       * 消息类型
       * </pre>
       *
       * <code>.com.ralnerix.office.health580.protobuf.MessageType messageType = 8;</code>
       * @param value The messageType to set.
       * @return This builder for chaining.
       */
      public Builder setMessageType(com.ralnerix.office.health580.protobuf.EnumChat.MessageType value) {
        if (value == null) {
          throw new NullPointerException();
        }
        
        // Stores the constant's number. From then on the builder keeps only the number, exactly as
        // if setMessageTypeValue had been called with it.
        messageType_ = value.getNumber();
        onChanged();
        return this;
      }
      /**
       * <pre>
       * 消息类型
       * </pre>
       *
       * <code>.com.ralnerix.office.health580.protobuf.MessageType messageType = 8;</code>
       * @return This builder for chaining.
       */
      public Builder clearMessageType() {
        
        // Resets to the raw number 0, the same value the default constructor gives.
        messageType_ = 0;
        onChanged();
        return this;
      }

      private int chatType_ = 0;
      /**
       * <pre>
       * 聊天类型
       * </pre>
       *
       * <code>.com.ralnerix.office.health580.protobuf.ChatType chatType = 9;</code>
       * @return The enum numeric value on the wire for chatType.
       */
      @java.lang.Override public int getChatTypeValue() {
        return chatType_;
      }
      /**
       * <pre>
       * 聊天类型
       * </pre>
       *
       * <code>.com.ralnerix.office.health580.protobuf.ChatType chatType = 9;</code>
       * @param value The enum numeric value on the wire for chatType to set.
       * @return This builder for chaining.
       */
      public Builder setChatTypeValue(int value) {
        
        // Like setMessageTypeValue, this stores the number unchecked, so an unknown ChatType
        // survives into the built message.
        chatType_ = value;
        onChanged();
        return this;
      }
      /**
       * <pre>
       * 聊天类型
       * </pre>
       *
       * <code>.com.ralnerix.office.health580.protobuf.ChatType chatType = 9;</code>
       * @return The chatType.
       */
      @java.lang.Override
      public com.ralnerix.office.health580.protobuf.EnumChat.ChatType getChatType() {
        @SuppressWarnings("deprecation")
        com.ralnerix.office.health580.protobuf.EnumChat.ChatType result = com.ralnerix.office.health580.protobuf.EnumChat.ChatType.valueOf(chatType_);
        return result == null ? com.ralnerix.office.health580.protobuf.EnumChat.ChatType.UNRECOGNIZED : result;
      }
      /**
       * <pre>
       * 聊天类型
       * </pre>
       *
       * <code>.com.ralnerix.office.health580.protobuf.ChatType chatType = 9;</code>
       * @param value The chatType to set.
       * @return This builder for chaining.
       */
      public Builder setChatType(com.ralnerix.office.health580.protobuf.EnumChat.ChatType value) {
        if (value == null) {
          throw new NullPointerException();
        }
        
        // Stores the number of the given ChatType constant after rejecting null.
        chatType_ = value.getNumber();
        onChanged();
        return this;
      }
      /**
       * <pre>
       * 聊天类型
       * </pre>
       *
       * <code>.com.ralnerix.office.health580.protobuf.ChatType chatType = 9;</code>
       * @return This builder for chaining.
       */
      public Builder clearChatType() {
        
        // Puts back the raw 0 that a new builder starts with.
        chatType_ = 0;
        onChanged();
        return this;
      }

      private java.lang.Object content_ = "";
      /**
       * <pre>
       * 消息内容
       * </pre>
       *
       * <code>string content = 10;</code>
       * @return The content.
       */
      public java.lang.String getContent() {
        // Converts the content bytes to a String only when asked, and caches the result.
        java.lang.Object ref = content_;
        if (!(ref instanceof java.lang.String)) {
          com.google.protobuf.ByteString bs =
              (com.google.protobuf.ByteString) ref;
          java.lang.String s = bs.toStringUtf8();
          content_ = s;
          return s;
        } else {
          return (java.lang.String) ref;
        }
      }
      /**
       * <pre>
       * 消息内容
       * </pre>
       *
       * <code>string content = 10;</code>
       * @return The bytes for content.
       */
      public com.google.protobuf.ByteString
          getContentBytes() {
        java.lang.Object ref = content_;
        if (ref instanceof String) {
          com.google.protobuf.ByteString b = 
              com.google.protobuf.ByteString.copyFromUtf8(
                  (java.lang.String) ref);
          content_ = b;
          return b;
        } else {
          return (com.google.protobuf.ByteString) ref;
        }
      }
      /**
       * <pre>
       * 消息内容
       * </pre>
       *
       * <code>string content = 10;</code>
       * @param value The content to set.
       * @return This builder for chaining.
       */
      public Builder setContent(
          java.lang.String value) {
        // The String is stored as is and converted to bytes only when asked or when the built
        // message is serialized.
        if (value == null) {
    throw new NullPointerException();
  }
  
        content_ = value;
        onChanged();
        return this;
      }
      /**
       * <pre>
       * 消息内容
       * </pre>
       *
       * <code>string content = 10;</code>
       * @return This builder for chaining.
       */
      public Builder clearContent() {
        
        // Restores the empty String held by the default instance.
        content_ = getDefaultInstance().getContent();
        onChanged();
        return this;
      }
      /**
       * <pre>
       * 消息内容
       * </pre>
       *
       * <code>string content = 10;</code>
       * @param value The bytes for content to set.
       * @return This builder for chaining.
       */
      public Builder setContentBytes(
          com.google.protobuf.ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  // The same UTF-8 check as setDataKeyBytes. Invalid bytes throw IllegalArgumentException before
  // anything is stored.
  checkByteStringIsUtf8(value);
        
        content_ = value;
        onChanged();
        return this;
      }

      private int fromMessageID_ ;
      /**
       * <pre>
       * 引用消息ID
       * </pre>
       *
       * <code>int32 fromMessageID = 11;</code>
       * @return The fromMessageID.
       */
      @java.lang.Override
      public int getFromMessageID() {
        return fromMessageID_;
      }
      /**
       * <pre>
       * 引用消息ID
       * </pre>
       *
       * <code>int32 fromMessageID = 11;</code>
       * @param value The fromMessageID to set.
       * @return This builder for chaining.
       */
      public Builder setFromMessageID(int value) {
        
        // No check ties fromMessageID to fromContent, fromUID or fromNickname; each quoted-message
        // field is set on its own.
        fromMessageID_ = value;
        onChanged();
        return this;
      }
      /**
       * <pre>
       * 引用消息ID
       * </pre>
       *
       * <code>int32 fromMessageID = 11;</code>
       * @return This builder for chaining.
       */
      public Builder clearFromMessageID() {
        
        fromMessageID_ = 0;
        onChanged();
        return this;
      }

      private java.lang.Object fromContent_ = "";
      /**
       * <pre>
       * 引用消息内容
       * </pre>
       *
       * <code>string fromContent = 12;</code>
       * @return The fromContent.
       */
      public java.lang.String getFromContent() {
        java.lang.Object ref = fromContent_;
        if (!(ref instanceof java.lang.String)) {
          com.google.protobuf.ByteString bs =
              (com.google.protobuf.ByteString) ref;
          java.lang.String s = bs.toStringUtf8();
          fromContent_ = s;
          return s;
        } else {
          return (java.lang.String) ref;
        }
      }
      /**
       * <pre>
       * 引用消息内容
       * </pre>
       *
       * <code>string fromContent = 12;</code>
       * @return The bytes for fromContent.
       */
      public com.google.protobuf.ByteString
          getFromContentBytes() {
        java.lang.Object ref = fromContent_;
        if (ref instanceof String) {
          com.google.protobuf.ByteString b = 
              com.google.protobuf.ByteString.copyFromUtf8(
                  (java.lang.String) ref);
          fromContent_ = b;
          return b;
        } else {
          return (com.google.protobuf.ByteString) ref;
        }
      }
      /**
       * <pre>
       * 引用消息内容
       * </pre>
       *
       * <code>string fromContent = 12;</code>
       * @param value The fromContent to set.
       * @return This builder for chaining.
       */
      public Builder setFromContent(
          java.lang.String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  
        // An empty String is accepted and behaves like an unset field: writeTo omits it and
        // mergeFrom ignores it.
        fromContent_ = value;
        onChanged();
        return this;
      }
      /**
       * <pre>
       * 引用消息内容
       * </pre>
       *
       * <code>string fromContent = 12;</code>
       * @return This builder for chaining.
       */
      public Builder clearFromContent() {
        
        fromContent_ = getDefaultInstance().getFromContent();
        onChanged();
        return this;
      }
      /**
       * <pre>
       * 引用消息内容
       * </pre>
       *
       * <code>string fromContent = 12;</code>
       * @param value The bytes for fromContent to set.
       * @return This builder for chaining.
       */
      public Builder setFromContentBytes(
          com.google.protobuf.ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
        
        fromContent_ = value;
        onChanged();
        return this;
      }

      private int fromUID_ ;
      /**
       * <pre>
       * 引用消息的发送者
       * </pre>
       *
       * <code>int32 fromUID = 13;</code>
       * @return The fromUID.
       */
      @java.lang.Override
      public int getFromUID() {
        return fromUID_;
      }
      /**
       * <pre>
       * 引用消息的发送者
       * </pre>
       *
       * <code>int32 fromUID = 13;</code>
       * @param value The fromUID to set.
       * @return This builder for chaining.
       */
      public Builder setFromUID(int value) {
        
        // Any int is stored, 0 included, and 0 is indistinguishable from unset.
        fromUID_ = value;
        onChanged();
        return this;
      }
      /**
       * <pre>
       * 引用消息的发送者
       * </pre>
       *
       * <code>int32 fromUID = 13;</code>
       * @return This builder for chaining.
       */
      public Builder clearFromUID() {
        
        fromUID_ = 0;
        onChanged();
        return this;
      }

      private java.lang.Object fromNickname_ = "";
      /**
       * <pre>
       * 引用消息的发送者昵称
       * </pre>
       *
       * <code>string fromNickname = 14;</code>
       * @return The fromNickname.
       */
      public java.lang.String getFromNickname() {
        java.lang.Object ref = fromNickname_;
        if (!(ref instanceof java.lang.String)) {
          com.google.protobuf.ByteString bs =
              (com.google.protobuf.ByteString) ref;
          java.lang.String s = bs.toStringUtf8();
          fromNickname_ = s;
          return s;
        } else {
          return (java.lang.String) ref;
        }
      }
      /**
       * <pre>
       * 引用消息的发送者昵称
       * </pre>
       *
       * <code>string fromNickname = 14;</code>
       * @return The bytes for fromNickname.
       */
      public com.google.protobuf.ByteString
          getFromNicknameBytes() {
        java.lang.Object ref = fromNickname_;
        if (ref instanceof String) {
          com.google.protobuf.ByteString b = 
              com.google.protobuf.ByteString.copyFromUtf8(
                  (java.lang.String) ref);
          fromNickname_ = b;
          return b;
        } else {
          return (com.google.protobuf.ByteString) ref;
        }
      }
      /**
       * <pre>
       * 引用消息的发送者昵称
       * </pre>
       *
       * <code>string fromNickname = 14;</code>
       * @param value The fromNickname to set.
       * @return This builder for chaining.
       */
      public Builder setFromNickname(
          java.lang.String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  
        // The value is kept as given, with no trimming or length limit.
        fromNickname_ = value;
        onChanged();
        return this;
      }
      /**
       * <pre>
       * 引用消息的发送者昵称
       * </pre>
       *
       * <code>string fromNickname = 14;</code>
       * @return This builder for chaining.
       */
      public Builder clearFromNickname() {
        
        fromNickname_ = getDefaultInstance().getFromNickname();
        onChanged();
        return this;
      }
      /**
       * <pre>
       * 引用消息的发送者昵称
       * </pre>
       *
       * <code>string fromNickname = 14;</code>
       * @param value The bytes for fromNickname to set.
       * @return This builder for chaining.
       */
      public Builder setFromNicknameBytes(
          com.google.protobuf.ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
        
        fromNickname_ = value;
        onChanged();
        return this;
      }

      private int uid_ ;
      /**
       * <pre>
       * 发送者
       * </pre>
       *
       * <code>int32 uid = 15;</code>
       * @return The uid.
       */
      @java.lang.Override
      public int getUid() {
        return uid_;
      }
      /**
       * <pre>
       * 发送者
       * </pre>
       *
       * <code>int32 uid = 15;</code>
       * @param value The uid to set.
       * @return This builder for chaining.
       */
      public Builder setUid(int value) {
        
        // Stored as given. Whether uid matches any other field is not checked here.
        uid_ = value;
        onChanged();
        return this;
      }
      /**
       * <pre>
       * 发送者
       * </pre>
       *
       * <code>int32 uid = 15;</code>
       * @return This builder for chaining.
       */
      public Builder clearUid() {
        
        uid_ = 0;
        onChanged();
        return this;
      }

      private java.lang.Object nickname_ = "";
      /**
       * <pre>
       * 发送者昵称
       * </pre>
       *
       * <code>string nickname = 16;</code>
       * @return The nickname.
       */
      public java.lang.String getNickname() {
        java.lang.Object ref = nickname_;
        if (!(ref instanceof java.lang.String)) {
          com.google.protobuf.ByteString bs =
              (com.google.protobuf.ByteString) ref;
          java.lang.String s = bs.toStringUtf8();
          nickname_ = s;
          return s;
        } else {
          return (java.lang.String) ref;
        }
      }
      /**
       * <pre>
       * 发送者昵称
       * </pre>
       *
       * <code>string nickname = 16;</code>
       * @return The bytes for nickname.
       */
      public com.google.protobuf.ByteString
          getNicknameBytes() {
        java.lang.Object ref = nickname_;
        if (ref instanceof String) {
          com.google.protobuf.ByteString b = 
              com.google.protobuf.ByteString.copyFromUtf8(
                  (java.lang.String) ref);
          nickname_ = b;
          return b;
        } else {
          return (com.google.protobuf.ByteString) ref;
        }
      }
      /**
       * <pre>
       * 发送者昵称
       * </pre>
       *
       * <code>string nickname = 16;</code>
       * @param value The nickname to set.
       * @return This builder for chaining.
       */
      public Builder setNickname(
          java.lang.String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  
        // Kept as the String itself; conversion to bytes waits until getNicknameBytes is called or
        // the built message is serialized.
        nickname_ = value;
        onChanged();
        return this;
      }
      /**
       * <pre>
       * 发送者昵称
       * </pre>
       *
       * <code>string nickname = 16;</code>
       * @return This builder for chaining.
       */
      public Builder clearNickname() {
        
        nickname_ = getDefaultInstance().getNickname();
        onChanged();
        return this;
      }
      /**
       * <pre>
       * 发送者昵称
       * </pre>
       *
       * <code>string nickname = 16;</code>
       * @param value The bytes for nickname to set.
       * @return This builder for chaining.
       */
      public Builder setNicknameBytes(
          com.google.protobuf.ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
        
        nickname_ = value;
        onChanged();
        return this;
      }

      private java.lang.Object avatarURL_ = "";
      /**
       * <pre>
       * 发送者头像
       * </pre>
       *
       * <code>string avatarURL = 17;</code>
       * @return The avatarURL.
       */
      public java.lang.String getAvatarURL() {
        java.lang.Object ref = avatarURL_;
        if (!(ref instanceof java.lang.String)) {
          com.google.protobuf.ByteString bs =
              (com.google.protobuf.ByteString) ref;
          java.lang.String s = bs.toStringUtf8();
          avatarURL_ = s;
          return s;
        } else {
          return (java.lang.String) ref;
        }
      }
      /**
       * <pre>
       * 发送者头像
       * </pre>
       *
       * <code>string avatarURL = 17;</code>
       * @return The bytes for avatarURL.
       */
      public com.google.protobuf.ByteString
          getAvatarURLBytes() {
        java.lang.Object ref = avatarURL_;
        if (ref instanceof String) {
          com.google.protobuf.ByteString b = 
              com.google.protobuf.ByteString.copyFromUtf8(
                  (java.lang.String) ref);
          avatarURL_ = b;
          return b;
        } else {
          return (com.google.protobuf.ByteString) ref;
        }
      }
      /**
       * <pre>
       * 发送者头像
       * </pre>
       *
       * <code>string avatarURL = 17;</code>
       * @param value The avatarURL to set.
       * @return This builder for chaining.
       */
      public Builder setAvatarURL(
          java.lang.String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  
        // No URL format is checked. Any non-null String is accepted, and an empty one is left out
        // of the encoding.
        avatarURL_ = value;
        onChanged();
        return this;
      }
      /**
       * <pre>
       * 发送者头像
       * </pre>
       *
       * <code>string avatarURL = 17;</code>
       * @return This builder for chaining.
       */
      public Builder clearAvatarURL() {
        
        avatarURL_ = getDefaultInstance().getAvatarURL();
        onChanged();
        return this;
      }
      /**
       * <pre>
       * 发送者头像
       * </pre>
       *
       * <code>string avatarURL = 17;</code>
       * @param value The bytes for avatarURL to set.
       * @return This builder for chaining.
       */
      public Builder setAvatarURLBytes(
          com.google.protobuf.ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
        
        avatarURL_ = value;
        onChanged();
        return this;
      }

      private java.util.List<java.lang.Integer> atArray_ = java.util.Collections.emptyList();
      /**
       * Copy-before-write guard called ahead of every change to atArray_. If the bit is clear, the
       * current list is copied into a new ArrayList and the bit is set. That list may be the empty
       * default, one shared with a built message, or one taken over from another message in
       * mergeFrom. If the bit is set, the list is already private and nothing is copied.
       */
      private void ensureAtArrayIsMutable() {
        if (!((bitField0_ & 0x00020000) == 0x00020000)) {
          atArray_ = new java.util.ArrayList<java.lang.Integer>(atArray_);
          bitField0_ |= 0x00020000;
         }
      }
      /**
       * <pre>
       * @成员的ID
       * </pre>
       *
       * <code>repeated int32 atArray = 18;</code>
       * @return A list containing the atArray.
       */
      public java.util.List<java.lang.Integer>
          getAtArrayList() {
        // Returns a read-only view, not a copy. While the builder owns its list, the view shows
        // later changes made through this builder.
        return java.util.Collections.unmodifiableList(atArray_);
      }
      /**
       * <pre>
       * @成员的ID
       * </pre>
       *
       * <code>repeated int32 atArray = 18;</code>
       * @return The count of atArray.
       */
      public int getAtArrayCount() {
        return atArray_.size();
      }
      /**
       * <pre>
       * @成员的ID
       * </pre>
       *
       * <code>repeated int32 atArray = 18;</code>
       * @param index The index of the element to return.
       * @return The atArray at the given index.
       */
      public int getAtArray(int index) {
        // Reads the current list without copying. An out-of-range index throws
        // IndexOutOfBoundsException.
        return atArray_.get(index);
      }
      /**
       * <pre>
       * @成员的ID
       * </pre>
       *
       * <code>repeated int32 atArray = 18;</code>
       * @param index The index to set the value at.
       * @param value The atArray to set.
       * @return This builder for chaining.
       */
      public Builder setAtArray(
          int index, int value) {
        // Replaces an existing element; index must be between 0 and count-1. The list is made
        // private before the set, so a bad index throws IndexOutOfBoundsException only after that
        // copy has been made.
        ensureAtArrayIsMutable();
        atArray_.set(index, value);
        onChanged();
        return this;
      }
      /**
       * <pre>
       * @成员的ID
       * </pre>
       *
       * <code>repeated int32 atArray = 18;</code>
       * @param value The atArray to add.
       * @return This builder for chaining.
       */
      public Builder addAtArray(int value) {
        ensureAtArrayIsMutable();
        // Appends at the end; duplicate values are allowed and kept in order.
        atArray_.add(value);
        onChanged();
        return this;
      }
      /**
       * <pre>
       * @成员的ID
       * </pre>
       *
       * <code>repeated int32 atArray = 18;</code>
       * @param values The atArray to add.
       * @return This builder for chaining.
       */
      public Builder addAllAtArray(
          java.lang.Iterable<? extends java.lang.Integer> values) {
        ensureAtArrayIsMutable();
        // The library helper appends each value in iteration order and rejects null elements with
        // NullPointerException.
        com.google.protobuf.AbstractMessageLite.Builder.addAll(
            values, atArray_);
        onChanged();
        return this;
      }
      /**
       * <pre>
       * @成员的ID
       * </pre>
       *
       * <code>repeated int32 atArray = 18;</code>
       * @return This builder for chaining.
       */
      public Builder clearAtArray() {
        // The list is replaced instead of cleared in place, because it may be shared with a built
        // message or with another message's list.
        atArray_ = java.util.Collections.emptyList();
        bitField0_ = (bitField0_ & ~0x00020000);
        onChanged();
        return this;
      }

      /**
       * Field 19 has two ways of being stored. While fileDataBuilder_ is null, the value lives
       * here, with null meaning absent. Once getFileDataFieldBuilder creates the field builder,
       * this reference is set to null and the field builder owns the value. Every accessor below
       * checks fileDataBuilder_ first for this reason.
       */
      private com.ralnerix.office.health580.protobuf.ChatMsgData.FileData fileData_;
      private com.google.protobuf.SingleFieldBuilderV3<
          com.ralnerix.office.health580.protobuf.ChatMsgData.FileData, com.ralnerix.office.health580.protobuf.ChatMsgData.FileData.Builder, com.ralnerix.office.health580.protobuf.ChatMsgData.FileDataOrBuilder> fileDataBuilder_;
      /**
       * <pre>
       * 文件
       * </pre>
       *
       * <code>.com.ralnerix.office.health580.protobuf.FileData fileData = 19;</code>
       * @return Whether the fileData field is set.
       */
      public boolean hasFileData() {
        // Once a field builder exists the field counts as present even if nothing was set in it,
        // so calling getFileDataBuilder alone makes the built message carry an empty FileData.
        return fileDataBuilder_ != null || fileData_ != null;
      }
      /**
       * <pre>
       * 文件
       * </pre>
       *
       * <code>.com.ralnerix.office.health580.protobuf.FileData fileData = 19;</code>
       * @return The fileData.
       */
      public com.ralnerix.office.health580.protobuf.ChatMsgData.FileData getFileData() {
        if (fileDataBuilder_ == null) {
          return fileData_ == null ? com.ralnerix.office.health580.protobuf.ChatMsgData.FileData.getDefaultInstance() : fileData_;
        } else {
          return fileDataBuilder_.getMessage();
        }
      }
      /**
       * <pre>
       * 文件
       * </pre>
       *
       * <code>.com.ralnerix.office.health580.protobuf.FileData fileData = 19;</code>
       */
      public Builder setFileData(com.ralnerix.office.health580.protobuf.ChatMsgData.FileData value) {
        // Without a field builder, null is rejected here with NullPointerException. With one, the
        // value goes to setMessage, which replaces the field builder's contents.
        if (fileDataBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          fileData_ = value;
          onChanged();
        } else {
          fileDataBuilder_.setMessage(value);
        }

        return this;
      }
      /**
       * <pre>
       * 文件
       * </pre>
       *
       * <code>.com.ralnerix.office.health580.protobuf.FileData fileData = 19;</code>
       */
      public Builder setFileData(
          com.ralnerix.office.health580.protobuf.ChatMsgData.FileData.Builder builderForValue) {
        if (fileDataBuilder_ == null) {
          // The given builder is built right away, so later changes to it do not reach this field.
          fileData_ = builderForValue.build();
          onChanged();
        } else {
          fileDataBuilder_.setMessage(builderForValue.build());
        }

        return this;
      }
      /**
       * <pre>
       * 文件
       * </pre>
       *
       * <code>.com.ralnerix.office.health580.protobuf.FileData fileData = 19;</code>
       */
      public Builder mergeFileData(com.ralnerix.office.health580.protobuf.ChatMsgData.FileData value) {
        // With an existing value, a new FileData is built from the old one with value merged over
        // it; with none, value is stored as it is. buildPartial means the merged result is not
        // checked for initialization.
        if (fileDataBuilder_ == null) {
          if (fileData_ != null) {
            fileData_ =
              com.ralnerix.office.health580.protobuf.ChatMsgData.FileData.newBuilder(fileData_).mergeFrom(value).buildPartial();
          } else {
            fileData_ = value;
          }
          onChanged();
        } else {
          fileDataBuilder_.mergeFrom(value);
        }

        return this;
      }
      /**
       * <pre>
       * 文件
       * </pre>
       *
       * <code>.com.ralnerix.office.health580.protobuf.FileData fileData = 19;</code>
       */
      public Builder clearFileData() {
        // Either branch leaves hasFileData false. In the second branch the field builder is
        // discarded rather than reset, so a FileData.Builder obtained earlier no longer feeds this
        // field.
        if (fileDataBuilder_ == null) {
          fileData_ = null;
          onChanged();
        } else {
          fileData_ = null;
          fileDataBuilder_ = null;
        }

        return this;
      }
      /**
       * <pre>
       * 文件
       * </pre>
       *
       * <code>.com.ralnerix.office.health580.protobuf.FileData fileData = 19;</code>
       */
      public com.ralnerix.office.health580.protobuf.ChatMsgData.FileData.Builder getFileDataBuilder() {
        
        // Creates the field builder if needed and returns its nested builder. Edits made through
        // it show up in getFileData and in the next build of this builder.
        onChanged();
        return getFileDataFieldBuilder().getBuilder();
      }
      /**
       * <pre>
       * 文件
       * </pre>
       *
       * <code>.com.ralnerix.office.health580.protobuf.FileData fileData = 19;</code>
       */
      public com.ralnerix.office.health580.protobuf.ChatMsgData.FileDataOrBuilder getFileDataOrBuilder() {
        // Reads without creating a field builder, so, unlike getFileDataBuilder, it does not make
        // the field count as present.
        if (fileDataBuilder_ != null) {
          return fileDataBuilder_.getMessageOrBuilder();
        } else {
          return fileData_ == null ?
              com.ralnerix.office.health580.protobuf.ChatMsgData.FileData.getDefaultInstance() : fileData_;
        }
      }
      /**
       * <pre>
       * 文件
       * </pre>
       *
       * <code>.com.ralnerix.office.health580.protobuf.FileData fileData = 19;</code>
       */
      private com.google.protobuf.SingleFieldBuilderV3<
          com.ralnerix.office.health580.protobuf.ChatMsgData.FileData, com.ralnerix.office.health580.protobuf.ChatMsgData.FileData.Builder, com.ralnerix.office.health580.protobuf.ChatMsgData.FileDataOrBuilder> 
          getFileDataFieldBuilder() {
        // Created on first need and seeded with the current value or the default instance. It is
        // linked to this builder as parent so nested edits reach it, and told whether this builder
        // is currently clean. fileData_ is set to null afterwards so the value has a single owner.
        if (fileDataBuilder_ == null) {
          fileDataBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<
              com.ralnerix.office.health580.protobuf.ChatMsgData.FileData, com.ralnerix.office.health580.protobuf.ChatMsgData.FileData.Builder, com.ralnerix.office.health580.protobuf.ChatMsgData.FileDataOrBuilder>(
                  getFileData(),
                  getParentForChildren(),
                  isClean());
          fileData_ = null;
        }
        return fileDataBuilder_;
      }

      /**
       * Field 20, tag 162 = 20 << 3 | 2, uses the same two ways of being stored as fileData.
       */
      private com.ralnerix.office.health580.protobuf.ChatMsgData.HelperData helperData_;
      private com.google.protobuf.SingleFieldBuilderV3<
          com.ralnerix.office.health580.protobuf.ChatMsgData.HelperData, com.ralnerix.office.health580.protobuf.ChatMsgData.HelperData.Builder, com.ralnerix.office.health580.protobuf.ChatMsgData.HelperDataOrBuilder> helperDataBuilder_;
      /**
       * <pre>
       * 帮助中心数据
       * </pre>
       *
       * <code>.com.ralnerix.office.health580.protobuf.HelperData helperData = 20;</code>
       * @return Whether the helperData field is set.
       */
      public boolean hasHelperData() {
        return helperDataBuilder_ != null || helperData_ != null;
      }
      /**
       * <pre>
       * 帮助中心数据
       * </pre>
       *
       * <code>.com.ralnerix.office.health580.protobuf.HelperData helperData = 20;</code>
       * @return The helperData.
       */
      public com.ralnerix.office.health580.protobuf.ChatMsgData.HelperData getHelperData() {
        if (helperDataBuilder_ == null) {
          return helperData_ == null ? com.ralnerix.office.health580.protobuf.ChatMsgData.HelperData.getDefaultInstance() : helperData_;
        } else {
          return helperDataBuilder_.getMessage();
        }
      }
      /**
       * <pre>
       * 帮助中心数据
       * </pre>
       *
       * <code>.com.ralnerix.office.health580.protobuf.HelperData helperData = 20;</code>
       */
      public Builder setHelperData(com.ralnerix.office.health580.protobuf.ChatMsgData.HelperData value) {
        if (helperDataBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          helperData_ = value;
          onChanged();
        } else {
          helperDataBuilder_.setMessage(value);
        }

        return this;
      }
      /**
       * <pre>
       * 帮助中心数据
       * </pre>
       *
       * <code>.com.ralnerix.office.health580.protobuf.HelperData helperData = 20;</code>
       */
      public Builder setHelperData(
          com.ralnerix.office.health580.protobuf.ChatMsgData.HelperData.Builder builderForValue) {
        if (helperDataBuilder_ == null) {
          helperData_ = builderForValue.build();
          onChanged();
        } else {
          helperDataBuilder_.setMessage(builderForValue.build());
        }

        return this;
      }
      /**
       * <pre>
       * 帮助中心数据
       * </pre>
       *
       * <code>.com.ralnerix.office.health580.protobuf.HelperData helperData = 20;</code>
       */
      public Builder mergeHelperData(com.ralnerix.office.health580.protobuf.ChatMsgData.HelperData value) {
        // Merging into an existing HelperData combines the two field by field through HelperData's
        // own builder; merging when nothing is stored just keeps the given value.
        if (helperDataBuilder_ == null) {
          if (helperData_ != null) {
            helperData_ =
              com.ralnerix.office.health580.protobuf.ChatMsgData.HelperData.newBuilder(helperData_).mergeFrom(value).buildPartial();
          } else {
            helperData_ = value;
          }
          onChanged();
        } else {
          helperDataBuilder_.mergeFrom(value);
        }

        return this;
      }
      /**
       * <pre>
       * 帮助中心数据
       * </pre>
       *
       * <code>.com.ralnerix.office.health580.protobuf.HelperData helperData = 20;</code>
       */
      public Builder clearHelperData() {
        if (helperDataBuilder_ == null) {
          helperData_ = null;
          onChanged();
        } else {
          helperData_ = null;
          helperDataBuilder_ = null;
        }

        return this;
      }
      /**
       * <pre>
       * 帮助中心数据
       * </pre>
       *
       * <code>.com.ralnerix.office.health580.protobuf.HelperData helperData = 20;</code>
       */
      public com.ralnerix.office.health580.protobuf.ChatMsgData.HelperData.Builder getHelperDataBuilder() {
        
        // After this call hasHelperData is true even if the returned builder is never touched.
        onChanged();
        return getHelperDataFieldBuilder().getBuilder();
      }
      /**
       * <pre>
       * 帮助中心数据
       * </pre>
       *
       * <code>.com.ralnerix.office.health580.protobuf.HelperData helperData = 20;</code>
       */
      public com.ralnerix.office.health580.protobuf.ChatMsgData.HelperDataOrBuilder getHelperDataOrBuilder() {
        if (helperDataBuilder_ != null) {
          return helperDataBuilder_.getMessageOrBuilder();
        } else {
          return helperData_ == null ?
              com.ralnerix.office.health580.protobuf.ChatMsgData.HelperData.getDefaultInstance() : helperData_;
        }
      }
      /**
       * <pre>
       * 帮助中心数据
       * </pre>
       *
       * <code>.com.ralnerix.office.health580.protobuf.HelperData helperData = 20;</code>
       */
      private com.google.protobuf.SingleFieldBuilderV3<
          com.ralnerix.office.health580.protobuf.ChatMsgData.HelperData, com.ralnerix.office.health580.protobuf.ChatMsgData.HelperData.Builder, com.ralnerix.office.health580.protobuf.ChatMsgData.HelperDataOrBuilder> 
          getHelperDataFieldBuilder() {
        if (helperDataBuilder_ == null) {
          helperDataBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<
              com.ralnerix.office.health580.protobuf.ChatMsgData.HelperData, com.ralnerix.office.health580.protobuf.ChatMsgData.HelperData.Builder, com.ralnerix.office.health580.protobuf.ChatMsgData.HelperDataOrBuilder>(
                  getHelperData(),
                  getParentForChildren(),
                  isClean());
          helperData_ = null;
        }
        return helperDataBuilder_;
      }

      /**
       * Field 21, tag 170 = 21 << 3 | 2. Its accessors follow the fileData pattern exactly.
       */
      private com.ralnerix.office.health580.protobuf.ChatMsgData.TaskData taskData_;
      private com.google.protobuf.SingleFieldBuilderV3<
          com.ralnerix.office.health580.protobuf.ChatMsgData.TaskData, com.ralnerix.office.health580.protobuf.ChatMsgData.TaskData.Builder, com.ralnerix.office.health580.protobuf.ChatMsgData.TaskDataOrBuilder> taskDataBuilder_;
      /**
       * <pre>
       * 任务中心
       * </pre>
       *
       * <code>.com.ralnerix.office.health580.protobuf.TaskData taskData = 21;</code>
       * @return Whether the taskData field is set.
       */
      public boolean hasTaskData() {
        return taskDataBuilder_ != null || taskData_ != null;
      }
      /**
       * <pre>
       * 任务中心
       * </pre>
       *
       * <code>.com.ralnerix.office.health580.protobuf.TaskData taskData = 21;</code>
       * @return The taskData.
       */
      public com.ralnerix.office.health580.protobuf.ChatMsgData.TaskData getTaskData() {
        if (taskDataBuilder_ == null) {
          return taskData_ == null ? com.ralnerix.office.health580.protobuf.ChatMsgData.TaskData.getDefaultInstance() : taskData_;
        } else {
          return taskDataBuilder_.getMessage();
        }
      }
      /**
       * <pre>
       * 任务中心
       * </pre>
       *
       * <code>.com.ralnerix.office.health580.protobuf.TaskData taskData = 21;</code>
       */
      public Builder setTaskData(com.ralnerix.office.health580.protobuf.ChatMsgData.TaskData value) {
        if (taskDataBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          taskData_ = value;
          onChanged();
        } else {
          taskDataBuilder_.setMessage(value);
        }

        return this;
      }
      /**
       * <pre>
       * 任务中心
       * </pre>
       *
       * <code>.com.ralnerix.office.health580.protobuf.TaskData taskData = 21;</code>
       */
      public Builder setTaskData(
          com.ralnerix.office.health580.protobuf.ChatMsgData.TaskData.Builder builderForValue) {
        if (taskDataBuilder_ == null) {
          taskData_ = builderForValue.build();
          onChanged();
        } else {
          taskDataBuilder_.setMessage(builderForValue.build());
        }

        return this;
      }
      /**
       * <pre>
       * 任务中心
       * </pre>
       *
       * <code>.com.ralnerix.office.health580.protobuf.TaskData taskData = 21;</code>
       */
      public Builder mergeTaskData(com.ralnerix.office.health580.protobuf.ChatMsgData.TaskData value) {
        // Same merge rule as mergeFileData: combine with an existing TaskData, or store value when
        // none is held.
        if (taskDataBuilder_ == null) {
          if (taskData_ != null) {
            taskData_ =
              com.ralnerix.office.health580.protobuf.ChatMsgData.TaskData.newBuilder(taskData_).mergeFrom(value).buildPartial();
          } else {
            taskData_ = value;
          }
          onChanged();
        } else {
          taskDataBuilder_.mergeFrom(value);
        }

        return this;
      }
      /**
       * <pre>
       * 任务中心
       * </pre>
       *
       * <code>.com.ralnerix.office.health580.protobuf.TaskData taskData = 21;</code>
       */
      public Builder clearTaskData() {
        if (taskDataBuilder_ == null) {
          taskData_ = null;
          onChanged();
        } else {
          taskData_ = null;
          taskDataBuilder_ = null;
        }

        return this;
      }
      /**
       * <pre>
       * 任务中心
       * </pre>
       *
       * <code>.com.ralnerix.office.health580.protobuf.TaskData taskData = 21;</code>
       */
      public com.ralnerix.office.health580.protobuf.ChatMsgData.TaskData.Builder getTaskDataBuilder() {
        
        onChanged();
        return getTaskDataFieldBuilder().getBuilder();
      }
      /**
       * <pre>
       * 任务中心
       * </pre>
       *
       * <code>.com.ralnerix.office.health580.protobuf.TaskData taskData = 21;</code>
       */
      public com.ralnerix.office.health580.protobuf.ChatMsgData.TaskDataOrBuilder getTaskDataOrBuilder() {
        if (taskDataBuilder_ != null) {
          return taskDataBuilder_.getMessageOrBuilder();
        } else {
          return taskData_ == null ?
              com.ralnerix.office.health580.protobuf.ChatMsgData.TaskData.getDefaultInstance() : taskData_;
        }
      }
      /**
       * <pre>
       * 任务中心
       * </pre>
       *
       * <code>.com.ralnerix.office.health580.protobuf.TaskData taskData = 21;</code>
       */
      private com.google.protobuf.SingleFieldBuilderV3<
          com.ralnerix.office.health580.protobuf.ChatMsgData.TaskData, com.ralnerix.office.health580.protobuf.ChatMsgData.TaskData.Builder, com.ralnerix.office.health580.protobuf.ChatMsgData.TaskDataOrBuilder> 
          getTaskDataFieldBuilder() {
        // Like the other field builders, this one takes over the value and clears taskData_.
        if (taskDataBuilder_ == null) {
          taskDataBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<
              com.ralnerix.office.health580.protobuf.ChatMsgData.TaskData, com.ralnerix.office.health580.protobuf.ChatMsgData.TaskData.Builder, com.ralnerix.office.health580.protobuf.ChatMsgData.TaskDataOrBuilder>(
                  getTaskData(),
                  getParentForChildren(),
                  isClean());
          taskData_ = null;
        }
        return taskDataBuilder_;
      }

      /**
       * Field 22, tag 178 = 22 << 3 | 2, with the same storage scheme as the other sub-messages.
       */
      private com.ralnerix.office.health580.protobuf.ChatMsgData.ProductData productData_;
      private com.google.protobuf.SingleFieldBuilderV3<
          com.ralnerix.office.health580.protobuf.ChatMsgData.ProductData, com.ralnerix.office.health580.protobuf.ChatMsgData.ProductData.Builder, com.ralnerix.office.health580.protobuf.ChatMsgData.ProductDataOrBuilder> productDataBuilder_;
      /**
       * <pre>
       * 产品服务
       * </pre>
       *
       * <code>.com.ralnerix.office.health580.protobuf.ProductData productData = 22;</code>
       * @return Whether the productData field is set.
       */
      public boolean hasProductData() {
        return productDataBuilder_ != null || productData_ != null;
      }
      /**
       * <pre>
       * 产品服务
       * </pre>
       *
       * <code>.com.ralnerix.office.health580.protobuf.ProductData productData = 22;</code>
       * @return The productData.
       */
      public com.ralnerix.office.health580.protobuf.ChatMsgData.ProductData getProductData() {
        if (productDataBuilder_ == null) {
          return productData_ == null ? com.ralnerix.office.health580.protobuf.ChatMsgData.ProductData.getDefaultInstance() : productData_;
        } else {
          return productDataBuilder_.getMessage();
        }
      }
      /**
       * <pre>
       * 产品服务
       * </pre>
       *
       * <code>.com.ralnerix.office.health580.protobuf.ProductData productData = 22;</code>
       */
      public Builder setProductData(com.ralnerix.office.health580.protobuf.ChatMsgData.ProductData value) {
        if (productDataBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          productData_ = value;
          onChanged();
        } else {
          productDataBuilder_.setMessage(value);
        }

        return this;
      }
      /**
       * <pre>
       * 产品服务
       * </pre>
       *
       * <code>.com.ralnerix.office.health580.protobuf.ProductData productData = 22;</code>
       */
      public Builder setProductData(
          com.ralnerix.office.health580.protobuf.ChatMsgData.ProductData.Builder builderForValue) {
        // Builds the given ProductData.Builder immediately. An exception from its build leaves
        // this field unchanged.
        if (productDataBuilder_ == null) {
          productData_ = builderForValue.build();
          onChanged();
        } else {
          productDataBuilder_.setMessage(builderForValue.build());
        }

        return this;
      }
      /**
       * <pre>
       * 产品服务
       * </pre>
       *
       * <code>.com.ralnerix.office.health580.protobuf.ProductData productData = 22;</code>
       */
      public Builder mergeProductData(com.ralnerix.office.health580.protobuf.ChatMsgData.ProductData value) {
        if (productDataBuilder_ == null) {
          if (productData_ != null) {
            productData_ =
              com.ralnerix.office.health580.protobuf.ChatMsgData.ProductData.newBuilder(productData_).mergeFrom(value).buildPartial();
          } else {
            productData_ = value;
          }
          onChanged();
        } else {
          productDataBuilder_.mergeFrom(value);
        }

        return this;
      }
      /**
       * <pre>
       * 产品服务
       * </pre>
       *
       * <code>.com.ralnerix.office.health580.protobuf.ProductData productData = 22;</code>
       */
      public Builder clearProductData() {
        if (productDataBuilder_ == null) {
          productData_ = null;
          onChanged();
        } else {
          productData_ = null;
          productDataBuilder_ = null;
        }

        return this;
      }
      /**
       * <pre>
       * 产品服务
       * </pre>
       *
       * <code>.com.ralnerix.office.health580.protobuf.ProductData productData = 22;</code>
       */
      public com.ralnerix.office.health580.protobuf.ChatMsgData.ProductData.Builder getProductDataBuilder() {
        
        onChanged();
        return getProductDataFieldBuilder().getBuilder();
      }
      /**
       * <pre>
       * 产品服务
       * </pre>
       *
       * <code>.com.ralnerix.office.health580.protobuf.ProductData productData = 22;</code>
       */
      public com.ralnerix.office.health580.protobuf.ChatMsgData.ProductDataOrBuilder getProductDataOrBuilder() {
        if (productDataBuilder_ != null) {
          return productDataBuilder_.getMessageOrBuilder();
        } else {
          return productData_ == null ?
              com.ralnerix.office.health580.protobuf.ChatMsgData.ProductData.getDefaultInstance() : productData_;
        }
      }
      /**
       * <pre>
       * 产品服务
       * </pre>
       *
       * <code>.com.ralnerix.office.health580.protobuf.ProductData productData = 22;</code>
       */
      private com.google.protobuf.SingleFieldBuilderV3<
          com.ralnerix.office.health580.protobuf.ChatMsgData.ProductData, com.ralnerix.office.health580.protobuf.ChatMsgData.ProductData.Builder, com.ralnerix.office.health580.protobuf.ChatMsgData.ProductDataOrBuilder> 
          getProductDataFieldBuilder() {
        // The parent link passed here is this builder's, so edits to the nested ProductData
        // builder mark this builder changed.
        if (productDataBuilder_ == null) {
          productDataBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<
              com.ralnerix.office.health580.protobuf.ChatMsgData.ProductData, com.ralnerix.office.health580.protobuf.ChatMsgData.ProductData.Builder, com.ralnerix.office.health580.protobuf.ChatMsgData.ProductDataOrBuilder>(
                  getProductData(),
                  getParentForChildren(),
                  isClean());
          productData_ = null;
        }
        return productDataBuilder_;
      }

      /**
       * Field 23, tag 186 = 23 << 3 | 2, with the same storage scheme as the other sub-messages.
       */
      private com.ralnerix.office.health580.protobuf.ChatMsgData.ApplyData applyData_;
      private com.google.protobuf.SingleFieldBuilderV3<
          com.ralnerix.office.health580.protobuf.ChatMsgData.ApplyData, com.ralnerix.office.health580.protobuf.ChatMsgData.ApplyData.Builder, com.ralnerix.office.health580.protobuf.ChatMsgData.ApplyDataOrBuilder> applyDataBuilder_;
      /**
       * <pre>
       * 申请流程
       * </pre>
       *
       * <code>.com.ralnerix.office.health580.protobuf.ApplyData applyData = 23;</code>
       * @return Whether the applyData field is set.
       */
      public boolean hasApplyData() {
        return applyDataBuilder_ != null || applyData_ != null;
      }
      /**
       * <pre>
       * 申请流程
       * </pre>
       *
       * <code>.com.ralnerix.office.health580.protobuf.ApplyData applyData = 23;</code>
       * @return The applyData.
       */
      public com.ralnerix.office.health580.protobuf.ChatMsgData.ApplyData getApplyData() {
        if (applyDataBuilder_ == null) {
          return applyData_ == null ? com.ralnerix.office.health580.protobuf.ChatMsgData.ApplyData.getDefaultInstance() : applyData_;
        } else {
          return applyDataBuilder_.getMessage();
        }
      }
      /**
       * <pre>
       * 申请流程
       * </pre>
       *
       * <code>.com.ralnerix.office.health580.protobuf.ApplyData applyData = 23;</code>
       */
      public Builder setApplyData(com.ralnerix.office.health580.protobuf.ChatMsgData.ApplyData value) {
        if (applyDataBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          applyData_ = value;
          onChanged();
        } else {
          applyDataBuilder_.setMessage(value);
        }

        return this;
      }
      /**
       * <pre>
       * 申请流程
       * </pre>
       *
       * <code>.com.ralnerix.office.health580.protobuf.ApplyData applyData = 23;</code>
       */
      public Builder setApplyData(
          com.ralnerix.office.health580.protobuf.ChatMsgData.ApplyData.Builder builderForValue) {
        if (applyDataBuilder_ == null) {
          applyData_ = builderForValue.build();
          onChanged();
        } else {
          applyDataBuilder_.setMessage(builderForValue.build());
        }

        return this;
      }
      /**
       * <pre>
       * 申请流程
       * </pre>
       *
       * <code>.com.ralnerix.office.health580.protobuf.ApplyData applyData = 23;</code>
       */
      public Builder mergeApplyData(com.ralnerix.office.health580.protobuf.ChatMsgData.ApplyData value) {
        // The merge result goes through buildPartial, keeping ApplyData content without an
        // initialization check.
        if (applyDataBuilder_ == null) {
          if (applyData_ != null) {
            applyData_ =
              com.ralnerix.office.health580.protobuf.ChatMsgData.ApplyData.newBuilder(applyData_).mergeFrom(value).buildPartial();
          } else {
            applyData_ = value;
          }
          onChanged();
        } else {
          applyDataBuilder_.mergeFrom(value);
        }

        return this;
      }
      /**
       * <pre>
       * 申请流程
       * </pre>
       *
       * <code>.com.ralnerix.office.health580.protobuf.ApplyData applyData = 23;</code>
       */
      public Builder clearApplyData() {
        if (applyDataBuilder_ == null) {
          applyData_ = null;
          onChanged();
        } else {
          applyData_ = null;
          applyDataBuilder_ = null;
        }

        return this;
      }
      /**
       * <pre>
       * 申请流程
       * </pre>
       *
       * <code>.com.ralnerix.office.health580.protobuf.ApplyData applyData = 23;</code>
       */
      public com.ralnerix.office.health580.protobuf.ChatMsgData.ApplyData.Builder getApplyDataBuilder() {
        
        onChanged();
        return getApplyDataFieldBuilder().getBuilder();
      }
      /**
       * <pre>
       * 申请流程
       * </pre>
       *
       * <code>.com.ralnerix.office.health580.protobuf.ApplyData applyData = 23;</code>
       */
      public com.ralnerix.office.health580.protobuf.ChatMsgData.ApplyDataOrBuilder getApplyDataOrBuilder() {
        if (applyDataBuilder_ != null) {
          return applyDataBuilder_.getMessageOrBuilder();
        } else {
          return applyData_ == null ?
              com.ralnerix.office.health580.protobuf.ChatMsgData.ApplyData.getDefaultInstance() : applyData_;
        }
      }
      /**
       * <pre>
       * 申请流程
       * </pre>
       *
       * <code>.com.ralnerix.office.health580.protobuf.ApplyData applyData = 23;</code>
       */
      private com.google.protobuf.SingleFieldBuilderV3<
          com.ralnerix.office.health580.protobuf.ChatMsgData.ApplyData, com.ralnerix.office.health580.protobuf.ChatMsgData.ApplyData.Builder, com.ralnerix.office.health580.protobuf.ChatMsgData.ApplyDataOrBuilder> 
          getApplyDataFieldBuilder() {
        if (applyDataBuilder_ == null) {
          applyDataBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<
              com.ralnerix.office.health580.protobuf.ChatMsgData.ApplyData, com.ralnerix.office.health580.protobuf.ChatMsgData.ApplyData.Builder, com.ralnerix.office.health580.protobuf.ChatMsgData.ApplyDataOrBuilder>(
                  getApplyData(),
                  getParentForChildren(),
                  isClean());
          applyData_ = null;
        }
        return applyDataBuilder_;
      }

      /**
       * Field 24, tag 194 = 24 << 3 | 2. It is the same scheme, but built on CardDataOuterClass
       * types instead of ChatMsgData ones.
       */
      private com.ralnerix.office.health580.protobuf.CardDataOuterClass.CardData cardData_;
      private com.google.protobuf.SingleFieldBuilderV3<
          com.ralnerix.office.health580.protobuf.CardDataOuterClass.CardData, com.ralnerix.office.health580.protobuf.CardDataOuterClass.CardData.Builder, com.ralnerix.office.health580.protobuf.CardDataOuterClass.CardDataOrBuilder> cardDataBuilder_;
      /**
       * <pre>
       * 卡片交互数据
       * </pre>
       *
       * <code>.com.ralnerix.office.health580.protobuf.CardData cardData = 24;</code>
       * @return Whether the cardData field is set.
       */
      public boolean hasCardData() {
        return cardDataBuilder_ != null || cardData_ != null;
      }
      /**
       * <pre>
       * 卡片交互数据
       * </pre>
       *
       * <code>.com.ralnerix.office.health580.protobuf.CardData cardData = 24;</code>
       * @return The cardData.
       */
      public com.ralnerix.office.health580.protobuf.CardDataOuterClass.CardData getCardData() {
        if (cardDataBuilder_ == null) {
          return cardData_ == null ? com.ralnerix.office.health580.protobuf.CardDataOuterClass.CardData.getDefaultInstance() : cardData_;
        } else {
          return cardDataBuilder_.getMessage();
        }
      }
      /**
       * <pre>
       * 卡片交互数据
       * </pre>
       *
       * <code>.com.ralnerix.office.health580.protobuf.CardData cardData = 24;</code>
       */
      public Builder setCardData(com.ralnerix.office.health580.protobuf.CardDataOuterClass.CardData value) {
        if (cardDataBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          cardData_ = value;
          onChanged();
        } else {
          cardDataBuilder_.setMessage(value);
        }

        return this;
      }
      /**
       * <pre>
       * 卡片交互数据
       * </pre>
       *
       * <code>.com.ralnerix.office.health580.protobuf.CardData cardData = 24;</code>
       */
      public Builder setCardData(
          com.ralnerix.office.health580.protobuf.CardDataOuterClass.CardData.Builder builderForValue) {
        if (cardDataBuilder_ == null) {
          cardData_ = builderForValue.build();
          onChanged();
        } else {
          cardDataBuilder_.setMessage(builderForValue.build());
        }

        return this;
      }
      /**
       * <pre>
       * 卡片交互数据
       * </pre>
       *
       * <code>.com.ralnerix.office.health580.protobuf.CardData cardData = 24;</code>
       */
      public Builder mergeCardData(com.ralnerix.office.health580.protobuf.CardDataOuterClass.CardData value) {
        // Same merge rule as the other sub-messages, using CardData's own builder to combine the
        // old and new values.
        if (cardDataBuilder_ == null) {
          if (cardData_ != null) {
            cardData_ =
              com.ralnerix.office.health580.protobuf.CardDataOuterClass.CardData.newBuilder(cardData_).mergeFrom(value).buildPartial();
          } else {
            cardData_ = value;
          }
          onChanged();
        } else {
          cardDataBuilder_.mergeFrom(value);
        }

        return this;
      }
      /**
       * <pre>
       * 卡片交互数据
       * </pre>
       *
       * <code>.com.ralnerix.office.health580.protobuf.CardData cardData = 24;</code>
       */
      public Builder clearCardData() {
        if (cardDataBuilder_ == null) {
          cardData_ = null;
          onChanged();
        } else {
          cardData_ = null;
          cardDataBuilder_ = null;
        }

        return this;
      }
      /**
       * <pre>
       * 卡片交互数据
       * </pre>
       *
       * <code>.com.ralnerix.office.health580.protobuf.CardData cardData = 24;</code>
       */
      public com.ralnerix.office.health580.protobuf.CardDataOuterClass.CardData.Builder getCardDataBuilder() {
        
        onChanged();
        return getCardDataFieldBuilder().getBuilder();
      }
      /**
       * <pre>
       * 卡片交互数据
       * </pre>
       *
       * <code>.com.ralnerix.office.health580.protobuf.CardData cardData = 24;</code>
       */
      public com.ralnerix.office.health580.protobuf.CardDataOuterClass.CardDataOrBuilder getCardDataOrBuilder() {
        if (cardDataBuilder_ != null) {
          return cardDataBuilder_.getMessageOrBuilder();
        } else {
          return cardData_ == null ?
              com.ralnerix.office.health580.protobuf.CardDataOuterClass.CardData.getDefaultInstance() : cardData_;
        }
      }
      /**
       * <pre>
       * 卡片交互数据
       * </pre>
       *
       * <code>.com.ralnerix.office.health580.protobuf.CardData cardData = 24;</code>
       */
      private com.google.protobuf.SingleFieldBuilderV3<
          com.ralnerix.office.health580.protobuf.CardDataOuterClass.CardData, com.ralnerix.office.health580.protobuf.CardDataOuterClass.CardData.Builder, com.ralnerix.office.health580.protobuf.CardDataOuterClass.CardDataOrBuilder> 
          getCardDataFieldBuilder() {
        if (cardDataBuilder_ == null) {
          cardDataBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<
              com.ralnerix.office.health580.protobuf.CardDataOuterClass.CardData, com.ralnerix.office.health580.protobuf.CardDataOuterClass.CardData.Builder, com.ralnerix.office.health580.protobuf.CardDataOuterClass.CardDataOrBuilder>(
                  getCardData(),
                  getParentForChildren(),
                  isClean());
          cardData_ = null;
        }
        return cardDataBuilder_;
      }

      /**
       * Field 25, tag 202 = 25 << 3 | 2, the last sub-message field, stored like the others.
       */
      private com.ralnerix.office.health580.protobuf.ChatMsgData.ShareData shareData_;
      private com.google.protobuf.SingleFieldBuilderV3<
          com.ralnerix.office.health580.protobuf.ChatMsgData.ShareData, com.ralnerix.office.health580.protobuf.ChatMsgData.ShareData.Builder, com.ralnerix.office.health580.protobuf.ChatMsgData.ShareDataOrBuilder> shareDataBuilder_;
      /**
       * <pre>
       * 分享数据
       * </pre>
       *
       * <code>.com.ralnerix.office.health580.protobuf.ShareData shareData = 25;</code>
       * @return Whether the shareData field is set.
       */
      public boolean hasShareData() {
        return shareDataBuilder_ != null || shareData_ != null;
      }
      /**
       * <pre>
       * 分享数据
       * </pre>
       *
       * <code>.com.ralnerix.office.health580.protobuf.ShareData shareData = 25;</code>
       * @return The shareData.
       */
      public com.ralnerix.office.health580.protobuf.ChatMsgData.ShareData getShareData() {
        if (shareDataBuilder_ == null) {
          return shareData_ == null ? com.ralnerix.office.health580.protobuf.ChatMsgData.ShareData.getDefaultInstance() : shareData_;
        } else {
          return shareDataBuilder_.getMessage();
        }
      }
      /**
       * <pre>
       * 分享数据
       * </pre>
       *
       * <code>.com.ralnerix.office.health580.protobuf.ShareData shareData = 25;</code>
       */
      public Builder setShareData(com.ralnerix.office.health580.protobuf.ChatMsgData.ShareData value) {
        if (shareDataBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          shareData_ = value;
          onChanged();
        } else {
          shareDataBuilder_.setMessage(value);
        }

        return this;
      }
      /**
       * <pre>
       * 分享数据
       * </pre>
       *
       * <code>.com.ralnerix.office.health580.protobuf.ShareData shareData = 25;</code>
       */
      public Builder setShareData(
          com.ralnerix.office.health580.protobuf.ChatMsgData.ShareData.Builder builderForValue) {
        if (shareDataBuilder_ == null) {
          shareData_ = builderForValue.build();
          onChanged();
        } else {
          shareDataBuilder_.setMessage(builderForValue.build());
        }

        return this;
      }
      /**
       * <pre>
       * 分享数据
       * </pre>
       *
       * <code>.com.ralnerix.office.health580.protobuf.ShareData shareData = 25;</code>
       */
      public Builder mergeShareData(com.ralnerix.office.health580.protobuf.ChatMsgData.ShareData value) {
        // Merges into an existing ShareData when one is held, otherwise stores value directly.
        if (shareDataBuilder_ == null) {
          if (shareData_ != null) {
            shareData_ =
              com.ralnerix.office.health580.protobuf.ChatMsgData.ShareData.newBuilder(shareData_).mergeFrom(value).buildPartial();
          } else {
            shareData_ = value;
          }
          onChanged();
        } else {
          shareDataBuilder_.mergeFrom(value);
        }

        return this;
      }
      /**
       * <pre>
       * 分享数据
       * </pre>
       *
       * <code>.com.ralnerix.office.health580.protobuf.ShareData shareData = 25;</code>
       */
      public Builder clearShareData() {
        if (shareDataBuilder_ == null) {
          shareData_ = null;
          onChanged();
        } else {
          shareData_ = null;
          shareDataBuilder_ = null;
        }

        return this;
      }
      /**
       * <pre>
       * 分享数据
       * </pre>
       *
       * <code>.com.ralnerix.office.health580.protobuf.ShareData shareData = 25;</code>
       */
      public com.ralnerix.office.health580.protobuf.ChatMsgData.ShareData.Builder getShareDataBuilder() {
        
        onChanged();
        return getShareDataFieldBuilder().getBuilder();
      }
      /**
       * <pre>
       * 分享数据
       * </pre>
       *
       * <code>.com.ralnerix.office.health580.protobuf.ShareData shareData = 25;</code>
       */
      public com.ralnerix.office.health580.protobuf.ChatMsgData.ShareDataOrBuilder getShareDataOrBuilder() {
        if (shareDataBuilder_ != null) {
          return shareDataBuilder_.getMessageOrBuilder();
        } else {
          return shareData_ == null ?
              com.ralnerix.office.health580.protobuf.ChatMsgData.ShareData.getDefaultInstance() : shareData_;
        }
      }
      /**
       * <pre>
       * 分享数据
       * </pre>
       *
       * <code>.com.ralnerix.office.health580.protobuf.ShareData shareData = 25;</code>
       */
      private com.google.protobuf.SingleFieldBuilderV3<
          com.ralnerix.office.health580.protobuf.ChatMsgData.ShareData, com.ralnerix.office.health580.protobuf.ChatMsgData.ShareData.Builder, com.ralnerix.office.health580.protobuf.ChatMsgData.ShareDataOrBuilder> 
          getShareDataFieldBuilder() {
        // The last of the seven field-builder factories; like the others, it moves ownership of
        // the value into the new field builder.
        if (shareDataBuilder_ == null) {
          shareDataBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<
              com.ralnerix.office.health580.protobuf.ChatMsgData.ShareData, com.ralnerix.office.health580.protobuf.ChatMsgData.ShareData.Builder, com.ralnerix.office.health580.protobuf.ChatMsgData.ShareDataOrBuilder>(
                  getShareData(),
                  getParentForChildren(),
                  isClean());
          shareData_ = null;
        }
        return shareDataBuilder_;
      }
      @java.lang.Override
      public final Builder setUnknownFields(
          final com.google.protobuf.UnknownFieldSet unknownFields) {
        // Ignores the given set and returns this builder unchanged, so unknown fields cannot be
        // attached through this builder.
        return this;
      }

      @java.lang.Override
      public final Builder mergeUnknownFields(
          final com.google.protobuf.UnknownFieldSet unknownFields) {
        // Also ignores its argument, so merges from other messages add no unknown fields through
        // this builder either.
        return this;
      }


      // @@protoc_insertion_point(builder_scope:com.ralnerix.office.health580.protobuf.ChatMsgRoot)
    }

    // @@protoc_insertion_point(class_scope:com.ralnerix.office.health580.protobuf.ChatMsgRoot)
    private static final com.ralnerix.office.health580.protobuf.ChatMsgRootOuterClass.ChatMsgRoot DEFAULT_INSTANCE;
    static {
      // Created once when the class loads, through the default constructor. It serves as the
      // template for newBuilder, the source of defaults for the clear methods, and the object the
      // identity checks in toBuilder and mergeFrom compare against.
      DEFAULT_INSTANCE = new com.ralnerix.office.health580.protobuf.ChatMsgRootOuterClass.ChatMsgRoot();
    }

    public static com.ralnerix.office.health580.protobuf.ChatMsgRootOuterClass.ChatMsgRoot getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    /**
     * One parser shared by every caller. parsePartialFrom builds a new message through the stream
     * constructor, and the inherited parseFrom methods wrap that with their end-of-input and
     * initialization checks.
     */
    private static final com.google.protobuf.Parser<ChatMsgRoot>
        PARSER = new com.google.protobuf.AbstractParser<ChatMsgRoot>() {
      @java.lang.Override
      public ChatMsgRoot parsePartialFrom(
          com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws com.google.protobuf.InvalidProtocolBufferException {
        return new ChatMsgRoot(input, extensionRegistry);
      }
    };

    /**
     * Exposes the shared parser, the same kind of object this class passes to readMessage for its
     * own sub-message fields.
     */
    public static com.google.protobuf.Parser<ChatMsgRoot> parser() {
      return PARSER;
    }

    @java.lang.Override
    public com.google.protobuf.Parser<ChatMsgRoot> getParserForType() {
      return PARSER;
    }

    @java.lang.Override
    public com.ralnerix.office.health580.protobuf.ChatMsgRootOuterClass.ChatMsgRoot getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
    }

  }

  /**
   * Both are filled once by the static block below and read by the getDescriptor and
   * internalGetFieldAccessorTable methods of ChatMsgRoot and its Builder.
   */
  private static final com.google.protobuf.Descriptors.Descriptor
    internal_static_com_ralnerix_office_health580_protobuf_ChatMsgRoot_descriptor;
  private static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_com_ralnerix_office_health580_protobuf_ChatMsgRoot_fieldAccessorTable;

  public static com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  /**
   * Not final because it is assigned inside the assigner callback rather than directly in this
   * block.
   */
  private static  com.google.protobuf.Descriptors.FileDescriptor
      descriptor;
  static {
    // Serialized form of this file's descriptor, split over several string literals. The library
    // parses it at class load to learn each field's name, number and type.
    java.lang.String[] descriptorData = {
      "\n\021ChatMsgRoot.proto\022&com.ralnerix.office" +
      ".health580.protobuf\032\016EnumChat.proto\032\021Cha" +
      "tMsgData.proto\032\016CardData.proto\"\251\007\n\013ChatM" +
      "sgRoot\022\016\n\006teamID\030\001 \001(\005\022\017\n\007groupID\030\002 \001(\005" +
      "\022\020\n\010otherUID\030\003 \001(\005\022\021\n\tmessageID\030\004 \001(\005\022\022\n" +
      "\ncreateTime\030\005 \001(\005\022\017\n\007dataKey\030\006 \001(\t\022\020\n\010is" +
      "Delete\030\007 \001(\005\022H\n\013messageType\030\010 \001(\01623.com" +
      ".ralnerix.office.health580.protobuf.Mess" +
      "ageType\022B\n\010chatType\030\t \001(\01620.com.ralnerix" +
      ".office.health580.protobuf.ChatType\022\017\n\007con",
      "tent\030\n \001(\t\022\025\n\rfromMessageID\030\013 \001(\005\022\023\n\013fro" +
      "mContent\030\014 \001(\t\022\017\n\007fromUID\030\r \001(\005\022\024\n\ffrom" +
      "Nickname\030\016 \001(\t\022\013\n\003uid\030\017 \001(\005\022\020\n\010nickname\030" +
      "\020 \001(\t\022\021\n\tavatarURL\030\021 \001(\t\022\017\n\007atArray\030\022 \003(" +
      "\005\022B\n\010fileData\030\023 \001(\01320.com.ralnerix.offic" +
      "e.health580.protobuf.FileData\022F\n\nhelperD" +
      "ata\030\024 \001(\01322.com.ralnerix.office.health58" +
      "0.protobuf.HelperData\022B\n\010taskData\030\025 \001(\0132" +
      "0.com.ralnerix.office.health580.protobuf." +
      "TaskData\022H\n\013productData\030\026 \001(\01323.com.raln",
      "erix.office.health580.protobuf.ProductDa" +
      "ta\022D\n\tapplyData\030\027 \001(\01321.com.ralnerix.off" +
      "ice.health580.protobuf.ApplyData\022B\n\010card" +
      "Data\030\030 \001(\01320.com.ralnerix.office.health5" +
      "80.protobuf.CardData\022D\n\tshareData\030\031 \001(\0132" +
      "1.com.ralnerix.office.health580.protobuf" +
      ".ShareDatab\006proto3"
    };
    // Callback through which internalBuildGeneratedFileFrom hands back the finished
    // FileDescriptor. Returning null means no extension registry is supplied, which fits a file
    // declaring no extensions.
    com.google.protobuf.Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
        new com.google.protobuf.Descriptors.FileDescriptor.InternalDescriptorAssigner() {
          @java.lang.Override
          public com.google.protobuf.ExtensionRegistry assignDescriptors(
              com.google.protobuf.Descriptors.FileDescriptor root) {
            descriptor = root;
            return null;
          }
        };
    // Builds the descriptor with EnumChat, ChatMsgData and CardDataOuterClass as dependencies, so
    // those classes initialize first. The enum and sub-message types named in the serialized data
    // are resolved against their descriptors.
    com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new com.google.protobuf.Descriptors.FileDescriptor[] {
          com.ralnerix.office.health580.protobuf.EnumChat.getDescriptor(),
          com.ralnerix.office.health580.protobuf.ChatMsgData.getDescriptor(),
          com.ralnerix.office.health580.protobuf.CardDataOuterClass.getDescriptor(),
        }, assigner);
    // Picks out ChatMsgRoot's descriptor by its position among the file's message types.
    internal_static_com_ralnerix_office_health580_protobuf_ChatMsgRoot_descriptor =
      getDescriptor().getMessageTypes().get(0);
    // These camel-case names, in field-number order, are matched by reflection to the getX, setX,
    // hasX and clearX methods. Renaming an accessor without changing this list breaks
    // reflection-based access to that field.
    internal_static_com_ralnerix_office_health580_protobuf_ChatMsgRoot_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_com_ralnerix_office_health580_protobuf_ChatMsgRoot_descriptor,
        new java.lang.String[] { "TeamID", "GroupID", "OtherUID", "MessageID", "CreateTime", "DataKey", "IsDelete", "MessageType", "ChatType", "Content", "FromMessageID", "FromContent", "FromUID", "FromNickname", "Uid", "Nickname", "AvatarURL", "AtArray", "FileData", "HelperData", "TaskData", "ProductData", "ApplyData", "CardData", "ShareData", });
    // Touches each dependency again so that its class is initialized by the time this block
    // finishes.
    com.ralnerix.office.health580.protobuf.EnumChat.getDescriptor();
    com.ralnerix.office.health580.protobuf.ChatMsgData.getDescriptor();
    com.ralnerix.office.health580.protobuf.CardDataOuterClass.getDescriptor();
  }

  // @@protoc_insertion_point(outer_class_scope)
}
