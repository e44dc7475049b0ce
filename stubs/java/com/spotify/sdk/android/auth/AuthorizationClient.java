// Stand-in for com.spotify.sdk.android.auth.AuthorizationClient of the Spotify auth library (not
// served by any Maven repository). openLoginActivity asks the installed Spotify app for sign-in
// with startActivityForResult; the app's answer comes back to the activity's onActivityResult,
// where getResponse reads it: RESULT_OK (the user agreed) gives a token and the stand-in account
// of com.spotify.standin.SpotifyApp, RESULT_CANCELED an empty response, and an "error" extra an
// error.
package com.spotify.sdk.android.auth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.spotify.standin.SpotifyApp;

public class AuthorizationClient {
    public static final String ACTION_AUTHORIZE = "com.spotify.sso.action.START_AUTH_FLOW";

    public static void openLoginActivity(Activity activity, int requestCode, AuthorizationRequest request) {
        Intent intent = new Intent(ACTION_AUTHORIZE);
        intent.putExtra("client_id", request.clientId);
        intent.putExtra("redirect_uri", request.redirectUri);
        intent.putExtra("scopes", request.scopes);
        activity.startActivityForResult(intent, requestCode);
    }

    public static AuthorizationResponse getResponse(int resultCode, Intent intent) {
        if (intent != null && intent.getStringExtra("error") != null) {
            return new AuthorizationResponse(AuthorizationResponse.Type.ERROR, intent.getStringExtra("error"), null, null);
        }
        if (resultCode != Activity.RESULT_OK) {
            return new AuthorizationResponse(AuthorizationResponse.Type.EMPTY, null, null, null);
        }
        SpotifyApp app = SpotifyApp.get();
        return new AuthorizationResponse(AuthorizationResponse.Type.TOKEN, null, app.userName, app.userImageUrl);
    }

    public static void clearCookies(Context context) {
    }
}
