/*
 * Cleanser bean whose Cleaning methods CleaningManager runs by their order value, not by
 * declaration order. Each method records its own name and the item's name in the static calls
 * list, so a test can check the sequence.
 */
package com.synedex.core.pc.api.jobs;

import com.synedex.core.pc.api.cleaning.Cleaning;
import com.synedex.core.pc.api.cleaning.Cleanser;

import java.util.ArrayList;
import java.util.List;

import org.springframework.transaction.annotation.Transactional;

/** transactional, so the bean is a proxy made by subclassing */
@Cleanser
@Transactional
public class ItemCleanser {
    static final List<String> calls = new ArrayList<>();

    @Cleaning(order = 2)
    public int second(Item item) {
        calls.add("second " + item.getName());
        return 2;
    }

    @Cleaning(order = 1)
    public int first(Item item) {
        calls.add("first " + item.getName());
        return 1;
    }
}
