// Stand-in for com.spotify.android.appremote.api.ConnectionParams of the Spotify App Remote SDK
// (not served by any Maven repository).
package com.spotify.android.appremote.api;

public class ConnectionParams {
    final String clientId;
    final String redirectUri;
    final boolean showAuthView;

    ConnectionParams(Builder builder) {
        clientId = builder.clientId;
        redirectUri = builder.redirectUri;
        showAuthView = builder.showAuthView;
    }

    public static class Builder {
        private final String clientId;
        private String redirectUri;
        private boolean showAuthView;

        public Builder(String clientId) {
            this.clientId = clientId;
        }

        public Builder setRedirectUri(String redirectUri) {
            this.redirectUri = redirectUri;
            return this;
        }

        public Builder showAuthView(boolean showAuthView) {
            this.showAuthView = showAuthView;
            return this;
        }

        public ConnectionParams build() {
            return new ConnectionParams(this);
        }
    }
}
