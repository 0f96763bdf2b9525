/*
 * Keeps string settings in a private SharedPreferences file, each value encrypted with AES/CBC
 * under a key hashed from the given passphrase, and each key optionally replaced by its HMAC.
 * putString and getString share one stored layout: 16 IV bytes, then the ciphertext, all as Base64
 * without line breaks. Both methods pass the key through storedKey first, so reads and writes must
 * use the same passphrase and encryptKeys setting to reach the same entry.
 */
package com.garvolin.examsapp;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * A SharedPreferences store whose values are kept AES-encrypted (CBC, a random IV stored in front of
 * each value, Base64) with a key made from secureKey (SHA-256). With encryptKeys the keys are stored
 * as their HMAC under the same key, so the same key always finds the same entry.
 */
public class SecurePreferences {

    private static final SecureRandom RANDOM = new SecureRandom();

    private final SharedPreferences preferences;
    private final SecretKeySpec secretKey;
    private final boolean encryptKeys;

    public SecurePreferences(Context context, String preferenceName, String secureKey, boolean encryptKeys) {
        preferences = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
        this.encryptKeys = encryptKeys;
        try {
            // SHA-256 always yields 32 bytes, so a passphrase of any length becomes a 256-bit AES
            // key.
            secretKey = new SecretKeySpec(MessageDigest.getInstance("SHA-256").digest(secureKey.getBytes(StandardCharsets.UTF_8)), "AES");
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The value stored under key, or null when none is. */
    public String getString(String key) {
        String stored = preferences.getString(storedKey(key), null);
        if (stored == null)
            return null;
        byte[] data = Base64.decode(stored, Base64.NO_WRAP);
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // The first 16 bytes are the IV that putString wrote in front. A wrong key usually
            // fails the padding check, and that failure is rethrown as IllegalStateException.
            cipher.init(Cipher.DECRYPT_MODE, secretKey, new IvParameterSpec(data, 0, 16));
            return new String(cipher.doFinal(data, 16, data.length - 16), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Stores value under key; a null value removes the key, so it reads back as null. */
    public void putString(String key, String value) {
        if (value == null) {
            preferences.edit().remove(storedKey(key)).apply();
            return;
        }
        try {
            byte[] iv = new byte[16];
            // A fresh random IV on every write means storing the same value twice gives different
            // stored text.
            RANDOM.nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, new IvParameterSpec(iv));
            byte[] encrypted = cipher.doFinal(value.getBytes(StandardCharsets.UTF_8));
            // copyOf puts the IV in the first 16 bytes and zero-fills the rest, which arraycopy
            // then overwrites. For example, a 5-byte value pads to 16 ciphertext bytes, giving 32
            // bytes and 44 Base64 characters.
            byte[] data = Arrays.copyOf(iv, 16 + encrypted.length);
            System.arraycopy(encrypted, 0, data, 16, encrypted.length);
            preferences.edit().putString(storedKey(key), Base64.encodeToString(data, Base64.NO_WRAP)).apply();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private String storedKey(String key) {
        if (!encryptKeys)
            return key;
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(secretKey);
            // HMAC is deterministic, so a key maps to the same stored name on every call, which is
            // what lets getString find what putString wrote.
            return Base64.encodeToString(mac.doFinal(key.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
