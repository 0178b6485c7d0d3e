/*
 * A value that can produce an independent BigNumber copy of itself.
 */
package com.jalrinor.classicslot;

interface Copyable {
    BigNumber copy();
}
