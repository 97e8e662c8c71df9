/*
 * Engine stand-in (test side): a Robolectric shadow of the native methods of
 * com.fenvoro.chestnut.ChestnutClient, the engine's start-page layer, which can't be had. The
 * start page is web content on the engine's start-page host; here that host is this machine
 * ("localhost", where nothing listens: the stand-in renders nothing), and each page of the start
 * page resolves to a URL on it. Images handed to the engine are kept so that tests can read them.
 */
package com.fenvoro.standin;

import com.fenvoro.chestnut.ChestnutClient;

import java.util.HashMap;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The engine's start-page layer: where each start page lives, and the images it was given. */
@Implements(value = ChestnutClient.class, isInAndroidSdk = false)
public class ShadowChestnutClient {
    /** The start-page host: this machine. */
    public static final String HOST = "localhost";

    private final Map<String, byte[]> images = new HashMap<>();

    @Implementation
    protected static String gsa() {
        return HOST;
    }

    @Implementation
    protected String grak() {
        return "";
    }

    @Implementation
    protected String gre() {
        return "http://" + HOST + "/relay";
    }

    @Implementation
    protected void gimgc(int type, byte[] bytes, String key) {
        images.put(type + ":" + key, bytes);
    }

    @Implementation
    protected String gsetpu(String key, boolean useCache) {
        return page("settings", key);
    }

    @Implementation
    protected String gstpu(String key, boolean useCache) {
        return page("storage", key);
    }

    @Implementation
    protected String gbmpu(String key, boolean useCache) {
        return page("bookmarks", key);
    }

    @Implementation
    protected String ghispu(String key, boolean useCache) {
        return page("history", key);
    }

    @Implementation
    protected String gmvspu(String key, boolean useCache) {
        return page("mostvisited", key);
    }

    @Implementation
    protected String gdnpu(String key, boolean useCache) {
        return page("downloads", key);
    }

    /** The image of this type and key last handed to the engine, or null. */
    public byte[] getImage(int type, String key) {
        return images.get(type + ":" + key);
    }

    private static String page(String area, String key) {
        return "http://" + HOST + "/" + area + "/" + (key == null ? "" : key);
    }
}
