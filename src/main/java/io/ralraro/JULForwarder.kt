/*
 * Redirects java.util.logging output into SLF4J by resetting JUL and installing the bridge
 * handler.
 */
package io.ralraro

import java.util.logging.LogManager

import org.slf4j.bridge.SLF4JBridgeHandler

object JULForwarder {
    fun forward() {
        LogManager.getLogManager().reset()
        SLF4JBridgeHandler.removeHandlersForRootLogger()
        SLF4JBridgeHandler.install()
    }
}
