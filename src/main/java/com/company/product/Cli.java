/*
 * Splits a command line into a command name and --name value options, looks the name up in a fixed
 * table, and runs a new command instance with those options. The command's result becomes the exit
 * code: 0 for SUCCESS and 1 for anything else. With arguments it runs once. With none it reads
 * standard input line by line until end of input or "exit", and ignores each line's exit code.
 */
package com.company.product;

import com.company.product.services.command.base.AbstractExtDirectCommand;
import com.company.product.services.command.base.CommandContext;
import com.company.product.services.command.base.CommandException;
import com.company.product.services.command.base.CommandResponse;
import com.company.product.services.command.commands.LoginCommand;
import com.company.product.services.command.commands.job.ReportJobCommand;
import com.company.product.services.command.commands.license.InfoLicenseCommand;
import com.company.product.services.i18n.Lang;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;
import java.util.TreeSet;
import java.util.function.Supplier;

/**
 * Runs one command from the arguments, or a shell reading one command a line when there are none.
 */
public class Cli {

    /**
     * Keys are the leading words joined by single spaces, so the arguments "job", "report" find
     * "job report"; each supplier gives a fresh command for every run.
     */
    private static final Map<String, Supplier<AbstractExtDirectCommand>> COMMANDS = Map.of(
            "login", LoginCommand::new,
            "job report", ReportJobCommand::new,
            "license info", InfoLicenseCommand::new);

    public static void main(String[] args) {
        System.exit(run(args));
    }

    /** Runs the arguments as one command, or the shell when there are none, and returns the exit code. */
    public static int run(String... args) {
        if (args.length > 0) {
            return execute(args, false);
        }
        Scanner input = new Scanner(System.in);
        while (true) {
            System.out.print("> ");
            if (!input.hasNextLine()) {
                // Running out of input ends the shell with 0, the same as typing exit.
                return 0;
            }
            String line = input.nextLine().trim();
            if (line.equals("exit")) {
                return 0;
            }
            if (!line.isEmpty()) {
                execute(line.split("\\s+"), true);
            }
        }
    }

    /** The words before the first --name are the command, the rest are --name value options. */
    private static int execute(String[] words, boolean interactive) {
        int i = 0;
        // Example: for "job report --job-report 2 --force" this stops at index 2, giving the name
        // "job report".
        while (i < words.length && !words[i].startsWith("--")) {
            i++;
        }
        String name = String.join(" ", Arrays.copyOfRange(words, 0, i));
        Map<String, String> options = new HashMap<>();
        for (; i < words.length; i++) {
            String option = words[i].replaceFirst("^--", "");
            // An option followed by another option or by the end gets a null value, so the example
            // above yields job-report=2 and force=null; a repeated option keeps its last value.
            boolean hasValue = i + 1 < words.length && !words[i + 1].startsWith("--");
            options.put(option, hasValue ? words[++i] : null);
        }
        Supplier<AbstractExtDirectCommand> command = COMMANDS.get(name);
        if (command == null) {
            // An unknown or empty name prints the known names in alphabetical order.
            System.out.println(Lang.get("c.command.unknown", name, String.join(", ", new TreeSet<>(COMMANDS.keySet()))));
            return 1;
        }
        try {
            CommandResponse response = command.get().run(new CommandContext(options, interactive));
            return response.getResult() == CommandResponse.RESULT.SUCCESS ? 0 : 1;
        } catch (CommandException e) {
            System.out.println(e.getMessage());
            return 1;
        }
    }
}
