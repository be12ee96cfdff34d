/*
 * A bottom-anchored popup that lists the discount breakdown for the selected cart items: the
 * selected amount, discounts, delivery fee, payment amount and one row per discount entry. The
 * caller builds it with a CartBean and then calls showLocation, which places the popup directly
 * above an anchor view. The close button, a tap on the backdrop and a touch outside the window all
 * start the hide animation. The end listener on that animation, set up in initAnim, calls
 * dismiss().
 */
package com.zenlevio.hy.librarybundle.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenlevio.hy.librarybundle.R;
import com.zenlevio.hy.librarybundle.bean.CartBean;
import com.zenlevio.hy.librarybundle.utils.DoubleUtils;

import in.srain.cube.views.ptr.util.PtrLocalDisplay;

public class PopupDiscountDetailed extends PopupWindow implements View.OnClickListener {
    private Animation mShowAnimation = null;
    private Animation mDismissAnimation = null;
    private View popView;

    /**
     * height is extra space in pixels kept below the popup, on top of a fixed 50dp. For example, a
     * 1920px screen at 3x density (50dp = 150px) with height 200 gives a 1570px popup.
     * data.getDeliveryInfo() must not be null.
     */
    public PopupDiscountDetailed(Activity activity, int height,CartBean data) {
        super(activity);
        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        popView = inflater.inflate(R.layout.layout_discount_detaile_01, null);
        setContentView(popView);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(PtrLocalDisplay.SCREEN_HEIGHT_PIXELS - PtrLocalDisplay.dp2px(50) - height);
        // The window stays non-focusable so the interceptor below receives ACTION_OUTSIDE. Its
        // isFocusable() check relies on this.
        setFocusable(false);
        setTouchable(true);
        setOutsideTouchable(true);
        initAnim(activity);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        LinearLayout llContent = popView.findViewById(R.id.llContent);
        // Alpha runs from 0 to 255, so 100 leaves the content background about 39% opaque.
        llContent.getBackground().setAlpha(100);
        popView.findViewById(R.id.ivClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This only starts the hide animation; the actual dismiss() happens when it ends.
                // The isShowing() check avoids animating a closed popup.
                if (isShowing()) {
                    popView.startAnimation(mDismissAnimation);
                }
            }
        });

        llContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShowing()) {
                    popView.startAnimation(mDismissAnimation);
                }
            }
        });
        // Consume clicks on the item area so they don't reach llContent and close the popup
        popView.findViewById(R.id.llItemView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the outside touch. Every other event returns false and
                // is handled normally.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE
                        && !isFocusable()) {
                    if (isShowing()) {
                        popView.startAnimation(mDismissAnimation);
                    }
                    return true;
                }
                return false;
            }
        });
        TextView selectedAmount = popView.findViewById(R.id.selectedAmount);
        TextView selectedDiscounts = popView.findViewById(R.id.selectedDiscounts);
        TextView deliveryAmount = popView.findViewById(R.id.deliveryAmount);
        TextView selectedPaymentAmount = popView.findViewById(R.id.selectedPaymentAmount);

        selectedAmount.setText(DoubleUtils.getStringTwo(data.getSelectedAmount()));
        // The discount is turned into text before formatting and is shown with a leading minus
        // sign.
        selectedDiscounts.setText("-" +DoubleUtils.getStringTwo(String.valueOf(data.getSelectedDiscounts())));
        deliveryAmount.setText(DoubleUtils.getStringTwo(data.getDeliveryInfo().getDeliveryAmount()));
        selectedPaymentAmount.setText(DoubleUtils.getStringTwo(data.getSelectedPaymentAmount()));

        RecyclerView recyclerView = popView.findViewById(R.id.recyclerView);
        PopupDiscountAdapter popupDiscountAdapter = new PopupDiscountAdapter();
        recyclerView.setAdapter(popupDiscountAdapter);
        popupDiscountAdapter.setList(data.getDiscountsDetail());

        // update() applies the size and flags set above to the window if it is already on screen.
        update();
    }

    public void showLocation(View parent) {
        // Calls made while the popup is showing are ignored, so the show animation never restarts.
        if (isShowing()) {
            return;
        }
        int[] location = new int[2];
        parent.getLocationOnScreen(location);
        // NO_GRAVITY takes x and y as the screen position of the top-left corner, so the popup's
        // bottom edge sits on the parent's top. For example, a parent top at 1700 and a height of
        // 1570 gives y = 130.
        showAtLocation(parent, Gravity.NO_GRAVITY, location[0], location[1] - getHeight());
        popView.startAnimation(mShowAnimation);
        // Focus goes to the content view, not the window, so isFocusable() stays false and outside
        // touches still close the popup.
        popView.setFocusable(true);
    }

    @Override
    public void onClick(View v) {
        // Closes at once and skips the hide animation.
        dismiss();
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
                dismiss();
            }
        });
    }
}
