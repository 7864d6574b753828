/* Part of the replacement for Fast Android Networking (see AndroidNetworking). */
package com.androidnetworking.common;

/**
 * Only MEDIUM here; the library also has LOW, HIGH and IMMEDIATE.
 */
public enum Priority {
    MEDIUM
}
