/*
 * Copies the three known keys of a payment result map into fields and exposes them through
 * getters.
 */
package com.solnero.androidrecorder.network.beans;

import java.util.Map;

/** The result map Alipay's PayTask.payV2 returns: resultStatus ("9000" paid, "6001" cancelled ...), result and memo. */
public class PayResult {
    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(Map<String, String> rawResult) {
        // A null map leaves all three fields null, just as an absent key leaves its own field
        // null.
        if (rawResult == null) {
            return;
        }
        // Each key is matched with equals, so it must match exactly, case included; any other key
        // is skipped.
        for (Map.Entry<String, String> entry : rawResult.entrySet()) {
            if ("resultStatus".equals(entry.getKey())) {
                resultStatus = entry.getValue();
            } else if ("result".equals(entry.getKey())) {
                result = entry.getValue();
            } else if ("memo".equals(entry.getKey())) {
                memo = entry.getValue();
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }

    @Override
    public String toString() {
        // A null field prints as the word null inside its braces.
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
