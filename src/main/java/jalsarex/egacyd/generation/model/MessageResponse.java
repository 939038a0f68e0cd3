/*
 * Base reply with a string success flag and a message key, which InstallResponse and LoginResponse
 * extend.
 */
package jalsarex.egacyd.generation.model;

/**
 * A server reply with its success flag ("true" or "false") and a message to show.
 */
public class MessageResponse {
    /**
     * Left null if the key is missing, so a comparison should call equals on the literal.
     */
    String success;
    String message;

    public String getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
