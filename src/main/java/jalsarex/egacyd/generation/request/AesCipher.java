/*
 * Holds three fixed key parts as public static strings, and passes encrypted server values to
 * AesDecryptor for decryption.
 */
package jalsarex.egacyd.generation.request;

import jalsarex.egacyd.generation.provider.AesDecryptor;

/**
 * Key parts used in request hashes, and the decryption of values the server encrypts.
 */
public class AesCipher {

    /**
     * Public and not final, so any class can reassign it.
     */
    public static String lgcyKey = "lgcy";
    public static String sniKey = "sni";
    public static String snipKey = "snip";

    /**
     * data is Base64 text; key derives both the IV and the AES key (see AesDecryptor).
     */
    public static String decrypt(String data, String key) throws Exception {
        // data is passed both as the ciphertext and as the third argument; any failure propagates
        // as an Exception.
        return AesDecryptor.decryptBase64Aes(data, key, data);
    }
}
