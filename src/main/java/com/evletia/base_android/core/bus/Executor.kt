/*
 * Hands an arbitrary event to one subscriber after reshaping it into the subscriber's event type
 * with the converter, then reshapes a successful reply into the caller's requested result type.
 */
package com.evletia.base_android.core.bus

import com.evletia.base_android.core.DataState
import com.evletia.base_android.core.bus.converter.DataConverter
import java.lang.reflect.Type
import kotlin.reflect.KClass

class Executor<E>(
    val eventType: Type,
    subscriber: SudoSubscriber<in E, *>,
    val converter: DataConverter
) {

    /**
     * Lets the in-projected subscriber be called with the converted E.
     */
    @Suppress("UNCHECKED_CAST")
    val subscriber = subscriber as SudoSubscriber<E, *>

    /**
     * Does not throw Exception subclasses: conversion failures and unsuccessful subscriber results
     * both come back as DataState.Error.
     */
    suspend fun <R : Any> execute(event: Any, resultType: KClass<R>): DataState<R, Exception> {
        return try {
            // Events and results cross type boundaries by a round trip through JSON
            val targetEvent = converter.fromJson<E>(converter.toJson(event), eventType)
            val result = subscriber.onReceiveEvent(targetEvent)
            if (result.isSuccess) {
                val resultJson = converter.toJson(result.requireData())
                return DataState.Success(
                    converter.fromJson(
                        resultJson,
                        resultType.java
                    )
                )
            }
            DataState.Error(result.error())
        } catch (e: Exception) {
            DataState.Error(e)
        }
    }
}
