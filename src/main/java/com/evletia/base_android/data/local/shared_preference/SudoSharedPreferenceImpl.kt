/*
 * Wraps a SharedPreferences instance, forwarding reads to it by delegation, and runs each write as
 * its own editor session through editAndSave. Values of other types become JSON text through a
 * Gson created on first use, and getObject parses that text back. Every write returns this for
 * chaining.
 */
package com.evletia.base_android.data.local.shared_preference

import android.content.SharedPreferences
import com.google.gson.Gson

class SudoSharedPreferenceImpl(
    private val pref: SharedPreferences
): SudoSharedPreference, SharedPreferences by pref {

    /**
     * Built only on the first JSON conversion, then reused for every later one.
     */
    private val gsonLazy = lazy { Gson() }

    /**
     * Opens a new editor, runs the given edits on it, then saves with commit if commit is true and
     * with apply otherwise; no caller here passes true.
     */
    private fun editAndSave(commit: Boolean = false, function: SharedPreferences.Editor.() -> Unit): SudoSharedPreference {
        edit().apply {
            function()
            when (commit) {
                true -> commit()
                else -> apply()
            }
        }
        return this
    }

    override fun put(key: String, value: Any): SudoSharedPreference {
        // Picks the typed writer by runtime type; any other value, such as a Double 1.5 or a Set,
        // is stored as its JSON text, here "1.5".
        when (value) {
            is Boolean -> putBoolean(key, value)
            is String -> putString(key, value)
            is Int -> putInt(key, value)
            is Long -> putLong(key, value)
            is Float -> putFloat(key, value)
            else -> putString(key, getGson().toJson(value))
        }
        return this
    }

    override fun putString(key: String, value: String?): SudoSharedPreference {
        return editAndSave {
            putString(key, value)
        }
    }

    override fun putInt(key: String, value: Int): SudoSharedPreference {
        return editAndSave {
            putInt(key, value)
        }
    }

    override fun putLong(key: String, value: Long): SudoSharedPreference {
        return editAndSave {
            putLong(key, value)
        }
    }

    override fun putFloat(key: String, value: Float): SudoSharedPreference {
        return editAndSave {
            putFloat(key, value)
        }
    }

    override fun putBoolean(key: String, value: Boolean): SudoSharedPreference {
        return editAndSave {
            putBoolean(key, value)
        }
    }

    override fun putStringSet(key: String, value: Set<String>): SudoSharedPreference {
        return editAndSave {
            putStringSet(key, value)
        }
    }

    override fun remove(key: String): SudoSharedPreference {
        return editAndSave {
            remove(key)
        }
    }

    override fun clear(): SudoSharedPreference {
        return editAndSave {
            clear()
        }
    }

    override fun putObject(key: String, value: Any): SudoSharedPreference {
        putString(key, getGson().toJson(value))
        return this
    }

    override fun <T> getObject(key: String, classValue: Class<T>, defValue: T?): T? {
        val jsonString = getString(key, null)
        // A missing key gives a null string, which Gson parses to null, so defValue is returned.
        return getGson().fromJson<T>(jsonString, classValue) ?: defValue
    }

    private fun getGson(): Gson {
        return gsonLazy.value
    }
}
