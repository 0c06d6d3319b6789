/*
 * Writes to whatever System.out is at call time, so swapping that stream captures the output.
 */
package com.company.product.services.console;

import com.company.product.services.console.call.PrintTableRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * Prints lines and tables to the console.
 */
public class ConsoleService {

    public void printLine(String line) {
        System.out.println(line);
    }

    /** Prints the header line, then each row, every column left-aligned to its widest cell. */
    public void printTable(PrintTableRequest request) {
        List<String[]> rows = new ArrayList<>();
        rows.add(request.getHeaders().toArray(new String[0]));
        rows.addAll(request.getLines());
        // The column count comes from the headers: every row needs at least that many non-null
        // cells, and extra cells are ignored.
        int[] widths = new int[request.getHeaders().size()];
        for (String[] row : rows) {
            for (int i = 0; i < widths.length; i++) {
                widths[i] = Math.max(widths[i], row[i].length());
            }
        }
        for (String[] row : rows) {
            StringBuilder line = new StringBuilder();
            for (int i = 0; i < widths.length; i++) {
                // Each cell is padded to its column width plus two, and the trailing padding is
                // stripped; example: with widths 5 and 7 the row Owner, SN-0042 prints "Owner
                // SN-0042".
                line.append(String.format("%-" + (widths[i] + 2) + "s", row[i]));
            }
            printLine(line.toString().stripTrailing());
        }
    }
}
