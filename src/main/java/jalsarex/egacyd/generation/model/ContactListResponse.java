/*
 * Holds the referral-list reply: a success flag and one name and contact per joined user, filled
 * by JSON key.
 */
package jalsarex.egacyd.generation.model;

import java.util.List;

/**
 * The users who joined with the asking user's referral code.
 */
public class ContactListResponse {
    String success;
    /**
     * Null when the key is absent, so callers must check before iterating.
     */
    List<Contact> data;

    public String getSuccess() {
        return success;
    }

    public List<Contact> getData() {
        return data;
    }

    public static class Contact {
        String name;
        /**
         * The contact value is kept as the server's text, with no format applied.
         */
        String contact;

        public String getName() {
            return name;
        }

        public String getContact() {
            return contact;
        }
    }
}
