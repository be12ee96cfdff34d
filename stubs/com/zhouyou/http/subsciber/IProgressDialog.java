// Stands in for the RxEasyHttp HTTP library (written here on OkHttp, Gson and RxJava).
package com.zhouyou.http.subsciber;

import android.app.Dialog;

/**
 * Supplies the dialog a ProgressDialogCallBack shows while its request runs.
 */
public interface IProgressDialog {
    Dialog getDialog();
}
