/*
 * Bottom-anchored dialog that offers three choices and reports each one as a number through
 * OnActionSheetSelected: 0 for the fromLocal view, 1 for takePhoto, and 2 for the cancel view or a
 * cancel of the dialog. Every close runs through the overridden dismiss, which plays the hide
 * animation and lets the real close happen only when that animation ends. The isDismissing flag,
 * shared by the click handlers, dismiss and dismissMe, blocks repeated closes and further taps
 * during that animation. The listener must be set with setOnActionSheetSelected before the sheet
 * is shown.
 */
package com.zenlevio.hy.librarybundle.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.zenlevio.hy.librarybundle.R;

public class ActionSheet extends Dialog {
	private View mRootView;
	private Animation mShowAnimation, mDismissAnimation;
	/**
	 * True from the start of the hide animation until the dialog has really closed.
	 */
	private boolean isDismissing;
	private OnActionSheetSelected actionSheetSelected;

	public ActionSheet(Context context) {
		super(context, R.style.BottomDialog);
		initView(context);
	}

	private void initView(Context context) {
		mRootView = View.inflate(context, R.layout.actionsheet, null);

		mRootView.findViewById(R.id.fromLocal).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// A listener must be set before the sheet is used, because every click
						// handler calls it without a null check. Taps while the sheet is hiding
						// report nothing.
						if (isDismissing) return;
						actionSheetSelected.onClick(0);
						ActionSheet.this.dismiss();
					}
				});
		mRootView.findViewById(R.id.takePhoto).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (isDismissing) return;
						actionSheetSelected.onClick(1);
						ActionSheet.this.dismiss();
					}
				});
		mRootView.findViewById(R.id.cancel).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (isDismissing) return;
						actionSheetSelected.onClick(2);
						ActionSheet.this.dismiss();
					}
				});

		setContentView(mRootView);

		initAnim(context);
		// A cancel reports choice 2 like the cancel view, but without the isDismissing check; any
		// dismiss that follows while the animation runs returns at once.
		setOnCancelListener(new OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				actionSheetSelected.onClick(2);
				ActionSheet.this.dismiss();
			}
		});
	}

	private void initAnim(Context context) {
		mShowAnimation = AnimationUtils.loadAnimation(context,
				R.anim.popshow_anim);
		mDismissAnimation = AnimationUtils.loadAnimation(context,
				R.anim.pophidden_anim);
		mDismissAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				dismissMe();
			}
		});
	}

	@Override
	public void dismiss() {
		if (isDismissing)
			return;
		isDismissing = true;
		mRootView.startAnimation(mDismissAnimation);
	}

	private void dismissMe() {
		super.dismiss();
		// Cleared only after the real close, so the same sheet can be shown and dismissed again.
		isDismissing = false;
	}

	@Override
	public void show() {
		super.show();

		Window dialogWindow = getWindow();
		// Each show pins the window to the bottom edge, removes the decor padding and sets full
		// width with content height, then plays the show animation.
		dialogWindow.setGravity(Gravity.BOTTOM);
		dialogWindow.getDecorView().setPadding(0, 0, 0, 0);

		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		dialogWindow.setAttributes(lp);

		mRootView.startAnimation(mShowAnimation);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The menu key closes the sheet with the animation and is consumed, reporting no choice to
		// the listener. Other keys go to the default Dialog handling.
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			dismiss();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	public interface OnActionSheetSelected {
		public void onClick(int choice);
	}

	public void setOnActionSheetSelected(OnActionSheetSelected listener) {
		actionSheetSelected = listener;
	}
}
