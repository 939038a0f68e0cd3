/*
 * Like MessageResponse, but reads the message from the msg key instead of message;
 * DialogMessageResponse extends it.
 */
package jalsarex.egacyd.generation.model;

/**
 * A server reply whose message comes under "msg".
 */
public class ResultMessageResponse {
    String success;
    /**
     * The key is msg, so a reply using message would leave this null.
     */
    String msg;

    public String getSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }
}
