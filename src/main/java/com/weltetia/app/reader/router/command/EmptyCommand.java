/*
 * Declares a class with no fields or methods.
 */
package com.weltetia.app.reader.router.command;

public class EmptyCommand {
}
