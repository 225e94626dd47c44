/*
 * Keeps an RSA key pair under one alias in a platform KeyStore and uses it to turn a device ID
 * into Base64 ciphertext and back. initKeyStore must run first. It fills the context and keyStore
 * fields, loads the store and creates the pair when the alias has no entry. Its false result is
 * what makes DeviceIdEncryptor.create switch to the fallback encryptor. encrypt takes the public
 * key from the entry's certificate and decrypt takes the private key, both with
 * RSA/ECB/PKCS1Padding, so ciphertext from here can be read back only with the same stored pair.
 */
package com.privofen.ncg2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.security.KeyPairGeneratorSpec;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.UnrecoverableEntryException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.util.Calendar;
import java.util.Date;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.security.auth.x500.X500Principal;

/**
 * DeviceID encryption solution that uses keystore for key management.
 */
@SuppressLint("NewApi")
class KeyStoreDeviceIdEncryptor extends DeviceIdEncryptor {

    /**
     * Set by initKeyStore and needed later by createKeyPairIfMissing, which hands it to the
     * key-pair spec builder.
     */
    private Context context;
    /**
     * Both the store lookup and the branch in createKeyPairIfMissing depend on this value; left as
     * "AndroidKeyStore", the key pair is generated inside the platform store.
     */
    private String keyStoreProvider = "AndroidKeyStore";
    /**
     * Every lookup, creation and use of the key pair goes through this alias, so changing it leads
     * to a new pair being created and earlier ciphertext can no longer be decrypted.
     */
    private String keyAlias = "Inka_NCG_Device_ID";
    /**
     * Stays null until initKeyStore succeeds; with it null, isKeyPresent returns false through its
     * catch-all, while encrypt and decrypt throw Ncg2CryptoException.
     */
    private KeyStore keyStore;
    
    /** Creates KeyStore instance. */
    KeyStore getKeyStoreInstance(String keyStoreProvider) {
        // Returns null instead of throwing when the provider is not available; initKeyStore checks
        // for that null before using the store.
        KeyStore tempKeyStore = null;
        try {
            tempKeyStore = KeyStore.getInstance(keyStoreProvider);
        } catch (KeyStoreException e) {
            e.printStackTrace();
        }
        return tempKeyStore;
    }

    /** Initializes KeyStore. */
    boolean initKeyStore(Context context) {

        // Stays false on every path that throws, so any failure while loading or creating the key
        // sends DeviceIdEncryptor.create to the fallback encryptor.
        boolean rtnValue = false;
        this.context = context;

        try {
            keyStore = getKeyStoreInstance(keyStoreProvider);
            // A null store means the provider lookup failed, so the method returns false before
            // the field is ever dereferenced.
            if (keyStore == null) {
                return rtnValue;
            }

            // The store must be loaded before getEntry or key generation; the null argument loads
            // it with no input stream or password.
            keyStore.load(null);

            // checks whether the key pair has been made or not.
            rtnValue = isKeyPresent();
            // When the alias is missing, the result becomes whether creation succeeded, so true
            // means a usable entry either already existed or was just made.
            if (!rtnValue) {
                rtnValue = createKeyPairIfMissing();
            }

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (CertificateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return rtnValue;
    }

    /** Is the key for encryption is in keyStore ? */
    @Override
    boolean isKeyPresent() {

        KeyStore.Entry keyEntry = null;
        boolean rtnValue = false;

        try {
            // The null protection parameter reads the entry without a password; any exception,
            // including one from a null keyStore, is logged and reported as "absent" rather than
            // thrown.
            keyEntry = keyStore.getEntry(keyAlias,
                    null);
            rtnValue = keyEntry != null;

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnrecoverableEntryException e) {
            e.printStackTrace();
        } catch (KeyStoreException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return rtnValue;
    }

    /** Encrypt deviceID by using the public key in keyStore. */
    @Override
    String encrypt(String deviceID) throws Ncg2CryptoException {

        String rtnString = "";
        PublicKey publicKey = null;

        try {
            // The cast expects a private-key entry; a missing entry or another entry type fails
            // here and ends in the catch-all as Ncg2CryptoException.
            KeyStore.PrivateKeyEntry keyEntry = (KeyStore.PrivateKeyEntry) keyStore
                    .getEntry(keyAlias, null);

            // The public key is read from the entry's certificate, because a KeyStore private-key
            // entry carries its public half only inside the certificate.
            publicKey = keyEntry.getCertificate().getPublicKey();

            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);

            // PKCS#1 v1.5 padding limits the input to the key's byte length minus 11, e.g. 128 −
            // 11 = 117 bytes for a 1024-bit key; a longer ID makes doFinal throw
            // IllegalBlockSizeException. getBytes uses the platform default charset, which the new
            // String in decrypt mirrors.
            byte[] encryptedData = cipher.doFinal(deviceID.getBytes());

            // Encodes with flag 0, the same flag decrypt passes when decoding, so encrypt's output
            // is exactly what decrypt expects as input.
            rtnString = Base64.encodeToString(encryptedData, 0);

        } catch (NoSuchAlgorithmException e) {
            // Every failure, including the catch-all below, is wrapped the same way, so callers
            // see only Ncg2CryptoException built from the original exception.
            throw new Ncg2CryptoException(e);
        } catch (UnrecoverableEntryException e) {
            throw new Ncg2CryptoException(e);
        } catch (KeyStoreException e) {
            throw new Ncg2CryptoException(e);
        } catch (NoSuchPaddingException e) {
            throw new Ncg2CryptoException(e);
        } catch (InvalidKeyException e) {
            throw new Ncg2CryptoException(e);
        } catch (IllegalBlockSizeException e) {
            throw new Ncg2CryptoException(e);
        } catch (BadPaddingException e) {
            throw new Ncg2CryptoException(e);
        } catch (Exception e) {
            throw new Ncg2CryptoException(e);
        }

        return rtnString;
    }

    /** Decrypt encryptedDeviceID by using privateKey in keyStore. */
    @Override
    String decrypt(String encryptedDeviceID) throws Ncg2Exception {

        String rtnString = "";
        PrivateKey prvKey = null;
        byte[] decodedData;
        byte[] decryptedData;

        try {
            Log.d("DeviceIdEncryptor", "[decryptDeviceId] deviceID : "+encryptedDeviceID );

            // getting privateKey from KeyStore for decryption
            KeyStore.PrivateKeyEntry keyEntry = (KeyStore.PrivateKeyEntry) keyStore
                    .getEntry(keyAlias, null);
            prvKey = keyEntry.getPrivateKey();

            // Reverses encrypt's Base64 step; the decoded bytes must be one RSA block made with
            // this same pair, otherwise doFinal throws BadPaddingException or
            // IllegalBlockSizeException.
            decodedData = Base64.decode(encryptedDeviceID, 0);
            
            Log.d("DeviceIdEncryptor", "[decryptDeviceId] decoded : "+decodedData.length );

            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, prvKey);

            decryptedData = cipher.doFinal(decodedData);

            Log.d("DeviceIdEncryptor", "[decryptDeviceId] decryptedData : "+decodedData.length );
            
            // Uses the platform default charset, matching the getBytes call in encrypt so the
            // original ID comes back unchanged.
            rtnString = new String(decryptedData);
            Log.d("DeviceIdEncryptor", "[decryptDeviceId] decryptedString length : "+rtnString.length() );
        } catch (NoSuchAlgorithmException e) {
            throw new Ncg2CryptoException(e);
        } catch (UnrecoverableEntryException e) {
            throw new Ncg2CryptoException(e);
        } catch (KeyStoreException e) {
            throw new Ncg2CryptoException(e);
        } catch (NoSuchPaddingException e) {
            throw new Ncg2CryptoException(e);
        } catch (InvalidKeyException e) {
            throw new Ncg2CryptoException(e);
        } catch (IllegalBlockSizeException e) {
            throw new Ncg2CryptoException(e);
        } catch (BadPaddingException e) {
            throw new Ncg2CryptoException(e);
        } catch (Exception e) {
            throw new Ncg2CryptoException(e);
        }

        return rtnString;
    }

    /** Create the keyPair for encryption in keyStore. */
    boolean createKeyPairIfMissing() {

        // No existing-entry check is made here; initKeyStore calls this only after isKeyPresent
        // returned false. True is returned only when generation and storage finished without
        // throwing.
        boolean rtnValue = false;

        try {
            // The validity window runs from now to ten years later: the same Calendar is read,
            // advanced by ten years, then read again, so these three calls must stay in this
            // order.
            Calendar start = Calendar.getInstance();
            Date startDate = start.getTime();
            start.add(Calendar.YEAR, 10);
            Date endDate = start.getTime();
            
            // True for the value the provider field starts with; the other branch builds a pair in
            // software and imports it with setKeyEntry.
            if (keyStoreProvider.compareTo("AndroidKeyStore") == 0) {
                
                KeyPairGenerator kpg = KeyPairGenerator.getInstance("RSA",
                        keyStoreProvider);
                // With this provider, generateKeyPair stores the new pair under the alias as a
                // side effect, so its return value is not kept; subject, serial number and dates
                // only fill the generated certificate.
                kpg.initialize(new KeyPairGeneratorSpec.Builder(context)
                        .setAlias(keyAlias).setStartDate(startDate)
                        .setEndDate(endDate)
                        .setSerialNumber(BigInteger.valueOf(1))
                        .setSubject(new X500Principal("CN=test1")).build());
                kpg.generateKeyPair();
                
            } else {
                
                String certData = "-----BEGIN CERTIFICATE-----\n"
                        + "MIICZTCCAdICBQL3AAC2MA0GCSqGSIb3DQEBAgUAMF8xCzAJBgNVBAYTAlVTMSAw\n"
                        + "HgYDVQQKExdSU0EgRGF0YSBTZWN1cml0eSwgSW5jLjEuMCwGA1UECxMlU2VjdXJl\n"
                        + "IFNlcnZlciBDZXJ0aWZpY2F0aW9uIEF1dGhvcml0eTAeFw05NzAyMjAwMDAwMDBa\n"
                        + "Fw05ODAyMjAyMzU5NTlaMIGWMQswCQYDVQQGEwJVUzETMBEGA1UECBMKQ2FsaWZv\n"
                        + "cm5pYTESMBAGA1UEBxMJUGFsbyBBbHRvMR8wHQYDVQQKExZTdW4gTWljcm9zeXN0\n"
                        + "ZW1zLCBJbmMuMSEwHwYDVQQLExhUZXN0IGFuZCBFdmFsdWF0aW9uIE9ubHkxGjAY\n"
                        + "BgNVBAMTEWFyZ29uLmVuZy5zdW4uY29tMIGfMA0GCSqGSIb3DQEBAQUAA4GNADCB\n"
                        + "iQKBgQCofmdY+PiUWN01FOzEewf+GaG+lFf132UpzATmYJkA4AEA/juW7jSi+LJk\n"
                        + "wJKi5GO4RyZoyimAL/5yIWDV6l1KlvxyKslr0REhMBaD/3Z3EsLTTEf5gVrQS6sT\n"
                        + "WMoSZAyzB39kFfsB6oUXNtV8+UKKxSxKbxvhQn267PeCz5VX2QIDAQABMA0GCSqG\n"
                        + "SIb3DQEBAgUAA34AXl3at6luiV/7I9MN5CXYoPJYI8Bcdc1hBagJvTMcmlqL2uOZ\n"
                        + "H9T5hNMEL9Tk6aI7yZPXcw/xI2K6pOR/FrMp0UwJmdxX7ljV6ZtUZf7pY492UqwC\n"
                        + "1777XQ9UEZyrKJvF5ntleeO0ayBqLGVKCWzWZX9YsXCpv47FNLZbupE=\n"
                        + "-----END CERTIFICATE-----\n";
                
                // The PEM text is parsed as an X.509 certificate and stored as the single-element
                // chain next to the new private key.
                InputStream inStream = new ByteArrayInputStream(certData.getBytes());

                KeyPairGenerator kpg;
                KeyPair keyPair = null;

                kpg = KeyPairGenerator.getInstance("RSA");
                // A 1024-bit modulus limits encrypt's input to 128 − 11 = 117 bytes under PKCS#1
                // padding.
                kpg.initialize(1024);
                keyPair = kpg.generateKeyPair();

                CertificateFactory cf = CertificateFactory.getInstance("X.509");
                Certificate certificate = cf.generateCertificate(inStream);

                keyStore.setKeyEntry(keyAlias, keyPair.getPrivate(), null,
                        new Certificate[] { certificate });
            }
            rtnValue = true;

        } catch (NoSuchAlgorithmException e) {
            // Every exception type maps to false without logging, so a failed creation is visible
            // only through initKeyStore's result.
            rtnValue = false;
        } catch (InvalidAlgorithmParameterException e) {
            rtnValue = false;
        } catch (NoSuchProviderException e) {
            rtnValue = false;
        } catch (CertificateException e) {
            rtnValue = false;
        } catch (KeyStoreException e) {
            rtnValue = false;
        } catch (Exception e) {
            rtnValue = false;
        }

        return rtnValue;
    }
}
