/*
 * Stand-in for the IMA SDK (com.google.ads.interactivemedia.v3.api), which no registry serves;
 * only the members the app calls. The settings only hold the language.
 */
package com.google.ads.interactivemedia.v3.api;

public class ImaSdkSettings {
    private String language = "en";

    public void setLanguage(String language) {
        this.language = language;
    }
}
