/*
 * Shows the clip home screen: one featured "today hot" clip at the top, then three custom
 * categories, the first in a vertical list with a "more" button and the other two in center-lock
 * horizontal scroll views. Views, adapters and click handlers are wired once when the view is
 * created, each bound to placeholder category objects. On every resume, if a host activity is
 * attached, the menu JSON is fetched from the server and the callback swaps the real data into the
 * fields, titles and adapters. It also stores the parsed result on the application class and
 * signals the parent clip screen through its static error and swipe methods.
 */
package com.bravarix.fragmentClip;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bravarix.BravaRixApplication;
import com.bravarix.GetJsonFileAsyncTask;
import com.bravarix.OnClickItemListener;
import com.bravarix.OnTaskCompleteListener;
import com.bravarix.R;
import com.bravarix.commonUI.CenterLockHorizontalScrollview;
import com.bravarix.fragmentClip.adapter.CustomCategoryAdapter1;
import com.bravarix.fragmentClip.adapter.CustomCategoryAdapter2;
import com.bravarix.fragmentClip.adapter.CustomCategoryAdapter3;
import com.bravarix.fragmentMain.ActivityMainHome;
import com.bravarix.jsonInfo.clipInfo.ClipInfo;
import com.bravarix.jsonInfo.clipInfo.clipHomeInfo.ClipCustomInfo;
import com.bravarix.jsonInfo.clipInfo.clipHomeInfo.ClipHomeInfo;
import com.bravarix.jsonInfo.clipInfo.clipHomeInfo.ClipHomeMenuParser;
import com.bravarix.utils.Font;
import com.bravarix.hcnvod.util.LogUtil;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Holds view references, adapters and the current category data as fields, because the click
 * listeners read those fields when a tap happens rather than when the listener is made.
 */
public class FragmentClipHome extends Fragment {
    private final static String TAG = FragmentClipHome.class.getCanonicalName();
    private BravaRixApplication app;
    private ActivityMainHome mActivity;
    /**
     * Stays null until onViewCreated runs; the network callback checks it so it never writes into
     * views that were never bound.
     */
    private View rootView = null;

    private TextView clipTodayHOTtext;
    private ImageView clipTodayHotImage;
    private TextView clipTodayProgramName;
    private TextView clipTodayProgramTime;
    private CircleImageView clipTodayHotChannelLogo;
    private TextView clipTodayHotChannelName;

    private RelativeLayout customCategoryTitleLayout_1;
    private TextView customCategory_1_Title;
    private RecyclerView CustomCategoryRecyclerView_1;
    private CustomCategoryAdapter1 CustomCategoryAdapter_1;
    private ImageView CustomCategoryMoreBtn_1;

    private RelativeLayout customCategoryTitleLayout_2;
    private TextView customCategory_2_Title;
    private CenterLockHorizontalScrollview CustomCategoryHorizontalScrollView_2;
    private CustomCategoryAdapter2 CustomCategoryAdapter_2;
    private RelativeLayout customCategoryTitleLayout_3;
    private TextView customCategory_3_Title;
    private CenterLockHorizontalScrollview CustomCategoryHorizontalScrollView_3;
    private CustomCategoryAdapter3 CustomCategoryAdapter_3;

    private LinearLayout clipTodatHotCpLayout;

    /**
     * Null until the first successful response, so the today-hot click handlers run before data
     * arrives with no clip to act on.
     */
    private ClipInfo todayHotInfo;
    private ClipCustomInfo customInfo_1;
    private ClipCustomInfo customInfo_2;
    private ClipCustomInfo customInfo_3;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View fragment = inflater.inflate(R.layout.fragment_clip_home, container, false);
        return fragment;
    }

    /**
     * Adds the fragment picked by index to this fragment's child manager in the R.id.clip_layout
     * container (0 adds this same instance, 1 TOP50, 2 new). Any other index adds nothing, but
     * pending transactions are still executed.
     */
    private void setClipCategory(int index) {
        if (index == 0){// category home
            getChildFragmentManager().beginTransaction().add(R.id.clip_layout, FragmentClipHome.this).commit();
        } else if(index == 1) {// category TOP50
            getChildFragmentManager().beginTransaction().add(R.id.clip_layout, new FragmentClipTOP50()).commit();
        } else if(index == 2) {// category new
            getChildFragmentManager().beginTransaction().add(R.id.clip_layout, new FragmentClipNew()).commit();
        }
        // Runs the commit at once instead of waiting for the next main-loop pass, so the child
        // fragment exists when this method returns.
        getChildFragmentManager().executePendingTransactions();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Relies on onAttach having already stored the host activity in mActivity, which the
        // fragment lifecycle guarantees runs before this callback.
        app = BravaRixApplication.getInstance(mActivity.getApplicationContext());
        rootView = view;
        // Categories 2 and 3 get empty placeholders so their titles and adapters below have an
        // object and list to bind to before the server responds.
        customInfo_2 = new ClipCustomInfo();
        customInfo_3 = new ClipCustomInfo();

        clipTodayHOTtext = view.findViewById(R.id.clip_today_hot_text);
        Font.setFont_notoSansCJKkr_Medium(clipTodayHOTtext);

        clipTodayHotImage = view.findViewById(R.id.clip_today_hot_image);
        // Sends whatever todayHotInfo holds at tap time to the player, tagged with the "home"
        // menu.
        clipTodayHotImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity.getApplicationContext(), ClipPlayActivity.class);
                intent.putExtra("SelectedClipInfo", todayHotInfo);
                intent.putExtra("Menu", "home");
                startActivity(intent);
            }
        });

        clipTodayProgramName = view.findViewById(R.id.clip_today_hot_program_name);
        Font.setFont_notoSansCJKkr_Regualar(clipTodayProgramName);
        clipTodayProgramTime = view.findViewById(R.id.clip_today_hot_program_time);
        clipTodayHotChannelLogo = view.findViewById(R.id.clip_today_hot_channel_logo);
        clipTodayHotChannelName = view.findViewById(R.id.clip_today_hot_channel_name);

        Font.setFont_notoSansCJKkr_Regualar(clipTodayHotChannelName);

        clipTodatHotCpLayout = view.findViewById(R.id.clip_today_hot_cp_layout);
        clipTodatHotCpLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ignores taps until a response has filled todayHotInfo, because the CP id below
                // comes from it.
                if (todayHotInfo == null)
                    return;
                app.Analytics_sendEvents_SELECT_CONTENT("C_S2_Tdy_C");

                Intent intent = new Intent(mActivity.getApplicationContext(), ThemeCpClipListActivity.class);
                intent.putExtra("CPId", todayHotInfo.getCpId());
                startActivity(intent);
            }
        });

        // Created before adapter 1 is built, so the adapter and title click handler have a
        // non-null category until the response replaces the field.
        customInfo_1 = new ClipCustomInfo();
        customCategoryTitleLayout_1 = view.findViewById(R.id.clip_custom_category_1_title_layout);
        customCategory_1_Title = view.findViewById(R.id.clip_custom_category_1_title);
        Font.setFont_notoSansCJKkr_Medium(customCategory_1_Title);
        customCategoryTitleLayout_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mActivity.getApplicationContext(), CustomCategoryActivity.class);
                // Reads customInfo_1 at click time, so after a response it sends the server's
                // category id and before one it sends the placeholder's.
                intent.putExtra("CustomCategoryId", customInfo_1.getCustomCategoryId());
                startActivity(intent);
            }
        });

        CustomCategoryRecyclerView_1 = view.findViewById(R.id.clip_custom_category_1_recyclerview);
        final LinearLayoutManager recommendChannelLinearLayoutManager = new LinearLayoutManager(CustomCategoryRecyclerView_1.getContext());
        CustomCategoryRecyclerView_1.setLayoutManager(recommendChannelLinearLayoutManager);

        CustomCategoryAdapter_1 = new CustomCategoryAdapter1(mActivity, customInfo_1);

        CustomCategoryRecyclerView_1.setAdapter(CustomCategoryAdapter_1);
        // Turning nested scrolling off makes this list scroll with the outer container instead of
        // on its own.
        CustomCategoryRecyclerView_1.setNestedScrollingEnabled(false);
        CustomCategoryRecyclerView_1.setFocusableInTouchMode(false);
        CustomCategoryAdapter_1.setClickListener(new OnClickItemListener() {
            @Override
            public void onClick(View view, int position) {
                // position indexes the list of the current customInfo_1. After a response the
                // adapter is given that same object, so the index and the list match.
                ClipInfo info = customInfo_1.getClipCustomList().get(position);
                app.Analytics_sendEvents_SELECT_CONTENT("C_S4_ST1_C(" + info.getClipId() + ")");

                Intent intent = new Intent(mActivity.getApplicationContext(), ClipPlayActivity.class);
                intent.putExtra("SelectedClipInfo", info);
                intent.putExtra("Menu", "home");
                startActivity(intent);
            }
        });

        CustomCategoryMoreBtn_1 = view.findViewById(R.id.clip_custom_category_1_more_load_btn);
        CustomCategoryMoreBtn_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // loadMoreData moves the adapter to its next page. The button hides once page
                // equals maxPage after the load; for example, with maxPage 3 it vanishes on the
                // press that reaches page 3.
                CustomCategoryAdapter_1.loadMoreData();
                if(CustomCategoryAdapter_1.page == CustomCategoryAdapter_1.maxPage) {
                    CustomCategoryMoreBtn_1.setVisibility(View.GONE);
                }
            }
        });

        customCategoryTitleLayout_2 = view.findViewById(R.id.clip_custom_category_2_title_layout);
        customCategory_2_Title = view.findViewById(R.id.clip_custom_category_2_title);
        Font.setFont_notoSansCJKkr_Medium(customCategory_2_Title);
        // At this point the title comes from the empty placeholder; the network callback sets the
        // real title.
        customCategory_2_Title.setText(customInfo_2.getCustomCategoryTitle());
        customCategoryTitleLayout_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mActivity.getApplicationContext(), CustomCategoryActivity.class);
                intent.putExtra("CustomCategoryId", customInfo_2.getCustomCategoryId());
                startActivity(intent);
            }
        });
        CustomCategoryHorizontalScrollView_2 = view.findViewById(R.id.clip_custom_category_2_horizontalscrollview);
        // The adapter starts with the placeholder's list; the callback later gives it the server
        // list through setCustomCategoryData.
        CustomCategoryAdapter_2 = new CustomCategoryAdapter2(mActivity.getApplicationContext(), R.layout.item_clip_custom_category_2_view, customInfo_2.getClipCustomList());
        CustomCategoryHorizontalScrollView_2.setClipCustomCategory_2_Adapter(mActivity.getApplicationContext(), CustomCategoryAdapter_2);
        CustomCategoryAdapter_2.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The adapter stores a Holder as each item view's tag. A view without one is
                // ignored, and unlike category 1 no "Menu" extra is sent.
                CustomCategoryAdapter2.Holder clickedItem = (CustomCategoryAdapter2.Holder) view.getTag();
                if(clickedItem != null) {
                    app.Analytics_sendEvents_SELECT_CONTENT("C_S4_ST2_C(" + clickedItem.clipInfo.getClipId() + ")");

                    Intent intent = new Intent(mActivity.getApplicationContext(), ClipPlayActivity.class);
                    intent.putExtra("SelectedClipInfo", clickedItem.clipInfo);
                    startActivity(intent);
                }
            }
        });

        customCategoryTitleLayout_3 = view.findViewById(R.id.clip_custom_category_3_title_layout);
        customCategory_3_Title = view.findViewById(R.id.clip_custom_category_3_title);
        Font.setFont_notoSansCJKkr_Medium(customCategory_3_Title);
        customCategory_3_Title.setText(customInfo_3.getCustomCategoryTitle());
        customCategoryTitleLayout_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mActivity.getApplicationContext(), CustomCategoryActivity.class);
                intent.putExtra("CustomCategoryId", customInfo_3.getCustomCategoryId());
                startActivity(intent);
            }
        });
        CustomCategoryHorizontalScrollView_3 = view.findViewById(R.id.clip_custom_category_3_horizontalscrollview);
        // Built the same way as category 2, from the empty placeholder list, with its own item
        // layout.
        CustomCategoryAdapter_3 = new CustomCategoryAdapter3(mActivity.getApplicationContext(), R.layout.item_clip_custom_category_3_view, customInfo_3.getClipCustomList());
        CustomCategoryHorizontalScrollView_3.setClipCustomCategory_3_Adapter(mActivity.getApplicationContext(), CustomCategoryAdapter_3);
        CustomCategoryAdapter_3.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same tag lookup as category 2, with a different analytics label.
                CustomCategoryAdapter3.Holder clickedItem = (CustomCategoryAdapter3.Holder) view.getTag();
                if(clickedItem != null) {
                    app.Analytics_sendEvents_SELECT_CONTENT("C_S4_ST3_C(" + clickedItem.clipInfo.getClipId() + ")");

                    Intent intent = new Intent(mActivity.getApplicationContext(), ClipPlayActivity.class);
                    intent.putExtra("SelectedClipInfo", clickedItem.clipInfo);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Fetches the clip home menu. When getNetworkState reports -1 it only shows the network error
     * layout. Otherwise it runs GetJsonFileAsyncTask and fills the screen in the completion
     * callback.
     */
    private void requestClipHomeInfo() {
        LogUtil.LogDebug(TAG, "requestClipHomeInfo()..");
        if (app.getNetworkState() == -1)
            FragmentClip.showErrorLayout(R.string.network_error_msg);
        else{
            GetJsonFileAsyncTask homeTask = new GetJsonFileAsyncTask(new OnTaskCompleteListener() {
                @Override
                public void onTaskComplete(String result) {
                    LogUtil.LogDebug(TAG , "result = " + result);
                    ClipHomeMenuParser Parser = new ClipHomeMenuParser();
                    // Parsing the raw result string may give null, which the checks below treat as
                    // a server error.
                    ClipHomeInfo settingInfo = Parser.parsingClipHomeMenuInfo(result);


                    // Clears any earlier error first, so a successful reload removes a message
                    // left by a failed one.
                    FragmentClip.hideErrorLayout();
                    // A non-null response with a non-zero error code shows the server error, but
                    // still passes the check below, so its data is also drawn.
                    if (settingInfo == null || settingInfo.getErrorCode() != 0) {
                        FragmentClip.showErrorLayout(R.string.server_error_msg);
                    }

                    // Needs both a bound view and parsed data; the result is then kept on the
                    // application class for other screens to read.
                    if(rootView != null && settingInfo != null) {
                        BravaRixApplication.ClipHomeInfo = settingInfo;
                        todayHotInfo = BravaRixApplication.ClipHomeInfo.getClipHomeTodayHot();
                        clipTodayHotChannelName.setText(todayHotInfo.getCpName());
                        clipTodayProgramName.setText(todayHotInfo.getClipTitle());
                        clipTodayProgramTime.setText(todayHotInfo.getClipRuntimeF());
                        String imgUrl = todayHotInfo.getCpImage();
                        // Empty image URLs are skipped so Glide is never asked to load one, and
                        // the views keep their current image.
                        if(!imgUrl.isEmpty() && clipTodayHotChannelLogo!= null)
                            Glide.with(mActivity.getApplicationContext()).load(imgUrl).into(clipTodayHotChannelLogo);

                        String clipImgUrl = todayHotInfo.getClipImage();
                        if(!clipImgUrl.isEmpty() && clipTodayHotImage != null)
                            Glide.with(mActivity.getApplicationContext()).load(clipImgUrl).into(clipTodayHotImage);

                        customInfo_1 = BravaRixApplication.ClipHomeInfo.getClipCustomList1();
                        if (customInfo_1 != null) {
                            LogUtil.LogError(TAG, "customInfoData size = " + customInfo_1.getClipCustomList().size());
                            customCategory_1_Title.setText(customInfo_1.getCustomCategoryTitle());
                            // The adapter update is posted to the RecyclerView's queue, so it runs
                            // on the UI thread after any pending layout of the list.
                            CustomCategoryRecyclerView_1.post(new Runnable() {
                                @Override
                                public void run() {
                                    CustomCategoryAdapter_1.setCustomCategoryData1(customInfo_1);
                                }
                            });
                        }

                        // Each category field is replaced by the server object, which may be null.
                        // The older object is then dropped, and the click handlers read the new
                        // field.
                        customInfo_2 = BravaRixApplication.ClipHomeInfo.getClipCustomList2();
                        if (customInfo_2 != null) {
                            LogUtil.LogError(TAG, "customInfoData2 size = " + customInfo_2.getClipCustomList().size());
                            customCategory_2_Title.setText(customInfo_2.getCustomCategoryTitle());
                            CustomCategoryAdapter_2.setCustomCategoryData(customInfo_2.getClipCustomList());
                            // Setting the adapter again makes the scroll view rebuild its child
                            // views from the list just passed in.
                            CustomCategoryHorizontalScrollView_2.setClipCustomCategory_2_Adapter(mActivity.getApplicationContext(), CustomCategoryAdapter_2);
                        }
                        customInfo_3 = BravaRixApplication.ClipHomeInfo.getClipCustomList3();
                        if (customInfo_3 != null) {
                            LogUtil.LogError(TAG, "customInfoData3 size = " + customInfo_3.getClipCustomList().size());
                            customCategory_3_Title.setText(customInfo_3.getCustomCategoryTitle());
                            CustomCategoryAdapter_3.setCustomCategoryData(customInfo_3.getClipCustomList());
                            CustomCategoryHorizontalScrollView_3.setClipCustomCategory_3_Adapter(mActivity.getApplicationContext(), CustomCategoryAdapter_3);
                        }

                        // Called only after the views are filled, so the parent's swipe container
                        // is set up once data is on screen.
                        FragmentClip.setSwipeContainer();
                    }

                }
            });
            // Request parameters are set before execute, which starts the task against the clip
            // home URL.
            homeTask.setParameter("api_key", app.API_KEY);
            homeTask.setParameter("menu", "home");
            homeTask.setParameter("view", "list");
            homeTask.setParameter("depth", "1");
            homeTask.execute(app.CLIP_HOME_GET_SERVER_URL);
        }
    }


    /**
     * The host must be an ActivityMainHome: any Activity is cast to that type, and a context that
     * is not an Activity leaves mActivity null.
     */
    @Override
    public void onAttach(Context context) {
        LogUtil.LogDebug(TAG, "onAttach()");
        super.onAttach(context);
        if (context instanceof Activity) {
            mActivity = (ActivityMainHome)context;
        }
    }

    /**
     * Runs the request on every resume, so the screen reloads each time it comes back. The
     * application instance is fetched again and the host activity is pushed onto its activity
     * stack first.
     */
    @Override
    public void onResume() {
        super.onResume();
        LogUtil.LogDebug(TAG, "onResume()");
        if(mActivity != null){
            app = BravaRixApplication.getInstance(mActivity.getApplicationContext());
            app.addActivityStack(getActivity());
            requestClipHomeInfo();
        }
    }

    /**
     * Only passes through to the base class; nothing is stopped or released when the fragment
     * pauses.
     */
    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Only passes through to the base class; an async task that is still running may call back
     * later, and the rootView check limits what that callback touches.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

    }
}
