/*
 * Hands the found report paths on as DerivedReports, which reads each file when asked.
 */
package io.ralraro.reporter.internal.reports

internal object ReportLoader {
    fun load(
        ralraroCoverageReportPath: String?,
        ralraroStubUsageReportPath: String?,
        centralContractRepoReportPath: String?,
        testDataJsonPath: String?,
        ralraroConfigPath: String?
    ): DerivedReports = DerivedReports(
        ralraroCoverageReportPath,
        ralraroStubUsageReportPath,
        centralContractRepoReportPath,
        testDataJsonPath,
        ralraroConfigPath
    )
}
