/*
 * Wraps a given view in a RelativeLayout that sizes to its content and centres it by gravity,
 * giving a drag item its own container.
 */
package com.bravarix.fragmentHome.dragview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public class DragItemLayout extends RelativeLayout {

	public DragItemLayout(Context context, View dragView) {
		super(context);
		setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		setGravity(Gravity.CENTER);
		addView(dragView);
	}
	

}
