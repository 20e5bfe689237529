package com.calrario.appsplash.model.events;

/**
 * Posted on the EventBus once the terms and privacy policy have been stored on the application.
 */
public class TermsLoadedEvent {
}
