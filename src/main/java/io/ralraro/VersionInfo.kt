/*
 * Holds constants that identify the build; describe() puts "v" before the version, giving v0.0.4
 * here.
 */
package io.ralraro

object VersionInfo {
    val version: String = "0.0.4"
    val gitCommit: String = "b7e0a03c39f2197dbe19cb76f91ede2d0fc4e817"
    val gitShortCommit: String = "b7e0a03c"
    val group: String = "io.ralraro"
    val name: String = "ralraro-reporter"

    fun describe(): String {
        return "v$version"
    }
}
