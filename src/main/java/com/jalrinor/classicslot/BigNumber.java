/*
 * Wraps a BigInteger as a mutable, serializable number that changes its own value in place. add,
 * subtract, multiply, divide and negate replace the inner value rather than returning a new
 * object, so any holder of the same reference sees the change. copy is the way to take an
 * independent value before mutating.
 */
package com.jalrinor.classicslot;

import java.io.Serializable;
import java.math.BigInteger;

public class BigNumber implements Serializable, Copyable {
    public static final BigNumber ZERO = new BigNumber(0);
    private BigInteger mBigInteger;

    public BigNumber(String value) {
        mBigInteger = new BigInteger(String.valueOf(value));
    }

    public BigNumber(long value) {
        mBigInteger = new BigInteger(String.valueOf(value));
    }

    public BigNumber(int value) {
        mBigInteger = new BigInteger(String.valueOf(value));
    }

    public BigNumber() {
        mBigInteger = new BigInteger("0");
    }

    /**
     * Mutates this instance and returns it, so calls can chain; for example, new
     * BigNumber(2).add(new BigNumber(3)).multiply(new BigNumber(4)) ends at 20.
     */
    public BigNumber add(BigNumber num) {
        mBigInteger = this.mBigInteger.add(num.mBigInteger);
        return this;
    }

    public void subtract(BigNumber num) {
        mBigInteger = this.mBigInteger.subtract(num.mBigInteger);
    }

    /**
     * BigInteger division truncates toward zero, so 7 / 2 gives 3 and -7 / 2 gives -3; a zero
     * divisor throws ArithmeticException.
     */
    public void divide(BigNumber num) {
        mBigInteger = this.mBigInteger.divide(num.mBigInteger);
    }

    public int compareTo(BigNumber num) {
        return mBigInteger.compareTo(num.mBigInteger);
    }

    public BigNumber multiply(BigNumber num) {
        mBigInteger = this.mBigInteger.multiply(num.mBigInteger);
        return this;
    }

    public int signum() {
        return mBigInteger.signum();
    }

    public void negate() {
        mBigInteger = mBigInteger.negate();
    }

    /**
     * intValue keeps only the low 32 bits, so values outside the int range wrap instead of
     * failing.
     */
    public int toInt() {
        return mBigInteger.intValue();
    }

    @Override
    public int hashCode() {
        return mBigInteger.hashCode();
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (!(o instanceof BigNumber)) {
            return false;
        }

        BigNumber that = (BigNumber)o;
        return this.mBigInteger.equals(that.mBigInteger);
    }

    @Override
    public String toString() {
        return mBigInteger.toString();
    }

    @Override
    public BigNumber copy() {
        // Rebuilds the value from its decimal text, so the result shares no state with this
        // instance.
        String newValue = mBigInteger.toString();
        return new BigNumber(newValue);
    }


}
