/*
 * Produces the code header value that ApiRequester sends with each call.
 */
package jalsarex.egacyd.generation.request;

import android.content.Context;

import java.util.UUID;

/**
 * Gives the request code sent as a header with every server call.
 */
public class RandomCodeGenerator {

    public static String prPrefix = "pr";
    public static String snPrefix = "sn";

    /**
     * A new random code on every call.
     */
    public String generateRandomCode(Context context) {
        // A type-4 UUID string, 36 characters with hyphens, so two calls practically never repeat.
        return UUID.randomUUID().toString();
    }
}
