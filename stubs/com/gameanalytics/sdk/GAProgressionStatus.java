// Stand-in for com.gameanalytics.sdk.GAProgressionStatus (GameAnalytics).
package com.gameanalytics.sdk;

public enum GAProgressionStatus {
    Complete,
    Fail
}
