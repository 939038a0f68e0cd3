/*
 * Holds the app-list reply: a string success flag and a list of apps, each with a name, package
 * name, link and logo, filled by JSON field name.
 */
package jalsarex.egacyd.generation.model;

import java.util.List;

public class AppListResponse {
    /**
     * A string, not a boolean; callers compare the text.
     */
    String success;
    /**
     * Stays null if the reply has no data key.
     */
    List<App> data;

    public String getSuccess() {
        return success;
    }

    public List<App> getData() {
        return data;
    }

    public static class App {
        String name;
        /**
         * The snake_case name matches the JSON key; getPackageName exposes it under a Java-style
         * name.
         */
        String package_name;
        String link;
        String logo;

        public String getName() {
            return name;
        }

        public String getPackageName() {
            return package_name;
        }

        public String getLink() {
            return link;
        }

        public String getLogo() {
            return logo;
        }
    }
}
