/* Stand-in for the Vungle SDK's VungleException: why initialisation failed. */
package com.vungle.warren.error;

/**
 * A Vungle failure.
 */
public class VungleException extends Exception {
}
