package com.normevex.crypto;

import static org.junit.Assert.assertEquals;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.Security;

import javax.crypto.Cipher;

import keystore.stub.AndroidKeyStoreProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The crypto library in legacy mode: an RSA pair under an alias, values encrypted with the
 * certificate's public key. A class of its own, since the cipher is chosen once per process.
 */
@RunWith(RobolectricTestRunner.class)
public class LegacyCryptoTest {

    @Test
    public void rsaValueDecryptsBack() throws Exception {
        Security.addProvider(new AndroidKeyStoreProvider()); // the device registers it at boot
        Crypto.initialize(RuntimeEnvironment.getApplication(), "box", true);

        Cipher cipher = Cipher.getInstance(Transformation.ASYMMETRIC.getType());
        cipher.init(Cipher.ENCRYPT_MODE, KeysHelper.INSTANCE.getKeyForPurpose(KeysHelper.Purpose.ENCRYPT));
        String value = Base64.encodeToString(cipher.doFinal("你好, box".getBytes(StandardCharsets.UTF_8)), Base64.DEFAULT);

        assertEquals("你好, box", EncryptionHelper.Companion.getInstance().decrypt(value));
    }
}
