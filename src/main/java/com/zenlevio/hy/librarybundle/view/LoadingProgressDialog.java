/*
 * Builds the dialog's view in code: a centred vertical LinearLayout with a translucent rounded
 * background. It holds a ProgressBar and a TextView that starts hidden, and both are exposed
 * through getters so callers can change them.
 */
package com.zenlevio.hy.librarybundle.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Loading dialog: a progress bar over a text that stays hidden until a caller shows it.
 */
public class LoadingProgressDialog extends Dialog {
    private ProgressBar progressBar;
    private TextView tvProgress;

    public LoadingProgressDialog(Context context, int theme) {
        super(context, theme);
        float density = context.getResources().getDisplayMetrics().density;
        // Sizes are given in dp and converted to pixels. On a density-2 screen the padding is 32
        // px and the corner radius 16 px.
        int padding = (int) (16 * density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        // The 99 alpha byte makes the black about 60% opaque.
        background.setColor(Color.parseColor("#99000000"));
        background.setCornerRadius(8 * density);
        layout.setBackground(background);
        progressBar = new ProgressBar(context);
        layout.addView(progressBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        tvProgress = new TextView(context);
        tvProgress.setTextColor(Color.WHITE);
        // Half the padding above the text separates it from the progress bar.
        tvProgress.setPadding(0, padding / 2, 0, 0);
        tvProgress.setVisibility(View.GONE);
        layout.addView(tvProgress);
        setContentView(layout);
        // Touches outside the dialog do not dismiss it; cancelling with the back key stays at
        // Dialog's default.
        setCanceledOnTouchOutside(false);
    }

    public TextView getTvProgress() {
        return tvProgress;
    }

    public View getProgressBar() {
        return progressBar;
    }
}
