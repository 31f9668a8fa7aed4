/*
 * Encrypts and decrypts text with triple DES in CBC mode, carrying the ciphertext as Base64 text.
 * The key string's bytes in the given charset serve as the cipher key, and their first 8 bytes
 * serve as the IV. Each public method returns null on any failure.
 */
package com.master.vhunter.util.codec;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PushbackInputStream;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * 3DES（CBC，PKCS5 填充）加解密，密文以 Base64 文本传输。密钥为服务端下发的种子解码后的字符串（24 位），
 * 向量取密钥的前 8 位。
 */
public class CryptoHelper {

	private static final String CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";

	/** 加密，失败时为 null */
	public static String encrypt(String data, String key, String charset) {
		try {
			return new Base64Encoder().encode(cipher(Cipher.ENCRYPT_MODE, key, charset).doFinal(data.getBytes(charset)));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/** 解密，失败时为 null */
	public static String decrypt(String data, String key, String charset) {
		try {
			return new String(cipher(Cipher.DECRYPT_MODE, key, charset).doFinal(new Base64Decoder().decodeString(data)), charset);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * DESedeKeySpec needs at least 24 key bytes and throws otherwise, so a shorter key makes
	 * encrypt or decrypt return null.
	 */
	private static Cipher cipher(int mode, String key, String charset) throws Exception {
		byte[] keyBytes = key.getBytes(charset);
		Cipher cipher = Cipher.getInstance("DESede/CBC/PKCS5Padding");
		cipher.init(mode, SecretKeyFactory.getInstance("DESede").generateSecret(new DESedeKeySpec(keyBytes)),
				new IvParameterSpec(keyBytes, 0, 8));
		return cipher;
	}

	/** 每 3 字节编成 4 个字符，每行 57 字节 */
	static class Base64Encoder extends StreamEncoder {
		protected int bytesPerAtom() {
			return 3;
		}

		/**
		 * With 57 bytes per line, each full line encodes to 76 characters (19 groups of 3 bytes, 4
		 * characters each).
		 */
		protected int bytesPerLine() {
			return 57;
		}

		protected void encodeAtom(OutputStream os, byte[] b, int off, int len) throws IOException {
			// The available bytes are packed into a 24-bit value and cut into four 6-bit indices
			// into CHARS. With len 1, only two characters are written, followed by "=="; with len
			// 2, three characters are written, followed by "=".
			int x = (b[off] & 0xff) << 16 | (len > 1 ? (b[off + 1] & 0xff) << 8 : 0) | (len > 2 ? b[off + 2] & 0xff : 0);
			os.write(CHARS.charAt(x >> 18 & 63));
			os.write(CHARS.charAt(x >> 12 & 63));
			os.write(len > 1 ? CHARS.charAt(x >> 6 & 63) : '=');
			os.write(len > 2 ? CHARS.charAt(x & 63) : '=');
		}
	}

	/** 每 4 个字符解成至多 3 字节，跳过换行 */
	static class Base64Decoder extends StreamDecoder {
		protected int bytesPerAtom() {
			return 4;
		}

		protected int bytesPerLine() {
			return 72;
		}

		protected void decodeAtom(PushbackInputStream in, OutputStream out, int rem) throws IOException {
			byte[] atom = new byte[4];
			int c;
			do {
				// Line breaks before a group are skipped. Running out of input here ends decoding,
				// while running out partway through a group throws.
				c = in.read();
				if (c == -1) {
					throw new EndOfStreamException();
				}
			} while (c == '\n' || c == '\r');
			atom[0] = (byte) c;
			if (readBytes(in, atom, 1, 3) != 3) {
				throw new CodecException("Base64: incomplete atom");
			}
			int x = 0, pads = 0;
			for (byte a : atom) {
				// "=" counts as 0 in the value and is also counted as padding. Two pads leave 1
				// output byte, one pad leaves 2, and none leaves 3.
				int v = a == '=' ? 0 : CHARS.indexOf(a);
				if (v < 0) {
					throw new CodecException("Base64: bad character " + (char) a);
				}
				pads += a == '=' ? 1 : 0;
				x = x << 6 | v;
			}
			out.write(x >> 16);
			if (pads < 2) {
				out.write(x >> 8 & 0xff);
			}
			if (pads < 1) {
				out.write(x & 0xff);
			}
		}
	}
}
