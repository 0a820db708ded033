/*
 * Holds APP_ID as a const, which is inlined at each use site.
 */
package com.cytanor.domain.common

object Constants {
    const val APP_ID = 2
}
