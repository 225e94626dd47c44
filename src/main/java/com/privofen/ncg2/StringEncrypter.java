/*
 * Encrypts and decrypts text with AES in CBC mode and PKCS5 padding under one fixed key and IV,
 * carrying the ciphertext as Base64 text.
 */
package com.privofen.ncg2;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** AES/CBC text encryption of the serial-authentication messages, as Base64 text. */
class StringEncrypter {
	private final SecretKeySpec key;
	private final IvParameterSpec iv;

	/**
	 * A null key or IV fails construction with GeneralSecurityException, so no encrypter exists
	 * without key material. The strings' bytes become the AES key and IV directly, so their byte
	 * lengths must suit AES (16, 24 or 32) and CBC (16).
	 */
	StringEncrypter(String key, String iv) throws GeneralSecurityException {
		if (key == null || iv == null) {
			throw new GeneralSecurityException("No serial authentication key");
		}
		this.key = new SecretKeySpec(key.getBytes(), "AES");
		this.iv = new IvParameterSpec(iv.getBytes());
	}

	String encrypt(String text) throws GeneralSecurityException {
		return Base64.encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(text.getBytes()), android.util.Base64.NO_WRAP);
	}

	String decrypt(String text) throws GeneralSecurityException {
		return new String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(text, android.util.Base64.DEFAULT)));
	}

	/**
	 * A fresh Cipher is built per call from the same key and IV, so calls share no cipher state
	 * and every message under one encrypter uses the same IV.
	 */
	private Cipher cipher(int mode) throws GeneralSecurityException {
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(mode, key, iv);
		return cipher;
	}
}
