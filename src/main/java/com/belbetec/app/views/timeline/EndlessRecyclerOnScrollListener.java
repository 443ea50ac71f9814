package com.belbetec.app.views.timeline;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Asks for the next page when a RecyclerView is scrolled to within VISIBLE_THRESHOLD rows of its
 * end; it asks once per growth of the list, counting pages from 1 (the page already shown).
 */
public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {

	private static final int VISIBLE_THRESHOLD = 5;

	private final LinearLayoutManager linearLayoutManager;
	private int previousTotal = 0;
	/**
	 * Starts true, so nothing is asked for until the list first has rows.
	 */
	private boolean loading = true;
	private int currentPage = 1;

	public EndlessRecyclerOnScrollListener(LinearLayoutManager linearLayoutManager) {
		this.linearLayoutManager = linearLayoutManager;
	}

	@Override
	public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
		super.onScrolled(recyclerView, dx, dy);
		int totalItemCount = linearLayoutManager.getItemCount();
		int lastVisible = linearLayoutManager.findLastVisibleItemPosition();
		// A list that grew means the page asked for has arrived; one that shrank was reloaded.
		if (totalItemCount != previousTotal) {
			if (totalItemCount < previousTotal) {
				// Counting starts again, so the next request is for page 2.
				currentPage = 1;
			}
			// An emptied list stays in the loading state and asks for nothing.
			loading = totalItemCount == 0;
			previousTotal = totalItemCount;
		}
		// With 20 rows and row 15 the last visible, 15 + 5 >= 20, so the next page is asked for.
		if (!loading && lastVisible + VISIBLE_THRESHOLD >= totalItemCount) {
			currentPage++;
			onLoadMore(currentPage);
			loading = true;
		}
	}

	public abstract void onLoadMore(int current_page);
}
