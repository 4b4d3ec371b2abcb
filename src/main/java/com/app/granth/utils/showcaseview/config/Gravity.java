/*
 * Two gravity values, auto and center, offered to callers.
 */
package com.app.granth.utils.showcaseview.config;

public enum Gravity {

    auto,
    center
}
