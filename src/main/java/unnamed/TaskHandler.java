/*
 * Abstract callback that receives a TaskInput for handling.
 */
package unnamed;

public abstract class TaskHandler {
    public abstract void handle(TaskInput input);
}
