package com.evletia.base_android.core.bus;

import com.evletia.base_android.core.DataState;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * [HandleSubscriber] là một lớp trừu tượng của [SudoSubscriber], chuyển sự kiện nhận được cho [handle]
 */
public abstract class HandleSubscriber<EVENT, RESULT> extends SudoSubscriber<EVENT, RESULT> {
    @Nullable
    public abstract Object handle(@NotNull EVENT event, @NotNull Continuation<? super DataState<? extends RESULT, ? extends Exception>> completion);

    @Override
    public @Nullable Object onReceiveEvent$base_android_release(@NotNull EVENT event, @NotNull Continuation<? super DataState<? extends RESULT, ? extends Exception>> completion) {
        // Hands the event and the same continuation straight to handle, so the DataState it
        // produces, or its suspension marker, is returned unchanged.
        return handle(event, completion);
    }
}
