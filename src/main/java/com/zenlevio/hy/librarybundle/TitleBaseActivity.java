/*
 * Adds title bar helpers to BaseActivity for layouts that contain titleInfo, btnActionBack and
 * lyTitleBarRight. Each helper looks its view up by id at call time, so it must run after
 * setContentView with such a layout. The right-side helpers clear lyTitleBarRight before adding,
 * so only the last one called stays.
 */
package com.zenlevio.hy.librarybundle;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 带抬头栏的Activity
 *
 */
public abstract class TitleBaseActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    protected void setHeaderTitle(String title) {
        TextView tv = findViewById(R.id.titleInfo);
        // A null or empty title is shown as blank text.
        title = TextUtils.isEmpty(title) ? "" : title;
        tv.setText(title);
    }

    protected void setHeaderTitle(int id) {
        TextView tv = findViewById(R.id.titleInfo);
        tv.setText(id);
    }

    protected void showBackView(boolean show) {
        // INVISIBLE keeps the button's space in the layout, unlike GONE.
        findViewById(R.id.btnActionBack).setVisibility(show ? View.VISIBLE : View.INVISIBLE);

    }

    public void addRightHeader(String rightStr, View.OnClickListener listener) {
        final TextView textView = new TextView(this);
        LinearLayout layout = findViewById(R.id.lyTitleBarRight);
        layout.removeAllViews();
        textView.setTextSize(16);
        textView.setText(rightStr);
        // The listener goes on the container rather than the text, so the whole right-hand area
        // responds. Unlike the image overload, this one leaves the container's visibility
        // unchanged.
        layout.setOnClickListener(listener);
        textView.setTextColor(getResources().getColor(R.color.colorMainPrimary));
        textView.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layout.addView(textView, lineParams);

    }

    public void addRightHeader(int id, View.OnClickListener listener) {
        final ImageView imageView = new ImageView(this);
        LinearLayout layout = findViewById(R.id.lyTitleBarRight);
        layout.removeAllViews();
        imageView.setImageResource(id);
        layout.setOnClickListener(listener);
        LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layout.addView(imageView, lineParams);
        layout.setVisibility(View.VISIBLE);
    }

    //自定义右侧布局
    public View loadRightLayout(int layoutId) {
        LinearLayout mRightLayout = findViewById(R.id.lyTitleBarRight);
        // Inflated with no parent, so the root's XML layout params are not applied; the view is
        // returned so the caller can find its children.
        View rightLayout = LayoutInflater.from(this).inflate(layoutId, null);
        mRightLayout.removeAllViews();
        mRightLayout.addView(rightLayout);
        mRightLayout.setVisibility(View.VISIBLE);
        return rightLayout;
    }

    protected void showHeaderRightView(boolean show) {
        // GONE removes the right area from the layout entirely.
        findViewById(R.id.lyTitleBarRight).setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
