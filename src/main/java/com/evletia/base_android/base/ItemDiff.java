package com.evletia.base_android.base;

import org.jetbrains.annotations.NotNull;

/**
 * So sánh dữ liệu
 *
 */
public interface ItemDiff {
    /**
     * Dùng để check xem 2 dữ liệu có phải là một hay không.
     * Thường được check bằng check id của dữ liệu.
     *
     * @param newItem Item cần so sánh
     * @return Giá trị Boolean
     */
    boolean isItemTheSame(@NotNull ItemDiff newItem);

    /**
     * Dùng để check 1 dữ liệu trước khi cập nhật vào UI.
     * Thường được check với id và các giá trị được hiển thị trên UI.
     *
     * @param newItem Item cần so sánh
     * @return Giá trị Boolean
     */
    boolean isContentTheSame(@NotNull ItemDiff newItem);
}
