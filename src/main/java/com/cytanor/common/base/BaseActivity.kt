/*
 * Base activity that applies a stored language to its context before attaching, and shows a
 * session-expired dialog when an UnauthorizedEvent arrives on RxBus while started.
 * attachBaseContext reads the language synchronously from GeneralLocalSource and sets it as the
 * default locale. It then either builds a new configuration context or updates the existing
 * resources. onStart subscribes to RxBus and onStop clears that subscription, so the dialog can
 * appear only between those two calls.
 */
package com.cytanor.common.base

import android.content.Context
import android.os.Build
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.cytanor.R
import com.cytanor.data.local.source.GeneralLocalSource
import com.cytanor.domain.common.RxBus
import com.cytanor.domain.common.UnauthorizedEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import org.koin.android.ext.android.inject
import java.util.Locale

abstract class BaseActivity : AppCompatActivity() {
    private val localSource: GeneralLocalSource by inject()
    /**
     * Holds the RxBus subscription. clear() rather than dispose() leaves it usable again for the
     * next onStart.
     */
    private val disposables = CompositeDisposable()

    override fun onStart() {
        super.onStart()
        setupListeners()
    }

    override fun onStop() {
        disposables.clear()
        super.onStop()
    }

    override fun attachBaseContext(newBase: Context?) {
        val language = localSource.getLanguage().blockingGet()
        val locale = Locale(language.prefix)
        Locale.setDefault(locale)
        var context = newBase
        val resources = newBase?.resources
        val configuration = resources?.configuration
        if (resources != null && configuration != null) {
            // From API 24 a new context carries the locale. Older versions change the existing
            // resources' configuration in place and attach newBase itself.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                configuration.setLocale(locale)
                configuration.setLayoutDirection(locale)
                context = newBase?.createConfigurationContext(configuration)
            } else {
                configuration.locale = locale
                // setLayoutDirection is only available from API 17.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    configuration.setLayoutDirection(locale)
                }
                resources.updateConfiguration(configuration, resources.displayMetrics)
            }
        }
        super.attachBaseContext(context)
    }

    fun setActionBarTitle(title: String) {
        supportActionBar?.title = title
    }

    private fun setupListeners() {
        disposables += RxBus.listen(UnauthorizedEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                showExpiredSessionDialog()
            }
    }

    private fun showExpiredSessionDialog() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle(R.string.attention)
        builder.setMessage(R.string.session_expired)
        // The empty handler means the button only dismisses the dialog.
        builder.setPositiveButton(R.string.ok) { _, _ ->

        }
        builder.show()
    }
}
