/*
 * Holds a source string and yields its Sha1 encoding from toString, recomputed on every call.
 * Instances sort by comparing those encoded strings, not the sources.
 */
package com.synedex.core.pc.generator;

import com.synedex.core.security.Sha1;

public final class PrincipalGenerator implements Comparable<PrincipalGenerator> {
    String src;

    private PrincipalGenerator(String src) {
        this.src = src;
    }

    public static PrincipalGenerator generatePrincipal(String src) {
        return new PrincipalGenerator(src);
    }

    @Override
    public String toString() {
        return new Sha1().encode(src);
    }

    @Override
    public int compareTo(PrincipalGenerator o) {
        // Both sides are encoded on every comparison, so sorting n items costs about 2·n·log n
        // hash computations.
        return toString().compareTo(o.toString());
    }
}
