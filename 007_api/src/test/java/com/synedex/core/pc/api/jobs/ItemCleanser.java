package com.synedex.core.pc.api.jobs;

import com.synedex.core.pc.api.cleaning.Cleaning;
import com.synedex.core.pc.api.cleaning.Cleanser;

import java.util.ArrayList;
import java.util.List;

@Cleanser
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
