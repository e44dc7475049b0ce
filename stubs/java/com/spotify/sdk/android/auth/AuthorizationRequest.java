// Stand-in for com.spotify.sdk.android.auth.AuthorizationRequest of the Spotify auth library (not
// served by any Maven repository).
package com.spotify.sdk.android.auth;

/**
 * Holds what the Builder gathers for openLoginActivity to pass on; scopes stay an empty array
 * unless setScopes is called.
 */
public class AuthorizationRequest {
    final String clientId;
    final AuthorizationResponse.Type responseType;
    final String redirectUri;
    final String[] scopes;

    AuthorizationRequest(Builder builder) {
        clientId = builder.clientId;
        responseType = builder.responseType;
        redirectUri = builder.redirectUri;
        scopes = builder.scopes;
    }

    public static class Builder {
        private final String clientId;
        private final AuthorizationResponse.Type responseType;
        private final String redirectUri;
        private String[] scopes = new String[0];

        public Builder(String clientId, AuthorizationResponse.Type responseType, String redirectUri) {
            this.clientId = clientId;
            this.responseType = responseType;
            this.redirectUri = redirectUri;
        }

        public Builder setScopes(String[] scopes) {
            this.scopes = scopes;
            return this;
        }

        public AuthorizationRequest build() {
            return new AuthorizationRequest(this);
        }
    }
}
