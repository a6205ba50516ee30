/*
 * A plain holder with no checks; adapters parse adIdVals themselves.
 */
package com.jh.b;

/**
 * An ad platform's config: its id and its ids there, "appid,pid".
 */
public class e {
    public int platId;
    public String adIdVals;
}
