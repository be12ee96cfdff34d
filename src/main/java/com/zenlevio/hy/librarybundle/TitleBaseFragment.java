/*
 * Builds a fragment screen as a title header above a content area. onCreateView inflates the frame
 * once, wires the header's back action and places the view from createView inside llContent. The
 * root is cached in rootView and reused when the view is requested again, so createView, initViews
 * and initListener run once per fragment instance. The header helpers go through mTitleHeaderBar
 * and so need onCreateView to have run first.
 */
package com.zenlevio.hy.librarybundle;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

/**
 * 带抬头栏的Fragment
 *
 */
public abstract class TitleBaseFragment extends BaseFragment {

    protected TitleHeaderBar mTitleHeaderBar;
    protected LinearLayout mContentContainer;
    protected FragmentManager fragmentManager;

    protected ViewGroup rootView = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Built only on the first call; later calls reuse the cached tree and its state.
        if (rootView == null) {
            rootView = (ViewGroup) inflater.inflate(getFrameLayoutId(), container, false);
            LinearLayout llContent = rootView.findViewById(R.id.llContent);
            mTitleHeaderBar = rootView.findViewById(R.id.titleHeader);

            // enableDefaultBack returns true by default; a subclass returns false to hide the back
            // control.
            if (enableDefaultBack()) {
                // 返回键
                mTitleHeaderBar.setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                });
            } else {// 隐藏返回键
                // INVISIBLE keeps the left slot's space, so the title does not shift.
                mTitleHeaderBar.getLeftViewContainer().setVisibility(View.INVISIBLE);
            }
            mContentContainer = llContent;

            View contentView = createView(inflater, rootView, savedInstanceState);
            // The subclass view is set to fill llContent in both directions.
            contentView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            llContent.addView(contentView);
        }

        // A reused root may still be attached to a previous container, and adding a view that
        // already has a parent throws IllegalStateException.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    protected int getFrameLayoutId() {
        return R.layout.base_content_frame_with_title_header;
    }

    /**
     * Called when the back button of the title bar is clicked
     */
    protected void onBackPressed() {
        // Passes the header's back tap on to the host's back handling.
        getContext().onBackPressed();
    }

    protected void showBackView(boolean show) {
        // Nothing changes when the control is already visible and show is true; otherwise it
        // becomes VISIBLE or INVISIBLE.
        if (mTitleHeaderBar.getLeftViewContainer().getVisibility() == View.VISIBLE && show) {
            return;
        } else {
            mTitleHeaderBar.getLeftViewContainer().setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        }
    }

    protected void showTitleHeaderBar(boolean show) {
        mTitleHeaderBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    protected void setHeaderTitle(int resId) {
        mTitleHeaderBar.getTitleTextView().setText(resId);
    }
    protected void setHeaderTitle(String title) {
        mTitleHeaderBar.getTitleTextView().setText(title);
    }

    public TitleHeaderBar getTitleHeaderBar() {
        return mTitleHeaderBar;
    }

    /**
     * 是否开启默认返回键
     *
     * @return
     */
    protected boolean enableDefaultBack() {
        return true;
    }

    public void setRightHeader(String rightStr, View.OnClickListener listener) {
        // Text overload: white text, listener on the whole right container, and the container's
        // visibility left as it is.
        final TextView textView = new TextView(getActivity());
        mTitleHeaderBar.getRightViewContainer().removeAllViews();
        textView.setText(rightStr);
        mTitleHeaderBar.getRightViewContainer().setOnClickListener(listener);
        textView.setTextColor(Color.WHITE);
        textView.setGravity(Gravity.CENTER);
        LayoutParams lineParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        mTitleHeaderBar.getRightViewContainer().addView(textView, lineParams);

    }

    public void setRightHeader(int id, View.OnClickListener listener) {
        final ImageView imageView = new ImageView(getActivity());
        mTitleHeaderBar.getRightViewContainer().removeAllViews();
        imageView.setImageResource(id);
        mTitleHeaderBar.getRightViewContainer().setOnClickListener(listener);
        LayoutParams lineParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        mTitleHeaderBar.getRightViewContainer().addView(imageView, lineParams);
        // Only the image overload forces the right container to be visible.
        mTitleHeaderBar.getRightViewContainer().setVisibility(View.VISIBLE);
    }



    public View loadRightLayout(int layoutId) {
        // Inflated with no parent; the right container is cleared first, so only this layout
        // remains.
        View rightLayout = LayoutInflater.from(getActivity()).inflate(layoutId, null);
        mTitleHeaderBar.getRightViewContainer().removeAllViews();
        mTitleHeaderBar.getRightViewContainer().addView(rightLayout);
        mTitleHeaderBar.getRightViewContainer().setVisibility(View.VISIBLE);
        return rightLayout;
    }

    @Override
    protected View createView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Nested fragments use the child fragment manager, fetched once. initViews runs before
        // initListener on the same inflated view.
        View view = inflater.inflate(getLayoutId(), null);
        if (fragmentManager == null) {
            fragmentManager = getChildFragmentManager();
        }
        initViews(view);
        initListener(view);
        return view;
    }

    protected abstract void initListener(View view);

    protected abstract int getLayoutId();

    protected abstract void initViews(View view);

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


}
