/*
 * Three constants distinguishing app, system and cloud file origins.
 */
package com.solnero.androidrecorder.data.enums

enum class EnFileSource {
    APP_FILE,
    SYSTEM_FILE,
    CLOUD_FILE,
}
