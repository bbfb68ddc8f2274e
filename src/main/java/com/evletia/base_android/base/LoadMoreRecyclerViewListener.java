package com.evletia.base_android.base;

/**
 * Interface sử dụng đối với phân trang
 *
 */
public interface LoadMoreRecyclerViewListener {
    /**
     * Hàm load item
     *
     * @param lastVisibleItemPosition vị trí item trong view
     * @param totalItemCount          vị trí item trong dataset
     */
    void onLoadMore(int lastVisibleItemPosition, int totalItemCount);
}
