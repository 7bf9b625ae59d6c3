/*
 * Stand-in for Google Mobile Ads (play-services-ads, which no registry here serves): an ad service is not rebuilt.
 * Only the members that the app calls; see README.md, "Stand-ins".
 */
package com.google.android.gms.ads.admanager;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/** The targeting that an ad request carries. */
public final class AdManagerAdRequest {
    public final Map<String, String> customTargeting;
    public final Set<String> keywords;

    private AdManagerAdRequest(Builder builder) {
        customTargeting = new HashMap<>(builder.customTargeting);
        keywords = new HashSet<>(builder.keywords);
    }

    public static final class Builder {
        private final Map<String, String> customTargeting = new HashMap<>();
        private final Set<String> keywords = new HashSet<>();

        public Builder addCustomTargeting(String key, String value) {
            customTargeting.put(key, value);
            return this;
        }

        public Builder addKeyword(String keyword) {
            keywords.add(keyword);
            return this;
        }

        public AdManagerAdRequest build() {
            return new AdManagerAdRequest(this);
        }
    }
}
