package com.evletia.base_android.connectivity;

import kotlinx.coroutines.flow.Flow;

import org.jetbrains.annotations.NotNull;

/**
 * Interface dùng để kiểm tra kết nối mạng
 *
 */
public interface ConnectivityObserver {

    /**
     * lấy trạng thái mạng
     *
     * @return Flow<Status>
     */
    @NotNull
    Flow<Status> observer();

    /**
     * Trạng thái mạng
     *
     * @property AVAILABLE: đã có mạng
     * @property UNAVAILABLE: không có mạng
     * @property LOSING: mạng bị suy yếu
     * @property LOST: mất mạng
     */
    enum Status {
        AVAILABLE, UNAVAILABLE, LOSING, LOST;

        /**
         * Dùng để kiểm tra trạng thái có mạng hay không
         *
         * @return Giá bị Boolean
         */
        public final boolean hasNetwork() {
            // Only AVAILABLE counts as having a network; LOSING, UNAVAILABLE and LOST all return
            // false, even while a weakening connection remains.
            return this == AVAILABLE;
        }
    }
}
