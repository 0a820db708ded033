/*
 * An exception with the fixed message "Conflict exception" and no cause.
 */
package com.cytanor.domain.common

class ConflictException : Exception("Conflict exception")
