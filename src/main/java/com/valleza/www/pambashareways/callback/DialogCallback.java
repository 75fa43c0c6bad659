/*
 * Declares three button callbacks a dialog caller implements: confirm, cancel, neutral.
 */
package com.valleza.www.pambashareways.callback;

public interface DialogCallback {

    void onConfirm();
    void onCancel();
    void onNeutral();
}
