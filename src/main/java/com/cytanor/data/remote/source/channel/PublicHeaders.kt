package com.cytanor.data.remote.source.channel

/**
 * Class used to represent the headers of requests made without a signed-in user
 */
class PublicHeaders : ApiHeaders()
