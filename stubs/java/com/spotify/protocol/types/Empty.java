// Stand-in for com.spotify.protocol.types.Empty of the Spotify App Remote SDK (not served by any
// Maven repository): the result of calls that return nothing.
package com.spotify.protocol.types;

public class Empty {
}
