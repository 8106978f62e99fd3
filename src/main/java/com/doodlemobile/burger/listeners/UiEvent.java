/*
 * Callbacks through which UI parts report button clicks by name and numbered events.
 */
package com.doodlemobile.burger.listeners;

public interface UiEvent {
    void notifyButtonClick(String name);

    void notifyUIEvent(int eventId);
}
