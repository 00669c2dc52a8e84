/*
 * Maps build metadata and the optional loaded reports onto one BuildReport, stamped with the
 * current time. Any absent report leaves its fields null.
 */
package io.ralraro.reporter.internal

import io.ralraro.reporter.internal.dto.BuildMetaData
import io.ralraro.reporter.internal.dto.BuildReport
import io.ralraro.reporter.internal.dto.CentralRepoReport
import io.ralraro.reporter.internal.dto.RalraroCoverageReport
import io.ralraro.reporter.internal.dto.RalraroStubUsageReport

import java.time.Instant

internal object BuildReportFactory {
    fun build(
        metaData: BuildMetaData,
        centralRepoReport: CentralRepoReport? = null,
        stubUsageReport: RalraroStubUsageReport? = null,
        coverageReport: RalraroCoverageReport? = null,
        extraData: Map<String, Any>? = null,
        extraInfo: Map<String, Any>? = null
    ): BuildReport {
        return BuildReport(
            orgId = metaData.orgId,
            repoName = metaData.repoName,
            repoId = metaData.repoId,
            repoUrl = metaData.repoUrl,
            repoBranch = metaData.branchName,
            timestamp = Instant.now(),
            ralraroConfigPath = stubUsageReport?.ralraroConfigPath
                ?: coverageReport?.ralraroConfigPath,
            apiCoverage = coverageReport?.apiCoverage,
            stubUsage = stubUsageReport?.stubUsage,
            specifications = centralRepoReport?.specifications,
            extraData = extraData,
            extraInfo = extraInfo
        )
    }
}
