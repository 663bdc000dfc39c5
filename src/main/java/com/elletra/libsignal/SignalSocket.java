/*
 * Rebuilds the frames written by SignalMsgUtils.packFrame from the SSL byte stream and hands each
 * body to the registered listener. onDataReceived appends chunks to one buffer, readFrameLength
 * reads the 4-byte length at offset 2, and complete frames are cut out while bytes of a following
 * frame are kept.
 */
package com.elletra.libsignal;

import android.util.Log;

import com.elletra.libsignal.bean.CertInfo;
import com.elletra.libsignal.bean.ServerInfo;

import java.io.IOException;
import java.nio.ByteBuffer;

public class SignalSocket extends SSLSocket{
	private ServerInfo serverInfo;
	private SignalSocketListener listener;
	// 链接
	public SignalSocket(ServerInfo server) {
		super(server.getHost(),server.getPort());
		this.serverInfo = server;
	}

	/**
	 * Holds unconsumed bytes; a chunk that does not fit discards both it and the buffer.
	 */
	private ByteBuffer buffer = ByteBuffer.allocate(256*1024);
	private int frameLength = 0;

	@Override
	protected void onDataReceived(byte[] recvBuffer, int offset, int length) {
		// 组包
		if (buffer.remaining()>=length){
			buffer.put(recvBuffer,offset,length);
			// 用于半包解析
			if (frameLength==0 && !readFrameLength()){
				return;
			}
		}else{
			buffer.clear();
			frameLength = 0;
			Log.e("SignalSocket","revc: 缓存区的数据已经满了!!!");
			return;
		}
		// A frame is complete once 6 header bytes plus frameLength are buffered: length 102 needs
		// 108 bytes.
		while (frameLength>0 && buffer.position()>=6+frameLength){
			buffer.flip();
			byte[] pboxTemp = new byte[frameLength-2];
			// 准备读取 pbox
			buffer.position(6);
			buffer.get(pboxTemp);
			// 跳过结束标志
			buffer.getShort();
			notifyListener(pboxTemp);
			frameLength = 0;
			// 存在粘包
			if (buffer.remaining()>0){
				// Leftover bytes start the next frame; moving them to offset 0 lets
				// readFrameLength find its length.
				byte[] remaining = new byte[buffer.remaining()];
				buffer.get(remaining);
				buffer.clear();
				buffer.put(remaining);
				if (!readFrameLength()){
					return;
				}
			}else{
				buffer.clear();
			}
		}

	}

	/**
	 * Under 6 bytes the length is unknown, so it returns true with frameLength 0; a length under 2
	 * or over 262138 empties the buffer and returns false.
	 */
	private boolean readFrameLength() {
		if (buffer.position()<6){
			frameLength = 0;
			return true;
		}
		int length = buffer.getInt(2);
		if (length<2 || length>buffer.capacity()-6){
			buffer.clear();
			frameLength = 0;
			Log.e("SignalSocket","revc: invalid frame length "+length);
			return false;
		}
		frameLength = length;
		return true;
	}

	/** Each new stream starts at a frame boundary, so a partial frame of the old one is dropped. */
	@Override
	public void connect(String certDir, String priKeyPem, String password) throws IOException {
		buffer.clear();
		frameLength = 0;
		super.connect(certDir, priKeyPem, password);
	}

	public void initSsl() throws IOException{
		CertInfo certInfo=this.serverInfo.getCertInfo();
        super.connect(certInfo.getCertDir(),certInfo.getpKey(),certInfo.getpKeyPasswd());
	}

	public void notifyListener(byte[] data){
		SignalSocketListener listener = this.listener;
		if (listener!=null){
			listener.onMessage(data);
		}
	}

	public void setListener(SignalSocketListener listener) {
		this.listener = listener;
	}

	public interface SignalSocketListener{
		void onMessage(byte[] data);
	}
}
