/*
 * Picocli version provider that labels the shared version string, for example "Insights Reporter
 * Version: v0.0.4".
 */
package io.ralraro.reporter.commands

import picocli.CommandLine.IVersionProvider

class InsightsReporterVersionProvider : IVersionProvider {
    override fun getVersion(): Array<out String> {
        return arrayOf("Insights Reporter Version: ${VersionProvider().version.first()}")
    }


}
