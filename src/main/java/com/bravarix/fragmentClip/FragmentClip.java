/*
 * Shows the clip screen: it inflates the layout, puts three child fragments (home, TOP50, new) in
 * one container, downloads the clip category menu as JSON in the background and fills a horizontal
 * category strip from it. setClipCategory is the single switch point: the category strip, the
 * refresh icon, swipe-to-refresh, onResume and the download callback all pass an index to it, and
 * selectedCategoryIndex carries the choice between them. Static fields expose the live instance's
 * error layout and swipe container to static helpers, so other classes can stop the spinner or
 * show and hide the error panel; onDestroyView clears those fields. Footer labels open a web page
 * or the how-to-use screen.
 */
package com.bravarix.fragmentClip;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravarix.BravaRixApplication;
import com.bravarix.GetJsonFileAsyncTask;
import com.bravarix.OnTaskCompleteListener;
import com.bravarix.R;
import com.bravarix.commonUI.WebviewActivity;
import com.bravarix.fragmentClip.adapter.ClipCategoryHorizontalScrollview;
import com.bravarix.fragmentClip.adapter.ClipCategoryScrollViewAdapter;
import com.bravarix.fragmentMain.HowToUseActivity;
import com.bravarix.jsonInfo.clipInfo.clipCategoryInfo.ClipCategoryListInfo;
import com.bravarix.jsonInfo.clipInfo.clipCategoryInfo.ClipMenuParser;
import com.bravarix.utils.Font;
import com.bravarix.hcnvod.util.LogUtil;

public class FragmentClip extends Fragment {
    private final static String TAG = FragmentClip.class.getCanonicalName();

    private BravaRixApplication app;
    /**
     * Label set by setClipCategory: "home", "menu1" or "menu2".
     */
    private String selectedMenu = "";
    /**
     * Index into the three child fragments (0 home, 1 TOP50, 2 new); starting at 0 means the first
     * display is the home fragment.
     */
    private int selectedCategoryIndex = 0;

    private FrameLayout clipBottomLayout;
    private FragmentClipHome homeFragment;
    private FragmentClipTOP50 top50Fragment;
    private FragmentClipNew newFragment;

    /**
     * Points to the instance whose view currently exists; set in onCreateView, and cleared in
     * onDestroyView only if it still points to that same instance.
     */
    public static FragmentClip fragmentClip;

    /**
     * Static so the static helpers below can reach the view of whichever instance created it last.
     */
    public static RelativeLayout errorLayout;
    private static TextView errorMsg;
    private ImageView refreshBtn;
    public static SwipeRefreshLayout swipeContainer;

    /**
     * Starts empty so the adapter can be built before the menu download finishes; it is replaced
     * by the parsed list in the task callback.
     */
    private ClipCategoryListInfo CategoryList = new ClipCategoryListInfo();
    private ClipCategoryHorizontalScrollview categoryHorizontalScrollView;
    private ClipCategoryScrollViewAdapter categoryScrollViewAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        LogUtil.LogDebug(TAG, "onCreateView()");
        View rootView = inflater.inflate(R.layout.fragment_clip, container, false);

        // Publishing the instance here, before onViewCreated fills the static view fields, lets
        // outside code reach the fragment as soon as its view is inflated.
        fragmentClip = this;
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        LogUtil.LogDebug(TAG, "onViewCreated()");
        app = new BravaRixApplication();

        errorLayout = (RelativeLayout)view.findViewById(R.id.fragment_clip_error_refresh_layout);
        // Hidden until showErrorLayout is called.
        errorLayout.setVisibility(View.GONE);
        errorMsg = (TextView)view.findViewById(R.id.fragment_clip_error_refresh_text);
        Font.setFont_notoSansCJKkr_Regualar(errorMsg);
        refreshBtn = (ImageView)view.findViewById(R.id.fragment_clip_error_refresh_icon);
        refreshBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retrying reloads whatever category is currently selected rather than returning
                // to home.
                setClipCategory(selectedCategoryIndex);
            }
        });

        swipeContainer = (SwipeRefreshLayout)view.findViewById(R.id.fragment_clip_swipeContainer);
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is not stopped here; setSwipeContainer must be called once the
                // reload is done.
                setClipCategory(selectedCategoryIndex);
            }
        });
        swipeContainer.setColorSchemeResources(R.color.Toolbar_color);

        clipBottomLayout = (FrameLayout)view.findViewById(R.id.clip_layout);
        homeFragment = new FragmentClipHome();
        top50Fragment = new FragmentClipTOP50();
        newFragment = new FragmentClipNew();
        // All three children start in the same container; each later replace removes every
        // fragment in it and adds back only the chosen one.
        getChildFragmentManager()
                .beginTransaction()
                .add(clipBottomLayout.getId(), top50Fragment)
                .commitAllowingStateLoss();
        getChildFragmentManager()
                .beginTransaction()
                .add(clipBottomLayout.getId(), homeFragment)
                .commitAllowingStateLoss();
        getChildFragmentManager()
                .beginTransaction()
                .add(clipBottomLayout.getId(), newFragment)
                .commitAllowingStateLoss();

        // Reset on each new view so a recreated view never shows a previous menu before the
        // download returns.
        CategoryList = new ClipCategoryListInfo();
        categoryHorizontalScrollView = (ClipCategoryHorizontalScrollview)view.findViewById(R.id.clip_category_horizontalscrollview);
        // The adapter is first bound to the empty list; setCategoryData supplies real entries
        // after the download.
        categoryScrollViewAdapter = new ClipCategoryScrollViewAdapter(getActivity().getApplicationContext(), R.layout.item_category_text_view, CategoryList);
        categoryHorizontalScrollView.setCategoryScrollViewAdapter(getActivity().getApplicationContext(), categoryScrollViewAdapter);

        // When an item of the horizontal view is clicked,set Clip Category
        categoryScrollViewAdapter.setClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The tapped entry's position is used directly as the category index, so strip
                // order must match the 0, 1, 2 mapping in setClipCategory.
                setClipCategory(categoryScrollViewAdapter.getCurrentPosition());
            }
        });

        // Runs when the download completes: parses the JSON, saves it app-wide, then rebinds the
        // strip and selects the current category.
        GetJsonFileAsyncTask clipCategoryTask = new GetJsonFileAsyncTask(new OnTaskCompleteListener()
        {
            @Override
            public void onTaskComplete(String result)
            {
                ClipMenuParser menuParser = new ClipMenuParser();
                ClipCategoryListInfo menuInfo = menuParser.parsingClipMenuInfo(result);
                // The parsed menu is kept in a static field on the application class, so it is
                // stored even if this fragment has lost its activity.
                BravaRixApplication.ClipCategoryListInfo = menuInfo;
                CategoryList = BravaRixApplication.ClipCategoryListInfo;
                LogUtil.LogError(TAG, " CategoryList.getMenuInfo().size() = " + CategoryList.getMenuInfo().size());
                // The result can arrive after the fragment has left its activity; the view updates
                // below need getActivity(), so they are skipped then.
                if (getActivity() == null)
                {
                    return;
                }

                categoryScrollViewAdapter.setCategoryData(CategoryList);
                // The adapter is set again so the strip rebuilds its entries from the new data.
                categoryHorizontalScrollView.setCategoryScrollViewAdapter(getActivity().getApplicationContext(), categoryScrollViewAdapter);

                // A category is selected only when the menu has at least one entry.
                if(CategoryList.getMenuInfo() != null && CategoryList.getMenuInfo().size() > 0)
                {
                    setClipCategory(selectedCategoryIndex);
                }
            }
        });
        // The API key is sent as a request parameter, and the menu URL is the single argument to
        // the task.
        clipCategoryTask.setParameter("api_key", BravaRixApplication.API_KEY);
        clipCategoryTask.execute(new String[]{ BravaRixApplication.CLIP_MENU_GET_SERVER_URL });

        LinearLayout footer = (LinearLayout)view.findViewById(R.id.home_footer);
        // The font is applied to the footer layout as a whole.
        Font.setFont_notoSansCJKkr_Regualar(footer);
        // Terms of service
        final TextView termsOfService = (TextView) footer.findViewById(R.id.clip_footer_terms_of_service);
        termsOfService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The page title shown by the web view is the tapped label's own text, so it
                // follows the label's displayed language.
                Intent webviewActivity = new Intent(getActivity().getApplicationContext(), WebviewActivity.class);
                webviewActivity.putExtra("WebviewTitle", termsOfService.getText().toString());
                webviewActivity.putExtra("WebviewURL", "http://www.streaming-service.example/m_privacy/m_service.etv");
                startActivity(webviewActivity);
            }
        });
        // Privacy Policy
        final TextView privateInfoHandling = (TextView) footer.findViewById(R.id.clip_footer_private_info_handling);
        privateInfoHandling.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent webviewActivity = new Intent(getActivity().getApplicationContext(), WebviewActivity.class);
                webviewActivity.putExtra("WebviewTitle", privateInfoHandling.getText().toString());
                webviewActivity.putExtra("WebviewURL", "http://www.streaming-service.example/m_privacy/m_privacy.html");
                startActivity(webviewActivity);
            }
        });
        // How to use
        final TextView howToUse = (TextView) footer.findViewById(R.id.clip_footer_how_to_use);
        howToUse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent HowToUseActivity = new Intent(getActivity().getApplicationContext(), HowToUseActivity.class);
                startActivity(HowToUseActivity);
            }
        });
    }

    /**
     * Stores the index, then for 0, 1 or 2 records the label, highlights that strip entry, sends
     * an analytics select-content event and makes the matching child the only fragment in the
     * container. For example, index 1 gives "menu1", entry 1 highlighted and TOP50 shown. Any
     * other index, such as 5, is still stored in selectedCategoryIndex, but the screen does not
     * change.
     */
    public void setClipCategory(int index)
    {
        LogUtil.LogDebug(TAG, "setClipCategory()  index = " + index);

        selectedCategoryIndex = index;

        if (index == 0){
            selectedMenu = "home";
            categoryScrollViewAdapter.setCategoryTextColor(0);
            app.Analytics_sendEvents_SELECT_CONTENT("C_S1_HOME_C");
            //홈 프래그먼트 교체
            getChildFragmentManager()
                    .beginTransaction()
                    .replace(clipBottomLayout.getId(), homeFragment)
                    .commitAllowingStateLoss();
            // Calling onResume directly makes the child run its resume code again, even when it
            // was already resumed.
            homeFragment.onResume();
        }
        else if (index == 1){
            selectedMenu = "menu1";
            categoryScrollViewAdapter.setCategoryTextColor(1);
            app.Analytics_sendEvents_SELECT_CONTENT("C_S1_TOP50_C");
            //탑 50 프래그먼트 교체
            getChildFragmentManager()
                    .beginTransaction()
                    .replace(clipBottomLayout.getId(), top50Fragment)
                    .commitAllowingStateLoss();
            top50Fragment.onResume();
        }
        else if (index == 2){
            selectedMenu = "menu2";
            categoryScrollViewAdapter.setCategoryTextColor(2);
            app.Analytics_sendEvents_SELECT_CONTENT("C_S1_NEW_C");
            //NEW 프래그먼트 교체
            getChildFragmentManager()
                    .beginTransaction()
                    .replace(clipBottomLayout.getId(), newFragment)
                    .commitAllowingStateLoss();
            newFragment.onResume();
        }
        // Runs all queued transactions now, including the initial adds from onViewCreated, so the
        // chosen child is in place when this returns.
        getChildFragmentManager().executePendingTransactions();
    }

    /**
     * Static helpers use views set in onViewCreated. Before a view of this fragment has been
     * created, or after it has been destroyed, they do nothing.
     */
    public static void setSwipeContainer(){
        if (swipeContainer == null) {
            return;
        }
        // Stops the pull-to-refresh spinner; callers use it once a reload has finished.
        swipeContainer.setRefreshing(false);
    }

    public static void hideErrorLayout(){
        if (errorLayout == null) {
            return;
        }
        errorLayout.setVisibility(View.GONE);
    }

    public static void showErrorLayout(int msg){
        if (errorLayout == null || errorMsg == null) {
            return;
        }
        errorLayout.setVisibility(View.VISIBLE);
        // msg is a string resource id, so the text is taken from resources through setText(int).
        errorMsg.setText(msg);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        LogUtil.LogDebug(TAG, "onResume()");
        // Re-attaches each child, then applies the stored selection. On the first resume the menu
        // download has usually not finished, so index 0 (home) is shown.
        getChildFragmentManager().beginTransaction().attach(homeFragment).commitAllowingStateLoss();
        getChildFragmentManager().beginTransaction().attach(top50Fragment).commitAllowingStateLoss();
        getChildFragmentManager().beginTransaction().attach(newFragment).commitAllowingStateLoss();
        setClipCategory(selectedCategoryIndex);
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.LogDebug(TAG, "onPause()");
        getChildFragmentManager().beginTransaction().detach(homeFragment);
        getChildFragmentManager().beginTransaction().detach(top50Fragment);
        getChildFragmentManager().beginTransaction().detach(newFragment);
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // The check keeps an older instance that is being torn down from clearing the statics a
        // newer instance has already set.
        if (fragmentClip == this) {
            fragmentClip = null;
            errorLayout = null;
            errorMsg = null;
            swipeContainer = null;
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        LogUtil.LogDebug(TAG, "onDestroy()");
    }
}
