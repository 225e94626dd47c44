/*
 * Shows popup images in a horizontal, page-snapping carousel with a page indicator; tapping an
 * image opens its content detail screen and closes the dialog. A "not see today" toggle keeps its
 * state in the view's selected flag, which callers read through isCheckedNotSeeToday.
 */
package com.bravarix.hcnvod.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bravarix.hcnvod.R;
import com.bravarix.hcnvod.databinding.LayoutEventDialogBinding;
import com.bravarix.hcnvod.databinding.LayoutRoundedImageViewBinding;
import com.bravarix.hcnvod.model.PopupModel;
import com.bravarix.hcnvod.ui.detail.ContentsDetailActivity;
import com.bravarix.hcnvod.widget.recyclerview.SimpleViewHolder;

import java.util.List;

public class EventDialog extends Dialog {
	private List<PopupModel> popupModelList;

	private LayoutEventDialogBinding binding;

	public EventDialog(@NonNull Context context, List<PopupModel> popupModelList) {
		super(context, R.style.AppTheme_Dialog);
		this.popupModelList = popupModelList;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.layout_event_dialog, null, false);
		setContentView(binding.getRoot());

		// Outside taps are ignored, but Back still closes the dialog.
		setCanceledOnTouchOutside(false);
		setCancelable(true);

		binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
		binding.recyclerView.setAdapter(new PopupRecyclerAdapter(popupModelList));

		// Makes each fling stop on a single image, so the list behaves like a pager.
		PagerSnapHelper snapHelper = new PagerSnapHelper();
		snapHelper.attachToRecyclerView(binding.recyclerView);

		binding.pageInidcator.attachRecyclerView(binding.recyclerView);

		binding.chkNotSeeToday.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Toggles the selected state, not a checked state; isCheckedNotSeeToday reads the
				// same flag.
				binding.chkNotSeeToday.setSelected(!binding.chkNotSeeToday.isSelected());
			}
		});

		binding.btnClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				EventDialog.this.dismiss();
			}
		});
	}

	/**
	 * binding is set only in onCreate, so call this only after the dialog has been shown.
	 */
	public boolean isCheckedNotSeeToday() {
		return binding.chkNotSeeToday.isSelected();
	}

	private class PopupRecyclerAdapter extends RecyclerView.Adapter<SimpleViewHolder> {
		private List<PopupModel> popupModelList;

		PopupRecyclerAdapter(List<PopupModel> popupModelList) {
			this.popupModelList = popupModelList;
		}

		@Override
		public SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			return SimpleViewHolder.create(R.layout.layout_rounded_image_view, parent);
		}

		@Override
		public void onBindViewHolder(SimpleViewHolder holder, int position) {
			LayoutRoundedImageViewBinding binding = (LayoutRoundedImageViewBinding) holder.getViewDataBinding();

			// Final so the click listener can capture this position's model; each bind replaces
			// the item's listener, so a recycled view opens the item it now shows.
			final PopupModel popupModel = popupModelList.get(position);
			Glide.with(getContext())
					.load(popupModel.getImagePath())
					.into(binding.imageView);

			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = ContentsDetailActivity.createIntent(v.getContext(), popupModel.getTargetNo(), false);
					v.getContext().startActivity(intent);
					EventDialog.this.dismiss();
				}
			});
		}

		@Override
		public int getItemCount() {
			// A null list shows as an empty carousel.
			return null == popupModelList ? 0 : popupModelList.size();
		}
	}
}
