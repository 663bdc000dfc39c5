/*
 * Carries no fields, so any meaning comes only from its type.
 */
package com.elletra.akbox.bean.event;

public class FinishEvent {
}
