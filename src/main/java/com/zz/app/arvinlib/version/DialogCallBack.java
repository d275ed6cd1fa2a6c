/*
 * Receives clicks from the update dialog's three buttons, with one method for each button.
 */
package com.zz.app.arvinlib.version;

public interface DialogCallBack {
    void onButtonOneClicked();
    void onButtonTwoClicked();
    void onButtonThreeClicked();
}
