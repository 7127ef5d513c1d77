package com.bytedance.applog.exposure;

/**
 * Stand-in for the ByteDance DataRangers AppLog SDK's ViewExposureParam (the SDK is not served
 * here): what a view-exposure callback is handed. The stand-in SDK observes no exposure, so no
 * instance is ever made by it.
 */
public class ViewExposureParam {
}
