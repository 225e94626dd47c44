/*
 * Builds a two-button question dialog on the dialog_question layout, with the screen behind it
 * dimmed and no window background of its own. The string overload treats an empty argument as
 * "leave this part out", which can hide either button. The resource-id overload fills every view,
 * sets every font and assigns both listeners. Each overload sets the content view and then looks
 * up its views, so one of them must run before the dialog is shown.
 */
package com.bravarix.commonUI;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravarix.R;
import com.bravarix.utils.Font;
import com.bravarix.hcnvod.util.LogUtil;

public class CustomDialog extends Dialog {

    private static final String TAG = CustomDialog.class.getCanonicalName();

    /**
     * Falls back to getContext() in either overload if null; the resource-id overload resolves its
     * text through it.
     */
    private Context mContext;

    public CustomDialog(@NonNull Context context) {
        super(context, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
        mContext = context;
    }

    /**
     * An empty title or content keeps the layout's own text, and an empty button label keeps that
     * button's layout hidden. No argument may be null, since isEmpty() is called on each. A null
     * listener leaves that button without a click handler.
     */
    public void questionDialog(String title, String content, String leftBtn, String rightBtn, View.OnClickListener leftListener, View.OnClickListener rightListener) {
        WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
        // Assigning flags replaces them, so dimming is the only flag set, at half strength (0.5 on
        // a 0 to 1 scale).
        lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lpWindow.dimAmount = 0.5f;
        getWindow().setAttributes(lpWindow);

        setContentView(R.layout.dialog_question);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView txtTitle = findViewById(R.id.dialog_question_title);
        TextView txtExplain = findViewById(R.id.dialog_question_explain);
        // Lets explanation text scroll inside its TextView when it is taller than the view.
        txtExplain.setMovementMethod(new ScrollingMovementMethod());

        LinearLayout leftBtblayout = findViewById(R.id.dialog_question_later_btn_layout);
        Button laterBtn = findViewById(R.id.dialog_question_later_btn);
        // Both button layouts start hidden and are shown only for a non-empty label, so passing ""
        // as leftBtn gives a one-button dialog.
        leftBtblayout.setVisibility(View.GONE);

        LinearLayout rightBtblayout = findViewById(R.id.dialog_question_now_btn_layout);
        Button nowBtn = findViewById(R.id.dialog_question_now_btn);
        rightBtblayout.setVisibility(View.GONE);

        if (mContext == null) {
            mContext = getContext();
        }

        if (!title.isEmpty()) {
            txtTitle.setText(title);
            Font.setFont_notoSansCJKkr_Medium(txtTitle);
        }

        if (!content.isEmpty()) {
            // Turns the two characters backslash and n into a real line break, so "A\\nB" shows as
            // two lines.
            content = content.replace("\\n", "\n");
            txtExplain.setText(content);
            LogUtil.LogDebug(TAG, "content = " + content);
            Font.setFont_notoSansCJKkr_Regualar(txtExplain);
        }

        if (!leftBtn.isEmpty()) {
            leftBtblayout.setVisibility(View.VISIBLE);
            laterBtn.setText(leftBtn);
            Font.setFont_notoSansCJKkr_Medium(laterBtn);
        }

        if (!rightBtn.isEmpty()) {
            rightBtblayout.setVisibility(View.VISIBLE);
            nowBtn.setText(rightBtn);
            Font.setFont_notoSansCJKkr_Medium(nowBtn);
        }

        if(leftListener != null) {
            laterBtn.setOnClickListener(leftListener);
        }

        if(rightListener != null) {
            nowBtn.setOnClickListener(rightListener);
        }
    }

    /**
     * Every id must name a string resource that mContext can resolve. Both buttons keep the
     * visibility the layout gives them.
     */
    public void questionDialog(int title, int contents, int leftBtn, int rightBtn, View.OnClickListener leftListener, View.OnClickListener rightListener) {
        WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
        lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lpWindow.dimAmount = 0.5f;
        getWindow().setAttributes(lpWindow);

        setContentView(R.layout.dialog_question);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView txtTitle = findViewById(R.id.dialog_question_title);
        TextView txtExplain = findViewById(R.id.dialog_question_explain);
        Button laterBtn = findViewById(R.id.dialog_question_later_btn);
        Button nowBtn = findViewById(R.id.dialog_question_now_btn);

        if (mContext == null) {
            mContext = getContext();
        }

        // getText keeps any styling stored in the resource.
        txtTitle.setText(mContext.getText(title));
        txtExplain.setText(mContext.getText(contents));
        laterBtn.setText(mContext.getText(leftBtn));
        nowBtn.setText(mContext.getText(rightBtn));

        Font.setFont_notoSansCJKkr_Medium(txtTitle);
        Font.setFont_notoSansCJKkr_Regualar(txtExplain);
        Font.setFont_notoSansCJKkr_Medium(laterBtn);
        Font.setFont_notoSansCJKkr_Medium(nowBtn);

        laterBtn.setOnClickListener(leftListener);
        nowBtn.setOnClickListener(rightListener);
    }
}
