package com.cmstopcloud.librarys.views.refresh;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Base adapter of the refresh library: holds the context and the items, and leaves creating and
 * binding each row to the subclass.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerViewWithHeaderFooter.BaseViewHolder> {
    protected Context mContext;
    /**
     * Starts empty, so getItemCount is 0 until addData is called.
     */
    protected List<T> mList = new ArrayList<>();

    public BaseRecyclerAdapter(Context context) {
        this.mContext = context;
    }

    public abstract RecyclerViewWithHeaderFooter.BaseViewHolder createHolder(ViewGroup parent, int viewType);

    public abstract void bindItem(RecyclerViewWithHeaderFooter.BaseViewHolder holder, int position);

    /**
     * Appends the items and redraws the list.
     */
    public void addData(List<T> items) {
        // addData never clears or replaces items already held.
        mList.addAll(items);
        // Redraws every row, not just the appended ones.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerViewWithHeaderFooter.BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerViewWithHeaderFooter.BaseViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public int getItemCount() {
        // The count is the items alone; no header or footer rows are added here.
        return mList.size();
    }
}
