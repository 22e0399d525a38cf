/*
 * A callback with two outcomes and no arguments, so the caller learns only whether the action
 * succeeded.
 */
package com.example.wygxw.ui.widget;

/**
 * Result callback of the shared actions in TheCommonlyUsed (praise, follow, delete, share board):
 * success() after the server accepted the action, failure() otherwise.
 */
public interface ResultHelper {

    void success();

    void failure();
}
