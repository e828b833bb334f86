// Stand-in for ironSource's error type (ad services are not rebuilt here).
package com.ironsource.mediationsdk.logger;

public class IronSourceError {
}
