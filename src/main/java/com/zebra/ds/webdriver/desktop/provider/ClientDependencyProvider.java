package com.zebra.ds.webdriver.desktop.provider;

public class ClientDependencyProvider {
}
