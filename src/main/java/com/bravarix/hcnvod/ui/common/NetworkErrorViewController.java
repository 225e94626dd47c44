/*
 * Shows a network error view that is inflated from a ViewStub on first show, and hides it again.
 * Its retry button hides the view before calling the listener supplied at construction.
 */
package com.bravarix.hcnvod.ui.common;

import android.databinding.ViewStubProxy;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.bravarix.hcnvod.R;

public class NetworkErrorViewController {
    private @NonNull
    final ViewStubProxy viewStubProxy;
    private @Nullable
    View errorView;
    private @NonNull
    final View.OnClickListener retryListener;

    public NetworkErrorViewController(@NonNull ViewStubProxy viewStubProxy, @NonNull View.OnClickListener retryListener) {
        this.viewStubProxy = viewStubProxy;
        this.retryListener = retryListener;
    }

    public void show() {
        // Inflation happens only once; later calls just make the saved view visible again.
        if (!viewStubProxy.isInflated()) {
            errorView = viewStubProxy.getViewStub().inflate();
            View retryBtn = errorView.findViewById(R.id.retry_btn);
            retryBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hiding first lets a retry that fails again call show to bring the view back.
                    hide();
                    retryListener.onClick(v);
                }
            });
        }

        if (errorView != null) {
            errorView.setVisibility(View.VISIBLE);
        }
    }

    public void hide() {
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }
}
