/*
 * Declares no methods, so implementing it adds no behavior.
 */
package com.weltetia.app.reader.jdreadershare.util;

public interface ShareMarker {
}
