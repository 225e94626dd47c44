/*
 * Groups callback interfaces for item click, long click, move-up click and move events; the last
 * two also pass a width and a height.
 */
package com.bravarix.fragmentHome.dragview;

import android.view.View;

public interface DragListener {

	interface OnItemClickListener {
		void onItemClick(View view, int position, boolean isEditMode);
	}

	interface OnItemLongClickListener {
		void onItemLongClick(View view, int position);
	}

	interface OnItemMoveUpClickListener {
		void onItemMoveUpClick(View view, int position, int width, int height);
	}

	interface OnItemMoveListener {
		void onItemMove(View view, int position, int width, int height);
	}
}
