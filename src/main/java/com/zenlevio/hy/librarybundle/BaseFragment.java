/*
 * Base fragment that keeps a typed reference to its host and starts activities. onAttach casts the
 * context to BaseActivity, so the host must extend it or the cast throws. Both launch helpers do
 * nothing while the fragment is detached.
 */
package com.zenlevio.hy.librarybundle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.zenlevio.hy.librarybundle.base.CubeFragment;

public abstract class BaseFragment extends CubeFragment {
    public BaseActivity mActivity;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mActivity = (BaseActivity) context;
    }

    protected void launchActivity(Class<?> cls, Bundle bnd) {
        if (getActivity() != null) {
            Intent intent = new Intent(getActivity(), cls);
            // CLEAR_TOP finishes any activities above an existing instance of the target in the
            // task, rather than stacking a new one on top.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            if (bnd != null) {
                intent.putExtras(bnd);
            }
            startActivity(intent);
        }
    }

    protected void launchActivityByCode(Class<?> cls, Bundle bnd, int requestCode) {
        if (getActivity() != null) {
            Intent intent = new Intent(getActivity(), cls);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            if (bnd != null) {
                intent.putExtras(bnd);
            }
            startActivityForResult(intent, requestCode);
        }
    }

}
