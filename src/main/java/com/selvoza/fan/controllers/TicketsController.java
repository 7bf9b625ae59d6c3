/*
 * Empty controller class with no fields or behavior.
 */
package com.selvoza.fan.controllers;

public class TicketsController {
}
