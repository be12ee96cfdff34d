package com.zenlevio.hy.librarybundle.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Fragment whose view comes from createView. getContext() gives the host activity, so callers can
 * use activity members such as onBackPressed(); it is null while detached.
 */
public abstract class CubeFragment extends Fragment {

    protected abstract View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createView(inflater, container, savedInstanceState);
    }

    @Override
    public FragmentActivity getContext() {
        return getActivity();
    }
}
