/*
 * Maps the login reply's user_id, name and ref_code keys on top of success and message.
 */
package jalsarex.egacyd.generation.model;

/**
 * Reply to a login: the user id comes encrypted (see AesCipher), ref_code is the user's own
 * referral code.
 */
public class LoginResponse extends MessageResponse {
    /**
     * Must be decrypted with AesCipher.decrypt before it is stored as a user id.
     */
    String user_id;
    String name;
    String ref_code;

    public String getEncryptedUserId() {
        return user_id;
    }

    public String getUserName() {
        return name;
    }

    /**
     * Returns ref_code, the same value that the tests read back through PrefsManager.getRefCode.
     */
    public String getUserToken() {
        return ref_code;
    }
}
