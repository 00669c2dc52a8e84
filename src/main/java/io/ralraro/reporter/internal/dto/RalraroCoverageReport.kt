/*
 * The API coverage report read from coverage_report.json.
 */
package io.ralraro.reporter.internal.dto

internal data class RalraroCoverageReport(val ralraroConfigPath: String?, val apiCoverage: List<Any>?)
