/*
 * Popup that lists coupons through CartCouponAdapter and lets the user claim one: a tap on a row's
 * llItemView posts a claim request, and on success the row is removed and, once the list is empty,
 * an empty view is shown. The close icon, a tap on llContent and a touch outside the window all
 * start the hide animation, and the animation's end listener performs the real dismiss. Callers
 * build it with the owning BaseActivity, fill it with setDataList and open it with showLocation,
 * which places it directly above an anchor view.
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
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.zenlevio.hy.librarybundle.BaseActivity;
import com.zenlevio.hy.librarybundle.R;
import com.zenlevio.hy.librarybundle.api.HttpApi;
import com.zenlevio.hy.librarybundle.api.HttpManager;
import com.zenlevio.hy.librarybundle.bean.CouponsBean;
import com.zenlevio.hy.librarybundle.utils.CacheUtils;
import com.zhouyou.http.callback.ProgressDialogCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;

import in.srain.cube.views.ptr.util.PtrLocalDisplay;

import java.util.List;

/**
 * 优惠券详情
 */

public class PopupCouponDetailed extends PopupWindow implements View.OnClickListener {
    private Animation mShowAnimation, mDismissAnimation;
    private View popView;
    private RecyclerView recyclerView;
    private CartCouponAdapter mCartCouponAdapter;
    /**
     * Owning screen; it also provides the progress dialog, the toasts and the empty view used by
     * the list and the claim request.
     */
    private BaseActivity activity;

    public PopupCouponDetailed(BaseActivity activity, int invisibleHeight) {
        super(activity);
        this.activity = activity;
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        popView = inflater.inflate(R.layout.layout_coupon_detaile_01, null);
        setContentView(popView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Height is the screen minus 50dp minus the caller's invisibleHeight. For example, 1920 -
        // 150 (50dp at 3x density) - 200 = 1570 px.
        setHeight(PtrLocalDisplay.SCREEN_HEIGHT_PIXELS - PtrLocalDisplay.dp2px(50) - invisibleHeight);
        // Left unfocusable so that the touch interceptor's !isFocusable() check passes and outside
        // touches play the hide animation.
        setFocusable(false);
        setTouchable(true);
        // Needed for touches outside the window to be delivered as ACTION_OUTSIDE.
        setOutsideTouchable(true);
        initAnim(activity);
        setBackgroundDrawable(new ColorDrawable(0));
        LinearLayout llContent = popView.findViewById(R.id.llContent);
        recyclerView = popView.findViewById(R.id.recyclerView);
        mCartCouponAdapter = new CartCouponAdapter();
        recyclerView.setAdapter(mCartCouponAdapter);
        // Alpha 100 out of 255 leaves the llContent background about 40 percent opaque.
        llContent.getBackground().setAlpha(100);
        popView.findViewById(R.id.ivClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The isShowing check keeps the hide animation from starting on a popup that is
                // not on screen.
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
        // Taps on llItemView are consumed by this empty handler and start no close.
        popView.findViewById(R.id.llItemView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Consumes an outside touch and starts the animated close; all other events pass
                // on to normal handling.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE && !isFocusable()) {
                    if (isShowing())
                        popView.startAnimation(mDismissAnimation);
                    return true;
                }
                return false;
            }
        });
        // Registers llItemView in each row as a clickable child, which routes its taps to the
        // listener below together with the row position.
        mCartCouponAdapter.addChildClickViewIds(R.id.llItemView);
        mCartCouponAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                CouponsBean item = (CouponsBean) adapter.getItem(position);
                getCoupon(item, position);
            }
        });
        update();
    }

    public void showLocation(View v) {
        if (isShowing())
            return;
        int[] xy = new int[2];
        v.getLocationOnScreen(xy);
        // The y offset is the anchor's top on screen minus the popup height, so the popup's bottom
        // edge meets the anchor's top. For example, an anchor at y = 1700 with a 1570 px popup
        // gives y = 130.
        showAtLocation(v, Gravity.NO_GRAVITY, xy[0], xy[1] - getHeight());
        popView.startAnimation(mShowAnimation);
        popView.setFocusable(true);
    }

    @Override
    public void onClick(View v) {
        // Closes at once, without the hide animation.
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
                // Performs the real dismiss after the hide animation; every animated close path
                // reaches the window only through here.
                dismiss();
            }
        });
    }

    /**
     * The list is always replaced first; a null or empty list then also gets the 暂无优惠券 empty view
     * from the activity.
     */
    public void setDataList(List<CouponsBean> dataList) {
        mCartCouponAdapter.setList(dataList);
        if (dataList == null || dataList.size() == 0) {
            View view = activity.noDataView(recyclerView);
            TextView tvEmptyDes = view.findViewById(R.id.tvEmptyDes);
            tvEmptyDes.setText("暂无优惠券");
            mCartCouponAdapter.setEmptyView(view);
        }
    }

    private void getCoupon(CouponsBean couponsBean, int position) {
        HttpParams params = new HttpParams();
        // Organization and purchaser ids are sent only when they are cached; schemeId is always
        // sent and names the coupon being claimed.
        if (CacheUtils.getDefOrganization() != null)
            params.put("organizationId", CacheUtils.getDefOrganization().getOrganizationId());
        if (CacheUtils.getPurchaser() != null)
            params.put("purchaserId", CacheUtils.getPurchaser().getPurchaserId());
        params.put("schemeId", couponsBean.getSchemeId());
        // Posts the parameters as a JSON body; the callback is tied to the activity's progress
        // dialog.
        HttpManager.post(HttpApi.getCoupon).upJson(params)
                .execute(new ProgressDialogCallBack<Object>(activity.progressDialog) {
                    @Override
                    public void onError(ApiException e) {
                        // Calls the parent handler first, then shows the error message as a toast;
                        // the row stays in the list.
                        super.onError(e);
                        activity.toast(e.getMessage());
                    }

                    @Override
                    public void onSuccess(Object bean) {
                        activity.toast("领取成功");
                        // Removes the claimed bean by object rather than by position, then shows
                        // the empty view if that was the last coupon.
                        mCartCouponAdapter.remove(couponsBean);
                        if (mCartCouponAdapter.getData().size() == 0) {
                            View view = activity.noDataView(recyclerView);
                            TextView tvEmptyDes = view.findViewById(R.id.tvEmptyDes);
                            tvEmptyDes.setText("暂无优惠券");
                            mCartCouponAdapter.setEmptyView(view);
                        }
                    }
                });
    }
}
