/*
 * Where the user's licence file lies: the environment variable RALRARO_LICENSE_PATH, or null.
 */
package io.ralraro.reporter.internal

internal object LicenseConfig {
    fun get(): String? = System.getenv("RALRARO_LICENSE_PATH")
}
