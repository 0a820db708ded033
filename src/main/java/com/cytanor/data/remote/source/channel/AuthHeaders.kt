package com.cytanor.data.remote.source.channel

/**
 * Class used to represent the headers of authenticated requests
 */
class AuthHeaders : ApiHeaders()
