/*
 * The central contract repo report read from central_contract_repo_report.json.
 */
package io.ralraro.reporter.internal.dto

internal data class CentralRepoReport(val specifications: List<Any>?)
