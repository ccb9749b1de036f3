/*
 * Tells whether a request URL's host is one of a fixed set of ad domains or sits under one, and
 * builds the empty response that replaces such a request.
 */
package com.jaltevik.tws;

import android.net.Uri;
import android.webkit.WebResourceResponse;

import java.io.ByteArrayInputStream;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public class AdBlocker {
    private static final Set<String> AD_HOSTS = new HashSet<>(Arrays.asList(
            "doubleclick.net", "googlesyndication.com", "googleadservices.com", "adservice.google.com",
            "amazon-adsystem.com", "adnxs.com", "taboola.com", "outbrain.com", "criteo.com"));

    public static boolean isAd(String url) {
        String host = Uri.parse(url).getHost();
        host = host == null ? null : host.toLowerCase(Locale.ROOT);
        // Each pass drops the leftmost label, so x.y.doubleclick.net is tried, then
        // y.doubleclick.net, then doubleclick.net, which matches. notdoubleclick.net only goes on
        // to net, so it fails. A URL with no host gives false.
        while (host != null) {
            if (AD_HOSTS.contains(host)) {
                return true;
            }
            int dot = host.indexOf('.');
            host = dot < 0 ? null : host.substring(dot + 1);
        }
        return false;
    }

    public static WebResourceResponse createEmptyResource() {
        return new WebResourceResponse("text/plain", "utf-8", new ByteArrayInputStream(new byte[0]));
    }
}
