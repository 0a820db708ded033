/*
 * Declares the Koin dependency-injection modules for the presentation layer: one helper kept as a
 * single shared instance, and the screen view models built as factories. Each get() argument is
 * resolved by type from the Koin container, so those types must be declared in modules loaded
 * together with these.
 */
package unnamed

import com.cytanor.common.helpers.Tracking
import com.cytanor.view.account.AccountViewModel
import com.cytanor.view.channel.add.ChannelAddViewModel
import com.cytanor.view.channel.discover.ChannelDiscoverViewModel
import com.cytanor.view.channel.edit.ChannelEditViewModel
import com.cytanor.view.channel.interest.ChannelInterestViewModel
import com.cytanor.view.channel.list.ChannelListViewModel
import com.cytanor.view.channel.subscribers.ChannelSubscribersViewModel
import com.cytanor.view.channel.subscription.ChannelSubscriptionViewModel
import com.cytanor.view.dashboard.channels.liked.ChannelsLikedViewModel
import com.cytanor.view.dashboard.channels.likers.ChannelsLikersViewModel
import com.cytanor.view.faq.FaqViewModel
import com.cytanor.view.language.LanguageViewModel
import com.cytanor.view.main.MainViewModel
import com.cytanor.view.splash.SplashViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import org.koin.dsl.module

val helperModule = module(createdAtStart = false) {
    // Built lazily on first request and then reused, so every consumer shares one Tracking.
    single { Tracking(get()) }
}

val viewModelModule = module(createdAtStart = false) {
    // A factory builds a fresh view model on each request; the main-thread scheduler always comes
    // first, ahead of the injected dependencies.
    factory { SplashViewModel(AndroidSchedulers.mainThread(), get()) }
    factory { MainViewModel(AndroidSchedulers.mainThread(), get()) }

    factory { ChannelsLikersViewModel(AndroidSchedulers.mainThread(), get()) }
    factory { ChannelsLikedViewModel(AndroidSchedulers.mainThread(), get()) }

    factory { FaqViewModel(AndroidSchedulers.mainThread(), get()) }
    factory { AccountViewModel(AndroidSchedulers.mainThread(), get(), get()) }
    factory { LanguageViewModel(AndroidSchedulers.mainThread(), get(), get()) }

    factory { ChannelListViewModel(AndroidSchedulers.mainThread(), get(), get()) }
    // The number of get() calls must match the constructor's remaining parameters, each resolved
    // by that parameter's type.
    factory { ChannelAddViewModel(AndroidSchedulers.mainThread(), get(), get(), get()) }
    factory { ChannelEditViewModel(AndroidSchedulers.mainThread(), get(), get()) }
    factory { ChannelDiscoverViewModel(AndroidSchedulers.mainThread(), get(), get()) }
    factory { ChannelInterestViewModel(AndroidSchedulers.mainThread(), get(), get(), get()) }
    factory { ChannelSubscriptionViewModel(AndroidSchedulers.mainThread(), get()) }
    factory { ChannelSubscribersViewModel(AndroidSchedulers.mainThread(), get()) }
}

/**
 * Loading this list registers both modules at once.
 */
val presentationModules = listOf(helperModule, viewModelModule)
