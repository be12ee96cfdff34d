/*
 * Popup that shows a read-only list of MallDetailsBean.SchemeInfosBean entries through
 * CouponsDialogAdapter, filled once at construction. The window stays unfocusable so outside
 * touches reach the touch interceptor. Every close path, whether from the close icon, llContent or
 * an outside touch, starts the hide animation, and the animation's end calls dismiss. The window
 * takes the full screen height, while llItemView is sized to half of it. showLocation positions
 * the window relative to an anchor view and plays the show animation.
 */
package com.zenlevio.hy.librarybundle.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.zenlevio.hy.librarybundle.BaseActivity;
import com.zenlevio.hy.librarybundle.R;
import com.zenlevio.hy.librarybundle.bean.MallDetailsBean;
import com.zenlevio.hy.librarybundle.utils.CouponsDialogAdapter;

import in.srain.cube.views.ptr.util.PtrLocalDisplay;

import java.util.List;

/**
 * 优惠券列表
 */

public class PopupCouponMore extends PopupWindow implements View.OnClickListener {
    private Animation mShowAnimation, mDismissAnimation;
    private View popView;
    private RecyclerView recyclerView;
    private CouponsDialogAdapter mCouponsDialogAdapter;
    private BaseActivity activity;
    private LinearLayout llItemView;

    public PopupCouponMore(BaseActivity activity, List<MallDetailsBean.SchemeInfosBean> schemeInfos) {
        super(activity);
        this.activity = activity;
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        popView = inflater.inflate(R.layout.layout_coupons_list_01, null);
        setContentView(popView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Full screen height, unlike the detail popup, which subtracts a margin and a height given
        // by the caller.
        setHeight(PtrLocalDisplay.SCREEN_HEIGHT_PIXELS);
        setFocusable(false);
        setTouchable(true);
        setOutsideTouchable(true);
        initAnim(activity);
        setBackgroundDrawable(new ColorDrawable(0));
        LinearLayout llContent = popView.findViewById(R.id.llContent);
        recyclerView = popView.findViewById(R.id.recyclerView);
        mCouponsDialogAdapter = new CouponsDialogAdapter();
        // The list is set before the adapter is attached, and this class offers no way to change
        // it later.
        mCouponsDialogAdapter.setList(schemeInfos);
        recyclerView.setAdapter(mCouponsDialogAdapter);
        llContent.getBackground().setAlpha(100);
        llItemView = popView.findViewById(R.id.llItemView);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) llItemView.getLayoutParams();
        // llItemView takes half the screen; for example, 1920 px gives 960 px. The cast requires
        // its layout params to be LinearLayout ones.
        layoutParams.height = PtrLocalDisplay.SCREEN_HEIGHT_PIXELS / 2;
        llItemView.setLayoutParams(layoutParams);
        popView.findViewById(R.id.ivClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShowing())
                    popView.startAnimation(mDismissAnimation);
            }
        });
        llContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShowing())
                    popView.startAnimation(mDismissAnimation);
            }
        });
        // Empty click handler, so taps on llItemView are consumed and start no close.
        popView.findViewById(R.id.llItemView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Outside touches on the unfocusable window start the animated close and are
                // consumed; other events are not.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE && !isFocusable()) {
                    if (isShowing())
                        popView.startAnimation(mDismissAnimation);
                    return true;
                }
                return false;
            }
        });
        update();
    }

    public void showLocation(View v) {
        if (isShowing())
            return;
        int[] xy = new int[2];
        v.getLocationOnScreen(xy);
        // The y offset is the anchor's top minus the full screen height; for example, an anchor at
        // y = 1800 on a 1920 px screen gives y = -120.
        showAtLocation(v, Gravity.NO_GRAVITY, xy[0], xy[1] - getHeight());
        popView.startAnimation(mShowAnimation);
        popView.setFocusable(true);
    }

    @Override
    public void onClick(View v) {
        // Closes immediately, skipping the hide animation.
        dismiss();
    }

    private void initAnim(Context context) {
        mShowAnimation = AnimationUtils.loadAnimation(context, R.anim.popshow_anim);
        mDismissAnimation = AnimationUtils.loadAnimation(context, R.anim.pophidden_anim);
        mDismissAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Ends every animated close with the real dismiss.
                dismiss();
            }
        });
    }
}
