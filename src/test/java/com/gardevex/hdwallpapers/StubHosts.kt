package com.gardevex.hdwallpapers

import stubserver.StubServer

/**
 * Starts the stand-in for pixabay.com and cdn.example once per JVM. Surefire's argLine points
 * those hosts at this machine and trusts the stand-in's certificate.
 */
object StubHosts {
    fun start() {
        try {
            StubServer.start(443, "target/stub.p12", "changeit")
        } catch (e: java.net.BindException) {
            // Already serving from another Robolectric sandbox of this JVM (a test in another
            // graphics mode loads its own copy of StubServer).
        }
    }
}
