package com.zebra.ds.webdriver.a.b;

// A reply: status code, MIME type and body
public record a(int c, String b, String d) {
}
