/*
 * Declares three protobuf enums (client, operation and module type) and the file descriptor that
 * describes them. A static initializer parses embedded serialized descriptor data, and a callback
 * stores the result in a static field. Each enum's getDescriptor then picks its entry from that
 * descriptor's enum list by a fixed index. valueOf(EnumValueDescriptor) and getValueDescriptor map
 * between constants and descriptor values by position. forNumber switches handle the numeric
 * lookups and return null for numbers that have no constant. UNRECOGNIZED is produced only from a
 * descriptor index of -1, and its getNumber throws.
 */
package com.ralnerix.office.health580.protobuf;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.Internal;
import com.google.protobuf.ProtocolMessageEnum;

/**
 * <pre>
 * 枚举根类
 * </pre>
 */
public final class EnumRoot {
    /**
     * Set once during class initialization by the assigner below; every enum getDescriptor reads
     * it from here.
     */
    private static Descriptors.FileDescriptor descriptor;

    static {
        // Serialized descriptor bytes written as Java string escapes and split across
        // concatenations. They must stay byte-for-byte intact, because the parsed enum list, its
        // order and the indexes used below all come from them.
        String[] descriptorData = {
                "\n\016EnumRoot.proto\022&com.ralnerix.office.he"
                        + "alth580.protobuf*\246\002\n\rOperationType\022\020\n\014Sync"
                        + "CardList\020\000\022\013\n\007GetCard\020\001\022\017\n\013SyncTagList\020\002"
                        + "\022\n\n\006GetTag\020\003\022\027\n\023SyncNewContactsList\020\004\022\022\n"
                        + "\016GetNewContacts\020\005\022\024\n\020GetNewContactsCB\020\006\022"
                        + "\020\n\014SyncChatList\020\007\022\013\n\007GetChat\020\010\022\017\n\013SyncMs"
                        + "gList\020\t\022\n\n\006GetMsg\020\n\022\014\n\010GetMsgCB\020\013\022\026\n\022Sy"
                        + "ncChatMemberList\020\014\022\021\n\rGetChatMember\020\r\022\022\n"
                        + "\016SyncCircleList\020\016\022\r\n\tGetCircle\020\017*@\n\nModu"
                        + "leType\022\t\n\005GW_IM\020\000\022\013\n\007GW_Sync\020\001\022\013\n\007GW_Pu"
                        + "sh\020\002\022\r\n\tGW_Server\020\003*3\n\nClientType\022\007\n\003IO"
                        + "S\020\000\022\013\n\007ANDROID\020\001\022\007\n\003WEB\020\002\022\006\n\002PC\020\003b\006prot"
                        + "o3"};
        // The callback exists only to capture the built root into the static field. It returns
        // null because there are no extensions to register.
        Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
                new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
                    public ExtensionRegistry assignDescriptors(
                            Descriptors.FileDescriptor root) {
                        descriptor = root;
                        return null;
                    }
                };
        // Parses the data with an empty dependency array and calls the assigner, so descriptor is
        // set once the static block finishes. A parse failure makes class initialization of
        // EnumRoot fail.
        com.google.protobuf.Descriptors.FileDescriptor
                .internalBuildGeneratedFileFrom(descriptorData,
                        new Descriptors.FileDescriptor[]{
                        }, assigner);
    }

    /**
     * Private so that no instance is created; everything is reached statically.
     */
    private EnumRoot() {
    }

    /**
     * Empty because the file declares no extensions.
     */
    public static void registerAllExtensions(
            ExtensionRegistryLite registry) {
    }

    /**
     * Casts to the lite type so that both registry kinds end in the same no-op overload.
     */
    public static void registerAllExtensions(
            ExtensionRegistry registry) {
        registerAllExtensions((ExtensionRegistryLite) registry);
    }

    public static Descriptors.FileDescriptor
    getDescriptor() {
        return descriptor;
    }

    /**
     * <pre>
     * 客户端类型
     * </pre>
     * <p>
     * Protobuf enum {@code com.ralnerix.office.health580.protobuf.ClientType}
     */
    public enum ClientType
            implements ProtocolMessageEnum {
        /**
         * <code>IOS = 0;</code>
         */
        IOS(0),
        /**
         * <code>ANDROID = 1;</code>
         */
        ANDROID(1),
        /**
         * <code>WEB = 2;</code>
         */
        WEB(2),
        /**
         * <code>PC = 3;</code>
         */
        PC(3),
        /**
         * Not returned by forNumber; it comes only from valueOf(EnumValueDescriptor) when the
         * index is -1, and its -1 is never exposed because getNumber throws for it.
         */
        UNRECOGNIZED(-1),
        ;

        /**
         * <code>IOS = 0;</code>
         */
        public static final int IOS_VALUE = 0;
        /**
         * <code>ANDROID = 1;</code>
         */
        public static final int ANDROID_VALUE = 1;
        /**
         * <code>WEB = 2;</code>
         */
        public static final int WEB_VALUE = 2;
        /**
         * <code>PC = 3;</code>
         */
        public static final int PC_VALUE = 3;
        /**
         * Lets generic protobuf code look up constants by number; it delegates to forNumber, so
         * unknown numbers give null.
         */
        private static final Internal.EnumLiteMap<
                ClientType> internalValueMap =
                new Internal.EnumLiteMap<ClientType>() {
                    public ClientType findValueByNumber(int number) {
                        return ClientType.forNumber(number);
                    }
                };
        /**
         * Cached once so valueOf does not copy values() on each call. Indexing it by descriptor
         * index only works while constants are declared in the same order as the descriptor
         * values, e.g. index 1 gives VALUES[1], which is ANDROID.
         */
        private static final ClientType[] VALUES = values();
        private final int value;

        private ClientType(int value) {
            this.value = value;
        }

        /**
         * Throws for UNRECOGNIZED, which has no wire number; every other constant returns the
         * number it was built with.
         */
        public final int getNumber() {
            if (this == UNRECOGNIZED) {
                throw new IllegalArgumentException(
                        "Can't get the number of an unknown enum value.");
            }
            return value;
        }

        /**
         * @deprecated Use {@link #forNumber(int)} instead.
         */
        @Deprecated
        public static ClientType valueOf(int value) {
            // Kept for older callers; same result as forNumber, including null for unknown
            // numbers.
            return forNumber(value);
        }

        /**
         * Maps wire numbers to constants, e.g. 3 gives PC, while 4 or -1 gives null rather than
         * UNRECOGNIZED.
         */
        public static ClientType forNumber(int value) {
            switch (value) {
                case 0:
                    return IOS;
                case 1:
                    return ANDROID;
                case 2:
                    return WEB;
                case 3:
                    return PC;
                default:
                    return null;
            }
        }

        public static Internal.EnumLiteMap<ClientType>
        internalGetValueMap() {
            return internalValueMap;
        }

        public static final Descriptors.EnumDescriptor
        getDescriptor() {
            // ClientType sits at position 2 of the file's enum list, so this index must change if
            // the enum order in the descriptor data changes.
            return EnumRoot.getDescriptor().getEnumTypes().get(2);
        }

        public static ClientType valueOf(
                Descriptors.EnumValueDescriptor desc) {
            // Compares descriptor objects by identity, so a value descriptor from another enum is
            // rejected before any index is used.
            if (desc.getType() != getDescriptor()) {
                throw new IllegalArgumentException(
                        "EnumValueDescriptor is not for this type.");
            }
            // Index -1 marks a value unknown to this build and maps to UNRECOGNIZED.
            if (desc.getIndex() == -1) {
                return UNRECOGNIZED;
            }
            // Otherwise the index picks the constant in declaration order.
            return VALUES[desc.getIndex()];
        }

        public final Descriptors.EnumValueDescriptor
        getValueDescriptor() {
            // Finds the descriptor value by ordinal(), which again depends on declaration order
            // matching the descriptor's value order.
            return getDescriptor().getValues().get(ordinal());
        }

        public final Descriptors.EnumDescriptor
        getDescriptorForType() {
            // Instance form of the static getDescriptor, required by ProtocolMessageEnum; it
            // returns the same object.
            return getDescriptor();
        }
    }

    /**
     * <pre>
     * 操作类型
     * </pre>
     * <p>
     * Protobuf enum {@code com.ralnerix.office.health580.protobuf.OperationType}
     */
    public enum OperationType
            implements ProtocolMessageEnum {
        /**
         * <code>SyncCardList = 0;</code>
         */
        SyncCardList(0),
        /**
         * <code>GetCard = 1;</code>
         */
        GetCard(1),
        /**
         * <code>SyncTagList = 2;</code>
         */
        SyncTagList(2),
        /**
         * <code>GetTag = 3;</code>
         */
        GetTag(3),
        /**
         * <code>SyncNewContactsList = 4;</code>
         */
        SyncNewContactsList(4),
        /**
         * <code>GetNewContacts = 5;</code>
         */
        GetNewContacts(5),
        /**
         * <code>GetNewContactsCB = 6;</code>
         */
        GetNewContactsCB(6),
        /**
         * <code>SyncChatList = 7;</code>
         */
        SyncChatList(7),
        /**
         * <code>GetChat = 8;</code>
         */
        GetChat(8),
        /**
         * <code>SyncMsgList = 9;</code>
         */
        SyncMsgList(9),
        /**
         * <code>GetMsg = 10;</code>
         */
        GetMsg(10),
        /**
         * <code>GetMsgCB = 11;</code>
         */
        GetMsgCB(11),
        /**
         * <code>SyncChatMemberList = 12;</code>
         */
        SyncChatMemberList(12),
        /**
         * <code>GetChatMember = 13;</code>
         */
        GetChatMember(13),
        /**
         * <code>SyncCircleList = 14;</code>
         */
        SyncCircleList(14),
        /**
         * <code>GetCircle = 15;</code>
         */
        GetCircle(15),
        /**
         * Like the other enums' UNRECOGNIZED, it has no descriptor value of its own and is reached
         * only through a descriptor index of -1.
         */
        UNRECOGNIZED(-1),
        ;

        /**
         * <code>SyncCardList = 0;</code>
         */
        public static final int SyncCardList_VALUE = 0;
        /**
         * <code>GetCard = 1;</code>
         */
        public static final int GetCard_VALUE = 1;
        /**
         * <code>SyncTagList = 2;</code>
         */
        public static final int SyncTagList_VALUE = 2;
        /**
         * <code>GetTag = 3;</code>
         */
        public static final int GetTag_VALUE = 3;
        /**
         * <code>SyncNewContactsList = 4;</code>
         */
        public static final int SyncNewContactsList_VALUE = 4;
        /**
         * <code>GetNewContacts = 5;</code>
         */
        public static final int GetNewContacts_VALUE = 5;
        /**
         * <code>GetNewContactsCB = 6;</code>
         */
        public static final int GetNewContactsCB_VALUE = 6;
        /**
         * <code>SyncChatList = 7;</code>
         */
        public static final int SyncChatList_VALUE = 7;
        /**
         * <code>GetChat = 8;</code>
         */
        public static final int GetChat_VALUE = 8;
        /**
         * <code>SyncMsgList = 9;</code>
         */
        public static final int SyncMsgList_VALUE = 9;
        /**
         * <code>GetMsg = 10;</code>
         */
        public static final int GetMsg_VALUE = 10;
        /**
         * <code>GetMsgCB = 11;</code>
         */
        public static final int GetMsgCB_VALUE = 11;
        /**
         * <code>SyncChatMemberList = 12;</code>
         */
        public static final int SyncChatMemberList_VALUE = 12;
        /**
         * <code>GetChatMember = 13;</code>
         */
        public static final int GetChatMember_VALUE = 13;
        /**
         * <code>SyncCircleList = 14;</code>
         */
        public static final int SyncCircleList_VALUE = 14;
        /**
         * <code>GetCircle = 15;</code>
         */
        public static final int GetCircle_VALUE = 15;
        /**
         * Backs internalGetValueMap; lookups go through forNumber, so numbers outside 0 to 15 give
         * null.
         */
        private static final Internal.EnumLiteMap<
                OperationType> internalValueMap =
                new Internal.EnumLiteMap<OperationType>() {
                    public OperationType findValueByNumber(int number) {
                        return OperationType.forNumber(number);
                    }
                };
        /**
         * Order matters here: the sixteen named constants are declared in number order 0 to 15, so
         * descriptor index n and VALUES[n] refer to the same operation.
         */
        private static final OperationType[] VALUES = values();
        private final int value;

        private OperationType(int value) {
            this.value = value;
        }

        /**
         * Only UNRECOGNIZED throws; for example, GetMsgCB returns 11.
         */
        public final int getNumber() {
            if (this == UNRECOGNIZED) {
                throw new IllegalArgumentException(
                        "Can't get the number of an unknown enum value.");
            }
            return value;
        }

        /**
         * @deprecated Use {@link #forNumber(int)} instead.
         */
        @Deprecated
        public static OperationType valueOf(int value) {
            // Deprecated alias that behaves exactly like forNumber.
            return forNumber(value);
        }

        /**
         * Each case returns the constant with that number, e.g. 9 gives SyncMsgList, and anything
         * outside 0 to 15, such as 16, gives null.
         */
        public static OperationType forNumber(int value) {
            switch (value) {
                case 0:
                    return SyncCardList;
                case 1:
                    return GetCard;
                case 2:
                    return SyncTagList;
                case 3:
                    return GetTag;
                case 4:
                    return SyncNewContactsList;
                case 5:
                    return GetNewContacts;
                case 6:
                    return GetNewContactsCB;
                case 7:
                    return SyncChatList;
                case 8:
                    return GetChat;
                case 9:
                    return SyncMsgList;
                case 10:
                    return GetMsg;
                case 11:
                    return GetMsgCB;
                case 12:
                    return SyncChatMemberList;
                case 13:
                    return GetChatMember;
                case 14:
                    return SyncCircleList;
                case 15:
                    return GetCircle;
                default:
                    return null;
            }
        }

        public static Internal.EnumLiteMap<OperationType>
        internalGetValueMap() {
            return internalValueMap;
        }

        public static final Descriptors.EnumDescriptor
        getDescriptor() {
            // OperationType is entry 0 of the file's enum list; the index is tied to the order in
            // the serialized descriptor data.
            return EnumRoot.getDescriptor().getEnumTypes().get(0);
        }

        public static OperationType valueOf(
                Descriptors.EnumValueDescriptor desc) {
            // A descriptor from a different enum type fails this identity check with
            // IllegalArgumentException.
            if (desc.getType() != getDescriptor()) {
                throw new IllegalArgumentException(
                        "EnumValueDescriptor is not for this type.");
            }
            // Unknown values carry index -1 and become UNRECOGNIZED instead of indexing VALUES.
            if (desc.getIndex() == -1) {
                return UNRECOGNIZED;
            }
            // A known index n maps to VALUES[n], e.g. 14 gives SyncCircleList.
            return VALUES[desc.getIndex()];
        }

        public final Descriptors.EnumValueDescriptor
        getValueDescriptor() {
            // The ordinal serves as the descriptor position, so inserting a constant out of order
            // here would pair constants with the wrong descriptor values.
            return getDescriptor().getValues().get(ordinal());
        }

        public final Descriptors.EnumDescriptor
        getDescriptorForType() {
            // Returns the same descriptor as the static method.
            return getDescriptor();
        }
    }

    /**
     * <pre>
     * 模块类型
     * </pre>
     * <p>
     * Protobuf enum {@code com.ralnerix.office.health580.protobuf.ModuleType}
     */
    public enum ModuleType
            implements ProtocolMessageEnum {
        /**
         * <code>GW_IM = 0;</code>
         */
        GW_IM(0),
        /**
         * <code>GW_Sync = 1;</code>
         */
        GW_Sync(1),
        /**
         * <code>GW_Push = 2;</code>
         */
        GW_Push(2),
        /**
         * <code>GW_Server = 3;</code>
         */
        GW_Server(3),
        /**
         * Placeholder for values this build does not know; forNumber never returns it.
         */
        UNRECOGNIZED(-1),
        ;

        /**
         * <code>GW_IM = 0;</code>
         */
        public static final int GW_IM_VALUE = 0;
        /**
         * <code>GW_Sync = 1;</code>
         */
        public static final int GW_Sync_VALUE = 1;
        /**
         * <code>GW_Push = 2;</code>
         */
        public static final int GW_Push_VALUE = 2;
        /**
         * <code>GW_Server = 3;</code>
         */
        public static final int GW_Server_VALUE = 3;
        /**
         * Number-to-constant map exposed to protobuf runtime code; it delegates to forNumber.
         */
        private static final Internal.EnumLiteMap<
                ModuleType> internalValueMap =
                new Internal.EnumLiteMap<ModuleType>() {
                    public ModuleType findValueByNumber(int number) {
                        return ModuleType.forNumber(number);
                    }
                };
        /**
         * Indexed by descriptor position in valueOf, with GW_IM to GW_Server at positions 0 to 3.
         */
        private static final ModuleType[] VALUES = values();
        private final int value;

        private ModuleType(int value) {
            this.value = value;
        }

        /**
         * Guards UNRECOGNIZED the same way as the other enums; for example, GW_Sync returns 1.
         */
        public final int getNumber() {
            if (this == UNRECOGNIZED) {
                throw new IllegalArgumentException(
                        "Can't get the number of an unknown enum value.");
            }
            return value;
        }

        /**
         * @deprecated Use {@link #forNumber(int)} instead.
         */
        @Deprecated
        public static ModuleType valueOf(int value) {
            // Deprecated alias for forNumber.
            return forNumber(value);
        }

        /**
         * For example, 2 gives GW_Push, while 5 gives null.
         */
        public static ModuleType forNumber(int value) {
            switch (value) {
                case 0:
                    return GW_IM;
                case 1:
                    return GW_Sync;
                case 2:
                    return GW_Push;
                case 3:
                    return GW_Server;
                default:
                    return null;
            }
        }

        public static Internal.EnumLiteMap<ModuleType>
        internalGetValueMap() {
            return internalValueMap;
        }

        public static final Descriptors.EnumDescriptor
        getDescriptor() {
            // ModuleType is entry 1 of the file's enum list, between OperationType at 0 and
            // ClientType at 2.
            return EnumRoot.getDescriptor().getEnumTypes().get(1);
        }

        public static ModuleType valueOf(
                Descriptors.EnumValueDescriptor desc) {
            // Rejects value descriptors that belong to another enum type.
            if (desc.getType() != getDescriptor()) {
                throw new IllegalArgumentException(
                        "EnumValueDescriptor is not for this type.");
            }
            // Index -1 stands for a value unknown to this build.
            if (desc.getIndex() == -1) {
                return UNRECOGNIZED;
            }
            // Relies on the constants being declared in descriptor order.
            return VALUES[desc.getIndex()];
        }

        public final Descriptors.EnumValueDescriptor
        getValueDescriptor() {
            // Maps back from a constant to its descriptor value through ordinal(), the reverse of
            // valueOf.
            return getDescriptor().getValues().get(ordinal());
        }

        public final Descriptors.EnumDescriptor
        getDescriptorForType() {
            // Same descriptor as the static getDescriptor.
            return getDescriptor();
        }
    }
}
