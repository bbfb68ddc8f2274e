package com.evletia.base_android.base;

import androidx.annotation.StringRes;

import org.jetbrains.annotations.NotNull;

/**
 * A view controller provide more convenient function with view, which relate to lifecycle as one of the view.
 *
 * @suppress
 */
public interface BaseViewController {
    /**
     * @param id res id
     * @return [String] from res id
     * @suppress
     */
    @NotNull
    String getString(@StringRes int id);

    /**
     * @param id       res id
     * @param formatId param
     * @return [String] from res id
     * @suppress
     */
    @NotNull
    String getString(@StringRes int id, @NotNull Object... formatId);
}
