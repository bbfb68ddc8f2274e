/*
 * Creates a ViewBinding by reflection. It walks up from the given class to the first superclass
 * declared with a ViewBinding type argument, then calls that binding's static inflate. One
 * overload uses inflate(LayoutInflater), the other inflate(LayoutInflater, ViewGroup, boolean) for
 * inflating against a parent.
 */
package com.evletia.base_android.utils

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.ParameterizedType

object BindingReflex {

    /**
     * Example: for HomeActivity extending Base<HomeBinding>, the generic superclass is
     * Base<HomeBinding>, HomeBinding passes the ViewBinding check, and
     * HomeBinding.inflate(layoutInflater) is returned. Type arguments that are not plain classes,
     * such as type variables, are skipped.
     */
    fun <VB : ViewBinding> reflexViewBinding(aClass: Class<*>, layoutInflater: LayoutInflater?): VB {
        try {
            // Only the direct generic superclass is checked here. If it is not generic, or none of
            // its type arguments is a ViewBinding class, the search moves one level up.
            val genericClass = aClass.genericSuperclass as? ParameterizedType
            if (genericClass != null) {
                for (type in genericClass.actualTypeArguments) {
                    if (type is Class<*>) {
                        if (ViewBinding::class.java.isAssignableFrom(type)) {
                            // The static inflate is invoked with a null receiver, and the cast to
                            // VB is unchecked, so a type mismatch shows up only where the result
                            // is used.
                            return type.getMethod("inflate", LayoutInflater::class.java)
                                .invoke(null, layoutInflater) as VB
                        }
                    }
                }
            }
            // Each call climbs one class. A RuntimeException from a deeper call is not caught by
            // these handlers and passes straight up.
            return reflexViewBinding(aClass.superclass!!, layoutInflater)
        } catch (e: NoSuchMethodException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        } catch (e: InvocationTargetException) {
            e.printStackTrace()
        }
        // Reached only after one of the three reflection exceptions has been printed; the message
        // names the class at this level.
        throw RuntimeException("$aClass not found")
    }

    fun <VB : ViewBinding> reflexViewBinding(aClass: Class<*>, layoutInflater: LayoutInflater?, viewGroup: ViewGroup?, attachToParent: Boolean): VB {
        try {
            val genericClass = aClass.genericSuperclass as? ParameterizedType
            if (genericClass != null) {
                for (type in genericClass.actualTypeArguments) {
                    if (type is Class<*>) {
                        if (ViewBinding::class.java.isAssignableFrom(type)) {
                            // getDeclaredMethod searches only the binding class itself, while
                            // getMethod above also finds inherited public methods.
                            return type.getDeclaredMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, java.lang.Boolean.TYPE)
                                .invoke(null, layoutInflater, viewGroup, attachToParent) as VB
                        }
                    }
                }
            }
            return reflexViewBinding(aClass.superclass!!, layoutInflater, viewGroup, attachToParent)
        } catch (e: NoSuchMethodException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        } catch (e: InvocationTargetException) {
            e.printStackTrace()
        }
        throw RuntimeException("$aClass not found")
    }
}
