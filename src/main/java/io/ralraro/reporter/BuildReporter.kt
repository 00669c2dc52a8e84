/*
 * Public facade over the internal sender; send returns false when insights is disabled or either
 * argument is blank.
 */
package io.ralraro.reporter

import io.ralraro.reporter.internal.InsightsReportSender

object BuildReporter {
    /**
     * Create and send a report to Insights, deriving report file paths internally
     * from canonical defaults.
     */
    fun send(orgId: String?, baseUrl: String?, noVerify: Boolean = false): Boolean = InsightsReportSender.postReport(orgId, baseUrl, noVerify)
}
