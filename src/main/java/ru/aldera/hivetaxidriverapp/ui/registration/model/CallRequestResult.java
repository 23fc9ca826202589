package ru.aldera.hivetaxidriverapp.ui.registration.model;

/**
 * Result of a code resubmit; present when the server accepted the request.
 */
public class CallRequestResult {
}
