/*
 * A fieldless event class whose instances carry meaning only through their type.
 */
package com.cytanor.domain.common

class ConflictEvent
