/*
 * Registers the data layer with Koin in three modules: remote sources, local sources and
 * repository implementations, collected in dataModules. Sources are declared with single, so one
 * instance per container is shared by every repository, while repositories use factory and are
 * rebuilt on each request. Constructor arguments are filled by get(), which looks up each
 * parameter's type in the container.
 */
package com.cytanor.data.di

import com.cytanor.data.local.PreferencesHelper
import com.cytanor.data.local.Session
import com.cytanor.data.local.source.GeneralLocalSource
import com.cytanor.data.local.source.UserLocalSource
import com.cytanor.data.remote.source.channel.ChannelRemoteSource
import com.cytanor.data.remote.source.channel.GeneralRemoteSource
import com.cytanor.data.remote.source.channel.HeadersProvider
import com.cytanor.data.remote.source.channel.ServiceCreator
import com.cytanor.data.remote.source.channel.UserRemoteSource
import com.cytanor.data.remote.source.youtube.YoutubeRemoteSource
import com.cytanor.data.repositories.ChannelDataRepository
import com.cytanor.data.repositories.GeneralDataRepository
import com.cytanor.data.repositories.UserDataRepository
import com.cytanor.domain.repositories.ChannelRepository
import com.cytanor.domain.repositories.GeneralRepository
import com.cytanor.domain.repositories.UserRepository
import org.koin.dsl.module

val remoteDataModule = module {
    // provide service creator
    single { ServiceCreator() }

    // provide youtube remote data source
    single { YoutubeRemoteSource() }

    // provide headers provider
    single {
        HeadersProvider(get())
    }

    // provide general remote data source
    single {
        GeneralRemoteSource(
            get(),
            get(),
            get()
        )
    }

    // provide user remote data source
    single {
        UserRemoteSource(
            get(),
            get(),
            get()
        )
    }

    // provide channel remote data source
    single {
        ChannelRemoteSource(
            get(),
            get(),
            get()
        )
    }
}

val localDataModule = module {
    // provide context preference
    single { PreferencesHelper(context = get()) }

    single { Session(get(), get()) }

    // provide user local data source
    single { UserLocalSource(get()) }

    single { GeneralLocalSource(preferencesHelper = get()) }
}

val repositoryModule = module {
    // Bound to the domain interface, so callers ask for GeneralRepository, and each request builds
    // a new GeneralDataRepository around the shared singleton sources.
    factory<GeneralRepository> {
        GeneralDataRepository(
            remoteSource = get(),
            localSource = get()
        )
    }

    factory<UserRepository> {
        UserDataRepository(
            remoteSource = get(),
            localSource = get()
        )
    }

    factory<ChannelRepository> {
        ChannelDataRepository(
            get(),
            get()
        )
    }
}

/**
 * Definitions resolve on first request, so repositories can depend on sources declared in the
 * other modules whatever their order here.
 */
val dataModules = listOf(
    remoteDataModule,
    localDataModule,
    repositoryModule
)
