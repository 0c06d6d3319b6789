/*
 * Describes a table for ConsoleService.printTable; the setters return this, so a request can be
 * built in one chained expression.
 */
package com.company.product.services.console.call;

import java.util.List;

/**
 * A table to print: headers, rows and style.
 */
public class PrintTableRequest {

    public enum STYLE { HEADER_LEFT }

    private List<String> headers;
    /**
     * Each array is one row with its cells in header order; printTable reads one cell per header.
     */
    private List<String[]> lines;
    private STYLE style;

    public List<String> getHeaders() {
        return headers;
    }

    public PrintTableRequest setHeaders(List<String> headers) {
        this.headers = headers;
        return this;
    }

    public List<String[]> getLines() {
        return lines;
    }

    public PrintTableRequest setLines(List<String[]> lines) {
        this.lines = lines;
        return this;
    }

    public PrintTableRequest setStyle(STYLE style) {
        this.style = style;
        return this;
    }
}
