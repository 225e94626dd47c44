/*
 * Backs the content detail screen through data binding: it turns the current item's raw string
 * fields into display text and drives the play, preview, purchase, rating and episode-list
 * actions. The item comes from the body model passed at construction and can be swapped with
 * setItem. Purchases run through a chain of dialogs: confirm, then pay method, then either the
 * mobile payment web view or a set-top PIN that posts the payment. For series items it pages
 * episodes into a horizontal list and reports the chosen episode's item number to the listener, as
 * it does after a successful payment.
 */
package com.bravarix.hcnvod.ui.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.BaseObservable;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bravarix.hcnvod.R;
import com.bravarix.hcnvod.api.ApiValidator;
import com.bravarix.hcnvod.api.DataManager;
import com.bravarix.hcnvod.api.FreeVodDataManager;
import com.bravarix.hcnvod.api.UserDataManager;
import com.bravarix.hcnvod.api.error.ErrorHandler;
import com.bravarix.hcnvod.config.VodDefines;
import com.bravarix.hcnvod.databinding.ActivityContentsDetailBinding;
import com.bravarix.hcnvod.databinding.LayoutPaymentDialogContentViewBinding;
import com.bravarix.hcnvod.databinding.LayoutPinDialogContentViewBinding;
import com.bravarix.hcnvod.databinding.LayoutPurchaseInfoDialogContentViewBinding;
import com.bravarix.hcnvod.databinding.LayoutRatingDialogBinding;
import com.bravarix.hcnvod.model.OwenModel;
import com.bravarix.hcnvod.model.PageInfoModel;
import com.bravarix.hcnvod.model.PlayEventModel;
import com.bravarix.hcnvod.model.SeriesListModel;
import com.bravarix.hcnvod.model.SeriesModel;
import com.bravarix.hcnvod.model.detail.ContentsDetailBodyModel;
import com.bravarix.hcnvod.model.detail.ContentsDetailModel;
import com.bravarix.hcnvod.model.gnb.GnbType;
import com.bravarix.hcnvod.model.user.UserModel;
import com.bravarix.hcnvod.player.MediaPlayerActivity;
import com.bravarix.hcnvod.preferences.VodPreferences;
import com.bravarix.hcnvod.util.ToastHelper;
import com.bravarix.hcnvod.widget.CommonDialog;
import com.bravarix.hcnvod.widget.recyclerview.LoadMoreRecyclerView;
import com.bravarix.hcnvod.widget.recyclerview.SpacesItemDecoration;
import com.bravarix.hcnvod.widget.webview.VodWebViewActivity;
import com.jakewharton.rxbinding.view.RxView;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import jp.wasabeef.glide.transformations.BlurTransformation;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;

public class ContentsDetailViewModel extends BaseObservable {
    @NonNull
    private final Context context;
    /**
     * Menu the screen was opened from; it is only compared with the sports menu id when the
     * play-start request fails.
     */
    @Nullable
    private final String menuId;
    @NonNull
    private ActivityContentsDetailBinding binding;
    /**
     * Details of the content on screen; every getter and request reads it, and setItem replaces
     * it.
     */
    @NonNull
    private ContentsDetailModel item;
    @NonNull
    private ContentsDetailActivity activity;
    /**
     * Gets the item number of a newly chosen episode or of a just-paid item; may be null, so each
     * use is guarded.
     */
    private OnSeriesChangedListener listener;

    /**
     * The poster is loaded blurred (radius 10) into the background image. The episode list is
     * built and its first page requested only when the item is a series.
     */
    ContentsDetailViewModel(@NonNull ContentsDetailActivity activity, @NonNull ActivityContentsDetailBinding binding, @NonNull ContentsDetailBodyModel item, @Nullable String menuId) {
        this.activity = activity;
        this.context = binding.getRoot().getContext();
        this.binding = binding;
        this.item = item.getDetails();
        this.menuId = menuId;
        Glide.with(context)
                .load(this.item.getPosterUrl())
                .bitmapTransform(new BlurTransformation(context, 10))
                .into(binding.imgBlur);
        if (isSeriesYn()) {
            initSeriesRecyclerView();
            loadSeriesList(1);
        }
    }

    public void setItem(@NonNull ContentsDetailBodyModel bodyModel) {
        this.item = bodyModel.getDetails();
        // Refreshes every bound property at once, since all the getters read the replaced item;
        // the episode list is not rebuilt here.
        notifyChange();
    }

    public String getImageUrl() {
        return this.item.getPosterUrl();
    }

    public String getTitle() {
        return this.item.getTitle();
    }

    public String getRating() {
        return this.item.getEvalAvg();
    }

    /**
     * A rating of "0" becomes "전체"; any other value gets "세" appended, e.g. "15" gives "15세". A
     * non-numeric rating is logged and still gets the suffix.
     */
    public String getAge() {
        try {
            if (Integer.parseInt(item.getRating()) == 0) {
                return "전체";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return item.getRating() + "세";
    }

    /**
     * Shows the sum of the fake and real counts with locale grouping, e.g. "100" and "1234" give
     * "1,334시청" in an English locale. Both must be integer strings; a parse failure is not caught
     * here.
     */
    public String getViewCnt() {
        int fCnt = Integer.parseInt(this.item.getFakeCnt());
        int rCnt = Integer.parseInt(this.item.getViewCnt());
        int viewCount = fCnt + rCnt;
        return NumberFormat.getNumberInstance().format(viewCount) + "시청";
    }

    /**
     * Turns an "H:MM" run time into total minutes, e.g. "1:30" gives 60 + 30 = "90분". A value with
     * no colon throws on temp[1], and the catch falls back to the raw text, e.g. "95" gives "95분".
     */
    public String getDuration() {
        String playTime = "";
        try {
            String temp[] = this.item.getRunTime().split(":");
            long totalTime = TimeUnit.HOURS.toMinutes(Long.parseLong(temp[0]));
            totalTime = totalTime + Long.parseLong(temp[1]);
            playTime = totalTime + "분";
        } catch (Exception e) {
            e.printStackTrace();
            playTime = this.item.getRunTime() + "분";
        }
        return playTime;
    }

    /**
     * Defaults to the day count with "일" appended, e.g. "30" gives "30일". The values 999 and 365
     * are replaced by their own labels, and a non-numeric value keeps the default.
     */
    public String getRentDate() {
        String rentDate = item.getRentDays() + "일";
        try {
            int totalRentDate = Integer.parseInt(item.getRentDays());
            if (totalRentDate == 999) {
                rentDate = "소장용";
            } else if (totalRentDate == 365) {
                rentDate = "무한시청";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rentDate;
    }

    /**
     * Lists the enabled outlets in a fixed order, e.g. both flags "Y" gives "TV, 모바일"; with
     * neither flag the result is an empty string.
     */
    public String getPublish() {
        List<String> publishList = new ArrayList<>();
        if ("Y".equals(item.getPubTvYn())) {
            publishList.add("TV");
        }
        if ("Y".equals(item.getPubMobileYn())) {
            publishList.add("모바일");
        }
        return TextUtils.join(", ", publishList);
    }

    /**
     * Groups digits in thousands, e.g. "15000" gives "15,000원". Non-numeric text is logged and
     * kept as it is, with the suffix still added.
     */
    public String getPrice() {
        String sellPrice = item.getPrice();
        try {
            DecimalFormat df = new DecimalFormat("#,###");
            sellPrice = df.format(Integer.parseInt(sellPrice));
        } catch (Exception e) {
            e.printStackTrace();
        }
        sellPrice += "원";
        return sellPrice;
    }

    public String getGenre() {
        return this.item.getMetaName();
    }

    public String getDirector() {
        return this.item.getDirector();
    }

    public String getActors() {
        return this.item.getActors();
    }

    public String getSummary() {
        return this.item.getSummary();
    }

    /**
     * Playable if the user already owns the item or the item is free.
     */
    public boolean isAvailablePlay() {
        return item.hasOwn() || isFreeVod();
    }

    public boolean isFreeVod() {
        return item.isFreeVod();
    }

    public boolean isSeriesYn() {
        return "Y".equals(this.item.getSeriesYn());
    }

    public void onClickScore(View view) {
        showRatingBarDialog();
    }

    /**
     * One instance is shared by every view model, so initSeriesRecyclerView removes it before
     * adding it to keep the spacing from doubling on the same view.
     */
    private static final SpacesItemDecoration SERIES_ITEM_DECOR = new SpacesItemDecoration(17f, 0f);
    private SeriesRecyclerAdapter adapter;
    /**
     * Paging state from the newest series response; it stays null until the first page arrives,
     * and the load-more listener reads it.
     */
    private PageInfoModel seriesPageInfo;

    /**
     * Scrolls back two items from the first visible one, clamped at 0, e.g. first visible 1 gives
     * -1 and then 0. Nothing happens when no item is visible, because the position is then -1.
     */
    public void onClickSeriesLeft(View view) {
        RecyclerView.LayoutManager layoutManager = binding.seriesRecyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            int firstPosition     = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
            if (firstPosition >= 0) {
                firstPosition = firstPosition - 2;
                if (firstPosition < 0) {
                    firstPosition = 0;
                }
                binding.seriesRecyclerView.smoothScrollToPosition(firstPosition);
            }
        }
    }

    /**
     * Scrolls ahead two items from the last visible one, clamped to the last index, e.g. last
     * visible 8 with 10 items gives 10, clamped to 9.
     */
    public void onClickSeriesRight(View view) {
        RecyclerView.LayoutManager layoutManager = binding.seriesRecyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            int lastPosition      = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
            if (lastPosition >= 0) {
                lastPosition  = lastPosition + 2;
                if (lastPosition > adapter.getItemCount() - 1) {
                    lastPosition = adapter.getItemCount() - 1;
                }
                binding.seriesRecyclerView.smoothScrollToPosition(lastPosition);
            }
        }
    }

    /**
     * Free items start the player straight away without a server call; anything else goes through
     * the play-start request first.
     */
    public void onClickPlay(View view) {
        if (item.isFreeVod()) {
            Intent intent = MediaPlayerActivity.createIntent(view.getContext(), this.item, false);
            view.getContext().startActivity(intent);
        } else {
            requestPlayStart(view);
        }
    }

    public void onClickPreview(View view) {
        // The binding's context must be an Activity for this cast; the true flag is what sets this
        // launch apart from the normal play call.
        Activity activity = (Activity) context;
        Intent intent = MediaPlayerActivity.createIntent(activity, this.item, true);
        activity.startActivity(intent);
    }

    public void onClickPurchase(View view) {
        showPurchaseInfoDialog();
    }

    /**
     * First step of the purchase chain: shows title, rent period and price, and OK moves on to
     * choosing a payment method.
     */
    private void showPurchaseInfoDialog() {
        LayoutPurchaseInfoDialogContentViewBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_purchase_info_dialog_content_view, null, false);
        binding.txtTitle.setText(getTitle());
        binding.txtRentDate.setText(getRentDate());
        binding.txtPrice.setText(getPrice());
        new CommonDialog.Builder(context)
                .title(R.string.popup_title_purchase_confirm)
                .setContentView(binding.getRoot())
                .negativeText(R.string.dialog_cancel_btn)
                .positiveText(R.string.ok)
                .positiveListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showPayMethodDialog();
                    }
                })
                .build()
                .show();
    }

    /**
     * Shown only when a user is stored in preferences. Mobile payment is preselected, and the
     * set-top option is visible only to set-top owners.
     */
    private void showPayMethodDialog() {
        UserModel model = VodPreferences.getInstance(context).getUserModel();
        if (model != null) {
            final LayoutPaymentDialogContentViewBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_payment_dialog_content_view, null, false);
            binding.mobilePayLayout.setSelected(true); //기본 값은 모바일 결제
            binding.setTopBoxPayLayout.setVisibility(model.isStbOwner() ? View.VISIBLE : View.GONE);
            // Together with the next handler, this keeps exactly one of the two options selected,
            // which the positive button relies on to choose the route.
            RxView.clicks(binding.mobilePayLayout).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    binding.setTopBoxPayLayout.setSelected(false);
                    binding.mobilePayLayout.setSelected(true);
                }
            });
            RxView.clicks(binding.setTopBoxPayLayout).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    binding.setTopBoxPayLayout.setSelected(true);
                    binding.mobilePayLayout.setSelected(false);
                }
            });
            new CommonDialog.Builder(context)
                    .title(R.string.popup_title_pay_method)
                    .setContentView(binding.getRoot())
                    .negativeText(R.string.dialog_cancel_btn)
                    .positiveText(R.string.dialog_next_btn)
                    .positiveListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (binding.mobilePayLayout.isSelected()) { //모바일 결제
                                startPaymentWebView();
                            } else if (binding.setTopBoxPayLayout.isSelected()) { //셋탑 결제
                                // 결제 비밀번호
                                showPayPwDialog();
                            }
                        }
                    })
                    .build()
                    .show();
        }
    }

    /**
     * The PIN field takes digits only and masks them; OK passes the entered PIN to requestPayment.
     */
    private void showPayPwDialog() {
        final LayoutPinDialogContentViewBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_pin_dialog_content_view, null, false);
        binding.pinView.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        new CommonDialog.Builder(context)
                .title(R.string.popup_title_pay_method)
                .setContentView(binding.getRoot())
                .negativeText(R.string.dialog_cancel_btn)
                .positiveText(R.string.dialog_ok_btn)
                .positiveListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        requestPayment(binding.pinView.getPin());
                    }
                })
                .build()
                .show();
    }

    private void requestPayment(String pinCode) {
        // Only a PIN of exactly 4 characters is sent; anything else shows an error dialog and
        // posts nothing.
        if (TextUtils.isEmpty(pinCode) || pinCode.length() != 4) {
            new CommonDialog.Builder(context)
                    .message(R.string.popup_message_pin_code_error)
                    .positiveText(R.string.dialog_ok_btn)
                    .build()
                    .show();
        } else {
            UserModel userModel = VodPreferences.getInstance(context).getUserModel();
            if (userModel != null) {
                String afterOrderType = item.getAfterOrderType();
                UserDataManager.getInstance(context)
                        .postPayment(this.item.getItemNo(), pinCode, afterOrderType)
                        .subscribe(new Action1<String>() {
                            @Override
                            public void call(String isOk) {
                                // Only an OK response shows the completion dialog and notifies the
                                // listener with this item's number; other responses do nothing
                                // here, and errors go to the ErrorHandler.
                                if (ApiValidator.isOk(isOk)) {
                                    //결제 성공
                                    showPurchaseCompleteDialog();
                                    if (listener != null) {
                                        listener.onChanged(item.getItemNo());
                                    }
                                }
                            }
                        }, new ErrorHandler(context));
            }
        }
    }

    private void showPurchaseCompleteDialog() {
        new CommonDialog.Builder(context)
                .title(R.string.popup_title_purchase_info)
                .setTitleGravity(Gravity.CENTER_HORIZONTAL)
                .message(R.string.purchase_complete)
                .positiveText(R.string.dialog_ok_btn)
                .build()
                .show();
    }

    /*****
     * Rating Bar Dialog
     *****/
    public void showRatingBarDialog() { //평가하기 다이얼로그
        // The stars are doubled before sending, e.g. 3.5 stars gives 7; the int cast drops any
        // remaining fraction.
        final LayoutRatingDialogBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_rating_dialog, null, false);
        new CommonDialog.Builder(context)
                .title("별점을 입력해 주세요")
                .setTitleGravity(Gravity.CENTER_HORIZONTAL)
                .setContentView(binding.getRoot())
                .positiveText(R.string.dialog_ok_btn)
                .positiveListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        requestRating((int) (binding.ratingBar.getRating() * 2f), item.getItemNo());
                    }
                })
                .build()
                .show();
    }

    private void requestRating(int starCount, String itemNo) {
        DataManager.getInstance(context)
                .postRating(starCount, itemNo)
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String isOk) {
                        if (ApiValidator.isOk(isOk)) {
                            ToastHelper.show("평점 입력을 완료 했습니다.");
                        }
                    }
                }, new ErrorHandler(context));
    }

    /*****
     * Web View
     *****/
    private void startPaymentWebView() { //주문 웹뷰
        // Needs a stored user for the token and app id. The payment URL carries accessToken,
        // appId, itemNo and the forward order type as encoded query parameters.
        UserModel userModel = VodPreferences.getInstance(context).getUserModel();
        if (userModel != null) {
            String orderType = item.getForwardOrderType();
            String orderUrl = Uri.parse(VodDefines.getPaymentWebViewUrl()).buildUpon()
                    .appendQueryParameter("accessToken", userModel.getAccessToken())
                    .appendQueryParameter("appId", userModel.getAppId())
                    .appendQueryParameter("itemNo", item.getItemNo())
                    .appendQueryParameter("orderType", orderType)
                    .build().toString();
            context.startActivity(VodWebViewActivity.createIntent(context, orderUrl, context.getString(R.string.title_mobile_pay)));
        }
    }

    /*****
     * Play
     *****/
    private void requestPlayStart(final View view) {
        // On success the returned play event is handed on so the player gets its request
        // timestamp. On failure, items opened from the sports menu still start playback without
        // that event; all others go to the ErrorHandler.
        DataManager.getInstance(context)
                .postPlayStart(item.getItemNo())
                .subscribe(new Action1<PlayEventModel>() {
                    @Override
                    public void call(PlayEventModel playEventModel) {
                        startMediaPlayer(view, playEventModel);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (TextUtils.equals(GnbType.SPORTS.getMenuId(), menuId)) {
                            Intent intent = MediaPlayerActivity.createIntent(view.getContext(), item, false);
                            view.getContext().startActivity(intent);
                        } else {
                            new ErrorHandler(context).call(throwable);
                        }
                    }
                });
    }

    private void startMediaPlayer(final View view, final PlayEventModel playEventModel) {
        // Fetches ownership info only to get the last watched position, then starts the player
        // with that position and the play-start timestamp.
        DataManager.getInstance(view.getContext())
                .hasOwn(playEventModel.getItemNo())
                .subscribe(new Action1<OwenModel>() {
                    @Override
                    public void call(OwenModel ownModel) {
                        Activity activity = (Activity) context;
                        Intent intent = MediaPlayerActivity.createIntent(activity, item, false,
                                playEventModel.getReqTimeStamp(),
                                ownModel.getLatestPositionSec());
                        // Started for a result with request code 101, so the result comes back to
                        // the activity the context was cast to.
                        activity.startActivityForResult(intent, 101);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        new ErrorHandler(context).call(throwable);
                    }
                });
    }

    /**
     * Implemented by the host to react when another item number should be shown.
     */
    interface OnSeriesChangedListener {
        void onChanged(String itemNo);
    }

    public void setListener(OnSeriesChangedListener listener) {
        this.listener = listener;
    }

    /*****
     * 시리즈(에피소드)
     *****/
    private void initSeriesRecyclerView() {
        // Episodes scroll horizontally; the footer layout and its loading and retry view ids are
        // handed to the load-more list.
        binding.seriesRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        binding.seriesRecyclerView.setLayoutResId(R.layout.read_more_horizontal_layout);
        binding.seriesRecyclerView.setLoadingViewId(R.id.footer_loading);
        binding.seriesRecyclerView.setFailedViewId(R.id.footer_retry);
        binding.seriesRecyclerView.removeItemDecoration(SERIES_ITEM_DECOR);
        binding.seriesRecyclerView.addItemDecoration(SERIES_ITEM_DECOR);
        binding.seriesRecyclerView.setLoadMoreListener(new LoadMoreRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // seriesPageInfo is set by updateSeriesList, so paging only continues after a page
                // has arrived and only while the server reports a next page, asking for pageNo +
                // 1.
                if (seriesPageInfo.isHasNext()) {
                    loadSeriesList(seriesPageInfo.getPageNo() + 1);
                }
            }
        });
        adapter = new SeriesRecyclerAdapter();
        adapter.setListener(new SeriesRecyclerAdapter.OnSeriesClickListener() {
            @Override
            public void onClick(SeriesModel seriesModel) {
                onSeriesChanged(seriesModel);
            }
        });
        // Starts with the current item's episode marked, so the matching row shows as selected
        // once the rows are bound.
        adapter.setSelectedEpisode(item.getEpisode());
        binding.seriesRecyclerView.setAdapter(adapter);
    }

    /**
     * A blocking progress view appears only for the first page; later pages rely on the list's
     * footer.
     */
    private void loadSeriesList(int pageNo) {
        if (pageNo == 1) {
            activity.showProgress(false);
        }
        final Observable<SeriesListModel> observable;
        // Free items read episodes from the free-VOD manager, all others from the regular data
        // manager.
        if (item.isFreeVod()) {
            observable = FreeVodDataManager.getInstance(context).getSeriesList(item.getSeriesNo(), pageNo);
        } else {
            observable = DataManager.getInstance(context).getSeriesList(item.getSeriesNo(), pageNo);
        }
        observable.subscribe(new Action1<SeriesListModel>() {
            @Override
            public void call(SeriesListModel seriesListModel) {
                updateSeriesList(seriesListModel);
                // Both the success path and the completion path call onLoadMoreCompleted;
                // completion also hides the progress view.
                binding.seriesRecyclerView.onLoadMoreCompleted();
            }
        }, new ErrorHandler(context), new Action0() {
            @Override
            public void call() {
                activity.dismissProgress();
                binding.seriesRecyclerView.onLoadMoreCompleted();
            }
        });
    }

    private void updateSeriesList(SeriesListModel model) {
        if (model == null || model.getPages() == null) {
            return;
        }
        seriesPageInfo = model.getPageInfo();
        // Must be checked before addItems: an empty adapter means this is the first page, so
        // selection and scrolling are set up only once.
        final boolean isRefresh = adapter.getItemCount() == 0;
        adapter.addItems(model.getPages());
        adapter.setHasMore(seriesPageInfo.isHasNext());
        adapter.notifyDataSetChanged();
        if (isRefresh) {
            SeriesModel selectedItem = adapter.getSelectedItem();
            if (selectedItem != null) {
                // Maps the loaded episodes to their episode strings; the source is an in-memory
                // list, so toBlocking returns at once.
                List<String> items = Observable.from(adapter.getSeriesModelList())
                        .map(new Func1<SeriesModel, String>() {
                            @Override
                            public String call(SeriesModel model) {
                                return model.getEpisode();
                            }
                        })
                        .toList().toBlocking().single();

                // If the current item's episode is not among the loaded rows, getSelectedItem has
                // already fallen back to the first row, so that row's episode becomes the marked
                // one.
                int position = items.indexOf(item.getEpisode());
                if (position < 0) {
                    adapter.setSelectedEpisode(selectedItem.getEpisode());
                }

                binding.seriesRecyclerView.scrollToPosition(position);
                // Reports the chosen episode's item number to the listener right after the first
                // page loads, not only on a click.
                onSeriesChanged(selectedItem);
            }
        }
    }

    private void onSeriesChanged(SeriesModel selectedItem) {
        if (listener != null) {
            listener.onChanged(selectedItem.getItemNo());
        }
    }

}
