/*
 * Shared base for the app's screens. onCreate locks portrait, hides the keyboard, caches the
 * fragment manager, sets up PtrLocalDisplay and the status bar, and registers the activity on
 * EventBus; onDestroy dismisses the loading dialog and unregisters. The loading dialog is built
 * lazily by progressDialog on the first showLoading call and then reused. The public currentPage
 * field is read by the paging helpers loadMore and loadError, which treat page 1 as a refresh and
 * any later page as load-more. A MessageEvent tagged EC_LOGINOUT toasts a notice and clears
 * CacheUtils.
 */
package com.zenlevio.hy.librarybundle;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.zenlevio.hy.librarybundle.api.HttpApi;
import com.zenlevio.hy.librarybundle.base.XActivity;
import com.zenlevio.hy.librarybundle.entity.MessageEvent;
import com.zenlevio.hy.librarybundle.permission.XPermission;
import com.zenlevio.hy.librarybundle.update.CustomUpdateParser;
import com.zenlevio.hy.librarybundle.update.CustomUpdatePrompter;
import com.zenlevio.hy.librarybundle.update.UpdateListener;
import com.zenlevio.hy.librarybundle.utils.CacheUtils;
import com.zenlevio.hy.librarybundle.utils.Constants;
import com.zenlevio.hy.librarybundle.view.LoadingProgressDialog;
import com.zenlevio.hy.librarybundle.view.PtrClassicRefreshLayout;
import com.xuexiang.xupdate.XUpdate;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.subsciber.IProgressDialog;

import in.srain.cube.views.ptr.util.PtrLocalDisplay;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseActivity extends XActivity {
    /**
     * Filled once in onCreate from getSupportFragmentManager; the null check there keeps a manager
     * a subclass has already set.
     */
    protected FragmentManager fragmentManager;
    //当前页码
    public int currentPage = 1;
    //加载 对话框
    protected Dialog dialog = null;
    /**
     * Assigned only inside progressDialog.getDialog(), so it stays null until the first
     * showLoading call; setProgressDialog depends on it being set.
     */
    protected LoadingProgressDialog loadingProgressDialog = null;

    /**
     * Each getDialog call builds a new LoadingProgressDialog and overwrites loadingProgressDialog;
     * showLoading calls it only while dialog is null, so one instance is kept per activity.
     */
    public IProgressDialog progressDialog = new IProgressDialog() {
        @Override
        public Dialog getDialog() {
            //这里可以根据你自己的需求定制
            loadingProgressDialog = new LoadingProgressDialog(BaseActivity.this, R.style.LoadingDialog);
            return loadingProgressDialog;
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception from forcing portrait is swallowed so the rest of onCreate still runs.
        try {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } catch (Exception e) {
        }
        // Keeps the soft keyboard closed when the screen opens, even if an EditText takes focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        if (fragmentManager == null) {
            fragmentManager = getSupportFragmentManager();
        }
        //屏幕尺寸
        PtrLocalDisplay.init(this);
        //初始化顶部状态栏
        ImmersionBar.with(this)
                .navigationBarEnable(false)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.colorPrimary)
                .statusBarDarkFont(false)
                .init();
        //EventBus 依附
        eventBusRegister(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Dismisses the loading dialog before the window goes away, then unregisters from EventBus
        // before super.onDestroy.
        if (null != dialog) {
            dialog.dismiss();
            dialog.cancel();
        }
        // Pairs with the register call in onCreate; EventBus would otherwise keep a reference to
        // the destroyed activity and keep delivering events to it.
        eventBusUnregister(this);
        super.onDestroy();
    }

    /**
     * 展示toast
     *
     * @param message
     */
    public void toast(String message) {
        // Messages are dropped when empty or when they contain "null" or "Null" anywhere, e.g.
        // "Attempt to invoke a method on a null object" is never shown.
        if (!TextUtils.isEmpty(message) && !message.contains("Null") && !message.contains("null")) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 返回
     *
     * @param v
     */
    public void backAction(View v) {
        // Hides the keyboard before finishing so it is not left over the screen underneath.
        closeInput();
        finish();
    }

    /**
     * 关闭软键盘
     */
    public void closeInput() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // getCurrentFocus is null when no view has focus; then there is no window token and
        // nothing to hide.
        if (inputMethodManager != null && getCurrentFocus() != null) {
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    @Override
    protected String getCloseWarning() {
        return getString(R.string.cube_mints_exit_tip);
    }


    /**
     * 加载动画
     */
    public void showLoading() {
        // The first call creates the dialog through progressDialog; later calls show the same
        // dialog again.
        if (null == dialog) {
            dialog = progressDialog.getDialog();
            dialog.show();
        } else {
            dialog.show();
        }
    }

    public void dismissLoading() {
        // Skips dismissing once the activity is finishing, since onDestroy dismisses the dialog
        // then.
        if (dialog != null && !isFinishing()) {
            dialog.dismiss();
        }
    }

    /**
     * 加载进度框
     *
     * @param message
     */
    public void setProgressDialog(String message) {
        //开启提示内容
        loadingProgressDialog.getTvProgress().setVisibility(View.VISIBLE);
        // Must be called after showLoading has run, because loadingProgressDialog is assigned only
        // when the dialog is first built.
        loadingProgressDialog.getTvProgress().setText(message);

        //设置进度条大小
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) loadingProgressDialog.getProgressBar().getLayoutParams();
        // Sets the progress bar to 24dp by 24dp, converted to pixels by PtrLocalDisplay, which
        // onCreate initialised.
        linearParams.width = PtrLocalDisplay.dp2px(24);
        linearParams.height = PtrLocalDisplay.dp2px(24);
        loadingProgressDialog.getProgressBar().setLayoutParams(linearParams);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // XPermission handles the result first, then the framework's default handling runs.
        XPermission.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Callback the error view invokes when tapped, so the caller can reload page 1.
     */
    public interface OnRefreshListener {
        public void onRefresh();
    }

    /**
     * Page 1 failure ends pull-to-refresh and shows errorView as the empty view, whose tap calls
     * onRefreshListener. Without an errorView the exception message is toasted. A later page marks
     * load-more as failed and steps currentPage back, so the next load-more asks for it again.
     */
    public void loadError(final PtrClassicRefreshLayout ptrFrame, BaseQuickAdapter mAdapter, ApiException e, View errorView, final OnRefreshListener onRefreshListener) {
        if (currentPage == 1) {
            ptrFrame.refreshComplete();
            if (errorView != null) {
                mAdapter.setEmptyView(errorView);
                errorView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // onRefreshListener must be non-null whenever errorView is given, or this
                        // tap throws.
                        onRefreshListener.onRefresh();
                    }
                });
            } else {
                toast(e.getMessage());
            }
        } else {
            // Example: a failed request for page 3 leaves currentPage at 2.
            currentPage--;
            mAdapter.getLoadMoreModule().loadMoreFail();
        }
    }

    /**
     * Same branching as the ApiException overload, but toasts the given message text directly.
     */
    public void loadError(final PtrClassicRefreshLayout ptrFrame, BaseQuickAdapter mAdapter, String msg, View errorView, final OnRefreshListener onRefreshListener) {
        if (currentPage == 1) {
            ptrFrame.refreshComplete();
            if (errorView != null) {
                mAdapter.setEmptyView(errorView);
                errorView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onRefreshListener.onRefresh();
                    }
                });
            } else {
                toast(msg);
            }
        } else {
            currentPage--;
            mAdapter.getLoadMoreModule().loadMoreFail();
        }
    }

    /**
     * Inflated against the RecyclerView's parent for layout params but not attached, so the
     * adapter can take it as its empty view.
     */
    public View noSmallDataView(RecyclerView recyclerView) {
        return getLayoutInflater().inflate(R.layout.layout_empty_view_02, (ViewGroup) recyclerView.getParent(), false);
    }

    public View noDataView(RecyclerView recyclerView) {
        return getLayoutInflater().inflate(R.layout.layout_empty_view_01, (ViewGroup) recyclerView.getParent(), false);
    }

    public View noDataView03(RecyclerView recyclerView) {
        return getLayoutInflater().inflate(R.layout.layout_empty_view_03, (ViewGroup) recyclerView.getParent(), false);
    }

    /**
     * Retry view meant for the errorView argument of loadError.
     */
    public View errorView(RecyclerView recyclerView) {
        return getLayoutInflater().inflate(R.layout.error_view_01, (ViewGroup) recyclerView.getParent(), false);
    }

    public View loadingView(RecyclerView recyclerView) {
        return getLayoutInflater().inflate(R.layout.loading_view, (ViewGroup) recyclerView.getParent(), false);
    }

    /**
     * Replaces the whole list; t must not be null, and an empty list puts the small empty view in
     * place.
     */
    public <T> void loadData(RecyclerView recyclerView, BaseQuickAdapter mAdapter, List<T> t) {
        mAdapter.setList(t);
        if (t.size() == 0) {
            mAdapter.setEmptyView(noSmallDataView(recyclerView));
        }
    }

    /**
     * Page 1 ends pull-to-refresh and replaces the list, showing the full empty view when nothing
     * came back; a later page appends the items, or ends load-more when the page is empty.
     */
    public <T> void loadMore(final PtrClassicRefreshLayout ptrFrame, RecyclerView recyclerView, BaseQuickAdapter mAdapter, List<T> t) {
        if (currentPage == 1) {
            ptrFrame.refreshComplete();
            mAdapter.setList(t);
            if (t.size() == 0) {
                mAdapter.setEmptyView(noDataView(recyclerView));
            }
        } else {
            if (t.size() == 0) {
                mAdapter.getLoadMoreModule().loadMoreEnd();
            } else {
                mAdapter.getLoadMoreModule().loadMoreComplete();
                mAdapter.addData(t);
            }
        }
        // A page shorter than the page size means there is nothing further; with a page size of
        // 10, a page of 7 items ends load-more.
        if (t.size() < Constants.pageSize) {
            mAdapter.getLoadMoreModule().loadMoreEnd(false);
        }
    }

    public void eventBusRegister(Object subscriber) {
        // EventBus throws if the same subscriber registers twice, so registering only when absent
        // keeps repeated calls harmless.
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public void eventBusUnregister(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    /**
     * The parameter type is Object, so events of any type arrive here on the main thread; only a
     * MessageEvent tagged EC_LOGINOUT triggers any action.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Object event) {
        if (event instanceof MessageEvent) {
            String tag = ((MessageEvent) event).getTag();
            // The tag must be non-null, since equals is called on it.
            if (tag.equals(Constants.EC_LOGINOUT)) {
                //登录过期
                toast("登录已过期，请重新登录！");
                // Stored data is cleared after the notice is shown.
                CacheUtils.clear();
            }
        }
    }

    /**
     * 显示软键盘
     *
     * @param et
     */
    public void showInput(final EditText et) {
        // The EditText takes focus first, so the keyboard request targets a focused view.
        et.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * 版本检查
     */
    public void checkVersion(Context context, UpdateListener parserListener, UpdateListener prompterListener) {
        // Sends a request to HttpApi.getAppVersion using the global XUpdate setup from
        // MyApplication. The parser uses the passed context and parserListener, while the prompter
        // is tied to this activity and prompterListener.
        XUpdate.newBuild(this)
                .updateUrl(HttpApi.getAppVersion)
                .updateParser(new CustomUpdateParser(context, parserListener))
                .updatePrompter(new CustomUpdatePrompter(this, prompterListener))
                .update();
    }

    @Override
    protected int getFragmentContainerId() {
        return 0;
    }

    protected abstract void initViews();

    protected abstract void initListener();

}
