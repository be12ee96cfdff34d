/*
 * Offers one static helper that builds and shows an AlertDialog with a title, a message and two
 * buttons, plus two one-method listener interfaces that those buttons call.
 */
package com.zenlevio.hy.librarybundle.utils;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

/**
 * Explains why a permission is asked before the system prompt.
 */
public class AlertUtils {

    public interface OnClickListener {
        void onClick();
    }

    public interface OnCancelClickListener {
        void onClick();
    }

    /**
     * "去授权" calls onClickListener, "取消" calls onCancelClickListener; the dialog closes either way.
     */
    public static void showPrivacy(Context context, String title, String des, final OnClickListener onClickListener, final OnCancelClickListener onCancelClickListener) {
        // setCancelable(false) blocks the back key and taps outside, so a button is the only way
        // out and exactly one listener runs.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(des)
                .setCancelable(false)
                .setPositiveButton("去授权", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Both listeners are called without a null check, so passing null makes
                        // that button throw when tapped.
                        onClickListener.onClick();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onCancelClickListener.onClick();
                    }
                })
                .show();
    }
}
