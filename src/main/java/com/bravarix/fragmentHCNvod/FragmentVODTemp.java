/*
 * Fills a VOD tab with an empty view and shows a notice dialog each time the tab becomes visible.
 * The dialog cannot be cancelled, and its single button switches the main home pager back to its
 * first page.
 */
package com.bravarix.fragmentHCNvod;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bravarix.fragmentMain.ActivityMainHome;
import com.bravarix.hcnvod.widget.CommonDialog;

public class FragmentVODTemp extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new View(getActivity());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if(isVisibleToUser)
            showDialog();
    }

    private void showDialog(){
        CommonDialog dialog = new CommonDialog.Builder(getActivity())
                .title("안내")
                .message("서비스 기능 개선을 위하여 Acme전용관 이용이 일시 중지됩니다.\n2019년 상반기 재 오픈 예정이오니 많은 관심 부탁 드립니다.")
                .setTitleGravity(Gravity.CENTER_HORIZONTAL)
                .positiveText("확인")
                .positiveListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // ActivityMainHome.mainViewPager is a static pager, and page 0 moves the
                        // user off this tab.
                        ActivityMainHome.mainViewPager.setCurrentItem(0);
                    }
                })
                .setCancelable(false)
                .build();
        dialog.show();
    }
}
