package com.evletia.base_android.navigation;

import android.content.Intent;

import kotlin.reflect.KClass;

import org.jetbrains.annotations.NotNull;

/**
 * Interface dùng để chuyển màn hình mà không cần result
 *
 * @suppress
 */
public interface IntentDirections {
    /**
     * Màn khởi tạo
     *
     * @return KClass<?>
     * @suppress
     */
    @NotNull KClass<?> getDestination();

    /**
     * Intent dùng để chuyển màn hình
     *
     * @return Intent
     * @suppress
     */
    @NotNull Intent getIntent();
}
