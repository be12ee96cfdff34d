package com.zenlevio.hy.librarybundle.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zenlevio.hy.goods.LeftCategoriesAdapter;
import com.zenlevio.hy.librarybundle.BaseActivity;
import com.zenlevio.hy.librarybundle.R;
import com.zenlevio.hy.librarybundle.api.HttpApi;
import com.zenlevio.hy.librarybundle.api.HttpManager;
import com.zenlevio.hy.librarybundle.bean.CartBean;
import com.zenlevio.hy.librarybundle.bean.CategoriesPortalBean;
import com.zenlevio.hy.librarybundle.bean.ImageLinkListDTO;
import com.zenlevio.hy.librarybundle.bean.MallDetailsBean;
import com.zenlevio.hy.librarybundle.bean.ManufacturerBean;
import com.zenlevio.hy.librarybundle.bean.RefundApplyBean;
import com.zenlevio.hy.librarybundle.entity.CommTabEntity;
import com.zenlevio.hy.librarybundle.entity.MessageEvent;
import com.zenlevio.hy.librarybundle.loader.GlideLoadr;
import com.zenlevio.hy.librarybundle.loader.ImageAdvertNetAdapter;
import com.zenlevio.hy.librarybundle.permission.AuthorityAdapter;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.youth.banner.Banner;
import com.youth.banner.indicator.RectangleIndicator;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.util.BannerUtils;
import com.zhouyou.http.callback.ProgressDialogCallBack;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;

import in.srain.cube.views.ptr.util.PtrLocalDisplay;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Holds only static members, so every dialog and filter choice here is shared by all screens that
 * call it.
 */
public class AlertDialogUtils {


    /**
     * Confirm-button callback. Each dialog in this class calls it only after dismissing itself.
     */
    public interface OnClickListener {
        void onClick();
    }

    /**
     * Cancel-button callback, likewise run after the dialog has been dismissed.
     */
    public interface OnCancelClickListener {
        void onCancelClick();
    }

    public static Context context;
    /**
     * Written by the agreement, permission, filter, category, add-to-cart, share and coupon
     * dialogs. Their handlers read it at click time, so they dismiss whichever of these dialogs
     * was created last.
     */
    public static AlertDialog dialog;
    /**
     * Last dialog from the short alertDialog overload; its two buttons dismiss through this field.
     */
    public static AlertDialog confirmDialog;
    /**
     * Last dialog from the alertDialog overload with custom button labels.
     */
    public static AlertDialog customConfirmDialog;
    /**
     * Last single-button dialog from alertSureDialog.
     */
    public static AlertDialog sureDialog;
    /**
     * Last advert dialog; closed by its cancel icon or by the countdown started in startTime.
     */
    public static AlertDialog advertDialog;
    /**
     * Last cart quantity dialog; updateQuantity dismisses it when the server accepts the change.
     */
    public static AlertDialog dialogUpdateNum;

    /**
     * Gives the window a transparent background so the layout's own shape shows, a width of
     * sizePre times the screen width, wrapped height and centred gravity. Example: a 1080 px
     * screen with 0.85f gives (int) 918.0 = 918 px. Callers run it after show(), and it does
     * nothing when the dialog has no window.
     */
    private static void setDialogWindow(AlertDialog alertDialog, float sizePre) {
        Window window = alertDialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = (int) (PtrLocalDisplay.SCREEN_WIDTH_PIXELS * sizePre);
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.CENTER;
            window.setAttributes(lp);
        }
    }

    /**
     * Two-button confirm using the layout's default button labels. Cancel only closes; confirm
     * closes and then runs the callback. The dialog stays cancelable, so back or an outside tap
     * closes it without any callback. Nothing is shown when the host Activity is finishing or
     * destroyed.
     */
    public static void alertDialog(Context context, String des, final OnClickListener onClickListener) {
        if (isDestroy(context)) return;
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = View.inflate(context, R.layout.layout_alert_dialog_01, null);
        TextView tvDefine = view.findViewById(R.id.tvDefine);
        TextView tvCancel = view.findViewById(R.id.tvCancel);
        TextView tvDes = view.findViewById(R.id.tvDes);
        tvDes.setText(des);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
            }
        });
        tvDefine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
                // Dismiss runs before the callback, so a callback that opens another confirm
                // dialog replaces confirmDialog and the new one stays open.
                if (onClickListener != null) onClickListener.onClick();
            }
        });
        builder.setView(view);
        confirmDialog = builder.create();
        confirmDialog.show();
        setDialogWindow(confirmDialog, 0.85f);
    }

    /**
     * Confirm with caller-supplied button labels and a callback for each button.
     */
    public static void alertDialog(Context context, String des, String define, String cancel, final OnClickListener onClickListener, final OnCancelClickListener onCancelClickListener) {
        if (isDestroy(context)) return;
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = View.inflate(context, R.layout.layout_alert_dialog_01, null);
        TextView tvDefine = view.findViewById(R.id.tvDefine);
        TextView tvCancel = view.findViewById(R.id.tvCancel);
        tvDefine.setText(define);
        tvCancel.setText(cancel);
        TextView tvDes = view.findViewById(R.id.tvDes);
        tvDes.setText(des);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customConfirmDialog.dismiss();
                if (onCancelClickListener != null) onCancelClickListener.onCancelClick();
            }
        });
        tvDefine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customConfirmDialog.dismiss();
                if (onClickListener != null) onClickListener.onClick();
            }
        });
        builder.setView(view);
        // Back and outside taps cannot close it, so the user must press one of the two buttons,
        // and the matching callback (if non-null) runs.
        builder.setCancelable(false);
        customConfirmDialog = builder.create();
        customConfirmDialog.show();
        setDialogWindow(customConfirmDialog, 0.85f);
    }

    /**
     * Single-button notice. isCanceledOnTouchOutside is passed to setCancelable, so it controls
     * both the back key and taps outside the dialog.
     */
    public static void alertSureDialog(Context context, boolean isCanceledOnTouchOutside, String define, String des, final OnClickListener onClickListener) {
        if (isDestroy(context)) return;
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = View.inflate(context, R.layout.layout_alert_dialog_02, null);
        TextView tvDefine = view.findViewById(R.id.tvDefine);
        // TextUtils.isEmpty is true for both null and "", and either falls back to the fixed
        // default label.
        define = TextUtils.isEmpty(define) ? "确定" : define;
        tvDefine.setText(define);
        TextView tvDes = view.findViewById(R.id.tvDes);
        tvDes.setText(des);
        tvDefine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sureDialog.dismiss();
                if (onClickListener != null) onClickListener.onClick();
            }
        });
        builder.setView(view);
        // When false, only the button closes the dialog, so the callback runs on every close the
        // user makes.
        builder.setCancelable(isCanceledOnTouchOutside);
        sureDialog = builder.create();
        sureDialog.show();
        setDialogWindow(sureDialog, 0.85f);
    }

    /**
     * Agreement prompt. A fixed text contains two clickable titles, and each opens WebViewActivity
     * through JumpHelper with a "title" and a "url" from HttpApi. It cannot be dismissed by back
     * or an outside tap, only by accepting or declining.
     */
    public static void alertAgreement(final Context context, final AlertDialogUtils.OnClickListener onSureClickListener, final OnCancelClickListener onCancelClickListener) {
        if (isDestroy(context)) return;
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = View.inflate(context, R.layout.layout_alert_dialog_agreement, null);
        TextView tvDefine = view.findViewById(R.id.tvDefine);
        TextView tvCancel = view.findViewById(R.id.tvCancel);
        TextView tvDes = view.findViewById(R.id.tvDes);
        // A transparent highlight stops the text view from flashing a background over a link when
        // it is tapped.
        tvDes.setHighlightColor(context.getResources().getColor(android.R.color.transparent));
        SpannableStringBuilder spanStr = new SpannableStringBuilder();
        spanStr.append(new SpannableString("请你务必审慎阅读、充分理解“用户协议”和“隐私政策”各条款，包括但不限于：为了向你提供内容分享等服务，我们需要收集你的设备信息、操作日志等个人信息。你可在“设置”中查看、变更、删除个人信息并管理你的授权。\n你可阅读"));
        final SpannableString spanServiceStr = new SpannableString("《用户协议》");
        // The clickable span covers the whole bracketed title, so a tap anywhere on it opens the
        // web page.
        spanServiceStr.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("title", "用户协议");
                bundle.putString("url", HttpApi.agreementUrl);
                JumpHelper.jumpClass(context, "functionmodel.web.WebViewActivity", bundle);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // super is not called, so the default link colour and underline are skipped. The
                // text shows without underline, and the ForegroundColorSpan set next alone decides
                // its colour.
                ds.setUnderlineText(false);
            }
        }, 0, spanServiceStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Colours the same range as the clickable span with the app's main colour.
        spanServiceStr.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.colorMainPrimary)), 0, spanServiceStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStr.append(spanServiceStr);
        spanStr.append(new SpannableString("与"));
        final SpannableString spanPrivacyStr = new SpannableString("《隐私政策》");
        // The second link is built the same way but opens the privacy URL.
        spanPrivacyStr.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("title", "隐私政策");
                bundle.putString("url", HttpApi.privacyUrl);
                JumpHelper.jumpClass(context, "functionmodel.web.WebViewActivity", bundle);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, 0, spanPrivacyStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanPrivacyStr.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.colorMainPrimary)), 0, spanPrivacyStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStr.append(spanPrivacyStr);
        spanStr.append(new SpannableString("了解详细信息，如你同意，请点击同意开始接受我们的服务。"));
        // ClickableSpan only receives taps while the TextView uses LinkMovementMethod; without it
        // the titles would draw but do nothing.
        tvDes.setMovementMethod(LinkMovementMethod.getInstance());
        tvDes.setText(spanStr);
        tvDefine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (onSureClickListener != null) onSureClickListener.onClick();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (onCancelClickListener != null) onCancelClickListener.onCancelClick();
            }
        });
        builder.setView(view);
        dialog = builder.create();
        // Set after create(), this blocks the back key and outside taps, so only the two buttons
        // close the dialog.
        dialog.setCancelable(false);
        dialog.show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.colorPrimary));
        setDialogWindow(dialog, 0.85f);
    }


    /**
     * Permission notice. AuthorityAdapter lists the requested permission names from allAuthority,
     * and the text carries the same two clickable agreement links. A single confirm button closes
     * the dialog and runs the callback, and back or outside taps are blocked.
     */
    public static void alertAuthorityDialog(final Context context, String[] allAuthority, final OnClickListener onSureClickListener) {
        if (isDestroy(context)) return;
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = View.inflate(context, R.layout.layout_alert_dialog_authority, null);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setAdapter(new AuthorityAdapter(allAuthority));
        TextView tvDefine = view.findViewById(R.id.tvDefine);
        TextView tvDes = view.findViewById(R.id.tvDes);
        // Transparent highlight for the same reason as in the agreement dialog: no flash when a
        // link is tapped.
        tvDes.setHighlightColor(context.getResources().getColor(android.R.color.transparent));
        SpannableStringBuilder spanStr = new SpannableStringBuilder();
        spanStr.append(new SpannableString("我们将向您请求以下权限，您可选择允许或拒绝请求，拒绝后会影响部分功能的使用，详情可见"));
        final SpannableString spanServiceStr = new SpannableString("《用户协议》");
        spanServiceStr.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("title", "用户协议");
                bundle.putString("url", HttpApi.agreementUrl);
                JumpHelper.jumpClass(context, "functionmodel.web.WebViewActivity", bundle);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, 0, spanServiceStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanServiceStr.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.colorMainPrimary)), 0, spanServiceStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStr.append(spanServiceStr);
        spanStr.append(new SpannableString("与"));
        final SpannableString spanPrivacyStr = new SpannableString("《隐私政策》");
        spanPrivacyStr.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("title", "隐私政策");
                bundle.putString("url", HttpApi.privacyUrl);
                JumpHelper.jumpClass(context, "functionmodel.web.WebViewActivity", bundle);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, 0, spanPrivacyStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanPrivacyStr.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.colorMainPrimary)), 0, spanPrivacyStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStr.append(spanPrivacyStr);
        // Needed for the two ClickableSpans to react to taps.
        tvDes.setMovementMethod(LinkMovementMethod.getInstance());
        tvDes.setText(spanStr);
        tvDefine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (onSureClickListener != null) onSureClickListener.onClick();
            }
        });
        builder.setView(view);
        dialog = builder.create();
        // With no cancel button and no cancelable state, the confirm button is the only way the
        // user can close this dialog.
        dialog.setCancelable(false);
        dialog.show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.colorPrimary));
        setDialogWindow(dialog, 0.85f);
    }

    /**
     * Receives the filter dialog, the selected tag list, the price condition array and the
     * single-choice condition array built when the user confirms.
     */
    public static interface OnScreenDialogClickListener {
        public void onClick(AlertDialog dialog, List<String> resultTabDatas, JsonArray priceData, JsonArray theRadioData);
    }

    /**
     * 处方筛选数据源
     */
    public static List<ManufacturerBean> prescriptionBeans;

    /**
     * Selected "sub" values from the other-tags list. The confirm callback receives this same list
     * object, so a later change to the selection also changes the list the caller holds.
     */
    public static List<String> markers = new ArrayList<>();
    /**
     * Index into the manufacturer list passed to alertScreenDialog, or -1 for none. It survives
     * closing the dialog, so the caller must pass the list in the same order for the restored
     * highlight and the confirm lookup to point at the same item.
     */
    public static int selectPosition = -1;
    /**
     * Index into prescriptionBeans, or -1 for none. It is reset to -1 whenever a manufacturer is
     * picked, because a new manufacturer loads a new list.
     */
    public static int selectPrescriptionPosition = -1;
    /**
     * Kept static so that the asynchronous success in searchTermConditions can reach it. Each
     * opening of the filter dialog replaces it.
     */
    public static PrescriptionAdapter mPrescriptionAdapter;
    /**
     * The advert countdown that is currently running; null when none is.
     */
    private static TimeCount time;

    /**
     * 筛选
     */
    public static void alertScreenDialog(Context context, final List<ManufacturerBean> manufacturerBeans, final OnScreenDialogClickListener onClickListener) {
        // Filter panel. It shows other tags, manufacturers, prescription categories and a price
        // range, and restores the previous choices from the static fields.
        if (isDestroy(context)) return;
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = View.inflate(context, R.layout.layout_screen_01, null);
        LinearLayout llContentView = view.findViewById(R.id.llContentView);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) llContentView.getLayoutParams();
        // Stretches the content to the full screen height so the lists fill the side panel.
        params.height = PtrLocalDisplay.SCREEN_HEIGHT_PIXELS;
        llContentView.setLayoutParams(params);
        RecyclerView otherRecyclerView = view.findViewById(R.id.otherRecyclerView);
        final OtherScreenAdapter mOtherScreenAdapter = new OtherScreenAdapter();
        otherRecyclerView.setAdapter(mOtherScreenAdapter);
        mOtherScreenAdapter.setListData(markers);
        mOtherScreenAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                TextView tvTitle = view.findViewById(R.id.tvTitle);
                CommTabEntity item = (CommTabEntity) adapter.getItem(position);
                // The row's selected state is flipped first and markers is updated from the new
                // state. A newly selected sub is added only if it is not already there; in every
                // other case it is removed. Example: tapping an unselected row with sub "A" adds
                // "A", and tapping it again removes it.
                tvTitle.setSelected(!tvTitle.isSelected());
                if (tvTitle.isSelected() && !markers.contains(item.getSub())) {
                    markers.add(item.getSub());
                } else {
                    markers.remove(item.getSub());
                }
            }
        });
        RecyclerView manufacturerRecyclerView = view.findViewById(R.id.manufacturerRecyclerView);
        final PrescriptionAdapter mManufacturerAdapter = new PrescriptionAdapter();
        manufacturerRecyclerView.setAdapter(mManufacturerAdapter);
        mManufacturerAdapter.setList(manufacturerBeans);
        mManufacturerAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Picking a manufacturer stores its index, drops the prescription choice (it indexes
                // the previous manufacturer's list) and fetches that manufacturer's prescription
                // categories. The prescription list fills in asynchronously.
                selectPosition = position;
                mManufacturerAdapter.setPosition(position);
                selectPrescriptionPosition = -1;
                // mPrescriptionAdapter is read at click time, and by then it holds the adapter
                // created further down in this same method.
                mPrescriptionAdapter.setPosition(selectPrescriptionPosition);
                ManufacturerBean bean = manufacturerBeans.get(position);
                // Forces the request to filter by manufacturer, even if the categories dialog last
                // set dimensionality to a category level.
                dimensionality = "manufacturer";
                searchTermConditions(bean.getConditionId());

            }
        });
        // Restores the manufacturer highlight saved from an earlier opening, or none for -1.
        mManufacturerAdapter.setPosition(selectPosition);

        RecyclerView prescriptionRecyclerView = view.findViewById(R.id.prescriptionRecyclerView);
        // Stored in the static field before any click or network reply can reach it.
        mPrescriptionAdapter = new PrescriptionAdapter();
        prescriptionRecyclerView.setAdapter(mPrescriptionAdapter);
        mPrescriptionAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Only the index is stored; the condition id is looked up from prescriptionBeans
                // when the user confirms.
                selectPrescriptionPosition = position;
                mPrescriptionAdapter.setPosition(position);

            }
        });
        // Restores the prescription list and highlight saved from the previous opening.
        mPrescriptionAdapter.setList(prescriptionBeans);
        mPrescriptionAdapter.setPosition(selectPrescriptionPosition);

        TextView tvReset = view.findViewById(R.id.tvReset);
        TextView tvDefine = view.findViewById(R.id.tvDefine);
        final EditText tvMaxValue = view.findViewById(R.id.tvMaxValue);
        final EditText tvMinValue = view.findViewById(R.id.tvMinValue);
        // Restores the price bounds typed last time. Both fields start as null, and TextView shows
        // null as empty text.
        tvMaxValue.setText(maxValue);
        tvMinValue.setText(minValue);

        tvMaxValue.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit is saved at once, so the typed bound survives closing the dialog
                // without confirming.
                maxValue = s.toString();
            }
        });
        // Mirrors the max watcher for the lower bound.
        tvMinValue.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                minValue = s.toString();
            }
        });
        tvReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the tags, both highlights and both price bounds, in the views and in the
                // static fields. prescriptionBeans is kept, so the prescription list stays on
                // screen with nothing highlighted.
                markers.clear();
                mOtherScreenAdapter.setListData(markers);
                selectPosition = -1;
                selectPrescriptionPosition = -1;
                mManufacturerAdapter.setPosition(selectPosition);
                mPrescriptionAdapter.setPosition(selectPrescriptionPosition);
                maxValue = "";
                minValue = "";
                tvMaxValue.setText("");
                tvMinValue.setText("");
            }
        });
        tvDefine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A price condition is added only when max is filled. An empty min counts as 0 for
                // the check, but the raw min text is sent. Example: min "50" and max "20" shows a
                // toast and returns with the dialog still open; min "" and max "100" sends
                // maxValue "100" and minValue "".
                JsonArray priceData = new JsonArray();//价格筛选
                if (!TextUtils.isEmpty(tvMaxValue.getText())) {
                    int start = TextUtils.isEmpty(tvMinValue.getText()) ? 0 : Integer.parseInt(tvMinValue.getText().toString());
                    int end = Integer.parseInt(tvMaxValue.getText().toString());
                    if (start > end) {
                        ((BaseActivity) context).toast("最低价格不能大于最高价格");
                        return;
                    }
                    JsonObject conditionJson = new JsonObject();
                    conditionJson.addProperty("dimensionality", "price");
                    conditionJson.addProperty("maxValue", tvMaxValue.getText().toString());
                    conditionJson.addProperty("minValue", tvMinValue.getText().toString());
                    priceData.add(conditionJson);
                }
                // Holds one entry per single-choice filter that has a selection: manufacturer, and
                // then prescription category.
                JsonArray theRadioData = new JsonArray();//其他筛选
                if (selectPosition != -1) {
                    JsonObject object = new JsonObject();
                    object.addProperty("dimensionality", "manufacturer");
                    object.addProperty("conditionIds", manufacturerBeans.get(selectPosition).getConditionId());
                    theRadioData.add(object);
                }
                // prescriptionBeans stays null until the first successful searchTermConditions
                // reply, so a restored index alone is not enough to add the entry.
                if (selectPrescriptionPosition != -1 && prescriptionBeans != null) {
                    JsonObject object = new JsonObject();
                    object.addProperty("dimensionality", "prescriptionCategory");
                    object.addProperty("conditionIds", prescriptionBeans.get(selectPrescriptionPosition).getConditionId());
                    theRadioData.add(object);
                }
                // Without a listener, confirm neither closes the dialog nor reports anything. With
                // one, the dialog is dismissed first and then passed to it.
                if (onClickListener != null) {
                    dialog.dismiss();
                    onClickListener.onClick(dialog, markers, priceData, theRadioData);
                }
            }
        });
        builder.setView(view);
        dialog = builder.create();
        dialog.show();
        // Right-hand panel at full screen height, 80 dp narrower than the screen. Example: 1080 px
        // wide at density 3 gives 1080 - 240 = 840 px.
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(R.drawable.shape_view_dialog_bg_02);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = PtrLocalDisplay.SCREEN_WIDTH_PIXELS - PtrLocalDisplay.dp2px(80);
            lp.height = PtrLocalDisplay.SCREEN_HEIGHT_PIXELS;
            lp.gravity = Gravity.RIGHT;
            window.setAttributes(lp);
        }
    }

    /**
     * The dimensionality searchTermConditions sends: the categories dialog sets "first_category" or
     * "second_category", a manufacturer pick sets "manufacturer".
     */
    private static String dimensionality = "manufacturer";
    /**
     * Level-1 categories of the most recently opened categories dialog.
     */
    public static List<CategoriesPortalBean> firstCategories = new ArrayList<>();
    /**
     * Children of the first-level category currently shown on the left.
     */
    public static List<CategoriesPortalBean>  secondCategories = new ArrayList<>();

    /**
     * 一层二层分类
     *
     * @param context
     */
    public static void alertCategoriesDialog(Context context, List<CategoriesPortalBean> data, final OnCateDialogClickListener onClickListener) {
        // Two-pane category picker. The left pane lists level-1 categories and the right pane
        // lists the children of the chosen one. The header picks the whole first-level category,
        // and a right row picks a second-level one; either choice closes the dialog.
        if (isDestroy(context)) return;
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = View.inflate(context, R.layout.layout_categories_01, null);
        RecyclerView leftRecyclerView = view.findViewById(R.id.leftRecyclerView);
        RecyclerView rightRecyclerView = view.findViewById(R.id.rightRecyclerView);
        final TextView tvHeanderTitle = view.findViewById(R.id.tvHeanderTitle);
        final LeftCategoriesAdapter mCategoriesLeftAdapter = new LeftCategoriesAdapter();
        leftRecyclerView.setAdapter(mCategoriesLeftAdapter);
        final CategoriesRightAdapter mCategoriesRightAdapter = new CategoriesRightAdapter();
        rightRecyclerView.setAdapter(mCategoriesRightAdapter);
        // Both lists are rebuilt from data on every opening, so nothing carries over from the
        // previous one.
        firstCategories.clear();
        secondCategories.clear();
        // Only level 1 goes to the left pane. Second-level entries are found later by matching
        // parentCategoryId to the selected categoryId.
        for (CategoriesPortalBean bean : data) {
            if (bean.getLevel() == 1) {
                firstCategories.add(bean);
            }
        }
        // The first level-1 category is preselected. If there is none, the header keeps the layout
        // text and has no tag, the right pane stays empty, and a header tap passes null to the
        // callback.
        if(firstCategories.size()>0) {
            tvHeanderTitle.setText("全部【" + firstCategories.get(0).getCategoryName() + "】");
            tvHeanderTitle.setTag(firstCategories.get(0));
            dimensionality = "first_category";
            for (CategoriesPortalBean bean : data) {
                // Example: if the first level-1 category has id "7", every entry whose parent id
                // is "7" fills the right pane.
                if (bean.getParentCategoryId().equals(firstCategories.get(0).getCategoryId())) {
                    secondCategories.add(bean);
                }
            }
        }
        mCategoriesLeftAdapter.setList(firstCategories);
        mCategoriesRightAdapter.setList(secondCategories);

        // The header is tagged with the currently shown first-level bean, so a tap reports "all
        // of" that category while dimensionality stays "first_category".
        tvHeanderTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (onClickListener != null)
                    onClickListener.onClick((CategoriesPortalBean) v.getTag());
            }
        });
        mCategoriesLeftAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Moves the left highlight, retags the header and rebuilds the right pane from the
                // full data for the tapped category.
                mCategoriesLeftAdapter.setPosition(position);
                CategoriesPortalBean bean = (CategoriesPortalBean) adapter.getItem(position);
                tvHeanderTitle.setText("全部【" + bean.getCategoryName() + "】");
                tvHeanderTitle.setTag(bean);
                dimensionality = "first_category";

                secondCategories.clear();
                for (CategoriesPortalBean child : data) {
                    if (bean.getCategoryId().equals(child.getParentCategoryId())) {
                        secondCategories.add(child);
                    }
                }
                mCategoriesRightAdapter.setList(secondCategories);

            }
        });
        mCategoriesRightAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                CategoriesPortalBean bean = (CategoriesPortalBean) adapter.getItem(position);
                // Marks the choice as second level before closing, so a later searchTermConditions
                // call sends this dimensionality.
                dimensionality = "second_category";
                dialog.dismiss();
                if (onClickListener != null)
                    onClickListener.onClick(bean);
            }
        });

        builder.setView(view);
        dialog = builder.create();
        dialog.show();
        // Left-hand panel mirroring the filter panel: full screen height and 80 dp narrower than
        // the screen.
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(R.drawable.shape_view_dialog_bg_03);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = PtrLocalDisplay.SCREEN_WIDTH_PIXELS - PtrLocalDisplay.dp2px(80);
            lp.height = PtrLocalDisplay.SCREEN_HEIGHT_PIXELS;
            lp.gravity = Gravity.LEFT;
            window.setAttributes(lp);
        }

    }

    /**
     * Receives the chosen category bean, which is null only in the header case described above.
     */
    public static interface OnCateDialogClickListener {
        public void onClick(CategoriesPortalBean bean);
    }

    /**
     * 商品加入购物车
     *
     * @param context
     * @param goodsBean
     */
    public static void alertGoodsCartDialog(final Context context, final JsonObject goodsBean) {
        Log.e("111-->", new Gson().toJson(goodsBean));

        // The login check comes before the host check. A logged-out user is sent to LoginActivity
        // and no dialog is built.
        if (!CacheUtils.isLogin()) {
            JumpHelper.jumpClass(context, "functionmodel.login.LoginActivity", null);
            return;
        }
        if (isDestroy(context)) return;
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = View.inflate(context, R.layout.layout_goods_cart_01, null);
        ImageView ivImg = view.findViewById(R.id.ivImg);
        TextView price = view.findViewById(R.id.price);
        final TextView productName = view.findViewById(R.id.productName);
        TextView inventory = view.findViewById(R.id.inventory);
        ImageView ivDeleteNumber = view.findViewById(R.id.ivDeleteNumber);
        final EditText quantity = view.findViewById(R.id.quantity);
        ImageView ivAddNumber = view.findViewById(R.id.ivAddNumber);
        final TextView tvBuyGoods = view.findViewById(R.id.tvBuyGoods);
        // goodsBean must contain imageUrl, basePrice, productName, inventory, minimumSaleQuantity,
        // availableInventory, batchId and productId, because each is read directly with
        // get(...).getAs….
        GlideLoadr.loaderCircularZone(context, goodsBean.get("imageUrl").getAsString(), ivImg);
        price.setText(DoubleUtils.getStringTwo(goodsBean.get("basePrice").getAsString()));
        productName.setText(goodsBean.get("productName").getAsString());
        inventory.setText("库存：" + goodsBean.get("inventory").getAsString());
        quantity.setText(goodsBean.get("minimumSaleQuantity").getAsString());
        // Step size for the plus and minus buttons, 1 when the key is absent.
        int multipleSaleQuantity = (goodsBean.get("multipleSaleQuantity") == null ? 1 : goodsBean.get("multipleSaleQuantity").getAsInt());
        ivDeleteNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Minus subtracts one step only while the quantity is nonzero and above the
                // minimum. Example: minimum 10 and step 5 gives 20 → 15 → 10, where it stops.
                int quantityValue = Integer.parseInt(quantity.getText().toString());
                int minimumSaleQuantity = goodsBean.get("minimumSaleQuantity").getAsString() != null ? Integer.parseInt(goodsBean.get("minimumSaleQuantity").getAsString()) : 0;
                if (Integer.parseInt(quantity.getText().toString()) != 0 && quantityValue > minimumSaleQuantity) {
                    quantity.setText((Integer.parseInt(quantity.getText().toString()) - multipleSaleQuantity) + "");
                }
            }
        });

        quantity.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each setText here runs this watcher again on the new text, so the rules repeat
                // until the text settles. Example: "007" → "07" → "7". If availableInventory is
                // 30, "45" becomes "30", and clearing the field becomes "0".
                if (!TextUtils.isEmpty(s)) {
                    if (s.length() > 1 && s.toString().startsWith("0")) {
                        quantity.setText(s.toString().substring(1));
                    }

                    if (Integer.parseInt(quantity.getText().toString()) > goodsBean.get("availableInventory").getAsInt()) {
                        quantity.setText(goodsBean.get("availableInventory").getAsInt() + "");
                    }

                } else {
                    quantity.setText("0");
                }
                // Moves the cursor to the end so further typing appends.
                if (!TextUtils.isEmpty(s))
                    quantity.setSelection(quantity.getText().length());
            }
        });
        ivAddNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Plus has no cap of its own; the watcher clamps the result. Example: available
                // 30, quantity 28 and step 5 give 33, which is reset to 30.
                quantity.setText("" + (Integer.parseInt(quantity.getText().toString()) + multipleSaleQuantity));
            }
        });
        tvBuyGoods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A zero quantity does nothing and the sheet stays open.
                if (Integer.parseInt(quantity.getText().toString()) == 0) {
                    return;
                }
                // The request body is a one-element array with batchId, productId and the quantity
                // as a string.
                final JsonArray orderInfoList = new JsonArray();
                JsonObject businessOrderInfoMap = new JsonObject();
                businessOrderInfoMap.addProperty("batchId", goodsBean.get("batchId").getAsString());
                businessOrderInfoMap.addProperty("productId", goodsBean.get("productId").getAsString());
                businessOrderInfoMap.addProperty("quantity", quantity.getText().toString());
                orderInfoList.add(businessOrderInfoMap);
                ((BaseActivity) context).showLoading();
                HttpManager.addToCart(orderInfoList, new HttpManager.OnSuccessListener() {
                    @Override
                    public void success(Object bean) {
                        ((BaseActivity) context).dismissLoading();
                        ((BaseActivity) context).toast("已加入购物车");
                        // Cart screens listening for UPDATE_GOODS_CART refresh, then the sheet
                        // closes through the shared dialog field. On error it stays open and shows
                        // the message.
                        EventBus.getDefault().post(new MessageEvent(Constants.UPDATE_GOODS_CART, null));
                        dialog.dismiss();
                    }
                }, new HttpManager.onErrorListener() {
                    @Override
                    public void error(Object errorMsg) {
                        ((BaseActivity) context).dismissLoading();
                        ((BaseActivity) context).toast(errorMsg.toString());
                    }
                });
            }
        });
        builder.setView(view);
        dialog = builder.create();
        dialog.show();

        // Full-width bottom sheet with wrapped height.
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(R.drawable.shape_view_dialog_bg_02);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = PtrLocalDisplay.SCREEN_WIDTH_PIXELS;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.BOTTOM;
            window.setAttributes(lp);
        }
    }

    /**
     * Gets the share dialog and the chosen platform. The dialog is not closed on a tap, so the
     * listener decides whether to dismiss it.
     */
    public static interface OnIndexClickListener {
        public void onClick(AlertDialog dialog, SHARE_MEDIA share_media);
    }

    public static void alertShareDialog(final Context context, final OnIndexClickListener listener) {
        if (isDestroy(context)) return;
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = View.inflate(context, R.layout.layout_share_01, null);
        view.findViewById(R.id.ivWechat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the shared dialog field as it stands at tap time.
                if (listener != null) listener.onClick(dialog, SHARE_MEDIA.WEIXIN);
            }
        });
        view.findViewById(R.id.ivWxCircle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) listener.onClick(dialog, SHARE_MEDIA.WEIXIN_CIRCLE);
            }
        });
        builder.setView(view);
        dialog = builder.create();
        dialog.show();

        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(R.drawable.shape_view_dialog_bg_02);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = PtrLocalDisplay.SCREEN_WIDTH_PIXELS;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.BOTTOM;
            window.setAttributes(lp);
        }
    }


    /**
     * 优惠券对话框
     */
    public static void alertCouponsDialog(final Context context, final List<MallDetailsBean.SchemeInfosBean> data) {
        // Read-only list of coupon schemes with no click handling here.
        if (isDestroy(context)) return;
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = View.inflate(context, R.layout.layout_coupons_list_01, null);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        CouponsDialogAdapter adapter = new CouponsDialogAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setList(data);
        builder.setView(view);
        dialog = builder.create();
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(R.drawable.shape_view_dialog_bg_02);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = PtrLocalDisplay.SCREEN_WIDTH_PIXELS;
            // A bottom sheet 100 dp shorter than the screen, leaving a strip of the screen above
            // it.
            lp.height = PtrLocalDisplay.SCREEN_HEIGHT_PIXELS - PtrLocalDisplay.dp2px(100);
            lp.gravity = Gravity.BOTTOM;
            window.setAttributes(lp);
        }
    }

    /**
     * banner广告
     *
     * @param context
     */
    public static void alertAdvertDialog(final Context context, final List<ImageLinkListDTO> data) {
        // Advert popup: an auto-looping banner at 75% of the screen width, a close icon, and a
        // countdown that closes it on its own.
        if (isDestroy(context)) return;
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = View.inflate(context, R.layout.layout_alert_dialog_advert, null);
        Banner banner = view.findViewById(R.id.banner);
        TextView tvTimeOut = view.findViewById(R.id.tvTimeOut);
        // The banner is sized before its adapter is set, so the pages are laid out at the final
        // 3:4 size.
        setBannerHeight(banner);
        setBannerView(banner, context, data);
        view.findViewById(R.id.ivCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                advertDialog.dismiss();
            }
        });
        builder.setView(view);
        advertDialog = builder.create();
        advertDialog.show();
        Window window = advertDialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = (int) (PtrLocalDisplay.SCREEN_WIDTH_PIXELS * 0.75f);
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.CENTER;
            window.setAttributes(lp);
        }
        // The countdown starts after show() and updates tvTimeOut as it ticks.
        startTime(advertDialog, tvTimeOut);
    }

    //开启定时器
    private static void startTime(final AlertDialog advertDialog, TextView tvTimeOut) {
        // Each advert gets its own timer; a running one of an earlier advert is cancelled. The
        // timer is set to null when it finishes. It runs 6000 ms with a 1000 ms tick.
        if (time != null) time.cancel();
        time = new TimeCount(6000, 1000, tvTimeOut, "s", new TimeCount.onFinishLiner() {
            @Override
            public void finish() {
                // The null reset lets the next advert start without cancelling a timer that has
                // already finished.
                time.cancel();
                time = null;
                // If the user already closed the advert with the cancel icon, it is not dismissed
                // a second time.
                if (advertDialog.isShowing())
                    advertDialog.dismiss();
            }
        });
        time.start();
    }

    /**
     * 设置banner
     *
     * @param banner
     */
    private static void setBannerView(Banner banner, final Context context, List<ImageLinkListDTO> data) {
        // Banner pages come from data. Pages scroll in 1200 ms and advance every 3500 ms, and a
        // tap hands the page's ImageLinkListDTO to PagesUtils to open its target.
        banner.setAdapter(new ImageAdvertNetAdapter(data));
        banner.setIndicator(new RectangleIndicator(context));
        // 设置指示器
        banner.setIndicatorSelectedWidth((int) BannerUtils.dp2px(12));
        banner.setIndicatorSpace((int) BannerUtils.dp2px(4));
        banner.setScrollTime(1200);
        banner.setLoopTime(3500);
        banner.setIndicatorSelectedColorRes(R.color.color_red);
        banner.setIndicatorNormalColor(Color.parseColor("#F3F3F3"));
        banner.setIndicatorRadius(0);

        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(Object data, int position) {
                ImageLinkListDTO bean = (ImageLinkListDTO) data;
                PagesUtils.JumpPagesBanner(context, bean);
            }
        });

    }

    /**
     * Width is 75% of the screen, matching the advert window, and the height is 4/3 of that in
     * integer math. Example: 1080 px gives a width of 810 and a height of 810 * 4 / 3 = 1080.
     */
    private static void setBannerHeight(Banner banner) {
        ViewGroup.LayoutParams lp = banner.getLayoutParams();
        lp.width = (int) (PtrLocalDisplay.SCREEN_WIDTH_PIXELS * 0.75f);
        int bannerHeight = lp.width * 4 / 3;
        lp.height = bannerHeight;
        banner.setLayoutParams(lp);
    }

    /**
     * 修改数量
     *
     * @param context
     * @param bean
     */
    public static void alertUpdateNumDialog(final Context context, final CartBean.OrdinaryItemsBean bean) {
        if (isDestroy(context)) return;
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = View.inflate(context, R.layout.layout_alert_update_num, null);

        ImageView ivDeleteNumber = view.findViewById(R.id.ivDeleteNumber);
        final EditText quantityView = view.findViewById(R.id.quantity);
        ImageView ivAddNumber = view.findViewById(R.id.ivAddNumber);

        // Starts from the cart item's current quantity.
        quantityView.setText(bean.getQuantity() + "");
        ivDeleteNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field counts as 0. Minus lowers by 1 while the value is above the
                // item's minimum sale quantity.
                int quantity_value = TextUtils.isEmpty(quantityView.getText()) ? 0 : Integer.parseInt(quantityView.getText().toString());
                if (quantity_value != 0 && quantity_value > bean.getMinimumSaleQuantity()) {
                    quantityView.setText((quantity_value - 1) + "");
                }
            }
        });
        ivAddNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int quantity_value = TextUtils.isEmpty(quantityView.getText()) ? 0 : Integer.parseInt(quantityView.getText().toString());
                // Plus raises by 1 up to the available inventory.
                if (quantity_value < bean.getAvailableInventory()) {
                    quantityView.setText((quantity_value + 1) + "");
                }
            }
        });
        quantityView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Strips one leading zero, caps at availableInventory and raises to minimum, with
                // each setText running the watcher again. Example: minimum 5 and inventory 20 turn
                // "25" into "20". An empty field is left empty.
                if (!TextUtils.isEmpty(s)) {
                    if (s.length() > 1 && s.toString().startsWith("0")) {
                        quantityView.setText(s.toString().substring(1));
                    }
                    if (Integer.parseInt(quantityView.getText().toString()) > bean.getAvailableInventory()) {
                        quantityView.setText(bean.getAvailableInventory() + "");
                    }

                    if (Integer.parseInt(quantityView.getText().toString()) < bean.getMinimumSaleQuantity()) {
                        quantityView.setText(bean.getMinimumSaleQuantity() + "");
                    }
                }
                if (!TextUtils.isEmpty(s))
                    quantityView.setSelection(quantityView.getText().length());
            }
        });

        view.findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogUpdateNum.dismiss();
            }
        });
        view.findViewById(R.id.tvDefine).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field is ignored. Otherwise the dialog stays open until updateQuantity
                // succeeds, and on failure it stays open with a toast.
                if (TextUtils.isEmpty(quantityView.getText())) {
                    return;
                }
                updateQuantity(context, bean.getCartId(), quantityView.getText().toString());
            }
        });
        builder.setView(view);
        dialogUpdateNum = builder.create();
        // Only the cancel button or a successful update closes it.
        dialogUpdateNum.setCancelable(false);
        dialogUpdateNum.show();
        Window window = dialogUpdateNum.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = (int) (PtrLocalDisplay.SCREEN_WIDTH_PIXELS * 0.75f);
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.CENTER;
            window.setAttributes(lp);
        }
    }

    /**
     * Last refund quantity dialog; closeInput reads its focused view.
     */
    public static AlertDialog dialogRefundNum;

    /**
     * 输入退货数量
     *
     * @param context
     * @param bean
     */
    public static void alertRefundNumDialog(final Context context, final RefundApplyBean.ListBean bean, final OnRefundDialogClickListener listener) {
        // Refund quantity editor. The value runs from 0 up to the item's purchased quantity, and
        // the text is handed to the listener on confirm.
        if (isDestroy(context)) return;
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = View.inflate(context, R.layout.layout_alert_update_num, null);
        ImageView ivDeleteNumber = view.findViewById(R.id.ivDeleteNumber);
        final EditText quantityView = view.findViewById(R.id.quantity);
        ImageView ivAddNumber = view.findViewById(R.id.ivAddNumber);
        quantityView.setText(bean.getQuantityNumber() + "");
        // Puts the cursor after the starting value.
        quantityView.setSelection((bean.getQuantityNumber() + "").length());

        ivDeleteNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the cart editor, there is no minimum: minus goes down to 0.
                int quantity_value = TextUtils.isEmpty(quantityView.getText()) ? 0 : Integer.parseInt(quantityView.getText().toString());
                if (quantity_value != 0) {
                    quantityView.setText((quantity_value - 1) + "");
                    quantityView.setSelection(quantityView.getText().toString().length());
                }
            }
        });
        ivAddNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int quantity_value = TextUtils.isEmpty(quantityView.getText()) ? 0 : Integer.parseInt(quantityView.getText().toString());
                // Plus stops at getQuantity(), the purchased amount.
                if (quantity_value < bean.getQuantity()) {
                    quantityView.setText((quantity_value + 1) + "");
                    quantityView.setSelection(quantityView.getText().toString().length());
                }
            }
        });

        quantityView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // The cap is applied before the leading zero is stripped, and each setText runs
                // the watcher again. Example: purchased 8 with "12" typed becomes "8"; "05"
                // becomes "5".
                if (!TextUtils.isEmpty(s)) {
                    //不能大于购买数量
                    int value = Integer.parseInt(s.toString());
                    if (value > bean.getQuantity()) {
                        quantityView.setText(bean.getQuantity() + "");
                        quantityView.setSelection((bean.getQuantity() + "").length());
                    }
                    //防止输入以0开头的
                    if (s.length() > 1 && s.toString().startsWith("0")) {
                        quantityView.setText(s.toString().substring(1));
                        // The new text is one character shorter, so this puts the cursor at its
                        // end.
                        quantityView.setSelection(s.toString().length() - 1);
                    }
                }
            }
        });

        view.findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogRefundNum.dismiss();
            }
        });
        view.findViewById(R.id.tvDefine).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field is ignored and the dialog stays open.
                if (TextUtils.isEmpty(quantityView.getText())) {
                    return;
                }
                // Hides the soft keyboard before dismissing, so it does not stay on screen after
                // the dialog closes.
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (dialogRefundNum.getCurrentFocus() != null && dialogRefundNum.getCurrentFocus().getWindowToken() != null) {
                    imm.hideSoftInputFromWindow(dialogRefundNum.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    quantityView.clearFocus();
                }
                dialogRefundNum.dismiss();
                // The listener receives the non-empty raw text of the field.
                if (listener != null) listener.onClick(quantityView.getText().toString());
            }
        });
        builder.setView(view);
        dialogRefundNum = builder.create();
        dialogRefundNum.setCancelable(false);
        dialogRefundNum.show();
        Window window = dialogRefundNum.getWindow();
        if (window != null) {
            // Clearing FLAG_ALT_FOCUSABLE_IM lets the soft keyboard open for the quantity field
            // inside this dialog.
            window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            window.setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = (int) (PtrLocalDisplay.SCREEN_WIDTH_PIXELS * 0.75f);
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.CENTER;
            window.setAttributes(lp);
        }
    }

    /**
     * Hides the keyboard for whatever has focus in the refund dialog. Call it only after
     * alertRefundNumDialog has run, because dialogRefundNum is read without a null check.
     */
    public static void closeInput(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && dialogRefundNum.getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(dialogRefundNum.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Receives the confirmed refund quantity text.
     */
    public interface OnRefundDialogClickListener {
        void onClick(String quantity);
    }

    /**
     * 检测宿主是否销毁
     *
     * @param context
     * @return
     */
    public static boolean isDestroy(Context context) {
        // A null context counts as destroyed. Any other context is cast to Activity, so callers
        // must pass an Activity. The result is false only when it is neither finishing nor
        // destroyed.
        if (context != null) {
            Activity activity = (Activity) context;
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                return false;
            }
        }
        return true;
    }


    /**
     * Fetches the prescription categories for one condition id. The query asks for dimensionality
     * prescription_category with limit 2000, plus organization and purchaser ids when cached.
     */
    private static void searchTermConditions(String conditionId) {
        HttpParams params = new HttpParams();
        params.put("dimensionality", "prescription_category");
        params.put("limit", "2000");
        if (CacheUtils.getDefOrganization() != null)
            params.put("organizationId", CacheUtils.getDefOrganization().getOrganizationId());
        if (CacheUtils.getPurchaser() != null)
            params.put("purchaserId", CacheUtils.getPurchaser().getPurchaserId());
        // Body shape: {"theRadio": [], "searchCondition": {"multipleChoice": [{"dimensionality":
        // …, "conditionIds": …}]}}.
        JsonObject jsonObject = new JsonObject();

        JsonObject condition = new JsonObject();
        JsonObject searchCondition = new JsonObject();
        JsonArray array = new JsonArray();
        // Uses the static dimensionality, which the manufacturer click sets to "manufacturer" just
        // before calling this method.
        condition.addProperty("dimensionality", dimensionality);
        condition.addProperty("conditionIds", conditionId);
        array.add(condition);
        searchCondition.add("multipleChoice", array);
        jsonObject.add("theRadio", new JsonArray());
        jsonObject.add("searchCondition", searchCondition);

        HttpManager.post(HttpApi.searchTermConditions + "?" + params.toString()).upJson(jsonObject).execute(new SimpleCallBack<List<ManufacturerBean>>() {
            // Errors are ignored, so the prescription list keeps whatever it showed before.
            @Override
            public void onError(ApiException e) {

            }

            @Override
            public void onSuccess(List<ManufacturerBean> response) {
                // Saves the reply so that confirm and the next opening use it, then refreshes the
                // list currently on screen.
                prescriptionBeans = response;
                mPrescriptionAdapter.setList(prescriptionBeans);
            }
        });
    }

    /**
     * 修改数量
     *
     * @param context
     * @param cartId
     * @param quantity
     */
    public static void updateQuantity(final Context context, String cartId, String quantity) {
        // Sends the new quantity as JSON to the updateQuantity URL with {cartId} filled in, using
        // the BaseActivity's progress dialog. The context must be a BaseActivity.
        HttpParams params = new HttpParams();
        params.put("quantity", quantity);
        HttpManager.post(HttpApi.updateQuantity.replace("{cartId}", cartId)).upJson(params).execute(new ProgressDialogCallBack<Object>(((BaseActivity) context).progressDialog) {
            @Override
            public void onError(ApiException e) {
                // super.onError runs the ProgressDialogCallBack handling before the toast shows
                // the message.
                super.onError(e);
                ((BaseActivity)context).toast(e.getMessage());
            }

            @Override
            public void onSuccess(Object bean) {
                // Closes the cart quantity dialog and posts UPDATE_GOODS_CART with true so cart
                // screens reload.
                dialogUpdateNum.dismiss();
                EventBus.getDefault().post(new MessageEvent(Constants.UPDATE_GOODS_CART, true));
            }
        });
    }


    /**
     * Price bounds typed in the filter dialog. They are null until first typed and set to "" by
     * reset.
     */
    private static String minValue;
    private static String maxValue;


    public interface OnDialogClickListener {
        public void onClick(AlertDialog dialog);
    }

}
