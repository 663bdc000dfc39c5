/*
 * Builds the client's outbound wire messages: each builder fills a protobuf request or RTC
 * message, wraps it in a PqBoxHeader from newHeader or newRequestHeader, serializes it and frames
 * it with encodeFrame and packFrame. Every header draws its sequence number from the static
 * counter advanced by nextSequence. All framing shares one static 256 KiB buffer, locked while in
 * use. newSecParameterSet prepares per-recipient key entries that callers pass into buildRtcMsg.
 * buildLanDevSearchRequest is the only byte-array builder whose output is not framed, and the
 * class also holds random-string, HMAC, percentage and certificate-loading helpers.
 */
package com.elletra.libsignal;

import android.util.Log;

import com.google.protobuf.ByteString;
import com.elletra.libsignal.proto.PqBoxHeaderOuterClass;
import com.elletra.libsignal.proto.PqBoxHeaderOuterClass.PqBoxHeader;
import com.elletra.libsignal.proto.PqLanDevSearch;
import com.elletra.libsignal.proto.PqRtcMsgOuterClass;
import com.elletra.libsignal.proto.PqRtcMsgOuterClass.DocumentDescription;
import com.elletra.libsignal.proto.PqRtcMsgOuterClass.FileDescription;
import com.elletra.libsignal.proto.PqRtcMsgOuterClass.PayloadData;
import com.elletra.libsignal.proto.PqRtcMsgOuterClass.PictureDescription;
import com.elletra.libsignal.proto.PqRtcMsgOuterClass.PqRtcMsg;
import com.elletra.libsignal.proto.PqRtcMsgOuterClass.SecParameterSet;
import com.elletra.libsignal.proto.PqRtcMsgOuterClass.SecParameterSet.EncryptionType;
import com.elletra.libsignal.proto.PqRtcMsgOuterClass.VideoDescription;
import com.elletra.libsignal.proto.PqRtcMsgOuterClass.VoiceDescription;
import com.elletra.libsignal.proto.RequestOuterClass;
import com.elletra.libsignal.proto.RequestOuterClass.BoxBindRequest;
import com.elletra.libsignal.proto.RequestOuterClass.BoxInfoRequest;
import com.elletra.libsignal.proto.RequestOuterClass.BoxUnbindRequest;
import com.elletra.libsignal.proto.RequestOuterClass.FileRequest;
import com.elletra.libsignal.proto.RequestOuterClass.FileStatusRequest;
import com.elletra.libsignal.proto.RequestOuterClass.GetGroupInfoRequest;
import com.elletra.libsignal.proto.RequestOuterClass.GetGroupListRequest;
import com.elletra.libsignal.proto.RequestOuterClass.GetMemberListRequest;
import com.elletra.libsignal.proto.RequestOuterClass.GroupDeleteRequest;
import com.elletra.libsignal.proto.RequestOuterClass.GroupEstablishRequest;
import com.elletra.libsignal.proto.RequestOuterClass.GroupInfoChangeRequest;
import com.elletra.libsignal.proto.RequestOuterClass.GroupMembersChangeRequest;
import com.elletra.libsignal.proto.RequestOuterClass.InviteCodeRequest;
import com.elletra.libsignal.proto.RequestOuterClass.KeepaliveRequest;
import com.elletra.libsignal.proto.RequestOuterClass.LoginRequest;
import com.elletra.libsignal.proto.RequestOuterClass.PullMessageRequest;
import com.elletra.libsignal.proto.RequestOuterClass.Request;
import com.elletra.libsignal.proto.RequestOuterClass.UserInfoChangeRequest;
import com.elletra.libsignal.proto.RequestOuterClass.certReq;
import com.elletra.pjsip.PQSSLNative;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class SignalMsgUtils {
	
	/**
	 * Starts at 1, but nextSequence increments before returning, so the first value handed out is
	 * 2. Being static, it is one counter for every header and text message in the process.
	 */
	private static int sequence=1;
	/**
	 * Scratch space reused by every packFrame call; at 262144 bytes, a pBox longer than 262136
	 * bytes (capacity minus 8 framing bytes) makes put throw BufferOverflowException.
	 */
	private static ByteBuffer buffer=ByteBuffer.allocate(256*1024);
	
	
	/**
	 * Headers start at version 0 with a fresh sequence number and the current epoch-millisecond
	 * timestamp; callers then add body, type and, for peer messages, the receiver. Protobuf-java
	 * setters reject null, so both strings must be non-null.
	 */
	public static PqBoxHeader.Builder newHeader(String userUuid,String raSessionId) {
		PqBoxHeader.Builder builder=PqBoxHeader.newBuilder()
				.setVersionNum(0)
				.setSequence(nextSequence())
				.setSessionId(raSessionId)
				.setSenderUuid(userUuid)
				.setTimestamp(System.currentTimeMillis());
		return builder;
	}
	
	/**
	 * The encryption type is fixed to AES256_CBC and the hmac string is stored unchanged; one
	 * SessionKeyInfo per map entry is appended in the map's iteration order, so an empty map
	 * yields a set with no key entries.
	 */
	public static PqRtcMsgOuterClass.SecParameterSet newSecParameterSet(String raSessionKey,Map<String,String> otherRsaPubKeys,String cbcIv,String hmac) {
		Log.d("SignalUtils","newSecParameterSet");
		List<PqRtcMsgOuterClass.SessionKeyInfo> list=newSessionKeyInfoList(raSessionKey,otherRsaPubKeys,cbcIv);
		SecParameterSet.Builder builder=SecParameterSet.newBuilder()
				.setEncryptType(EncryptionType.AES256_CBC)
				.setHmac(hmac);
		for(PqRtcMsgOuterClass.SessionKeyInfo info:list) {
			builder.addSkInfo(info);
		}
		return builder.build();
	}
	
	/**
	 * Each recipient gets its own entry: the session key and the IV, each taken as the bytes of
	 * its string, are passed separately through PQSSLNative.encodeByRSAPubKey with that
	 * recipient's key string as bytes, and the certificate version is fixed at 1.
	 */
	private static List<PqRtcMsgOuterClass.SessionKeyInfo> newSessionKeyInfoList(String raSessionKey,Map<String,String> otherRsaPubKeys,String cbcIv){
		List<PqRtcMsgOuterClass.SessionKeyInfo> skInfoList=new ArrayList<PqRtcMsgOuterClass.SessionKeyInfo>();
		Log.d("SignalUtils","newSessionKeyInfoList: "+otherRsaPubKeys.size());
		for(Map.Entry<String, String> entry:otherRsaPubKeys.entrySet() ) {
			String userId=entry.getKey();
			String userRsaPubKey=entry.getValue();
			byte[] sessionKeyE=PQSSLNative.encodeByRSAPubKey(userRsaPubKey.getBytes(),raSessionKey.getBytes());
			byte[] ivE=PQSSLNative.encodeByRSAPubKey(userRsaPubKey.getBytes(),cbcIv.getBytes());
			PqRtcMsgOuterClass.SessionKeyInfo skInfo= PqRtcMsgOuterClass.SessionKeyInfo.newBuilder()
					.setCertVersion(1)
					.setUserId(userId)
					.setSessionKeyE(ByteString.copyFrom(sessionKeyE))
					.setIvE(ByteString.copyFrom(ivE))
					.build();
				skInfoList.add(skInfo);
		}
		return skInfoList;
	}
	
    /**
     * Carries msgId and maxNum unchanged; like the other request builders it gets a random
     * 20-character session id from newRequestHeader.
     */
    public static byte[] buildPullMessageRequest(String userUuid,long msgId,int maxNum) {
    	PullMessageRequest pullMessageRequest=PullMessageRequest.newBuilder()
    			.setMsgId(msgId)
    			.setMaxNum(maxNum)
    			.build();    	
    	Request request=Request.newBuilder()
    			.setPullMessage(pullMessageRequest)
    			.build();    	
    	PqBoxHeader.Builder headerBuilder=newRequestHeader(userUuid)    			
    			.setRequest(request)
    			.setType(PqBoxHeaderOuterClass.TYPE.Pull_Request);
    	PqBoxHeader boxH=headerBuilder.build();
    	return encodeFrame(boxH.toByteArray());
    }

    
    /**
     * The datalen argument is sent as srcDatalen while the datalen field always gets data.length,
     * so the source length can differ from the bytes actually carried. data must be non-null on
     * every fragment except First, because ByteString.copyFrom reads the array.
     */
    public static byte[] buildRtcMsg(String userUuid, String raSessionId,String receiverUuid, boolean isGroupMsg,boolean descriptorSent,SecParameterSet secParameterSet, byte[] data, int datalen,
			PqRtcMsgOuterClass.RtcMsgType fileType, PqRtcMsgOuterClass.PqRtcMsg.MarkType FMark, int seqNum,String encodeType,String fileName,long fileLen,int duration,byte[] thumbData){
        // Builds one fragment of a media transfer. The descriptor goes on the First fragment, and
        // also on End unless descriptorSent is set. Text and any other type get no
        // descriptor. Every fragment except First carries a payload. The max fragment size is
        // declared as 131072 (128 * 1024). seqNum comes from the caller and is independent of the
        // header sequence.
        PqRtcMsgOuterClass.PqRtcMsg.Builder pqRtcMsgBuilder=PqRtcMsgOuterClass.PqRtcMsg.newBuilder()
        		.setType(fileType)
        		.setSequencenum(seqNum)
        		.setFmark(FMark)
        		.setIsgroupmsg(isGroupMsg)
        		.setTotalsize(fileLen)
        		.setMaxfragmentsize(128 * 1024)
        		.setSecparameterset(secParameterSet);

        //设置文件描述信息
        if (FMark == PqRtcMsgOuterClass.PqRtcMsg.MarkType.First || (FMark == PqRtcMsgOuterClass.PqRtcMsg.MarkType.End && !descriptorSent)) {
            switch (fileType){
                case Voice:
                	pqRtcMsgBuilder.setVoicedesc(VoiceDescription.newBuilder()
                			.setEncodeType(encodeType)
                			.setDuration(duration)
                			.setFilename(fileName)
                			.build());
                    break;
                case Picture:
                	pqRtcMsgBuilder.setPicturedesc(PictureDescription.newBuilder()
                			.setEncodeType(encodeType)
                			.setFilename(fileName)
                			.build());
                    break;
                case document:
                	pqRtcMsgBuilder.setDocdesc(DocumentDescription.newBuilder()
                			.setEncodeType(encodeType)
                			.setFilename(fileName)
                			.build());	
                    break;
                case Video:
                	// thumbData must be non-null here; it is copied into the descriptor whenever a
                	// Video descriptor is written.
                	pqRtcMsgBuilder.setVideodesc(VideoDescription.newBuilder()
                			.setEncodeType(encodeType)
                			.setDuration(duration)
                			.setFilename(fileName)
                			.setThumbdata(ByteString.copyFrom(thumbData))
                			.build());
                    break;
                case File:
                    pqRtcMsgBuilder.setFiledesc(FileDescription.newBuilder()
                    		.setEncodeType(encodeType)
                    		.setFilename(fileName)
                    		.build());
                    break;
            }
        }
        //设置文件主体
        if (FMark!=PqRtcMsgOuterClass.PqRtcMsg.MarkType.First) {
            // The First fragment carries only the descriptor, so data may be unused for it; End
            // and middle fragments carry bytes.
            pqRtcMsgBuilder.setPayload(PayloadData.newBuilder()
            		.setData(ByteString.copyFrom(data))
            		.setDatalen(data.length)
            		.setSrcDatalen(datalen).build());
        }
         
        PqRtcMsgOuterClass.PqRtcMsg pqRtcMsg=pqRtcMsgBuilder.build();
        // The header is built after the message and takes its own number from nextSequence,
        // unrelated to seqNum.
        PqBoxHeader.Builder headerBuilder=newHeader(userUuid,raSessionId);
        PqBoxHeader boxH=headerBuilder
        		.setRtcMsg(pqRtcMsg)
        		.setReceiverUuid(receiverUuid)
        		.setType(PqBoxHeaderOuterClass.TYPE.PqRtc_Msg)
        		.build();
        Log.d("SignalUtils","rtcTextMsg: "+boxH);
        return encodeFrame(boxH.toByteArray());
    }
    
    /**
     * Sends a whole text as one End fragment with a UTF-8 text descriptor and no maxfragmentsize.
     * It calls nextSequence for the message before newHeader calls it for the header, so the two
     * take consecutive values: with the counter at 41 the message gets 42 and the header 43, and
     * at 65534 they get 65535 and 1.
     */
    public static byte[] buildRtcMsg(String userUuid, String raSessionId, String receiverUuid, PqRtcMsgOuterClass.SecParameterSet secParameterSet, byte[] data, boolean isGroup){
        PqRtcMsgOuterClass.PqRtcMsg pqRtcMsg=PqRtcMsg.newBuilder()
            .setType(PqRtcMsgOuterClass.RtcMsgType.Text)
            .setSequencenum(nextSequence())
            .setFmark(PqRtcMsgOuterClass.PqRtcMsg.MarkType.End)
            .setTextdesc(PqRtcMsgOuterClass.TextDescription.newBuilder()
            		.setEncodeType("utf-8")
            		.build())
            .setPayload(PayloadData.newBuilder()
            		.setData(ByteString.copyFrom(data))
            		.setDatalen(data.length)
            		.build())
            .setIsgroupmsg(isGroup)
            .setTotalsize(data.length)
            .setSecparameterset(secParameterSet)
            .build();
        
        PqBoxHeader.Builder headerBuilder=newHeader(userUuid,raSessionId);
        PqBoxHeader boxH=headerBuilder
        		.setRtcMsg(pqRtcMsg)
        		.setReceiverUuid(receiverUuid)
        		.setType(PqBoxHeaderOuterClass.TYPE.PqRtc_Msg)
        		.build();
        Log.d("SignalUtils","rtcTextMsg: "+boxH);
        return encodeFrame(boxH.toByteArray());
    }

    
	/**
	 * Always reports result 200. newRequestHeader first draws a random session id, which
	 * setSessionId then replaces so the ack carries raSessionId.
	 */
	public static byte[] buildRtcMsgAck(String userUuid, String receiverUuid, String raSessionId) {
		PqRtcMsgOuterClass.PqRtcMsgAck ack = PqRtcMsgOuterClass.PqRtcMsgAck.newBuilder()
				.setResult(200)
				.build();
		PqBoxHeader boxH=newRequestHeader(userUuid)
				.setSessionId(raSessionId)
				.setRtcAck(ack)
				.setReceiverUuid(receiverUuid)
				.setType(PqBoxHeaderOuterClass.TYPE.PqRtc_Msg_Ack).build();
		return encodeFrame(boxH.toByteArray());
	}


    /**
     * Same shape as most builders below: one sub-request set on Request, placed in a header with a
     * random session id and the matching TYPE, then framed.
     */
    public static byte[] buildUserInfoChangeRequest(String userUuid,String userName) {
    	UserInfoChangeRequest req=UserInfoChangeRequest.newBuilder()
    			.setUserName(userName)
    			.build();
    	Request request=Request.newBuilder()
    			.setUserinfoChange(req)
    			.build();
    	PqBoxHeader header=newRequestHeader(userUuid)
    			.setRequest(request)
    			.setType(PqBoxHeaderOuterClass.TYPE.User_Info_Change_Request)
    			.build();
    	return encodeFrame(header.toByteArray());
    }
    
    /**
     * Bind, info and unbind differ only in the Request field and header type; each carries just
     * the box id.
     */
    public static byte[] buildBoxBindRequest(String userUuid,String boxId) {
    	BoxBindRequest req=BoxBindRequest.newBuilder()
    			.setBoxId(boxId)
    			.build();
    	Request request=Request.newBuilder()
    			.setBoxBind(req)
    			.build();
    	PqBoxHeader header=newRequestHeader(userUuid)
    			.setRequest(request)
    			.setType(PqBoxHeaderOuterClass.TYPE.Box_Bind_Request)
    			.build();
    	return encodeFrame(header.toByteArray());
    }
    
    public static byte[] buildBoxInfoRequest(String userUuid,String boxId) {
    	BoxInfoRequest req=BoxInfoRequest.newBuilder()
    			.setBoxId(boxId)
    			.build();
    	Request request=Request.newBuilder()
    			.setBoxinfoRequest(req)
    			.build();
    	PqBoxHeader header=newRequestHeader(userUuid)
    			.setRequest(request)
    			.setType(PqBoxHeaderOuterClass.TYPE.BoxInfo_Request)
    			.build();
    	return encodeFrame(header.toByteArray());
    }
    
    public static byte[] buildBoxUnbindRequest(String userUuid,String boxId) {
    	BoxUnbindRequest req=BoxUnbindRequest.newBuilder()
    			.setBoxId(boxId)
    			.build();
    	Request request=Request.newBuilder()
    			.setBoxUnbind(req)
    			.build();
    	PqBoxHeader header=newRequestHeader(userUuid)
    			.setRequest(request)
    			.setType(PqBoxHeaderOuterClass.TYPE.Box_Unbind_Request)
    			.build();
    	return encodeFrame(header.toByteArray());
    }
    
    /**
     * offsetIndex is sent as curOffsetIndex. raSessionId goes into both the FileRequest and the
     * header.
     */
    public static byte[] buildFileDownloadRequest(String userUuid, String raSessionId, int offsetIndex) {
        FileRequest.Builder builder=FileRequest.newBuilder()
        		.setReqType(RequestOuterClass.FileRequest.Type.DownLoad)
        		.setRcSessionId(raSessionId)
        		.setCurOffsetIndex(offsetIndex);
        FileRequest fileRequest=builder.build();
        Request request=Request.newBuilder()
        		.setFileRequest(fileRequest)
        		.build();
        PqBoxHeader header=newRequestHeader(userUuid)
        		.setSessionId(raSessionId)
        		.setRequest(request)
        		.setType(PqBoxHeaderOuterClass.TYPE.File_Request)
        		.build();
	    return encodeFrame(header.toByteArray());
	}

    public static byte[] buildFileStatusRequest(String userUuid, String raSessionId, boolean isDownload) {
        // isDownload true selects the download type and false upload; raSessionId is set both here
        // and, replacing the random one, on the header.
        FileStatusRequest.Builder builder=FileStatusRequest.newBuilder()
        		.setSessionId(raSessionId)
        		.setType(isDownload ? FileStatusRequest.Type.download :FileStatusRequest.Type.upload);
        FileStatusRequest fileRequest=builder.build();
        Request request=Request.newBuilder()
        		.setFileStatus(fileRequest)
        		.build();
        PqBoxHeader header=newRequestHeader(userUuid)
        		.setSessionId(raSessionId)
        		.setRequest(request)
        		.setType(PqBoxHeaderOuterClass.TYPE.File_Status_Request)
        		.build();
        return encodeFrame(header.toByteArray());
    }


	/**
	 * Computes in double so n * 100 cannot overflow int, then truncates toward zero: percent(1, 3)
	 * is 33 and percent(2, 3) is 66. With total 0 the division gives Infinity for n > 0, which the
	 * cast turns into Integer.MAX_VALUE, or NaN for n == 0, which becomes 0.
	 */
	public static int percent(int n, int total) {
		return (int) (n * 100.0 / (total * 1.0));
	}


	/**
	 * 16 characters from a 62-symbol alphabet, about 95 bits of randomness.
	 */
	public static String generateShortId() {
		return randomString(16);
	}
	
	/**
	 * Reads app.pem, box.pem and ca.pem from certDir into indices 0, 1 and 2. A missing file
	 * throws FileNotFoundException and a file that is not an X.509 certificate makes
	 * generateCertificate throw CertificateException; either way the exception propagates and no
	 * array is returned.
	 */
	public static X509Certificate[] loadCertificates(String certDir) throws CertificateException, IOException {
		/** load app cert */
		X509Certificate[] certs=new X509Certificate[3];
	    File appCertFile =new File(certDir, "app.pem");
	    InputStream appInStream = new FileInputStream(appCertFile);
	    X509Certificate app = (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(appInStream);
	    appInStream.close();
	    certs[0]=app;
	    
	    /** load box cert */
	    File boxCertFile = new File(certDir, "box.pem");
	    InputStream boxInStream = new FileInputStream(boxCertFile);
	    X509Certificate box = (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(boxInStream);
	    boxInStream.close();
	    certs[1]=box;
	    
	    /** load ca cert */
	    File caCertFile = new File(certDir, "ca.pem");
	    InputStream caInStream = new FileInputStream(caCertFile);
	    X509Certificate ca = (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(caInStream);
	    caInStream.close();
	    certs[2]=ca;
		return certs;
	}
	
	public static byte[] buildGetGroupInfoRequest(String userUuid,String groupUuid) {
		GetGroupInfoRequest groupInfoReq = GetGroupInfoRequest.newBuilder()
				.setGroupUuid(groupUuid)
				.build();
		Request request=Request.newBuilder()
				.setGetGroupinfo(groupInfoReq)
				.build();
		PqBoxHeader header=newRequestHeader(userUuid)
				.setRequest(request)
				.setType(PqBoxHeaderOuterClass.TYPE.Get_Group_Info_Request)
				.build();
		return encodeFrame(header.toByteArray());
		
	}
	
	public static byte[] buildGetGroupListRequest(String userUuid) {
		// The list request has no fields; the user is identified only by the header's sender id.
		GetGroupListRequest groupListReq = GetGroupListRequest.newBuilder().build();
		Request request=Request.newBuilder()
				.setGetGrouplist(groupListReq)
				.build();
		PqBoxHeader header=newRequestHeader(userUuid)
				.setRequest(request)
				.setType(PqBoxHeaderOuterClass.TYPE.Get_Group_List_Request)
				.build();
		return encodeFrame(header.toByteArray());
	}
    
	/**
	 * Key and data go to HmacSHA256Util.hmacSha256, and the digest bytes come back as text via
	 * ByteUtils.bytesToHex, suitable for string fields.
	 */
	public static String computeHmac(byte[] key,byte[] data) {
		byte[] hash=HmacSHA256Util.hmacSha256(key, data);
		return ByteUtils.bytesToHex(hash);
	}
    
    
	/**
	 * A null certReq is sent as an empty list instead of reaching addAllCertreq.
	 */
	public static byte[] buildGetMemberListRequest(String userUuid,boolean isRequestCert,boolean isAll,List<certReq>certReq) {
		GetMemberListRequest memberListReq = GetMemberListRequest.newBuilder()
				.setIsRequestCert(isRequestCert)
				.setIsAll(isAll)
				.addAllCertreq(certReq==null ? new ArrayList<certReq>() : certReq)
				.build();
		Request request=Request.newBuilder()
				.setGetBoxmemberlist(memberListReq)
				.build();
		PqBoxHeader header=newRequestHeader(userUuid)
				.setRequest(request)
				.setType(PqBoxHeaderOuterClass.TYPE.Get_Member_List_Request)
				.build();
		return encodeFrame(header.toByteArray());
	}
	
	
    /**
     * Each character is drawn independently and uniformly from the 62 letters and digits with
     * SecureRandom; a length of 0 or less yields an empty string. A 20-character id, as
     * newRequestHeader uses, holds about 119 bits.
     */
    public static String randomString(int length) { // length表示生成字符串的长度    
    	String base = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";       
    	Random random = new SecureRandom();       
    	StringBuffer sb = new StringBuffer();       
    	for (int i = 0; i < length; i++) {
    		int number = random.nextInt(base.length());       
    		sb.append(base.charAt(number));       
    	}       
    	return sb.toString();    
    }    
    
    /**
     * Pre-increments, then wraps past 0xFFFF back to 1, so results stay in 1..65535 and 0 is never
     * returned: from 65535 the next call gives 1.
     */
    public static int nextSequence() {
        sequence++;
        if (sequence>0xFFFF) {
            sequence=1;
        }
        return sequence;
	}

    /**
     * 32 characters, about 190 bits of randomness.
     */
    public static String generateToken() {
		return randomString(32);
	}
    
    public static byte[] buildGroupDeleteRequest(String userUuid,String groupUuid) {
    	GroupDeleteRequest req=GroupDeleteRequest.newBuilder()
    			.setGroupUuid(groupUuid)
    			.build();
    	Request request=Request.newBuilder()
    			.setGroupDelete(req)
    			.build();
    	PqBoxHeader header=newRequestHeader(userUuid)
    			.setRequest(request)
    			.setType(PqBoxHeaderOuterClass.TYPE.Group_delete_Request)
    			.build();
    	return encodeFrame(header.toByteArray());
    }
    
    /**
     * membersUuid reaches addAllMembersUuid without a null check, so it must be a non-null list
     * with no null entries.
     */
    public static byte[] buildGroupEstablishRequest(String userUuid,String groupName,List<String> membersUuid) {
    	GroupEstablishRequest req=GroupEstablishRequest.newBuilder()
    			.setGroupName(groupName)
    			.addAllMembersUuid(membersUuid)
    			.build();
    	Request request=Request.newBuilder()
    			.setGroupEstablish(req)
    			.build();
    	PqBoxHeader header=newRequestHeader(userUuid)
    			.setRequest(request)
    			.setType(PqBoxHeaderOuterClass.TYPE.Group_Establish_Request)
    			.build();
    	return encodeFrame(header.toByteArray());
    }
    
    public static byte[] buildGroupInfoChangeRequest(String userUuid,String groupUuid,String groupName) {
    	GroupInfoChangeRequest req=GroupInfoChangeRequest.newBuilder()
    			.setGroupUuid(groupUuid)
    			.setGroupName(groupName)
    			.build();
    	Request request=Request.newBuilder()
    			.setGroupinfoChange(req)
    			.build();
    	PqBoxHeader header=newRequestHeader(userUuid)
    			.setRequest(request)
    			.setType(PqBoxHeaderOuterClass.TYPE.Group_Info_Change_Request)
    			.build();
    	return encodeFrame(header.toByteArray());
    }
    
    public static byte[] buildGroupMembersChangeRequest(String userUuid,String groupUuid,boolean isAddMember,List<String> membersUuid) {
    	GroupMembersChangeRequest req=GroupMembersChangeRequest.newBuilder()
    			.setGroupUuid(groupUuid)
    			.setIsAddMember(isAddMember)
    			.addAllMembersUuid(membersUuid)
    			.build();
    	Request request=Request.newBuilder()
    			.setGroupMemberChange(req)
    			.build();
    	PqBoxHeader header=newRequestHeader(userUuid)
    			.setRequest(request)
    			.setType(PqBoxHeaderOuterClass.TYPE.Group_Members_Change_Request)
    			.build();
    	return encodeFrame(header.toByteArray());
    }
    
    public static byte[] buildInviteCodeRequest(String userUuid,String inviteTel) {
    	InviteCodeRequest req=InviteCodeRequest.newBuilder()
    			.setInviteTel(inviteTel)
    			.build();
    	Request request=Request.newBuilder()
    			.setInviteCodeRequest(req)
    			.build();
    	PqBoxHeader header=newRequestHeader(userUuid)
    			.setRequest(request)
    			.setType(PqBoxHeaderOuterClass.TYPE.Invite_CodeRequest)
    			.build();
    	return encodeFrame(header.toByteArray());
    }
    
    /**
     * The uuid appears twice, in the keepalive body and as the header's sender.
     */
    public static byte[] buildKeepaliveRequest(String userUuid) {
    	KeepaliveRequest req=KeepaliveRequest.newBuilder()
    			.setUuid(userUuid)
    			.build();
    	Request request=Request.newBuilder()
    			.setKeepalive(req)
    			.build();
    	PqBoxHeader header=newRequestHeader(userUuid)
    			.setRequest(request)
    			.setType(PqBoxHeaderOuterClass.TYPE.Keepalive_Request)
    			.build();
    	return encodeFrame(header.toByteArray());
    }
    
    // 局域网设备搜索请求, 不加帧头
    public static byte[] buildLanDevSearchRequest(String boxIdCheck) {
    	// Each call draws a new 16-character session id; the type is the literal "request" and the
    	// user agent "android".
    	return PqLanDevSearch.LanDevSearchRequest.newBuilder()
    			.setType("request")
    			.setSessionId(generateShortId())
    			.setUserAgent("android")
    			.setBoxIdCheck(boxIdCheck)
    			.build()
    			.toByteArray();
    }
    
    /**
     * The device type is always the literal ANDROID, and pushToken, userName and boxId must be
     * non-null for the protobuf setters; the numbered debug logs mark progress through the build
     * steps.
     */
    public static byte[] buildLoginRequest(String userUuid,int userType,String userName,String boxId,String pushToken) {
    	Log.d("SignalUtils","loginRequest: 1.1");
    	LoginRequest req=LoginRequest.newBuilder()
    			.setUuid(userUuid)
    			.setDeviceType("ANDROID")
    			.setUserType(userType)
    			.setUserName(userName)
    			.setPushToken(pushToken)
    			.setBoxID(boxId)
    			.build();
    	Log.d("SignalUtils","loginRequest: 1.2");
    	Request request=Request.newBuilder()
    			.setLogin(req)
    			.build();
    	Log.d("SignalUtils","loginRequest: 1.3");
    	PqBoxHeader header=newRequestHeader(userUuid)
    			.setRequest(request)
    			.setType(PqBoxHeaderOuterClass.TYPE.Login_Request)
    			.build();
    	Log.d("SignalUtils","loginRequest: 1.4");
    	return encodeFrame(header.toByteArray());
    }
    
    /**
     * Turns the bytes 0x80, 0x88 into a short with ByteUtils.bytesToShort and hands it to
     * packFrame, which writes it after the body with putShort; the whole pBox is framed.
     */
    public static byte[] encodeFrame(byte[] pBox) {
		byte[] endTagBytes=new byte[]{(byte)0x80,(byte)0x88};
		short endTag= ByteUtils.bytesToShort(endTagBytes);
		return packFrame(pBox, pBox.length, endTag);
	}
	
	public static byte[] packFrame(byte[] pBox,int pBoxLen,short endTag) {
		// The lock keeps one frame's writes and copy-out from interleaving with another caller's;
		// the returned array is a fresh copy, so it stays valid after the lock is released.
		synchronized (buffer) {
			buffer.clear();
			// Marks position 0 so reset can rewind to the frame start after the writes.
			buffer.mark();
			//帧开始标志 0x80,0x81
			byte[] frameTag=new byte[] {(byte)0x80,(byte)0x81};
			buffer.put(frameTag);
			//帧长度字段
			int frameLen=pBoxLen+2;
			// ByteBuffer defaults to big-endian, so the length goes out most significant byte
			// first, as SignalSocket's getInt reads it.
			buffer.putInt(frameLen);
			//写入pBox字段
			buffer.put(pBox);
			//帧结束标志
			buffer.putShort(endTag);
			// 2 start bytes + 4 length bytes + body + 2 end bytes; for example a 100-byte body
			// gives length field 102 and a 108-byte frame. This assumes pBoxLen equals
			// pBox.length, as encodeFrame passes.
			int len=8+pBoxLen;
			byte[] frameBytes=new byte[len];
			buffer.reset();
			buffer.get(frameBytes);
			return frameBytes;
		}

	}
	
	
    /**
     * Gives each request its own random 20-character session id; builders tied to a session
     * overwrite it with setSessionId.
     */
    public static PqBoxHeader.Builder newRequestHeader(String userUuid) {    	
    	return newHeader(userUuid,randomString(20));
    }

}
