/*
 * Empty event that AbstractHttpSubscriber posts on the EventBus when a response has status "-1".
 */
package com.cybeto.cloudprinter.event;

public class LogoutEvent {
}
