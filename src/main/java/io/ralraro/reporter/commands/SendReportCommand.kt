/*
 * Picocli command that reads the license and requires both an organisation id and an insights
 * server URL from it. It then turns insights on and sends the build report. It exits with status 1
 * when either license field is missing or the send returns false.
 */
package io.ralraro.reporter.commands

import io.ralraro.reporter.BuildReporter
import io.ralraro.reporter.internal.LicenseProvider

import java.net.URL

import kotlin.system.exitProcess

import picocli.CommandLine
import picocli.CommandLine.Command
import picocli.CommandLine.Option

@Command(
    name = "send-report",
    versionProvider = InsightsReporterVersionProvider::class,
    mixinStandardHelpOptions = true,
    description = ["Send Ralraro build report to insights server"]
)
class SendReportCommand : Runnable {

    @Option(
        names = ["-n", "--no-verify"],
        description = ["Skip SSL certificate verification"]
    )
    private var noVerify: Boolean = false

    override fun run() {
        val data = LicenseProvider.getLicense()
        val orgId: String? = data.organisationId
        val insightsServerURL: URL? = data.insightsServerURL
        // After this check insightsServerURL is smart-cast to non-null, because exitProcess never
        // returns.
        if (orgId.isNullOrBlank() || insightsServerURL == null) {
            println("License not found or invalid")
            exitProcess(1)
        }

        // Setting this property makes the sender's enabled check pass even when the environment
        // variable is unset.
        System.setProperty("ralraro.insights.enabled", "true")
        val sent = BuildReporter.send(orgId, insightsServerURL.toString(), noVerify)
        if (sent) {
            println("Build report sent successfully")
        } else {
            println("Failed to send build report")
            exitProcess(1)
        }
    }
}

fun main(args: Array<String>) {
    CommandLine.run(SendReportCommand(), *args)
}
