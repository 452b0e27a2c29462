package com.configureit.apicall.utils;

/**
 * Stand-in for the screen framework's runtime (not served by any registry): API call options.
 */
public interface IApiConstants {
    enum ProgressBarType { NONE }
}
