package com.evletia.base_android.core.bus.converter;

import java.lang.reflect.Type;

import org.jetbrains.annotations.NotNull;

/**
 * The converter interface to convert data transferred on events.
 *
 * @suppress
 */
public interface DataConverter {
    /// ================================================================================================
    ///  PUBLIC
    /// ================================================================================================

    /**
     * Returns a string contain the json string for the specified object.
     *
     * @param data mutable type.
     * @return serialized JSON string.
     */
    @NotNull
    String toJson(@NotNull Object data);

    /**
     * Converts [json] stream to a Kotlin object of type [T].
     *
     * @param json    the raw JSON to deserialize.
     * @param classOf type of data be parsed.
     * @return deserialized object.
     */
    @NotNull
    <T> T fromJson(@NotNull String json, @NotNull Type classOf);
}
