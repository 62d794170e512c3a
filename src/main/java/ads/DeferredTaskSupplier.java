/*
 * Returns a PendingResult from each get call by submitting a new SupplierTask to the executor.
 * kind picks the task code: 0 gives code 3, and any other value gives 4.
 */
package ads;

/**
 * A supplier that returns a {@link PendingResult} for a task submitted to
 * its executor.
 */
public final class DeferredTaskSupplier implements FutureSupplier {
    public final int kind;
    public final TaskExecutor executor;
    public final Object input;

    @Override
    public final PendingResult get() {
        // For example, a kind of 1 or -5 falls to default and submits code 4.
        switch(this.kind) {
            case 0: {
                return this.executor.submit(new SupplierTask(this, 3));
            }
            default: {
                return this.executor.submit(new SupplierTask(this, 4));
            }
        }
    }

    public DeferredTaskSupplier(TaskExecutor executor, Object inputObject, int kind){
        this.kind = kind;
        this.executor = executor;
        input = inputObject;
    }
}
