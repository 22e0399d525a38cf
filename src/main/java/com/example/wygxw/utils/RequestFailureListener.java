/*
 * Single-method callback; the throwable is the error the failed request ended with.
 */
package com.example.wygxw.utils;

/**
 * Callback a view model calls when a request fails at the transport level (no response), in
 * place of its own failure toast.
 */
public interface RequestFailureListener {

    void onError(Throwable throwable);
}
