/*
 * Possible test outcomes in a CTRF report.
 */
package io.ralraro.reporter.model

import com.fasterxml.jackson.annotation.JsonProperty

enum class CtrfTestState {
    /**
     * Jackson writes and reads each state by this lowercase name instead of the constant's name.
     */
    @JsonProperty("passed")
    PASSED,

    @JsonProperty("failed")
    FAILED,

    @JsonProperty("skipped")
    SKIPPED,

    @JsonProperty("pending")
    PENDING,

    @JsonProperty("other")
    OTHER
}
