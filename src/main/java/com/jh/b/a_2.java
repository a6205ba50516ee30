package com.jh.b;

/**
 * The ad position's config, handed through to the adapters.
 */
public class a_2 {
}
