/*
 * Immutable holder for the latest version number and the maintenance flag with its message.
 */
package com.cytanor.domain.entities

data class AppInfo(
    val latestVersion: Int,
    val isUnderMaintenance: Boolean,
    val maintenanceMessage: String
)
