/*
 * Holds the balance reply: a string success flag and the current balance as text.
 */
package jalsarex.egacyd.generation.model;

public class BalanceResponse {
    String success;
    String current_balance;

    public String getSuccess() {
        return success;
    }

    public String getCurrentBalance() {
        return current_balance;
    }
}
