/*
 * Converts the app-info JSON into AppInfo; all three fields must be present, or reading the absent
 * member throws.
 */
package com.cytanor.data.remote.mapper

import com.cytanor.domain.entities.AppInfo
import com.google.gson.JsonObject

object AppInfoMapper {

  fun fromJson(json: JsonObject): AppInfo {
    return AppInfo(
        latestVersion = json["latest_version"].asInt,
        isUnderMaintenance = json["under_maintenance"].asBoolean,
        maintenanceMessage = json["maintenance_message"].asString
    )
  }
}
