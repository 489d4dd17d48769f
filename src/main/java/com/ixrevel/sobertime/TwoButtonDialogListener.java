/*
 * Callback for a two-button dialog: onOk receives the chosen option as a boolean.
 */
package com.ixrevel.sobertime;

public interface TwoButtonDialogListener{
        void onOk(boolean state);
        void onCancel();
        }
