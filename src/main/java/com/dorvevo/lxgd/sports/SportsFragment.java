package com.dorvevo.lxgd.sports;

/**
 * No sports page exists; the class only holds the event that every light screen posts to stop a
 * sports effect before it starts its own.
 */
public class SportsFragment {

    /**
     * Marker event with no data; nothing subscribes to it.
     */
    public static class StopSportsEvent {
    }
}
