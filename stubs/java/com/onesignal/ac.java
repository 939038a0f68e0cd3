package com.onesignal;

/**
 * Stand-in (no served package): how a push was opened, and the id of the button pressed, if any.
 */
public class ac {

    public final a_2 a;
    public final String b;

    ac(a_2 type, String actionId) {
        a = type;
        b = actionId;
    }

    public enum a_2 {
        Opened, ActionTaken
    }
}
