/*
 * Event type with no fields, so its class alone is the message.
 */
package com.rentafen.discovery.module.collecthouse.model;

public class RefreshFragmentsEvent {
}
