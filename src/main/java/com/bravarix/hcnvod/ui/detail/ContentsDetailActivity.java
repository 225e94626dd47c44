/*
 * Shows the detail screen for one VOD item, loaded from the free-VOD source or the regular source
 * depending on a flag. The item number, free flag and optional menu id come either from extras
 * built by createIntent or from a VIEW deep link. A "paymentResult" link instead reports a
 * purchase outcome and reloads the current item. Each load reassigns detailSubscription; on
 * success the view model is built once, later loads only swap its item, and the hidden root is
 * revealed. After playback returns, the screen may prompt for a rating and report the stop
 * position, which triggers another load.
 */
package com.bravarix.hcnvod.ui.detail;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.bravarix.hcnvod.R;
import com.bravarix.hcnvod.api.DataManager;
import com.bravarix.hcnvod.api.FreeVodDataManager;
import com.bravarix.hcnvod.api.error.ErrorHandler;
import com.bravarix.hcnvod.api.error.RetrofitException;
import com.bravarix.hcnvod.databinding.ActivityContentsDetailBinding;
import com.bravarix.hcnvod.model.ContentsModel;
import com.bravarix.hcnvod.model.detail.ContentsDetailBodyModel;
import com.bravarix.hcnvod.preferences.VodPreferences;
import com.bravarix.hcnvod.ui.common.BaseActivity;
import com.bravarix.hcnvod.ui.common.NetworkErrorViewController;
import com.bravarix.hcnvod.util.ToastHelper;
import com.bravarix.hcnvod.widget.CommonDialog;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

public class ContentsDetailActivity extends BaseActivity {

    /**
     * Request code that onActivityResult matches against; the playback screen has to be started
     * with it for rating prompts and stop reports to happen.
     */
    static final int REQ_CODE_PLAY = 101;
    private boolean isFreeVod;
    /**
     * True once getRating answered anything other than "NONE"; while true, no rating dialog is
     * offered after playback.
     */
    private boolean isRating;
    @Nullable
    private String menuId;
    private String itemNo;
    private NetworkErrorViewController errorViewController;
    private ContentsDetailViewModel viewModel;
    private ActivityContentsDetailBinding binding;
    /**
     * Refers to the most recent detail request only; each load reassigns it, and onDestroy
     * unsubscribes whichever one it holds.
     */
    private Subscription detailSubscription;

    /**
     * Takes the item number and free flag from the list model.
     */
    public static Intent createIntent(Context context, ContentsModel item, @Nullable String menuId) {
        return createIntent(context, item.getItemNo(), item.isFreeVod(), menuId);
    }

    public static Intent createIntent(Context context, String itemNo, boolean isFreeVod) {
        return createIntent(context, itemNo, isFreeVod, null);
    }

    /**
     * These extra keys must match the ones read in the non-VIEW branch of handleIntent.
     */
    public static Intent createIntent(Context context, String itemNo, boolean isFreeVod,
                                      @Nullable String menuId) {
        Intent intent = new Intent(context, ContentsDetailActivity.class);
        intent.putExtra("EXTRA_ITEM_NO", itemNo);
        intent.putExtra("EXTRA_IS_FREE_VOD", isFreeVod);
        intent.putExtra("EXTRA_MENU_ID", menuId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_contents_detail);
        // Kept hidden until update receives a body, so no empty layout shows while loading or
        // after a failed load.
        binding.getRoot().setVisibility(View.GONE);

        // Must run before loadContentsDetail, because it sets itemNo and isFreeVod, which that
        // load reads.
        handleIntent(getIntent());

        setHomeButtonEnabled();
        // The retry button reloads using whatever itemNo is current at click time.
        errorViewController = new NetworkErrorViewController(binding.errorViewStub, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadContentsDetail();
            }
        });

        loadContentsDetail();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reloads only when the item changed. A paymentResult link leaves itemNo as it was, so it
        // is not loaded twice here; handleIntent already reloaded it.
        String previousItemNo = itemNo;
        handleIntent(intent);
        if (!TextUtils.equals(previousItemNo, itemNo)) {
            loadContentsDetail();
        }
    }

    @Override
    protected void onDestroy() {
        if (detailSubscription != null) {
            detailSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    private void handleIntent(Intent intent) {
        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            Uri uri = intent.getData();
            // The last path segment decides the outcome: "failed" shows a toast, "success" shows a
            // dialog and reloads, and any other segment does nothing. The early return keeps
            // itemNo, isFreeVod and menuId unchanged.
            if (TextUtils.equals(uri.getHost(), "paymentResult")) {
                String segment = uri.getLastPathSegment();
                if ("failed".equals(segment)) {
                    ToastHelper.show("구매를 실패 하였습니다.");
                } else if ("success".equals(segment)) {
                    showPurchaseCompleteDialog();
                    loadContentsDetail();
                }
                return;
            }

            String path = uri.getPath();
            itemNo = uri.getQueryParameter("itemNo");
            // Any path containing "free" counts, e.g. "/free/detail" gives true. itemNo becomes
            // null if the link has no itemNo query parameter.
            isFreeVod = path != null && path.contains("free");
        } else {
            itemNo = intent.getStringExtra("EXTRA_ITEM_NO");
            isFreeVod = intent.getBooleanExtra("EXTRA_IS_FREE_VOD", false);
            // menuId is set only here, and becomes null when the extra is absent.
            menuId = intent.getStringExtra("EXTRA_MENU_ID");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-queried on every resume, since the result can change between visits.
        requestGetRating();
    }

    private void loadContentsDetail() {
        showProgress(false);
        Observable<ContentsDetailBodyModel> observable;
        if (isFreeVod) {
            observable = FreeVodDataManager.getInstance(this).getContentDetail(itemNo);
        } else {
            observable = DataManager.getInstance(this).getContentsDetail(itemNo);
        }
        detailSubscription = observable.subscribe(new Action1<ContentsDetailBodyModel>() {
                    @Override
                    public void call(ContentsDetailBodyModel contentsDetailBodyModel) {
                        dismissProgress();
                        update(contentsDetailBodyModel);
                    }
                },
                new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // ErrorHandler reports the error first. A network-kind RetrofitException
                        // keeps the activity open so the error view's retry can be used; every
                        // other error, including non-Retrofit ones, closes the screen.
                        new ErrorHandler(ContentsDetailActivity.this, errorViewController).call(throwable);
                        if (throwable instanceof RetrofitException) {
                            RetrofitException e = (RetrofitException) throwable;
                            if (e.getKind() != RetrofitException.Kind.NETWORK) {
                                finish();
                            }
                        } else {
                            finish();
                        }
                    }
                });
    }

    private void update(ContentsDetailBodyModel contentsDetailModel) {
        // A null body closes the screen instead of showing partial content.
        if (contentsDetailModel == null) {
            finish();
        } else {
            // The first successful load sets the title and builds the view model. A series change
            // stores the new itemNo and reloads. Later loads reuse the model through setItem and
            // leave the title unchanged.
            if (viewModel == null) {
                setTitle(contentsDetailModel.getDetails().getTitle());
                viewModel = new ContentsDetailViewModel(this, binding, contentsDetailModel, menuId);
                viewModel.setListener(new ContentsDetailViewModel.OnSeriesChangedListener() {
                    @Override
                    public void onChanged(String itemNo) {
                        ContentsDetailActivity.this.itemNo = itemNo;
                        loadContentsDetail();
                    }
                });
                binding.setViewModel(viewModel);
            } else {
                viewModel.setItem(contentsDetailModel);
            }
            binding.getRoot().setVisibility(View.VISIBLE);
        }
    }

    private void requestGetRating() {
        // Rating is queried only for logged-in users on non-free items, matching the non-free
        // check in onActivityResult.
        if (VodPreferences.getInstance(this).isLoggedIn()
                && !isFreeVod) {
            DataManager.getInstance(ContentsDetailActivity.this)
                    .getRating(itemNo)
                    .subscribe(new Action1<String>() {
                        @Override
                        public void call(String result) {
                            // Any answer other than exactly "NONE", including null, counts as
                            // already rated.
                            isRating = !"NONE".equals(result);
                        }
                    }, new ErrorHandler(ContentsDetailActivity.this));
        }
    }

    private void showPurchaseCompleteDialog() {
        new CommonDialog.Builder(this)
                .title(R.string.popup_title_purchase_info)
                .setTitleGravity(Gravity.CENTER_HORIZONTAL)
                .message(R.string.purchase_complete)
                .positiveText(R.string.dialog_ok_btn)
                .build()
                .show();
    }

    /**
     * When the server accepts the stop report, the detail is reloaded so the screen reflects the
     * new play position.
     */
    private void requestPlayStop(int offset, String reqTimeStamp) {
        DataManager.getInstance(ContentsDetailActivity.this)
                .postPlayStop(reqTimeStamp, offset)
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String str) {
                        loadContentsDetail();
                    }
                }, new ErrorHandler(ContentsDetailActivity.this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for free items, other request codes, non-OK results and null data are ignored
        // entirely.
        if (!isFreeVod && requestCode == REQ_CODE_PLAY && resultCode == RESULT_OK && data != null) {
            int offset = data.getIntExtra("EXTRA_PLAY_OFFSET", -1);
            int duration = data.getIntExtra("EXTRA_DURATION", -1);
            boolean isCompleted = data.getBooleanExtra("EXTRA_IS_COMPLETED", false);
            String reqTimeStamp = data.getStringExtra("EXTRA_REQ_TIME_STAMP");

            // The watched fraction decides the prompt, e.g. offset 90 with duration 100 gives 0.9,
            // which is above 0.8 and shows the dialog if the item is not yet rated.
            float rate = (float) offset / duration;
            if (viewModel != null && !isRating && (rate > 0.8f || isCompleted)) {
                viewModel.showRatingBarDialog();
            }

            // A stop is reported only when some progress was made or playback completed, and only
            // when the player returned a non-empty request timestamp.
            if (offset > 0 || isCompleted) {
                if (!TextUtils.isEmpty(reqTimeStamp)) {
                    requestPlayStop(offset, reqTimeStamp);
                }
            }
        }
    }
}
