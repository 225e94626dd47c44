package com.privofen.ncg2;

import android.content.Context;

/**
 * DeviceID encryption solution that based on keyManagement. The ways are used by KeyStore
 * or not by KeyStore.
 */
abstract class DeviceIdEncryptor {

    /** Create DeviceIdEncryptor. Check whether keyStore can be used or not. */
    static DeviceIdEncryptor create(Context context) {

        DeviceIdEncryptor encryptor = new KeyStoreDeviceIdEncryptor();

        if (!((KeyStoreDeviceIdEncryptor) encryptor).initKeyStore(context)) {
            encryptor = new FallbackDeviceIdEncryptor();
        }

        return encryptor;
    }

    /** Is the key stored in this encryptor present ? */
    abstract boolean isKeyPresent();

    /** Encrypt deviceID and return encrypted string. */
    abstract String encrypt(String deviceID) throws Ncg2Exception;

    /** Decrypt encryptedDeviceID and return decrypted string. */
    abstract String decrypt(String encryptedDeviceID) throws Ncg2Exception;
}
