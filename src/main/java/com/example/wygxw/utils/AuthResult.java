/*
 * Unwraps each of the three map entries through value(), so a key missing from the map leaves its
 * field null; only the status is read back out.
 */
package com.example.wygxw.utils;

import java.util.Map;

/**
 * Reads the result map of an Alipay auth call: resultStatus, result and memo. With
 * removeBrackets, a value wrapped in braces ("{9000}") is unwrapped.
 */
public class AuthResult {

    private String resultStatus;
    private String result;
    private String memo;

    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        resultStatus = value(rawResult.get("resultStatus"), removeBrackets);
        result = value(rawResult.get("result"), removeBrackets);
        memo = value(rawResult.get("memo"), removeBrackets);
    }

    /**
     * Strips just the outer pair: "{}" gives "" and "{{a}}" gives "{a}"; null and unbraced text
     * come back unchanged.
     */
    private static String value(String raw, boolean removeBrackets) {
        if (removeBrackets && raw != null && raw.startsWith("{") && raw.endsWith("}")) {
            return raw.substring(1, raw.length() - 1);
        }
        return raw;
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
