/*
 * Holds the notification reply: a success flag and a list of entries, each with its text and
 * datetime as strings.
 */
package jalsarex.egacyd.generation.model;

import java.util.List;

public class NotificationResponse {
    String success;
    /**
     * Null when the key is absent; an empty list when the server sends [].
     */
    List<Notification> notifications;

    public String getSuccess() {
        return success;
    }

    public List<Notification> getNotifications() {
        return notifications;
    }

    public static class Notification {
        String text;
        /**
         * Kept as text exactly as the server sends it; nothing here parses it into a date.
         */
        String datetime;

        public String getText() {
            return text;
        }

        public String getDatetime() {
            return datetime;
        }
    }
}
