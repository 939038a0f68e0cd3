/*
 * Adds a data string to the inherited success and message fields.
 */
package jalsarex.egacyd.generation.model;

/**
 * Reply to a click report: data is the text of the task dialog.
 */
public class InstallResponse extends MessageResponse {
    /**
     * WatchResponse reuses this field for its view count, so it stays a String here.
     */
    String data;

    public String getData() {
        return data;
    }
}
