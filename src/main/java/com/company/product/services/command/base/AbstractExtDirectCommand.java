package com.company.product.services.command.base;

import com.company.product.services.console.ConsoleService;
import com.company.product.services.i18n.Lang;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

/**
 * Base of the commands that call the server.
 */
public abstract class AbstractExtDirectCommand {

    private final ConsoleService consoleService = new ConsoleService();

    public abstract CommandResponse run(CommandContext context) throws CommandException;

    /** Moves the file into the directory under its own name and prints where it went. */
    protected CommandResponse handleFileResponse(File file, String dir) throws IOException {
        Path target = Files.createDirectories(Paths.get(dir)).resolve(file.getName());
        Files.move(file.toPath(), target, StandardCopyOption.REPLACE_EXISTING);
        consoleService.printLine(Lang.get("c.response.file.saved", target));
        return CommandResponse.success(target.toString());
    }

    /** Prints the address the server sent the file to. */
    protected CommandResponse handleEmailResponse(String address) {
        consoleService.printLine(Lang.get("c.response.email.sent", address));
        return CommandResponse.success(address);
    }

    protected ConsoleService getConsoleService() {
        return consoleService;
    }
}
