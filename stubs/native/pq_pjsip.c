/*
 * Stand-in for the absent native library libpq-pjsip (loaded as "pq-pjsip" by
 * com.elletra.pjsip.PQSSLNative and com.elletra.pjsip.PQSipJNI), written on OpenSSL 3.
 * PQSSLNative's natives do their work for real:
 *  - genPKeyCSR(password): a new RSA 2048 key as traditional PEM ("BEGIN RSA PRIVATE KEY",
 *    encrypted with AES-256-CBC under the password, as SSLSocket reads it with BouncyCastle's
 *    PEMParser) and a PEM CSR signed with that key.
 *  - RSA with PKCS#1 v1.5 padding: encrypt with a public key (the PEM text of a certificate or of a
 *    public key), decrypt with the password-protected private key; the raw private-key "encrypt" and
 *    its public-key recovery; SHA-256 signature and its check.
 *  - AES with the key's length choosing AES-128/192/256 and PKCS#7 padding: flag 0 is CBC with the
 *    iv text's first 16 bytes (the AES256_CBC of the messages), any other flag is ECB.
 * On any failure the byte[]/String[] natives return null.
 * PQSipJNI.pqPjmediaTpAdapterCreate has no media transport here and returns 0 (no adapter).
 */
#include <jni.h>
#include <string.h>
#include <openssl/bio.h>
#include <openssl/err.h>
#include <openssl/evp.h>
#include <openssl/pem.h>
#include <openssl/rsa.h>
#include <openssl/x509.h>

#define CSR_SUBJECT_CN "akbox"

/* A key password as bytes. BouncyCastle's PEM reader (SSLSocket) turns each password char into its
 * low 8 bits, so the same is done here: keys written and read here open there as well. */
typedef struct {
    unsigned char *bytes;
    int len;
} password;

static int password_from(JNIEnv *env, jstring str, password *out) {
    out->bytes = NULL;
    out->len = 0;
    if (str == NULL) return 1;
    jsize n = (*env)->GetStringLength(env, str);
    const jchar *chars = (*env)->GetStringChars(env, str, NULL);
    if (chars == NULL) return 0;
    out->bytes = OPENSSL_malloc(n + 1);
    if (out->bytes != NULL) {
        for (jsize i = 0; i < n; i++) out->bytes[i] = (unsigned char) chars[i];
        out->len = n;
    }
    (*env)->ReleaseStringChars(env, str, chars);
    return out->bytes != NULL;
}

static void password_free(password *p) {
    OPENSSL_clear_free(p->bytes, p->len + 1);
}

/* Hands the password to OpenSSL's PEM reader; a missing password opens only unencrypted keys. */
static int password_cb(char *buf, int size, int rwflag, void *u) {
    (void) rwflag;
    const password *p = u;
    if (p == NULL || p->bytes == NULL || p->len > size) return -1;
    memcpy(buf, p->bytes, p->len);
    return p->len;
}

static jbyteArray to_java_bytes(JNIEnv *env, const unsigned char *buf, size_t len) {
    jbyteArray out = (*env)->NewByteArray(env, (jsize) len);
    if (out != NULL) (*env)->SetByteArrayRegion(env, out, 0, (jsize) len, (const jbyte *) buf);
    return out;
}

/* Copies a Java byte[] into a fresh buffer; *len gets its length. NULL for a null array. */
static unsigned char *from_java_bytes(JNIEnv *env, jbyteArray arr, size_t *len) {
    if (arr == NULL) return NULL;
    jsize n = (*env)->GetArrayLength(env, arr);
    unsigned char *buf = OPENSSL_malloc(n > 0 ? n : 1);
    if (buf == NULL) return NULL;
    (*env)->GetByteArrayRegion(env, arr, 0, n, (jbyte *) buf);
    *len = (size_t) n;
    return buf;
}

/* The public key in PEM text: a certificate ("BEGIN CERTIFICATE") or a public key ("BEGIN PUBLIC KEY"). */
static EVP_PKEY *read_public_key(JNIEnv *env, jbyteArray pem) {
    size_t len;
    unsigned char *text = from_java_bytes(env, pem, &len);
    if (text == NULL) return NULL;
    EVP_PKEY *key = NULL;
    BIO *bio = BIO_new_mem_buf(text, (int) len);
    X509 *cert = PEM_read_bio_X509(bio, NULL, NULL, NULL);
    if (cert != NULL) {
        key = X509_get_pubkey(cert);
        X509_free(cert);
    } else {
        ERR_clear_error();
        BIO_free(bio);
        bio = BIO_new_mem_buf(text, (int) len);
        key = PEM_read_bio_PUBKEY(bio, NULL, NULL, NULL);
    }
    BIO_free(bio);
    OPENSSL_free(text);
    return key;
}

/* The private key in PEM text, opened with the password (NULL: the key must be unencrypted). */
static EVP_PKEY *read_private_key(JNIEnv *env, jbyteArray pem, password *pass) {
    size_t len;
    unsigned char *text = from_java_bytes(env, pem, &len);
    if (text == NULL) return NULL;
    BIO *bio = BIO_new_mem_buf(text, (int) len);
    EVP_PKEY *key = PEM_read_bio_PrivateKey(bio, NULL, password_cb, pass);
    BIO_free(bio);
    OPENSSL_free(text);
    return key;
}

enum rsa_op { RSA_ENCRYPT, RSA_DECRYPT, RSA_SIGN_RAW, RSA_RECOVER };

/* One RSA operation with PKCS#1 v1.5 padding on the whole of data. */
static jbyteArray rsa_run(JNIEnv *env, EVP_PKEY *key, jbyteArray data, enum rsa_op op) {
    jbyteArray result = NULL;
    size_t in_len = 0, out_len = 0;
    unsigned char *in = from_java_bytes(env, data, &in_len);
    unsigned char *out = NULL;
    EVP_PKEY_CTX *ctx = key != NULL ? EVP_PKEY_CTX_new(key, NULL) : NULL;
    if (in == NULL || ctx == NULL) goto done;
    int ok;
    switch (op) {
        case RSA_ENCRYPT: ok = EVP_PKEY_encrypt_init(ctx); break;
        case RSA_DECRYPT: ok = EVP_PKEY_decrypt_init(ctx); break;
        case RSA_SIGN_RAW: ok = EVP_PKEY_sign_init(ctx); break;
        default: ok = EVP_PKEY_verify_recover_init(ctx); break;
    }
    if (ok <= 0 || EVP_PKEY_CTX_set_rsa_padding(ctx, RSA_PKCS1_PADDING) <= 0) goto done;
    out_len = (size_t) EVP_PKEY_get_size(key);
    out = OPENSSL_malloc(out_len);
    if (out == NULL) goto done;
    switch (op) {
        case RSA_ENCRYPT: ok = EVP_PKEY_encrypt(ctx, out, &out_len, in, in_len); break;
        case RSA_DECRYPT: ok = EVP_PKEY_decrypt(ctx, out, &out_len, in, in_len); break;
        case RSA_SIGN_RAW: ok = EVP_PKEY_sign(ctx, out, &out_len, in, in_len); break;
        default: ok = EVP_PKEY_verify_recover(ctx, out, &out_len, in, in_len); break;
    }
    if (ok > 0) result = to_java_bytes(env, out, out_len);
done:
    EVP_PKEY_CTX_free(ctx);
    OPENSSL_clear_free(out, out_len);
    OPENSSL_clear_free(in, in_len);
    return result;
}

JNIEXPORT jbyteArray JNICALL
Java_com_elletra_pjsip_PQSSLNative_encodeByRSAPubKey(JNIEnv *env, jclass cls, jbyteArray pubKey, jbyteArray data) {
    (void) cls;
    EVP_PKEY *key = read_public_key(env, pubKey);
    jbyteArray out = rsa_run(env, key, data, RSA_ENCRYPT);
    EVP_PKEY_free(key);
    return out;
}

JNIEXPORT jbyteArray JNICALL
Java_com_elletra_pjsip_PQSSLNative_decodeByRSAPubKey(JNIEnv *env, jclass cls, jbyteArray pubKey, jbyteArray data) {
    (void) cls;
    EVP_PKEY *key = read_public_key(env, pubKey);
    jbyteArray out = rsa_run(env, key, data, RSA_RECOVER);
    EVP_PKEY_free(key);
    return out;
}

JNIEXPORT jbyteArray JNICALL
Java_com_elletra_pjsip_PQSSLNative_encodeByRSAPrivateKey(JNIEnv *env, jclass cls, jbyteArray priKey, jbyteArray data) {
    (void) cls;
    EVP_PKEY *key = read_private_key(env, priKey, NULL);
    jbyteArray out = rsa_run(env, key, data, RSA_SIGN_RAW);
    EVP_PKEY_free(key);
    return out;
}

JNIEXPORT jbyteArray JNICALL
Java_com_elletra_pjsip_PQSSLNative_decodeByRSAPrivateKey(JNIEnv *env, jclass cls, jbyteArray priKey, jbyteArray data,
                                                        jstring passwd) {
    (void) cls;
    password pass;
    if (!password_from(env, passwd, &pass)) return NULL;
    EVP_PKEY *key = read_private_key(env, priKey, &pass);
    jbyteArray out = rsa_run(env, key, data, RSA_DECRYPT);
    EVP_PKEY_free(key);
    password_free(&pass);
    return out;
}

/* 1 when dataSigned is a valid SHA-256 RSA signature of data under the public key, else 0. */
JNIEXPORT jint JNICALL
Java_com_elletra_pjsip_PQSSLNative_verifyByRSAPubKey(JNIEnv *env, jclass cls, jbyteArray pubKey, jbyteArray data,
                                                    jbyteArray dataSigned) {
    (void) cls;
    int valid = 0;
    size_t data_len = 0, sig_len = 0;
    EVP_PKEY *key = read_public_key(env, pubKey);
    unsigned char *msg = from_java_bytes(env, data, &data_len);
    unsigned char *sig = from_java_bytes(env, dataSigned, &sig_len);
    EVP_MD_CTX *ctx = EVP_MD_CTX_new();
    if (key != NULL && msg != NULL && sig != NULL && ctx != NULL
        && EVP_DigestVerifyInit(ctx, NULL, EVP_sha256(), NULL, key) > 0) {
        valid = EVP_DigestVerify(ctx, sig, sig_len, msg, data_len) == 1;
    }
    EVP_MD_CTX_free(ctx);
    OPENSSL_free(sig);
    OPENSSL_free(msg);
    EVP_PKEY_free(key);
    return valid;
}

/* SHA-256 RSA signature (PKCS#1 v1.5) of data with an unencrypted private key. */
JNIEXPORT jbyteArray JNICALL
Java_com_elletra_pjsip_PQSSLNative_signByRSAPrivateKey(JNIEnv *env, jclass cls, jbyteArray priKey, jbyteArray data) {
    (void) cls;
    jbyteArray result = NULL;
    size_t data_len = 0, sig_len = 0;
    unsigned char *sig = NULL;
    EVP_PKEY *key = read_private_key(env, priKey, NULL);
    unsigned char *msg = from_java_bytes(env, data, &data_len);
    EVP_MD_CTX *ctx = EVP_MD_CTX_new();
    if (key != NULL && msg != NULL && ctx != NULL
        && EVP_DigestSignInit(ctx, NULL, EVP_sha256(), NULL, key) > 0
        && EVP_DigestSign(ctx, NULL, &sig_len, msg, data_len) > 0
        && (sig = OPENSSL_malloc(sig_len)) != NULL
        && EVP_DigestSign(ctx, sig, &sig_len, msg, data_len) > 0) {
        result = to_java_bytes(env, sig, sig_len);
    }
    OPENSSL_free(sig);
    EVP_MD_CTX_free(ctx);
    OPENSSL_free(msg);
    EVP_PKEY_free(key);
    return result;
}

/* AES with PKCS#7 padding: the key length picks AES-128/192/256; flag 0 is CBC with the first 16
 * bytes of the iv text, any other flag ECB (no iv). */
static jbyteArray aes_run(JNIEnv *env, jbyteArray keyBuf, jbyteArray data, jint flag, jstring iv, int encrypt) {
    jbyteArray result = NULL;
    size_t key_len = 0, in_len = 0;
    unsigned char *key = from_java_bytes(env, keyBuf, &key_len);
    unsigned char *in = from_java_bytes(env, data, &in_len);
    unsigned char *out = NULL;
    unsigned char iv_bytes[16];
    const EVP_CIPHER *cipher = NULL;
    EVP_CIPHER_CTX *ctx = NULL;
    if (key == NULL || in == NULL) goto done;
    if (flag == 0) {
        cipher = key_len == 16 ? EVP_aes_128_cbc() : key_len == 24 ? EVP_aes_192_cbc()
               : key_len == 32 ? EVP_aes_256_cbc() : NULL;
        const char *iv_text = iv != NULL ? (*env)->GetStringUTFChars(env, iv, NULL) : NULL;
        if (iv_text == NULL) goto done;
        int iv_ok = strlen(iv_text) >= sizeof iv_bytes;
        if (iv_ok) memcpy(iv_bytes, iv_text, sizeof iv_bytes);
        (*env)->ReleaseStringUTFChars(env, iv, iv_text);
        if (!iv_ok) goto done;
    } else {
        cipher = key_len == 16 ? EVP_aes_128_ecb() : key_len == 24 ? EVP_aes_192_ecb()
               : key_len == 32 ? EVP_aes_256_ecb() : NULL;
    }
    ctx = EVP_CIPHER_CTX_new();
    out = OPENSSL_malloc(in_len + 16);
    int len1 = 0, len2 = 0;
    if (cipher == NULL || ctx == NULL || out == NULL
        || EVP_CipherInit_ex(ctx, cipher, NULL, key, flag == 0 ? iv_bytes : NULL, encrypt) <= 0
        || EVP_CipherUpdate(ctx, out, &len1, in, (int) in_len) <= 0
        || EVP_CipherFinal_ex(ctx, out + len1, &len2) <= 0) goto done;
    result = to_java_bytes(env, out, (size_t) (len1 + len2));
done:
    EVP_CIPHER_CTX_free(ctx);
    OPENSSL_clear_free(out, in_len + 16);
    OPENSSL_clear_free(in, in_len);
    OPENSSL_clear_free(key, key_len);
    return result;
}

JNIEXPORT jbyteArray JNICALL
Java_com_elletra_pjsip_PQSSLNative_encodeByAES(JNIEnv *env, jclass cls, jbyteArray keyBuf, jbyteArray data, jint flag,
                                              jstring iv) {
    (void) cls;
    return aes_run(env, keyBuf, data, flag, iv, 1);
}

JNIEXPORT jbyteArray JNICALL
Java_com_elletra_pjsip_PQSSLNative_decodeByAES(JNIEnv *env, jclass cls, jbyteArray keyBuf, jbyteArray data, jint flag,
                                              jstring iv) {
    (void) cls;
    return aes_run(env, keyBuf, data, flag, iv, 0);
}

static jstring bio_to_string(JNIEnv *env, BIO *bio) {
    char *text;
    long len = BIO_get_mem_data(bio, &text);
    char *copy = OPENSSL_strndup(text, (size_t) len);
    jstring out = copy != NULL ? (*env)->NewStringUTF(env, copy) : NULL;
    OPENSSL_free(copy);
    return out;
}

/* {private key PEM encrypted with the password, CSR PEM} for a new RSA 2048 key. */
JNIEXPORT jobjectArray JNICALL
Java_com_elletra_pjsip_PQSSLNative_genPKeyCSR(JNIEnv *env, jclass cls, jstring oem) {
    (void) cls;
    jobjectArray result = NULL;
    password pass;
    if (oem == NULL || !password_from(env, oem, &pass)) return NULL;
    EVP_PKEY *key = EVP_RSA_gen(2048);
    X509_REQ *req = X509_REQ_new();
    BIO *key_bio = BIO_new(BIO_s_mem());
    BIO *req_bio = BIO_new(BIO_s_mem());
    X509_NAME *name = req != NULL ? X509_REQ_get_subject_name(req) : NULL;
    if (key == NULL || name == NULL || key_bio == NULL || req_bio == NULL
        || !PEM_write_bio_PrivateKey_traditional(key_bio, key, EVP_aes_256_cbc(), pass.bytes, pass.len, NULL, NULL)
        || !X509_REQ_set_version(req, 0)
        || !X509_NAME_add_entry_by_txt(name, "CN", MBSTRING_ASC, (const unsigned char *) CSR_SUBJECT_CN, -1, -1, 0)
        || !X509_REQ_set_pubkey(req, key)
        || X509_REQ_sign(req, key, EVP_sha256()) <= 0
        || !PEM_write_bio_X509_REQ(req_bio, req)) goto done;
    jstring key_pem = bio_to_string(env, key_bio);
    jstring req_pem = bio_to_string(env, req_bio);
    jclass string_class = (*env)->FindClass(env, "java/lang/String");
    if (key_pem == NULL || req_pem == NULL || string_class == NULL) goto done;
    result = (*env)->NewObjectArray(env, 2, string_class, NULL);
    if (result != NULL) {
        (*env)->SetObjectArrayElement(env, result, 0, key_pem);
        (*env)->SetObjectArrayElement(env, result, 1, req_pem);
    }
done:
    BIO_free(req_bio);
    BIO_free(key_bio);
    X509_REQ_free(req);
    EVP_PKEY_free(key);
    password_free(&pass);
    return result;
}

JNIEXPORT jlong JNICALL
Java_com_elletra_pjsip_PQSipJNI_pqPjmediaTpAdapterCreate(JNIEnv *env, jclass cls, jstring sipIp, jlong endpt,
                                                        jboolean useCustom, jstring stunServer, jstring username,
                                                        jstring password, jstring realm, jint hide) {
    (void) env; (void) cls; (void) sipIp; (void) endpt; (void) useCustom;
    (void) stunServer; (void) username; (void) password; (void) realm; (void) hide;
    return 0;
}
