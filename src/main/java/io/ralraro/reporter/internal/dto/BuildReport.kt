/*
 * The report uploaded to Insights as JSON; fields of absent reports stay null.
 */
package io.ralraro.reporter.internal.dto

import java.time.Instant

internal data class BuildReport(
    val orgId: String,
    val repoName: String?,
    val repoId: String?,
    val repoUrl: String?,
    val repoBranch: String?,
    val timestamp: Instant,
    val ralraroConfigPath: String?,
    val apiCoverage: List<Any>?,
    val stubUsage: List<Any>?,
    val specifications: List<Any>?,
    val extraData: Map<String, Any>?,
    val extraInfo: Map<String, Any>?
)
