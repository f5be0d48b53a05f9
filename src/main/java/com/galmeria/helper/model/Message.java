/*
 * Declares a message type that carries no fields or behaviour.
 */
package com.galmeria.helper.model;

public class Message {
}
