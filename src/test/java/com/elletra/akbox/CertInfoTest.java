/*
 * Checks that the app's certificate page shows the member certificate the box issued. The test
 * starts a box process, then registers and logs in through the app. It reads the issued
 * certificate back from the box's accounts file, opens the page from the drawer, and compares each
 * row's value with the matching certificate field. The public key is checked only by its length
 * and its first and last bytes.
 */
package com.elletra.akbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.elletra.akbox.activity.MainActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.List;

/** The certificate page shows the fields of the member certificate the box issued at registration. */
@RunWith(RobolectricTestRunner.class)
public class CertInfoTest {

    private static final String TEL = "13800000001";

    @Test
    public void showsTheFieldsOfTheCertificateTheBoxIssued() throws Exception {
        // The try-with-resources closes the box process when the test ends, whether it passes or
        // fails.
        try (BoxProcess box = BoxProcess.start("BOXCERT1")) {
            MainActivity main = Journeys.registerAndLogIn(box, TEL, "secret1");
            // The expected values come from the box's own record, so the serial number and
            // validity dates need not be fixed in the test.
            X509Certificate issued = issuedBy(box, TEL);

            Activity page = Drawer.open(main, R.id.stvCert);

            assertEquals("AnkeBox", centre(page, R.id.stvOrg));
            assertEquals("", centre(page, R.id.stvOu)); // the box's names have no OU
            assertEquals("3", centre(page, R.id.stvVersion));
            // BigInteger.toString(16) gives lowercase hex without leading zeros, so serial 255
            // must show as "ff".
            assertEquals(issued.getSerialNumber().toString(16), centre(page, R.id.stvSerialNumber));
            assertEquals("SHA256withRSA", centre(page, R.id.stvSigAlgName));
            assertEquals(issued.getNotBefore().toGMTString(), centre(page, R.id.stvStart));
            assertEquals(issued.getNotAfter().toGMTString(), centre(page, R.id.stvEnd));
            assertEquals("AnkeBox", centre(page, R.id.stvIssuerDNOrg));
            assertEquals("", centre(page, R.id.stvIssuerDNOu));
            String key = ((TextView) page.findViewById(R.id.tvPub)).getText().toString();
            byte[] encoded = issued.getPublicKey().getEncoded();
            // The key is shown as uppercase hex bytes separated by single spaces. So n bytes take
            // 2n digits plus n-1 spaces; a 294-byte key gives 881 characters.
            assertEquals(encoded.length * 3 - 1, key.length());
            assertTrue(key, key.startsWith(String.format("%02X %02X", encoded[0], encoded[1])));
            assertTrue(key, key.endsWith(String.format("%02X", encoded[encoded.length - 1])));
        }
    }

    /** The member certificate as the box keeps it in its accounts file. */
    private static X509Certificate issuedBy(BoxProcess box, String tel) throws Exception {
        // The file must hold a top-level object with an "accounts" array, each entry carrying
        // "tel" and a PEM "cert".
        JsonObject accounts = JsonParser.parseString(new String(
                Files.readAllBytes(box.dataDir.resolve("accounts.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement account : accounts.getAsJsonArray("accounts")) {
            JsonObject member = account.getAsJsonObject();
            if (tel.equals(member.get("tel").getAsString())) {
                return (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(
                        new ByteArrayInputStream(member.get("cert").getAsString().getBytes(StandardCharsets.US_ASCII)));
            }
        }
        // Reached only when no account has this tel, which fails the test.
        throw new AssertionError("the box has no member " + tel);
    }

    /** The value a row shows next to its label. */
    private static String centre(Activity page, int row) {
        List<String> texts = AppDriver.texts(page.findViewById(row));
        // A row with fewer than two texts yields "", which is how the empty OU rows are matched.
        return texts.size() > 1 ? texts.get(1) : "";
    }
}
