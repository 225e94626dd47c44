/*
 * Pairs a row's data binding with the item it currently shows. create inflates the layout through
 * DataBindingUtil without attaching it to the parent, which RecyclerView requires of item views.
 * The holder keeps the binding for the row's lifetime, and the item can be replaced each time the
 * row is reused.
 */
package com.bravarix.hcnvod.widget.recyclerview;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

/**
 * A row holding its data-binding and the item it shows.
 */
public class SimpleViewHolder<T, B extends ViewDataBinding> extends RecyclerView.ViewHolder {

    private final B binding;
    /**
     * Null until setItem is called.
     */
    private T item;

    public static <T, B extends ViewDataBinding> SimpleViewHolder<T, B> create(@LayoutRes int layoutResId, ViewGroup parent) {
        B binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), layoutResId, parent, false);
        return new SimpleViewHolder<>(binding);
    }

    public SimpleViewHolder(B binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public B getViewDataBinding() {
        return binding;
    }

    public T getItem() {
        return item;
    }

    public void setItem(T item) {
        this.item = item;
    }
}
