/*
 * Prints the reporter's progress messages on standard output.
 */
package io.ralraro.reporter.internal.logging

internal object ReportLogger {
    fun log(message: String) = println(message)
}
