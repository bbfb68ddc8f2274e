/*
 * Implements DataConverter with kotlinx.serialization, picking each serializer from a reflection
 * Type at runtime rather than from a compile-time type parameter.
 */
package com.evletia.base_android.core.bus.converter

import java.lang.reflect.Type
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer

internal class KotlinSerializationDataConverter : DataConverter {
    private val json = Json {
        ignoreUnknownKeys = true
    }

    @OptIn(InternalSerializationApi::class)
    override fun <T : Any> fromJson(json: String, type: Type): T {
        // The serializer is looked up in the default Json module, but decoding uses the configured
        // instance, which skips keys the target class does not declare.
        val deserializationStrategy = Json.serializersModule.serializer(type)
        return this.json.decodeFromString(deserializationStrategy, json) as T
    }

    @OptIn(InternalSerializationApi::class)
    override fun toJson(source: Any): String {
        val serializer =  Json.serializersModule.serializer(source::class.java)
        return json.encodeToString(serializer, source)
    }
}
