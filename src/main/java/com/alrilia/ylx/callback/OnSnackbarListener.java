/*
 * Declares the two callbacks for a snackbar opening and closing.
 */
package com.alrilia.ylx.callback;

public interface OnSnackbarListener {
    void onOpen();

    void onClose();
}
