/*
 * Empty event; its arrival alone tells listeners to react.
 */
package com.braletec.cubohue.data.event;

public class SubscriptionChangedEvent {
}
