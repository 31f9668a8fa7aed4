/*
 * Tests PasswordEncryptor. decodeSeed picks characters out of a seed string by position.
 * encryptParams rewrites every password-like field of a RequestParams with ciphertext and leaves
 * the key it used in extraData. The last test stops the server, so no key can be fetched, and
 * checks that every field then gets the same value whatever its input. It restarts the server in a
 * finally block so later tests find it running.
 */
package com.master.vhunter.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.base.library.net.RequestParams;
import com.master.vhunter.ApiStandIn;
import com.master.vhunter.util.codec.CryptoHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Password fields are encrypted with the key act107 hands out, and get a fixed value without one. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PasswordEncryptorTest {
    /**
     * These are the five fields that must be rewritten; username is added outside this list as a
     * field that must pass through unchanged.
     */
    private static final String[] FIELDS = {"loginPwd", "password", "oldPassword", "newPassword", "openUserID"};

    /**
     * Each value is the secret plus the field name, e.g. "pwloginPwd". Every field then starts out
     * different, both between fields and between secrets, which the fixed-value checks rely on.
     */
    private static RequestParams params(String secret) {
        RequestParams params = new RequestParams();
        for (String field : FIELDS) {
            params.putParam(field, secret + field);
        }
        params.putParam("username", "13800000000");
        return params;
    }

    @Test
    public void seedKeepsEvenPlacesAfterALeadingOneElseOddPlaces() {
        // With a leading '1', indices 2, 4 and 6 give k, e, y; with a leading '0', indices 1, 3
        // and 5 give the same letters.
        assertEquals("key", PasswordEncryptor.decodeSeed("1xkaebyc"));
        assertEquals("key", PasswordEncryptor.decodeSeed("0kaebyc"));
    }

    @Test
    public void eachPasswordFieldIsEncryptedWithTheIssuedKey() {
        ApiStandIn.seed("{}");
        RequestParams params = params("pw");
        PasswordEncryptor.encryptParams(params);
        String key = (String) params.extraData;
        assertNotNull(key);
        for (String field : FIELDS) {
            String sent = (String) params.getParam(field);
            assertNotEquals("pw" + field, sent);
            // Decrypting with the key from extraData gives back the original value, so each field
            // is encrypted under that key and not merely altered.
            assertEquals("pw" + field, CryptoHelper.decrypt(sent, key, "utf-8"));
        }
        assertEquals("13800000000", params.getParam("username"));
    }

    @Test
    public void withoutAKeyEveryFieldGetsOneFixedValue() throws Exception {
        ApiStandIn.seed("{}");
        // The class is loaded through the system class loader, so the static stop() reaches the
        // running server's class rather than a copy in Robolectric's own loader.
        Class<?> server = ClassLoader.getSystemClassLoader().loadClass("server.ApiServer");
        server.getMethod("stop").invoke(null);
        try {
            RequestParams params = params("pw");
            PasswordEncryptor.encryptParams(params);
            RequestParams other = params("other");
            PasswordEncryptor.encryptParams(other);
            assertNull(params.extraData);
            for (String field : FIELDS) {
                assertNotEquals("pw" + field, params.getParam(field));
                // Every field equals loginPwd's value, and the same as for another secret, so the
                // fallback depends on neither the field nor its input.
                assertEquals(params.getParam("loginPwd"), params.getParam(field));
                assertEquals(params.getParam(field), other.getParam(field));
            }
        } finally {
            // The restart uses the same host, port and actions file each time, so the server is
            // back even when an assertion above has failed.
            server.getMethod("start", String.class, int.class, String.class)
                    .invoke(null, "127.0.0.1", 80, "stubs/server/actions.txt");
        }
    }
}
