/*
 * One test a job, then the rules the send rests on; report files go to surefire's working
 * directory in target/, the Insights stand-in runs in-process on a free loopback port.
 */
package io.ralraro

import io.ralraro.insights.InsightsServer
import io.ralraro.reporter.BuildReporter
import io.ralraro.reporter.commands.SendReportCommand
import io.ralraro.reporter.model.CtrfTestState

import java.io.File
import java.io.IOException
import java.io.PrintWriter
import java.io.StringWriter
import java.net.ServerSocket
import java.time.Instant
import java.util.logging.Logger

import kotlin.test.AfterTest
import kotlin.test.BeforeTest
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertFalse
import kotlin.test.assertTrue

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import com.fasterxml.jackson.module.kotlin.readValue
import org.slf4j.bridge.SLF4JBridgeHandler
import picocli.CommandLine

/**
 * Tests BuildReporter end to end against an in-process InsightsServer. Before each test, the
 * server is started, sending is enabled by system property, and build/ and any ralraro.yaml or
 * ralraro.json in the working directory are wiped; each test then writes only the report files it
 * needs. Sends go to the server's port, and assertions read the one body it received as a JSON
 * tree. Further tests cover the version option, the licence stop in a separate JVM, refusal rules,
 * an unreachable server, JUL forwarding and CTRF state names.
 */
class ReporterTest {
    private val mapper = jacksonObjectMapper()
    private val server = InsightsServer()
    /**
     * A getter, so the URL follows the port bound when the server was created; with the default
     * port 0, the system picks a free loopback port.
     */
    private val url get() = "http://localhost:${server.port}/api/reports"
    private val reports = File("build/reports/ralraro")

    @BeforeTest
    fun setUp() {
        server.start()
        System.setProperty("ralraro.insights.enabled", "true")
        // Deleting build/ removes report files left by an earlier test, so the absent-report
        // checks see null fields.
        File("build").deleteRecursively()
        listOf("ralraro.yaml", "ralraro.json").forEach { File(it).delete() }
    }

    @AfterTest
    fun tearDown() = server.stop()

    /**
     * Parent folders are created first because report files sit several directories deep, such as
     * build/reports/ralraro/html/assets.
     */
    private fun write(path: String, text: String) = File(path).apply { parentFile?.mkdirs() }.writeText(text)

    /**
     * The extra "more" field checks that unknown properties in a report file are ignored rather
     * than failing the read.
     */
    private fun writeCoverage() =
        write("$reports/coverage_report.json", """{"ralraroConfigPath":"cov.yaml","apiCoverage":[{"path":"/pets"}],"more":1}""")

    private fun sendAndReadBody(): JsonNode {
        assertTrue(BuildReporter.send("acme", url))
        // single() fails unless exactly one body arrived, so a missing or duplicate POST fails the
        // test.
        return mapper.readTree(server.received.single())
    }

    @Test
    fun `version option prints the labelled version`() {
        val out = StringWriter()
        CommandLine(SendReportCommand()).setOut(PrintWriter(out)).execute("--version")
        assertEquals("Insights Reporter Version: v0.0.4", out.toString().trim())
    }

    @Test
    fun `send-report stops at the licence`() {
        val java = "${System.getProperty("java.home")}/bin/java"
        // The command's main runs in a fresh JVM on the test class path so that its exit code can
        // be checked; the test expects 1, the licence message, and nothing posted.
        val process = ProcessBuilder(java, "-cp", System.getProperty("java.class.path"), "io.ralraro.reporter.commands.SendReportCommandKt")
            .redirectErrorStream(true).start()
        val output = process.inputStream.bufferedReader().readText()
        assertEquals(1, process.waitFor())
        assertTrue("License not found or invalid" in output, output)
        assertTrue(server.received.isEmpty())
    }

    @Test
    fun `send posts a report built from every file`() {
        writeCoverage()
        write("$reports/stub_usage_report.json", """{"ralraroConfigPath":"stub.yaml","stubUsage":[{"port":9000}]}""")
        write("$reports/central_contract_repo_report.json", """{"specifications":[{"specification":"pets.yaml"}]}""")
        write("$reports/html/assets/test_data.json", """{"cases":[1,2]}""")
        write("ralraro.yaml", "version: 2\n")
        val body = sendAndReadBody()
        assertEquals("acme", body["orgId"].asText())
        Instant.parse(body["timestamp"].asText())
        // Both the coverage and stub usage files carry a config path, and the stub usage one,
        // stub.yaml, is the one expected in the body.
        assertEquals("stub.yaml", body["ralraroConfigPath"].asText())
        assertEquals("/pets", body["apiCoverage"][0]["path"].asText())
        assertEquals(9000, body["stubUsage"][0]["port"].asInt())
        assertEquals("pets.yaml", body["specifications"][0]["specification"].asText())
        assertEquals(2, body["extraData"]["testData"]["cases"][1].asInt())
        // The config travels as raw text, so its trailing newline survives.
        assertEquals("version: 2\n", body["extraInfo"]["ralraroConfig"].asText())
    }

    @Test
    fun `absent reports stay null and yaml config wins over json`() {
        writeCoverage()
        write("ralraro.yaml", "from: yaml\n")
        write("ralraro.json", """{"from":"json"}""")
        val body = sendAndReadBody()
        // With only the coverage file present, its config path, cov.yaml, is the one expected.
        assertEquals("cov.yaml", body["ralraroConfigPath"].asText())
        listOf("stubUsage", "specifications", "extraData").forEach { assertTrue(body[it].isNull, it) }
        assertEquals("from: yaml\n", body["extraInfo"]["ralraroConfig"].asText())
    }

    @Test
    fun `send is refused when disabled or an argument is blank`() {
        assertFalse(BuildReporter.send("acme", " "))
        assertFalse(BuildReporter.send("", url))
        System.clearProperty("ralraro.insights.enabled")
        // This is checked only when the environment does not enable sending, because the
        // environment variable cannot be cleared from inside the JVM.
        if (System.getenv("RALRARO_INSIGHTS_ENABLED")?.lowercase() != "true") assertFalse(BuildReporter.send("acme", url))
        assertTrue(server.received.isEmpty())
    }

    @Test
    fun `upload throws when the server cannot be reached`() {
        // Binding port 0 and closing the socket gives a port with nothing listening, so the
        // connection fails with an IOException.
        val closedPort = ServerSocket(0).use { it.localPort }
        assertFailsWith<IOException> { BuildReporter.send("acme", "http://localhost:$closedPort") }
    }

    @Test
    fun `forward leaves the bridge as the root logger's only handler`() {
        JULForwarder.forward()
        // single() also fails if any handler other than the bridge remains on the root logger.
        assertTrue(Logger.getLogger("").handlers.single() is SLF4JBridgeHandler)
    }

    @Test
    fun `ctrf states are written and read by their lowercase names`() {
        val json = mapper.writeValueAsString(CtrfTestState.entries)
        // The expected array follows the declaration order of the enum's entries.
        assertEquals("""["passed","failed","skipped","pending","other"]""", json)
        assertEquals(CtrfTestState.entries, mapper.readValue<List<CtrfTestState>>(json))
    }
}
