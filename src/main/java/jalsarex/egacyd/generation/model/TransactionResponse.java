/*
 * Holds the payout-history reply: a status string and a list of records, each carrying its id,
 * number, amount, operator, status and date as text.
 */
package jalsarex.egacyd.generation.model;

import java.util.List;

/**
 * The user's payout requests.
 */
public class TransactionResponse {
    /**
     * Named status, not success, unlike the other replies, so the JSON key must be status.
     */
    String status;
    /**
     * Null when the key is missing.
     */
    List<Record> records;

    public String getStatus() {
        return status;
    }

    public List<Record> getRecords() {
        return records;
    }

    public static class Record {
        /**
         * All six fields are strings filled from the keys of the same name; amounts and dates are
         * not parsed here.
         */
        String id;
        String number;
        String amount;
        String operator;
        /**
         * The record's own status, separate from the outer status of the whole reply.
         */
        String status;
        String date;

        public String getId() {
            return id;
        }

        public String getNumber() {
            return number;
        }

        public String getAmount() {
            return amount;
        }

        public String getOperator() {
            return operator;
        }

        public String getStatus() {
            return status;
        }

        public String getDate() {
            return date;
        }
    }
}
