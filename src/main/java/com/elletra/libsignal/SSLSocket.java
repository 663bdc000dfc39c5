/*
 * Opens a mutual-TLS client connection to a fixed host and port and passes received bytes to an
 * overridable hook. connect stores the certificate directory, PEM key and password, builds an
 * SSLContext from a three-certificate chain and the decrypted key, opens the socket, keeps its
 * output stream and starts a background thread that reads chunks into a reused buffer and hands
 * each to onDataReceived. send writes on the caller's thread, close shuts both streams, and
 * reconnect calls close then connect with the stored values, so connect must have run first.
 */
package com.elletra.libsignal;

import android.util.Log;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyPair;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Arrays;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.bouncycastle.openssl.EncryptionException;
import org.bouncycastle.openssl.PEMEncryptedKeyPair;
import org.bouncycastle.openssl.PEMKeyPair;
import org.bouncycastle.openssl.PEMParser;
import org.bouncycastle.openssl.bc.BcPEMDecryptorProvider;
import org.bouncycastle.openssl.jcajce.JcaPEMKeyConverter;

public class SSLSocket {

  private String host;
  private int port;
  /**
   * Assigned only by the reader thread inside readLoop, not by connect itself.
   */
  private InputStream inputStream;
  private OutputStream outputStream;
  private String certDir;
  private String privateKeyPem;
  private String password;


  /**
   * Only stores the endpoint; no network activity happens until connect.
   */
  public SSLSocket(String host, int port) {
    this.host = host;
    this.port = port;
  }

  /**
   * 生成客户端的 KeyStore
   * @param x509Cert
   * @param pkey
   * @param pkeyPwd
   * @param intermediateCert
   * @return
   */
  private KeyStore buildClientKeyStore(Certificate x509Cert, String pkey, String pkeyPwd,Certificate intermediateCert) {
    try {
      KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
      // A KeyStore must be loaded, here empty, before any entry is added.
      keyStore.load(null); //importCert之前，都需要先load一个空的keyStore进去，否则会报错java.security.KeyStoreException: KeyStore not initialized
      keyStore.setCertificateEntry("Client certificate", x509Cert); // Add the certificate
      // The cast expects an encrypted PEM key; any other PEM object throws ClassCastException,
      // which the generic catch turns into a null return.
      PEMEncryptedKeyPair pkcs8Key = (PEMEncryptedKeyPair)new PEMParser(new StringReader(pkey)).readObject();
      PEMKeyPair decryptedKeyPair = pkcs8Key.decryptKeyPair(new BcPEMDecryptorProvider(pkeyPwd.toCharArray()));

      KeyPair keyPair = new JcaPEMKeyConverter().getKeyPair(decryptedKeyPair);
      PrivateKey privateKey = keyPair.getPrivate();
      // The entry has a null password, matching the null passed to keyManagerFactory.init; the
      // stored chain is client then intermediate certificate.
      keyStore.setKeyEntry("Client private key", privateKey, null, new Certificate[]{x509Cert, intermediateCert}); // Add the key
      return keyStore;
    } catch (CertificateException | IOException | NoSuchAlgorithmException | KeyStoreException e) {
        e.printStackTrace();
    } catch (Exception e) {
        e.printStackTrace();
    }
    // Any failure, including a wrong password, ends here as null, which createSslContext reports
    // as EncryptionException.
    return null;
  }

  /**
   * 生成根证书的 KeyStore
   * @param certificate
   * @return
   */
  private KeyStore buildRootKeyStore(Certificate certificate) {
    try {
      KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());//直接生成 keyStore
      trustStore.load(null);

      trustStore.setCertificateEntry("ROOT", certificate);
      return trustStore;
    } catch (CertificateException | IOException | KeyStoreException | NoSuchAlgorithmException e) {
      e.printStackTrace();
    }
    return null;
  }

  /**
   * 接受服务器发送的数据
   * @param socket
   */
  private void readLoop(Socket socket){
    try {
      // One buffer is reused for every read, so onDataReceived must copy bytes it keeps before
      // returning; chunk boundaries follow the socket reads, not message boundaries.
      byte[] recvBuffer = new byte[3000];
      this.inputStream = socket.getInputStream();
      int recvLen ;
      DataInputStream dataInputStream = new DataInputStream(this.inputStream);
      // read returns -1 at end of stream, which ends the loop; an IOException also ends it, after
      // only a printed stack trace.
      while ((recvLen = dataInputStream.read(recvBuffer)) > 0) {
        this.onDataReceived(recvBuffer, 0,  recvLen);
      }
    } catch (IOException e) {
      e.printStackTrace();
    }
  }


  /**
   * 删除通道，关闭通信
   * @throws IOException
   */
  public  void close() throws IOException {
    this.outputStream.close();
    this.inputStream.close();
  }

  /**
   * 建立SSL连接
   * @param certDir
   * @param priKeyPem
   * @param password
   */
  public void connect(String certDir, String priKeyPem,String password ) throws IOException {
      // The cert directory and key are kept so reconnect can repeat the same handshake.
      this.certDir = certDir;
      this.privateKeyPem = priKeyPem;
      this.password = password;

      // The socket is created only after the full key and trust setup, so its handshake uses the
      // client certificate and the single root.
      SSLContext sslContext = createSslContext(certDir, privateKeyPem, password);
      Socket socket = sslContext.getSocketFactory().createSocket(this.host,this.port);
      this.outputStream = socket.getOutputStream();

      // Each connect starts a new reader thread, and onDataReceived runs on it rather than on the
      // caller's thread.
      new Thread(()->{
          readLoop(socket);
      }).start();
  }

  /**
   * 创建SSLContext
   * @param certDir
   * @param priKeyPem
   * @param password
   */
  public SSLContext createSslContext(String certDir, String priKeyPem,String password ) throws IOException {
    SSLContext sslContext = null;
    try {
      // The array is used as client, intermediate, root in that order; fewer than three entries
      // throws ArrayIndexOutOfBoundsException, which is not caught here.
      X509Certificate[] allCerts = SignalMsgUtils.loadCertificates(certDir);
      Certificate x509Cert = allCerts[0];
      Certificate intermediateCert = allCerts[1];
      Certificate rootx509Cert = allCerts[2];
      KeyStore keyStore = buildClientKeyStore(x509Cert,priKeyPem, password, intermediateCert);
      if (keyStore==null){
        // EncryptionException is an IOException subtype, so it passes the catch clauses below and
        // reaches the caller of connect.
        throw new EncryptionException("密码错误");
      }
      KeyStore trustStore = buildRootKeyStore(rootx509Cert);

      KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
      keyManagerFactory.init(keyStore, null);

      TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
      trustManagerFactory.init(trustStore);
      TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
      // Exactly one X509TrustManager is expected from the root-only trust store; anything else
      // throws IllegalStateException.
      if (trustManagers.length != 1 || !(trustManagers[0] instanceof X509TrustManager)) {
        throw new IllegalStateException("Unexpected default trust managers:" + Arrays.toString(trustManagers));
      }

      sslContext = SSLContext.getInstance("TLS");
      sslContext.init(keyManagerFactory.getKeyManagers(), trustManagers, new SecureRandom());

    } catch ( KeyStoreException | CertificateException e) {
      e.printStackTrace();
    } catch (NoSuchAlgorithmException e) {
      e.printStackTrace();
    } catch (KeyManagementException e) {
      e.printStackTrace();
    } catch (UnrecoverableKeyException e) {
      e.printStackTrace();
    }
    // Null when one of the caught key-store, certificate, algorithm or key exceptions occurred.
    return sslContext;
  }

  /**
   * Reuses the certDir, key and password saved by the previous connect, and closes both streams
   * first.
   */
  public void reconnect() throws IOException {
      this.close();
      this.connect(this.certDir, this.privateKeyPem, this.password);
  }

    /**
     * 客户端发送的数据服务器端接受
     * @param request
     * @throws IOException
     */
  public void send(byte[] request) throws IOException {
      Log.d("SSLSocket", "send: length:" + request.length);
      // Before connect the stream is null and the bytes are dropped without an error.
      if (this.outputStream != null) this.outputStream.write(request);
  }

    /**
     * 服务器端发送给客户端的数据
     * @param buf
     * @param off
     * @param len
     */
	protected void onDataReceived(byte[] buf, int off, int len) {

	}
}
