/*
 * Shared base for the app's activities. It logs each lifecycle step with the subclass name, uses
 * the layout's toolbar as the action bar when there is one, and applies the notoSansCJKkr font
 * across the window's view tree. Subclasses get helpers for a title view, a back button and a
 * right button found in the layout by id. One ProgressDialog is shared by all callers and guarded
 * by a show/dismiss reference count. Two static data-binding adapters load images with Glide.
 */
package com.bravarix.hcnvod.ui.common;

import android.app.ProgressDialog;
import android.databinding.BindingAdapter;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bravarix.hcnvod.R;
import com.bravarix.hcnvod.util.FontUtil;

public class BaseActivity extends AppCompatActivity {
    private static final String TAG = "BaseActivity";
    private ProgressDialog progressDialog = null;
    /**
     * Counts outstanding showProgress calls so that nested loads share one dialog; dismissProgress
     * hides the dialog only when the count falls to zero or below.
     */
    private int progressRefCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.i(TAG, String.format("%s.onCreate()", getClass().getSimpleName()));
        initToolbar();

        if (getWindow().getDecorView() instanceof ViewGroup) {
            FontUtil.setFont_notoSansCJKkr((ViewGroup) getWindow().getDecorView());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.i(TAG, String.format("%s.onResume()", getClass().getSimpleName()));
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.i(TAG, String.format("%s.onPause()", getClass().getSimpleName()));
        // Each pause counts as one dismiss, so a dialog that was shown once closes when the
        // activity leaves the foreground.
        dismissProgress();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.i(TAG, String.format("%s.onDestroy()", getClass().getSimpleName()));
        // Zeroing the count first makes the following dismiss drop it to -1, which always closes
        // the dialog and resets the count, however many shows were outstanding.
        progressRefCount = 0;
        dismissProgress();
    }


    @Override
    protected void onStart() {
        super.onStart();
        Log.i(TAG, String.format("%s.onStart()", getClass().getSimpleName()));
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.i(TAG, String.format("%s.onStop()", getClass().getSimpleName()));
    }

    private void initToolbar() {
        // A layout without a view of this id keeps the default action bar setup.
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
    }

    @Override
    public void setTitle(@StringRes int title) {
        // Resolves the resource and routes it to setTitle(String), so the text goes to the
        // layout's txt_title view rather than the window title.
        setTitle(getString(title));
    }

    protected void setTitle(String title) {
        TextView txtTitile = findViewById(R.id.txt_title);
        if (txtTitile != null) {
            txtTitile.setText(title);
        }
    }

    protected void setHomeButtonEnabled() {
        View view = findViewById(R.id.btn_back);
        if (view != null) {
            view.setVisibility(View.VISIBLE);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Goes through shouldFinish so that a subclass can override what the back
                    // button does.
                    shouldFinish();
                }
            });
        }
    }

    protected void setRightImage(@DrawableRes int resId, View.OnClickListener onClickListener) {
        ImageView searchImageView = findViewById(R.id.btn_right);
        if (searchImageView != null) {
            searchImageView.setVisibility(View.VISIBLE);
            searchImageView.setOnClickListener(onClickListener);
            searchImageView.setImageResource(resId);
        }
    }

    protected void shouldFinish() {
        finish();
    }

    public void showProgress() {
        showProgress(getString(R.string.loading_message), false);
    }

    public void showProgress(boolean cancelable) {
        showProgress(getString(R.string.loading_message), cancelable);
    }

    public void showProgress(String msg) {
        showProgress(msg, true);
    }

    /**
     * Creates a dialog with an empty title only when none is visible. A count left negative by
     * extra dismisses is cleared first, so this show counts as one. Example: show, then show,
     * gives count 2 and one dialog; one dismiss leaves 1 and the dialog stays; the second dismiss
     * closes it.
     */
    public void showProgress(String msg, boolean cancelable) {
        if (progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = ProgressDialog.show(this, "", msg, false, cancelable);
            if (progressRefCount < 0) {
                progressRefCount = 0;
            }
            progressRefCount++;
        } else {
            // A dialog is already visible, so only the count grows, and this call's message is not
            // applied.
            progressRefCount++;
        }
    }

    public void dismissProgress() {
        progressRefCount--;
        if (progressDialog != null && progressRefCount <= 0) {
            progressDialog.dismiss();
            progressDialog = null;
            progressRefCount = 0;
        }
    }

    @BindingAdapter("app:loadImage")
    public static void loadImage(ImageView imageView, String url) {
        if (imageView != null && url != null) {
            // Before layout both sizes are 0, so the view counts as landscape and gets the
            // waiting_img_01 error image.
            boolean isPortrait = imageView.getWidth() < imageView.getHeight();
            int errorImageRes = (isPortrait) ? R.drawable.waiting_img_03 : R.drawable.waiting_img_01;
            // Fits the url into the view and shows the chosen error image on failure. The decoded
            // size is capped at 400 by 400 pixels. A null view or url loads nothing.
            Glide.with(imageView.getContext())
                    .load(url)
                    .fitCenter()
                    .error(errorImageRes)
                    .override(400, 400)
                    .into(ScaleErrorImageViewTarget.errorCenterCrop(imageView));
        }
    }

    @BindingAdapter("app:loadOriginalImage")
    public static void loadOriginalImage(ImageView imageView, String url) {
        if (imageView != null && url != null) {
            boolean isPortrait = imageView.getWidth() < imageView.getHeight();
            int errorImageRes = (isPortrait) ? R.drawable.waiting_img_03 : R.drawable.waiting_img_01;
            // Same as loadImage, but without the 400 by 400 size cap.
            Glide.with(imageView.getContext())
                    .load(url)
                    .fitCenter()
                    .error(errorImageRes)
                    .into(ScaleErrorImageViewTarget.errorCenterCrop(imageView));
        }
    }
}
