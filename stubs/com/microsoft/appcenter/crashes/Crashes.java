/*
 * Stand-in for Microsoft App Center's Crashes service (appcenter-crashes 1.11.x, not served before
 * AndroidX): only named to AppCenter.start, which records it.
 */
package com.microsoft.appcenter.crashes;

public class Crashes {
    private Crashes() {
    }
}
