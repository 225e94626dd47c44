/*
 * Shows a tabbed VOD content pager only after the stored login passes a server auth check and the
 * user's set-top box auth flag is not "N". Visibility changes from setUserVisibleHint and onResume
 * both lead into checkLoginAndInit, which calls checkAuth, then checkSecondaryAuth, then
 * onLoginSuccess to reveal the content and fetch event popups. The shared isProgress flag keeps
 * these visibility paths from starting a second check while one is pending. It is cleared by the
 * auth callbacks, by dismissing the login dialog, or by onDestroyView. Logged-out users and
 * unauthenticated set-top boxes instead get a guide view inflated from a view stub, plus a dialog
 * leading to login or set-top box auth.
 */
package com.bravarix.fragmentHCNvod;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DataSetObserver;
import android.databinding.BindingAdapter;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bravarix.R;
import com.bravarix.databinding.FragmentCheeseListBinding;
import com.bravarix.hcnvod.api.DataManager;
import com.bravarix.hcnvod.api.UserDataManager;
import com.bravarix.hcnvod.api.error.ErrorHandler;
import com.bravarix.hcnvod.model.PopupModel;
import com.bravarix.hcnvod.model.user.UserModel;
import com.bravarix.hcnvod.preferences.VodPreferences;
import com.bravarix.hcnvod.ui.GnbManager;
import com.bravarix.hcnvod.ui.VodPagerAdapter;
import com.bravarix.hcnvod.ui.common.NetworkErrorViewController;
import com.bravarix.hcnvod.ui.common.ScaleErrorImageViewTarget;
import com.bravarix.hcnvod.ui.login.LoginActivity;
import com.bravarix.hcnvod.ui.search.SearchVodActivity;
import com.bravarix.hcnvod.ui.signup.SetTopBoxAuthActivity;
import com.bravarix.hcnvod.util.CollectionUtil;
import com.bravarix.hcnvod.widget.CommonDialog;
import com.bravarix.hcnvod.widget.EventDialog;
import com.bravarix.utils.Font;

import java.util.List;

import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;

public class FragmentVOD extends Fragment {

    /**
     * Stays null until showLoginGuideView first inflates its stub, so onLoginSuccess hides it only
     * when it exists.
     */
    @Nullable
    private View signupGuideView;
    @Nullable
    private View stbAuthGuideView;
    private FragmentCheeseListBinding binding;

    /**
     * Set by the first visible onResume, so only that call passes checkAuth=true; later resumes
     * pass false and do not pop the set-top box dialog again.
     */
    private boolean isInitialized = false;
    private boolean isVisibleToUser;
    /**
     * True while an auth check or the login dialog is pending; onResume and setUserVisibleHint
     * skip starting a check while it is set.
     */
    private boolean isProgress;

    private NetworkErrorViewController errorViewController;
    private VodPagerAdapter adapter;
    /**
     * Holds only the subscription from checkLoginAndInit; the search-button check is not stored
     * here, so onDestroyView cannot cancel it.
     */
    @Nullable
    private Subscription authSubscription;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_cheese_list, container, false);

        // Pager paging is turned off; pages are selected through the tab layout that initTab links
        // to the pager.
        binding.contentsPager.setPagingEnabled(false);

        initTab();

        // A retry from the error view re-runs the server check with checkAuth=false, so it never
        // brings up the set-top box auth dialog.
        errorViewController = new NetworkErrorViewController(binding.errorViewStub,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        checkLoginAndInit(false);
                    }
                });

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // Unsubscribing drops every callback, so isProgress must be reset here; otherwise no
        // callback would clear it and later resumes would never start a check.
        if (authSubscription != null && !authSubscription.isUnsubscribed()) {
            authSubscription.unsubscribe();
            isProgress = false;
        }
        authSubscription = null;
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs only when this page is the visible one in its pager and no check is pending; the
        // first such resume is the only one allowed to show the set-top box dialog.
        if (isVisibleToUser && !isProgress) {
            if (isInitialized) {
                checkLoginAndInit(false);
            } else {
                isInitialized = true;
                checkLoginAndInit(true);
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        this.isVisibleToUser = isVisibleToUser;
        // Before attachment getActivity() is null, so the check waits; onResume starts it later
        // because isVisibleToUser was already stored above.
        if (getActivity() != null && isVisibleToUser && !isProgress) {
            checkLoginAndInit(true);
        }
    }

    /**
     * checkAuth says whether an unauthenticated set-top box may bring up the auth dialog; when
     * false, such a user just sees nothing change.
     */
    private void checkLoginAndInit(final boolean checkAuth) {
        isProgress = true;

        if (VodPreferences.getInstance(getActivity()).isLoggedIn()) {
            authSubscription = UserDataManager.getInstance(getActivity()).checkAuth()
                    .subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean isOk) {
                            // A false result shows nothing and leaves the layout as it was; only
                            // isProgress is cleared.
                            if (isOk) {
                                checkSecondaryAuth(checkAuth);
                            }
                            isProgress = false;
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            isProgress = false;
                            new ErrorHandler(getActivity(), errorViewController).call(throwable);
                        }
                    }, new Action0() {
                        @Override
                        public void call() {
                            isProgress = false;
                        }
                    });
        } else {
            // Content is hidden and isProgress stays true until the login dialog is dismissed.
            binding.layoutRoot.setVisibility(View.GONE);

            showLoginDialog();
        }
    }

    private void initTab() {
        GnbManager.getInstance().init();

        GnbManager gnbManager = GnbManager.getInstance();

        // The adapter null check is needed because the observer is registered before the adapter
        // is created below.
        gnbManager.registerObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        });
        gnbManager.setupViewPager(binding.contentsPager);
        adapter = new VodPagerAdapter(getChildFragmentManager(), gnbManager);

        binding.contentsPager.setAdapter(adapter);
        // Offscreen limit is the menu count at setup time, so with 5 menu entries up to 5 pages on
        // each side of the current one stay alive.
        binding.contentsPager.setOffscreenPageLimit(gnbManager.getGnbSize());

        binding.tabLayout.setupWithViewPager(binding.contentsPager);
    }

    /**
     * A stbAuth of "n" or "N" means the box is not authenticated; any other value, null included,
     * counts as authenticated and reveals the content. A null user model does nothing.
     */
    private void checkSecondaryAuth(boolean checkAuth) {
        UserModel userModel = VodPreferences.getInstance(getActivity()).getUserModel();
        if (userModel != null) {
            String stbAuth = userModel.getStbAuth();

            if ("N".equalsIgnoreCase(stbAuth)) {
                if (checkAuth) {
                    showStbAuthDialog();
                }
            } else {
                onLoginSuccess();
            }
        }
    }

    private void onLoginSuccess() {
        if (signupGuideView != null) {
            signupGuideView.setVisibility(View.GONE);
        }
        if (stbAuthGuideView != null) {
            stbAuthGuideView.setVisibility(View.GONE);
        }
        binding.layoutRoot.setVisibility(View.VISIBLE);

        loadPopupList();
    }

    /**
     * The guide view is shown behind the dialog, and both the dialog's positive button and the
     * guide's button open SetTopBoxAuthActivity.
     */
    private void showStbAuthDialog() {
        showStbAuthGuideView();

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_auth_dialog, null);
        new CommonDialog.Builder(getActivity())
                .title(R.string.dialog_title_vod_service)
                .setContentView(view)
                .negativeText(R.string.close_btn)
                .positiveText(R.string.do_auth)
                .positiveListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(SetTopBoxAuthActivity.createIntent(getActivity()));
                    }
                })
                .build()
                .show();
    }

    /**
     * Skipped while the not-see-today preference is set; failures go to an ErrorHandler without
     * the error view controller.
     */
    private void loadPopupList() {
        boolean isNotSeeToday = VodPreferences.getInstance(getActivity()).isNotSeeToday();
        if (!isNotSeeToday) {
            DataManager.getInstance(getActivity()).getPopupList()
                    .subscribe(new Action1<List<PopupModel>>() {
                        @Override
                        public void call(List<PopupModel> popupModels) {
                            showEventDialogIfExist(popupModels);
                        }
                    }, new ErrorHandler(getActivity()));
        }
    }

    /**
     * No dialog when CollectionUtil reports the list empty; the not-see-today preference is saved
     * on dismissal only if the user ticked it.
     */
    private void showEventDialogIfExist(List<PopupModel> popupList) {
        if (!CollectionUtil.isEmpty(popupList)) {
            final EventDialog eventDialog = new EventDialog(getActivity(), popupList);
            eventDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (eventDialog.isCheckedNotSeeToday()) {
                        VodPreferences.getInstance(getActivity()).setNotSeeToday();
                    }
                }
            });
            eventDialog.show();
        }
    }

    private void showLoginDialog() {
        showLoginGuideView();

        CommonDialog dialog = new CommonDialog.Builder(getActivity())
                .title(R.string.popup_title_login)
                .message(R.string.popup_message_login)
                .setTitleGravity(Gravity.CENTER_HORIZONTAL)
                .negativeText(R.string.no)
                .positiveText(R.string.yes)
                .positiveListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                    }
                })
                .build();

        // On the logged-out path this dismissal is what clears isProgress, letting the next resume
        // or visibility change check again.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                isProgress = false;
            }
        });

        dialog.show();
    }

    /**
     * The stub is inflated once and reused; the font and click listener are applied again on each
     * call.
     */
    private void showLoginGuideView() {
        if (!binding.signupGuideStub.isInflated()) {
            signupGuideView = binding.signupGuideStub.getViewStub().inflate();
        }
        if (signupGuideView != null) {
            signupGuideView.setVisibility(View.VISIBLE);

            TextView text = (TextView) signupGuideView.findViewById(R.id.layout_signup_guide_login_text);
            Font.setFont_notoSansCJKkr_Regualar(text);

            Button loginBtn = (Button) signupGuideView.findViewById(R.id.btn_login);
            Font.setFont_notoSansCJKkr_Regualar(loginBtn);
            loginBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
            });
        }
    }

    private void showStbAuthGuideView() {
        if (!binding.authGuideStub.isInflated()) {
            stbAuthGuideView = binding.authGuideStub.getViewStub().inflate();
        }
        if (stbAuthGuideView != null) {
            stbAuthGuideView.setVisibility(View.VISIBLE);
            View btnAuth = stbAuthGuideView.findViewById(R.id.btn_auth);
            btnAuth.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(SetTopBoxAuthActivity.createIntent(getActivity()));
                }
            });
        }
    }

    /**
     * Bound through "app:loadImage"; a null view or URL loads nothing.
     */
    @BindingAdapter(value = "app:loadImage")
    public static void loadImage(final ImageView imageView, String imageUrl) {
        if (imageView == null || imageUrl == null) {
            return;
        }

        // Uses the view's current size: 200x300 is portrait and falls back to hvod_img_03, while
        // an unmeasured 0x0 view counts as landscape and gets hvod_img_01.
        boolean isPortrait = imageView.getWidth() < imageView.getHeight();
        int errorResId = isPortrait ? R.drawable.hvod_img_03 : R.drawable.hvod_img_01;

        Glide.with(imageView.getContext())
                .load(imageUrl)
                .fitCenter()
                .error(errorResId)
                .override(400, 400)
                .into(ScaleErrorImageViewTarget.errorCenterCrop(imageView));
    }

    /**
     * Repeats the login and server auth check before opening search. An unauthenticated set-top
     * box always gets the auth dialog here, and a logged-out user gets the login dialog without
     * the content being hidden.
     */
    public void onClickSearchBtn(final Context context) {
        if (VodPreferences.getInstance(getActivity()).isLoggedIn()) {
            UserDataManager.getInstance(getActivity()).checkAuth()
                    .subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean isOk) {
                            if (isOk) {
                                UserModel userModel =
                                        VodPreferences.getInstance(getActivity()).getUserModel();
                                if (userModel == null) {
                                    return;
                                }
                                String stbAuth = userModel.getStbAuth();
                                if ("N".equalsIgnoreCase(stbAuth)) {
                                    showStbAuthDialog();
                                } else {
                                    Intent intent = SearchVodActivity.createIntent(context, false);
                                    startActivity(intent);
                                }
                            }
                            isProgress = false;
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            isProgress = false;
                            new ErrorHandler(getActivity(), errorViewController).call(throwable);
                        }
                    }, new Action0() {
                        @Override
                        public void call() {
                            isProgress = false;
                        }
                    });
        } else {
            showLoginDialog();
        }
    }
}
