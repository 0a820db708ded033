/*
 * Splash screen that decides whether the app may start. onCreate sets the ad test devices, starts
 * a remote config fetch, registers observers on the view model's result and only then requests app
 * info. A loading state toggles the progress bar, and an error shows a dialog that closes the
 * screen. A success goes to checkAppInfo, which shows a maintenance dialog or an update dialog, or
 * moves on to the main screen.
 */
package com.cytanor.view.splash

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.app.AlertDialog
import com.cytanor.R
import com.cytanor.common.base.BaseActivity
import com.cytanor.domain.entities.AppInfo
import com.cytanor.view.main.MainActivity
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

class SplashActivity(): BaseActivity() {

    companion object {
        private const val REMOTE_CONFIG_DEBUG_DELAY = 0L
        /**
         * Minimum fetch interval in seconds given to remote config; with 3600, a fetch within an
         * hour of the last one is served from the cached values.
         */
        private const val REMOTE_CONFIG_DELAY = 3600L
    }

    private val viewModel by viewModel<SplashViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)

        // Applied globally through MobileAds before any other setup in this screen.
        val testDeviceIds = listOf("761EA00BA62B85C7ADBA00F6FC096F21")
        val configuration = RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build()
        MobileAds.setRequestConfiguration(configuration)

        setupRemoteConfig()
        setupViewModel()
        viewModel.getAppInfo()
    }

    private fun setupRemoteConfig() {
        val firebaseRemoteConfig =  FirebaseRemoteConfig.getInstance()
        val localConfigSettings = FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(REMOTE_CONFIG_DELAY)
            .build()

        // Defaults are set first, so values read before or without a successful fetch come from
        // the XML resource. The fetchAndActivate result is only logged, and nothing in the splash
        // flow waits for it.
        firebaseRemoteConfig.apply {
            setDefaultsAsync(R.xml.remote_config_defaults)
            setConfigSettingsAsync(localConfigSettings)
            fetchAndActivate()
                .addOnCompleteListener { task ->
                    when {
                        task.isSuccessful -> Timber.i("Remote config fetch and activate succeeded!")
                        else -> Timber.i("Remote config fetch failed")
                    }
                }
        }
    }

    /**
     * onLoading receives the loading flag and onSuccess receives the AppInfo; onError ignores the
     * Throwable and only shows the dialog.
     */
    private fun setupViewModel() {
        viewModel.getAppInfoResult.observe(
            owner = this,
            onLoading = ::showProgress,
            onSuccess = ::checkAppInfo,
            onError = { showAppInfoError() }
        )
    }

    /**
     * GONE rather than INVISIBLE, so the hidden bar takes no layout space.
     */
    private fun showProgress(show: Boolean) {
        findViewById<ProgressBar>(R.id.loadingProgress).visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * Not cancelable, so the only way out is OK, which finishes the splash screen without reaching
     * the main screen.
     */
    private fun showAppInfoError() {
        AlertDialog.Builder(this).apply {
            setTitle("Oops")
            setMessage(R.string.unable_to_connect_to_app_service)
            setCancelable(false)
            setPositiveButton(R.string.ok) { _, _ ->
                finish()
            }
            create().show()
        }
    }

    /**
     * Maintenance is checked first, so it wins even when a newer version exists. For example,
     * isUnderMaintenance true with latestVersion 80 shows only the maintenance dialog.
     * isUnderMaintenance false with latestVersion 76 or lower goes to the main screen.
     */
    private fun checkAppInfo(appInfo: AppInfo) {
        when {
            appInfo.isUnderMaintenance -> {
                showUnderMaintenanceDialog(appInfo.maintenanceMessage)
            }
            // 76 is the version code of this build
            appInfo.latestVersion > 76 -> {
                showUpdateAvailableDialog()
            }
            else -> {
                goToMainScreen()
            }
        }
    }

    private fun showUnderMaintenanceDialog(maintenanceDescription: String) {
        Timber.i("App is under maintenance")
        val alertDialogBuilder = AlertDialog.Builder(this)
        alertDialogBuilder.apply {
            setTitle(R.string.attention)
            setCancelable(false)
            setPositiveButton(R.string.ok) { _, _ -> finish() }
            // An empty message from the service falls back to the bundled maintenance description.
            if(maintenanceDescription.isEmpty()) {
                setMessage(R.string.maintenance_description)
            } else {
                setMessage(maintenanceDescription)
            }
            create().show()
        }
    }

    private fun showUpdateAvailableDialog() {
        Timber.i("App is outdated")
        val alertDialogBuilder = AlertDialog.Builder(this)
        alertDialogBuilder.apply {
            setTitle(R.string.update_available)
            setMessage(R.string.update_description)
            setCancelable(false)
            // Both buttons finish this screen, so the user cannot continue past the splash on this
            // build; the positive button opens the store first.
            setNegativeButton(R.string.close) { _, _ ->
                finish()
            }
            setPositiveButton(R.string.go_to_play_store) { _, _ ->
                goToPlayStore()
                finish()
            }
            create().show()
        }
    }

    /**
     * Tries the market scheme first. If no app handles it, startActivity throws
     * ActivityNotFoundException and the same details page is opened as a web address instead.
     * NEW_TASK opens the store in its own task.
     */
    private fun goToPlayStore() {
        try {
            val intent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse("market://details?id=com.cytanor")
            )
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED)
            startActivity(intent)
        } catch (anfe: ActivityNotFoundException) {
            val intent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=com.cytanor")
            )
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED)
            startActivity(intent)
        }
    }

    /**
     * finish() removes the splash from the back stack, so Back from the main screen does not
     * return here.
     */
    private fun goToMainScreen() {
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }
}
