/*
 * Holds the server base URL, overridable through a JVM system property.
 */
package com.zy.kotlinMvvm.api;

/**
 * Description:服务器地址
 */
public class ApiUrl {
    public static final String BASE_URL = System.getProperty("api.base.url", "http://203.0.113.1:81/prod-api/");

    static final String ARTICLE_API = "api/";



}
