/*
 * Builds a short toast whose view is inflated from a custom layout, with the message written into
 * that layout's text view. The wrapped Toast is created once in the private constructor, and show
 * and setGravity pass through to it.
 */
package com.zenlevio.hy.librarybundle.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zenlevio.hy.librarybundle.R;

public class MyToast {

	private Toast mToast;

	private MyToast(Context context, CharSequence msg, int type) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View toastRoot = inflater.inflate(R.layout.eplay_toast, null);
		TextView view = toastRoot.findViewById(R.id.textView1);
		view.setText(msg);
		mToast = new Toast(context);
		mToast.setDuration(type);
		msg.equals(context.getResources().getString(R.string.cube_mints_exit_tip));
		mToast.setView(toastRoot);
	}

	public static MyToast makeText(Context context, CharSequence msg) {

		// makeText is the only way to create an instance, so every toast gets Toast.LENGTH_SHORT.
		return new MyToast(context, msg, Toast.LENGTH_SHORT);

	}

	public void show() {
		if (mToast != null) {
			mToast.show();
		}

	}

	/**
	 * Call this before show, because the position is set on the same Toast that show displays.
	 */
	public void setGravity(int gravity, int xOffset, int yOffset) {

		if (mToast != null) {

			mToast.setGravity(gravity, xOffset, yOffset);
		}

	}

}
