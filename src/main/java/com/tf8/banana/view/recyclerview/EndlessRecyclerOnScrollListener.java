package com.tf8.banana.view.recyclerview;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Calls onLoadMore with the next page number when the user scrolls the last item into view. It
 * waits for the item count to grow before it asks again; setNewRefresh starts over after a
 * refresh or a failed load.
 */
public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {
    private final LinearLayoutManager mLinearLayoutManager;
    /**
     * Item count when the last load started.
     */
    private int previousTotal = 0;
    private boolean loading = false;
    private int currentPage = 1;

    public EndlessRecyclerOnScrollListener(LinearLayoutManager linearLayoutManager) {
        this.mLinearLayoutManager = linearLayoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int totalItemCount = mLinearLayoutManager.getItemCount();
        int lastVisibleItem = mLinearLayoutManager.findLastVisibleItemPosition();
        if (loading && totalItemCount > previousTotal) {
            loading = false;
        }
        // only a scroll towards the end asks for more
        if (!loading && (dy > 0 || dx > 0) && totalItemCount > 0 && lastVisibleItem >= totalItemCount - 1) {
            loading = true;
            previousTotal = totalItemCount;
            currentPage++;
            onLoadMore(currentPage, recyclerView);
        }
    }

    /**
     * Resets paging after the list was reloaded from its first page, or after a load that failed,
     * so that the next scroll to the end asks again.
     */
    public void setNewRefresh() {
        previousTotal = 0;
        loading = false;
        currentPage = 1;
    }

    public abstract void onLoadMore(int currentPage, RecyclerView recyclerView);
}
