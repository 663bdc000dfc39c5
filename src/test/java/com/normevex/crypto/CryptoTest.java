/*
 * Builds an encrypted value the way the library stores it: base64 of the IV, "]", then base64 of
 * the ciphertext. The key and the symmetric transformation are those Crypto.initialize set up for
 * alias "box". EncryptionHelper.decrypt must turn it back into the text. It must give null when
 * the value lacks the separator, has a third part, or is null.
 */
package com.normevex.crypto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.Security;

import javax.crypto.Cipher;

import keystore.stub.AndroidKeyStoreProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The crypto library in its default (symmetric) mode: an AES key under an alias, "IV]data" values. */
@RunWith(RobolectricTestRunner.class)
public class CryptoTest {

    @Test
    public void aesValueDecryptsBackAndAnUnsplittableValueGivesNull() throws Exception {
        // Registered before initialize, so the library's keystore lookups find this provider.
        Security.addProvider(new AndroidKeyStoreProvider()); // the device registers it at boot
        Crypto.initialize(RuntimeEnvironment.getApplication(), "box", false);

        Cipher cipher = Cipher.getInstance(Transformation.SYMMETRIC.getType());
        cipher.init(Cipher.ENCRYPT_MODE, KeysHelper.INSTANCE.getKeyForPurpose(KeysHelper.Purpose.ENCRYPT));
        String value = Base64.encodeToString(cipher.getIV(), Base64.DEFAULT) + "]"
                + Base64.encodeToString(cipher.doFinal("你好, box".getBytes(StandardCharsets.UTF_8)), Base64.DEFAULT);

        EncryptionHelper helper = EncryptionHelper.Companion.getInstance();
        assertEquals("你好, box", helper.decrypt(value));
        // Without "]" the value cannot be split into IV and data.
        assertNull(helper.decrypt(value.replace("]", "")));
        // A third "]"-separated part also makes the value unsplittable.
        assertNull(helper.decrypt(value + "]extra"));
        assertNull(helper.decrypt(null));
    }
}
