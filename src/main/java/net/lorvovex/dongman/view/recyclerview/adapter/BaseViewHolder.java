/*
 * A general ViewHolder that finds child views by id once and keeps them in a SparseArray, with
 * small helpers for text, visibility, images, Glide URLs and clicks that all go through getView.
 */
package net.lorvovex.dongman.view.recyclerview.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

/**
 * 通用ViewHolder，按id缓存子view
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    /**
     * A cache from view id to child view, kept for the holder's lifetime so that recycled rows
     * skip findViewById.
     */
    private SparseArray<View> mViews = new SparseArray<>();

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public View getView(int viewId) {
        View view = mViews.get(viewId);
        // A missing id stores null, so the next call searches the row again.
        if (view == null) {
            view = itemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return view;
    }

    /**
     * Both this and getHolderView return the row's root view.
     */
    public View getItemView() {
        return getHolderView();
    }

    public View getHolderView() {
        return itemView;
    }

    /**
     * The view must be a TextView, or the cast throws ClassCastException.
     */
    public void setText(int viewId, CharSequence text) {
        ((TextView) getView(viewId)).setText(text);
    }

    public void setVisible(int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setVisible(int viewId, int visibility) {
        getView(viewId).setVisibility(visibility);
    }

    public void setImageResource(int viewId, int resId) {
        ((ImageView) getView(viewId)).setImageResource(resId);
    }

    public void setImageUrl(Context context, int viewId, String url, int placeholder) {
        // Glide ties the request to the given context's lifecycle and shows the placeholder until
        // the image loads. The view must be an ImageView.
        Glide.with(context).load(url).placeholder(placeholder).into((ImageView) getView(viewId));
    }

    public void setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
    }
}
