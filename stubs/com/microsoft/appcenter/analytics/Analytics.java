/*
 * Stand-in for Microsoft App Center's Analytics service (appcenter-analytics 1.11.x, not served
 * before AndroidX): only named to AppCenter.start, which records it.
 */
package com.microsoft.appcenter.analytics;

public class Analytics {
    private Analytics() {
    }
}
