/*
 * Stand-in for the HTTP library's request (outside code, not available here): the url and body of
 * a request handed back with an error.
 */
package com.qipa.okhttp3;

public class Request {
    private final String url;
    private final String body;

    public Request(String url, String body) {
        this.url = url;
        this.body = body;
    }
}
