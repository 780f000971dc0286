/*
 * Generates RSA key pairs and saves or loads single keys in three forms: Java-serialized Key
 * objects, lowercase hex text of the key's encoded bytes, and Base64 PEM text. saveKey writes
 * either the serialized or the hex form and returns the file path it chose, and readKey reverses
 * it from a path or a stream. The caller must pass the same isText flag and key half when reading
 * as when saving. Hex and PEM text are rebuilt through KeyFactory, as PKCS#8 for private keys and
 * X.509 for public keys, while getRSAPublicKey takes the public key out of an X.509 certificate.
 */
package com.prinerel.spending.encrypt;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.UUID;

import org.apache.commons.codec.binary.Base64;

public class SDKKeyUtil {
	
	private static final String KEY_TYPE = "RSA";
	/**
	 * Modulus size in bits that getKeyPair passes to the generator.
	 */
	private static final int KEY_LEN = 2048;
	/**
	 * When true, getKeyPair and the path-based readKey look up the same RSA algorithm name a
	 * second time; no other code reads this flag.
	 */
	private static boolean isBC = true;
	
	/**
	 * Chooses which half of a pair saveKey writes, and whether the read methods decode a PKCS#8 or
	 * an X.509 spec.
	 */
	public enum KeyType {

		Public,
		Private,
	}
	
	public static void main(String[] args) throws IOException, NoSuchAlgorithmException {
		KeyPair keys = getKeyPair();
		saveKey(keys, "D:/workspace/Example_Android_SDK/test.cer", KeyType.Public, false);
	}
	
	/**
	 * 获取秘钥对。
	 * @return KeyPair 秘钥对
	 * @throws NoSuchAlgorithmException 如果不存在生成秘钥对需要的算法。
	 */
	public static KeyPair getKeyPair() throws NoSuchAlgorithmException {
		SecureRandom sr = new SecureRandom();
		KeyPairGenerator keyGen = KeyPairGenerator.getInstance(KEY_TYPE);
		if (isBC) {
			keyGen = KeyPairGenerator.getInstance(KEY_TYPE);
		}
		keyGen.initialize(KEY_LEN, sr);
		return keyGen.generateKeyPair();
	}

	/**
	 * A path ending in a separator is treated as a directory: it is created and given a new file
	 * named after the key half plus a 32-character UUID. For example, "keys/" with Private gives
	 * keys/Private_<uuid>.key. Any other path is used as the file itself and overwritten. The
	 * returned path lets callers find a generated name.
	 */
	public static String saveKey(KeyPair keys, String path, KeyType keyType, boolean isText) throws IOException {
		Key key = null;
		
		if (keyType == KeyType.Public) {
			key = keys.getPublic();
		}
		else if (keyType == KeyType.Private) {
			key = keys.getPrivate();
		}
		
		File file = null;
		
		if (path.endsWith("/") || path.endsWith(File.separator)) {
			new File(path).mkdirs();
			String uuid = UUID.randomUUID().toString().replace("-", "");
			String fileName = keyType.name() + "_" + uuid + ".key";
			file = new File(path, fileName);
		}
		else {
			file = new File(path);
		}
		
		ObjectOutputStream keyOut = null;
		FileWriter keyOutA = null;
		ByteArrayOutputStream keyOutBuf = null;
		FileOutputStream keyOutFS = null;
		
		try {
			
			// Text mode stores getEncoded() as hex, so two bytes 0x30, 0x82 become "3082"; readKey
			// with isText true parses this back.
			if (isText) {
				keyOutA = new FileWriter(file);
				keyOutA.write(toHexString(key.getEncoded()));
				keyOutA.flush();
			}
			else {
				// Binary mode serializes the whole Key object into memory first and then writes
				// those bytes; only the readObject path of readKey can load it.
				keyOutFS = new FileOutputStream(file);
				keyOutBuf = new ByteArrayOutputStream();
				keyOut = new ObjectOutputStream(keyOutBuf);
				keyOut.writeObject(key);
				keyOut.flush();
				keyOutFS.write(keyOutBuf.toByteArray());
				keyOutFS.flush();
			}
			
		} catch (FileNotFoundException e) {
			throw e;
		} finally {
			// Each stream is closed only if it was opened, so a failure at the first constructor
			// still leaves nulls that are skipped.
			if (keyOutA != null) {
				keyOutA.close();
			}
			if (keyOut != null) {
				keyOut.close();
			}
			if (keyOutBuf != null) {
				keyOutBuf.close();
			}
			if (keyOutFS != null) { 
				keyOutFS.close();
			}
		}
		
		return file.getPath();
	}
	
	/**
	 * Reads the whole file. In text mode it joins the hex lines with no separator, decodes them,
	 * and builds the key half named by keyType, so asking for Public on a private-key file throws
	 * InvalidKeySpecException. Binary mode deserializes the stored object and ignores keyType.
	 */
	public static Key readKey(String pathAndName, KeyType keyType, boolean isText) throws IOException, ClassNotFoundException, NoSuchAlgorithmException, InvalidKeySpecException {
		ObjectInputStream keyIn = null;
		BufferedInputStream bufIn = null;
		FileInputStream keyInFS = null;
		ByteArrayInputStream keyBuf = null;
		ByteArrayOutputStream keyByteOut = null;
		
		Key key = null;
		byte[] bytes = null;
		
		File file = new File(pathAndName);
		
		if (isText) {
			
			try {
				
				KeyFactory keyFactory = KeyFactory.getInstance(KEY_TYPE);
				if (isBC) {
					keyFactory = KeyFactory.getInstance(KEY_TYPE);
				}
				
				BufferedReader reader = new BufferedReader(new FileReader(file));
				
				StringBuffer strBuf = new StringBuffer();
				String current;
				while ((current = reader.readLine()) != null) {
					strBuf.append(current);
				}
				
				bytes = toBytes(strBuf.toString());
				if (keyType == KeyType.Private) {
					return keyFactory.generatePrivate(new PKCS8EncodedKeySpec(bytes));
				}
				return keyFactory.generatePublic(new X509EncodedKeySpec(bytes));
				
			} catch (Exception e) {
				throw e;
			} finally {
				if (keyByteOut != null) {
					keyByteOut.close();
				}
				if (bufIn != null) {
					bufIn.close();
				}
				if (keyInFS != null) {
					keyInFS.close();
				}
				if (keyBuf != null) {
					keyBuf.close();
				}
				if (keyIn != null) {
					keyIn.close();
				}
			}
			
		}
		else {

			try {
				keyInFS = new FileInputStream(file);
				bufIn = new BufferedInputStream(keyInFS);
				byte[] buffer = new byte[1024];
				int len = -1;
				keyByteOut = new ByteArrayOutputStream();
				// Copies the file into memory in 1024-byte chunks before deserializing.
				while ((len = keyInFS.read(buffer, 0, 1024)) != -1) {
					keyByteOut.write(buffer, 0, len);
				}
				keyByteOut.flush();
				keyBuf = new ByteArrayInputStream(keyByteOut.toByteArray());
				keyIn = new ObjectInputStream(keyBuf);
				// A file that holds some other serialized type fails here with ClassCastException.
				key = (Key) keyIn.readObject();
			} catch (Exception e) {
				throw e;
			} finally {
				if (keyByteOut != null) {
					keyByteOut.close();
				}
				if (bufIn != null) {
					bufIn.close();
				}
				if (keyInFS != null) {
					keyInFS.close();
				}
				if (keyBuf != null) {
					keyBuf.close();
				}
				if (keyIn != null) {
					keyIn.close();
				}
			}
			return key;
		}
		
	}
	
	/**
	 * Works like the path variant but reads from a caller's stream, and closes that stream in
	 * every outcome, so the caller cannot reuse it afterwards.
	 */
	public static Key readKey(InputStream stream, KeyType keyType, boolean isText) throws IOException, ClassNotFoundException, NoSuchAlgorithmException, InvalidKeySpecException {
		ObjectInputStream keyIn = null;
		BufferedInputStream bufIn = null;
		ByteArrayInputStream keyBuf = null;
		ByteArrayOutputStream keyByteOut = null;
		
		Key key = null;
		byte[] bytes = null;
		
		if (isText) {
			
			try {
				
				KeyFactory keyFactory = KeyFactory.getInstance(KEY_TYPE);
				
				BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
				
				StringBuffer strBuf = new StringBuffer();
				String current;
				while ((current = reader.readLine()) != null) {
					strBuf.append(current);
				}
				
				bytes = toBytes(strBuf.toString());
				if (keyType == KeyType.Private) {
					return keyFactory.generatePrivate(new PKCS8EncodedKeySpec(bytes));
				}
				return keyFactory.generatePublic(new X509EncodedKeySpec(bytes));
				
			} catch (Exception e) {
				throw e;
			} finally {
				if (keyByteOut != null) {
					keyByteOut.close();
				}
				if (bufIn != null) {
					bufIn.close();
				}
				if (keyBuf != null) {
					keyBuf.close();
				}
				if (keyIn != null) {
					keyIn.close();
				}
				if (stream != null) {
					stream.close();
				}
			}
			
		}
		else {

			try {
				bufIn = new BufferedInputStream(stream);
				byte[] buffer = new byte[1024];
				int len = -1;
				keyByteOut = new ByteArrayOutputStream();
				while ((len = bufIn.read(buffer, 0, 1024)) != -1) {
					keyByteOut.write(buffer, 0, len);
				}
				keyByteOut.flush();
				keyBuf = new ByteArrayInputStream(keyByteOut.toByteArray());
				keyIn = new ObjectInputStream(keyBuf);
				key = (Key) keyIn.readObject();
			} catch (Exception e) {
				throw e;
			} finally {
				if (keyByteOut != null) {
					keyByteOut.close();
				}
				if (bufIn != null) {
					bufIn.close();
				}
				if (keyBuf != null) {
					keyBuf.close();
				}
				if (keyIn != null) {
					keyIn.close();
				}
				if (stream != null) {
					stream.close();
				}
			}
			return key;
		}
		
	}
	
	/**
	 * Lowercase hex digits indexed by nibble value 0 to 15.
	 */
	private final static char[] HEXCHAR = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

	/**
	 * Emits two characters per byte, high nibble first. Masking before the shift keeps negative
	 * bytes in range: byte -1 gives indexes 15 and 15, so "ff".
	 */
	private static String toHexString(byte[] bytes) {
		StringBuilder string = new StringBuilder(bytes.length * 2);
		for (int i = 0; i < bytes.length; i++) {
			string.append(HEXCHAR[(bytes[i] & 0xf0) >>> 4]);
			string.append(HEXCHAR[bytes[i] & 0x0f]);
		}
		return string.toString();
	}

	/**
	 * Inverse of toHexString: it parses each character pair in base 16 and casts, so "ff" gives
	 * 255 and then byte -1. An odd trailing character is dropped, and a non-hex pair throws
	 * NumberFormatException.
	 */
	private final static byte[] toBytes(String string) {
		byte[] b = new byte[string.length() / 2];
		for (int i = 0; i < b.length; i++) {
			b[i] = (byte) Integer.parseInt(string.substring(i * 2, i * 2 + 2), 16);
		}
		return b;
	}
	
    /**
     * Parses PEM text by keeping only non-empty lines that do not start with '-' and
     * Base64-decoding them. A private key must be PKCS#8 DER, since PKCS8EncodedKeySpec rejects
     * other layouts. Checked exceptions escape undeclared through sneakyThrow, and the stream is
     * always closed.
     */
    public static Key readPemKey(InputStream stream, KeyType keyType) {
        try {
            @SuppressWarnings("unused")
            ObjectInputStream keyIn = null;
            @SuppressWarnings("unused")
            BufferedInputStream bufIn = null;
            @SuppressWarnings("unused")
            ByteArrayInputStream keyBuf = null;
            @SuppressWarnings("unused")
            ByteArrayOutputStream keyByteOut = null;

            try {
                KeyFactory keyFactory = KeyFactory.getInstance(KEY_TYPE);

                BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
                StringBuffer strBuf = new StringBuffer();
                String current;
                while ((current = reader.readLine()) != null) {
                    // skip the "-----BEGIN/END ...-----" armour lines
                    if (current.length() > 0 && current.charAt(0) != '-') {
                        strBuf.append(current);
                        // The '\r' separators are not Base64 characters, so decodeBase64 discards
                        // them and the lines decode as one block.
                        strBuf.append('\r');
                    }
                }

                byte[] bytes = Base64.decodeBase64(strBuf.toString());
                if (keyType == KeyType.Private) {
                    return keyFactory.generatePrivate(new PKCS8EncodedKeySpec(bytes));
                }
                return keyFactory.generatePublic(new X509EncodedKeySpec(bytes));
            }
            catch (Exception e) {
                throw e;
            }
            finally {
                if (keyByteOut != null) {
                    keyByteOut.close();
                }
                if (bufIn != null) {
                    bufIn.close();
                }
                if (keyBuf != null) {
                    keyBuf.close();
                }
                if (keyIn != null) {
                    keyIn.close();
                }
                if (stream != null) {
                    stream.close();
                }
            }
        }
        catch (Throwable t) {
            // sneakyThrow itself throws, so this throw never runs; it only satisfies the compiler
            // that the method does not fall through.
            throw sneakyThrow(t);
        }
    }

	/**
	 * Reads one certificate from the stream and returns its public key. Any parse failure is
	 * printed and yields null, so callers must check for null. The stream is left open.
	 */
	public static PublicKey getRSAPublicKey(InputStream stream) {
		
		PublicKey key = null;
		
		try {
			CertificateFactory factory = CertificateFactory.getInstance("X.509");
			X509Certificate cert = (X509Certificate) factory.generateCertificate(stream);
			key = cert.getPublicKey();
		} catch (Exception e) {
			e.printStackTrace();
			key = null;
		}
		
		return key;
	}
	
	// Rethrows any throwable, including checked exceptions, without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is erased and never checked at runtime, so the original throwable, checked
		// or not, propagates unchanged.
		throw (T) thrown;
	}
	
}
