/*
 * Keeps one TLS signalling connection to a box and turns its traffic into app callbacks. `init`
 * stores the `ServerInfo`, opens the `SignalSocket`, registers `onSocketData` as its listener and
 * sends a login. Outgoing requests are built by `SignalMsgUtils` and queued through
 * `dispatchData`, so a four-thread pool sends them via `sendRaw`. On a send failure, `sendRaw`
 * calls `reconnect` and tries the frame once more. Incoming frames go to `handleData`, which
 * dispatches on the header type: responses and notifications are posted on the EventBus, and chat
 * messages are acked, decrypted and passed to the `RtcMsgListener`. Every request method reads
 * `serverInfo` and `socket`, so `init` has to run before any of them.
 */
package com.elletra.libsignal;

import android.util.Log;

import com.google.protobuf.ByteString;
import com.elletra.libsignal.bean.ServerInfo;
import com.elletra.libsignal.event.BaseEvent;
import com.elletra.libsignal.event.BoxBindEvent;
import com.elletra.libsignal.event.BoxInfoEvent;
import com.elletra.libsignal.event.GetGroupInfoEvent;
import com.elletra.libsignal.event.GetGroupListEvent;
import com.elletra.libsignal.event.GetMemberListEvent;
import com.elletra.libsignal.event.GroupChangeNotificationEvent;
import com.elletra.libsignal.event.GroupCreateEvent;
import com.elletra.libsignal.event.GroupDeleteEvent;
import com.elletra.libsignal.event.GroupInfoChangeEvent;
import com.elletra.libsignal.event.GroupMemberChangeEvent;
import com.elletra.libsignal.event.GroupMemberChangeNotificationEvent;
import com.elletra.libsignal.event.LoginEvent;
import com.elletra.libsignal.event.MemberStatusNotificationEvent;
import com.elletra.libsignal.event.MsgIdEvent;
import com.elletra.libsignal.event.UserInfoChangeEvent;
import com.elletra.libsignal.proto.NotificationOuterClass;
import com.elletra.libsignal.proto.PqBoxHeaderOuterClass;
import com.elletra.libsignal.proto.PqRtcMsgOuterClass;
import com.elletra.libsignal.proto.ResponseOuterClass;
import com.elletra.pjsip.PQSSLNative;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;

public class SignalManager {
    /**
     * Set by init and read by nearly every method: its uuid is the sender id on every outgoing
     * frame, and its cert info holds the private key and password used to unwrap incoming session
     * keys and IVs.
     */
    private ServerInfo serverInfo;

    /**
     * Counts reconnect attempts since the last successful login, and a 200 login reply resets it
     * to 0. Reconnect only tries while it is 3 or less: calls with values 0, 1, 2 and 3 reconnect,
     * and the fifth call sees 4 and gives up.
     */
    private int retryCount;
    /**
     * Sends queued by dispatchData run on these four threads, so two requests queued back to back
     * may reach the socket in either order. sendLogin and sendMsgAck skip the pool and write on
     * the calling thread.
     */
    private ExecutorService executor = Executors.newFixedThreadPool(4);

    /**
     * Returns at once; the frame is written later on a pool thread, and any failure is handled
     * inside sendRaw without reaching the caller.
     */
    private void dispatchData(byte[] data){
        executor.submit(()->{
            sendRaw(data);
        });
    }



    /**
     * Keeps only the last path component, splitting on either slash kind. For example,
     * "a/b\\c.jpg" gives idx = max(1, 3) = 3 and returns "c.jpg".
     */
    private static String baseName(String name) {
        int idx = Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\'));
        String base = name.substring(idx + 1);
        // "." and ".." alone would name a directory rather than a file, so they are replaced with
        // "_" before the name reaches getSavePath.
        if (base.equals(".") || base.equals("..")) {
            return "_";
        }
        return base;
    }

    /**
     * Copies the status code and error text of a response into an event. Every reply case in
     * handleData uses this before posting.
     */
    private void fillEventResult(BaseEvent event, ResponseOuterClass.Response response){
        event.setResult(response.getResult());
        event.setMsg(response.getErrorDescribe());
    }

    /**
     * Becomes true when the first successful login starts the heartbeat thread. The login case
     * checks it so a later successful login, such as one after reconnect, does not start a second
     * loop.
     */
    private boolean running;
    /**
     * When null, incoming PqRtc_Msg frames are still acked but are then dropped without being
     * decrypted.
     */
    private RtcMsgListener rtcMsgListener;

    /**
     * The socket listener is set before the login frame goes out, so the login reply is routed
     * into handleData. An IOException from the SSL setup or from the login send reaches init's
     * caller.
     */
    private void connectAndLogin() throws IOException {
        Log.d("SignalManager", "start: 3.1");
        socket.initSsl();
        Log.d("SignalManager", "start: 3.2");
        socket.setListener(this::onSocketData);
        Log.d("SignalManager", "start: 3.3");
        sendLogin(serverInfo.getUuid(), serverInfo.getBoxId(), serverInfo.getPushToken());
        Log.d("SignalManager", "start: 3.4");
    }

    /**
     * Sets running before the thread starts, so the loop's first check passes.
     */
    private void startHeartbeat() {
        running = true;
        new Thread(this::heartbeatLoop).start();
    }

    /**
     * Returns the one shared instance held by SignalManagerHolder.
     */
    public static SignalManager getInstance() {
        return SignalManagerHolder.instance;
    }

    /**
     * Runs on a pool thread. reconnect is synchronized and may sleep for 2 s, so failing sends
     * queue up behind it. The retry below runs even when reconnect has given up, and a second
     * failure is only printed.
     */
    private void sendRaw(byte[] data) {
        try {
            socket.send(data);
        } catch (IOException e) {
            e.printStackTrace();
            reconnect();
            // The frame that met the broken connection goes once more on the new one.
            try {
                socket.send(data);
            } catch (IOException again) {
                again.printStackTrace();
            }
        }
    }

    /**
     * Socket listener callback: each received frame is handled on whatever thread the socket
     * delivers it on.
     */
    private void onSocketData(byte[] data) {
        this.handleData(data);
    }

    private SignalSocket socket;

    /**
     * Sends the first keepalive at once, then one every 30 s while running stays true. An
     * interrupt ends the loop.
     */
    private void heartbeatLoop() {
        try {
            while (running) {
                sendHeartbeat();
                Thread.sleep(30000);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses one serialized PqBoxHeader and dispatches on its type. Any exception, whether from
     * parsing, decryption or a listener, is caught at the bottom, so a bad frame is logged and
     * dropped and the caller keeps running.
     */
    private void handleData(byte[] data) {
        try {
            //处理收到的数据
            PqBoxHeaderOuterClass.PqBoxHeader header = PqBoxHeaderOuterClass.PqBoxHeader.parseFrom(data);
            PqBoxHeaderOuterClass.TYPE type = header.getType();


            ResponseOuterClass.Response response = header.getResponse();

            long msgId = header.getMsgId();
            Log.d("SignalManager", "processData: 收到消息：msgid:"+msgId);
            // Every frame with a positive id is announced as a MsgIdEvent before the type switch,
            // whatever its type, including each message unpacked from a pull reply.
            if (msgId > 0) {
                EventBus.getDefault().post(new MsgIdEvent(msgId));
            }
            String sessionId = header.getSessionId();
            String senderUuid = header.getSenderUuid();
            long timestamp = header.getTimestamp();


            switch (type) {
                case Login_Response:
                    //登录成功，开始发送心跳
                    LoginEvent loginEvent = new LoginEvent();
                    fillEventResult(loginEvent,response);
                    loginEvent.sipAccount = response.getLogin().getSipAccount();
                    EventBus.getDefault().post(loginEvent);
                    // The heartbeat starts only on a 200 result and only if no loop is already
                    // running.
                    if (response.getResult() == 200&&!running) {
                        //开始发送心跳
                        startHeartbeat();
                    }
                    if (response.getResult() == 200) {
                        retryCount = 0;
                    }


                    break;
                case Invite_CodeResponse:
                    //邀请码
                    ResponseOuterClass.InviteCodeResponse inviteCodeResponse= response.getInviteCode();
                    EventBus.getDefault().post(inviteCodeResponse);

                    break;
                case BoxInfo_Response:
                    //盒子信息
                    BoxInfoEvent boxInfoEvent = new BoxInfoEvent();
                    fillEventResult(boxInfoEvent,response);
                    boxInfoEvent.boxInfo = response.getBoxInfo();
                    EventBus.getDefault().post(boxInfoEvent);

                    break;
                case Box_Bind_Response:
                    //绑定盒子
                    ResponseOuterClass.BoxBindResponse boxBindResponse = response.getBoxBind();
                    BoxBindEvent boxBindEvent = new BoxBindEvent();
                    boxBindEvent.code = boxBindResponse.getCode();
                    boxBindEvent.box_owner_tel = boxBindResponse.getBoxOwnerTel();
                    fillEventResult(boxBindEvent,response);
                    EventBus.getDefault().post(boxBindEvent);

                    break;
                case Box_Unbind_Response:
                    //解绑盒子
                    BoxBindEvent boxUnbindEvent = new BoxBindEvent();
                    fillEventResult(boxUnbindEvent,response);
                    EventBus.getDefault().post(boxUnbindEvent);

                    break;
                case User_Info_Change_Response:
                    //用户信息变更
                    UserInfoChangeEvent userInfoChangeEvent = new UserInfoChangeEvent();
                    fillEventResult(userInfoChangeEvent,response);
                    EventBus.getDefault().post(userInfoChangeEvent);
                    break;
                case Get_Member_List_Response:
                    //获取成员列表
                    GetMemberListEvent getMemberListEvent = new GetMemberListEvent();
                    fillEventResult(getMemberListEvent,response);
                    getMemberListEvent.getMemberList = response.getGetMemberlist();
                    EventBus.getDefault().post(getMemberListEvent);
                    break;
                case Get_Group_List_Response:
                    //获取群聊列表
                    GetGroupListEvent getGroupListEvent = new GetGroupListEvent();
                    fillEventResult(getGroupListEvent,response);
                    getGroupListEvent.getGroupListResponse = response.getGetGrouplist();
                    EventBus.getDefault().post(getGroupListEvent);
                    break;
                case Get_Group_Info_Response:
                    //获取群聊信息
                    GetGroupInfoEvent getGroupInfoEvent = new GetGroupInfoEvent();
                    fillEventResult(getGroupInfoEvent,response);
                    getGroupInfoEvent.groupInfoResp = response.getGetGroupinfo();
                    EventBus.getDefault().post(getGroupInfoEvent);
                    break;
                case Group_Establish_Response:
                    //群聊建立响应
                    GroupCreateEvent groupCreateEvent = new GroupCreateEvent();
                    groupCreateEvent.groupEstablishResponse = response.getGroupEstablish();
                    fillEventResult(groupCreateEvent,response);
                    EventBus.getDefault().post(groupCreateEvent);

                    break;
                case Group_Info_Change_Response:
                    //群聊信息变更
                    GroupInfoChangeEvent groupInfoChangeEvent = new GroupInfoChangeEvent();
                    fillEventResult(groupInfoChangeEvent,response);
                    EventBus.getDefault().post(groupInfoChangeEvent);
                    break;
                case Group_Members_Change_Response:
                    //群聊成员变更响应
                    GroupMemberChangeEvent groupMemberChangeEvent = new GroupMemberChangeEvent();
                    fillEventResult(groupMemberChangeEvent,response);
                    EventBus.getDefault().post(groupMemberChangeEvent);


                    break;
                case Group_delete_Response:
                    //群聊删除响应
                    GroupDeleteEvent groupDeleteEvent = new GroupDeleteEvent();
                    fillEventResult(groupDeleteEvent,response);
                    EventBus.getDefault().post(groupDeleteEvent);
                    break;

                case Pull_Response:
                    // Each history entry is itself a complete serialized PqBoxHeader, so it is fed
                    // back through handleData and gets the same handling as a live frame, acks
                    // included. Each inner call has its own try/catch, so one bad entry does not
                    // stop the rest.
                    List<ByteString> historyMsgList = response.getPullMessage().getHistoryMsgList();
                    for(ByteString msgData : historyMsgList){
                        handleData(msgData.toByteArray());
                    }
                    break;
                case Group_Info_Change_Notification:
                    //群聊信息变更通知
                    NotificationOuterClass.GroupInfoChangeNotification groupinfoChange = header.getNotification().getGroupinfoChange();
                    // Like the invite code, this notification is posted as the raw protobuf object
                    // and not wrapped in an event class.
                    EventBus.getDefault().post(groupinfoChange);
                    break;
                case Group_Change_Notification:
                    //群聊变更通知
                    NotificationOuterClass.GroupChangeNotification groupChange = header.getNotification().getGroupChange();
                    GroupChangeNotificationEvent groupChangeNotificationEvent = new GroupChangeNotificationEvent();
                    groupChangeNotificationEvent.groupChangeNotification = groupChange;
                    EventBus.getDefault().post(groupChangeNotificationEvent);
                    break;
                case Group_Members_Change_Notification:
                    //群聊成员变更通知
                    NotificationOuterClass.GroupMembersChangeNotification groupmemberChange = header.getNotification().getGroupmemberChange();
                    GroupMemberChangeNotificationEvent groupMemberChangeNotificationEvent = new GroupMemberChangeNotificationEvent();
                    groupMemberChangeNotificationEvent.groupMembersChangeNotification = groupmemberChange;
                    EventBus.getDefault().post(groupMemberChangeNotificationEvent);
                    break;

                case Member_status_notification:
                    //用户状态变更通知
                    NotificationOuterClass.MemberStatusNotification memberstatus = header.getNotification().getMemberStatus();
                    MemberStatusNotificationEvent memberStatusNotificationEvent = new MemberStatusNotificationEvent();
                    memberStatusNotificationEvent.uuid= memberstatus.getMemberUuid();
                    memberStatusNotificationEvent.status = memberstatus.getStatus();
                    EventBus.getDefault().post(memberStatusNotificationEvent);
                    break;


                case PqRtc_Msg_Ack:
                    //消息确认
                    PqRtcMsgOuterClass.PqRtcMsgAck rtcAck = header.getRtcAck();
                    // The ack is matched by sessionId against the task that sendEncryptedMessage
                    // registered with addTask.
                    UpDownManager.getInstance().processAck(sessionId,rtcAck);
                    break;
                case PqRtc_Msg:
                    //消息
                    sendMsgAck(senderUuid,sessionId);
                    if (rtcMsgListener == null){
                        return;
                    }
                    PqRtcMsgOuterClass.PqRtcMsg rtcMsg = header.getRtcMsg();
                    boolean isgroupmsg = rtcMsg.getIsgroupmsg();
                    //解密
                    List<PqRtcMsgOuterClass.SessionKeyInfo> secparamlist = rtcMsg.getSecparameterset().getSkInfoList();
                    PqRtcMsgOuterClass.SecParameterSet.EncryptionType encryptType = rtcMsg.getSecparameterset().getEncryptType();
                    // Maps the wire encryption type to the int decodeByAES takes: 0 for AES256_CBC
                    // and 1 for every other type.
                    int enum_type = 0;//0 AES256_CBC,1 其他类型
                    if (encryptType == PqRtcMsgOuterClass.SecParameterSet.EncryptionType.AES256_CBC){
                        enum_type = 0;
                    }else{
                        enum_type = 1;
                    }
                    // If no SessionKeyInfo matches this user's uuid, these stay an empty key and a
                    // null IV, and the payload decode below runs with them.
                    byte[] sessionKey = new byte[0];
                    String cbc_iv = null;
                    // The set holds one entry per recipient, each with a session key and IV
                    // wrapped for that user. The first entry whose user id equals our uuid is
                    // unwrapped with our RSA private key and password, and the loop stops there.
                    for (PqRtcMsgOuterClass.SessionKeyInfo sessionKeyInfo : secparamlist) {
                        if (serverInfo.getUuid().equals(sessionKeyInfo.getUserId())){
                            ByteString sessionKeyE = sessionKeyInfo.getSessionKeyE();
                            sessionKey =  PQSSLNative.decodeByRSAPrivateKey(serverInfo.getCertInfo().getpKey().getBytes(), sessionKeyE.toByteArray(), serverInfo.getCertInfo().getpKeyPasswd());
                            byte[] ivDecode = PQSSLNative.decodeByRSAPrivateKey(serverInfo.getCertInfo().getpKey().getBytes(), sessionKeyInfo.getIvE().toByteArray(), serverInfo.getCertInfo().getpKeyPasswd());
                            // The IV is kept as a String from the decrypted bytes, which is the
                            // form decodeByAES takes, using the platform default charset.
                            cbc_iv = new String(ivDecode);
                            Log.d("SignalManager", "获取sessionKey");
                            break;
                        }
                    }

                    PqRtcMsgOuterClass.PayloadData payloadData = rtcMsg.getPayload();
                    switch (rtcMsg.getType()){
                        // File and video payloads are not decrypted here; only a path and the
                        // metadata go to the listener. The first getSavePath argument is the
                        // media kind used throughout: 0 picture, 1 video, 2 voice, 3 file.
                        case File:
                            //文件
                            PqRtcMsgOuterClass.FileDescription filedesc = rtcMsg.getFiledesc();
                            // Only the last path component of the sender's filename is used to
                            // build the local save path.
                            String docName = baseName(filedesc.getFilename());
                            String filePath = rtcMsgListener.getSavePath(3,docName,filedesc.getEncodeType());
                            long totalsize = rtcMsg.getTotalsize();
                            rtcMsgListener.onFileReceived(header,isgroupmsg,docName,filePath,totalsize);
                            break;
                        case Picture:
                            //图片
                            PqRtcMsgOuterClass.PictureDescription picturedesc = rtcMsg.getPicturedesc();
                            // The decrypted bytes are only one chunk of the picture; they are
                            // assembled by saveChunk below.
                            byte[] picDecode = PQSSLNative.decodeByAES(sessionKey, payloadData.getData().toByteArray(), enum_type,cbc_iv);
                            String picturePath = rtcMsgListener.getSavePath(0,baseName(picturedesc.getFilename()),picturedesc.getEncodeType());
                            // The chunk is stored under the session and the message's fmark, so
                            // chunks from several messages can land in one path. saveChunk gives
                            // the path only for the chunk that completes the picture, so one
                            // message is made per picture.
                            picturePath = UpDownManager.getInstance().saveChunk(sessionId,picturePath,rtcMsg.getFmark(),picDecode);
                            if (picturePath != null) {
                                rtcMsgListener.onPictureReceived(header,isgroupmsg,picturePath);
                            }
                            Log.d("SignalManager", "Picture: 收到图片消息");

                            break;
                        case Text:
                            //文本
                            byte[] textDecode = PQSSLNative.decodeByAES(sessionKey, payloadData.getData().toByteArray(), enum_type,cbc_iv);
                            String text = new String(textDecode);
                            rtcMsgListener.onTextReceived(header,isgroupmsg,text);
                            break;
                        case Video:
                            //视频
                            PqRtcMsgOuterClass.VideoDescription videodesc = rtcMsg.getVideodesc();
                            // The video body is not decrypted here: the listener gets only the
                            // target path and the total size.
                            String videoName = baseName(videodesc.getFilename());
                            String videoPath = rtcMsgListener.getSavePath(1,videoName,videodesc.getEncodeType());
                            //write thumb data
                            String thumbPath = "thumb_" + videoName;
                            String newThumb = rtcMsgListener.getSavePath(1, thumbPath,"jpg");
                            UpDownManager.writeFile(newThumb,videodesc.getThumbdata().toByteArray());

                            long filesize = rtcMsg.getTotalsize();
                            rtcMsgListener.onVideoReceived(header,isgroupmsg, videoName,videoPath, newThumb,videodesc.getDuration(),filesize);

                            break;
                        case Voice:
                            //语音
                            PqRtcMsgOuterClass.VoiceDescription voicedesc = rtcMsg.getVoicedesc();
                            // Voice is chunked like pictures: the listener hears of it only once
                            // saveChunk returns a path for the completing chunk.
                            byte[] voiceDecode = PQSSLNative.decodeByAES(sessionKey, payloadData.getData().toByteArray(), enum_type,cbc_iv);
                            String filename = baseName(voicedesc.getFilename());
                            String voicePath = rtcMsgListener.getSavePath(2,filename,voicedesc.getEncodeType());
                            voicePath = UpDownManager.getInstance().saveChunk(sessionId,voicePath,rtcMsg.getFmark(),voiceDecode);
                            if (voicePath != null) {
                                rtcMsgListener.onVoiceReceived(header,isgroupmsg,filename, voicePath, voicedesc.getDuration());
                            }
                            break;
                        // Unknown message types are logged and dropped; they were already acked
                        // above.
                        default:
                            Log.d("SignalManager", "PqRtc_Msg: 未知类型消息");
                            //不支持的消息
                            break;

                    }

                    break;

            }

            // Logs the whole parsed header after dispatch. A PqRtc_Msg with no listener returns
            // early and is not logged.
            Log.d("SignalManager", "processMsg: "+header);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Builds an ack from our uuid to the sender for the given session and writes it directly. A
     * failure is printed only, with no reconnect or retry, unlike dispatchData.
     */
    private void sendMsgAck(String targetUuid,String session) {

        byte[] sendData = SignalMsgUtils.buildRtcMsgAck(serverInfo.getUuid(), targetUuid, session);
        try {
            socket.send(sendData);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    public void setRtcMsgListener(RtcMsgListener listener) {
        this.rtcMsgListener = listener;
    }


    /**
     * Like the other send* requests here, this returns at once. The box's reply comes later
     * through handleData as an EventBus event, in this case UserInfoChangeEvent.
     */
    public void sendUserInfoChange(String userName) {
        byte[] data = SignalMsgUtils.buildUserInfoChangeRequest(serverInfo.getUuid(), userName);
        dispatchData(data);
    }

    /** Sends the user's new nickname (User_Info_Change_Request). */
    public void updateAlias(String alias) {
        sendUserInfoChange(alias);
    }

    public void sendBoxBind(boolean bind) {
        // Chooses the bind or the unbind request for our box; both replies arrive as BoxBindEvent.
        byte[] data = bind ? SignalMsgUtils.buildBoxBindRequest(serverInfo.getUuid(), serverInfo.getBoxId()) : SignalMsgUtils.buildBoxUnbindRequest(serverInfo.getUuid(), serverInfo.getBoxId());
        dispatchData(data);
    }

    public void sendBoxInfoRequest() {
        byte[]  data = SignalMsgUtils.buildBoxInfoRequest(serverInfo.getUuid(), serverInfo.getBoxId());
        dispatchData(data);
    }

    public void sendMemberListRequest(){

        // The reply is posted as a GetMemberListEvent carrying the member list response.
        byte[] data = SignalMsgUtils.buildGetMemberListRequest(serverInfo.getUuid(), true,true,null);
        dispatchData(data);
    }

    public void sendGroupInfoRequest(String groupUid){
        // The reply is a GetGroupInfoEvent carrying the group info response.
        byte[] data = SignalMsgUtils.buildGetGroupInfoRequest(serverInfo.getUuid(), groupUid);
        dispatchData(data);
    }




    public void sendGroupListRequest() {
        // The reply is a GetGroupListEvent carrying the group list response.
        byte[] data = SignalMsgUtils.buildGetGroupListRequest(serverInfo.getUuid());
        dispatchData(data);
    }



    public RtcMsgListener getRtcMsgListener() {
        return rtcMsgListener;
    }

    public void sendGroupDeleteRequest(String groupUid){
        // The reply is a GroupDeleteEvent with only result and msg set.
        byte[] data = SignalMsgUtils.buildGroupDeleteRequest(serverInfo.getUuid(), groupUid);
        dispatchData(data);
    }




    public void sendGroupEstablish(String groupName,List<String> members){
        // The reply is a GroupCreateEvent carrying the establish response; other members see a
        // Group_Change_Notification.
        byte[] data = SignalMsgUtils.buildGroupEstablishRequest(serverInfo.getUuid(), groupName, members);
        dispatchData(data);
    }

    public void sendGroupInfoChange(String gid,String groupName){
        byte[] data = SignalMsgUtils.buildGroupInfoChangeRequest(serverInfo.getUuid(), gid, groupName);
        dispatchData(data);
    }

    public void sendGroupMembersChange(String gid,boolean isAddMember,List<String> members){
        // The reply is a GroupMemberChangeEvent with result and msg only.
        byte[] data = SignalMsgUtils.buildGroupMembersChangeRequest(serverInfo.getUuid(), gid, isAddMember, members);
        dispatchData(data);
    }



    /**
     * Order matters: serverInfo is set first because connectAndLogin reads it, UpDownManager gets
     * the same info, and a new socket replaces any earlier one. A connect or login failure throws
     * IOException to the caller.
     */
    public void init(ServerInfo info) throws IOException {
        this.serverInfo = info;
        Log.d("SignalManager","init: 1");
        UpDownManager.getInstance().setServerInfo(info);
        Log.d("SignalManager","init: 2");
        socket = new SignalSocket(info);
        Log.d("SignalManager", "init: 3");
        connectAndLogin();
        Log.d("SignalManager", "init: 4");
    }


    public void sendInviteCodeRequest(String tel){
        byte[] data = SignalMsgUtils.buildInviteCodeRequest(serverInfo.getUuid(), tel);
        dispatchData(data);
    }

    /** Asks the box for an invite code for tel (Invite_CodeRequest). */
    public void requestInviteCode(String tel) {
        sendInviteCodeRequest(tel);
    }




    public void sendHeartbeat() {
        // Goes through the pool like any request, so the heartbeat thread never blocks on the
        // socket.
        byte[] data = SignalMsgUtils.buildKeepaliveRequest(serverInfo.getUuid());
        dispatchData(data);
    }






    /**
     * Callers in this class pass the uuid as tel, and it fills two builder arguments. Unlike other
     * requests, the frame is written synchronously, so the caller sees an IOException directly.
     */
    public void sendLogin(String tel, String boxId, String pushtoken) throws IOException {
        Log.d("SignalManager", "login: 3.3.1");
        byte[] data = SignalMsgUtils.buildLoginRequest(tel,101001, tel,boxId, pushtoken);
        Log.d("SignalManager", "login: 3.3.2");
        socket.send(data);


    }

/**
 * The reply, Pull_Response, is unpacked in handleData and each returned message is processed as if
 * it had just arrived.
 */
public void requestPullMessage(long msgId,int count){
        Log.d("SignalManager", "pullMessageRequest: "+msgId );
    byte[] data = SignalMsgUtils.buildPullMessageRequest(serverInfo.getUuid(), msgId, count);
        dispatchData(data);
}


    private SignalManager() {
    }
    /**
     * The holder class is initialized on the first getInstance call, and JVM class initialization
     * makes creating the single instance thread-safe without locking.
     */
    static class SignalManagerHolder {
        static final SignalManager instance = new SignalManager();
    }

    /**
     * Synchronized so that several failing pool threads reconnect one at a time. Each attempt
     * posts a LoginEvent with result -1; once retryCount exceeds 3 it posts a disconnect message
     * instead and returns without touching the socket.
     */
    public synchronized void reconnect() {
        BaseEvent baseEvent = new LoginEvent();
        baseEvent.setMsg("连接失败，重连中");
        baseEvent.setResult(-1);
        if (retryCount > 3) {
            baseEvent.setMsg("断开连接");
            EventBus.getDefault().post(baseEvent);
            return;
        }
        EventBus.getDefault().post(baseEvent);
        retryCount++;
        try {
            socket.reconnect();
            sendLogin(serverInfo.getUuid(), serverInfo.getBoxId(), serverInfo.getPushToken());
            // After the new login is sent, the caller waits 2 s before returning, and sendRaw then
            // resends its failed frame.
            Thread.sleep(2000);
        } catch (IOException | InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * The task is registered under sessionId before the message is built. A fresh session key and IV are
     * generated for every message, and the HMAC covers the plaintext, keyed with that session key.
     */
    public void sendEncryptedMessage(String sessionId,String receiverUuid,Map<String, String> peers, String content, boolean isGroup){
        UpDownManager.getInstance().addTask(sessionId);

        // One random token serves as both the HMAC key and the AES key, and newSecParameterSet
        // wraps it, with the IV, for the peers.
        String sessionKey = SignalMsgUtils.generateToken();
        Log.d("SignalManager", "testSign");
        String msgHmac = SignalMsgUtils.computeHmac(sessionKey.getBytes(), content.getBytes());

        String ivString = SignalMsgUtils.generateShortId();
        PqRtcMsgOuterClass.SecParameterSet secParamSet = SignalMsgUtils.newSecParameterSet(sessionKey, peers, ivString,msgHmac);

        // Mode 0 is the AES256_CBC code that handleData checks for, so the receiver decrypts it
        // with the same cipher.
        byte[] encodeData = PQSSLNative.encodeByAES(sessionKey.getBytes(), content.getBytes(), 0, ivString);

        byte[] data = SignalMsgUtils.buildRtcMsg(serverInfo.getUuid(), sessionId, receiverUuid, secParamSet, encodeData, isGroup);
        dispatchData(data);
    }

    /** Sends a text message: msgId becomes the header's session id, msgTo the receiver. */
    public void sendTextMessage(String msgId, String msgTo, Map<String, String> peers, String content, boolean isGroup) {
        sendEncryptedMessage(msgId, msgTo, peers, content, isGroup);
    }

}
