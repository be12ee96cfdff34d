package com.zenlevio.hy.librarybundle;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Title bar: a back button on the left, the title in the middle and a container on the right for
 * the page's own views.
 */
public class TitleHeaderBar extends RelativeLayout {
    private View leftViewContainer;
    private TextView titleTextView;
    private ViewGroup rightViewContainer;

    public TitleHeaderBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.base_title_header_bar, this);
        leftViewContainer = findViewById(R.id.lyTitleHeaderLeft);
        titleTextView = findViewById(R.id.tvTitleHeaderTitle);
        rightViewContainer = findViewById(R.id.lyTitleHeaderRight);
    }

    public View getLeftViewContainer() {
        return leftViewContainer;
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    public ViewGroup getRightViewContainer() {
        return rightViewContainer;
    }

    public void setLeftOnClickListener(OnClickListener listener) {
        leftViewContainer.setOnClickListener(listener);
    }
}
