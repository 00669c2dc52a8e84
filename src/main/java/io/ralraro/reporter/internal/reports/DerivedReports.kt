/*
 * Reads the Ralraro output files at the given paths; each function gives null when its path is
 * null. The test data is parsed as JSON, the config is passed on as text.
 */
package io.ralraro.reporter.internal.reports

import io.ralraro.reporter.internal.JsonMapper.mapper
import io.ralraro.reporter.internal.dto.CentralRepoReport
import io.ralraro.reporter.internal.dto.RalraroCoverageReport
import io.ralraro.reporter.internal.dto.RalraroStubUsageReport

import java.io.File

import com.fasterxml.jackson.module.kotlin.readValue

internal class DerivedReports(
    private val coveragePath: String?,
    private val stubUsagePath: String?,
    private val centralRepoPath: String?,
    private val testDataPath: String?,
    private val configPath: String?
) {
    fun coverageReport(): RalraroCoverageReport? = coveragePath?.let { mapper.readValue(File(it)) }

    fun stubUsageReport(): RalraroStubUsageReport? = stubUsagePath?.let { mapper.readValue(File(it)) }

    fun centralRepoReport(): CentralRepoReport? = centralRepoPath?.let { mapper.readValue(File(it)) }

    fun extraData(): Map<String, Any>? = testDataPath?.let { mapOf("testData" to mapper.readTree(File(it))) }

    fun extraInfo(): Map<String, Any>? = configPath?.let { mapOf("ralraroConfig" to File(it).readText()) }
}
