package com.cytanor.data.remote.source.channel

/**
 * Class used to create an object that represents Retrofit headers
 */
open class ApiHeaders : HashMap<String, String>()
