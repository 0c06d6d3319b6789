/*
 * Pairs a result code with an optional value; Cli turns SUCCESS into exit code 0 and any other
 * result into 1.
 */
package com.company.product.services.command.base;

/**
 * Outcome of a command run, with the value it produced.
 */
public class CommandResponse {

    public enum RESULT { SUCCESS, FAILED }

    private final RESULT result;
    private final Object value;

    private CommandResponse(RESULT result, Object value) {
        this.result = result;
        this.value = value;
    }

    public static CommandResponse success() {
        return success(null);
    }

    public static CommandResponse success(Object value) {
        return new CommandResponse(RESULT.SUCCESS, value);
    }

    /**
     * The failure carries no value; the result passed in is stored as given.
     */
    public static CommandResponse fail(RESULT result) {
        return new CommandResponse(result, null);
    }

    public RESULT getResult() {
        return result;
    }
}
