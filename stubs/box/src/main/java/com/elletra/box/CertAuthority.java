// Part of the box replacement (stubs/box), the stand-in for the home box server.
package com.elletra.box;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x500.X500NameBuilder;
import org.bouncycastle.asn1.x500.style.BCStyle;
import org.bouncycastle.asn1.x509.BasicConstraints;
import org.bouncycastle.asn1.x509.ExtendedKeyUsage;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.GeneralName;
import org.bouncycastle.asn1.x509.GeneralNames;
import org.bouncycastle.asn1.x509.KeyPurposeId;
import org.bouncycastle.asn1.x509.KeyUsage;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.cert.X509v3CertificateBuilder;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509CertificateHolder;
import org.bouncycastle.cert.jcajce.JcaX509ExtensionUtils;
import org.bouncycastle.openssl.PEMKeyPair;
import org.bouncycastle.openssl.PEMParser;
import org.bouncycastle.openssl.jcajce.JcaPEMKeyConverter;
import org.bouncycastle.openssl.jcajce.JcaPEMWriter;
import org.bouncycastle.openssl.jcajce.JcaPKCS8Generator;
import org.bouncycastle.operator.ContentSigner;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.operator.jcajce.JcaContentVerifierProviderBuilder;
import org.bouncycastle.pkcs.PKCS10CertificationRequest;
import org.bouncycastle.asn1.pkcs.PrivateKeyInfo;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * The box's certificate authority, kept in DATA/certs:
 * - ca: self-signed root, the "CA certificate" the app stores as ca.pem and trusts alone;
 * - box: the box's certificate, a CA issued by the root, which issues the members' certificates
 *   (so the app's key chain app.pem -> box.pem is a real chain) and the server certificate;
 * - server: the certificate the HTTPS and signalling servers present, sent with box and ca.
 * A member's certificate carries its tel as CN. Keys are RSA 2048, signatures SHA256withRSA.
 */
final class CertAuthority {
    private static final long DAY = TimeUnit.DAYS.toMillis(1);
    private static final SecureRandom RANDOM = new SecureRandom();

    private final X509Certificate caCert;
    private final X509Certificate boxCert;
    private final X509Certificate serverCert;
    private final PrivateKey boxKey;
    private final PrivateKey serverKey;

    CertAuthority(Path dataDir, String boxId) throws IOException, GeneralSecurityException {
        Path dir = dataDir.resolve("certs");
        Files.createDirectories(dir);
        try {
            if (!Files.exists(dir.resolve("server.pem"))) {
                create(dir, boxId);
            }
            caCert = readCert(dir.resolve("ca.pem"));
            boxCert = readCert(dir.resolve("box.pem"));
            serverCert = readCert(dir.resolve("server.pem"));
            boxKey = readKey(dir.resolve("box.key"));
            serverKey = readKey(dir.resolve("server.key"));
        } catch (org.bouncycastle.operator.OperatorCreationException e) {
            throw new GeneralSecurityException(e);
        }
    }

    private static void create(Path dir, String boxId) throws IOException, GeneralSecurityException,
            org.bouncycastle.operator.OperatorCreationException {
        KeyPair caKeys = newKeyPair();
        X500Name caName = name("AnkeBox Root CA " + boxId);
        X509Certificate ca = sign(caName, caKeys.getPrivate(), null, caName, caKeys.getPublic(), 20 * 365,
                new BasicConstraints(true), KeyUsage.keyCertSign | KeyUsage.cRLSign, null, null);

        KeyPair boxKeys = newKeyPair();
        X509Certificate box = sign(caName, caKeys.getPrivate(), ca, name(boxId), boxKeys.getPublic(), 20 * 365,
                new BasicConstraints(0), KeyUsage.keyCertSign | KeyUsage.cRLSign | KeyUsage.digitalSignature, null, null);

        KeyPair serverKeys = newKeyPair();
        GeneralNames altNames = new GeneralNames(new GeneralName[]{
                new GeneralName(GeneralName.dNSName, "localhost"),
                new GeneralName(GeneralName.iPAddress, "127.0.0.1")});
        X509Certificate server = sign(holderName(box), boxKeys.getPrivate(), box, name(boxId + " server"),
                serverKeys.getPublic(), 10 * 365, new BasicConstraints(false),
                KeyUsage.digitalSignature | KeyUsage.keyEncipherment, KeyPurposeId.id_kp_serverAuth, altNames);

        writePem(dir.resolve("box.key"), new JcaPKCS8Generator(boxKeys.getPrivate(), null));
        writePem(dir.resolve("server.key"), new JcaPKCS8Generator(serverKeys.getPrivate(), null));
        writePem(dir.resolve("ca.pem"), ca);
        writePem(dir.resolve("box.pem"), box);
        writePem(dir.resolve("server.pem"), server);
    }

    /**
     * Checks the CSR's signature and issues a member certificate for tel on the CSR's public key
     * (whatever subject the CSR names). Throws IllegalArgumentException for an unreadable or
     * badly signed CSR.
     */
    X509Certificate issueMember(String tel, String csrPem) {
        PKCS10CertificationRequest csr;
        try (PEMParser parser = new PEMParser(new StringReader(csrPem == null ? "" : csrPem))) {
            Object o = parser.readObject();
            if (!(o instanceof PKCS10CertificationRequest)) {
                throw new IllegalArgumentException("not a PEM certificate request");
            }
            csr = (PKCS10CertificationRequest) o;
            if (!csr.isSignatureValid(new JcaContentVerifierProviderBuilder().build(csr.getSubjectPublicKeyInfo()))) {
                throw new IllegalArgumentException("certificate request signature does not verify");
            }
        } catch (IOException | org.bouncycastle.operator.OperatorCreationException
                 | org.bouncycastle.pkcs.PKCSException | RuntimeException e) {
            if (e instanceof IllegalArgumentException) {
                throw (IllegalArgumentException) e;
            }
            throw new IllegalArgumentException("unreadable certificate request: " + e.getMessage(), e);
        }
        try {
            return sign(holderName(boxCert), boxKey, boxCert, name(tel), csr.getSubjectPublicKeyInfo(), 10 * 365,
                    new BasicConstraints(false),
                    KeyUsage.digitalSignature | KeyUsage.keyEncipherment | KeyUsage.dataEncipherment,
                    KeyPurposeId.id_kp_clientAuth, null);
        } catch (GeneralSecurityException | IOException | org.bouncycastle.operator.OperatorCreationException e) {
            throw new IllegalStateException("cannot issue certificate for " + tel, e);
        }
    }

    /** The register reply's cert field: the member's, the box's and the CA certificate, PEM, in that order. */
    String memberBundle(X509Certificate member) {
        return pem(member) + pem(boxCert) + pem(caCert);
    }

    /** HTTPS: the server certificate with its chain (server, box, ca); no client certificate asked. */
    SSLContext serverContext() throws GeneralSecurityException, IOException {
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keyManagers(), null, null);
        return context;
    }

    /** Signalling: as serverContext, and client certificates are checked against the CA. */
    SSLContext mutualContext() throws GeneralSecurityException, IOException {
        KeyStore trust = KeyStore.getInstance("PKCS12");
        trust.load(null, null);
        trust.setCertificateEntry("ca", caCert);
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(trust);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keyManagers(), tmf.getTrustManagers(), null);
        return context;
    }

    private javax.net.ssl.KeyManager[] keyManagers() throws GeneralSecurityException, IOException {
        char[] pass = "box".toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        keys.load(null, null);
        keys.setKeyEntry("server", serverKey, pass, new X509Certificate[]{serverCert, boxCert, caCert});
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, pass);
        return kmf.getKeyManagers();
    }

    static String pem(X509Certificate cert) {
        StringWriter out = new StringWriter();
        try (JcaPEMWriter writer = new JcaPEMWriter(out)) {
            writer.writeObject(cert);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toString();
    }

    static String fingerprint(X509Certificate cert) {
        try {
            return Crypto.sha256Hex(cert.getEncoded());
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static KeyPair newKeyPair() throws GeneralSecurityException {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048, RANDOM);
        return generator.generateKeyPair();
    }

    private static X500Name name(String cn) {
        return new X500NameBuilder(BCStyle.INSTANCE).addRDN(BCStyle.O, "AnkeBox").addRDN(BCStyle.CN, cn).build();
    }

    private static X500Name holderName(X509Certificate cert) throws GeneralSecurityException {
        return new JcaX509CertificateHolder(cert).getSubject();
    }

    private static X509Certificate sign(X500Name issuer, PrivateKey issuerKey, X509Certificate issuerCert,
                                        X500Name subject, PublicKey key, int days, BasicConstraints constraints,
                                        int keyUsage, KeyPurposeId purpose, GeneralNames altNames)
            throws GeneralSecurityException, IOException, org.bouncycastle.operator.OperatorCreationException {
        return sign(issuer, issuerKey, issuerCert, subject, SubjectPublicKeyInfo.getInstance(key.getEncoded()), days,
                constraints, keyUsage, purpose, altNames);
    }

    private static X509Certificate sign(X500Name issuer, PrivateKey issuerKey, X509Certificate issuerCert,
                                        X500Name subject, SubjectPublicKeyInfo key, int days,
                                        BasicConstraints constraints, int keyUsage, KeyPurposeId purpose,
                                        GeneralNames altNames)
            throws GeneralSecurityException, IOException, org.bouncycastle.operator.OperatorCreationException {
        long now = System.currentTimeMillis();
        X509v3CertificateBuilder builder = new X509v3CertificateBuilder(issuer,
                new BigInteger(63, RANDOM).add(BigInteger.ONE), new Date(now - DAY), new Date(now + days * DAY),
                subject, key);
        JcaX509ExtensionUtils utils = new JcaX509ExtensionUtils();
        builder.addExtension(Extension.basicConstraints, true, constraints);
        builder.addExtension(Extension.keyUsage, true, new KeyUsage(keyUsage));
        builder.addExtension(Extension.subjectKeyIdentifier, false, utils.createSubjectKeyIdentifier(key));
        if (issuerCert != null) {
            builder.addExtension(Extension.authorityKeyIdentifier, false, utils.createAuthorityKeyIdentifier(issuerCert));
        }
        if (purpose != null) {
            builder.addExtension(Extension.extendedKeyUsage, false, new ExtendedKeyUsage(purpose));
        }
        if (altNames != null) {
            builder.addExtension(Extension.subjectAlternativeName, false, altNames);
        }
        ContentSigner signer = new JcaContentSignerBuilder("SHA256withRSA").build(issuerKey);
        return new JcaX509CertificateConverter().getCertificate(builder.build(signer));
    }

    private static void writePem(Path path, Object object) throws IOException {
        try (JcaPEMWriter writer = new JcaPEMWriter(Files.newBufferedWriter(path, StandardCharsets.US_ASCII))) {
            writer.writeObject(object);
        }
    }

    private static X509Certificate readCert(Path path) throws IOException, GeneralSecurityException {
        return (X509Certificate) CertificateFactory.getInstance("X.509")
                .generateCertificate(new ByteArrayInputStream(Files.readAllBytes(path)));
    }

    private static PrivateKey readKey(Path path) throws IOException {
        try (PEMParser parser = new PEMParser(Files.newBufferedReader(path, StandardCharsets.US_ASCII))) {
            Object o = parser.readObject();
            JcaPEMKeyConverter converter = new JcaPEMKeyConverter();
            if (o instanceof PEMKeyPair) {
                return converter.getKeyPair((PEMKeyPair) o).getPrivate();
            }
            return converter.getPrivateKey((PrivateKeyInfo) o);
        }
    }
}
