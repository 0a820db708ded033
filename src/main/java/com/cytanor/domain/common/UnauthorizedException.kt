/*
 * An exception with the fixed message "Unauthorized exception" and no cause.
 */
package com.cytanor.domain.common

class UnauthorizedException : Exception("Unauthorized exception")
