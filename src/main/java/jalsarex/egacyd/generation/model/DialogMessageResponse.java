/*
 * Adds dialog_msg to the success and msg fields it inherits.
 */
package jalsarex.egacyd.generation.model;

/**
 * Reply to an install report: msg for the toast, dialog_msg for the task dialog.
 */
public class DialogMessageResponse extends ResultMessageResponse {
    /**
     * Named after the JSON key; missing keys leave it null.
     */
    String dialog_msg;

    public String getDialogMsg() {
        return dialog_msg;
    }
}
