// Stand-in for firebase-auth's com.google.firebase.auth.ActionCodeSettings (continue URL and app
// handling of e-mail action links).
package com.google.firebase.auth;

public class ActionCodeSettings {
    private final String url;

    private ActionCodeSettings(Builder b) {
        this.url = b.url;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public String getUrl() {
        return url;
    }

    public static class Builder {
        private String url;

        Builder() {
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        /** The stand-in's action links carry only the continue URL. */
        public Builder setHandleCodeInApp(boolean status) {
            return this;
        }

        /** The stand-in's action links carry only the continue URL. */
        public Builder setAndroidPackageName(String packageName, boolean installIfNotAvailable, String minimumVersion) {
            return this;
        }

        public ActionCodeSettings build() {
            if (url == null) {
                throw new IllegalArgumentException("Cannot build ActionCodeSettings with null URL. Call #setUrl(String) before calling build()");
            }
            return new ActionCodeSettings(this);
        }
    }
}
