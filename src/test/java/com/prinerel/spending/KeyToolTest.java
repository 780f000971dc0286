/*
 * Checks SDKKeyUtil key handling: a generated RSA pair is saved and read back from both a path and
 * a stream, first with the flag false for the private key, then with the flag true for the public
 * key. A PEM public key is then compared with the key taken from the matching certificate.
 */
package com.prinerel.spending;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.prinerel.spending.encrypt.SDKKeyUtil;
import com.prinerel.spending.encrypt.SDKKeyUtil.KeyType;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.PublicKey;

/**
 * SDKKeyUtil: a key pair saved and read back, a PEM key and a certificate's key
 * (keytool/public.pem is the public key of keytool/cert.pem).
 */
public class KeyToolTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Test
    public void keysSurviveFilesPemAndCertificates() throws Exception {
        KeyPair keys = SDKKeyUtil.getKeyPair();
        assertEquals("RSA", keys.getPublic().getAlgorithm());

        // With the flag false the key is written under the given directory to a file whose name
        // starts with its type, and saveKey returns that path.
        String object = SDKKeyUtil.saveKey(keys, dir.getRoot() + "/keys/", KeyType.Private, false);
        assertTrue(new File(object).getName().startsWith("Private_"));
        assertEquals(keys.getPrivate(), SDKKeyUtil.readKey(object, KeyType.Private, false));
        assertEquals(keys.getPrivate(), SDKKeyUtil.readKey(new FileInputStream(object), KeyType.Private, false));

        // With the flag true the file at the given path holds only lowercase hex digits.
        String text = SDKKeyUtil.saveKey(keys, dir.getRoot() + "/public.txt", KeyType.Public, true);
        assertTrue(new String(Files.readAllBytes(new File(text).toPath())).matches("[0-9a-f]+"));
        assertEquals(keys.getPublic(), SDKKeyUtil.readKey(text, KeyType.Public, true));
        assertEquals(keys.getPublic(), SDKKeyUtil.readKey(new FileInputStream(text), KeyType.Public, true));

        PublicKey pem = (PublicKey) SDKKeyUtil.readPemKey(getClass().getResourceAsStream("/keytool/public.pem"), KeyType.Public);
        // Both resources are read from the test classpath; the two keys must be equal.
        assertEquals(pem, SDKKeyUtil.getRSAPublicKey(getClass().getResourceAsStream("/keytool/cert.pem")));
    }
}
