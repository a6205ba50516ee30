package com.jh.b;

/**
 * A native ad platform's config.
 */
public class f extends e {
}
