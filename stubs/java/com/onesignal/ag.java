package com.onesignal;

/**
 * Stand-in (no served package): the push handed to an extender service (see s).
 */
public class ag {

    public final ab.Payload d;

    ag(ab.Payload payload) {
        d = payload;
    }
}
