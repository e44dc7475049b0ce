// Stand-in for com.spotify.sdk.android.auth.AuthorizationResponse of the Spotify auth library (not
// served by any Maven repository). The real response carries a token and an app reads the user's
// profile from the Spotify Web API; this stand-in sign-in service hands the display name and image
// back instead (getUserName, getUserImageUrl), as nothing here reads the token.
package com.spotify.sdk.android.auth;

public class AuthorizationResponse {
    public enum Type {
        TOKEN, ERROR, EMPTY
    }

    private final Type mType;
    private final String mError;
    private final String mUserName;
    private final String mUserImageUrl;

    AuthorizationResponse(Type type, String error, String userName, String userImageUrl) {
        mType = type;
        mError = error;
        mUserName = userName;
        mUserImageUrl = userImageUrl;
    }

    public Type getType() {
        return mType;
    }

    public String getError() {
        return mError;
    }

    public String getUserName() {
        return mUserName;
    }

    public String getUserImageUrl() {
        return mUserImageUrl;
    }
}
