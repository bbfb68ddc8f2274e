package com.evletia.base_android.navigation;

import android.os.Bundle;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Khi dùng để nhận result từ màn khác trả về
 *
 * @suppress
 */
public interface ResultCallback {
    /**
     * Khi nhận được result
     *
     * @param resultKey Key dùng để check
     * @param result Result dữ liệu
     * @suppress
     */
    void onResult(@NotNull String resultKey,@Nullable Bundle result);
}
