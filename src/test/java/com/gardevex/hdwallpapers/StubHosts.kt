package com.gardevex.hdwallpapers

import stubserver.StubServer
import java.net.BindException

/**
 * Starts the stand-in for pixabay.com and cdn.example once per JVM. Surefire's argLine points
 * those hosts at this machine and trusts the stand-in's certificate. Each Robolectric sandbox loads
 * its own copy of StubServer: a later one finds the port taken by the first, which keeps serving.
 */
object StubHosts {
    fun start() {
        try {
            StubServer.start(443, "target/stub.p12", "changeit")
        } catch (e: BindException) {
        }
    }
}
