/*
 * Declares enter, leave and back callbacks; processBackPressed returns a boolean result.
 */
package com.zenlevio.hy.librarybundle.base;

public interface ICubeFragment {
    void onEnter(Object obj);
    void onLeave();
    void onBackWithData(Object obj);
    void onBack();
    boolean processBackPressed();

}
