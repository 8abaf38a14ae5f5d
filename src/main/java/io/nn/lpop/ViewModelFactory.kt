/*
 * Process-wide factory that builds every requested view model as a BrowserViewModel on the
 * application context.
 */
package io.nn.lpop

import android.content.Context

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ViewModelFactory private constructor(private val context: Context) :
    ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // modelClass is ignored, so only BrowserViewModel can be requested; any other class fails
        // where the result is used.
        return BrowserViewModel(context) as T
    }

    companion object {
        private var instance: ViewModelFactory? = null

        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): ViewModelFactory {
            return instance ?: ViewModelFactory(context.applicationContext).also { instance = it }
        }
    }
}
