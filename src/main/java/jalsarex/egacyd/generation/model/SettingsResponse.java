/*
 * Each public field takes the JSON key of the same name, including the capitalized Params; every
 * value, even the flags and counts, arrives as a string.
 */
package jalsarex.egacyd.generation.model;

/**
 * The server settings that the app stores at start.
 */
public class SettingsResponse {
    /**
     * The tests treat "1" in up, hide_tele and hide_subs as the value that hides the top banner or
     * a menu item.
     */
    public String success, up, down, banner_ads_code, hide_tele, hide_subs, tele_link, subs_link,
            privacy_link, sabc, Params, all_new, v_sec, clk_sec, count, isFinish;
}
