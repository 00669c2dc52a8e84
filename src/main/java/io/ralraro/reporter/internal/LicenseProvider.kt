/*
 * Sets up the license once, on first access to the object, and returns that same instance on every
 * call.
 */
package io.ralraro.reporter.internal

import io.ralraro.license.core.LicenseData

import kotlin.collections.listOf

internal object LicenseProvider {
    private val license: LicenseData = LicenseData.setup(LicenseConfig.get(), listOf("ralraro-default-trial-license-openapi.txt"))

    fun getLicense(): LicenseData {
        return license
    }
}
