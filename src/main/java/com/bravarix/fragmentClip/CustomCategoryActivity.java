/*
 * Shows one custom clip category chosen by the id in the launching intent: a toolbar title, a
 * banner with image, title and text, and a list of clips. onCreate reads the id, wires up the
 * views and binds a ClipNewAdapter to an empty list, so all of this must exist before onResume
 * asks the server for the category. When the JSON arrives, the callback parses it, fills the
 * banner and title, and hands the clip list to both the field and the adapter. Tapping a clip
 * opens ClipPlayActivity with that clip's info.
 */
package com.bravarix.fragmentClip;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bravarix.BravaRixApplication;
import com.bravarix.GetJsonFileAsyncTask;
import com.bravarix.OnTaskCompleteListener;
import com.bravarix.R;
import com.bravarix.fragmentClip.adapter.ClipNewAdapter;
import com.bravarix.jsonInfo.clipInfo.ClipInfo;
import com.bravarix.jsonInfo.clipInfo.CustomCategoryInfo.ClipCustomCategoryInfo;
import com.bravarix.jsonInfo.clipInfo.CustomCategoryInfo.ClipCustomCategoryParser;
import com.bravarix.jsonInfo.clipInfo.CustomCategoryInfo.CustomCategoryBannerInfo;
import com.bravarix.hcnvod.util.LogUtil;

import java.util.ArrayList;

public class CustomCategoryActivity extends AppCompatActivity {
	private static final String TAG = CustomCategoryActivity.class
			.getCanonicalName();

	private BravaRixApplication app;

	private Toolbar toolbar;
	private ImageButton backBtn;
	private ImageView bannerImage;
	private TextView categoryTitle;
	private TextView bannerTitle;
	private TextView bannerContents;
	private RecyclerView clipRecyclerView;

	/**
	 * The click handler looks clips up in this list, so it is replaced with the same list that is
	 * given to the adapter.
	 */
	private ArrayList<ClipInfo> customCategoryClipList;
	private ClipInfo selectedClipInfo = new ClipInfo();
	private ClipNewAdapter clipAdapter;

	private String customCategoryId = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_clip_custom_category);

		// Intent에 담긴 customCategoryId를 가져옴
		Intent intent = getIntent();
		// getStringExtra returns null when the launcher did not put this key, and that null is
		// then sent as custom_category_id.
		customCategoryId = intent.getStringExtra("CustomCategoryId");

		LogUtil.LogError(TAG, "customCategoryId => " + customCategoryId);

		app = BravaRixApplication.getInstance(getApplicationContext());
		app.addActivityStack(this);

		toolbar = (Toolbar) findViewById(R.id.activity_clip_custom_category_toolbar);
		setSupportActionBar(toolbar);

		// The default title is hidden because categoryTitle, a TextView inside the toolbar, shows
		// the category name.
		getSupportActionBar().setDisplayShowTitleEnabled(false);

		backBtn = (ImageButton) toolbar
				.findViewById(R.id.activity_clip_custom_category_toolbar_backBtn);
		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		bannerImage = (ImageView) findViewById(R.id.activity_clip_custom_category_image);
		categoryTitle = (TextView) toolbar
				.findViewById(R.id.activity_clip_custom_category_toolbar_title);
		bannerTitle = (TextView) findViewById(R.id.activity_clip_custom_category_title);
		bannerContents = (TextView) findViewById(R.id.activity_clip_custom_category_expain);
        
		// The list starts empty so the adapter can be built before any data arrives.
		customCategoryClipList = new ArrayList<ClipInfo>();

		// findViewById - RecyclerView
		clipRecyclerView = (RecyclerView) findViewById(R.id.activity_clip_custom_category_recyclerview);

		LinearLayoutManager myChannelLinearLayoutManager = new LinearLayoutManager(
				clipRecyclerView.getContext());
		clipRecyclerView.setLayoutManager(myChannelLinearLayoutManager);

		// 어댑터 객체 생성
		clipAdapter = new ClipNewAdapter(getApplicationContext(), customCategoryClipList);

		// 리사이클러뷰에 어댑터 연결
		clipRecyclerView.setAdapter(clipAdapter);

		clipRecyclerView.setNestedScrollingEnabled(false);
		clipRecyclerView.setFocusableInTouchMode(false);
		
		clipAdapter.setClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				LogUtil.LogError(TAG, "눌렸다~~~~~");
				// The position comes from the tapped view's index among the RecyclerView's
				// children.
				int position = clipRecyclerView.indexOfChild(v);

				ClipInfo info = customCategoryClipList.get(position);
				if (info != null) {
					// The event label joins the CP id and clip id; for example, cpId 7 and clipId
					// 42 give "C_(7)_C_(42)".
					app.Analytics_sendEvents_SELECT_CONTENT("C_("
							+ info.getCpId() + ")_C_(" + info.getClipId() + ")");

					Intent intent = new Intent(
							getApplicationContext(), ClipPlayActivity.class);
					// The ClipInfo is passed whole as an extra, so it must be a Serializable or
					// Parcelable type.
					intent.putExtra("SelectedClipInfo", info);
					intent.putExtra("Menu", "menu1");

					startActivity(intent);
				}
			}
		});
	}

	/**
	 * Sends the fixed menu, view and depth parameters together with this category's id to the clip
	 * home server URL. The callback then fills the toolbar title, the banner and the clip list
	 * from the parsed response.
	 */
	private void requestCustomCategoryInfo() {
		GetJsonFileAsyncTask clipTask = new GetJsonFileAsyncTask(
				new OnTaskCompleteListener() {
					@Override
					public void onTaskComplete(String result) {
						LogUtil.LogDebug(TAG, "result = " + result);

						ClipCustomCategoryParser Parser = new ClipCustomCategoryParser();
						ClipCustomCategoryInfo customInfo = Parser.parsingClipCustomCategoryInfo(result);
						
						categoryTitle.setText(customInfo.getCategoryTitle());
						
						CustomCategoryBannerInfo bannerInnfo = customInfo.getBannerInfo();
						
						bannerTitle.setText(bannerInnfo.getBannerTitle());
						bannerContents.setText(bannerInnfo.getBannerContents());
						
						String imgUrl = bannerInnfo.getBannerUrl();
						// Glide loads the banner asynchronously, so the image can appear after the
						// text.
						Glide.with(getApplicationContext())
						.load(imgUrl)
						.into(bannerImage);
						
						// The field and the adapter receive the same list, which keeps click
						// positions in line with what the adapter shows.
						customCategoryClipList = customInfo.getInCategoryClips();
						clipAdapter.setClipMenu2_Data(customCategoryClipList);
					}
				});

		clipTask.setParameter("api_key", app.API_KEY);
		clipTask.setParameter("menu", "home");
		clipTask.setParameter("view", "list");
		clipTask.setParameter("depth", "2");
		
		clipTask.setParameter("custom_category_id", customCategoryId);
		clipTask.execute(app.CLIP_HOME_GET_SERVER_URL);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The request is made on every resume, so coming back to this screen fetches the category
		// again and redraws it.
		requestCustomCategoryInfo();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
}
