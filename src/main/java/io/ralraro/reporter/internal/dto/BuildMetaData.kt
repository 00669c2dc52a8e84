/*
 * Identifies the build a report belongs to; only the org id is known here, the rest stays null.
 */
package io.ralraro.reporter.internal.dto

internal data class BuildMetaData(
    val orgId: String,
    val repoName: String? = null,
    val repoId: String? = null,
    val repoUrl: String? = null,
    val branchName: String? = null
)
