/*
 * Registers the domain use cases with Koin in three modules, which domainModules bundles for
 * loading. Each definition is a factory, so every injection builds a new use case that is given
 * the RxJava io scheduler and gets its repositories from the Koin graph. The repository bindings
 * are not declared here, so a module that provides them must be loaded alongside these or Koin
 * fails to resolve a use case when it is first requested.
 */
package com.cytanor.domain.di

import com.cytanor.domain.repositories.ChannelRepository
import com.cytanor.domain.repositories.GeneralRepository
import com.cytanor.domain.repositories.UserRepository
import com.cytanor.domain.usecases.channel.ConfirmSubscription
import com.cytanor.domain.usecases.channel.CreateChannel
import com.cytanor.domain.usecases.channel.GetChannelsByUser
import com.cytanor.domain.usecases.channel.GetChannelsFromLikers
import com.cytanor.domain.usecases.channel.GetChannelsLastSubs
import com.cytanor.domain.usecases.channel.GetChannelsMostLiked
import com.cytanor.domain.usecases.channel.GetChannelsToDiscover
import com.cytanor.domain.usecases.channel.GetYoutubeChannel
import com.cytanor.domain.usecases.channel.SkipChannel
import com.cytanor.domain.usecases.channel.UpdateChannel
import com.cytanor.domain.usecases.general.GetAppInfo
import com.cytanor.domain.usecases.general.GetCategories
import com.cytanor.domain.usecases.general.GetFaq
import com.cytanor.domain.usecases.general.GetLanguage
import com.cytanor.domain.usecases.general.SaveLanguage
import com.cytanor.domain.usecases.general.SaveToken
import com.cytanor.domain.usecases.user.GetInterests
import com.cytanor.domain.usecases.user.Login
import com.cytanor.domain.usecases.user.Logout
import com.cytanor.domain.usecases.user.SaveInterests
import com.cytanor.domain.usecases.user.UpdateLastAccess
import io.reactivex.schedulers.Schedulers
import org.koin.dsl.module

/**
 * General use cases take GeneralRepository, except SaveToken, which is handed UserRepository.
 */
val generalModule = module {
    factory { GetAppInfo(Schedulers.io(), get<GeneralRepository>()) }
    factory { GetCategories(Schedulers.io(), get<GeneralRepository>()) }
    factory { GetFaq(Schedulers.io(), get<GeneralRepository>()) }
    factory { GetLanguage(Schedulers.io(), get<GeneralRepository>()) }
    factory { SaveLanguage(Schedulers.io(), get<GeneralRepository>()) }
    factory { SaveToken(Schedulers.io(), get<UserRepository>()) }
}

val userModule = module {
    // Login is the only use case here that needs two repositories, and Koin resolves both by type
    // each time a new instance is built.
    factory { Login(Schedulers.io(), get<UserRepository>(), get<GeneralRepository>()) }
    factory { Logout(Schedulers.io(), get<UserRepository>()) }
    factory { UpdateLastAccess(Schedulers.io(), get<UserRepository>()) }
    factory { GetInterests(Schedulers.io(), get<UserRepository>()) }
    factory { SaveInterests(Schedulers.io(), get<UserRepository>()) }
}

/**
 * Every channel use case depends on the same ChannelRepository type, looked up by Koin at creation
 * time.
 */
val channelModule = module {
    factory { GetChannelsByUser(Schedulers.io(), get<ChannelRepository>()) }
    factory { GetYoutubeChannel(Schedulers.io(), get<ChannelRepository>()) }
    factory { CreateChannel(Schedulers.io(), get<ChannelRepository>()) }
    factory { UpdateChannel(Schedulers.io(), get<ChannelRepository>()) }
    factory { GetChannelsToDiscover(Schedulers.io(), get<ChannelRepository>()) }
    factory { SkipChannel(Schedulers.io(), get<ChannelRepository>()) }
    factory { ConfirmSubscription(Schedulers.io(), get<ChannelRepository>()) }
    factory { GetChannelsMostLiked(Schedulers.io(), get<ChannelRepository>()) }
    factory { GetChannelsFromLikers(Schedulers.io(), get<ChannelRepository>()) }
    factory { GetChannelsLastSubs(Schedulers.io(), get<ChannelRepository>()) }
}

/**
 * Passing this list to Koin loads all three modules at once, and their order does not matter
 * because no two definitions here share a type.
 */
val domainModules = listOf(generalModule, userModule, channelModule)
