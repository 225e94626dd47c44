/*
 * Hosts the category contents screen for one menu. createIntent packs the menu id and name as
 * extras, and onCreate reads them back. It then sets the name as the title with the home button
 * enabled and places a ContentsCategoryFragment built from both values into frame_layout.
 */
package com.bravarix.hcnvod.ui.contents;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.bravarix.hcnvod.R;
import com.bravarix.hcnvod.databinding.ActivityCategoryContentsListBinding;
import com.bravarix.hcnvod.ui.GnbManager;
import com.bravarix.hcnvod.ui.common.BaseActivity;

public class ContentsCategoryActivity extends BaseActivity {

    /**
     * initData reads these extras back with the same case-sensitive keys; a key spelled
     * differently would give it null.
     */
    public static Intent createIntent(Context context, String menuId, String menuNm) {
        Intent intent = new Intent(context, ContentsCategoryActivity.class);
        intent.putExtra("EXTRA_MENU_ID", menuId);
        intent.putExtra("Extra_MENU_NAME", menuNm);
        return intent;
    }

    private String menuId;
    private String menuNm;

    private ActivityCategoryContentsListBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_category_contents_list);

        // initData must run first, because initHeader reads menuNm and initView reads menuId and
        // menuNm.
        initData();
        initHeader();
        initView();
    }

    private void initData() {
        menuId = getIntent().getStringExtra("EXTRA_MENU_ID");
        menuNm = getIntent().getStringExtra("Extra_MENU_NAME");
    }

    private void initHeader() {
        setTitle(menuNm);
        setHomeButtonEnabled();
    }

    private void initView() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.frame_layout, ContentsCategoryFragment.newInstance(menuId, menuNm));
        ft.commit();
    }

    private boolean isMovieContents() {
        return GnbManager.getInstance().isMovieMenu(menuId);
    }
}
