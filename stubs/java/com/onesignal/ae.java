package com.onesignal;

/**
 * Stand-in (no served package): an opened push, a, and how it was opened, b.
 */
public class ae {

    public final ab a;
    public final ac b;

    ae(ab notification, ac action) {
        a = notification;
        b = action;
    }
}
