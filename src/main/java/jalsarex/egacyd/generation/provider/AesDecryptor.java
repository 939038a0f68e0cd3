/*
 * Decrypts Base64 text with AES in CBC mode, deriving both the IV and the key from strings by
 * hashing. decryptBase64Aes decodes the text and passes the bytes to deriveKeyAndDecrypt. That
 * method hashes its two strings and calls aesCbcDecrypt for the cipher step.
 */
package jalsarex.egacyd.generation.provider;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesDecryptor {

    public static String decryptBase64Aes(String input, String key, String json) throws
            UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException {
        // Base64.DEFAULT accepts line breaks in the input; malformed Base64 throws
        // IllegalArgumentException, which is not in the throws list.
        byte[] cipherBytes = Base64.decode(json.getBytes("UTF-8"), Base64.DEFAULT);
        // the key is used both for the IV and for the cipher key
        byte[] plainBytes = deriveKeyAndDecrypt(key, key, cipherBytes);
        // The plaintext bytes are read as UTF-8.
        return new String(plainBytes, "UTF-8");
    }

    public static byte[] deriveKeyAndDecrypt(String input, String key, byte[] cipherBytes) throws
            InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException,
            BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // MD5 produces 16 bytes, exactly the AES block size that CBC requires for its IV.
        MessageDigest aesCBCiv = MessageDigest.getInstance("MD5");
        // getBytes() with no argument uses the platform default charset, which is UTF-8 on
        // Android.
        aesCBCiv.update(input.getBytes());
        byte[] iv = aesCBCiv.digest();
        // SHA-256 produces 32 bytes, so the cipher runs as AES-256.
        MessageDigest aesCBCkey = MessageDigest.getInstance("SHA-256");
        aesCBCkey.update(key.getBytes());
        byte[] keyBytes = aesCBCkey.digest();
        return aesCbcDecrypt(iv, keyBytes, cipherBytes);
    }

    static byte[] aesCbcDecrypt(byte[] iv, byte[] keyBytes, byte[] cipherBytes) throws
            InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException,
            BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        IvParameterSpec ivParams = new IvParameterSpec(iv);
        SecretKeySpec skey = new SecretKeySpec(keyBytes, "AES");
        // doFinal strips the PKCS5 padding; a wrong key or IV, or corrupted data, usually fails
        // there with BadPaddingException, and input that is not a multiple of 16 bytes fails with
        // IllegalBlockSizeException.
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, skey, ivParams);
        byte[] decryptedPayload = cipher.doFinal(cipherBytes);
        return decryptedPayload;
    }
}
