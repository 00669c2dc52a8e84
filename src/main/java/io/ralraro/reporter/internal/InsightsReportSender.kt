/*
 * Builds a report from Ralraro output files at fixed paths relative to the working directory,
 * then uploads it. postReport is the gate: it needs insights enabled by an environment variable or
 * a system property, plus a non-blank org id and base URL. It then calls createReport, which
 * probes each path, logs the files it finds and loads them through ReportLoader. The loaded
 * results and the org id then go to BuildReportFactory.
 */
package io.ralraro.reporter.internal

import io.ralraro.reporter.internal.dto.BuildMetaData
import io.ralraro.reporter.internal.dto.BuildReport
import io.ralraro.reporter.internal.logging.ReportLogger
import io.ralraro.reporter.internal.reports.ReportLoader
import io.ralraro.reporter.internal.upload.ReportUploader

import java.nio.file.Files
import java.nio.file.Paths

internal object InsightsReportSender {
    /**
     * Returns the first candidate that exists, as a string, or null when none exist; a later
     * candidate is checked only when every earlier one is missing.
     */
    private fun firstExistingPath(vararg paths: String): String? {
        return paths.asSequence()
            .map { Paths.get(it) }
            .firstOrNull { Files.exists(it) }
            ?.toString()
    }

    // Build a report using default report locations.
    fun createReport(orgId: String): BuildReport {
        val coveragePath = firstExistingPath("./build/reports/ralraro/coverage_report.json")
        val stubUsagePath = firstExistingPath("./build/reports/ralraro/stub_usage_report.json")
        val centralRepoPath = firstExistingPath("./build/reports/ralraro/central_contract_repo_report.json")
        val testDataPath = firstExistingPath("./build/reports/ralraro/html/assets/test_data.json")
        // Config candidates are tried in this order, so ralraro.yaml wins when several exist.
        val ralraroConfigPath = firstExistingPath(
            "./ralraro.yaml",
            "./ralraro.yml",
            "./ralraro.json"
        )

        ReportLogger.log("Scanning for Ralraro reports using defaults…")
        listOf(
            "coverage" to coveragePath,
            "stub usage" to stubUsagePath,
            "central repo" to centralRepoPath,
            "test data" to testDataPath,
            "config" to ralraroConfigPath
        ).forEach { (label, path) ->
            if (path != null) ReportLogger.log("Found $label at $path")
        }

        // Any path that was not found is passed as null.
        val derivedReports = ReportLoader.load(
            ralraroCoverageReportPath = coveragePath,
            ralraroStubUsageReportPath = stubUsagePath,
            centralContractRepoReportPath = centralRepoPath,
            testDataJsonPath = testDataPath,
            ralraroConfigPath = ralraroConfigPath
        )

        return BuildReportFactory.build(
            metaData = BuildMetaData(orgId),
            centralRepoReport = derivedReports.centralRepoReport(),
            stubUsageReport = derivedReports.stubUsageReport(),
            coverageReport = derivedReports.coverageReport(),
            extraData = derivedReports.extraData(),
            extraInfo = derivedReports.extraInfo()
        )
    }

    // Create and send in one call using defaults
    fun postReport(
        orgId: String?,
        baseUrl: String?,
        noVerify: Boolean = false
    ): Boolean {
        if (!isEnabled()) return false
        // Below this check orgId and baseUrl are smart-cast to non-null.
        if (orgId.isNullOrBlank() || baseUrl.isNullOrBlank()) return false
        val report = createReport(orgId)
        ReportUploader.upload(baseUrl, report, noVerify)
        ReportLogger.log("Posted build report to $baseUrl")
        // True only means that upload returned without throwing.
        return true
    }

    // Enable/disable insights posting via env or system property
    fun isEnabled(): Boolean {
        val env = System.getenv("RALRARO_INSIGHTS_ENABLED")?.lowercase()
        val sys = System.getProperty("ralraro.insights.enabled")?.lowercase()
        // Both values are lowercased first, so "TRUE" also counts; either source alone enables
        // posting.
        return env == "true" || sys == "true"
    }
}
