/*
 * The stub usage report read from stub_usage_report.json.
 */
package io.ralraro.reporter.internal.dto

internal data class RalraroStubUsageReport(val ralraroConfigPath: String?, val stubUsage: List<Any>?)
