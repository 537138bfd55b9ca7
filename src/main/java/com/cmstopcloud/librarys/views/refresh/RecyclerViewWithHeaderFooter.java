package com.cmstopcloud.librarys.views.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The list view of the refresh library; its adapters hand out {@link BaseViewHolder} holders.
 */
public class RecyclerViewWithHeaderFooter extends RecyclerView {

    public RecyclerViewWithHeaderFooter(Context context) {
        super(context);
    }

    /**
     * Used when the view is inflated from XML.
     */
    public RecyclerViewWithHeaderFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The holder type every BaseRecyclerAdapter creates and binds; it adds nothing to ViewHolder.
     */
    public static class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(View itemView) {
            super(itemView);
        }
    }
}
