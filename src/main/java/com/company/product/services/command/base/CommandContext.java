/*
 * Holds one run's parsed options and shell flag, and hands out builders for server calls.
 */
package com.company.product.services.command.base;

import com.company.product.utils.ObjectUtils;

import java.util.Map;

/**
 * Options of one command run and whether it runs in the shell.
 */
public class CommandContext {

    private final Map<String, String> options;
    private final boolean interactive;

    public CommandContext(Map<String, String> options, boolean interactive) {
        this.options = options;
        this.interactive = interactive;
    }

    /**
     * Null for an absent option and also for one given without a value; isOptionPresent tells
     * these two cases apart.
     */
    public String getOptionValue(String name) {
        return options.get(name);
    }

    public String getOptionValue(String name, String defaultValue) {
        return ObjectUtils.firstNonNull(options.get(name), defaultValue);
    }

    public boolean isOptionPresent(String name) {
        return options.containsKey(name);
    }

    public boolean isInteractive() {
        return interactive;
    }

    /**
     * Each call makes a new builder, but its cookie session and tid counter are static, so they
     * carry over.
     */
    public ExtDirectAdaptorBuilder getAdaptorBuilder() {
        return new ExtDirectAdaptorBuilder();
    }
}
