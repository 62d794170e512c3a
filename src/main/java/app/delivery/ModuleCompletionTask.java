/*
 * Captures a status and a module name so that a completion notification to a
 * ModuleCompletionNotifier can be deferred and run as a Runnable.
 */
package app.delivery;

import java.util.Objects;

import common.ServiceException;

public final class ModuleCompletionTask implements Runnable {
    public final ModuleCompletionNotifier notifier;
    public final int status;
    public final String moduleName;

    public ModuleCompletionTask(ModuleCompletionNotifier notifier, int status, String moduleName) {
        this.notifier = notifier;
        this.status = status;
        this.moduleName = moduleName;
    }

    @Override
    public final void run() {
        ModuleCompletionNotifier notifier = this.notifier;
        int status = this.status;
        String moduleName = this.moduleName;
        // Throws NullPointerException before any notification if no notifier was given.
        Objects.requireNonNull(notifier);
        try {
            notifier.notifyModule(status, moduleName, 4);
        } catch (ServiceException e) {
            // The failure is logged at level 5 with the exception and then swallowed, so run()
            // never throws ServiceException to whatever runs it.
            ModuleCompletionNotifier.logger.log(5, "notifyModuleCompleted failed", new Object[]{e});
        }
    }
}
