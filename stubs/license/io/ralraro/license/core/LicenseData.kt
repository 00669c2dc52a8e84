/*
 * Stand-in for the licence library, which can't be had here. setup reads and verifies nothing and
 * always refuses: both fields are null, so send-report stops at "License not found or invalid".
 */
package io.ralraro.license.core

import java.net.URL

class LicenseData(val organisationId: String?, val insightsServerURL: URL?) {
    companion object {
        fun setup(licensePath: String?, defaultLicenseFiles: List<String>): LicenseData = LicenseData(null, null)
    }
}
