/*
 * Creates Retrofit services with Gson conversion and RxJava 2 call adapters, all on one lazily
 * built OkHttp client. That client turns any 401 answer into an app-wide UnauthorizedEvent plus an
 * UnauthorizedException, so every service built here reacts to lost authorization in the same way.
 */
package com.cytanor.data.remote.source.channel

import com.cytanor.domain.common.RxBus
import com.cytanor.domain.common.UnauthorizedEvent
import com.cytanor.domain.common.UnauthorizedException
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Builds Retrofit services that share one OkHttp client.
 */
class ServiceCreator {

  /**
   * An answer 401 publishes UnauthorizedEvent on RxBus and fails the call with
   * UnauthorizedException. The calls are executed synchronously, so the exception reaches the
   * caller's Single or Completable as it is.
   */
  private val client: OkHttpClient by lazy {
    OkHttpClient.Builder()
        .addInterceptor { chain ->
          val response = chain.proceed(chain.request())
          // The response is closed before throwing so its connection is released; the thrown
          // exception replaces the call's normal result.
          if (response.code == 401) {
            response.close()
            RxBus.publish(UnauthorizedEvent())
            throw UnauthorizedException()
          }
          // Any other status, error codes included, passes through for Retrofit to handle.
          response
        }
        .build()
  }

  /**
   * The system property cytanor.api.url, when set, replaces baseUrl.
   */
  fun <T> create(service: Class<T>, baseUrl: String): T {
    // Each call builds a new Retrofit, but all of them reuse client, so the connection pool and
    // the 401 interceptor are shared by every service.
    return Retrofit.Builder()
        .baseUrl(System.getProperty(API_URL_PROPERTY) ?: baseUrl)
        .client(client)
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build()
        .create(service)
  }

  companion object {
    private const val API_URL_PROPERTY = "cytanor.api.url"
  }
}
