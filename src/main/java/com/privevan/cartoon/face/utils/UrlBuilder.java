/*
 * Joins a fixed base and a page by plain concatenation with no separator, so the base must end
 * with the slash.
 */
package com.privevan.cartoon.face.utils;

/**
 * Builds the address of a page under a base address.
 */
public class UrlBuilder {
    private final String baseUrl;

    public UrlBuilder(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public String build(String page) {
        return baseUrl + page;
    }
}
