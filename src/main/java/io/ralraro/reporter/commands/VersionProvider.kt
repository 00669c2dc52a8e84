/*
 * Picocli version provider that reports VersionInfo.describe(), a single entry such as v0.0.4.
 */
package io.ralraro.reporter.commands

import io.ralraro.VersionInfo

import picocli.CommandLine.IVersionProvider

class VersionProvider : IVersionProvider {
     override fun getVersion(): Array<String> {
         return arrayOf(VersionInfo.describe())
     }
 }
