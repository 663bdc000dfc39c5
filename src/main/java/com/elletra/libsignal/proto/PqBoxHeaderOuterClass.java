/*
 * Defines the PqBox header envelope message and its TYPE enum on top of the protobuf runtime,
 * along with the descriptor objects that let reflection see both. The static initializer builds
 * the file descriptor from an embedded serialized form and the descriptors of four imported
 * message files. A second static block at the end picks out the header's message descriptor and
 * field accessor table, which PqBoxHeader and its Builder both read. A PqBoxHeader is obtained
 * either through PARSER, whose constructor loop decodes wire tags one at a time, or through
 * Builder, whose buildPartial copies the builder's state into a fresh instance. Serialization
 * writes only fields that differ from their proto3 defaults, in field-number order, and appends
 * any unknown fields kept from parsing.
 */
package com.elletra.libsignal.proto;

import com.google.protobuf.GeneratedMessageV3;

/**
 * Acts only as a holder for the file descriptor, the TYPE enum and the PqBoxHeader message. The
 * private constructor further down keeps it from being instantiated.
 */
public final class PqBoxHeaderOuterClass {
    /**
     * Returns the descriptor assigned by the static initializer below. Because Java runs that
     * initializer before any static method of the class returns, callers such as
     * TYPE.getDescriptor and the message's accessor table never see the field still null.
     */
    public static com.google.protobuf.Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }

    /**
     * Assigned exactly once, in the static block that follows, and read through getDescriptor. It
     * is not final because its value comes from a library call made inside the initializer.
     */
    private static
    com.google.protobuf.Descriptors.FileDescriptor descriptor;

    static {
        // Holds the serialized form of the .proto file definition as string literals whose
        // characters stand for raw bytes. The runtime reads message, field and enum order from it.
        // TYPE's declaration order, the message field numbers used below and the accessor-table
        // names at the end must therefore agree with it.
        java.lang.String[] descriptorData = {
                "\n" +
                        "\021PqBoxHeader.proto\022\005PqBox\032\rRequest.proto" +
                        "\032\016Response.proto\032\022Notification.proto\032\016PqRtc" +
                        "Msg.proto\"\350\002\n" +
                        "\013PqBoxHeader\022\031\n" +
                        "\004type\030\001 \001(\0162\013.PqBox.TYPE\022\023\n" +
                        "\013version_num\030\002 \001(\007\022\020\n" +
                        "\010sequence\030\003 \001(\r\022\022\n" +
                        "\nsession_id\030\004 \001(\t\022\023\n" +
                        "\013sender_uuid\030\005 \001(\t\022\025\n" +
                        "\rreceiver_uuid\030\006 \001(\t\022\021\n" +
                        "\ttimestamp\030\007 \001(\004\022\037\n" +
                        "\007request\030\010 \001(\0132\016.PqBox.Request\022!\n" +
                        "\010response\030\t \001(\0132\017.PqBox.Response\022)\n" +
                        "\014notification\030\n" +
                        " \001(\0132\023.PqBox.Notification\022 \n" +
                        "\007rtc_msg\030\f" +
                        " \001(\0132\017.PqBox.PqRtcMsg\022#\n" +
                        "\007rtc_ack\030\r" +
                        " \001(\0132\022.PqBox.PqRtcMsgAck\022\016\n" +
                        "\006msg_id\030\016" +
                        " \001(\004*\224\016\n" +
                        "\004TYPE\022\r\n" +
                        "\tNull_Type\020\000\022\021\n" +
                        "\rLogin_Request\020\001\022\022\n" +
                        "\016Login_Response\020\002\022\035\n" +
                        "\027Get_Member_List_Request\020\201\200\010\022\036\n" +
                        "\030Get_Member_List_Response\020\202\200\010\022\036\n" +
                        "\030User_Info_Change_Request\020\203\200\010\022\037\n" +
                        "\031User_Info_Change_Response\020\204\200\010\022\024\n" +
                        "\016Logout_Request\020\201\200\014\022\025\n" +
                        "\017Logout_Response\020\202\200\014\022\027\n" +
                        "\021Keepalive_Request\020\201\200\020\022\030\n" +
                        "\022Keepalive_Response\020\202\200\020\022\r\n" +
                        "\tPqRtc_Msg\020\005\022\023\n\r" +
                        "PqRtc_Msg_Ack\020\205\200\024\022\020\n" +
                        "\014Pull_Request\020\006\022\021\n\r" +
                        "Pull_Response\020\007\022\036\n" +
                        "\032Member_status_notification\020\010\022\036\n" +
                        "\032Member_change_notification\020\t\022\035\n" +
                        "\027Group_Establish_Request\020\203\200\034\022\036\n" +
                        "\030Group_Establish_Response\020\204\200\034\022\032\n" +
                        "\024Group_delete_Request\020\205\200\034\022\033\n" +
                        "\025Group_delete_Response\020\206\200\034\022\"\n" +
                        "\034Group_Members_Change_Request\020\207\200\034\022#\n" +
                        "\035Group_Members_Change_Response\020\210\200\034\022\034\n" +
                        "\026Get_Group_List_Request\020\211\200\034\022\035\n" +
                        "\027Get_Group_List_Response\020\212\200\034\022\034\n" +
                        "\026Get_Group_Info_Request\020\213\200\034\022\035\n" +
                        "\027Get_Group_Info_Response\020\214\200\034\022\037\n" +
                        "\031Group_Info_Change_Request\020\215\200\034\022 \n" +
                        "\032Group_Info_Change_Response\020\216\200\034\022%\n" +
                        "\036Group_Info_Change_Notification\020\200\200\214\004\022 \n" +
                        "\031Group_Change_Notification\020\201\200\214\004\022(\n" +
                        "!Group_Members_Change_Notification\020\202\200\214\004\022\022\n" +
                        "\014File_Request\020\201\200$\022\023\n\r" +
                        "File_Response\020\202\200$\022\030\n" +
                        "\022Invite_CodeRequest\020\201\200@\022\031\n" +
                        "\023Invite_CodeResponse\020\202\200@\022\025\n" +
                        "\017BoxInfo_Request\020\201\200D\022\026\n" +
                        "\020BoxInfo_Response\020\202\200D\022\036\n" +
                        "\030BoxMember_Change_Request\020\201\200H\022\037\n" +
                        "\031BoxMember_Change_Response\020\202\200H\022\026\n" +
                        "\020Box_Bind_Request\020\201\200L\022\027\n" +
                        "\021Box_Bind_Response\020\202\200L\022\030\n" +
                        "\022Box_Unbind_Request\020\201\200P\022\031\n" +
                        "\023Box_Unbind_Response\020\202\200P\022\"\n" +
                        "\034Box_Info_Change_Notification\020\201\200T\022\"\n" +
                        "\034Conference_Establish_Request\020\201\200X\022#\n" +
                        "\035Conference_Establish_Response\020\202\200X\022\037\n" +
                        "\031Conference_Delete_Request\020\201\200\\\022 \n" +
                        "\032Conference_Delete_Response\020\202\200\\\022$\n" +
                        "\036Conference_Change_Notification\020\201\200`\022\"\n" +
                        "\034Conference_Operation_Request\020\201\200d\022#\n" +
                        "\035Conference_Operation_Response\020\202\200d\022,\n" +
                        "%Conference_Member_Change_Notification\020\201\200\200\001\022,\n" +
                        "%Conference_Status_Change_Notification\020\201\200\204\001\022\037\n" +
                        "\030Conference_InOut_Request\020\201\200\210\001\022 \n" +
                        "\031Conference_InOut_Response\020\202\200\210\001\022\'\n" +
                        " Conference_Member_Status_Request\020\201\200\214\001\022(\n" +
                        "!Conference_Member_Status_Response\020\202\200\214\001\022\032\n" +
                        "\023File_Status_Request\020\201\200\220\001\022\033\n" +
                        "\024File_Status_Response\020\202\200\220\001B\035\n" +
                        "\033com.elletra.libsignal.protob\006proto3"
        };
        // Parses the embedded bytes into a FileDescriptor and links its type references against
        // the four dependency descriptors. Calling each dependency's getDescriptor here also
        // forces those classes to initialize first, so their types already exist when this file's
        // header fields refer to them.
        descriptor = com.google.protobuf.Descriptors.FileDescriptor
                .internalBuildGeneratedFileFrom(descriptorData,
                        new com.google.protobuf.Descriptors.FileDescriptor[]{
                                RequestOuterClass.getDescriptor(),
                                ResponseOuterClass.getDescriptor(),
                                NotificationOuterClass.getDescriptor(),
                                PqRtcMsgOuterClass.getDescriptor(),
                        });
    }

    /**
     * Private so that the class serves only as a namespace for its static members.
     */
    private PqBoxHeaderOuterClass() {
    }

    /**
     * Leaves the registry untouched because the body is empty. It is kept so callers can register
     * this file's extensions the same way as for any other file.
     */
    public static void registerAllExtensions(
            com.google.protobuf.ExtensionRegistryLite registry) {
    }

    /**
     * Upcasts the full registry and forwards it to the Lite overload, so both registry kinds go
     * through one path.
     */
    public static void registerAllExtensions(
            com.google.protobuf.ExtensionRegistry registry) {
        registerAllExtensions(
                (com.google.protobuf.ExtensionRegistryLite) registry);
    }

    /**
     * <pre>
     * 消息类型
     * </pre>
     * <p>
     * Protobuf enum {@code PqBox.TYPE}
     */
    public enum TYPE
            implements com.google.protobuf.ProtocolMessageEnum {
        /**
         * <code>Null_Type = 0;</code>
         */
        Null_Type(0),
        /**
         * <code>Login_Request = 1;</code>
         */
        Login_Request(1),
        /**
         * <code>Login_Response = 2;</code>
         */
        Login_Response(2),
        /**
         * <code>Get_Member_List_Request = 131073;</code>
         */
        Get_Member_List_Request(131073),
        /**
         * <code>Get_Member_List_Response = 131074;</code>
         */
        Get_Member_List_Response(131074),
        /**
         * <code>User_Info_Change_Request = 131075;</code>
         */
        User_Info_Change_Request(131075),
        /**
         * <code>User_Info_Change_Response = 131076;</code>
         */
        User_Info_Change_Response(131076),
        /**
         * <code>Logout_Request = 196609;</code>
         */
        Logout_Request(196609),
        /**
         * <code>Logout_Response = 196610;</code>
         */
        Logout_Response(196610),
        /**
         * <code>Keepalive_Request = 262145;</code>
         */
        Keepalive_Request(262145),
        /**
         * <code>Keepalive_Response = 262146;</code>
         */
        Keepalive_Response(262146),
        /**
         * <code>PqRtc_Msg = 5;</code>
         */
        PqRtc_Msg(5),
        /**
         * <code>PqRtc_Msg_Ack = 327685;</code>
         */
        PqRtc_Msg_Ack(327685),
        /**
         * <code>Pull_Request = 6;</code>
         */
        Pull_Request(6),
        /**
         * <code>Pull_Response = 7;</code>
         */
        Pull_Response(7),
        /**
         * <code>Member_status_notification = 8;</code>
         */
        Member_status_notification(8),
        /**
         * <code>Member_change_notification = 9;</code>
         */
        Member_change_notification(9),
        /**
         * <code>Group_Establish_Request = 458755;</code>
         */
        Group_Establish_Request(458755),
        /**
         * <code>Group_Establish_Response = 458756;</code>
         */
        Group_Establish_Response(458756),
        /**
         * <code>Group_delete_Request = 458757;</code>
         */
        Group_delete_Request(458757),
        /**
         * <code>Group_delete_Response = 458758;</code>
         */
        Group_delete_Response(458758),
        /**
         * <code>Group_Members_Change_Request = 458759;</code>
         */
        Group_Members_Change_Request(458759),
        /**
         * <code>Group_Members_Change_Response = 458760;</code>
         */
        Group_Members_Change_Response(458760),
        /**
         * <code>Get_Group_List_Request = 458761;</code>
         */
        Get_Group_List_Request(458761),
        /**
         * <code>Get_Group_List_Response = 458762;</code>
         */
        Get_Group_List_Response(458762),
        /**
         * <code>Get_Group_Info_Request = 458763;</code>
         */
        Get_Group_Info_Request(458763),
        /**
         * <code>Get_Group_Info_Response = 458764;</code>
         */
        Get_Group_Info_Response(458764),
        /**
         * <code>Group_Info_Change_Request = 458765;</code>
         */
        Group_Info_Change_Request(458765),
        /**
         * <code>Group_Info_Change_Response = 458766;</code>
         */
        Group_Info_Change_Response(458766),
        /**
         * <code>Group_Info_Change_Notification = 8585216;</code>
         */
        Group_Info_Change_Notification(8585216),
        /**
         * <code>Group_Change_Notification = 8585217;</code>
         */
        Group_Change_Notification(8585217),
        /**
         * <code>Group_Members_Change_Notification = 8585218;</code>
         */
        Group_Members_Change_Notification(8585218),
        /**
         * <code>File_Request = 589825;</code>
         */
        File_Request(589825),
        /**
         * <code>File_Response = 589826;</code>
         */
        File_Response(589826),
        /**
         * <code>Invite_CodeRequest = 1048577;</code>
         */
        Invite_CodeRequest(1048577),
        /**
         * <code>Invite_CodeResponse = 1048578;</code>
         */
        Invite_CodeResponse(1048578),
        /**
         * <code>BoxInfo_Request = 1114113;</code>
         */
        BoxInfo_Request(1114113),
        /**
         * <code>BoxInfo_Response = 1114114;</code>
         */
        BoxInfo_Response(1114114),
        /**
         * <code>BoxMember_Change_Request = 1179649;</code>
         */
        BoxMember_Change_Request(1179649),
        /**
         * <code>BoxMember_Change_Response = 1179650;</code>
         */
        BoxMember_Change_Response(1179650),
        /**
         * <code>Box_Bind_Request = 1245185;</code>
         */
        Box_Bind_Request(1245185),
        /**
         * <code>Box_Bind_Response = 1245186;</code>
         */
        Box_Bind_Response(1245186),
        /**
         * <code>Box_Unbind_Request = 1310721;</code>
         */
        Box_Unbind_Request(1310721),
        /**
         * <code>Box_Unbind_Response = 1310722;</code>
         */
        Box_Unbind_Response(1310722),
        /**
         * <code>Box_Info_Change_Notification = 1376257;</code>
         */
        Box_Info_Change_Notification(1376257),
        /**
         * <code>Conference_Establish_Request = 1441793;</code>
         */
        Conference_Establish_Request(1441793),
        /**
         * <code>Conference_Establish_Response = 1441794;</code>
         */
        Conference_Establish_Response(1441794),
        /**
         * <code>Conference_Delete_Request = 1507329;</code>
         */
        Conference_Delete_Request(1507329),
        /**
         * <code>Conference_Delete_Response = 1507330;</code>
         */
        Conference_Delete_Response(1507330),
        /**
         * <code>Conference_Change_Notification = 1572865;</code>
         */
        Conference_Change_Notification(1572865),
        /**
         * <code>Conference_Operation_Request = 1638401;</code>
         */
        Conference_Operation_Request(1638401),
        /**
         * <code>Conference_Operation_Response = 1638402;</code>
         */
        Conference_Operation_Response(1638402),
        /**
         * <code>Conference_Member_Change_Notification = 2097153;</code>
         */
        Conference_Member_Change_Notification(2097153),
        /**
         * <code>Conference_Status_Change_Notification = 2162689;</code>
         */
        Conference_Status_Change_Notification(2162689),
        /**
         * <code>Conference_InOut_Request = 2228225;</code>
         */
        Conference_InOut_Request(2228225),
        /**
         * <code>Conference_InOut_Response = 2228226;</code>
         */
        Conference_InOut_Response(2228226),
        /**
         * <code>Conference_Member_Status_Request = 2293761;</code>
         */
        Conference_Member_Status_Request(2293761),
        /**
         * <code>Conference_Member_Status_Response = 2293762;</code>
         */
        Conference_Member_Status_Response(2293762),
        /**
         * <code>File_Status_Request = 2359297;</code>
         */
        File_Status_Request(2359297),
        /**
         * <code>File_Status_Response = 2359298;</code>
         */
        File_Status_Response(2359298),
        /**
         * Stands for any wire number that has no constant above, for example a value sent by a
         * peer with a newer enum. Its -1 is only a placeholder: getNumber and getValueDescriptor
         * both throw for it instead of exposing that number.
         */
        UNRECOGNIZED(-1),
        /**
         * The declaration order of the constants above must match the order of values in the enum
         * descriptor, because getValueDescriptor indexes the descriptor's values by ordinal() and
         * valueOf(EnumValueDescriptor) indexes VALUES by descriptor index. Reordering constants,
         * or inserting one only here, would return the wrong descriptor or constant.
         */
        ;

        /**
         * <code>Null_Type = 0;</code>
         */
        public static final int Null_Type_VALUE = 0;
        /**
         * <code>Login_Request = 1;</code>
         */
        public static final int Login_Request_VALUE = 1;
        /**
         * <code>Login_Response = 2;</code>
         */
        public static final int Login_Response_VALUE = 2;
        /**
         * <code>Get_Member_List_Request = 131073;</code>
         */
        public static final int Get_Member_List_Request_VALUE = 131073;
        /**
         * <code>Get_Member_List_Response = 131074;</code>
         */
        public static final int Get_Member_List_Response_VALUE = 131074;
        /**
         * <code>User_Info_Change_Request = 131075;</code>
         */
        public static final int User_Info_Change_Request_VALUE = 131075;
        /**
         * <code>User_Info_Change_Response = 131076;</code>
         */
        public static final int User_Info_Change_Response_VALUE = 131076;
        /**
         * <code>Logout_Request = 196609;</code>
         */
        public static final int Logout_Request_VALUE = 196609;
        /**
         * <code>Logout_Response = 196610;</code>
         */
        public static final int Logout_Response_VALUE = 196610;
        /**
         * <code>Keepalive_Request = 262145;</code>
         */
        public static final int Keepalive_Request_VALUE = 262145;
        /**
         * <code>Keepalive_Response = 262146;</code>
         */
        public static final int Keepalive_Response_VALUE = 262146;
        /**
         * <code>PqRtc_Msg = 5;</code>
         */
        public static final int PqRtc_Msg_VALUE = 5;
        /**
         * <code>PqRtc_Msg_Ack = 327685;</code>
         */
        public static final int PqRtc_Msg_Ack_VALUE = 327685;
        /**
         * <code>Pull_Request = 6;</code>
         */
        public static final int Pull_Request_VALUE = 6;
        /**
         * <code>Pull_Response = 7;</code>
         */
        public static final int Pull_Response_VALUE = 7;
        /**
         * <code>Member_status_notification = 8;</code>
         */
        public static final int Member_status_notification_VALUE = 8;
        /**
         * <code>Member_change_notification = 9;</code>
         */
        public static final int Member_change_notification_VALUE = 9;
        /**
         * <code>Group_Establish_Request = 458755;</code>
         */
        public static final int Group_Establish_Request_VALUE = 458755;
        /**
         * <code>Group_Establish_Response = 458756;</code>
         */
        public static final int Group_Establish_Response_VALUE = 458756;
        /**
         * <code>Group_delete_Request = 458757;</code>
         */
        public static final int Group_delete_Request_VALUE = 458757;
        /**
         * <code>Group_delete_Response = 458758;</code>
         */
        public static final int Group_delete_Response_VALUE = 458758;
        /**
         * <code>Group_Members_Change_Request = 458759;</code>
         */
        public static final int Group_Members_Change_Request_VALUE = 458759;
        /**
         * <code>Group_Members_Change_Response = 458760;</code>
         */
        public static final int Group_Members_Change_Response_VALUE = 458760;
        /**
         * <code>Get_Group_List_Request = 458761;</code>
         */
        public static final int Get_Group_List_Request_VALUE = 458761;
        /**
         * <code>Get_Group_List_Response = 458762;</code>
         */
        public static final int Get_Group_List_Response_VALUE = 458762;
        /**
         * <code>Get_Group_Info_Request = 458763;</code>
         */
        public static final int Get_Group_Info_Request_VALUE = 458763;
        /**
         * <code>Get_Group_Info_Response = 458764;</code>
         */
        public static final int Get_Group_Info_Response_VALUE = 458764;
        /**
         * <code>Group_Info_Change_Request = 458765;</code>
         */
        public static final int Group_Info_Change_Request_VALUE = 458765;
        /**
         * <code>Group_Info_Change_Response = 458766;</code>
         */
        public static final int Group_Info_Change_Response_VALUE = 458766;
        /**
         * <code>Group_Info_Change_Notification = 8585216;</code>
         */
        public static final int Group_Info_Change_Notification_VALUE = 8585216;
        /**
         * <code>Group_Change_Notification = 8585217;</code>
         */
        public static final int Group_Change_Notification_VALUE = 8585217;
        /**
         * <code>Group_Members_Change_Notification = 8585218;</code>
         */
        public static final int Group_Members_Change_Notification_VALUE = 8585218;
        /**
         * <code>File_Request = 589825;</code>
         */
        public static final int File_Request_VALUE = 589825;
        /**
         * <code>File_Response = 589826;</code>
         */
        public static final int File_Response_VALUE = 589826;
        /**
         * <code>Invite_CodeRequest = 1048577;</code>
         */
        public static final int Invite_CodeRequest_VALUE = 1048577;
        /**
         * <code>Invite_CodeResponse = 1048578;</code>
         */
        public static final int Invite_CodeResponse_VALUE = 1048578;
        /**
         * <code>BoxInfo_Request = 1114113;</code>
         */
        public static final int BoxInfo_Request_VALUE = 1114113;
        /**
         * <code>BoxInfo_Response = 1114114;</code>
         */
        public static final int BoxInfo_Response_VALUE = 1114114;
        /**
         * <code>BoxMember_Change_Request = 1179649;</code>
         */
        public static final int BoxMember_Change_Request_VALUE = 1179649;
        /**
         * <code>BoxMember_Change_Response = 1179650;</code>
         */
        public static final int BoxMember_Change_Response_VALUE = 1179650;
        /**
         * <code>Box_Bind_Request = 1245185;</code>
         */
        public static final int Box_Bind_Request_VALUE = 1245185;
        /**
         * <code>Box_Bind_Response = 1245186;</code>
         */
        public static final int Box_Bind_Response_VALUE = 1245186;
        /**
         * <code>Box_Unbind_Request = 1310721;</code>
         */
        public static final int Box_Unbind_Request_VALUE = 1310721;
        /**
         * <code>Box_Unbind_Response = 1310722;</code>
         */
        public static final int Box_Unbind_Response_VALUE = 1310722;
        /**
         * <code>Box_Info_Change_Notification = 1376257;</code>
         */
        public static final int Box_Info_Change_Notification_VALUE = 1376257;
        /**
         * <code>Conference_Establish_Request = 1441793;</code>
         */
        public static final int Conference_Establish_Request_VALUE = 1441793;
        /**
         * <code>Conference_Establish_Response = 1441794;</code>
         */
        public static final int Conference_Establish_Response_VALUE = 1441794;
        /**
         * <code>Conference_Delete_Request = 1507329;</code>
         */
        public static final int Conference_Delete_Request_VALUE = 1507329;
        /**
         * <code>Conference_Delete_Response = 1507330;</code>
         */
        public static final int Conference_Delete_Response_VALUE = 1507330;
        /**
         * <code>Conference_Change_Notification = 1572865;</code>
         */
        public static final int Conference_Change_Notification_VALUE = 1572865;
        /**
         * <code>Conference_Operation_Request = 1638401;</code>
         */
        public static final int Conference_Operation_Request_VALUE = 1638401;
        /**
         * <code>Conference_Operation_Response = 1638402;</code>
         */
        public static final int Conference_Operation_Response_VALUE = 1638402;
        /**
         * <code>Conference_Member_Change_Notification = 2097153;</code>
         */
        public static final int Conference_Member_Change_Notification_VALUE = 2097153;
        /**
         * <code>Conference_Status_Change_Notification = 2162689;</code>
         */
        public static final int Conference_Status_Change_Notification_VALUE = 2162689;
        /**
         * <code>Conference_InOut_Request = 2228225;</code>
         */
        public static final int Conference_InOut_Request_VALUE = 2228225;
        /**
         * <code>Conference_InOut_Response = 2228226;</code>
         */
        public static final int Conference_InOut_Response_VALUE = 2228226;
        /**
         * <code>Conference_Member_Status_Request = 2293761;</code>
         */
        public static final int Conference_Member_Status_Request_VALUE = 2293761;
        /**
         * <code>Conference_Member_Status_Response = 2293762;</code>
         */
        public static final int Conference_Member_Status_Response_VALUE = 2293762;
        /**
         * <code>File_Status_Request = 2359297;</code>
         */
        public static final int File_Status_Request_VALUE = 2359297;
        /**
         * <code>File_Status_Response = 2359298;</code>
         */
        public static final int File_Status_Response_VALUE = 2359298;


        /**
         * Returns the wire number passed to the constructor. For example,
         * Logout_Request.getNumber() is 196609, the same as Logout_Request_VALUE.
         */
        public final int getNumber() {
            // UNRECOGNIZED has no real wire number, so asking for one is rejected rather than
            // leaking -1 onto the wire. The Builder's setType relies on this check: passing
            // UNRECOGNIZED there ends in this exception.
            if (this == UNRECOGNIZED) {
                throw new java.lang.IllegalArgumentException(
                        "Can't get the number of an unknown enum value.");
            }
            return value;
        }

        /**
         * @deprecated Use {@link #forNumber(int)} instead.
         */
        @java.lang.Deprecated
        public static TYPE valueOf(int value) {
            // Kept only for older callers; it behaves exactly like forNumber, including returning
            // null for unknown numbers.
            return forNumber(value);
        }

        /**
         * Maps a wire number to its constant with a plain switch, because the numbers are far from
         * contiguous and cannot index an array. For example, forNumber(131073) yields
         * Get_Member_List_Request, while forNumber(3) yields null because no case lists 3.
         */
        public static TYPE forNumber(int value) {
            // The cases follow declaration order rather than numeric order. Order does not affect
            // the result, since each number appears in exactly one case.
            switch (value) {
                case 0:
                    return Null_Type;
                case 1:
                    return Login_Request;
                case 2:
                    return Login_Response;
                case 131073:
                    return Get_Member_List_Request;
                case 131074:
                    return Get_Member_List_Response;
                case 131075:
                    return User_Info_Change_Request;
                case 131076:
                    return User_Info_Change_Response;
                case 196609:
                    return Logout_Request;
                case 196610:
                    return Logout_Response;
                case 262145:
                    return Keepalive_Request;
                case 262146:
                    return Keepalive_Response;
                case 5:
                    return PqRtc_Msg;
                case 327685:
                    return PqRtc_Msg_Ack;
                case 6:
                    return Pull_Request;
                case 7:
                    return Pull_Response;
                case 8:
                    return Member_status_notification;
                case 9:
                    return Member_change_notification;
                case 458755:
                    return Group_Establish_Request;
                case 458756:
                    return Group_Establish_Response;
                case 458757:
                    return Group_delete_Request;
                case 458758:
                    return Group_delete_Response;
                case 458759:
                    return Group_Members_Change_Request;
                case 458760:
                    return Group_Members_Change_Response;
                case 458761:
                    return Get_Group_List_Request;
                case 458762:
                    return Get_Group_List_Response;
                case 458763:
                    return Get_Group_Info_Request;
                case 458764:
                    return Get_Group_Info_Response;
                case 458765:
                    return Group_Info_Change_Request;
                case 458766:
                    return Group_Info_Change_Response;
                case 8585216:
                    return Group_Info_Change_Notification;
                case 8585217:
                    return Group_Change_Notification;
                case 8585218:
                    return Group_Members_Change_Notification;
                case 589825:
                    return File_Request;
                case 589826:
                    return File_Response;
                case 1048577:
                    return Invite_CodeRequest;
                case 1048578:
                    return Invite_CodeResponse;
                case 1114113:
                    return BoxInfo_Request;
                case 1114114:
                    return BoxInfo_Response;
                case 1179649:
                    return BoxMember_Change_Request;
                case 1179650:
                    return BoxMember_Change_Response;
                case 1245185:
                    return Box_Bind_Request;
                case 1245186:
                    return Box_Bind_Response;
                case 1310721:
                    return Box_Unbind_Request;
                case 1310722:
                    return Box_Unbind_Response;
                case 1376257:
                    return Box_Info_Change_Notification;
                case 1441793:
                    return Conference_Establish_Request;
                case 1441794:
                    return Conference_Establish_Response;
                case 1507329:
                    return Conference_Delete_Request;
                case 1507330:
                    return Conference_Delete_Response;
                case 1572865:
                    return Conference_Change_Notification;
                case 1638401:
                    return Conference_Operation_Request;
                case 1638402:
                    return Conference_Operation_Response;
                case 2097153:
                    return Conference_Member_Change_Notification;
                case 2162689:
                    return Conference_Status_Change_Notification;
                case 2228225:
                    return Conference_InOut_Request;
                case 2228226:
                    return Conference_InOut_Response;
                case 2293761:
                    return Conference_Member_Status_Request;
                case 2293762:
                    return Conference_Member_Status_Response;
                case 2359297:
                    return File_Status_Request;
                case 2359298:
                    return File_Status_Response;
                // Unknown numbers give null, not UNRECOGNIZED. Callers such as the message's
                // getType translate null into UNRECOGNIZED themselves, and any new caller has to
                // do the same.
                default:
                    return null;
            }
        }

        /**
         * Exposes the number-to-constant lookup in the runtime's EnumLiteMap form, for library
         * code that resolves enum numbers without going through reflection.
         */
        public static com.google.protobuf.Internal.EnumLiteMap<TYPE>
        internalGetValueMap() {
            return internalValueMap;
        }

        /**
         * A single shared, stateless lookup object; it keeps no state, so one instance serves all
         * callers.
         */
        private static final com.google.protobuf.Internal.EnumLiteMap<
                TYPE> internalValueMap =
                new com.google.protobuf.Internal.EnumLiteMap<TYPE>() {
                    // Delegates to forNumber, so an unknown number likewise yields null here.
                    public TYPE findValueByNumber(int number) {
                        return TYPE.forNumber(number);
                    }
                };

        /**
         * Returns the reflection descriptor of this constant by position in the enum descriptor.
         * This only works because declaration order matches descriptor order.
         */
        public final com.google.protobuf.Descriptors.EnumValueDescriptor
        getValueDescriptor() {
            // UNRECOGNIZED is last by ordinal but has no entry in the descriptor, so indexing with
            // its ordinal would fetch an out-of-range or wrong value. It is refused here instead.
            if (this == UNRECOGNIZED) {
                throw new java.lang.IllegalStateException(
                        "Can't get the descriptor of an unrecognized enum value.");
            }
            return getDescriptor().getValues().get(ordinal());
        }

        /**
         * Instance-level access to the same enum descriptor returned by the static getDescriptor,
         * as the ProtocolMessageEnum interface requires.
         */
        public final com.google.protobuf.Descriptors.EnumDescriptor
        getDescriptorForType() {
            return getDescriptor();
        }

        /**
         * TYPE is the first enum type declared in the file descriptor, hence index 0. Adding
         * another enum before it in the descriptor would change this index.
         */
        public static final com.google.protobuf.Descriptors.EnumDescriptor
        getDescriptor() {
            return PqBoxHeaderOuterClass.getDescriptor().getEnumTypes().get(0);
        }

        /**
         * Cached once because Java's values() returns a new array copy on every call.
         * valueOf(EnumValueDescriptor) indexes this array on each lookup.
         */
        private static final TYPE[] VALUES = values();

        /**
         * Converts a reflection value descriptor back into a constant, for example when a field is
         * set through reflection.
         */
        public static TYPE valueOf(
                com.google.protobuf.Descriptors.EnumValueDescriptor desc) {
            // Rejects descriptors that belong to a different enum type, so the index used below
            // always refers to this enum's value list.
            if (desc.getType() != getDescriptor()) {
                throw new java.lang.IllegalArgumentException(
                        "EnumValueDescriptor is not for this type.");
            }
            // An index of -1 marks a value descriptor created for a number missing from the
            // schema. It maps to UNRECOGNIZED rather than failing.
            if (desc.getIndex() == -1) {
                return UNRECOGNIZED;
            }
            // Uses the descriptor index directly as an ordinal. For example, index 3 gives
            // Get_Member_List_Request, the fourth constant declared.
            return VALUES[desc.getIndex()];
        }

        /**
         * The wire number fixed at construction. Message code stores the raw int rather than the
         * constant, so numbers without a constant survive a parse-and-serialize round trip.
         */
        private final int value;

        /**
         * Each constant passes its wire number; UNRECOGNIZED passes -1, which getNumber never
         * returns.
         */
        private TYPE(int value) {
            this.value = value;
        }

        // @@protoc_insertion_point(enum_scope:PqBox.TYPE)
    }

    /**
     * The message descriptor for PqBoxHeader, set in the closing static block once the file
     * descriptor and its dependencies exist. Read by getDescriptor on both the message and its
     * Builder.
     */
    private static final com.google.protobuf.Descriptors.Descriptor
            internal_static_PqBox_PqBoxHeader_descriptor;
    /**
     * Maps the field descriptors to the getter and setter methods of the message and Builder for
     * reflective access. Set in the closing static block; accessor methods are bound lazily the
     * first time internalGetFieldAccessorTable is called.
     */
    private static final
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
            internal_static_PqBox_PqBoxHeader_fieldAccessorTable;


    public interface PqBoxHeaderOrBuilder extends
            // @@protoc_insertion_point(interface_extends:PqBox.PqBoxHeader)
            com.google.protobuf.MessageOrBuilder {

        /**
         * <code>.PqBox.TYPE type = 1;</code>
         *
         * @return The enum numeric value on the wire for type.
         */
        int getTypeValue();

        /**
         * <code>.PqBox.TYPE type = 1;</code>
         *
         * @return The type.
         */
        TYPE getType();

        /**
         * <code>fixed32 version_num = 2;</code>
         *
         * @return The versionNum.
         */
        int getVersionNum();

        /**
         * <code>uint32 sequence = 3;</code>
         *
         * @return The sequence.
         */
        int getSequence();

        /**
         * <code>string session_id = 4;</code>
         *
         * @return The sessionId.
         */
        String getSessionId();

        /**
         * <code>string session_id = 4;</code>
         *
         * @return The bytes for sessionId.
         */
        com.google.protobuf.ByteString
        getSessionIdBytes();

        /**
         * <code>string sender_uuid = 5;</code>
         *
         * @return The senderUuid.
         */
        String getSenderUuid();

        /**
         * <code>string sender_uuid = 5;</code>
         *
         * @return The bytes for senderUuid.
         */
        com.google.protobuf.ByteString
        getSenderUuidBytes();

        /**
         * <code>string receiver_uuid = 6;</code>
         *
         * @return The receiverUuid.
         */
        String getReceiverUuid();

        /**
         * <code>string receiver_uuid = 6;</code>
         *
         * @return The bytes for receiverUuid.
         */
        com.google.protobuf.ByteString
        getReceiverUuidBytes();

        /**
         * <code>uint64 timestamp = 7;</code>
         *
         * @return The timestamp.
         */
        long getTimestamp();

        /**
         * <code>.PqBox.Request request = 8;</code>
         *
         * @return Whether the request field is set.
         */
        boolean hasRequest();

        /**
         * <code>.PqBox.Request request = 8;</code>
         *
         * @return The request.
         */
        RequestOuterClass.Request getRequest();

        /**
         * <code>.PqBox.Request request = 8;</code>
         */
        RequestOuterClass.RequestOrBuilder getRequestOrBuilder();

        /**
         * <code>.PqBox.Response response = 9;</code>
         *
         * @return Whether the response field is set.
         */
        boolean hasResponse();

        /**
         * <code>.PqBox.Response response = 9;</code>
         *
         * @return The response.
         */
        ResponseOuterClass.Response getResponse();

        /**
         * <code>.PqBox.Response response = 9;</code>
         */
        ResponseOuterClass.ResponseOrBuilder getResponseOrBuilder();

        /**
         * <code>.PqBox.Notification notification = 10;</code>
         *
         * @return Whether the notification field is set.
         */
        boolean hasNotification();

        /**
         * <code>.PqBox.Notification notification = 10;</code>
         *
         * @return The notification.
         */
        NotificationOuterClass.Notification getNotification();

        /**
         * <code>.PqBox.Notification notification = 10;</code>
         */
        NotificationOuterClass.NotificationOrBuilder getNotificationOrBuilder();

        /**
         * <code>.PqBox.PqRtcMsg rtc_msg = 12;</code>
         *
         * @return Whether the rtcMsg field is set.
         */
        boolean hasRtcMsg();

        /**
         * <code>.PqBox.PqRtcMsg rtc_msg = 12;</code>
         *
         * @return The rtcMsg.
         */
        PqRtcMsgOuterClass.PqRtcMsg getRtcMsg();

        /**
         * <code>.PqBox.PqRtcMsg rtc_msg = 12;</code>
         */
        PqRtcMsgOuterClass.PqRtcMsgOrBuilder getRtcMsgOrBuilder();

        /**
         * <code>.PqBox.PqRtcMsgAck rtc_ack = 13;</code>
         *
         * @return Whether the rtcAck field is set.
         */
        boolean hasRtcAck();

        /**
         * <code>.PqBox.PqRtcMsgAck rtc_ack = 13;</code>
         *
         * @return The rtcAck.
         */
        PqRtcMsgOuterClass.PqRtcMsgAck getRtcAck();

        /**
         * <code>.PqBox.PqRtcMsgAck rtc_ack = 13;</code>
         */
        PqRtcMsgOuterClass.PqRtcMsgAckOrBuilder getRtcAckOrBuilder();

        /**
         * <code>uint64 msg_id = 14;</code>
         *
         * @return The msgId.
         */
        long getMsgId();
    }

    /**
     * <pre>
     * 消息头
     * </pre>
     * <p>
     * Protobuf type {@code PqBox.PqBoxHeader}
     */
    public static final class PqBoxHeader extends
            com.google.protobuf.GeneratedMessageV3 implements
            // @@protoc_insertion_point(message_implements:PqBox.PqBoxHeader)
            PqBoxHeaderOrBuilder {
        /**
         * Fixed at 0 so that Java serialization of this class does not depend on a computed
         * version id.
         */
        private static final long serialVersionUID = 0L;

        // Use PqBoxHeader.newBuilder() to construct.
        private PqBoxHeader(com.google.protobuf.GeneratedMessageV3.Builder<?> builder) {
            // Used by Builder.buildPartial, which sets every field directly right after this
            // constructor returns.
            super(builder);
        }

        /**
         * Sets the defaults that an empty message reports. The numeric fields are already 0
         * through Java's own initialization; the three strings are set to "" so their getters
         * never meet null.
         */
        private PqBoxHeader() {
            type_ = 0;
            sessionId_ = "";
            senderUuid_ = "";
            receiverUuid_ = "";
        }

        /**
         * Lets the runtime create a blank instance reflectively without calling the private
         * constructor itself.
         */
        @Override
        @SuppressWarnings({"unused"})
        protected Object newInstance(
                UnusedPrivateParameter unused) {
            return new PqBoxHeader();
        }

        /**
         * Returns the fields that parsing did not recognize. writeTo, equals and hashCode include
         * them, so they are kept unchanged through a parse-and-serialize round trip.
         */
        @Override
        public final com.google.protobuf.UnknownFieldSet
        getUnknownFields() {
            return this.unknownFields;
        }

        /**
         * Decodes one header from the stream, field by field, until end of input or an end-group
         * tag. Fields that appear several times follow proto3 rules: a later scalar value replaces
         * an earlier one, and a repeated sub-message merges into the earlier one.
         */
        private PqBoxHeader(
                com.google.protobuf.CodedInputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            // Runs the default constructor first, so any field absent from the input keeps its
            // default ("" or 0) instead of staying null.
            this();
            // A null registry is refused up front, before any bytes are consumed from the stream.
            if (extensionRegistry == null) {
                throw new NullPointerException();
            }
            // Collects tags this message does not know, so that fields a newer sender adds are
            // kept instead of being dropped.
            com.google.protobuf.UnknownFieldSet.Builder unknownFields =
                    com.google.protobuf.UnknownFieldSet.newBuilder();
            try {
                boolean done = false;
                while (!done) {
                    // A tag is the field number shifted left by three bits, combined with a
                    // three-bit wire type. readTag returns 0 when the input is exhausted.
                    int tag = input.readTag();
                    switch (tag) {
                        // Tag 0 means end of input, which ends the loop normally.
                        case 0:
                            done = true;
                            break;
                        // Tag 8 = (1 << 3) | 0: field 1 (type) as a varint. The raw number is
                        // stored even when TYPE has no constant for it; getType turns such a
                        // number into UNRECOGNIZED.
                        case 8: {
                            type_ = input.readEnum();
                            break;
                        }
                        // Tag 21 = (2 << 3) | 5: field 2 (version_num) as a fixed 4-byte value,
                        // not a varint. The 32 bits are stored as they are in a signed int.
                        case 21: {
                            versionNum_ = input.readFixed32();
                            break;
                        }
                        // Tag 24 = (3 << 3) | 0: field 3 (sequence) as an unsigned varint kept in
                        // a signed int, so values of 2^31 and above read back as negative Java
                        // ints.
                        case 24: {
                            sequence_ = input.readUInt32();
                            break;
                        }
                        // Tag 34 = (4 << 3) | 2: length-delimited session_id.
                        // readStringRequireUtf8 throws InvalidProtocolBufferException on bytes
                        // that are not valid UTF-8, which aborts the whole parse.
                        case 34: {
                            sessionId_ = input.readStringRequireUtf8();
                            break;
                        }
                        // Tag 42 = (5 << 3) | 2: sender_uuid, with the same UTF-8 check as
                        // session_id.
                        case 42: {
                            senderUuid_ = input.readStringRequireUtf8();
                            break;
                        }
                        // Tag 50 = (6 << 3) | 2: receiver_uuid, with the same UTF-8 check.
                        case 50: {
                            receiverUuid_ = input.readStringRequireUtf8();
                            break;
                        }
                        // Tag 56 = (7 << 3) | 0: timestamp as an unsigned 64-bit varint in a
                        // signed long. Values above Long.MAX_VALUE therefore appear negative.
                        case 56: {
                            timestamp_ = input.readUInt64();
                            break;
                        }
                        // Tag 66 = (8 << 3) | 2: the request sub-message, length-delimited.
                        case 66: {
                            // If request was already seen earlier in the same input, its current
                            // value is captured in a builder, so the new occurrence can be merged
                            // into it rather than replacing it.
                            RequestOuterClass.Request.Builder subBuilder = null;
                            if (request_ != null) {
                                subBuilder = request_.toBuilder();
                            }
                            // Parses just this occurrence, reusing the same registry.
                            request_ = input.readMessage(RequestOuterClass.Request.parser(), extensionRegistry);
                            // Only on a repeated occurrence: merges the new content over the old
                            // one and rebuilds. Partial building is used so that parsing does not
                            // also validate the nested message at this point.
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(request_);
                                request_ = subBuilder.buildPartial();
                            }
                            break;
                        }
                        // Tag 74 = (9 << 3) | 2: response sub-message, merged on repeat exactly
                        // like request.
                        case 74: {
                            ResponseOuterClass.Response.Builder subBuilder = null;
                            if (response_ != null) {
                                subBuilder = response_.toBuilder();
                            }
                            response_ = input.readMessage(ResponseOuterClass.Response.parser(), extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(response_);
                                response_ = subBuilder.buildPartial();
                            }
                            break;
                        }
                        // Tag 82 = (10 << 3) | 2: notification sub-message, merged on repeat.
                        case 82: {
                            NotificationOuterClass.Notification.Builder subBuilder = null;
                            if (notification_ != null) {
                                subBuilder = notification_.toBuilder();
                            }
                            notification_ = input.readMessage(NotificationOuterClass.Notification.parser(), extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(notification_);
                                notification_ = subBuilder.buildPartial();
                            }
                            break;
                        }
                        // Tag 98 = (12 << 3) | 2: rtc_msg sub-message, merged on repeat.
                        case 98: {
                            PqRtcMsgOuterClass.PqRtcMsg.Builder subBuilder = null;
                            if (rtcMsg_ != null) {
                                subBuilder = rtcMsg_.toBuilder();
                            }
                            rtcMsg_ = input.readMessage(PqRtcMsgOuterClass.PqRtcMsg.parser(), extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(rtcMsg_);
                                rtcMsg_ = subBuilder.buildPartial();
                            }
                            break;
                        }
                        // Tag 106 = (13 << 3) | 2: rtc_ack sub-message, merged on repeat.
                        case 106: {
                            PqRtcMsgOuterClass.PqRtcMsgAck.Builder subBuilder = null;
                            if (rtcAck_ != null) {
                                subBuilder = rtcAck_.toBuilder();
                            }
                            rtcAck_ = input.readMessage(PqRtcMsgOuterClass.PqRtcMsgAck.parser(), extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(rtcAck_);
                                rtcAck_ = subBuilder.buildPartial();
                            }
                            break;
                        }
                        // Tag 112 = (14 << 3) | 0: msg_id as an unsigned 64-bit varint in a signed
                        // long.
                        case 112: {
                            msgId_ = input.readUInt64();
                            break;
                        }
                        // Any other tag, including a known field number sent with a different wire
                        // type, is passed to parseUnknownField, which stores it in unknownFields.
                        default: {
                            // parseUnknownField returns false for an end-group tag. That ends this
                            // message, which matters when the header is parsed as a group nested
                            // inside something larger.
                            if (!parseUnknownField(
                                    input, unknownFields, extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        }
                    }
                }
            } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                // Attaches what was decoded so far to the exception, so a caller such as
                // Builder.mergeFrom can still recover the partial message.
                throw e.setUnfinishedMessage(this);
            } catch (java.io.IOException e) {
                // Plain I/O failures are wrapped in the protobuf exception type so callers handle
                // a single exception type; the partial message is attached here as well.
                throw new com.google.protobuf.InvalidProtocolBufferException(
                        e).setUnfinishedMessage(this);
            } finally {
                // Runs on success and failure alike, so even a partially parsed message carries
                // the unknown fields read before the error.
                this.unknownFields = unknownFields.build();
                makeExtensionsImmutable();
            }
        }

        /**
         * Returns the shared message descriptor from the outer class; it is null only if called
         * during the outer class's static initialization, before the closing block runs.
         */
        public static com.google.protobuf.Descriptors.Descriptor getDescriptor() {
            return PqBoxHeaderOuterClass.internal_static_PqBox_PqBoxHeader_descriptor;
        }

        /**
         * Binds the reflective accessors to this class and its Builder on first use. Later calls
         * reuse the bound table.
         */
        @Override
        protected com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
        internalGetFieldAccessorTable() {
            return PqBoxHeaderOuterClass.internal_static_PqBox_PqBoxHeader_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            PqBoxHeader.class, PqBoxHeader.Builder.class);
        }

        /**
         * Public field numbers, also used as mixing constants in hashCode.
         */
        public static final int TYPE_FIELD_NUMBER = 1;
        /**
         * Raw wire number of type, kept as an int so unknown enum numbers survive round trips. It
         * is 0 (Null_Type) by default.
         */
        private int type_;

        /**
         * <code>.PqBox.TYPE type = 1;</code>
         *
         * @return The enum numeric value on the wire for type.
         */
        @Override
        public int getTypeValue() {
            // Returns the stored number unchanged, even when TYPE has no constant for it.
            return type_;
        }

        /**
         * <code>.PqBox.TYPE type = 1;</code>
         *
         * @return The type.
         */
        @Override
        public TYPE getType() {
            // Goes through the deprecated valueOf(int), which just calls forNumber.
            @SuppressWarnings("deprecation")
            TYPE result = TYPE.valueOf(type_);
            // Converts null into UNRECOGNIZED. For example, with type_ = 3 this returns
            // UNRECOGNIZED while getTypeValue still returns 3.
            return result == null ? TYPE.UNRECOGNIZED : result;
        }

        /**
         * version_num is a fixed32 field: it always takes 4 bytes on the wire whatever its value.
         */
        public static final int VERSION_NUM_FIELD_NUMBER = 2;
        /**
         * Holds the 32 bits as a signed int; callers needing the unsigned value must widen it
         * themselves, for example with Integer.toUnsignedLong.
         */
        private int versionNum_;

        /**
         * <code>fixed32 version_num = 2;</code>
         *
         * @return The versionNum.
         */
        @Override
        public int getVersionNum() {
            return versionNum_;
        }

        /**
         * sequence is an unsigned 32-bit varint field.
         */
        public static final int SEQUENCE_FIELD_NUMBER = 3;
        /**
         * Stored in a signed int. A wire value of 4294967295 reads back as -1.
         */
        private int sequence_;

        /**
         * <code>uint32 sequence = 3;</code>
         *
         * @return The sequence.
         */
        @Override
        public int getSequence() {
            return sequence_;
        }

        /**
         * session_id is a proto3 string whose default is the empty string.
         */
        public static final int SESSION_ID_FIELD_NUMBER = 4;
        /**
         * Holds either a String or a UTF-8 ByteString. Each getter converts on demand and caches
         * the result back; volatile makes the cached reference visible to other threads reading
         * the same message.
         */
        private volatile Object sessionId_;

        /**
         * <code>string session_id = 4;</code>
         *
         * @return The sessionId.
         */
        @Override
        public String getSessionId() {
            // Reads the field once into a local so the type check and the cast act on the same
            // reference, even if another thread swaps the cached form in between.
            Object ref = sessionId_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                // After parsing, the field is usually still raw bytes. The conversion happens
                // once, and the String is stored so later calls return it directly.
                com.google.protobuf.ByteString bs =
                        (com.google.protobuf.ByteString) ref;
                String s = bs.toStringUtf8();
                sessionId_ = s;
                return s;
            }
        }

        /**
         * <code>string session_id = 4;</code>
         *
         * @return The bytes for sessionId.
         */
        @Override
        public com.google.protobuf.ByteString
        getSessionIdBytes() {
            // The reverse of getSessionId: a String is encoded once to UTF-8 bytes, and the
            // ByteString replaces it in the field for later calls to either getter.
            Object ref = sessionId_;
            if (ref instanceof String) {
                com.google.protobuf.ByteString b =
                        com.google.protobuf.ByteString.copyFromUtf8(
                                (String) ref);
                sessionId_ = b;
                return b;
            } else {
                return (com.google.protobuf.ByteString) ref;
            }
        }

        /**
         * sender_uuid uses the same String-or-bytes storage as session_id.
         */
        public static final int SENDER_UUID_FIELD_NUMBER = 5;
        /**
         * Starts as "" from the default constructor, or as whatever buildPartial copies from the
         * Builder, which may already be a ByteString.
         */
        private volatile Object senderUuid_;

        /**
         * <code>string sender_uuid = 5;</code>
         *
         * @return The senderUuid.
         */
        @Override
        public String getSenderUuid() {
            // Converts bytes to a String on first access and caches it, as getSessionId does.
            Object ref = senderUuid_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                com.google.protobuf.ByteString bs =
                        (com.google.protobuf.ByteString) ref;
                String s = bs.toStringUtf8();
                senderUuid_ = s;
                return s;
            }
        }

        /**
         * <code>string sender_uuid = 5;</code>
         *
         * @return The bytes for senderUuid.
         */
        @Override
        public com.google.protobuf.ByteString
        getSenderUuidBytes() {
            // Encodes and caches the UTF-8 bytes on first access, as getSessionIdBytes does.
            Object ref = senderUuid_;
            if (ref instanceof String) {
                com.google.protobuf.ByteString b =
                        com.google.protobuf.ByteString.copyFromUtf8(
                                (String) ref);
                senderUuid_ = b;
                return b;
            } else {
                return (com.google.protobuf.ByteString) ref;
            }
        }

        /**
         * receiver_uuid uses the same storage as session_id and sender_uuid.
         */
        public static final int RECEIVER_UUID_FIELD_NUMBER = 6;
        /**
         * Either a String or a ByteString; only the getters change the form, never the value.
         */
        private volatile Object receiverUuid_;

        /**
         * <code>string receiver_uuid = 6;</code>
         *
         * @return The receiverUuid.
         */
        @Override
        public String getReceiverUuid() {
            // Converts and caches on first access, like the other two string getters.
            Object ref = receiverUuid_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                com.google.protobuf.ByteString bs =
                        (com.google.protobuf.ByteString) ref;
                String s = bs.toStringUtf8();
                receiverUuid_ = s;
                return s;
            }
        }

        /**
         * <code>string receiver_uuid = 6;</code>
         *
         * @return The bytes for receiverUuid.
         */
        @Override
        public com.google.protobuf.ByteString
        getReceiverUuidBytes() {
            // Encodes and caches on first access, like the other two byte getters.
            Object ref = receiverUuid_;
            if (ref instanceof String) {
                com.google.protobuf.ByteString b =
                        com.google.protobuf.ByteString.copyFromUtf8(
                                (String) ref);
                receiverUuid_ = b;
                return b;
            } else {
                return (com.google.protobuf.ByteString) ref;
            }
        }

        /**
         * timestamp is an unsigned 64-bit varint field.
         */
        public static final int TIMESTAMP_FIELD_NUMBER = 7;
        /**
         * Signed long storage; the value is written and read back unchanged, whatever its sign.
         */
        private long timestamp_;

        /**
         * <code>uint64 timestamp = 7;</code>
         *
         * @return The timestamp.
         */
        @Override
        public long getTimestamp() {
            return timestamp_;
        }

        /**
         * request is an optional sub-message; a null reference here means absent.
         */
        public static final int REQUEST_FIELD_NUMBER = 8;
        /**
         * Null when absent. Presence is tracked through the reference, not through the content, so
         * an empty Request that was set still counts as present.
         */
        private RequestOuterClass.Request request_;

        /**
         * <code>.PqBox.Request request = 8;</code>
         *
         * @return Whether the request field is set.
         */
        @Override
        public boolean hasRequest() {
            // True whenever a Request was set or parsed, even one equal to the default instance.
            return request_ != null;
        }

        /**
         * <code>.PqBox.Request request = 8;</code>
         *
         * @return The request.
         */
        @Override
        public RequestOuterClass.Request getRequest() {
            // Returns the shared default instance instead of null when absent, so chained reads
            // such as getRequest().getX() never throw on a missing request.
            return request_ == null ? RequestOuterClass.Request.getDefaultInstance() : request_;
        }

        /**
         * <code>.PqBox.Request request = 8;</code>
         */
        @Override
        public RequestOuterClass.RequestOrBuilder getRequestOrBuilder() {
            // An immutable message has no nested builder, so the message itself serves as the read
            // view.
            return getRequest();
        }

        /**
         * response follows the same null-means-absent rule as request.
         */
        public static final int RESPONSE_FIELD_NUMBER = 9;
        /**
         * Null when no response was set or parsed.
         */
        private ResponseOuterClass.Response response_;

        /**
         * <code>.PqBox.Response response = 9;</code>
         *
         * @return Whether the response field is set.
         */
        @Override
        public boolean hasResponse() {
            // Presence test by reference, as for request.
            return response_ != null;
        }

        /**
         * <code>.PqBox.Response response = 9;</code>
         *
         * @return The response.
         */
        @Override
        public ResponseOuterClass.Response getResponse() {
            // Falls back to the default Response when absent.
            return response_ == null ? ResponseOuterClass.Response.getDefaultInstance() : response_;
        }

        /**
         * <code>.PqBox.Response response = 9;</code>
         */
        @Override
        public ResponseOuterClass.ResponseOrBuilder getResponseOrBuilder() {
            // The read view is the message itself, as for request.
            return getResponse();
        }

        /**
         * notification follows the same presence rule.
         */
        public static final int NOTIFICATION_FIELD_NUMBER = 10;
        /**
         * Null when no notification was set or parsed.
         */
        private NotificationOuterClass.Notification notification_;

        /**
         * <code>.PqBox.Notification notification = 10;</code>
         *
         * @return Whether the notification field is set.
         */
        @Override
        public boolean hasNotification() {
            // Presence test by reference.
            return notification_ != null;
        }

        /**
         * <code>.PqBox.Notification notification = 10;</code>
         *
         * @return The notification.
         */
        @Override
        public NotificationOuterClass.Notification getNotification() {
            // Falls back to the default Notification when absent.
            return notification_ == null ? NotificationOuterClass.Notification.getDefaultInstance() : notification_;
        }

        /**
         * <code>.PqBox.Notification notification = 10;</code>
         */
        @Override
        public NotificationOuterClass.NotificationOrBuilder getNotificationOrBuilder() {
            // The read view is the message itself.
            return getNotification();
        }

        /**
         * rtc_msg carries field number 12, matching tag 98 in the parsing constructor.
         */
        public static final int RTC_MSG_FIELD_NUMBER = 12;
        /**
         * Null when absent.
         */
        private PqRtcMsgOuterClass.PqRtcMsg rtcMsg_;

        /**
         * <code>.PqBox.PqRtcMsg rtc_msg = 12;</code>
         *
         * @return Whether the rtcMsg field is set.
         */
        @Override
        public boolean hasRtcMsg() {
            // Presence test by reference.
            return rtcMsg_ != null;
        }

        /**
         * <code>.PqBox.PqRtcMsg rtc_msg = 12;</code>
         *
         * @return The rtcMsg.
         */
        @Override
        public PqRtcMsgOuterClass.PqRtcMsg getRtcMsg() {
            // Falls back to the default PqRtcMsg when absent.
            return rtcMsg_ == null ? PqRtcMsgOuterClass.PqRtcMsg.getDefaultInstance() : rtcMsg_;
        }

        /**
         * <code>.PqBox.PqRtcMsg rtc_msg = 12;</code>
         */
        @Override
        public PqRtcMsgOuterClass.PqRtcMsgOrBuilder getRtcMsgOrBuilder() {
            // The read view is the message itself.
            return getRtcMsg();
        }

        /**
         * rtc_ack carries field number 13, matching tag 106.
         */
        public static final int RTC_ACK_FIELD_NUMBER = 13;
        /**
         * Null when absent.
         */
        private PqRtcMsgOuterClass.PqRtcMsgAck rtcAck_;

        /**
         * <code>.PqBox.PqRtcMsgAck rtc_ack = 13;</code>
         *
         * @return Whether the rtcAck field is set.
         */
        @Override
        public boolean hasRtcAck() {
            // Presence test by reference.
            return rtcAck_ != null;
        }

        /**
         * <code>.PqBox.PqRtcMsgAck rtc_ack = 13;</code>
         *
         * @return The rtcAck.
         */
        @Override
        public PqRtcMsgOuterClass.PqRtcMsgAck getRtcAck() {
            // Falls back to the default PqRtcMsgAck when absent.
            return rtcAck_ == null ? PqRtcMsgOuterClass.PqRtcMsgAck.getDefaultInstance() : rtcAck_;
        }

        /**
         * <code>.PqBox.PqRtcMsgAck rtc_ack = 13;</code>
         */
        @Override
        public PqRtcMsgOuterClass.PqRtcMsgAckOrBuilder getRtcAckOrBuilder() {
            // The read view is the message itself.
            return getRtcAck();
        }

        /**
         * msg_id is an unsigned 64-bit varint field.
         */
        public static final int MSG_ID_FIELD_NUMBER = 14;
        /**
         * Signed long storage, like timestamp.
         */
        private long msgId_;

        /**
         * <code>uint64 msg_id = 14;</code>
         *
         * @return The msgId.
         */
        @Override
        public long getMsgId() {
            return msgId_;
        }

        /**
         * Cached result of isInitialized: -1 means not yet computed, 1 means initialized, 0 means
         * not initialized.
         */
        private byte memoizedIsInitialized = -1;

        @Override
        public final boolean isInitialized() {
            // Reads the cache once; a cached value short-circuits the check.
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            }
            if (isInitialized == 0) {
                return false;
            }

            // No field is checked before caching 1, so this method returns true on every call.
            // That is why Builder.build never throws for this message.
            memoizedIsInitialized = 1;
            return true;
        }

        /**
         * Writes fields in ascending field-number order and skips every scalar equal to its proto3
         * default. A message whose fields all hold defaults therefore writes nothing but its
         * unknown fields.
         */
        @Override
        public void writeTo(com.google.protobuf.CodedOutputStream output)
                throws java.io.IOException {
            // Null_Type is number 0, the enum default, so it is never written; a reader gets 0
            // back from its own default anyway.
            if (type_ != TYPE.Null_Type.getNumber()) {
                output.writeEnum(1, type_);
            }
            // A version_num of 0 is omitted; any other value costs 1 tag byte plus 4 fixed bytes.
            if (versionNum_ != 0) {
                output.writeFixed32(2, versionNum_);
            }
            if (sequence_ != 0) {
                output.writeUInt32(3, sequence_);
            }
            // isStringEmpty handles both storage forms, so no String/ByteString conversion happens
            // just to check for emptiness.
            if (!GeneratedMessageV3.isStringEmpty(sessionId_)) {
                GeneratedMessageV3.writeString(output, 4, sessionId_);
            }
            if (!GeneratedMessageV3.isStringEmpty(senderUuid_)) {
                GeneratedMessageV3.writeString(output, 5, senderUuid_);
            }
            if (!GeneratedMessageV3.isStringEmpty(receiverUuid_)) {
                GeneratedMessageV3.writeString(output, 6, receiverUuid_);
            }
            // A timestamp of 0 is omitted, like every other scalar default.
            if (timestamp_ != 0L) {
                output.writeUInt64(7, timestamp_);
            }
            // Sub-messages are written whenever present, even when empty, so hasRequest stays true
            // after a round trip. The same holds for the four sub-message checks below.
            if (request_ != null) {
                output.writeMessage(8, getRequest());
            }
            if (response_ != null) {
                output.writeMessage(9, getResponse());
            }
            if (notification_ != null) {
                output.writeMessage(10, getNotification());
            }
            if (rtcMsg_ != null) {
                output.writeMessage(12, getRtcMsg());
            }
            if (rtcAck_ != null) {
                output.writeMessage(13, getRtcAck());
            }
            // msg_id comes last because it has the highest field number.
            if (msgId_ != 0L) {
                output.writeUInt64(14, msgId_);
            }
            // Unknown fields go after the known ones, preserving data this schema does not
            // describe.
            unknownFields.writeTo(output);
        }

        /**
         * Must count exactly the fields writeTo emits, under the same default-skipping conditions;
         * otherwise length-prefixed framing of this message goes wrong. The result is cached in
         * memoizedSize.
         */
        @Override
        public int getSerializedSize() {
            // memoizedSize is -1 until the first computation. After that the message's content
            // cannot change through its public API, so the cached value stays valid.
            int size = memoizedSize;
            if (size != -1) {
                return size;
            }

            size = 0;
            // For example, a header whose only non-default field is type = Login_Request (1) costs
            // 1 tag byte plus 1 varint byte, 2 bytes in total.
            if (type_ != TYPE.Null_Type.getNumber()) {
                size += com.google.protobuf.CodedOutputStream
                        .computeEnumSize(1, type_);
            }
            // Adding version_num = 7 to that example adds 1 tag byte plus 4 fixed bytes, bringing
            // the total to 7.
            if (versionNum_ != 0) {
                size += com.google.protobuf.CodedOutputStream
                        .computeFixed32Size(2, versionNum_);
            }
            if (sequence_ != 0) {
                size += com.google.protobuf.CodedOutputStream
                        .computeUInt32Size(3, sequence_);
            }
            // The string sizes cover the tag, the length prefix and the UTF-8 bytes, whichever
            // form the field is currently stored in.
            if (!GeneratedMessageV3.isStringEmpty(sessionId_)) {
                size += GeneratedMessageV3.computeStringSize(4, sessionId_);
            }
            if (!GeneratedMessageV3.isStringEmpty(senderUuid_)) {
                size += GeneratedMessageV3.computeStringSize(5, senderUuid_);
            }
            if (!GeneratedMessageV3.isStringEmpty(receiverUuid_)) {
                size += GeneratedMessageV3.computeStringSize(6, receiverUuid_);
            }
            if (timestamp_ != 0L) {
                size += com.google.protobuf.CodedOutputStream
                        .computeUInt64Size(7, timestamp_);
            }
            // A sub-message adds its tag, a length prefix and its own serialized size, which the
            // sub-message caches in turn.
            if (request_ != null) {
                size += com.google.protobuf.CodedOutputStream
                        .computeMessageSize(8, getRequest());
            }
            if (response_ != null) {
                size += com.google.protobuf.CodedOutputStream
                        .computeMessageSize(9, getResponse());
            }
            if (notification_ != null) {
                size += com.google.protobuf.CodedOutputStream
                        .computeMessageSize(10, getNotification());
            }
            if (rtcMsg_ != null) {
                size += com.google.protobuf.CodedOutputStream
                        .computeMessageSize(12, getRtcMsg());
            }
            if (rtcAck_ != null) {
                size += com.google.protobuf.CodedOutputStream
                        .computeMessageSize(13, getRtcAck());
            }
            if (msgId_ != 0L) {
                size += com.google.protobuf.CodedOutputStream
                        .computeUInt64Size(14, msgId_);
            }
            // Unknown fields count toward the size because writeTo emits them too.
            size += unknownFields.getSerializedSize();
            memoizedSize = size;
            return size;
        }

        /**
         * Compares field by field with proto3 semantics: scalars by value, sub-messages by
         * presence and then content, and finally the unknown fields.
         */
        @Override
        public boolean equals(final Object obj) {
            if (obj == this) {
                return true;
            }
            // Anything that is not a PqBoxHeader goes to the superclass, which can still compare
            // against other Message implementations reflectively.
            if (!(obj instanceof PqBoxHeader)) {
                return super.equals(obj);
            }
            PqBoxHeader other = (PqBoxHeader) obj;

            // Compares the raw numbers, so two headers holding the same unknown type number are
            // still equal.
            if (type_ != other.type_) return false;
            if (getVersionNum()
                    != other.getVersionNum()) return false;
            if (getSequence()
                    != other.getSequence()) return false;
            // Goes through the getters, so String and ByteString storage compare by text; this may
            // convert and cache the strings of both messages.
            if (!getSessionId()
                    .equals(other.getSessionId())) return false;
            if (!getSenderUuid()
                    .equals(other.getSenderUuid())) return false;
            if (!getReceiverUuid()
                    .equals(other.getReceiverUuid())) return false;
            if (getTimestamp()
                    != other.getTimestamp()) return false;
            // Presence is compared first: an absent request and a request set to the empty default
            // are not equal.
            if (hasRequest() != other.hasRequest()) return false;
            if (hasRequest()) {
                if (!getRequest()
                        .equals(other.getRequest())) return false;
            }
            if (hasResponse() != other.hasResponse()) return false;
            if (hasResponse()) {
                if (!getResponse()
                        .equals(other.getResponse())) return false;
            }
            if (hasNotification() != other.hasNotification()) return false;
            if (hasNotification()) {
                if (!getNotification()
                        .equals(other.getNotification())) return false;
            }
            if (hasRtcMsg() != other.hasRtcMsg()) return false;
            if (hasRtcMsg()) {
                if (!getRtcMsg()
                        .equals(other.getRtcMsg())) return false;
            }
            if (hasRtcAck() != other.hasRtcAck()) return false;
            if (hasRtcAck()) {
                if (!getRtcAck()
                        .equals(other.getRtcAck())) return false;
            }
            if (getMsgId()
                    != other.getMsgId()) return false;
            // Unknown fields take part, so two headers with the same known fields but different
            // extra data are unequal.
            if (!unknownFields.equals(other.unknownFields)) return false;
            return true;
        }

        /**
         * Mixes each field number and value with fixed primes in the same field order as equals.
         * The result is cached in memoizedHashCode, where 0 means not yet computed, so a hash that
         * really computes to 0 is recomputed on every call.
         */
        @Override
        public int hashCode() {
            if (memoizedHashCode != 0) {
                return memoizedHashCode;
            }
            int hash = 41;
            // Including the descriptor's hash keeps messages of other types with equal field
            // values from colliding systematically.
            hash = (19 * hash) + getDescriptor().hashCode();
            hash = (37 * hash) + TYPE_FIELD_NUMBER;
            // Uses the raw type number, consistent with equals comparing type_ rather than
            // getType().
            hash = (53 * hash) + type_;
            hash = (37 * hash) + VERSION_NUM_FIELD_NUMBER;
            hash = (53 * hash) + getVersionNum();
            hash = (37 * hash) + SEQUENCE_FIELD_NUMBER;
            hash = (53 * hash) + getSequence();
            hash = (37 * hash) + SESSION_ID_FIELD_NUMBER;
            hash = (53 * hash) + getSessionId().hashCode();
            hash = (37 * hash) + SENDER_UUID_FIELD_NUMBER;
            hash = (53 * hash) + getSenderUuid().hashCode();
            hash = (37 * hash) + RECEIVER_UUID_FIELD_NUMBER;
            hash = (53 * hash) + getReceiverUuid().hashCode();
            hash = (37 * hash) + TIMESTAMP_FIELD_NUMBER;
            // hashLong folds the 64-bit value into an int by combining its upper and lower halves.
            hash = (53 * hash) + com.google.protobuf.Internal.hashLong(
                    getTimestamp());
            // Sub-messages contribute only when present, matching equals, which ignores an absent
            // sub-message's default content.
            if (hasRequest()) {
                hash = (37 * hash) + REQUEST_FIELD_NUMBER;
                hash = (53 * hash) + getRequest().hashCode();
            }
            if (hasResponse()) {
                hash = (37 * hash) + RESPONSE_FIELD_NUMBER;
                hash = (53 * hash) + getResponse().hashCode();
            }
            if (hasNotification()) {
                hash = (37 * hash) + NOTIFICATION_FIELD_NUMBER;
                hash = (53 * hash) + getNotification().hashCode();
            }
            if (hasRtcMsg()) {
                hash = (37 * hash) + RTC_MSG_FIELD_NUMBER;
                hash = (53 * hash) + getRtcMsg().hashCode();
            }
            if (hasRtcAck()) {
                hash = (37 * hash) + RTC_ACK_FIELD_NUMBER;
                hash = (53 * hash) + getRtcAck().hashCode();
            }
            hash = (37 * hash) + MSG_ID_FIELD_NUMBER;
            hash = (53 * hash) + com.google.protobuf.Internal.hashLong(
                    getMsgId());
            // Unknown fields contribute last, matching their role in equals.
            hash = (29 * hash) + unknownFields.hashCode();
            memoizedHashCode = hash;
            return hash;
        }

        /**
         * The parseFrom family delegates to PARSER, which runs the parsing constructor on the
         * input. The byte-based overloads throw InvalidProtocolBufferException on malformed data.
         */
        public static PqBoxHeader parseFrom(
                java.nio.ByteBuffer data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        /**
         * Same as above, but with a registry that sub-message parsing can consult.
         */
        public static PqBoxHeader parseFrom(
                java.nio.ByteBuffer data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        /**
         * Parses from an immutable ByteString.
         */
        public static PqBoxHeader parseFrom(
                com.google.protobuf.ByteString data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static PqBoxHeader parseFrom(
                com.google.protobuf.ByteString data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        /**
         * Parses a byte array that must hold exactly one header.
         */
        public static PqBoxHeader parseFrom(byte[] data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static PqBoxHeader parseFrom(
                byte[] data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        /**
         * Stream overloads go through parseWithIOException, which passes genuine I/O failures
         * through as IOException instead of wrapping them.
         */
        public static PqBoxHeader parseFrom(java.io.InputStream input)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageV3
                    .parseWithIOException(PARSER, input);
        }

        public static PqBoxHeader parseFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageV3
                    .parseWithIOException(PARSER, input, extensionRegistry);
        }

        /**
         * Reads a varint length prefix and then exactly that many bytes. This lets several headers
         * be read one after another from the same stream, provided the writer used the matching
         * delimited write.
         */
        public static PqBoxHeader parseDelimitedFrom(java.io.InputStream input)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageV3
                    .parseDelimitedWithIOException(PARSER, input);
        }

        public static PqBoxHeader parseDelimitedFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageV3
                    .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        /**
         * Reads from an already-positioned CodedInputStream, for example when the caller has
         * consumed its own framing bytes first.
         */
        public static PqBoxHeader parseFrom(
                com.google.protobuf.CodedInputStream input)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageV3
                    .parseWithIOException(PARSER, input);
        }

        public static PqBoxHeader parseFrom(
                com.google.protobuf.CodedInputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageV3
                    .parseWithIOException(PARSER, input, extensionRegistry);
        }

        /**
         * Instance form of newBuilder, required by the Message interface.
         */
        @Override
        public Builder newBuilderForType() {
            return newBuilder();
        }

        /**
         * The default instance holds nothing worth copying, so this returns an empty Builder.
         */
        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        /**
         * Starts from an empty builder and merges the prototype in, so only the prototype's
         * non-default fields and its present sub-messages are copied.
         */
        public static Builder newBuilder(PqBoxHeader prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        /**
         * Skips the merge for the default instance, since merging it would change nothing.
         */
        @Override
        public Builder toBuilder() {
            return this == DEFAULT_INSTANCE
                    ? new Builder() : new Builder().mergeFrom(this);
        }

        /**
         * Creates a builder nested under a parent builder; changes here then mark the parent as
         * modified through onChanged.
         */
        @Override
        protected Builder newBuilderForType(
                BuilderParent parent) {
            Builder builder = new Builder(parent);
            return builder;
        }

        /**
         * <pre>
         * 消息头
         * </pre>
         * <p>
         * Protobuf type {@code PqBox.PqBoxHeader}
         */
        public static final class Builder extends
                com.google.protobuf.GeneratedMessageV3.Builder<Builder> implements
                // @@protoc_insertion_point(builder_implements:PqBox.PqBoxHeader)
                PqBoxHeaderOrBuilder {
            /**
             * Same descriptor as the message class, so reflection sees the builder and the message
             * as one type.
             */
            public static com.google.protobuf.Descriptors.Descriptor
            getDescriptor() {
                return PqBoxHeaderOuterClass.internal_static_PqBox_PqBoxHeader_descriptor;
            }

            /**
             * Binds reflective access to the builder's own getters and setters, using the same
             * lazily initialized table as the message.
             */
            @Override
            protected FieldAccessorTable
            internalGetFieldAccessorTable() {
                return PqBoxHeaderOuterClass.internal_static_PqBox_PqBoxHeader_fieldAccessorTable
                        .ensureFieldAccessorsInitialized(
                                PqBoxHeader.class, PqBoxHeader.Builder.class);
            }

            // Construct using com.elletra.libsignal.proto.PqBoxHeaderOuterClass.PqBoxHeader.newBuilder()
            private Builder() {
                // Builders start with the field initializers below: every scalar at its default
                // and every sub-message absent.
                maybeForceBuilderInitialization();
            }

            /**
             * A parent builder receives change notifications from this builder while both are in
             * use.
             */
            private Builder(
                    BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                if (com.google.protobuf.GeneratedMessageV3
                        .alwaysUseFieldBuilders) {
                }
            }

            /**
             * Resets every field to its default and drops sub-message builders as well as values.
             * After this, the builder is equivalent to a new one apart from its parent link.
             */
            @Override
            public Builder clear() {
                super.clear();
                type_ = 0;

                versionNum_ = 0;

                sequence_ = 0;

                sessionId_ = "";

                senderUuid_ = "";

                receiverUuid_ = "";

                timestamp_ = 0L;

                // Both branches clear the value. When a nested field builder exists, it is
                // discarded as well, so a later getRequestBuilder starts from an empty Request
                // instead of reusing the old one. The same holds for the four sub-message fields
                // below.
                if (requestBuilder_ == null) {
                    request_ = null;
                } else {
                    request_ = null;
                    requestBuilder_ = null;
                }
                if (responseBuilder_ == null) {
                    response_ = null;
                } else {
                    response_ = null;
                    responseBuilder_ = null;
                }
                if (notificationBuilder_ == null) {
                    notification_ = null;
                } else {
                    notification_ = null;
                    notificationBuilder_ = null;
                }
                if (rtcMsgBuilder_ == null) {
                    rtcMsg_ = null;
                } else {
                    rtcMsg_ = null;
                    rtcMsgBuilder_ = null;
                }
                if (rtcAckBuilder_ == null) {
                    rtcAck_ = null;
                } else {
                    rtcAck_ = null;
                    rtcAckBuilder_ = null;
                }
                msgId_ = 0L;

                return this;
            }

            /**
             * Same descriptor as the message's, as required for reflection.
             */
            @Override
            public com.google.protobuf.Descriptors.Descriptor
            getDescriptorForType() {
                return PqBoxHeaderOuterClass.internal_static_PqBox_PqBoxHeader_descriptor;
            }

            /**
             * The shared default message, whose strings are "" and whose sub-messages are absent.
             */
            @Override
            public PqBoxHeader getDefaultInstanceForType() {
                return PqBoxHeader.getDefaultInstance();
            }

            /**
             * Builds and then checks initialization; since the message's isInitialized always
             * returns true, this check never throws here.
             */
            @Override
            public PqBoxHeader build() {
                PqBoxHeader result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            /**
             * Copies the builder's state into a new message without validation. The builder stays
             * usable afterwards, and later changes to it do not reach messages already built.
             */
            @Override
            public PqBoxHeader buildPartial() {
                PqBoxHeader result = new PqBoxHeader(this);
                result.type_ = type_;
                result.versionNum_ = versionNum_;
                result.sequence_ = sequence_;
                // Strings are handed over in whatever form they are currently in, String or
                // ByteString, with no conversion.
                result.sessionId_ = sessionId_;
                result.senderUuid_ = senderUuid_;
                result.receiverUuid_ = receiverUuid_;
                result.timestamp_ = timestamp_;
                // When a nested field builder exists, it holds the current value, so the
                // sub-message is built from it. Otherwise the stored reference, possibly null for
                // absent, is copied directly.
                if (requestBuilder_ == null) {
                    result.request_ = request_;
                } else {
                    result.request_ = requestBuilder_.build();
                }
                if (responseBuilder_ == null) {
                    result.response_ = response_;
                } else {
                    result.response_ = responseBuilder_.build();
                }
                if (notificationBuilder_ == null) {
                    result.notification_ = notification_;
                } else {
                    result.notification_ = notificationBuilder_.build();
                }
                if (rtcMsgBuilder_ == null) {
                    result.rtcMsg_ = rtcMsg_;
                } else {
                    result.rtcMsg_ = rtcMsgBuilder_.build();
                }
                if (rtcAckBuilder_ == null) {
                    result.rtcAck_ = rtcAck_;
                } else {
                    result.rtcAck_ = rtcAckBuilder_.build();
                }
                result.msgId_ = msgId_;
                // Tells the runtime that this builder has produced a message, which resets its
                // change-tracking state.
                onBuilt();
                return result;
            }

            /**
             * Covariant override so chained calls keep the Builder type.
             */
            @Override
            public Builder clone() {
                return super.clone();
            }

            /**
             * The overrides from here to addRepeatedField only narrow return types for chaining;
             * all behaviour comes from the superclass's reflective implementation.
             */
            @Override
            public Builder setField(
                    com.google.protobuf.Descriptors.FieldDescriptor field,
                    Object value) {
                return super.setField(field, value);
            }

            @Override
            public Builder clearField(
                    com.google.protobuf.Descriptors.FieldDescriptor field) {
                return super.clearField(field);
            }

            @Override
            public Builder clearOneof(
                    com.google.protobuf.Descriptors.OneofDescriptor oneof) {
                return super.clearOneof(oneof);
            }

            @Override
            public Builder setRepeatedField(
                    com.google.protobuf.Descriptors.FieldDescriptor field,
                    int index, Object value) {
                return super.setRepeatedField(field, index, value);
            }

            @Override
            public Builder addRepeatedField(
                    com.google.protobuf.Descriptors.FieldDescriptor field,
                    Object value) {
                return super.addRepeatedField(field, value);
            }

            /**
             * Uses the typed merge when possible, which is faster and follows the field rules
             * below. Any other Message type goes through the superclass's reflective merge.
             */
            @Override
            public Builder mergeFrom(com.google.protobuf.Message other) {
                if (other instanceof PqBoxHeader) {
                    return mergeFrom((PqBoxHeader) other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            /**
             * Merges with proto3 semantics: a scalar or string overwrites only when the other
             * message has a non-default value, and present sub-messages merge field by field. For
             * example, merging {sequence = 5} into a builder holding {sequence = 3, timestamp = 9}
             * gives {sequence = 5, timestamp = 9}.
             */
            public Builder mergeFrom(PqBoxHeader other) {
                // Merging the default instance cannot change anything, so it returns immediately
                // without calling onChanged.
                if (other == PqBoxHeader.getDefaultInstance()) return this;
                // Compares the raw number, so an unknown type number on the other message is
                // copied as is.
                if (other.type_ != 0) {
                    setTypeValue(other.getTypeValue());
                }
                if (other.getVersionNum() != 0) {
                    setVersionNum(other.getVersionNum());
                }
                if (other.getSequence() != 0) {
                    setSequence(other.getSequence());
                }
                if (!other.getSessionId().isEmpty()) {
                    // Copies the stored object directly, avoiding a String/ByteString conversion.
                    // This is done even when getSessionId above already converted it.
                    sessionId_ = other.sessionId_;

                    onChanged();
                }
                if (!other.getSenderUuid().isEmpty()) {
                    senderUuid_ = other.senderUuid_;

                    onChanged();
                }
                if (!other.getReceiverUuid().isEmpty()) {
                    receiverUuid_ = other.receiverUuid_;

                    onChanged();
                }
                if (other.getTimestamp() != 0L) {
                    setTimestamp(other.getTimestamp());
                }
                // A present sub-message merges into this builder's current value instead of
                // replacing it. An absent one leaves this builder's value untouched.
                if (other.hasRequest()) {
                    mergeRequest(other.getRequest());
                }
                if (other.hasResponse()) {
                    mergeResponse(other.getResponse());
                }
                if (other.hasNotification()) {
                    mergeNotification(other.getNotification());
                }
                if (other.hasRtcMsg()) {
                    mergeRtcMsg(other.getRtcMsg());
                }
                if (other.hasRtcAck()) {
                    mergeRtcAck(other.getRtcAck());
                }
                if (other.getMsgId() != 0L) {
                    setMsgId(other.getMsgId());
                }
                // Unknown fields from the other message are merged in too, so data this schema
                // does not know is not lost.
                this.mergeUnknownFields(other.unknownFields);
                onChanged();
                return this;
            }

            /**
             * The builder makes the same unconditional claim as the message.
             */
            @Override
            public final boolean isInitialized() {
                return true;
            }

            /**
             * Parses a complete message first and then merges it. Because the merge sits in
             * finally, bytes decoded before an error still reach this builder even though the
             * exception propagates.
             */
            @Override
            public Builder mergeFrom(
                    com.google.protobuf.CodedInputStream input,
                    com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                    throws java.io.IOException {
                PqBoxHeader parsedMessage = null;
                try {
                    // Partial parsing skips the initialization check; that check would pass here
                    // anyway.
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                    // Recovers whatever the parsing constructor attached before it failed, so the
                    // finally block can merge it.
                    parsedMessage = (PqBoxHeader) e.getUnfinishedMessage();
                    // Rethrows the underlying IOException when the failure came from I/O rather
                    // than from malformed data.
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            /**
             * Raw type number, starting at 0 (Null_Type).
             */
            private int type_ = 0;

            /**
             * <code>.PqBox.TYPE type = 1;</code>
             *
             * @return The enum numeric value on the wire for type.
             */
            @Override
            public int getTypeValue() {
                // Returns the raw number, including numbers TYPE does not list.
                return type_;
            }

            /**
             * <code>.PqBox.TYPE type = 1;</code>
             *
             * @param value The enum numeric value on the wire for type to set.
             * @return This builder for chaining.
             */
            public Builder setTypeValue(int value) {
                // Accepts any int without checking, which lets a caller relay a type number that
                // has no constant. getType would then report UNRECOGNIZED.
                type_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>.PqBox.TYPE type = 1;</code>
             *
             * @return The type.
             */
            @Override
            public TYPE getType() {
                // Resolves through forNumber, as the message's getType does.
                @SuppressWarnings("deprecation")
                TYPE result = TYPE.valueOf(type_);
                // Unknown numbers come back as UNRECOGNIZED rather than null.
                return result == null ? TYPE.UNRECOGNIZED : result;
            }

            /**
             * <code>.PqBox.TYPE type = 1;</code>
             *
             * @param value The type to set.
             * @return This builder for chaining.
             */
            public Builder setType(TYPE value) {
                // A null constant is rejected before anything changes.
                if (value == null) {
                    throw new NullPointerException();
                }

                // getNumber throws for UNRECOGNIZED, so setType(TYPE.UNRECOGNIZED) fails with
                // IllegalArgumentException and leaves the field as it was.
                type_ = value.getNumber();
                onChanged();
                return this;
            }

            /**
             * <code>.PqBox.TYPE type = 1;</code>
             *
             * @return This builder for chaining.
             */
            public Builder clearType() {

                // Resets to 0, which is Null_Type, so the field is not written on serialization.
                type_ = 0;
                onChanged();
                return this;
            }

            /**
             * Raw 32 bits for version_num.
             */
            private int versionNum_;

            /**
             * <code>fixed32 version_num = 2;</code>
             *
             * @return The versionNum.
             */
            @Override
            public int getVersionNum() {
                return versionNum_;
            }

            /**
             * <code>fixed32 version_num = 2;</code>
             *
             * @param value The versionNum to set.
             * @return This builder for chaining.
             */
            public Builder setVersionNum(int value) {

                // Any int is allowed; negative values become wire values of 2^31 and above.
                versionNum_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>fixed32 version_num = 2;</code>
             *
             * @return This builder for chaining.
             */
            public Builder clearVersionNum() {

                // Resets to 0, so the field is omitted on serialization.
                versionNum_ = 0;
                onChanged();
                return this;
            }

            /**
             * Holds sequence as a signed int.
             */
            private int sequence_;

            /**
             * <code>uint32 sequence = 3;</code>
             *
             * @return The sequence.
             */
            @Override
            public int getSequence() {
                return sequence_;
            }

            /**
             * <code>uint32 sequence = 3;</code>
             *
             * @param value The sequence to set.
             * @return This builder for chaining.
             */
            public Builder setSequence(int value) {

                // Negative ints are allowed and are sent as large unsigned values.
                sequence_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>uint32 sequence = 3;</code>
             *
             * @return This builder for chaining.
             */
            public Builder clearSequence() {

                // Resets to 0, so the field is omitted on serialization.
                sequence_ = 0;
                onChanged();
                return this;
            }

            /**
             * Like the message field, it holds either a String or a ByteString; here it is a plain
             * field, since a builder is not meant to be shared between threads.
             */
            private Object sessionId_ = "";

            /**
             * <code>string session_id = 4;</code>
             *
             * @return The sessionId.
             */
            public String getSessionId() {
                // The branches are the reverse of the message's getter, but the effect is the
                // same: bytes are decoded once and the String replaces them.
                Object ref = sessionId_;
                if (!(ref instanceof String)) {
                    com.google.protobuf.ByteString bs =
                            (com.google.protobuf.ByteString) ref;
                    String s = bs.toStringUtf8();
                    sessionId_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            /**
             * <code>string session_id = 4;</code>
             *
             * @return The bytes for sessionId.
             */
            public com.google.protobuf.ByteString
            getSessionIdBytes() {
                // Encodes a String once to UTF-8 and keeps the bytes in its place.
                Object ref = sessionId_;
                if (ref instanceof String) {
                    com.google.protobuf.ByteString b =
                            com.google.protobuf.ByteString.copyFromUtf8(
                                    (String) ref);
                    sessionId_ = b;
                    return b;
                } else {
                    return (com.google.protobuf.ByteString) ref;
                }
            }

            /**
             * <code>string session_id = 4;</code>
             *
             * @param value The sessionId to set.
             * @return This builder for chaining.
             */
            public Builder setSessionId(
                    String value) {
                // Null is refused; to reset the field, use clearSessionId instead.
                if (value == null) {
                    throw new NullPointerException();
                }

                sessionId_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>string session_id = 4;</code>
             *
             * @return This builder for chaining.
             */
            public Builder clearSessionId() {

                // Takes the default instance's value, which is "", so the field is omitted on
                // serialization.
                sessionId_ = getDefaultInstance().getSessionId();
                onChanged();
                return this;
            }

            /**
             * <code>string session_id = 4;</code>
             *
             * @param value The bytes for sessionId to set.
             * @return This builder for chaining.
             */
            public Builder setSessionIdBytes(
                    com.google.protobuf.ByteString value) {
                // The byte form is refused when null, like the String form.
                if (value == null) {
                    throw new NullPointerException();
                }
                // Rejects byte strings that are not valid UTF-8 with an exception, before storing
                // anything, so a later getSessionId never has to decode invalid bytes.
                checkByteStringIsUtf8(value);

                sessionId_ = value;
                onChanged();
                return this;
            }

            /**
             * Builder storage for sender_uuid, following the same scheme as sessionId_.
             */
            private Object senderUuid_ = "";

            /**
             * <code>string sender_uuid = 5;</code>
             *
             * @return The senderUuid.
             */
            public String getSenderUuid() {
                // Decodes and caches bytes on first access.
                Object ref = senderUuid_;
                if (!(ref instanceof String)) {
                    com.google.protobuf.ByteString bs =
                            (com.google.protobuf.ByteString) ref;
                    String s = bs.toStringUtf8();
                    senderUuid_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            /**
             * <code>string sender_uuid = 5;</code>
             *
             * @return The bytes for senderUuid.
             */
            public com.google.protobuf.ByteString
            getSenderUuidBytes() {
                // Encodes and caches the String on first access.
                Object ref = senderUuid_;
                if (ref instanceof String) {
                    com.google.protobuf.ByteString b =
                            com.google.protobuf.ByteString.copyFromUtf8(
                                    (String) ref);
                    senderUuid_ = b;
                    return b;
                } else {
                    return (com.google.protobuf.ByteString) ref;
                }
            }

            /**
             * <code>string sender_uuid = 5;</code>
             *
             * @param value The senderUuid to set.
             * @return This builder for chaining.
             */
            public Builder setSenderUuid(
                    String value) {
                // Null is refused; clearSenderUuid resets instead.
                if (value == null) {
                    throw new NullPointerException();
                }

                senderUuid_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>string sender_uuid = 5;</code>
             *
             * @return This builder for chaining.
             */
            public Builder clearSenderUuid() {

                // Resets to the default instance's empty string.
                senderUuid_ = getDefaultInstance().getSenderUuid();
                onChanged();
                return this;
            }

            /**
             * <code>string sender_uuid = 5;</code>
             *
             * @param value The bytes for senderUuid to set.
             * @return This builder for chaining.
             */
            public Builder setSenderUuidBytes(
                    com.google.protobuf.ByteString value) {
                // Null is refused, and invalid UTF-8 is rejected before storing.
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);

                senderUuid_ = value;
                onChanged();
                return this;
            }

            /**
             * Builder storage for receiver_uuid, following the same scheme as sessionId_.
             */
            private Object receiverUuid_ = "";

            /**
             * <code>string receiver_uuid = 6;</code>
             *
             * @return The receiverUuid.
             */
            public String getReceiverUuid() {
                // Decodes and caches bytes on first access.
                Object ref = receiverUuid_;
                if (!(ref instanceof String)) {
                    com.google.protobuf.ByteString bs =
                            (com.google.protobuf.ByteString) ref;
                    String s = bs.toStringUtf8();
                    receiverUuid_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            /**
             * <code>string receiver_uuid = 6;</code>
             *
             * @return The bytes for receiverUuid.
             */
            public com.google.protobuf.ByteString
            getReceiverUuidBytes() {
                // Encodes and caches the String on first access.
                Object ref = receiverUuid_;
                if (ref instanceof String) {
                    com.google.protobuf.ByteString b =
                            com.google.protobuf.ByteString.copyFromUtf8(
                                    (String) ref);
                    receiverUuid_ = b;
                    return b;
                } else {
                    return (com.google.protobuf.ByteString) ref;
                }
            }

            /**
             * <code>string receiver_uuid = 6;</code>
             *
             * @param value The receiverUuid to set.
             * @return This builder for chaining.
             */
            public Builder setReceiverUuid(
                    String value) {
                // Null is refused; clearReceiverUuid resets instead.
                if (value == null) {
                    throw new NullPointerException();
                }

                receiverUuid_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>string receiver_uuid = 6;</code>
             *
             * @return This builder for chaining.
             */
            public Builder clearReceiverUuid() {

                // Resets to the default instance's empty string.
                receiverUuid_ = getDefaultInstance().getReceiverUuid();
                onChanged();
                return this;
            }

            /**
             * <code>string receiver_uuid = 6;</code>
             *
             * @param value The bytes for receiverUuid to set.
             * @return This builder for chaining.
             */
            public Builder setReceiverUuidBytes(
                    com.google.protobuf.ByteString value) {
                // Null is refused, and invalid UTF-8 is rejected before storing.
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);

                receiverUuid_ = value;
                onChanged();
                return this;
            }

            /**
             * Builder copy of timestamp, 0 by default.
             */
            private long timestamp_;

            /**
             * <code>uint64 timestamp = 7;</code>
             *
             * @return The timestamp.
             */
            @Override
            public long getTimestamp() {
                return timestamp_;
            }

            /**
             * <code>uint64 timestamp = 7;</code>
             *
             * @param value The timestamp to set.
             * @return This builder for chaining.
             */
            public Builder setTimestamp(long value) {

                // Any long is accepted; negative values go out as large unsigned numbers.
                timestamp_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>uint64 timestamp = 7;</code>
             *
             * @return This builder for chaining.
             */
            public Builder clearTimestamp() {

                // Resets to 0, so the field is omitted on serialization.
                timestamp_ = 0L;
                onChanged();
                return this;
            }

            /**
             * At most one of request_ and requestBuilder_ holds the value. Once the nested field
             * builder exists, request_ stays null and the builder owns the current content.
             */
            private RequestOuterClass.Request request_;
            /**
             * Created only on demand by getRequestFieldBuilder, for callers that edit the nested
             * Request in place.
             */
            private com.google.protobuf.SingleFieldBuilderV3<
                    RequestOuterClass.Request, RequestOuterClass.Request.Builder, RequestOuterClass.RequestOrBuilder> requestBuilder_;

            /**
             * <code>.PqBox.Request request = 8;</code>
             *
             * @return Whether the request field is set.
             */
            public boolean hasRequest() {
                // Presence is true if either holder is in use. After getRequestBuilder has been
                // called it stays true, even if nothing was edited.
                return requestBuilder_ != null || request_ != null;
            }

            /**
             * <code>.PqBox.Request request = 8;</code>
             *
             * @return The request.
             */
            public RequestOuterClass.Request getRequest() {
                // Reads from whichever holder is active; when neither holds a value, it returns
                // the default Request instead of null.
                if (requestBuilder_ == null) {
                    return request_ == null ? RequestOuterClass.Request.getDefaultInstance() : request_;
                } else {
                    return requestBuilder_.getMessage();
                }
            }

            /**
             * <code>.PqBox.Request request = 8;</code>
             */
            public Builder setRequest(RequestOuterClass.Request value) {
                // On the direct path, a null value throws and the field stays unchanged; with a
                // nested builder, the value is handed to that builder instead.
                if (requestBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    request_ = value;
                    onChanged();
                } else {
                    requestBuilder_.setMessage(value);
                }

                return this;
            }

            /**
             * <code>.PqBox.Request request = 8;</code>
             */
            public Builder setRequest(
                    RequestOuterClass.Request.Builder builderForValue) {
                // Builds the given builder at once, so later changes to that builder do not reach
                // this field.
                if (requestBuilder_ == null) {
                    request_ = builderForValue.build();
                    onChanged();
                } else {
                    requestBuilder_.setMessage(builderForValue.build());
                }

                return this;
            }

            /**
             * <code>.PqBox.Request request = 8;</code>
             */
            public Builder mergeRequest(RequestOuterClass.Request value) {
                // Merges into an existing request instead of replacing it; if none is present, the
                // given value is adopted as it is.
                if (requestBuilder_ == null) {
                    if (request_ != null) {
                        // Copies the current value into a new builder, merges the argument over
                        // it, and builds without validation; the earlier message object is left
                        // unchanged.
                        request_ =
                                RequestOuterClass.Request.newBuilder(request_).mergeFrom(value).buildPartial();
                    } else {
                        request_ = value;
                    }
                    onChanged();
                } else {
                    requestBuilder_.mergeFrom(value);
                }

                return this;
            }

            /**
             * <code>.PqBox.Request request = 8;</code>
             */
            public Builder clearRequest() {
                // Makes the field absent again; when a nested builder exists, it is dropped so a
                // later edit starts empty.
                if (requestBuilder_ == null) {
                    request_ = null;
                    onChanged();
                } else {
                    request_ = null;
                    requestBuilder_ = null;
                }

                return this;
            }

            /**
             * <code>.PqBox.Request request = 8;</code>
             */
            public RequestOuterClass.Request.Builder getRequestBuilder() {

                // Marks this builder changed and returns the nested builder, creating it first if
                // needed. Edits through it are reflected when buildPartial builds the request.
                onChanged();
                return getRequestFieldBuilder().getBuilder();
            }

            /**
             * <code>.PqBox.Request request = 8;</code>
             */
            public RequestOuterClass.RequestOrBuilder getRequestOrBuilder() {
                // Prefers the live nested builder, so reads see edits not yet built. The fallback
                // is the stored value or the default instance.
                if (requestBuilder_ != null) {
                    return requestBuilder_.getMessageOrBuilder();
                } else {
                    return request_ == null ?
                            RequestOuterClass.Request.getDefaultInstance() : request_;
                }
            }

            /**
             * <code>.PqBox.Request request = 8;</code>
             */
            private com.google.protobuf.SingleFieldBuilderV3<
                    RequestOuterClass.Request, RequestOuterClass.Request.Builder, RequestOuterClass.RequestOrBuilder>
            getRequestFieldBuilder() {
                // Creates the nested builder lazily, seeded with the current value. Passing this
                // builder's parent link lets nested edits mark this builder as changed.
                if (requestBuilder_ == null) {
                    requestBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<
                            RequestOuterClass.Request, RequestOuterClass.Request.Builder, RequestOuterClass.RequestOrBuilder>(
                            getRequest(),
                            getParentForChildren(),
                            isClean());
                    // From here on the nested builder is the only holder, which keeps buildPartial
                    // and hasRequest from reading an outdated copy.
                    request_ = null;
                }
                return requestBuilder_;
            }

            /**
             * response uses the same two-holder scheme as request.
             */
            private ResponseOuterClass.Response response_;
            /**
             * Created on demand by getResponseFieldBuilder.
             */
            private com.google.protobuf.SingleFieldBuilderV3<
                    ResponseOuterClass.Response, ResponseOuterClass.Response.Builder, ResponseOuterClass.ResponseOrBuilder> responseBuilder_;

            /**
             * <code>.PqBox.Response response = 9;</code>
             *
             * @return Whether the response field is set.
             */
            public boolean hasResponse() {
                // Present if either holder is in use.
                return responseBuilder_ != null || response_ != null;
            }

            /**
             * <code>.PqBox.Response response = 9;</code>
             *
             * @return The response.
             */
            public ResponseOuterClass.Response getResponse() {
                // Active holder, or the default Response when absent.
                if (responseBuilder_ == null) {
                    return response_ == null ? ResponseOuterClass.Response.getDefaultInstance() : response_;
                } else {
                    return responseBuilder_.getMessage();
                }
            }

            /**
             * <code>.PqBox.Response response = 9;</code>
             */
            public Builder setResponse(ResponseOuterClass.Response value) {
                // Null is refused on the direct path; otherwise the value goes to the nested
                // builder.
                if (responseBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    response_ = value;
                    onChanged();
                } else {
                    responseBuilder_.setMessage(value);
                }

                return this;
            }

            /**
             * <code>.PqBox.Response response = 9;</code>
             */
            public Builder setResponse(
                    ResponseOuterClass.Response.Builder builderForValue) {
                // Builds the argument immediately, so later changes to it are not seen.
                if (responseBuilder_ == null) {
                    response_ = builderForValue.build();
                    onChanged();
                } else {
                    responseBuilder_.setMessage(builderForValue.build());
                }

                return this;
            }

            /**
             * <code>.PqBox.Response response = 9;</code>
             */
            public Builder mergeResponse(ResponseOuterClass.Response value) {
                // Merges into an existing response, or adopts the value if none is present.
                if (responseBuilder_ == null) {
                    if (response_ != null) {
                        response_ =
                                ResponseOuterClass.Response.newBuilder(response_).mergeFrom(value).buildPartial();
                    } else {
                        response_ = value;
                    }
                    onChanged();
                } else {
                    responseBuilder_.mergeFrom(value);
                }

                return this;
            }

            /**
             * <code>.PqBox.Response response = 9;</code>
             */
            public Builder clearResponse() {
                // Makes response absent and drops any nested builder.
                if (responseBuilder_ == null) {
                    response_ = null;
                    onChanged();
                } else {
                    response_ = null;
                    responseBuilder_ = null;
                }

                return this;
            }

            /**
             * <code>.PqBox.Response response = 9;</code>
             */
            public ResponseOuterClass.Response.Builder getResponseBuilder() {

                // Returns the nested builder after marking the change; hasResponse becomes true.
                onChanged();
                return getResponseFieldBuilder().getBuilder();
            }

            /**
             * <code>.PqBox.Response response = 9;</code>
             */
            public ResponseOuterClass.ResponseOrBuilder getResponseOrBuilder() {
                // Live nested builder first, then the stored value or the default.
                if (responseBuilder_ != null) {
                    return responseBuilder_.getMessageOrBuilder();
                } else {
                    return response_ == null ?
                            ResponseOuterClass.Response.getDefaultInstance() : response_;
                }
            }

            /**
             * <code>.PqBox.Response response = 9;</code>
             */
            private com.google.protobuf.SingleFieldBuilderV3<
                    ResponseOuterClass.Response, ResponseOuterClass.Response.Builder, ResponseOuterClass.ResponseOrBuilder>
            getResponseFieldBuilder() {
                // Seeds the nested builder with the current value and then nulls the direct field,
                // so only one holder remains.
                if (responseBuilder_ == null) {
                    responseBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<
                            ResponseOuterClass.Response, ResponseOuterClass.Response.Builder, ResponseOuterClass.ResponseOrBuilder>(
                            getResponse(),
                            getParentForChildren(),
                            isClean());
                    response_ = null;
                }
                return responseBuilder_;
            }

            /**
             * notification uses the same two-holder scheme.
             */
            private NotificationOuterClass.Notification notification_;
            /**
             * Created on demand by getNotificationFieldBuilder.
             */
            private com.google.protobuf.SingleFieldBuilderV3<
                    NotificationOuterClass.Notification, NotificationOuterClass.Notification.Builder, NotificationOuterClass.NotificationOrBuilder> notificationBuilder_;

            /**
             * <code>.PqBox.Notification notification = 10;</code>
             *
             * @return Whether the notification field is set.
             */
            public boolean hasNotification() {
                // Present if either holder is in use.
                return notificationBuilder_ != null || notification_ != null;
            }

            /**
             * <code>.PqBox.Notification notification = 10;</code>
             *
             * @return The notification.
             */
            public NotificationOuterClass.Notification getNotification() {
                // Active holder, or the default Notification.
                if (notificationBuilder_ == null) {
                    return notification_ == null ? NotificationOuterClass.Notification.getDefaultInstance() : notification_;
                } else {
                    return notificationBuilder_.getMessage();
                }
            }

            /**
             * <code>.PqBox.Notification notification = 10;</code>
             */
            public Builder setNotification(NotificationOuterClass.Notification value) {
                // Null is refused on the direct path.
                if (notificationBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    notification_ = value;
                    onChanged();
                } else {
                    notificationBuilder_.setMessage(value);
                }

                return this;
            }

            /**
             * <code>.PqBox.Notification notification = 10;</code>
             */
            public Builder setNotification(
                    NotificationOuterClass.Notification.Builder builderForValue) {
                // Builds the argument immediately.
                if (notificationBuilder_ == null) {
                    notification_ = builderForValue.build();
                    onChanged();
                } else {
                    notificationBuilder_.setMessage(builderForValue.build());
                }

                return this;
            }

            /**
             * <code>.PqBox.Notification notification = 10;</code>
             */
            public Builder mergeNotification(NotificationOuterClass.Notification value) {
                // Merges into the existing notification, or adopts the value.
                if (notificationBuilder_ == null) {
                    if (notification_ != null) {
                        notification_ =
                                NotificationOuterClass.Notification.newBuilder(notification_).mergeFrom(value).buildPartial();
                    } else {
                        notification_ = value;
                    }
                    onChanged();
                } else {
                    notificationBuilder_.mergeFrom(value);
                }

                return this;
            }

            /**
             * <code>.PqBox.Notification notification = 10;</code>
             */
            public Builder clearNotification() {
                // Makes notification absent and drops any nested builder.
                if (notificationBuilder_ == null) {
                    notification_ = null;
                    onChanged();
                } else {
                    notification_ = null;
                    notificationBuilder_ = null;
                }

                return this;
            }

            /**
             * <code>.PqBox.Notification notification = 10;</code>
             */
            public NotificationOuterClass.Notification.Builder getNotificationBuilder() {

                // Returns the nested builder; hasNotification becomes true.
                onChanged();
                return getNotificationFieldBuilder().getBuilder();
            }

            /**
             * <code>.PqBox.Notification notification = 10;</code>
             */
            public NotificationOuterClass.NotificationOrBuilder getNotificationOrBuilder() {
                // Live nested builder first, then the stored value or the default.
                if (notificationBuilder_ != null) {
                    return notificationBuilder_.getMessageOrBuilder();
                } else {
                    return notification_ == null ?
                            NotificationOuterClass.Notification.getDefaultInstance() : notification_;
                }
            }

            /**
             * <code>.PqBox.Notification notification = 10;</code>
             */
            private com.google.protobuf.SingleFieldBuilderV3<
                    NotificationOuterClass.Notification, NotificationOuterClass.Notification.Builder, NotificationOuterClass.NotificationOrBuilder>
            getNotificationFieldBuilder() {
                // Seeds the nested builder with the current value and leaves it as the sole
                // holder.
                if (notificationBuilder_ == null) {
                    notificationBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<
                            NotificationOuterClass.Notification, NotificationOuterClass.Notification.Builder, NotificationOuterClass.NotificationOrBuilder>(
                            getNotification(),
                            getParentForChildren(),
                            isClean());
                    notification_ = null;
                }
                return notificationBuilder_;
            }

            /**
             * rtc_msg uses the same two-holder scheme.
             */
            private PqRtcMsgOuterClass.PqRtcMsg rtcMsg_;
            /**
             * Created on demand by getRtcMsgFieldBuilder.
             */
            private com.google.protobuf.SingleFieldBuilderV3<
                    PqRtcMsgOuterClass.PqRtcMsg, PqRtcMsgOuterClass.PqRtcMsg.Builder, PqRtcMsgOuterClass.PqRtcMsgOrBuilder> rtcMsgBuilder_;

            /**
             * <code>.PqBox.PqRtcMsg rtc_msg = 12;</code>
             *
             * @return Whether the rtcMsg field is set.
             */
            public boolean hasRtcMsg() {
                // Present if either holder is in use.
                return rtcMsgBuilder_ != null || rtcMsg_ != null;
            }

            /**
             * <code>.PqBox.PqRtcMsg rtc_msg = 12;</code>
             *
             * @return The rtcMsg.
             */
            public PqRtcMsgOuterClass.PqRtcMsg getRtcMsg() {
                // Active holder, or the default PqRtcMsg.
                if (rtcMsgBuilder_ == null) {
                    return rtcMsg_ == null ? PqRtcMsgOuterClass.PqRtcMsg.getDefaultInstance() : rtcMsg_;
                } else {
                    return rtcMsgBuilder_.getMessage();
                }
            }

            /**
             * <code>.PqBox.PqRtcMsg rtc_msg = 12;</code>
             */
            public Builder setRtcMsg(PqRtcMsgOuterClass.PqRtcMsg value) {
                // Null is refused on the direct path.
                if (rtcMsgBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    rtcMsg_ = value;
                    onChanged();
                } else {
                    rtcMsgBuilder_.setMessage(value);
                }

                return this;
            }

            /**
             * <code>.PqBox.PqRtcMsg rtc_msg = 12;</code>
             */
            public Builder setRtcMsg(
                    PqRtcMsgOuterClass.PqRtcMsg.Builder builderForValue) {
                // Builds the argument immediately.
                if (rtcMsgBuilder_ == null) {
                    rtcMsg_ = builderForValue.build();
                    onChanged();
                } else {
                    rtcMsgBuilder_.setMessage(builderForValue.build());
                }

                return this;
            }

            /**
             * <code>.PqBox.PqRtcMsg rtc_msg = 12;</code>
             */
            public Builder mergeRtcMsg(PqRtcMsgOuterClass.PqRtcMsg value) {
                // Merges into the existing rtc_msg, or adopts the value.
                if (rtcMsgBuilder_ == null) {
                    if (rtcMsg_ != null) {
                        rtcMsg_ =
                                PqRtcMsgOuterClass.PqRtcMsg.newBuilder(rtcMsg_).mergeFrom(value).buildPartial();
                    } else {
                        rtcMsg_ = value;
                    }
                    onChanged();
                } else {
                    rtcMsgBuilder_.mergeFrom(value);
                }

                return this;
            }

            /**
             * <code>.PqBox.PqRtcMsg rtc_msg = 12;</code>
             */
            public Builder clearRtcMsg() {
                // Makes rtc_msg absent and drops any nested builder.
                if (rtcMsgBuilder_ == null) {
                    rtcMsg_ = null;
                    onChanged();
                } else {
                    rtcMsg_ = null;
                    rtcMsgBuilder_ = null;
                }

                return this;
            }

            /**
             * <code>.PqBox.PqRtcMsg rtc_msg = 12;</code>
             */
            public PqRtcMsgOuterClass.PqRtcMsg.Builder getRtcMsgBuilder() {

                // Returns the nested builder; hasRtcMsg becomes true.
                onChanged();
                return getRtcMsgFieldBuilder().getBuilder();
            }

            /**
             * <code>.PqBox.PqRtcMsg rtc_msg = 12;</code>
             */
            public PqRtcMsgOuterClass.PqRtcMsgOrBuilder getRtcMsgOrBuilder() {
                // Live nested builder first, then the stored value or the default.
                if (rtcMsgBuilder_ != null) {
                    return rtcMsgBuilder_.getMessageOrBuilder();
                } else {
                    return rtcMsg_ == null ?
                            PqRtcMsgOuterClass.PqRtcMsg.getDefaultInstance() : rtcMsg_;
                }
            }

            /**
             * <code>.PqBox.PqRtcMsg rtc_msg = 12;</code>
             */
            private com.google.protobuf.SingleFieldBuilderV3<
                    PqRtcMsgOuterClass.PqRtcMsg, PqRtcMsgOuterClass.PqRtcMsg.Builder, PqRtcMsgOuterClass.PqRtcMsgOrBuilder>
            getRtcMsgFieldBuilder() {
                // Seeds the nested builder with the current value and leaves it as the sole
                // holder.
                if (rtcMsgBuilder_ == null) {
                    rtcMsgBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<
                            PqRtcMsgOuterClass.PqRtcMsg, PqRtcMsgOuterClass.PqRtcMsg.Builder, PqRtcMsgOuterClass.PqRtcMsgOrBuilder>(
                            getRtcMsg(),
                            getParentForChildren(),
                            isClean());
                    rtcMsg_ = null;
                }
                return rtcMsgBuilder_;
            }

            /**
             * rtc_ack uses the same two-holder scheme.
             */
            private PqRtcMsgOuterClass.PqRtcMsgAck rtcAck_;
            /**
             * Created on demand by getRtcAckFieldBuilder.
             */
            private com.google.protobuf.SingleFieldBuilderV3<
                    PqRtcMsgOuterClass.PqRtcMsgAck, PqRtcMsgOuterClass.PqRtcMsgAck.Builder, PqRtcMsgOuterClass.PqRtcMsgAckOrBuilder> rtcAckBuilder_;

            /**
             * <code>.PqBox.PqRtcMsgAck rtc_ack = 13;</code>
             *
             * @return Whether the rtcAck field is set.
             */
            public boolean hasRtcAck() {
                // Present if either holder is in use.
                return rtcAckBuilder_ != null || rtcAck_ != null;
            }

            /**
             * <code>.PqBox.PqRtcMsgAck rtc_ack = 13;</code>
             *
             * @return The rtcAck.
             */
            public PqRtcMsgOuterClass.PqRtcMsgAck getRtcAck() {
                // Active holder, or the default PqRtcMsgAck.
                if (rtcAckBuilder_ == null) {
                    return rtcAck_ == null ? PqRtcMsgOuterClass.PqRtcMsgAck.getDefaultInstance() : rtcAck_;
                } else {
                    return rtcAckBuilder_.getMessage();
                }
            }

            /**
             * <code>.PqBox.PqRtcMsgAck rtc_ack = 13;</code>
             */
            public Builder setRtcAck(PqRtcMsgOuterClass.PqRtcMsgAck value) {
                // Null is refused on the direct path.
                if (rtcAckBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    rtcAck_ = value;
                    onChanged();
                } else {
                    rtcAckBuilder_.setMessage(value);
                }

                return this;
            }

            /**
             * <code>.PqBox.PqRtcMsgAck rtc_ack = 13;</code>
             */
            public Builder setRtcAck(
                    PqRtcMsgOuterClass.PqRtcMsgAck.Builder builderForValue) {
                // Builds the argument immediately.
                if (rtcAckBuilder_ == null) {
                    rtcAck_ = builderForValue.build();
                    onChanged();
                } else {
                    rtcAckBuilder_.setMessage(builderForValue.build());
                }

                return this;
            }

            /**
             * <code>.PqBox.PqRtcMsgAck rtc_ack = 13;</code>
             */
            public Builder mergeRtcAck(PqRtcMsgOuterClass.PqRtcMsgAck value) {
                // Merges into the existing rtc_ack, or adopts the value.
                if (rtcAckBuilder_ == null) {
                    if (rtcAck_ != null) {
                        rtcAck_ =
                                PqRtcMsgOuterClass.PqRtcMsgAck.newBuilder(rtcAck_).mergeFrom(value).buildPartial();
                    } else {
                        rtcAck_ = value;
                    }
                    onChanged();
                } else {
                    rtcAckBuilder_.mergeFrom(value);
                }

                return this;
            }

            /**
             * <code>.PqBox.PqRtcMsgAck rtc_ack = 13;</code>
             */
            public Builder clearRtcAck() {
                // Makes rtc_ack absent and drops any nested builder.
                if (rtcAckBuilder_ == null) {
                    rtcAck_ = null;
                    onChanged();
                } else {
                    rtcAck_ = null;
                    rtcAckBuilder_ = null;
                }

                return this;
            }

            /**
             * <code>.PqBox.PqRtcMsgAck rtc_ack = 13;</code>
             */
            public PqRtcMsgOuterClass.PqRtcMsgAck.Builder getRtcAckBuilder() {

                // Returns the nested builder; hasRtcAck becomes true.
                onChanged();
                return getRtcAckFieldBuilder().getBuilder();
            }

            /**
             * <code>.PqBox.PqRtcMsgAck rtc_ack = 13;</code>
             */
            public PqRtcMsgOuterClass.PqRtcMsgAckOrBuilder getRtcAckOrBuilder() {
                // Live nested builder first, then the stored value or the default.
                if (rtcAckBuilder_ != null) {
                    return rtcAckBuilder_.getMessageOrBuilder();
                } else {
                    return rtcAck_ == null ?
                            PqRtcMsgOuterClass.PqRtcMsgAck.getDefaultInstance() : rtcAck_;
                }
            }

            /**
             * <code>.PqBox.PqRtcMsgAck rtc_ack = 13;</code>
             */
            private com.google.protobuf.SingleFieldBuilderV3<
                    PqRtcMsgOuterClass.PqRtcMsgAck, PqRtcMsgOuterClass.PqRtcMsgAck.Builder, PqRtcMsgOuterClass.PqRtcMsgAckOrBuilder>
            getRtcAckFieldBuilder() {
                // Seeds the nested builder with the current value and leaves it as the sole
                // holder.
                if (rtcAckBuilder_ == null) {
                    rtcAckBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<
                            PqRtcMsgOuterClass.PqRtcMsgAck, PqRtcMsgOuterClass.PqRtcMsgAck.Builder, PqRtcMsgOuterClass.PqRtcMsgAckOrBuilder>(
                            getRtcAck(),
                            getParentForChildren(),
                            isClean());
                    rtcAck_ = null;
                }
                return rtcAckBuilder_;
            }

            /**
             * Builder copy of msg_id, 0 by default.
             */
            private long msgId_;

            /**
             * <code>uint64 msg_id = 14;</code>
             *
             * @return The msgId.
             */
            @Override
            public long getMsgId() {
                return msgId_;
            }

            /**
             * <code>uint64 msg_id = 14;</code>
             *
             * @param value The msgId to set.
             * @return This builder for chaining.
             */
            public Builder setMsgId(long value) {

                // Any long is accepted and written as an unsigned 64-bit varint.
                msgId_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>uint64 msg_id = 14;</code>
             *
             * @return This builder for chaining.
             */
            public Builder clearMsgId() {

                // Resets to 0, so the field is omitted on serialization.
                msgId_ = 0L;
                onChanged();
                return this;
            }

            /**
             * Replaces the unknown-field set wholesale, unlike the merge below.
             */
            @Override
            public final Builder setUnknownFields(
                    final com.google.protobuf.UnknownFieldSet unknownFields) {
                return super.setUnknownFields(unknownFields);
            }

            /**
             * Adds to the existing unknown fields, as mergeFrom(PqBoxHeader) does with the other
             * message's set.
             */
            @Override
            public final Builder mergeUnknownFields(
                    final com.google.protobuf.UnknownFieldSet unknownFields) {
                return super.mergeUnknownFields(unknownFields);
            }


            // @@protoc_insertion_point(builder_scope:PqBox.PqBoxHeader)
        }

        // @@protoc_insertion_point(class_scope:PqBox.PqBoxHeader)
        private static final PqBoxHeader DEFAULT_INSTANCE;

        static {
            // The empty header that backs getDefaultInstance, newBuilder and the fallbacks for
            // absent sub-messages. It is created by the no-argument constructor, so its strings
            // are "" and its sub-messages are absent.
            DEFAULT_INSTANCE = new PqBoxHeader();
        }

        /**
         * Shared immutable empty header; reference comparison against it lets toBuilder and
         * mergeFrom skip needless work.
         */
        public static PqBoxHeader getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Stateless parser shared by all parseFrom overloads and by other messages that embed this
         * header.
         */
        private static final com.google.protobuf.Parser<PqBoxHeader>
                PARSER = new com.google.protobuf.AbstractParser<PqBoxHeader>() {
            @Override
            public PqBoxHeader parsePartialFrom(
                    com.google.protobuf.CodedInputStream input,
                    com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                    throws com.google.protobuf.InvalidProtocolBufferException {
                // Each call constructs a new message through the parsing constructor. Malformed
                // input surfaces as InvalidProtocolBufferException carrying the partial message.
                return new PqBoxHeader(input, extensionRegistry);
            }
        };

        /**
         * Static access to the parser, for example for parsing this header as a sub-message
         * elsewhere.
         */
        public static com.google.protobuf.Parser<PqBoxHeader> parser() {
            return PARSER;
        }

        /**
         * Instance access to the same shared parser, as the Message interface requires.
         */
        @Override
        public com.google.protobuf.Parser<PqBoxHeader> getParserForType() {
            return PARSER;
        }

        /**
         * Same shared default as getDefaultInstance.
         */
        @Override
        public PqBoxHeader getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

    }

    static {
        // Touching each dependency's descriptor makes sure those classes have finished
        // initializing before this file's types are resolved.
        RequestOuterClass.getDescriptor();
        ResponseOuterClass.getDescriptor();
        NotificationOuterClass.getDescriptor();
        PqRtcMsgOuterClass.getDescriptor();
        // PqBoxHeader is the first and only message type in this file descriptor, hence index 0.
        internal_static_PqBox_PqBoxHeader_descriptor =
                getDescriptor().getMessageTypes().get(0);
        // The names must follow the field order and match the camel-case getter and setter names,
        // because reflection binds accessors by name. Renaming a field's methods without changing
        // its entry here would break reflective access.
        internal_static_PqBox_PqBoxHeader_fieldAccessorTable = new
                com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
                internal_static_PqBox_PqBoxHeader_descriptor,
                new java.lang.String[]{"Type", "VersionNum", "Sequence", "SessionId", "SenderUuid", "ReceiverUuid", "Timestamp", "Request", "Response", "Notification", "RtcMsg", "RtcAck", "MsgId",});
    }

    // @@protoc_insertion_point(outer_class_scope)
}
