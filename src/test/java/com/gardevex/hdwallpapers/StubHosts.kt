package com.gardevex.hdwallpapers

import stubserver.StubServer
import java.net.BindException

/**
 * Starts the stand-in for pixabay.com and cdn.example once per JVM. Surefire's argLine points
 * those hosts at this machine and trusts the stand-in's certificate.
 */
object StubHosts {
    fun start() {
        try {
            StubServer.start(443, "target/stub.p12", "changeit")
        } catch (e: BindException) {
            // A test class in another Robolectric sandbox (e.g. native graphics) has its own copy
            // of StubServer; the first sandbox's server already serves on the address.
        }
    }
}
