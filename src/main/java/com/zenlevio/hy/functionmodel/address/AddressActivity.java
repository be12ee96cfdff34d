/*
 * Lets the user edit the receiver name and phone of the purchaser's default address. initViews
 * fetches the current default address and fills the form, and the tvSubmit button sends the edited
 * name and phone back. While the fetch runs, inLoadView shows; on failure, or when no purchaser is
 * cached, inErrorView shows and tapping it repeats the fetch. After a successful save, the
 * activity returns RESULT_OK to its caller with "contacts" and "mobile" extras and finishes.
 */
package com.zenlevio.hy.functionmodel.address;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenlevio.hy.functionmodel.R;
import com.zenlevio.hy.librarybundle.TitleBaseActivity;
import com.zenlevio.hy.librarybundle.api.HttpApi;
import com.zenlevio.hy.librarybundle.api.HttpManager;
import com.zenlevio.hy.librarybundle.bean.AddressDefaultBean;
import com.zenlevio.hy.librarybundle.utils.CacheUtils;
import com.zhouyou.http.callback.ProgressDialogCallBack;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;

public class AddressActivity extends TitleBaseActivity {

    /**
     * Becomes visible only in the fetch's onSuccess; nothing in this class hides it again.
     */
    private LinearLayout llContentView;
    private View inLoadView;
    private View inErrorView;

    //收货人姓名
    private EditText contacts;
    private EditText mobile;
    /**
     * The area and address fields are filled from the fetched bean for display only; submitLoad
     * never reads them.
     */
    private TextView area;
    private TextView address;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address);
        initViews();
        initListener();
    }

    @Override
    protected void initViews() {
        setHeaderTitle("编辑地址");
        llContentView = findViewById(R.id.llContentView);
        inLoadView = findViewById(R.id.inLoadView);
        inErrorView = findViewById(R.id.inErrorView);
        contacts = findViewById(R.id.contacts);
        mobile = findViewById(R.id.mobile);
        area = findViewById(R.id.area);
        address = findViewById(R.id.address);
        // The first fetch starts before initListener runs. If no purchaser is cached, the error
        // view is shown at once, and onCreate gives it its retry listener straight after.
        addressDefault();
    }

    @Override
    protected void initListener() {
        inErrorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addressDefault();
            }
        });
        findViewById(R.id.tvSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TextUtils.isEmpty treats only null or zero length as empty, so a name made of
                // spaces passes this check.
                if (TextUtils.isEmpty(contacts.getText())) {
                    toast("收货人不能为空");
                    return;
                }
                if (TextUtils.isEmpty(mobile.getText())) {
                    toast("联系电话不能为空");
                    return;
                }
                // The keyboard is closed before the request, so the progress dialog is not shown
                // under it.
                closeInput();
                submitLoad();
            }
        });
    }

    /**
     * The organizationId and purchaserId query params are added only when cached. The URL path
     * also takes purchaserId from the cache, so with none cached there is nothing to load and the
     * retry view shows.
     */
    private void addressDefault() {
        HttpParams params = new HttpParams();
        if (CacheUtils.getDefOrganization() != null) {
            params.put("organizationId", CacheUtils.getDefOrganization().getOrganizationId());
        }
        if (CacheUtils.getPurchaser() != null) {
            params.put("purchaserId", CacheUtils.getPurchaser().getPurchaserId());
        }
        // Both views are reset before the purchaser check, so a retry first swaps the error view
        // back to the loading view.
        inLoadView.setVisibility(View.VISIBLE);
        inErrorView.setVisibility(View.GONE);
        if (CacheUtils.getPurchaser() == null) {
            inLoadView.setVisibility(View.GONE);
            inErrorView.setVisibility(View.VISIBLE);
            return;
        }
        // The purchaser id fills the {purchaserId} placeholder in the path, and the same id is
        // also sent as a query param.
        HttpManager.get(HttpApi.addressDefault.replace("{purchaserId}", CacheUtils.getPurchaser().getPurchaserId()))
                .params(params)
                .execute(new SimpleCallBack<AddressDefaultBean>() {
                    @Override
                    public void onError(ApiException e) {
                        inLoadView.setVisibility(View.GONE);
                        inErrorView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onSuccess(AddressDefaultBean beans) {
                        llContentView.setVisibility(View.VISIBLE);
                        inLoadView.setVisibility(View.GONE);
                        inErrorView.setVisibility(View.GONE);
                        contacts.setText(beans.getContacts());
                        mobile.setText(beans.getMobile());
                        // The three parts are joined with no separator; for example "A" + "B" +
                        // "C" shows "ABC". By Java string concatenation, a null part appears as
                        // the text "null".
                        area.setText(beans.getProvince() + beans.getCity() + beans.getArea());
                        address.setText(beans.getAddress());

                    }
                });
    }

    private void submitLoad() {
        HttpParams params = new HttpParams();
        if (CacheUtils.getDefOrganization() != null) {
            params.put("organizationId", CacheUtils.getDefOrganization().getOrganizationId());
        }
        if (CacheUtils.getPurchaser() != null) {
            params.put("purchaserId", CacheUtils.getPurchaser().getPurchaserId());
        }
        // Only the receiver name and phone are posted, as consignee and receiptMobile in a JSON
        // body, next to the cached organization and purchaser ids.
        params.put("consignee", contacts.getText().toString());
        params.put("receiptMobile", mobile.getText().toString());
        HttpManager.post(HttpApi.addressReceiveUpdate)
                .upJson(params)
                .execute(new ProgressDialogCallBack<AddressDefaultBean>(progressDialog) {
                    @Override
                    public void onError(ApiException e) {
                        // super.onError runs first so the library callback does its own handling
                        // before the message is shown.
                        super.onError(e);
                        toast(e.getMessage());
                    }

                    @Override
                    public void onSuccess(AddressDefaultBean beans) {
                        Intent intent = new Intent();
                        // The extras are read from the edit fields rather than from the response
                        // bean, so the caller gets exactly what was typed.
                        intent.putExtra("contacts",contacts.getText().toString());
                        intent.putExtra("mobile",mobile.getText().toString());
                        setResult(RESULT_OK,intent);
                        finish();
                    }
                });
    }

}
