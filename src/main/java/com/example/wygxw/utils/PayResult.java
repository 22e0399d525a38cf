/*
 * Copies the three entries of the result map into fields; a key missing from the map leaves its
 * field null, so getResultStatus can return null.
 */
package com.example.wygxw.utils;

import java.util.Map;

/**
 * Reads the result map that the Alipay pay call returns: resultStatus ("9000" means paid),
 * result (the signed answer) and memo.
 */
public class PayResult {

    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(Map<String, String> rawResult) {
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
